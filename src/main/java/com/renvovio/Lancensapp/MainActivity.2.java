package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.renvovio.maya.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends Activity implements XListView.IXListViewListener,
		Runnable {

	static MyAdapter adapter2_;
	static MyAdapter adapter_;
	XListView deviceListView;

	ListView searchDeviceListView;
	public static LinearLayout shujujiazai;
	public static int currentStutas = 0;
	public ProgressDialog myDialog = null;
	private int isDeviceList = 0;
	private LinearLayout videoSettingLinearLayout;
	private static RelativeLayout videoControlLayout, deviceListLayout;
	private LinearLayout videoShowToolLayout;
	private Button talkButton;
	private Button recodeButton;
	private Button speakButton;
	private Button scaleButton;
	static int preview = 0;
	static int hengpin = 0;
	static int show = 0;
	public TextView videoTipTextView;
	public TextView videoTipTextView_zaixian;
	static int jinruguankan_i = -1;
	static SimpleAdapter saImageItems;
	GL2JNIView videoShowView;

	RelativeLayout videoShowViewLayout;

	static Client m_client[];
	private Calendar c;
	static int m_currentSelectedView = -1;
	int[] banbenflag;
	private boolean hasSDCard;

	/**
	 * These values are the "what" codes handled in msgHandler2.
	 */
	final int handle_filenumber = 7;
	final int handle_closeloading = 8;
	final int handle_guanyu = 9;
	final int handle_recording = 10;
	final int handle_gridview = 11;
	final int handle_jinru_loading = 12;
	final int handle_chulai_loading = 13;
	final int handle_dev_offline = 14;
	final int handle_gengxin_download = 15;
	final int handle_downloading = 16;
	final int handle_downloading_error = 17;
	float shoudaozhen = 1.0f;
	float jiemazhen = 1.0f;
	int isbanben = 0;
	int button_flag = 0;
	int MAXCLIENTNUM = 16;
	int down_flag = 0;
	int jinruguankan_flag = 0;
	int currentCmd = 0;
	int currentTmpCmd = 0;
	int currentTmpCmd2 = 0;
	int currentTmpCmd3 = 0;
	int state = 0;
	int flag_ = 0;
	int flag1_ = 0;
	int main_videoIndex = -1;
	int recordTime1Step = 0;
	int recordTime2Step = 0;
	int recordTime3Step = 0;
	int recordTime4Step = 0;
	ProgressDialog progressDialog = null;
	int recordType = 0;
	ArrayList<String> items33 = new ArrayList<String>();
	String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "Robot Net";
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
	private final int PROGRESS_DIALOG = 1;
	int zaixianrenshu = 0;
	String loginAccount = "";
	String loginMail = "";
	String loginPasswd = "";
	private final int INCREASE = 0;
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> items2 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> items3 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> items4 = new ArrayList<HashMap<String, Object>>();
	HashMap<Integer, Integer> spMap = new HashMap<Integer, Integer>();
	private int isLan = 0;
	int tianjiafangshi = 0;
	int barHeight = 0;
	int h = 0;
	int w = 0;
	int h2 = 0;
	int w2 = 0;
	int openMenu = 0;
	int ledon = 2;
	int talkon = 0;
	int bofangshengyin_on = 0;
	int audioOn = 1;
	int recordon = 0;
	int scaleon = 0;
	int moveDetecton = 0;
	int fs = 0;
	int isLocalPlaying = 0;
	int m_currentSeleteItem = 0;
	int isAddDevice = -1;
	int devicecount = 0;
	int m_currentSelectWifi = 0;
	int[] recordtime = new int[300];
	int shuiping = 0;
	int shuzhi = 0;
	int madaflag = 0;
	int jiaodu = 0;
	ArrayList<String> list2 = new ArrayList<String>();

	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This handler switches on arg1. msgHandler2 below switches on what, and case 4 here
			// reads what as the query status.
			int tmpStatus = msg.arg1;
			switch (tmpStatus) {
			case 1: {
				// This assumes m_currentSelectedView was set to a valid index. Its initial value
				// is -1.
				Log.v(Integer.toString(m_currentSelectedView),
						Integer.toString(m_client[m_currentSelectedView].deviceState));
				// tens digit: light state, units digit: SD card / recording state
				int s = m_client[m_currentSelectedView].deviceState;
				if (s / 10 != 0) {

					ledon = 1;
					speakButton
							.setBackgroundResource(R.drawable.lighton);
				} else {

					ledon = 0;
					speakButton
							.setBackgroundResource(R.drawable.lightoff);
				}

				// Units digit 0 means a card is present and not recording, and 1 means a card is
				// present and recording. Any other digit is treated as no card. For example, s =
				// 11 gives light on and recording, and s = 2 gives light off and no card.
				if (s % 10 == 0 || s % 10 == 1) {
					if (s % 10 == 0) {
						hasSDCard = true;
						recordon = 0;
						recodeButton.setBackgroundResource(R.drawable.rec1);
					} else if (s % 10 == 1) {
						hasSDCard = true;
						recordon = 1;
						recodeButton.setBackgroundResource(R.drawable.rec);
					}
				} else {
					hasSDCard = false;
					recordon = 0;
					recodeButton.setBackgroundResource(R.drawable.rec1);
				}

				recodeButton.setClickable(true);

				break;
			}
			case 2:
				adapter_.notifyDataSetChanged();
				adapter2_.notifyDataSetChanged();
				break;

			case 3: {

				// This assumes myDialog was already shown, for example by case 3333 in
				// msgHandler2.
				myDialog.dismiss();
				items3.clear();
				
				geneItems();
				SimpleAdapter listItemAdapter = new SimpleAdapter(
						getApplicationContext(), items3,
						R.layout.list_device_item, new String[] { "ItemImage",
								"ItemText" }, new int[] { R.id.ItemImage,
								R.id.list_item_textview });
				searchDeviceListView.setAdapter(listItemAdapter);
				break;
			}

			case 4: {
				int queryStatus = msg.what;
				Log.v("int queryStatus  =  msg.what;", " " + queryStatus);
				deal(queryStatus);
				break;
			}
			case 5:
				scaleButton.setBackgroundResource(R.drawable.audiooff);
				break;
			case 6:
				talkButton.setBackgroundResource(R.drawable.mic_off);
				break;
			default:
				break;
			}
		}
	};
	public final Handler msgHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tmpStatus = msg.what;
			switch (tmpStatus) {
			case 6:

				Log.v("@@@@@233411@", Integer.toString(msg.arg1));
				Log.v("@@@@@233422@", Integer.toString(m_currentSelectedView));
				// Error reports for any view other than the selected one are ignored. arg1 is that
				// view's index.
				if (m_currentSelectedView == msg.arg1) {

					videoTipTextView.setText(getApplicationContext()
							.getResources().getString(R.string.connectingerro));
					Log.v("@@@@@233433@", " case 3");
					if (preview == 1) {
						preview = 0;
						currentStutas = 0;
						JNIInterface.stopConnectDevide();
						videoControlLayout.setVisibility(View.INVISIBLE);
						deviceListLayout.setVisibility(View.VISIBLE);
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

				}

				break;
				
			case 33:
				videoTipTextView_zaixian.setText(getApplicationContext()
						.getResources().getString(R.string.zaixianrenshu)
						+ Integer.toString(msg.arg1));
				break;
			case 8:
				shujujiazai.setVisibility(View.INVISIBLE);
				break;

			case 12:
				deviceListLayout.setVisibility(View.INVISIBLE);
				videoControlLayout.setVisibility(View.VISIBLE);
				shujujiazai.setVisibility(View.VISIBLE);

				break;
			case 10: {

				updateRecordTime();
				break;
			}
			case 11: {
				Log.v("@@@@@@", " case 3");
				setGridView();
				break;
			}
			case 333: {
				Log.v("@@@@@@", " case 3");
				setGridView();
				int[] buf2 = new int[800];
				m_client[m_currentSelectedView].getFileList(buf2);
				break;
			}

			case 13: {

				deviceListLayout.setVisibility(View.VISIBLE);
				videoControlLayout.setVisibility(View.INVISIBLE);
				shujujiazai.setVisibility(View.INVISIBLE);
				showToast("Connect Error");
				break;
			}
			case 14: {
				showToast("Device Offline");
				break;
			}

			case 7: {

				m_client[msg.arg1].getfileNumber();

				break;
			}

			case 15:

				saImageItems.notifyDataSetChanged();
				break;

			case 16: {

				System.out.printf("progresshandler   [%d  %d   %d] \n",
						msg.arg2, msg.arg1 / 1000, msg.arg1 % 1000);

				// arg1 packs two values as file index * 1000 + percent, and arg2 holds the file
				// count. For example, arg1 = 3045 shows file 3 with the bar at 46, because the +1
				// lets a reported 99 reach 100.
				progressDialog.setProgress(msg.arg1 % 1000 + 1);
				progressDialog.setTitle(getResources().getString(
						R.string.filenumber)
						+ " :"
						+ msg.arg2
						+ "  "
						+ getResources().getString(R.string.currentfilenumber)
						+ " :" + msg.arg1 / 1000);

					// The dialog closes only when the bar has reached 100 and the current index
					// equals the count, so finishing an earlier file does not close it.
					if (progressDialog.getProgress() >= 100
							&& msg.arg2 == msg.arg1 / 1000) {
						progressDialog.dismiss();
						download_gengxin();
						saImageItems.notifyDataSetChanged();
					}

				break;
			}

			case 17: {
				progressDialog.dismiss();
				showToast(getResources().getString(R.string.downloaderro));
				break;
			}
			// This resets both counters and reposts itself every 5000 ms, so the ratio in case 32
			// covers roughly the last five seconds. Once started, the loop never stops.
			case 31: {
				jiemazhen = 0;
				shoudaozhen = 0;
				Message msg3 = msgHandler2.obtainMessage();
				msg3.what = 31;
				msgHandler2.sendMessageDelayed(msg3, 5000);
				break;
			}
			case 32:
				if (msg.arg1 == 1) {
					jiemazhen++;
				} else {
					shoudaozhen++;
				}
				// The tip depends on decoded / received frames. For example, 8 / 10 = 0.8 picks
				// the first tier. At 0.1 or below, nothing changes. If a decoded frame is counted
				// first after a reset, 1 / 0 in float is Infinity and picks the first tier. If a
				// received frame is counted first, 0 / 1 matches no tier.
				if (jiemazhen / shoudaozhen > 0.77) {
					shujujiazai.setVisibility(View.INVISIBLE);
					videoTipTextView.setText(getApplicationContext()
							.getResources().getString(R.string.wangluojia));
				} else if (jiemazhen / shoudaozhen > 0.44) {
					shujujiazai.setVisibility(View.INVISIBLE);
					videoTipTextView.setText(getApplicationContext()
							.getResources().getString(R.string.wangluoczhong));
				} else if (jiemazhen / shoudaozhen > 0.1) {
					videoTipTextView.setText(getApplicationContext()
							.getResources().getString(R.string.wangluocha));
					shujujiazai.setVisibility(View.VISIBLE);
				}
				break;

			case 3333: {

				myDialog = ProgressDialog.show(MainActivity.this,
						getText(R.string.zhengzaiquxiao),
						getText(R.string.qingshaohou));

				myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				break;

			}
			case 9: {// 检查版本号
				// arg1 indexes banbenflag, so the array must be allocated and large enough before
				// this message arrives.
				banbenflag[msg.arg1] = 1;
				dialog_guanyu(MainActivity.this);

				isbanben = 1;
				break;
			}

			default:
				break;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("--Main--", "onConfigurationChanged");

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLan();
		} else {
			setPor();
		}
	}

	/**
	 * This reads a platform-internal dimension by reflection. Any failure is caught and gives 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	private void setLan() {
		hengpin = 1;

		// In this case only hengpin changes, and the view keeps its current size.
		if (jinruguankan_i != -1 && preview == 0) {

		} else {

			// w and h are shifted by barHeight only for this call and are then restored, so they
			// keep their portrait values. Width and height are passed swapped. For example, w =
			// 720, h = 1280 and bar = 50 pass 1330 and 670.
			w = w - barHeight;
			h = h + barHeight;
			configVedio2(videoShowView, 0, 0, h, w, videoShowViewLayout);
			videoSettingLinearLayout.setVisibility(View.INVISIBLE);
			h = h - barHeight;
			w = w + barHeight;
		}

	}

	private void setPor() {
		hengpin = 0;
		// This gives a 4:3 frame, so w = 720 makes it 540 high.
		configVedio2(videoShowView, 0, 0, w, w * 240 / 320,
				videoShowViewLayout);
		videoSettingLinearLayout.setVisibility(View.VISIBLE);
		videoShowToolLayout.setVisibility(View.VISIBLE);
	}

	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public MainActivity() {

	}

	/**
	 * Both selection indices are set before the menu opens, so menu handlers can read the chosen
	 * position.
	 */
	public void showMenu(int position) {
		w2 = 1;
		m_currentSeleteItem = position;
		m_currentSelectedView = position;
		openContextMenu(deviceListView);
	}

}
