/*
 * Runs the whole camera client as one activity: it builds every screen in code and switches among
 * them by toggling visibility on full-screen RelativeLayouts. The screens are device list,
 * add/edit wizard, live video with drive pad, record schedule, album and account. Saved devices
 * load from a per-account properties file into four parallel static lists (display name, UID,
 * user, password), and index i of those lists is also the index of the Client in m_client that
 * serves that device. Worker threads do the slow or looping work and report back through
 * msgHandler (case in arg1) and msgHandler2 (case in what), which update views on the main thread.
 * These are the command pump in run(), the jinruguankan thread that opens a live stream, and the
 * download and disconnect threads. Gestures and the pad buttons only write currentCmd and its
 * helper fields; run() forwards them to the selected Client while preview is 1 and that client
 * reports a connection.
 */
package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.google.zxing.common.BitMatrix;
import com.renvovio.maya.R;
import com.tutk.IOTC.AVAPIs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MainActivity extends Activity implements XListView.IXListViewListener, Runnable {
	/**
	 * One of four parallel lists, with strIPArray, deviceIDArray and devicePasswdArray: index i of
	 * each describes the same saved device, and that index also selects m_client[i]. Every add,
	 * remove or insert in the code below touches all four at the same index, and a change that
	 * skips one would shift the pairing for every later device.
	 */
	static ArrayList<String> strAccoutArray;			//账号存储
	/**
	 * Despite the name, this holds the display name typed into the add form
	 * (createAccountNameEditText), not an address. Its size decides how many Client objects
	 * onCreate starts. It also decides which slot a newly added device takes, and it forms part of
	 * each device's album folder name.
	 */
	static ArrayList<String> strIPArray;				//IP存储
	
	/**
	 * Allocated with MAXCLIENTNUM (16) slots in onCreate. Only the first strIPArray.size() slots
	 * get a started Client there; the add flow creates a Client lazily in the next slot when it
	 * finds null. Code that indexes this array with a list position relies on that slot having
	 * been filled.
	 */
	static Client[] m_client;
	/**
	 * Frame size used for the capture buffer and for every video-area height, computed as width *
	 * video_h / video_w, a 4:3 ratio. Example: a 1080-pixel-wide screen gives a video area 1080 *
	 * 240 / 320 = 810 pixels tall.
	 */
	static int video_w = 320;
	static int video_h = 240;
	private RelativeLayout rootLayout;										//整个软件界面
	/**
	 * Static so the static press_home can switch back from the video screen to deviceListLayout
	 * without an activity instance.
	 */
	private static RelativeLayout videoControlLayout;
	private static RelativeLayout deviceListLayout;							//获取摄像头列表界面
	private RelativeLayout recordTimeLayout;
	private RelativeLayout accountInfoLayout;

	/**
	 * Loading overlay inflated from R.layout.asynctask with a spinning animation. It is static so
	 * press_home can hide it. msgHandler2 shows it when a stream starts opening and hides it on
	 * failure, when the live view closes, or once the frame ratio in case 32 is high enough.
	 */
	public static LinearLayout shujujiazai;
	
	private RelativeLayout addDeviceLayout;									//添加摄像头界面

	/* UI控件 */
	private LinearLayout about_head; 	//关于界面
	/* 设备列表界面 */
	private LinearLayout deviceListNodeviceLinearLayout;				//列表出错界面
	private LinearLayout deviceListTableLinearLayout;					//列表布局界面
	private LinearLayout deviceListLinearLayout;
	XListView deviceListView;
	private TextView deviceListHeadTextView;							//列表title
	private Button deviceListButton;									//摄像头设备列表按钮
	private Button deviceAlbumButton;									//摄像头设备相册按钮
	private Button addDeviceButton;										//添加摄像头按钮
	private View vTopDivider;											//分割线
	private View vBottomDivider;										//分割线
	private LinearLayout deviceListTopBarLinearLayout;					//摄像头列表最顶端工具栏
	private LinearLayout deviceListBottomLinearLayout;					//摄像头列表最底部工具栏
	
	/* 设备搜索界面 */	
	private LinearLayout addDeviceInfoLinearLayout;						//添加视频时的step描述界面
	private LinearLayout addDeviceMsgLinearLayout;						//添加摄像头时描述信息
	private LinearLayout addDeviceToolLinearLayout;						//添加摄像头时需要点击添加按钮的工具栏
	private LinearLayout addDeviceLinearLayout;							//添加摄像头界面布局
	private LinearLayout addDeviceTopBarLinearLayout;					//添加摄像头最顶端层
	private View vAddDivider;											//添加摄像头分割线
	private Button addDeviceReturnButton;								//添加摄像头返回按钮
	private Button addDevicegxButton;
	TextView addDeviceHeadTextView;										//添加摄像头head
	ListView searchDeviceListView;
	ListView toolDeviceListView;
	/**
	 * One map per posted alert, with "uid" (the device UID) and "count" (the id that was passed to
	 * nm.notify). The map lets the code cancel a device's alerts when its live view opens, cap
	 * each device at five alerts, and cancel all of them on exit.
	 */
	static ArrayList<HashMap<String, Object>> items_tusong = new ArrayList<>();
	/* 视频显示界面 */
	
	static int m_currentSelectedView = -1;
	
	/**
	 * Adapter for the device list (type 0). adapter2_ uses the same rows for the album tab (type
	 * 1). Both are replaced by reloadDevice and are static so xiaxian and msgHandler case 2 can
	 * refresh them.
	 */
	static MyAdapter adapter_;
	static MyAdapter adapter2_;
	/**
	 * Adapter of the album grid over lstImageItem. It is recreated by setGridView and
	 * notifyChangeMyPhoto and refreshed with notifyDataSetChanged after downloads and deletes.
	 */
	static SimpleAdapter saImageItems;
	ArrayAdapter<String> adapter;
	SimpleAdapter adapter2;
	/**
	 * 1 while the screen is landscape, set by setLan and cleared by setPor.
	 */
	static int hengpin = 0;
	/**
	 * Index of the device whose live view was requested, read by the jinruguankan thread. -1 means
	 * no request, or the view was closed by back, home or a notification tap.
	 */
	static int jinruguankan_i = -1;
	
	/**
	 * *********************************************
	 * 功能：home键
	 */
	private static guangbo mHomeKeyReceiver = null;
	
	
	/**
	 * Status-bar height in pixels. h below is the screen height minus this bar and w the screen
	 * width, both captured once in onCreate. Almost every layout size in the class is a fraction
	 * of h or w.
	 */
	int barHeight = 0;
	int h = 0;
	int w = 0;
	int h2 = 0;
	/**
	 * Set to 1 by showMenu just before openContextMenu, so onCreateContextMenu fills the device
	 * menu only for that request. onCreateContextMenu clears it again.
	 */
	int menuRequested = 0;
	/**
	 * Light state sent with the light command. lightButton toggles it (1 becomes 0, any other
	 * value becomes 1, so the starting 2 becomes 1 on the first tap), and device-state updates
	 * overwrite it.
	 */
	int ledon = 2;
	/**
	 * 1 while two-way talk is on. The listen and talk handlers keep this, bofangshengyin_on
	 * (device audio playing), flag_ and flag1_ consistent so that listening and talking are not
	 * both on at once.
	 */
	int talkon = 0;
	int bofangshengyin_on = 0;
	int audioOn = 1;
	int recordon = 0;
	int scaleon = 0;
	int moveDetecton = 0;
	/**
	 * Marks which add-form layout is active. It is 1 when the two new-password rows are shown
	 * (search add, or editing a device that answered a test connect) and 2 for manual entry or an
	 * unreachable device. The save handler runs its password-change branch for an existing device
	 * only when it is 1.
	 */
	int fs = 0;
	int isLocalPlaying = 0;
	int m_currentSeleteItem = 0;
	/**
	 * -1 means the form creates a new device at the end of the lists. Otherwise it holds the index
	 * of the saved device the form edits, and saving replaces that index in place so other devices
	 * keep their slots and clients.
	 */
	int isAddDevice = -1;		        //是否正在添加设备
	int devicecount = 0;		    //已添加的设备数量
	int m_currentSelectWifi = 0;
	/**
	 * 300 slots; the record schedule uses the first 22.
	 */
	int[] recordtime = new int[300];
	/**
	 * Raw screen coordinates of the touch-down on the video area. The move handler compares later
	 * positions against them to pick a drag direction. madaflag keeps the chosen direction code,
	 * and jiaodu is reset on each touch-down.
	 */
	int shuiping = 0;
	int shuzhi = 0;
	int madaflag = 0;
	int jiaodu = 0;

	RelativeLayout videoShowViewLayout;										//视频画面父窗口
	GL2JNIView videoShowView;												//视频显示信息窗口
	RelativeLayout videoShowToolViewLayout;									//视频工具界面父窗口
	private LinearLayout videoShowToolLayout;								//视频工具界面布局

	private Button captureButton;											// 视频画面部分截图按钮
	private Button listenButton;												// camera sound on/off (listen)
	private Button lightButton;												// light on/off
	private Button talkButton;												// 视频手动按说话键说话
	private Button p720CheckBox;											//视频720P按键
	private Button vgaCheckBox;												//视频VGA按键
	private Button qvgaCheckBox;											//视频QVGA按键
	private Button moveDetectCheckBox;										//移动侦测	
	private Button recordButton;											//视频录制按钮
	private TextView moveDetectTextView;									//移动侦测文本
	private LinearLayout videoSettingLinearLayout;							//视频设置屏所在布局
	private LinearLayout lan_xiugai_head_LinearLayout;
	private LinearLayout lan_xiugai_pwd_LinearLayout;
	
	private LinearLayout lan_xiugai_okpwd_LinearLayout;
	
	private TextView lan_xiugai_lable_head;
	private TextView lan_xiugai_lable_pwd;
	private TextView lan_xiugai_lable_okpwd;

	private EditText lan_xiugai_edit_pwd;
	private EditText lan_xiugai_edit_okpwd;
	
	private RelativeLayout ssidLayout;
	EditText ssidEditText;
	EditText editText;
	/**
	 * 1 while the bottom tab shows the device list and 0 while it shows the album device list.
	 * Each tab button acts only when switching away from the other tab, so repeated taps do not
	 * re-add the list view.
	 */
	private int isDeviceList = 0;

	/* 摄像头列表显示使用的数据 */
	static String UID;
	/**
	 * The other static copies of connection data, UID and Passwd, are declared beside it and are
	 * not read by the methods of this class.
	 */
	static String User;
	static String Passwd;
	
	int m_is24HourOff = 0;
	int m_isSuctionWeak = 0;
	int m_isPowerOff = 0;
	
	private Handler progresshandler;
	/**
	 * Current step of the add-device screen, which the return button walks back from. 0 is the
	 * menu, 1 search results, 2 the manual form, 4 and 100 the AP steps, 5 the form opened from
	 * search and 12 the edit form; the jinruguankan thread sets 3 when a live view opens. Back,
	 * home and notification handling reset it to 0.
	 */
	public static int currentStutas = 0;
	static String mainuuid = "";

	/**
	 * flag_ records that starting talk turned device audio off, so stopping talk turns audio back
	 * on. flag1_ is the mirror case: turning audio on stopped talk, so turning audio off starts
	 * talk again.
	 */
	int flag_ = 0;
	int flag1_ = 0;

	/**
	 * Set to 1 by the download dialog's cancel button. The download thread reads it when a
	 * transfer fails to decide whether to dismiss myDialog, then resets it to 0.
	 */
	int down_flag = 0;

	// 二维码扫描的变量
	public Button sd1;
	public Button sd2;
	public Button sd3;
	public Button sd4;
	public Button sd5;
	public Button sd6;
	public Button sd7;
	public Button sd8;
	public Button sd9;
	private LinearLayout saodi1;
	private LinearLayout saodi2;
	private LinearLayout saodi3;

	public Button sda;
	public Button sdb;
	public Button sdc;
 
	static int[] deviceIsOnline = new int[300];
	/**
	 * Marks the camera files selected in the album grid (1), by their index in filenameList.
	 * Holds 30000 slots, 100 times the size of deviceIsOnline. Valid indexes run from 0 to 29999,
	 * and the array is allocated once for the whole process because it is static.
	 */
	static int[] fileSelected = new int[30000];
	static int[] deviceFileNumber = new int[300];
	static ArrayList<String> deviceIDArray;				//存储摄像头ID数组
	static ArrayList<String> devicePasswdArray;			//存储摄像头密码数组

	/**
	 * Set to 1 after the about dialog has been shown once by msgHandler2; it is only logged
	 * elsewhere.
	 */
	int isbanben = 0;
	/**
	 * Handshake with the jinruguankan thread: the UI sets jinruguankan_i first and then this flag
	 * to 1. The thread polls it every 100 ms and clears it when it starts opening the stream. It
	 * is volatile so the polling thread sees the UI thread's write.
	 */
	volatile int jinruguankan_flag = 0;
	/**
	 * Model and version string per device, which dialog_guanyu splits at the first "_". Once
	 * msgHandler2's handle_guanyu sets banbenflag[i] to 1, later About choices show the stored
	 * string instead of asking the device again. Both arrays have 16 slots, one per client.
	 */
	String[] banben;
	int[] banbenflag;
	
	/**
	 * Guard set to 1 while ButtonListener handles one pad button and set back to 0 before onTouch
	 * returns. On the UI thread it is therefore 0 whenever a new event arrives.
	 */
	int button_flag = 0;
	
	/*帐号*/
	private LinearLayout accountinearLayout;
	private LinearLayout account1LinearLayout;		//用户名区域
	private LinearLayout account2LinearLayout1;		//密码区域
	private LinearLayout account3LinearLayout2;		//手机号区域
	private LinearLayout account4LinearLayout3;		//邮箱区域
	private LinearLayout account5LinearLayout3;		//创建时间区域
	private LinearLayout account6LinearLayout3;		//关闭按钮区域
	private TextView account1TextView1;
	private EditText account1EditText1;	//用户名内容
	private EditText account2EditText1;	//密码
	private TextView account2TextView1;
	private TextView account3TextView1;
	private EditText account3EditText1;	//手机号
	private TextView account4TextView1;
	private EditText account4EditText1;	//邮箱
	private TextView account5TextView1;
	private EditText account5EditText1;	//创建时间
	private Button accountCancelButton;
	private Button accountOkButton;
	
	/*添加摄像头 - AP_Guide*/
	private LinearLayout apGuideStep1LinearLayout;
	private LinearLayout apGuideStep1TextView1LinearLayout;
	private LinearLayout apGuideStep1TextView2LinearLayout;
	private LinearLayout apGuideStep1EditText1LinearLayout;
	private LinearLayout apGuideStep1NextButton1LinearLayout;
	private TextView apGuideStep1TextView1;
	private TextView apGuideStep1TextView2;
	private EditText apGuideStep1EditText1;
	private Button apGuideStep1NextButton;
	
	private LinearLayout apGuideStep2LinearLayout;
	private LinearLayout apGuideStep2TextView1LinearLayout;
	private LinearLayout apGuideStep2TextView2LinearLayout;
	private LinearLayout apGuideStep2TextView3LinearLayout;
	private LinearLayout apGuideStep2NextButton1LinearLayout;
	private TextView apGuideStep2TextView1;
	private TextView apGuideStep2TextView2;
	private TextView apGuideStep2TextView3;
	private EditText apGuideStep2EditText2;
	private Button apGuideStep2NextButton;
	
	private LinearLayout photoBottomLinearLayout;
	private LinearLayout photoTopLinearLayout;
	private LinearLayout photoCenterLinearLayout;
	private TextView photoHeadTextView;
	private Button photoReturnButton;
	private Button photoDeleteButton;
	private Button photoDownloadButton;
	private View vAlbumTopDivider;
	private View vAlbumBottomDivider;
	private LinearLayout photoLinearLayout;
	private RelativeLayout photoLayout;
	GridView photoListGridView;
	
	/*视频设置变量*/	
	private int isLan = 0;
	/**
	 * Capture buffer refilled on each capture tap; JNIInterface.getBitmapBuffer returns how many
	 * of its bytes hold the encoded frame.
	 */
	private byte[] bitmapBuf;
	Bitmap tmpBitmap;
	ImageView imageView;
	private ImageView ivLogo;
	
	private TextView createAccountUserTextView;
	private EditText createAccountUserEditText;
	private TextView createAccountUIDTextView;
	private EditText createAccountUIDEditText;
	private TextView createAccountPasswdTextView;
	private EditText createAccountPasswdEditText;
	private TextView createAccountNameTextView;
	private EditText createAccountNameEditText;
	private LinearLayout createAccountUserLinearLayout;
	private LinearLayout createAccountUIDLinearLayout;
	private LinearLayout createAccountPasswdLinearLayout;
	private LinearLayout createAccountNameLinearLayout;
	private Button createAccountOkButton;
	private Button createAccountCancelButton;
	
	/*设置录像时间*/
	private LinearLayout recordTimeTopLinearLayout;		//topLayout
	private TextView recordTimeHeadTextView;			//topLayout-head
	private TextView recordTimeHeadTextView1;
	private TextView recordTimeHeadTextView2;
	private TextView recordTimeHeadTextView3;
	private LinearLayout recordTimeLinearLayout;
	private Button recordTime1Button;
	private Button recordTime2Button;
	private Button recordTime3Button;
	private Button recordTime4Button;
	
	private LinearLayout recordTimeLinearLayout1;
	private Button recordTime5Button;
	private Button recordTime6Button;
	private Button recordTime7Button;
	private Button recordTime8Button;
	
	private LinearLayout recordTimeLinearLayout2;
	private ImageView recordTimeCheck1ImageView;
	private TextView recordTimeCheck1TextView;
	private Button recordTimeCheck1Button;
	private LinearLayout recordTimeLinearLayout3;
	private ImageView recordTimeCheck2ImageView;
	private TextView recordTimeCheck2TextView;
	private Button recordTimeCheck2Button;
	private LinearLayout recordTimeLinearLayout4;
	private ImageView recordTimeCheck3ImageView;
	private TextView recordTimeCheck3TextView;
	private Button recordTimeCheck3Button;

	private LinearLayout recordTimeLinearLayout5;
	private Button recordTimeCheck4Button;
	private LinearLayout recordTimeLinearLayout6;
	private LinearLayout recordTimeLinearLayout7;
	private LinearLayout recordTimeLinearLayout8;
	private LinearLayout recordTimeLinearLayout9;
	private LinearLayout recordTimeLinearLayout10;
	private LinearLayout recordTimeLinearLayout11;
	
	private TextView recordTimeP720TextView;
	private TextView recordTimeVgaTextView;
	private TextView recordTimeQvgaTextView;
	private Button recordTimeReturnButton;
	private Button recordTimeOkButton;
	private Button recordTimeCancelButton;
	
	private View vSettingDivider;
	/**
	 * Login name that prefixes the device file name in saveDevice and loadDevice, so each account
	 * keeps its own device list. It changes only through load().
	 */
	String loginAccount = "";
	String loginPasswd = "";
	String loginMail = "";
	
	private ImageView zhuan_jiazai;
	
	/* 获取固件升级的内容 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/* 获取用户信息 */
	private ArrayList<HashMap<String, Object>> items2 = new ArrayList<HashMap<String, Object>>();
	/* 设备列表内容 */
	private ArrayList<HashMap<String, Object>> items3 = new ArrayList<HashMap<String, Object>>();
	/**
	 * The three entries of the add-device menu (local search, manual input, AP connection), built
	 * once in onCreate and drawn by MyAdapter2 in that order. The menu click handler relies on
	 * positions 0, 1 and 2 matching this order.
	 */
	private ArrayList<HashMap<String, Object>> items4 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Main-thread handler fed by MessageNotification, which puts the case number in arg1 and extra
	 * data in what. It refreshes the light and record buttons from device state, refreshes the
	 * list adapters, fills the search results, updates pad icons through deal(), and resets the
	 * audio and talk icons after a disconnect.
	 */
	private final Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tmpStatus = msg.arg1;
			switch (tmpStatus) {
			case 1: {
				Log.v(Integer.toString(m_currentSelectedView),
						Integer.toString(m_client[m_currentSelectedView].deviceState));
				// tens digit: light state, units digit: SD card / recording state
				int s = m_client[m_currentSelectedView].deviceState;
				if (s / 10 != 0) {

					ledon = 1;
					lightButton
							.setBackgroundResource(R.drawable.lighton);
				} else {

					ledon = 0;
					lightButton
							.setBackgroundResource(R.drawable.lightoff);
				}

				if (s % 10 == 0 || s % 10 == 1) {
					if (s % 10 == 0) {
						hasSDCard = true;
						recordon = 0;
						recordButton.setBackgroundResource(R.drawable.rec1);
					} else if (s % 10 == 1) {
						hasSDCard = true;
						recordon = 1;
						recordButton.setBackgroundResource(R.drawable.rec);
					}
				} else {
					hasSDCard = false;
					recordon = 0;
					recordButton.setBackgroundResource(R.drawable.rec1);
				}

				// The record button's own click handler disables it until this status reply
				// arrives, so only one record toggle is in flight at a time.
				recordButton.setClickable(true);

				break;
			}
			case 2:
				adapter_.notifyDataSetChanged();
				adapter2_.notifyDataSetChanged();
				break;

			// Posted 2000 ms after a device search starts. It closes the progress dialog and lists
			// every UID the native search found, rebuilding items3 from scratch so old results do
			// not repeat.
			case 3: {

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

			// what carries the status code here; deal() maps it to pad icons, power and suction
			// flags, or a tip text.
			case 4: {
				int queryStatus = msg.what;
				Log.v("int queryStatus  =  msg.what;", " " + queryStatus);
				deal(queryStatus);
				break;
			}
			// Cases 5 and 6 come from disconnect(), which runs on a worker thread and so cannot
			// reset the audio and talk icons itself.
			case 5:
				listenButton.setBackgroundResource(R.drawable.audiooff);
				break;
			case 6:
				talkButton.setBackgroundResource(R.drawable.mic_off);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Main-thread handler fed by MessageNotification2, which puts the case number in what and
	 * extras in arg1 and arg2. It drives the loading overlay, connection errors, the album grid,
	 * file counts, download progress, the frame-ratio tip and the about dialog.
	 */
	public final Handler msgHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tmpStatus = msg.what;
			switch (tmpStatus) {
			case 6:

				Log.v("@@@@@233411@", Integer.toString(msg.arg1));
				Log.v("@@@@@233422@", Integer.toString(m_currentSelectedView));
				// The failure counts only for the device being viewed. If a live view is open, it
				// is closed and the list screen and portrait orientation are restored.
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
				
			// arg1 is the viewer count, appended after the label text.
			case 33:
				videoTipTextView_zaixian.setText(getApplicationContext()
						.getResources().getString(R.string.zaixianrenshu)
						+ Integer.toString(msg.arg1));
				break;
			case handle_closeloading:
				shujujiazai.setVisibility(View.INVISIBLE);
				break;

			case handle_jinru_loading:
				deviceListLayout.setVisibility(View.INVISIBLE);
				videoControlLayout.setVisibility(View.VISIBLE);
				shujujiazai.setVisibility(View.VISIBLE);

				break;
			case handle_recording: {

				updateRecordTime();
				break;
			}
			case handle_gridview: {
				Log.v("@@@@@@", " case 3");
				setGridView();
				break;
			}
			// Builds the album grid from the pending file names, then calls getFileList on the
			// selected client with a fresh 800-int buffer. Both the album tab click and
			// disconnect() post this case.
			case 333: {
				Log.v("@@@@@@", " case 3");
				setGridView();
				int[] buf2 = new int[800];
				m_client[m_currentSelectedView].getFileList(buf2);
				break;
			}

			case handle_chulai_loading: {

				deviceListLayout.setVisibility(View.VISIBLE);
				videoControlLayout.setVisibility(View.INVISIBLE);
				shujujiazai.setVisibility(View.INVISIBLE);
				showToast("Connect Error");
				break;
			}
			case handle_dev_offline: {
				showToast("Device Offline");
				break;
			}

			// arg1 is the device index whose file count should be fetched again, for example after
			// a delete.
			case handle_filenumber: {

				m_client[msg.arg1].getfileNumber();

				break;
			}

			case handle_gengxin_download:

				saImageItems.notifyDataSetChanged();
				break;

			// arg1 packs file number * 1000 + percent and arg2 is the file total. Example: 2045
			// with arg2 3 reads as file 2 of 3 at 45 percent, so the bar is set to 46. The
			// thread's last message, total * 1000 + 100, sets 101, which the bar caps at its max
			// of 100. The file number then equals the total, so the dialog closes and the grid is
			// rebuilt.
			case handle_downloading: {

				System.out.printf("progresshandler   [%d  %d   %d] \n",
						msg.arg2, msg.arg1 / 1000, msg.arg1 % 1000);

				progressDialog.setProgress(msg.arg1 % 1000 + 1);
				progressDialog.setTitle(getResources().getString(
						R.string.filenumber)
						+ " :"
						+ msg.arg2
						+ "  "
						+ getResources().getString(R.string.currentfilenumber)
						+ " :" + msg.arg1 / 1000);

					if (progressDialog.getProgress() >= 100
							&& msg.arg2 == msg.arg1 / 1000) {
						progressDialog.dismiss();
						download_gengxin();
						saImageItems.notifyDataSetChanged();
					}

				break;
			}

			case handle_downloading_error: {
				progressDialog.dismiss();
				showToast(getResources().getString(R.string.downloaderro));
				break;
			}
			// This resets both counters and reposts itself every 5000 ms, so the ratio in case 32
			// covers roughly the last five seconds. onDestroy removes the pending repost.
			case 31: {
				jiemazhen = 0;
				shoudaozhen = 0;
				Message msg3 = msgHandler2.obtainMessage();
				msg3.what = 31;
				msgHandler2.sendMessageDelayed(msg3, 5000);
				break;
			}
			// Each message counts one frame: arg1 1 increments jiemazhen, anything else increments
			// shoudaozhen. The ratio picks a network-quality tip, and the overlay is shown only
			// for the lowest band. Example: 8 against 10 gives 0.8, above 0.77, so the overlay
			// hides and the best tip shows. A ratio at or below 0.1 leaves the views unchanged.
			case 32:
				if (msg.arg1 == 1) {
					jiemazhen++;
				} else {
					shoudaozhen++;
				}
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

			// Shows a waiting dialog in myDialog, which a later dismiss on myDialog closes.
			case 3333: {

				myDialog = ProgressDialog.show(MainActivity.this,
						getText(R.string.zhengzaiquxiao),
						getText(R.string.qingshaohou));

				myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				break;

			}
			case handle_guanyu: {// 检查版本号
				// arg1 is the index of the device whose version string has arrived.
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
	int zaixianrenshu = 0;	
	private NotificationManager nm;
	PendingIntent contentIntent; 
	private final int PROGRESS_DIALOG = 1;
	/**
	 * Shared progress dialog for device searches and waits. Each show replaces the reference, so a
	 * dismiss reaches only the most recent dialog.
	 */
	public ProgressDialog myDialog = null;
 
	private Calendar c;
	private Handler mHandler;
	ContentResolver mContentResolver;
	/**
	 * Names of the files on the selected device, in the order they appear in the grid;
	 * fileSelected is indexed by position in this list. filenameList1 is the incoming list that
	 * setGridView filters and appends from.
	 */
	static ArrayList<String> filenameList;
	static ArrayList<String> filenameList1;
	/**
	 * Channel handle passed to AVAPIs.avSendIOCtrl for the audio start/stop and speaker start/stop
	 * commands.
	 */
	int main_videoIndex = -1;	//视频播放主窗口

	public LinearLayout video_tip;
	public TextView videoTipTextView;
	public TextView videoTipTextView_zaixian;

	private GestureDetector gestureScanner;
	static int checkRun = 0;
	static int show = 0;
	/**
	 * 1 while the live view of a device is open. The jinruguankan thread sets it, and back, home
	 * and notification handling clear it. run() sends pad commands only while it is 1.
	 */
	public static int preview = 0;

	String file;
	File textfile;
	/**
	 * Set from the units digit of the device state in msgHandler case 1; when false the record
	 * button only shows a tip.
	 */
	private boolean hasSDCard;
	
	private AnimationDrawable animationDrawable;
	
	ListView deviceSettingListView;
	Spinner spinner;
	List<String> listwifi;
	List<String> listwifi2;
	ArrayList<String> downloadList;
	/**
	 * SSIDs from Wi-Fi scan results. Each getWifiSSID call appends to it without clearing. When a
	 * scan yields nothing, one empty entry is added so the spinner and the edit field still have
	 * an item 0.
	 */
	ArrayList<String> list2 = new ArrayList<String>();

	SoundPool sp; //声明一个SoundPool 
	HashMap<Integer, Integer> spMap = new HashMap<Integer, Integer>();//定义一个HashMap用于存放音频流的格式文件  
	
	/**
	 * Bit field read by onRefreshDeviceState: bit value 4 means the light is on and 2 means
	 * recording.
	 */
	int state = 0;
	/**
	 * 1 while the two new-password rows sit inside the add form, 0 while they are removed. Each
	 * path checks it so the rows are inserted or removed only once; adding a view that already has
	 * a parent would throw.
	 */
	int tianjiafangshi = 0;

	/**
	 * Default sizes in raw pixels; onCreate overwrites most of them with dip values converted for
	 * the screen density before any layout is built.
	 */
	private int btnMargin = 20;
	private int dividerHeight = 4;
	private int titleWidth = 200;
	private int btnBackWidth = 60;
	private int btnBackHeight = 45;
	private int editHeight = 30;
	private int editPaddingLeft = 20;
	private int btnHeight = 40;
	private int btnWidth = 100;
	private int btnMarginLeft = 100;
	private int btnMarginTop = 50;
	
	/**
	 * Case numbers for msgHandler2, sent through MessageNotification2. They must not collide with
	 * the literal cases 6, 31, 32, 33, 333 and 3333 in the same switch.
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

	/**
	 * Size of m_client and the cap on saved devices; the add menu refuses a 17th device with
	 * "Device num over".
	 */
	int MAXCLIENTNUM = 16;
	/**
	 * Pad command for run(): gestures and ButtonListener set it on the UI thread, and the command
	 * thread reads and clears it, hence volatile. 0 means nothing to send.
	 */
	volatile int currentCmd = 0;
	/**
	 * Command of a press-and-hold pad button, kept until checkCurrentCmd runs 400 ms after the
	 * press. currentTmpCmd2 becomes 1 if the button was released before then.
	 */
	int currentTmpCmd = 0;
	int currentTmpCmd2 = 0;
	/**
	 * Last field of the command sent by run(). checkCurrentCmd sets 0 for a quick tap and 1 for a
	 * hold, and a release sets -1 so run() can follow the command with its release value.
	 */
	volatile int currentTmpCmd3 = 0;
    
	private Toast toast;
    
	/**
	 * Frame counters for the quality ratio in msgHandler2 case 32. They start at 1.0 and case 31
	 * sets both to 0 each time it runs.
	 */
	float shoudaozhen = 1.0f;
	float jiemazhen = 1.0f;
    
	ProgressDialog progressDialog = null;
	int recordType = 0;
   
	/**
	 * Notification bookkeeping: close_app clears up to 16 entries of tongzhi_num, each reset to
	 * -1.
	 */
	static ArrayList<String> tongzhi_uid;
   
	static int tongzhi_flag;
	static int[] tongzhi_num;
	/**
	 * Mode of each of the four record-schedule rows: 0 off, 1 start and end, 2 start only.
	 * onRecordTime1 to onRecordTime4 cycle them, and checkRecordTime copies them into recordtime.
	 */
	int recordTime1Step = 0;
	int recordTime2Step = 0;
	int recordTime3Step = 0;
	int recordTime4Step = 0;

	int openMenu = 0;
	static int shangdiantongzhi = 0;
    
	private final int INCREASE = 0;
	protected RecordAudio m_recoder;
	protected PlayAudio m_player;
	/**
	 * Names left after a delete. deleteFile fills it, and the success dialog copies it back into
	 * filenameList.
	 */
	ArrayList<String> keepList = new ArrayList<String>();
	
	/**
	 * Album folder of the selected device, named after its display name and UID. Several methods
	 * rebuild it, so its value is whatever the last of them set; the download thread reads it when
	 * it starts.
	 */
	String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ File.separator + "Robot Net";
	/**
	 * Grid rows: local PNG snapshots come first, then one row per filenameList entry. The grid
	 * click handler depends on this order to turn a tile position into a fileSelected index.
	 */
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

	/**
	 * Next notification id; notificationMsg posts with it and then increments it, so ids grow for
	 * the life of the process.
	 */
	static int static_tuisong_count = 0;



	/**
	 * Recomputes the video size on rotation; the activity receives this call instead of being
	 * recreated only if the manifest declares orientation changes, which this code relies on.
	 */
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
	 * Reads the status-bar height through reflection on the platform's internal dimension class.
	 * If any reflective step fails, the exception is printed and 0 is returned, so layouts then
	 * use the full screen height.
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

	/**
	 * Landscape: the video view gets the rotated screen. w and h are temporarily adjusted, the bar
	 * height moved from one to the other, passed swapped to configVedio2, then restored. Example:
	 * w 1080, h 1860, bar 60 gives a 1920 x 1020 view. While a live view has been requested but is
	 * not open yet (jinruguankan_i set, preview 0), nothing is resized.
	 */
	private void setLan() {
		hengpin = 1;

		if (jinruguankan_i != -1 && preview == 0) {

		} else {

			w = w - barHeight;
			h = h + barHeight;
			configVedio2(videoShowView, 0, 0, h, w, videoShowViewLayout);
			videoSettingLinearLayout.setVisibility(View.INVISIBLE);
			h = h - barHeight;
			w = w + barHeight;
		}

	}

	/**
	 * Portrait: the video view is screen-wide at 4:3, for example 1080 x 810, and the settings and
	 * tool bars return.
	 */
	private void setPor() {
		hengpin = 0;
		configVedio2(videoShowView, 0, 0, w, w * 240 / 320,
				videoShowViewLayout);
		videoSettingLinearLayout.setVisibility(View.VISIBLE);
		videoShowToolLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same reflective lookup as the static version, using this activity's resources; returns 0 on
	 * failure.
	 */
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
	 * Called from a device row's settings button. It records the row as both the menu target and
	 * the selected view, and arms menuRequested so onCreateContextMenu fills the menu.
	 */
	public void showMenu(int position) {
		menuRequested = 1;
		m_currentSeleteItem = position;
		m_currentSelectedView = position;
		openContextMenu(deviceListView);
	}

	/**
	 * Builds every screen in code, then loads devices and starts the workers. Order matters: view
	 * sizes need w and h, the client loop needs strIPArray filled by loadDevice, and
	 * setConnectInfo needs the started clients. The listeners are attached last, after every view
	 * they touch exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vTopDivider = new View(this);
		vTopDivider.setBackgroundResource(R.drawable.divider_line);
		vBottomDivider = new View(this);
		vBottomDivider.setBackgroundResource(R.drawable.divider_line);
		vAddDivider = new View(this);
		vAddDivider.setBackgroundResource(R.drawable.divider_line);
		vSettingDivider = new View(this);
		vSettingDivider.setBackgroundResource(R.drawable.divider_line);
		vAlbumTopDivider = new View(this);
		vAlbumTopDivider.setBackgroundResource(R.drawable.divider_line);
		vAlbumBottomDivider = new View(this);
		vAlbumBottomDivider.setBackgroundResource(R.drawable.divider_line);
		ivLogo = new ImageView(this);
		ivLogo.setImageResource(R.drawable.logo_small);
		titleWidth = DensityUtil.dip2px(this, 200);
		btnBackWidth = DensityUtil.dip2px(this, 45);
		btnBackHeight = DensityUtil.dip2px(this, 30);
		editHeight = DensityUtil.dip2px(this, 42);
		editPaddingLeft = DensityUtil.dip2px(this, 15);
		btnHeight = DensityUtil.dip2px(this, 40);
		btnWidth = DensityUtil.dip2px(this, 120);
		btnMarginLeft = DensityUtil.dip2px(this, 50);
		btnMarginTop = DensityUtil.dip2px(this, 20);
		banben = new String[16];
		banbenflag = new int[16];
		
		mContentResolver = this.getContentResolver();
		// Writes 0 to a system setting through Settings.System.putInt; it takes effect only if the
		// platform grants this app permission to write system settings.
		setLockPatternEnabled(false);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//	保持屏幕长亮
		// requestWindowFeature has to run before setContentView further down, or Android throws at
		// this call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
		Log.v("#########", "1111111111111");
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		JNIInterface.initInterface();
		
		Client.initClient();
		rootLayout = new RelativeLayout(this);

		setContentView(rootLayout);
		barHeight = getStatusBarHeight(this);
		// Example: a 1920-pixel display with a 60-pixel bar gives h 1860; w is the full width.
		h = dm.heightPixels-barHeight;
		w = dm.widthPixels;
		
		// Up to six simultaneous sound streams. Ids 1, 2 and 3 are the keys playSounds uses for
		// record on, record off and the capture shutter.
		sp = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

		spMap.put(1, sp.load(this, R.raw.bi, 1));
		spMap.put(2, sp.load(this, R.raw.di, 1));
		spMap.put(3, sp.load(this, R.raw.shoot, 1));

		Log.v("#########", "222222222222");
		videoControlLayout = new RelativeLayout(this);
		deviceListLayout = new RelativeLayout(this);
		addDeviceLayout = new RelativeLayout(this);
		recordTimeLayout = new RelativeLayout(this);
		photoLayout = new RelativeLayout(this);	
		accountInfoLayout = new RelativeLayout(this);	
		
		lan_xiugai_head_LinearLayout = new LinearLayout(this);
		lan_xiugai_pwd_LinearLayout = new LinearLayout(this);
		lan_xiugai_okpwd_LinearLayout = new LinearLayout(this);
		lan_xiugai_pwd_LinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		lan_xiugai_okpwd_LinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		lan_xiugai_okpwd_LinearLayout.setBackgroundColor(0x00FF00);
		about_head = new LinearLayout(this);
		lan_xiugai_lable_head = new TextView(this);
		lan_xiugai_lable_pwd = new TextView(this);
		lan_xiugai_lable_okpwd = new TextView(this);		
		this.lan_xiugai_lable_head.setGravity(Gravity.CENTER_VERTICAL);
		lan_xiugai_lable_pwd.setGravity(Gravity.CENTER_VERTICAL);	
		lan_xiugai_lable_okpwd.setGravity(Gravity.CENTER_VERTICAL);	
		lan_xiugai_edit_pwd = new EditText(this); 
		lan_xiugai_edit_okpwd = new EditText(this); 
		lan_xiugai_edit_pwd.setBackgroundResource(R.drawable.img_bg_edit_text);
		lan_xiugai_edit_okpwd.setBackgroundResource(R.drawable.img_bg_edit_text);
				
//加载动画							
		shujujiazai = new LinearLayout(this); 			
		LayoutInflater mainlay = LayoutInflater.from(this);
		// The inflated layout replaces the LinearLayout created just above, so that earlier
		// instance is never attached to a parent.
		shujujiazai = (LinearLayout) mainlay.inflate(R.layout.asynctask, null);
		zhuan_jiazai = (ImageView) shujujiazai.findViewById(R.id.loadingImageView);	
		LinearLayout.LayoutParams param_zhuan_jiazai = new LinearLayout.LayoutParams(w, w*video_h/video_w);
		param_zhuan_jiazai.leftMargin = 0;
		param_zhuan_jiazai.topMargin = 0;	
		
		GradientDrawable grad2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});		
        zhuan_jiazai.setLayoutParams(param_zhuan_jiazai);
        Log.v("#########", "3333333333333");
        about_head.setBackgroundDrawable(grad2);
        zhuan_jiazai.setImageResource(R.drawable.progress_round);
		animationDrawable = (AnimationDrawable) zhuan_jiazai.getDrawable(); 
		animationDrawable.start();	
		shujujiazai.setVisibility(View.INVISIBLE);
//加载动画  end

		configRelativeLayout(videoControlLayout, rootLayout);
		configRelativeLayout(deviceListLayout, rootLayout);
		configRelativeLayout(addDeviceLayout, rootLayout);
		configRelativeLayout(recordTimeLayout, rootLayout);
		configRelativeLayout(photoLayout, rootLayout);
		configRelativeLayout(accountInfoLayout, rootLayout);
		configRelativeLayout33(shujujiazai, rootLayout);//加载动画
		
		// Base row height: one fourteenth of the usable height. Example: h 1860 gives 132. Lists
		// below get h % 14 + 12 rows, here 12 + 1584 = 1596 pixels, leaving room for the top and
		// bottom bars.
		int h_linear = h / 14;
			
		spinner = new Spinner(this);
		deviceListLinearLayout = new LinearLayout(this);
		deviceListTopBarLinearLayout = new LinearLayout(this);
		deviceListTableLinearLayout = new LinearLayout(this);
		deviceListNodeviceLinearLayout = new LinearLayout(this);
		deviceListBottomLinearLayout = new LinearLayout(this);
		deviceListView = new XListView(this);
		deviceSettingListView = new ListView(this);
		addDeviceButton = new Button(this);
		deviceListButton = new Button(this);
		deviceAlbumButton = new Button(this);
		deviceListHeadTextView = new TextView(this);
		deviceListHeadTextView.setText(getResources().getString(R.string.mydevice));
		deviceListHeadTextView.setTextColor(Color.BLACK);

		Log.v("#########", "444444444444");

		deviceListHeadTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// Fills the three add-method entries; MyAdapter2 sets the same icons again by position.
		for (int itemIndex = 0; itemIndex < 3; itemIndex++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (itemIndex == 0) {
				map.put("ItemImage", R.drawable.search);
				map.put("ItemText", getResources().getString(R.string.localsearch));
			}			
			if (itemIndex == 1) {
				map.put("ItemImage", R.drawable.edit);
				map.put("ItemText", getResources().getString(R.string.manualinput));
			}
			if (itemIndex == 2) {
				map.put("ItemImage", R.drawable.netlink2);
				map.put("ItemText", getResources().getString(R.string.apconnection));
			}
			items4.add(map);
		}
		
		configLayout(deviceListLinearLayout, 0, 0, deviceListLayout);
		deviceListTopBarLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(w / 4, LayoutParams.WRAP_CONTENT);
		deviceListTopBarLinearLayout.addView(ivLogo, logoParams);
				
		// Left margin chosen to centre the title between the logo and the add button. Example: w
		// 1080 gives (1080 - 360 - 432) / 2 + 216 - 270 = 90 pixels.
		configTextView(deviceListHeadTextView, (w - w / 3 - w / 5 * 2) / 2 + w / 5 - w/4, w / 3, h_linear, 0, deviceListTopBarLinearLayout, 1, 18);
		configButtonV(addDeviceButton, w/2 - w/6 - w/11 - btnMargin, w/12, w/12, R.drawable.buttonadddevice, deviceListTopBarLinearLayout, 1);
		configButtonV(deviceListButton, btnMargin, w / 10, w / 10, R.drawable.b2a, deviceListBottomLinearLayout, 1);
		configButtonV(deviceAlbumButton, w-w*2/10-btnMargin*2, w / 10, w / 10, R.drawable.b3, deviceListBottomLinearLayout, 1);
		deviceListBottomLinearLayout.setGravity(Gravity.CENTER);
		deviceListBottomLinearLayout.setPadding(0, 10, 0, 0);
		mHandler = new Handler();
		isDeviceList=1;
		deviceListView.setPullLoadEnable(false);
		deviceListView.setXListViewListener(this);
		// The device list is created at the 12-row height and added to the table area; the album
		// tab later swaps in deviceSettingListView at the same size.
		createListView(deviceListView, 0, 0, h % 14 + h_linear * 12, 0, deviceListTableLinearLayout);
		deviceListView.setDivider(null);
		deviceListView.setBackgroundColor(0xFFFFFFFF);
		deviceListView.setCacheColorHint(0xFFFFFFFF);

		deviceSettingListView.setBackgroundColor(0xFFFFFFFF);
		deviceSettingListView.setCacheColorHint(0xFFFFFFFF);
		
		deviceListTopBarLinearLayout.setBackgroundDrawable(grad2);
        GradientDrawable grad3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFFFFFFF, 0xFFFFFFFF});
        deviceListBottomLinearLayout.setBackgroundDrawable(grad3);
		configLinearLayout(deviceListTopBarLinearLayout, 0, 0, deviceListLinearLayout);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dividerHeight);
		deviceListLinearLayout.addView(vTopDivider, lineParams);
		configLinearLayout(deviceListTableLinearLayout, 0, 0, deviceListLinearLayout);
		deviceListTableLinearLayout.setBackgroundColor(0);

		deviceListLinearLayout.addView(vBottomDivider, lineParams);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		// With weight 1 and height 0, the bottom toolbar takes whatever height is left after the
		// bar, dividers and list.
		bottomParams.weight = 1.0f;
		deviceListLinearLayout.addView(deviceListBottomLinearLayout, bottomParams);

		deviceListLinearLayout.setOrientation(LinearLayout.VERTICAL);
		deviceListNodeviceLinearLayout.setOrientation(LinearLayout.VERTICAL);
		Log.v("#####", "777**********777777");
		addDeviceLinearLayout = new LinearLayout(this);
		addDeviceTopBarLinearLayout = new LinearLayout(this);
		addDeviceMsgLinearLayout = new LinearLayout(this);
		addDeviceInfoLinearLayout = new LinearLayout(this);
		createAccountNameLinearLayout = new LinearLayout(this);
		createAccountUIDLinearLayout = new LinearLayout(this);
		createAccountUserLinearLayout = new LinearLayout(this);
		createAccountPasswdLinearLayout = new LinearLayout(this);
		addDeviceToolLinearLayout = new LinearLayout(this);
		addDeviceToolLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		createAccountCancelButton = new Button(this);
		createAccountOkButton = new Button(this);
		createAccountNameTextView = new TextView(this);
		createAccountUIDTextView = new TextView(this);
		createAccountUserTextView = new TextView(this);
		createAccountPasswdTextView = new TextView(this);
		createAccountNameEditText = new EditText(this);
		createAccountUIDEditText = new EditText(this);
		createAccountUserEditText = new EditText(this);
		createAccountPasswdEditText = new EditText(this);
		searchDeviceListView = new ListView(this);
		toolDeviceListView = new ListView(this);
		addDeviceReturnButton = new Button(this);
		addDevicegxButton= new Button(this);
		apGuideStep1LinearLayout = new LinearLayout(this);
		apGuideStep2LinearLayout = new LinearLayout(this);
		apGuideStep1TextView1LinearLayout = new LinearLayout(this);
		apGuideStep1EditText1LinearLayout = new LinearLayout(this);
		apGuideStep1TextView2LinearLayout = new LinearLayout(this);
		apGuideStep1NextButton1LinearLayout = new LinearLayout(this);
		apGuideStep2TextView1LinearLayout = new LinearLayout(this);
		apGuideStep2TextView2LinearLayout = new LinearLayout(this);
		apGuideStep2TextView3LinearLayout = new LinearLayout(this);
		apGuideStep2NextButton1LinearLayout = new LinearLayout(this);	
		apGuideStep1NextButton1LinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);			
		apGuideStep2NextButton1LinearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);	
		
		addDeviceHeadTextView = new TextView(this);
		apGuideStep1TextView1 = new TextView(this);
		apGuideStep1EditText1 = new EditText(this);
		apGuideStep1TextView2 = new TextView(this);
		apGuideStep2TextView1 = new TextView(this);
		apGuideStep2TextView2 = new TextView(this);
		apGuideStep2EditText2 = new EditText(this);
		apGuideStep2TextView3 = new TextView(this);
		apGuideStep1NextButton = new Button(this);
		apGuideStep2NextButton = new Button(this);
		
		apGuideStep1NextButton.setText(getResources().getString(R.string.nextstep));
		apGuideStep2NextButton.setText(getResources().getString(R.string.nextstep));
		
		configTextView(apGuideStep1TextView1, w/5/2, w * 4 / 5, h_linear*2, 0, apGuideStep1TextView1LinearLayout, 1, 18);
		configEditText(apGuideStep1EditText1, w/5/2, w * 4 / 5, editHeight, 0, apGuideStep1EditText1LinearLayout, 1);
		configTextView(apGuideStep1TextView2, w/5/2, w * 4 / 5, h_linear*2, 0, apGuideStep1TextView2LinearLayout, 1, 18);
		configButtonV(apGuideStep1NextButton, 0, btnWidth, btnHeight, R.drawable.img_bg_button, apGuideStep1NextButton1LinearLayout, 1);
		
		apGuideStep1TextView1.setText(getResources().getString(R.string.tip1));
		apGuideStep1TextView2.setText(getResources().getString(R.string.tip2));
		
		configLinearLayout( apGuideStep1TextView1LinearLayout, h_linear, 0, apGuideStep1LinearLayout);
		configLinearLayout( apGuideStep1EditText1LinearLayout, 0, 0, apGuideStep1LinearLayout);
		configLinearLayout( apGuideStep1TextView2LinearLayout, 0, 0, apGuideStep1LinearLayout);
		configLinearLayout( apGuideStep1NextButton1LinearLayout, 0, 0, apGuideStep1LinearLayout);
		
		configTextView(apGuideStep2TextView1, w/5/2, w*1/5, h_linear, 0, apGuideStep2TextView1LinearLayout, 1, 18);

				
		ssidLayout = new RelativeLayout(this);
				
		// ssidLayout is a RelativeLayout so the SSID edit field can lie on top of the spinner;
		// configSpinner2 places the spinner first and the edit field is added after it, so the
		// field is drawn above.
		configSsidLayout(ssidLayout, 0, w * 3 / 5, h_linear, 0, apGuideStep2TextView1LinearLayout, 1);
		configSpinner2(spinner,0, w * 3 / 5, h_linear, 0, ssidLayout, 1);
		ssidEditText = new EditText(this);
		ssidEditText.setTextSize(14);
		
		
		// ssidEditText is h_linear narrower than the spinner it covers, so the rightmost h_linear pixels
		// of the spinner stay uncovered.
		LinearLayout.LayoutParams param123 = new LinearLayout.LayoutParams(w * 3 / 5-h_linear, h_linear);
		// A spinner choice copies its text into this field, and the user can also type a hidden
		// network's name here; apGuideStep2NextButton reads only this field.
		ssidLayout.addView(ssidEditText,param123);
		configTextView(apGuideStep2TextView2, w/5/2, w*1/5, h_linear, 0, apGuideStep2TextView2LinearLayout, 1, 18);
		
		configEditText(apGuideStep2EditText2, 0, w * 3 / 5, editHeight, 0, apGuideStep2TextView2LinearLayout, 1);
		configTextView(apGuideStep2TextView3, w/5, w * 3 / 5, h_linear*2, 0, apGuideStep2TextView3LinearLayout, 1, 18);
		configButtonV(apGuideStep2NextButton, 0, btnWidth, btnHeight, R.drawable.img_bg_button, apGuideStep2NextButton1LinearLayout, 1);
		
		apGuideStep2TextView1.setText("SSID");
		apGuideStep2TextView2.setText(getResources().getString(R.string.passwd));
		apGuideStep2TextView3.setText(getResources().getString(R.string.tip3));
		
		configLinearLayout( apGuideStep2TextView1LinearLayout, h_linear, 0, apGuideStep2LinearLayout);
		configLinearLayout( apGuideStep2TextView2LinearLayout, 0, 0, apGuideStep2LinearLayout);
		configLinearLayout( apGuideStep2TextView3LinearLayout, 0, 0, apGuideStep2LinearLayout);
		configLinearLayout( apGuideStep2NextButton1LinearLayout, 5, 0, apGuideStep2LinearLayout);
		
		Log.v("#####", "777**********777777");
		c = Calendar.getInstance();

		// Recomputed with the same value; the add-screen sizes below use it.
		h_linear = h / 14;
		configLayout(addDeviceLinearLayout, 0, 0, addDeviceLayout);
		configButtonV(addDeviceReturnButton, 0, btnBackWidth, btnBackHeight, R.drawable.buttonnextbutton, addDeviceTopBarLinearLayout, 1);
		configTextView(addDeviceHeadTextView, (w - titleWidth) / 2 - btnBackWidth, titleWidth, h_linear, 0, addDeviceTopBarLinearLayout, 1, 18);		
		addDeviceLayout.setBackgroundColor(0xFFFFFFFF);
		addDeviceHeadTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		addDeviceHeadTextView.setTextColor(Color.BLACK);
		configLinearLayout(addDeviceTopBarLinearLayout, 0, 0, addDeviceLinearLayout);
		addDeviceLinearLayout.addView(vAddDivider, lineParams);
		configLinearLayout(addDeviceMsgLinearLayout, 0, 0, addDeviceLinearLayout);
		// The add-method menu starts in the message area; the add flow later swaps it for the
		// form, the search list or the AP steps.
		createListView( toolDeviceListView,  0,  0, h % 14 + h_linear * 12, 0,  addDeviceMsgLinearLayout);
		toolDeviceListView.setDividerHeight(0);	 	
		
		createAccountNameTextView.setText(getResources().getString(R.string.name));
		createAccountUIDTextView.setText("UID");
		createAccountUserTextView.setText(getResources().getString(R.string.username));
		createAccountPasswdTextView.setText(getResources().getString(R.string.passwd));		
		
		lan_xiugai_lable_head.setText(getResources().getString(R.string.xiugaimima));
		lan_xiugai_lable_pwd.setText(getResources().getString(R.string.xiugaixinmima));
		lan_xiugai_lable_okpwd.setText(getResources().getString(R.string.xiugaiquedingmima));

		addDeviceHeadTextView.setText(getResources().getString(R.string.adddevice));
		configTextView(createAccountNameTextView, w / 10 / 2, w * 1 / 5, h_linear, 0, createAccountNameLinearLayout, 1, 14);
		configEditText(createAccountNameEditText, 0, w * 3 / 5 + w / 10 / 2, editHeight, 0, createAccountNameLinearLayout, 1);
		configTextView(createAccountUIDTextView, w / 10 / 2, w * 1 / 5, h_linear, 0, createAccountUIDLinearLayout, 1, 14);
		configEditText(createAccountUIDEditText, 0, w * 3 / 5 + w / 10 / 2, editHeight, 0, createAccountUIDLinearLayout, 1);
		configTextView(createAccountUserTextView, w / 10 / 2, w * 1 / 5, h_linear, 0, createAccountUserLinearLayout, 1, 14);
		configEditText(createAccountUserEditText, 0, w * 3 / 5 + w / 10 / 2, editHeight, 0, createAccountUserLinearLayout, 1);
		configTextView(createAccountPasswdTextView, w / 10 / 2, w * 1 / 5, h_linear, 0, createAccountPasswdLinearLayout, 1, 14);
		configEditText(createAccountPasswdEditText, 0, w * 3 / 5 + w / 10 / 2, editHeight, 0, createAccountPasswdLinearLayout, 1);		
		configButtonV(createAccountOkButton, 0, btnWidth, btnHeight, R.drawable.img_bg_button, addDeviceToolLinearLayout, 1);
		configButtonV(createAccountCancelButton, btnMarginLeft, btnWidth, btnHeight, R.drawable.img_bg_button, addDeviceToolLinearLayout, 1);		
		
		// The heading row spans the label plus the field width so the "change password" title runs
		// across the form.
		configTextView(lan_xiugai_lable_head, w / 10 / 2, w * 1 / 5+w*3/5 +w / 10 / 2, h_linear, 0, lan_xiugai_head_LinearLayout, 1, 14);  //标识头
		configTextView(lan_xiugai_lable_pwd, w / 10 / 2, w * 1 / 5, h_linear, 0, lan_xiugai_pwd_LinearLayout, 1, 14);//标识
		configEditText(lan_xiugai_edit_pwd, 0, w * 3 / 5 + w / 10 / 2, editHeight, 0, lan_xiugai_pwd_LinearLayout, 1);
		lan_xiugai_edit_pwd.setPadding(editPaddingLeft, 0, editPaddingLeft, 0);
		lan_xiugai_edit_okpwd.setPadding(editPaddingLeft, 0, editPaddingLeft, 0);
		configTextView(lan_xiugai_lable_okpwd, w / 10 / 2, w * 1 / 5, h_linear, 0, lan_xiugai_okpwd_LinearLayout, 1, 14);//右侧标识
		configEditText(lan_xiugai_edit_okpwd, 0, w * 3 / 5 + w / 10 / 2, editHeight, 0, lan_xiugai_okpwd_LinearLayout, 1);		
		
		createAccountNameEditText.setTextSize(14);//edit 字符大小
		createAccountUIDEditText.setTextSize(14);	
		createAccountUserEditText.setTextSize(14);
		createAccountPasswdEditText.setTextSize(14);
		createAccountOkButton.setText(getResources().getString(R.string.exit_ok));
		createAccountCancelButton.setText(getResources().getString(R.string.exit_cancel));
			
		apGuideStep1LinearLayout.setOrientation(LinearLayout.VERTICAL);
		apGuideStep2LinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		addDeviceInfoLinearLayout.setOrientation(LinearLayout.VERTICAL);
		configLinearLayout(createAccountNameLinearLayout, h_linear, 0, addDeviceInfoLinearLayout);
		configLinearLayout(createAccountUIDLinearLayout, 0, 0, addDeviceInfoLinearLayout);
		configLinearLayout(createAccountUserLinearLayout, 0, 0, addDeviceInfoLinearLayout);
		configLinearLayout(createAccountPasswdLinearLayout, 0, 0, addDeviceInfoLinearLayout);


		configLinearLayout(addDeviceToolLinearLayout, btnMarginTop, 0, addDeviceInfoLinearLayout);
		addDeviceTopBarLinearLayout.setBackgroundDrawable(grad2);
		addDeviceLayout.setVisibility(View.INVISIBLE);
		addDeviceLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		Log.v("#####", "777**********777777");
		accountinearLayout = new LinearLayout(this);
		account1LinearLayout = new LinearLayout(this);
		account2LinearLayout1 = new LinearLayout(this);
		account3LinearLayout2 = new LinearLayout(this);
		account4LinearLayout3 = new LinearLayout(this);
		account5LinearLayout3 = new LinearLayout(this);
		account6LinearLayout3 = new LinearLayout(this);
		account1TextView1 = new TextView(this);
		account2TextView1 = new TextView(this);
		account3TextView1 = new TextView(this);
		account4TextView1 = new TextView(this);
		account5TextView1 = new TextView(this);
		account1EditText1 = new EditText(this);
		account2EditText1 = new EditText(this);
		account3EditText1 = new EditText(this);
		account4EditText1 = new EditText(this);
		account5EditText1 = new EditText(this);
		accountOkButton = new Button(this);
		accountCancelButton = new Button(this);
		
		configLayout(accountinearLayout, 0, 0,accountInfoLayout);
		configLinearLayout(account1LinearLayout, 0, 0, accountinearLayout);
		configLinearLayout(account2LinearLayout1, 0, 0, accountinearLayout);
		configLinearLayout(account3LinearLayout2, 0, 0, accountinearLayout);
		configLinearLayout(account4LinearLayout3, 0, 0, accountinearLayout);
		configLinearLayout(account5LinearLayout3, 0, 0, accountinearLayout);
		configLinearLayout(account6LinearLayout3, 0, 0, accountinearLayout);
		
		accountinearLayout.setOrientation(LinearLayout.VERTICAL);	
		
		
		account1TextView1.setText(getResources().getString(R.string.oldusername));
		account2TextView1.setText(getResources().getString(R.string.oldpasswd));
		account3TextView1.setText(getResources().getString(R.string.newusername));
		account4TextView1.setText(getResources().getString(R.string.newpasswd));
		account5TextView1.setText(getResources().getString(R.string.newpasswd));
    
		configTextView(account1TextView1, w/5/2, w * 8 / 5 / 5, h_linear, 0, account1LinearLayout, 1, 18);
		configTextView(account2TextView1, w/5/2, w * 8 / 5 / 5, h_linear, 0, account2LinearLayout1, 1, 18);
		configTextView(account3TextView1, w/5/2, w * 8 / 5 / 5, h_linear, 0, account3LinearLayout2, 1, 18);
		configTextView(account4TextView1, w/5/2, w * 8 / 5 / 5, h_linear, 0, account4LinearLayout3, 1, 18);
		configTextView(account5TextView1, w/5/2, w * 8 / 5 / 5, h_linear, 0, account5LinearLayout3, 1, 18);
		configEditText(account1EditText1, 0, w * 3 / 5 + w / 10 / 2, h_linear, 0, account1LinearLayout, 1);
		configEditText(account2EditText1, 0, w * 3 / 5+ w / 10 / 2, h_linear, 0, account2LinearLayout1, 1);
		configEditText(account3EditText1, 0, w * 3 / 5 + w / 10 / 2, h_linear, 0, account3LinearLayout2, 1);
		configEditText(account4EditText1, 0, w * 3 / 5+ w / 10 / 2, h_linear, 0, account4LinearLayout3, 1);
		configEditText(account5EditText1, 0, w * 3 / 5+ w / 10 / 2, h_linear, 0, account5LinearLayout3, 1);	
        
		// Button widths are fractions of 3/5 of the screen. Example: w 1080 gives 648/5*2 + 648/25
		// = 258 + 25 = 283 pixels each.
		configButtonV(accountOkButton, w /5, w * 3 / 5/5*2+w * 3 / 5/5/5, h_linear, R.drawable.img_bg_button, account6LinearLayout3, 1);
		configButtonV(accountCancelButton,w * 3 / 5/5/5*3, w * 3 / 5/5*2+w * 3 / 5/5/5, h_linear, R.drawable.img_bg_button, account6LinearLayout3, 1);	
		
		accountOkButton.setText(getResources().getString(R.string.setting));
		accountCancelButton.setText(getResources().getString(R.string.exit_cancel));
		accountInfoLayout.setVisibility(View.INVISIBLE);
		
		Log.v("#####", "666666*********6666");
		recordTimeTopLinearLayout = new LinearLayout(this);
		recordTimeHeadTextView = new TextView(this);
		recordTimeReturnButton = new Button(this);
		recordTimeLinearLayout = new LinearLayout(this);
		configLayout(recordTimeLinearLayout, 0, 0, recordTimeLayout);
		recordTimeLinearLayout1 = new LinearLayout(this);
		recordTimeLinearLayout2 = new LinearLayout(this);
		recordTimeLinearLayout3 = new LinearLayout(this);
		recordTimeLinearLayout4 = new LinearLayout(this);
		recordTimeLinearLayout5 = new LinearLayout(this);
		recordTimeLinearLayout6 = new LinearLayout(this);
		recordTimeLinearLayout7 = new LinearLayout(this);
		recordTimeLinearLayout8 = new LinearLayout(this);
		recordTimeLinearLayout9 = new LinearLayout(this);
		recordTimeLinearLayout10 = new LinearLayout(this);
		recordTimeLinearLayout11 = new LinearLayout(this);
		configLinearLayout(recordTimeTopLinearLayout, 0, 0, recordTimeLinearLayout);
		recordTimeLinearLayout.setBackgroundColor(0);
		recordTimeLinearLayout.addView(vSettingDivider, lineParams);
		configLinearLayout(recordTimeLinearLayout7, 30, 0, recordTimeLinearLayout);
		configLinearLayout(recordTimeLinearLayout8, 0, 0, recordTimeLinearLayout);
		configLinearLayout(recordTimeLinearLayout9, 0, 0, recordTimeLinearLayout);
		configLinearLayout(recordTimeLinearLayout11, 0, 0, recordTimeLinearLayout);		
		configLinearLayout(recordTimeLinearLayout10, btnMarginTop, 0, recordTimeLinearLayout);
		configButtonV(recordTimeReturnButton, 0, btnBackWidth, btnBackHeight, R.drawable.buttonnextbutton, recordTimeTopLinearLayout, 1);
		configTextView(recordTimeHeadTextView, (w - titleWidth) / 2 - btnBackWidth, titleWidth, h_linear, 0, recordTimeTopLinearLayout, 1, 18);
		recordTimeTopLinearLayout.setBackgroundColor(0xFFFFFFFF);
		recordTimeHeadTextView.setText(getResources().getString(R.string.recordsetting));
		recordTimeHeadTextView.setTextColor(Color.BLACK);
		recordTimeHeadTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		recordTimeHeadTextView1 = new TextView(this);
		recordTimeHeadTextView2 = new TextView(this);
		recordTimeHeadTextView3 = new TextView(this);
		recordTimeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		Log.v("#####", "666666*********6666");
		configTextView(recordTimeHeadTextView1, w/5/2, w * 8 / 5 / 5, h_linear, 0, recordTimeLinearLayout1, 1, 18);
		configTextView(recordTimeHeadTextView2, 0, w * 8 / 5 / 5, h_linear, 0, recordTimeLinearLayout1, 1, 18);
		configTextView(recordTimeHeadTextView3, 0, w * 4 / 5 / 5, h_linear, 0, recordTimeLinearLayout1, 1, 18);
		recordTimeHeadTextView1.setText(getResources().getString(R.string.begintime));
		recordTimeHeadTextView2.setText(getResources().getString(R.string.endtime));
		recordTimeHeadTextView3.setText(getResources().getString(R.string.status));
		recordTimeHeadTextView1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		recordTimeHeadTextView2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		recordTimeHeadTextView1.setTextColor(Color.BLACK);
		recordTimeHeadTextView2.setTextColor(Color.BLACK);
		recordTimeHeadTextView3.setTextColor(Color.BLACK);
		recordTime1Button = new Button(this);
		recordTime2Button = new Button(this);
		recordTime3Button = new Button(this);
		recordTime4Button = new Button(this);
		recordTime5Button = new Button(this);
		recordTime6Button = new Button(this);
		recordTime7Button = new Button(this);
		recordTime8Button = new Button(this);
		recordTime1Button.setTextColor(Color.BLACK);
		recordTime2Button.setTextColor(Color.BLACK);
		recordTime3Button.setTextColor(Color.BLACK);
		recordTime4Button.setTextColor(Color.BLACK);
		recordTime5Button.setTextColor(Color.BLACK);
		recordTime6Button.setTextColor(Color.BLACK);
		recordTime7Button.setTextColor(Color.BLACK);
		recordTime8Button.setTextColor(Color.BLACK);

		recordTimeCheck1Button = new Button(this);
		recordTimeCheck2Button = new Button(this);
		recordTimeCheck3Button = new Button(this);
		recordTimeCheck4Button = new Button(this);
		
		// Each schedule row holds a start-time button, an end-time button and a mode toggle; the
		// toggles cycle the row through off, start-and-end and start-only.
		configButtonV(recordTime1Button, w / 5 / 2-20, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout2, 1);
		configButtonV(recordTime2Button, 10, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout2, 1);
		configButtonV(recordTimeCheck1Button, 10, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout2, 1);
		configButtonV(recordTime3Button, w / 5 / 2-20, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout3, 1);
		configButtonV(recordTime4Button, 10, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout3, 1);
		configButtonV(recordTimeCheck2Button, 10, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout3, 1);
		configButtonV(recordTime5Button, w / 5 / 2-20, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout4, 1);
		configButtonV(recordTime6Button, 10, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout4, 1);
		configButtonV(recordTimeCheck3Button, 10, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout4, 1);
		configButtonV(recordTime7Button, w / 5 / 2-20, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout5, 1);
		configButtonV(recordTime8Button, 10, w * 8 / 5 / 5, h_linear, R.drawable.img_bg_button, recordTimeLinearLayout5, 1);
		configButtonV(recordTimeCheck4Button, 10, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout5, 1);
		Log.v("#####", "666666*********6666");
		recordTimeCheck1ImageView = new ImageView(this);
		recordTimeCheck2ImageView = new ImageView(this);
		recordTimeCheck3ImageView = new ImageView(this);
		recordTimeCheck1TextView = new TextView(this);
		recordTimeCheck2TextView = new TextView(this);
		recordTimeCheck3TextView = new TextView(this);
		
		Log.v("#####", "5555*********5555555");
		// Legend row: the off, selected1 and selected2 icons match the toggle images for modes 0,
		// 1 and 2.
		configImageView(recordTimeCheck1ImageView, w / 5 / 2-20, h_linear * 2 / 3, h_linear * 2 / 3, 0, recordTimeLinearLayout6, 1);
		configTextView(recordTimeCheck1TextView, 0, w * 4 / 5 / 3 - h_linear * 2 / 3, h_linear, 0, recordTimeLinearLayout6, 1, 18);
		configImageView(recordTimeCheck2ImageView, 0, h_linear * 2 / 3, h_linear * 2 / 3, 0, recordTimeLinearLayout6, 1);
		configTextView(recordTimeCheck2TextView, 0, w * 4 / 5 / 3 - h_linear * 2 / 3, h_linear, 0, recordTimeLinearLayout6, 1, 18);
		configImageView(recordTimeCheck3ImageView, 0, h_linear * 2 / 3, h_linear * 2 / 3, 0, recordTimeLinearLayout6, 1);
		configTextView(recordTimeCheck3TextView, 0, w * 4 / 5 / 3 - h_linear * 2 / 3, h_linear, 0, recordTimeLinearLayout6, 1, 18);
		recordTimeCheck1ImageView.setImageResource(R.drawable.off);
		recordTimeCheck2ImageView.setImageResource(R.drawable.selected1);
		recordTimeCheck3ImageView.setImageResource(R.drawable.selected2);
		recordTimeCheck1TextView.setText(getResources().getString(R.string.close));
		recordTimeCheck2TextView.setText(getResources().getString(R.string.record));
		recordTimeCheck3TextView.setText(getResources().getString(R.string.capture));

		p720CheckBox = new Button(this);
		vgaCheckBox = new Button(this);
		qvgaCheckBox = new Button(this);
		moveDetectCheckBox = new Button(this);
		recordTimeP720TextView = new TextView(this);
		recordTimeVgaTextView = new TextView(this);
		recordTimeQvgaTextView = new TextView(this);
		moveDetectTextView = new TextView(this);
		recordTimeP720TextView.setText("HD(1280*720)");
		recordTimeVgaTextView.setText("VGA(640*480)");
		recordTimeQvgaTextView.setText("QVGA(320*240)");
		moveDetectTextView.setText(getResources().getString(R.string.movedetect));
		
		Log.v("#####", "5555*********5555555");
		configTextView(recordTimeP720TextView, w / 5 / 2-20, w*8*2 / 5 / 5, h_linear, 0, recordTimeLinearLayout7, 1, 18);
		configButtonV(p720CheckBox, 20, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout7, 1);
		configTextView(recordTimeVgaTextView, w / 5 / 2-20, w*8*2 / 5 / 5, h_linear, 0, recordTimeLinearLayout8, 1, 18);
		configButtonV(vgaCheckBox, 20, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout8, 1);
		configTextView(recordTimeQvgaTextView, w / 5 / 2-20, w*8*2 / 5 / 5, h_linear, 0, recordTimeLinearLayout9, 1, 18);
		configButtonV(qvgaCheckBox, 20, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout9, 1);
		Log.v("#####", "5555*********5555555");
		configTextView(moveDetectTextView, w / 5 / 2-20, w*8*2 / 5 / 5, h_linear, 0, recordTimeLinearLayout11, 1, 18);
		configButtonV(moveDetectCheckBox, 20, h_linear * 2 / 3, h_linear * 2 / 3, R.drawable.off, recordTimeLinearLayout11, 1);

		Log.v("#####", "666666*********6666");
		recordTimeOkButton = new Button(this);
		recordTimeCancelButton = new Button(this);		
		recordTimeOkButton.setText(getResources().getString(R.string.reset));
		recordTimeCancelButton.setText(getResources().getString(R.string.save));
		recordTimeLinearLayout10.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		configButtonV(recordTimeOkButton, 0, btnWidth, btnHeight, R.drawable.img_bg_button, recordTimeLinearLayout10, 1);
		configButtonV(recordTimeCancelButton, btnMarginLeft, btnWidth, btnHeight, R.drawable.img_bg_button, recordTimeLinearLayout10, 1);
		recordTimeLayout.setVisibility(View.INVISIBLE);

		Log.v("#####", "444444444******44444444");
		photoLinearLayout = new LinearLayout(this);
		photoTopLinearLayout = new LinearLayout(this);
		photoCenterLinearLayout = new LinearLayout(this);
		photoHeadTextView = new TextView(this);
		photoReturnButton = new Button(this);	
		photoListGridView = new GridView(this);
		photoBottomLinearLayout = new LinearLayout(this);
		photoDeleteButton = new Button(this);
		photoDownloadButton = new Button(this);
		configLayout(photoLinearLayout, 0, 0, photoLayout);
		Log.v("#####", "********");
		configButtonV(photoDeleteButton, 0, w/6, h_linear, R.drawable.buttondeletefile, photoBottomLinearLayout, 1);		
		Log.v("#####", "********");
		configButtonV(photoDownloadButton, w*2/3, w/6, h_linear, R.drawable.buttondownloadfile, photoBottomLinearLayout, 1);
		Log.v("#####", "********");
		configButtonV(photoReturnButton, 0, btnBackWidth, btnBackHeight, R.drawable.buttonnextbutton, photoTopLinearLayout, 1);
		Log.v("#####", "********");
		configTextView(photoHeadTextView, (w - titleWidth) / 2 - btnBackWidth, titleWidth, h_linear, 0, photoTopLinearLayout, 1, 18);
		photoHeadTextView.setText(R.string.myphoto);
		photoHeadTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		photoHeadTextView.setTextColor(Color.BLACK);	
		Log.v("#####", "********");
		// Uses h % h_linear as the remainder; with h 1860 and h_linear 132 that is 12, matching
		// the device list height.
		configGridView(photoListGridView, 0, w, h % h_linear + h_linear * 12, 0, photoCenterLinearLayout, 1);
		Log.v("#####", "444444444******44444444");
		photoListGridView.setNumColumns(3);	
		photoListGridView.setVerticalSpacing(15);
		photoListGridView.setHorizontalSpacing(15);
		photoListGridView.setGravity(Gravity.CENTER_HORIZONTAL);
		photoTopLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		configLinearLayout(photoTopLinearLayout, 0, 0, photoLinearLayout);
		photoLinearLayout.addView(vAlbumTopDivider, lineParams);
		
		photoCenterLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		configLinearLayout(photoCenterLinearLayout, 0, 0, photoLinearLayout);
		photoLinearLayout.addView(vAlbumBottomDivider, lineParams);
		configLinearLayout(photoBottomLinearLayout, 0, 0, photoLinearLayout);
		photoLinearLayout.setOrientation(LinearLayout.VERTICAL);
		photoLayout.setVisibility(View.INVISIBLE);
		photoTopLinearLayout.setBackgroundColor(0xFFFFFFFF);
		photoBottomLinearLayout.setBackgroundColor(0xFFFFFFFF);
		Log.v("#####", "444444444******44444444");
		// The GL view is built with the application context; it is placed at full width with a 4:3
		// height.
		videoShowView = new GL2JNIView(getApplication()); 
		videoShowViewLayout = new RelativeLayout(this);    
		configVedio(videoShowView, 0,0, w, w*video_h/video_w, videoShowViewLayout);
		Log.v("#####", "666666*********6666");
		lightButton = new Button(this);
		captureButton = new Button(this);
		recordButton = new Button(this);
		listenButton = new Button(this);
		talkButton = new Button(this);		
		videoTipTextView = new TextView(this);
		videoTipTextView_zaixian = new TextView(this);
		videoShowToolLayout = new LinearLayout(this);
		videoShowToolViewLayout = new RelativeLayout(this);
		// Spacing for the pad and tool rows. Example: w 1080, slice 8 gives gap (1080 - 675) / 6 =
		// 67 and gap1 (1080 - 540) / 5 = 108. Pad buttons are then (1080 - 270) / 4 = 202 wide and
		// 135 tall, and tool buttons (1080 - 335) / 4 = 186 square.
		int slice = 8;
		int gap = (w - w / slice * 5)/6;	
		int gap1 = (w - w / slice * 4) / 5;
		// -1 is MATCH_PARENT: the tool layer spans the width and the full usable height, with the
		// video layer added over it.
		configRelativeLayout2(videoShowToolViewLayout,0, 0, -1, h, videoControlLayout);
		configRelativeLayout2(videoShowViewLayout, 0, 0, -1, LayoutParams.WRAP_CONTENT, videoControlLayout);
		video_tip =new LinearLayout(this);	
		// The tip line sits just below the video, its top margin being the 4:3 video height.
		configLayout(video_tip, w*video_h/video_w, 0, videoShowToolViewLayout);
		videoShowViewLayout.setBackgroundColor(0);
		video_tip.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param_text2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); //宽，高 -1 -2
		param_text2.topMargin = 0; //距离上方距离
		video_tip.addView(videoTipTextView_zaixian, param_text2); //text
		videoTipTextView_zaixian.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);		
		videoTipTextView.setTextColor(Color.BLACK);
		videoTipTextView_zaixian.setTextColor(0xffff0000);
//VIDEO 菜单
		sd1 = new Button(this);
		// One ButtonListener below serves all twelve pad buttons; it tells them apart by identity.
		sd2 = new Button(this);
		sd3 = new Button(this);
		sd4 = new Button(this);
		sd5 = new Button(this);
		sd6 = new Button(this);
		sd7 = new Button(this);
		sd8 = new Button(this);
		sd9 = new Button(this);
		sda = new Button(this);
		sdb = new Button(this);
		sdc = new Button(this);
		ButtonListener b = new ButtonListener();
		sd1.setOnTouchListener(b);
		sd2.setOnTouchListener(b);
		sd3.setOnTouchListener(b);
		sd4.setOnTouchListener(b);
		sd5.setOnTouchListener(b);
		sd6.setOnTouchListener(b);
		sd7.setOnTouchListener(b);
		sd8.setOnTouchListener(b);
		sd9.setOnTouchListener(b);
		sda.setOnTouchListener(b);
		sdb.setOnTouchListener(b);
		sdc.setOnTouchListener(b);
		saodi1 = new LinearLayout(this);
		saodi2 = new LinearLayout(this);
		saodi3 = new LinearLayout(this);		
		// Rows are placed upward from the bottom of the screen. Example: h 1860, w 1080 puts the
		// first row at 1860 - 540 - 270 = 1050 pixels.
		configLayout(saodi1, h-w/slice*4-(w-w*video_h/video_w), 0, videoShowToolViewLayout);
		Log.v("#########", "33333333");
		createButton2(sd1, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s6_1 , saodi1);
		createButton2(sd2, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s2_1 , saodi1);
		createButton2(sd3, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s5_1 , saodi1);
		createButton2(sd4, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s8_1 , saodi1);
		configLayout(saodi2, h-w/slice*3-(w-w*video_h/video_w)/6*5, 0, videoShowToolViewLayout);
		createButton2(sd5, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s9_1 , saodi2);
		createButton2(sd6, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s4_1 , saodi2);
		createButton2(sd7, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s10_1 , saodi2);
		createButton2(sd8, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s3_1 , saodi2);
		configLayout(saodi3, h-w/slice*2-(w-w*video_h/video_w)/6*4, 0, videoShowToolViewLayout);
		createButton2(sd9, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s7_1 , saodi3);
		createButton2(sda, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s1_1 , saodi3);
		createButton2(sdb, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s11_1 , saodi3);
		createButton2(sdc, gap1/2, (w - gap1*5/2)/4, w/slice , R.drawable.s12_1 , saodi3);
//VIDEO 菜单 end
		configLayout(videoShowToolLayout, h-w/slice-(w-w*video_h/video_w)/6-w/slice/3*2, 0, videoShowToolViewLayout);
		createButton23(recordButton, gap/2, 0, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.rec1, videoShowToolLayout);
		createButton23(captureButton, gap/3, w/slice/2, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.buttoncapture, videoShowToolLayout);		
		createButton23(lightButton, gap/3, 0, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.lightoff, videoShowToolLayout);		
		createButton23(talkButton, gap/3, w/slice/2, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.mic_off, videoShowToolLayout);
		createButton23(listenButton, gap/3, 0, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.audiooff, videoShowToolLayout);
		videoShowViewLayout.setBackgroundColor(0xFF000000);
		videoShowToolLayout.setBackgroundColor(0);
		videoShowToolViewLayout.setBackgroundColor(0xFFFFFFFF);
		videoControlLayout.setVisibility(View.INVISIBLE);		
		
		videoSettingLinearLayout = new LinearLayout(this);
		videoSettingLinearLayout.setOrientation(LinearLayout.VERTICAL);	
		// Assigned to the menu list here, after items4 has been filled.
		MyAdapter2 listItemAdapter = new MyAdapter2(getApplicationContext(),items4);
		toolDeviceListView.setAdapter(listItemAdapter);
		// The settings bar starts at a 16:9 video height, w * 720 / 1280, for example 607 pixels
		// on a 1080-pixel width.
		configLayout(videoSettingLinearLayout, w*720/1280, 0, videoShowViewLayout);
		
		// All 16 notification slots start at -1.
		tongzhi_uid = new ArrayList<String>();
		tongzhi_num = new int[16];
		for(int i=0;i<16;i++){
			tongzhi_num[i]=-1;
		}
		strIPArray = new ArrayList<String>();
		deviceIDArray = new ArrayList<String>();
		strAccoutArray = new ArrayList<String>();
		devicePasswdArray = new ArrayList<String>();
		filenameList = new ArrayList<String>();
		filenameList1 = new ArrayList<String>();
		// Devices must be loaded before the client loop below, because that loop creates one
		// Client per entry of strIPArray. reloadDevice builds both list adapters from the loaded
		// data.
		loadDevice();
		reloadDevice();
		
		m_player = new PlayAudio();
		m_player.parent = this;
		m_player.init();
		m_player.start();
		m_recoder = new RecordAudio();
		m_recoder.parent = this;
		m_recoder.init();
		m_recoder.start();
		m_client = new Client[MAXCLIENTNUM];
		// Each saved device gets a started Client thread whose parent is this activity.
		for (int ic = 0; ic < strIPArray.size(); ic++) {
			m_client[ic] = new Client();
			m_client[ic].parent = this;
			m_client[ic].start();
			Log.v("****************", "****************");
		}
		// setConnectInfo is applied to at most MAXCLIENTNUM devices, matching the array size.
		int deviceCount = 0;
		if (deviceIDArray.size() > MAXCLIENTNUM) {
			deviceCount = MAXCLIENTNUM;
		} else {
			deviceCount = deviceIDArray.size();
		}
		for (int ic = 0; ic < deviceCount; ic++) {
			m_client[ic].setConnectInfo(ic, deviceIDArray.get(ic), strAccoutArray.get(ic), devicePasswdArray.get(ic));
		}
		getSDPath();
		
		// Starts run() as the pad-command pump and the jinruguankan thread that opens live views;
		// both loop forever and poll shared fields.
		new Thread(this).start();
		new Thread(new jinruguankan(this), "jinruguankan").start();
		
		Log.v("#####", "777**********777777");
	

		// Drag on the video picks a drive direction: on move, the largest of the four
		// displacements (down, up, left, right) from the touch-down point wins. Returning true
		// keeps the MOVE events coming.
		videoShowViewLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					shuiping=(int)event.getRawX();
					shuzhi=(int)event.getRawY();
					jiaodu=0;
					madaflag=0;
					break;

				case MotionEvent.ACTION_MOVE:
					//-5是为了防止醉简单的误动作
					if(shuiping-(int)event.getRawX()-5<=0&&(int)event.getRawX()-shuiping-5<=0&&
					   (int)event.getRawY()-shuzhi-5<=0&&shuzhi-(int)event.getRawY()<=5){
							break;
					}else if((int)event.getRawY()-shuzhi>shuzhi-(int)event.getRawY()&&
						     (int)event.getRawY()-shuzhi>(int)event.getRawX()-shuiping&&
						     (int)event.getRawY()-shuzhi>shuiping-(int)event.getRawX()){
						// Downward drag wins. Example: down at (500, 500), now at (510, 600): dy
						// 100 beats dx 10, so command 10. currentTmpCmd3 0 makes run() send it
						// once and clear it.
						madaflag = 4;
						currentCmd=10;
						currentTmpCmd=0;
						currentTmpCmd3=0;

					} else if (shuzhi-(int)event.getRawY() >(int)event.getRawY() - shuzhi &&
						     shuzhi-(int)event.getRawY() > (int) event.getRawX() - shuiping&& 
						     shuzhi-(int)event.getRawY() > shuiping - (int) event.getRawX()) {
						// Upward drag: command 2, the same code the sd2 pad button sends.
						madaflag = 14;
						currentCmd=2;
						currentTmpCmd=0;
						currentTmpCmd3=0;
					} else if (shuiping- (int)event.getRawX()  > (int)event.getRawX()- shuiping&&
						      shuiping- (int)event.getRawX()  >  (int)event.getRawY()- shuzhi&&
						      shuiping- (int)event.getRawX() > shuzhi-(int)event.getRawY()) {
						// Leftward drag: command 5, as sd5.
						madaflag =3;
						currentCmd=5;
						currentTmpCmd=0;
						currentTmpCmd3=0;
					} else if((int)event.getRawX()-shuiping>shuiping - (int)event.getRawX() && 
							  (int)event.getRawX()-shuiping > (int)event.getRawY()-shuzhi &&
							  (int)event.getRawX()-shuiping> shuzhi-(int)event.getRawY()) { 					
						// Rightward drag: command 7, as sd7.
						madaflag = 15;
						currentCmd=7;
						currentTmpCmd=0;
						currentTmpCmd3=0;
					}			
					Log.v("dir ="+Integer.toString(madaflag),"STEPS = "+Integer.toString(jiaodu));
					break;

				case MotionEvent.ACTION_UP:
					if(hengpin==0){
					}
					break;
				}

				return true;
			}
		});
		
		addDeviceButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
			//点击添加摄像	
				addDeviceLayout.setVisibility(View.VISIBLE);
				deviceListLayout.setVisibility(View.INVISIBLE);
			}
		});	
	
		// Back to the device list tab: the album list is removed from the table area and the
		// device list added at the same height.
		deviceListButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isDeviceList == 0) {
					isDeviceList = 1;
					int h_linear = h / 14;
					deviceListHeadTextView.setText(getResources().getString(R.string.mydevice));						
					addDeviceButton.setVisibility(View.VISIBLE);
					deviceListButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2a));
					deviceAlbumButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b3));
					deviceListTableLinearLayout.removeView(deviceSettingListView);
					createListView(deviceListView, 0, 0,h % 14 + h_linear * 12,0, deviceListTableLinearLayout);						
				}
			}
		});
		
		// Album tab: the same table area shows deviceSettingListView, whose rows carry file
		// counts; the add button is hidden.
		deviceAlbumButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isDeviceList == 1) {
					isDeviceList = 0;
					int h_linear = h / 14;
					addDeviceButton.setVisibility(View.INVISIBLE);
					deviceListHeadTextView.setText(getResources().getString(R.string.myphoto));
					deviceListButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
					deviceAlbumButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b3a));					
					deviceListTableLinearLayout.removeView(deviceListView);	
					createListView(deviceSettingListView, 0, 0,h % 14 + h_linear * 12,	0, deviceListTableLinearLayout);							
				} 
			}
		});
		
		// Queues the selected remote files for download. It needs mounted external storage, makes
		// the album folder and the device subfolder, and deletes any local file with the same name
		// so a partial old copy is not reused.
		photoDownloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean sdCardExist = Environment.getExternalStorageState() .equals(Environment.MEDIA_MOUNTED);
				
				if (!sdCardExist) {
					showToast(getString(R.string.tip4));
				} else {
					ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + "Robot Net";
					File dirFirstFile = new File(ALBUM_PATH);
					// Both branches append the same device subfolder; they differ only in whether
					// the base folder had to be created first.
					if (!dirFirstFile.exists()) {
						dirFirstFile.mkdir();
						ALBUM_PATH += File.separator + strIPArray.get(m_currentSelectedView) + "_"+ deviceIDArray.get(m_currentSelectedView) + File.separator;
						File dirFirstFile1 = new File(ALBUM_PATH);
						if (!dirFirstFile1.exists()) {
							dirFirstFile1.mkdir();
						}
					} else {
						ALBUM_PATH += File.separator + strIPArray.get(m_currentSelectedView) + "_"+ deviceIDArray.get(m_currentSelectedView) + File.separator;
						File dirFirstFile1 = new File(ALBUM_PATH);
						if (!dirFirstFile1.exists()) {
							dirFirstFile1.mkdir();
						}
					}	
					downloadList = new ArrayList<String>();	
					// fileSelected is indexed by position in filenameList, so the list must
					// stay under 30000 entries. Each entry flagged 1 is reset to 0. Any local file
					// of the same name under ALBUM_PATH is deleted, and the name is queued in
					// downloadList.
					for(int i=0; i < filenameList.size();i++){
						// Marks are cleared as they are read, so a later download starts with no
						// selection.
						if(fileSelected[i] == 1) {
							fileSelected[i]= 0;
							
							String pp = filenameList.get(i); 
							file=ALBUM_PATH;
						    file = file+"/"+pp;
							textfile=new File(file);
							if(textfile.exists()){
								textfile.delete();
							}					 
							downloadList.add(filenameList.get(i));
						}
					}
				
					// showDialog(1) builds the dialog once through onCreateDialog and calls
					// onPrepareDialog on every show; onPrepareDialog starts the download thread.
					if(downloadList.size()>0){
						showDialog(1);
					}

				}				
			}
		});

		// A later setOnClickListener on the same button replaces this empty listener.
		createAccountCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		recordTimeCheck1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime1();
			}
		});
		recordTimeCheck2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime2();
			}
		});
		recordTimeCheck3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime3();
			}
		});
		recordTimeCheck4Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime4();
			}
		});
		p720CheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordCheck1();
			}
		});
		vgaCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordCheck2();
			}
		});
		qvgaCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRecordCheck3();
			}
		});
		
		// Changes a device's login. All five fields must be filled and the two new passwords must
		// match; otherwise nothing happens and no message is shown. The request goes as
		// "olduser/oldpass/newuser/newpass", and a return of 1 counts as success.
		accountOkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				String user=account1EditText1.getText().toString();
				String passwd=account2EditText1.getText().toString();
				String user2=account3EditText1.getText().toString();
				String passwd2=account4EditText1.getText().toString();
				String passwd3=account5EditText1.getText().toString();				
				if(user.equals("")||passwd.equals("")||user2.equals("")||passwd2.equals("")||passwd3.equals("")){
					
				}else{
					if(passwd3.equals(passwd2)){					
						String userPasswdString=user+ "/"+passwd+ "/"+user2+ "/"+passwd2; 
						if(m_client[m_currentSelectedView].setNewUserAndPasswd(userPasswdString) == 1) {
							deviceListLayout.setVisibility(View.VISIBLE);
							accountInfoLayout.setVisibility(View.INVISIBLE);
							showToast(getString(R.string.settingsuc));
						} else 
							showToast(getString(R.string.settingerror));						
					}
				}
			}
		});

		accountCancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {					
					deviceListLayout.setVisibility(View.VISIBLE);
					accountInfoLayout.setVisibility(View.INVISIBLE);
				}
			});

		// Cancels the add form: the form is swapped back for the menu list, the step resets to 0
		// and the device file is saved.
		createAccountCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
				int h_linear = h / 14;
				currentStutas = 0;
				
				createListView(toolDeviceListView, 0, 0, h % 14 + h_linear * 12, 0, addDeviceMsgLinearLayout);
				saveDevice();
				addDeviceLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);

				// 隐藏软键盘
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null) {
					View v2 = getCurrentFocus(); // 获取当前获得了焦点的控件
					if (v2 != null) {
						IBinder windowToken = v2.getApplicationWindowToken(); // 获得该控件的WindowToken
						im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS); // 利用InputMethodManager来隐藏输入法
					}
				}
			}
		});
				
		// The save button is enabled only once the UID field holds 20 or more characters. Example:
		// a 19-character UID leaves it disabled.
		createAccountUIDEditText.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (createAccountUIDEditText.getText().length() >= 20) {
					createAccountOkButton.setEnabled(true);
				} else {
					createAccountOkButton.setEnabled(false);
				}

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		// Saves the add or edit form. New devices are appended to the four lists; edited ones
		// replace their index. An optional password change goes to the device first, and if it
		// fails nothing is stored.
		createAccountOkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)  //点击添加摄像头
			{
				String name=createAccountNameEditText.getText().toString();
				String UID=createAccountUIDEditText.getText().toString();
				String user=createAccountUserEditText.getText().toString();
				String passwd=createAccountPasswdEditText.getText().toString();
				
				String pwd=lan_xiugai_edit_pwd.getText().toString();
				String okpwd=lan_xiugai_edit_okpwd.getText().toString();
				// The change request keeps the user name as both old and new user:
				// "user/oldpass/user/newpass".
				String userPasswdString=user+ "/"+passwd+ "/"+user+ "/"+pwd;
				
				// Name and password are required; when either is empty the form just stays open
				// with no message.
				if(name.equals("")||passwd.equals("")){
					
				}else{
				 if(isAddDevice==-1){
					 // Checks run in order. An empty name or password shows a tip. Exactly one of
					 // the two new-password fields filled is an error: && binds before ||, so the
					 // condition is an exclusive-or of their emptiness. Two filled fields must be
					 // equal.
					 if(passwd.equals("")||name.equals("")){
						 showToast(getString(R.string.noyuanshimima));
						 return;
					 }else if(!okpwd.equals("") && pwd.equals("")||okpwd.equals("")&&!pwd.equals("")){
						 showToast(getString(R.string.xiugailiangcicuowu));
						 return;
					 }else if(!pwd.equals("")&&!okpwd.equals("")){
						 if(!pwd.equals(okpwd.toString())){
							 showToast(getString(R.string.xiugailiangcicuowu));
							 return;
						 }else{
							 // A new device takes slot strIPArray.size(), the next free client,
							 // which is created and started if that slot is null. Its password
							 // changes without a live connection, and the new password is stored
							 // on success.
							 int i =strIPArray.size();
							if(null == m_client[strIPArray.size()]){
								m_client[i] = new Client();
								m_client[i].parent =MainActivity.this;
								m_client[i].start();
							}
							int ret = m_client[strIPArray.size()].setNew_noconn(UID, user, passwd,userPasswdString); 
							if(ret==-1){
								showToast(getString(R.string.xiugaicuowu));
								return;
					 		}else{			
								passwd=pwd;
					 		}
					 	}
					 }
					 // The four lists grow together so index i stays one device.
					 strIPArray.add(name);
					 deviceIDArray.add(UID);
					 strAccoutArray.add(user);		
					 devicePasswdArray.add(passwd);
				 }else{					 
					 // Edit path; the password rows only exist when fs is 1, so the change is
					 // attempted only then.
					 if(passwd.equals("")||name.equals("")){
						 showToast(getString(R.string.noyuanshimima));
						 return;
					 }else{
						 if(fs==1){
							 if(!okpwd.equals("") && pwd.equals("")||okpwd.equals("")&&!pwd.equals("")){
								 showToast(getString(R.string.xiugailiangcicuowu));
								 return;
							 }else if(!okpwd.equals("")&&!pwd.equals("")){
								 if(!okpwd.equals(pwd.toString())){
									 showToast(getString(R.string.xiugailiangcicuowu));
									 return;
								}else{
									 // If the client is not connected, it is paused with zhanting
									 // and the change goes through setNew_noconn. If it is
									 // connected, the typed old password must equal the stored one
									 // before setNewUserAndPasswd runs.
									 if(m_client[isAddDevice].isConnected==0){									 		
										 m_client[isAddDevice].zhanting();
										 int ret = m_client[isAddDevice].setNew_noconn(UID, user, passwd,userPasswdString); 
										 if(ret==-1){
											 showToast(getString(R.string.xiugaicuowu));
											 return;
										 }else{											 
											 passwd=pwd;
										 }
									 }else{
										 if(devicePasswdArray.get(isAddDevice).equals(passwd)){
											 int sd = m_client[isAddDevice].setNewUserAndPasswd(userPasswdString);
											 if(sd==-1){
												 showToast(getString(R.string.xiugaicuowu));
												 return;
									 		 }else{
												 passwd=pwd;
									 		 }	
										 }else{
											 showToast(getString(R.string.xiugaicuowu));
											 return;
										 }
									}
								}
						    }
						 }					
						// Remove and insert at the same index so the other devices keep their
						// positions and clients.
						strIPArray.remove(isAddDevice);
						deviceIDArray.remove(isAddDevice);
						strAccoutArray.remove(isAddDevice);
						devicePasswdArray.remove(isAddDevice);
						
						strIPArray.add(isAddDevice,name);
						deviceIDArray.add(isAddDevice,UID);
						strAccoutArray.add(isAddDevice,user);
						devicePasswdArray.add(isAddDevice,passwd);
					}
				 }
				 
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null) {
					View v2 = getCurrentFocus(); // 获取当前获得了焦点的控件
					if (v2 != null) {
						IBinder windowToken = v2.getApplicationWindowToken(); // 获得该控件的WindowToken
						im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS); // 利用InputMethodManager来隐藏输入法
					}
				}				
				// The list rows are rebuilt before the file is written, so both reflect the new
				// entry.
				reloadDevice();
				addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
				int h_linear = h / 14;
				currentStutas = 0;		
				
				createListView(toolDeviceListView, 0, 0, h_linear * 12 + h % 14,0, addDeviceMsgLinearLayout);
				saveDevice();
				// A new device's client is created if needed, stopped and given the new data; an
				// edited device's client is restarted the same way so it reconnects with the new
				// data.
				if(isAddDevice==-1){
					int ii=strIPArray.size()-1;
					if(null == m_client[ii]){
						m_client[ii] = new Client();
						m_client[ii].parent = MainActivity.this;
						m_client[ii].start();
					}
					Log.v("#####", Integer.toString(ii));			
					m_client[ii].stopConnectInfo();
					m_client[ii].stop_conn();
					m_client[ii].stopClient();
					m_client[ii].setConnectInfo(ii, deviceIDArray.get(ii), strAccoutArray.get(ii), devicePasswdArray.get(ii));
					Log.v("#####2", " == null");
				}else{
					m_client[isAddDevice].stopConnectInfo();
					m_client[isAddDevice].stop_conn();
					m_client[isAddDevice].stopClient();
					m_client[isAddDevice].setConnectInfo(isAddDevice, deviceIDArray.get(isAddDevice), strAccoutArray.get(isAddDevice), devicePasswdArray.get(isAddDevice));			
				}
				addDeviceLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);				
				}
			}
		});

		// This button carries the reset label and asks to factory-reset the device through
		// dialog_fuwei.
		recordTimeOkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				dialog_fuwei(MainActivity.this);
			}
		});

		// This button carries the save label: it validates the schedule and sends it only if
		// checkRecordTime returns 0; a return of 0 from setRecordInfo counts as success.
		recordTimeCancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				if (checkRecordTime() == 1) {
					AlertDialog.Builder builder =new AlertDialog.Builder(MainActivity.this);
		            builder.setIcon(android.R.drawable.ic_dialog_info);
		            builder.setTitle(getApplicationContext().getResources().getString(R.string.exit_tip));
		            builder.setMessage(getApplicationContext().getResources().getString(R.string.settingtimeerror));
		            builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.exit_ok), null); 
		            builder.create().show();
				} else {
					if(m_client[m_currentSelectedView].setRecordInfo(recordtime,moveDetecton) == 0) { 
						showToast(getApplicationContext().getResources().getString(R.string.settingsuc));
					} else { 
						showToast(getApplicationContext().getResources().getString(R.string.settingerror));
					}
					recordTimeLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		captureButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//拍照
				bitmapBuf = new byte[2764860];
				// getBitmapBuffer fills the buffer with the encoded current frame and returns its
				// length, which is what decodeByteArray reads.
				int length = JNIInterface.getBitmapBuffer(0, bitmapBuf, video_w, video_h);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				tmpBitmap = BitmapFactory.decodeByteArray(bitmapBuf,0,length, options);
				
				new Thread(){ 
					public void run(){
						try{
							saveBitmap3(tmpBitmap);
						}catch(IOException e){
							
						}
								
					}								
				}.start();
				
				// The file is written on a separate thread so the UI is not blocked; the shutter
				// sound plays right away.
				playSounds(3, 1);
			}
		});
		
		listenButton.setOnClickListener(new View.OnClickListener() {						
			public void onClick(View v) {
				if(bofangshengyin_on ==0){
					// Audio off to on: the start command goes out first. If talk was on it is
					// stopped, and flag1_ remembers to restart talk when audio is turned off
					// again.
					int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
					int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);
	        		if (ret < 0) { 
	        				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	        		} else {
	        			bofangshengyin_on = 1;
	        			listenButton.setBackgroundResource(R.drawable.audioon);
	        			if(talkon ==1){
        					flag1_=1;
	        				Log.v("@##@#355","ddddddddd");
	        				int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;//关闭对讲
	        				int ret1 = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTOP, new byte[8], 8);
		        			if (ret1 < 0) { 
							System.out.printf("start_ipcam_stream failed[%d]\n", ret);
		        			} else if(m_client[m_currentSelectedView].stop_speak()) {
		        				talkon=0;
		        				talkButton.setBackgroundResource(R.drawable.mic_off);
		        			}	
	        			}
	        		
	        		}
					
				}else{
					//关闭声音
					int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0301;
					// Audio on to off; if flag1_ shows that this toggle had stopped talk, talk is
					// started again and the icon updated.
					int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTOP, new byte[8], 8);
	        		if (ret < 0) { 
	        				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	        		} else {
	        				bofangshengyin_on = 0;
	        				listenButton.setBackgroundResource(R.drawable.audiooff);
	        				if(flag1_==1){
	        					flag1_=0;
		        				Log.v("@##@#3","ddddddddd");
		        				int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;//开启对讲
		        				int ret2 = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTART, new byte[8], 8);
		        				Log.v("$$$$$$$$$$$$","555555555555");
			        			if (ret2 < 0) { 
							System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			        			} else {
			        				Log.v("@##777@","12");
			        				if(m_client[m_currentSelectedView].star_speak()) {
			        					talkon=1;
			        					talkButton.setBackgroundResource(R.drawable.mic_on);
			        				} else {
			        					Log.v("@##88888888@","12");
			        				}
			        			}	
	        				}
	        			
	        		}
				}
			}
		});
		
		talkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// Talk off to on: after star_speak succeeds, device audio is turned off if it was
				// playing, and flag_ records that so stopping talk restores it.
				if(talkon==0){//对讲
        				Log.v("@##@#3","ddddddddd");
        				int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x0350;//开启对讲
        				int ret2 = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTART, new byte[8], 8);
        				Log.v("$$$$$$$$$$$$","555555555555");
	        			if (ret2 < 0) { 
					System.out.printf("start_ipcam_stream failed[%d]\n", ret2);
	        			} else {
	        				Log.v("@##777@","12");
	        				if(m_client[m_currentSelectedView].star_speak()) {//对讲开启
	        					talkon=1;
	        					talkButton.setBackgroundResource(R.drawable.mic_on);
	        					if(bofangshengyin_on == 1){
		        					flag_=1;
		        					int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x0301;
		        					int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTOP, new byte[8], 8);
		        	        		if (ret < 0) { 
		        	        				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
		        	        		} else {
		        	        				bofangshengyin_on = 0;
		        	        				listenButton.setBackgroundResource(R.drawable.audiooff);
		        	        		}
	        					}else{
	        						Log.v("@##9999999999999@","12");
	        					}
	        				} else {
	        					Log.v("@##88888888@","12");
	        				}
	        			}			
				} else {
        				// Talk on to off; if flag_ shows audio was stopped for talk, audio is
        				// started again and flag_ cleared.
        				Log.v("@##@#355","ddddddddd");
        				int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;//关闭对讲
        				int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTOP, new byte[8], 8);
	        			if (ret < 0) { 
						System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	        			} else if(m_client[m_currentSelectedView].stop_speak()) {
	        				talkon=0;
	        				talkButton.setBackgroundResource(R.drawable.mic_off);
	        				if(flag_==1){
	        					Log.v("shengyinmeiy kaiqi1","k");
	        					int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
	        					int ret1 = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);
	        		        	if (ret1 < 0) { 
	        		        			Log.v("shengyinmeiy kaiqi2","k");
	        		        			System.out.printf("start_ipcam_stream failed[%d]\n", ret1);
	        		        	} else {
	        		        		bofangshengyin_on = 1;
									listenButton.setBackgroundResource(R.drawable.audioon);
	        		        	}
	        		        	Log.v("shengyinmeiy kaiqi3","k");
	        		        	flag_ = 0;
	        				}else{
	        					Log.v("shengyinmeiy kaiqi2","k");
	        				}
	        			}
				}
			}
		});
		
		lightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					//点击开灯关灯	
					if(ledon == 1) {
						ledon = 0;	
					} else {
						ledon = 1;
					}
					// Datajava2c.changeData packs command type 3 with the new light state into buf
					// and returns the byte count that sendControlData uses.
					byte[] buf = new byte[200];
					int[] buf2 = new int[200];
					int ret = Datajava2c.changeData(3, buf, "124", buf2, ledon);
					
					m_client[m_currentSelectedView].sendControlData(ret,buf);
			}
		});
		
		recordButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				//录像按钮
				if(!hasSDCard){
					// Without an SD card on the device, recording cannot start, so only a tip is
					// shown.
					showToast(getResources().getString(R.string.tip4));
				}else{		
					if(recordon == 1) {
						recordon = 0;
						playSounds(2, 1);
						recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rec1));
					} else {
						recordon = 1;
						playSounds(1, 1);
						recordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rec));
					}
				// Stays unclickable until msgHandler case 1 reports the device's real state and
				// re-enables it.
				recordButton.setClickable(false);
					
				// Command type 1 carries the new record state; the button icon changes before the
				// device replies.
				byte[] buf = new byte[200];
				int[] buf2 = new int[200];
				int ret = Datajava2c.changeData(1, buf, "123", buf2, recordon);
				
				m_client[m_currentSelectedView].sendControlData(ret,buf);
				}
			}
		});

	

		// AP step 1 to step 2: step 100 lets the return button go back, and the SSID spinner is
		// filled from the latest scan.
		apGuideStep1NextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentStutas = 100;
				addDeviceMsgLinearLayout.removeView(apGuideStep1LinearLayout);
				configLinearLayout(apGuideStep2LinearLayout, 0, 0, addDeviceMsgLinearLayout);
				
				getWifiSSID();
			}
		});
		
		apGuideStep2NextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The keyboard is hidden first; an empty SSID leaves the step open.
				String ssid=ssidEditText.getText().toString();
				String passwd=apGuideStep2EditText2.getText().toString();
				
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null) {
					View v2 = getCurrentFocus(); // 获取当前获得了焦点的控件
					if (v2 != null) {
						IBinder windowToken = v2.getApplicationWindowToken(); // 获得该控件的WindowToken
						im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS); // 利用InputMethodManager来隐藏输入法
					}
				}
				
					
				if(ssid.equals("")){
					
				}else{
					addDeviceMsgLinearLayout.removeView(apGuideStep2LinearLayout);
					int h_linear = h / 14;
					// The Wi-Fi settings go to native code as one string, "sta/<ssid>/<password>",
					// for example "sta/MyWifi/abc12345". The SSID comes from ssidEditText, the edit field
					// laid over the spinner.
					JNIInterface.setApInfo("sta/"+ssid+"/"+passwd);
					// After sending, the wizard closes and the menu list is restored for next
					// time.
					currentStutas = 0;
					addDeviceLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
					addDeviceMsgLinearLayout.removeView(apGuideStep1LinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.adddevice));
					createListView(toolDeviceListView, 0, 0, h % 14 + h_linear * 12,0, addDeviceMsgLinearLayout);
				}
			}
		});

		deviceSettingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The album tab's row click selects the device, lists its local PNG snapshots at
				// quarter size (inSampleSize 4) into lstImageItem, then posts 333, which appends
				// the device's file list and builds the grid.
				if(m_client[position].isConnected == 0){
				}
				m_currentSelectedView = position;
				filenameList.clear();
				filenameList1.clear();
				lstImageItem.clear();
				String pp = Environment.getExternalStorageDirectory() + File.separator + "Robot Net";
				ALBUM_PATH = pp+File.separator+ strIPArray.get(m_currentSelectedView)+"_"+deviceIDArray.get(m_currentSelectedView) + File.separator;
				File root = new File(ALBUM_PATH);		
				File[] files = root.listFiles();
				if (files != null) {
					for (File f : files) {								
						HashMap<String, Object> map = new HashMap<String, Object>();

						// The type is taken from the last three characters of the name, so only
						// files ending in "png" are listed here.
						if(f.getName().substring(f.getName().length()-3).equals("png")){
							map.put("ItemText", f.getName());

								BitmapFactory.Options option = new BitmapFactory.Options();
					            option.inSampleSize = 4;
								Bitmap bm = BitmapFactory.decodeFile(ALBUM_PATH+f.getName(),option);
								Log.v("@@#2345#",ALBUM_PATH+f.getName());			

							map.put("ItemImage", bm);
							lstImageItem.add(map);								
						}						
					}
				}
				Log.v("lstImageItem.size();", ""+lstImageItem.size());
				
				// Posted rather than called so the grid is built on a later pass of the main loop,
				// after the lists above are ready.
				MessageNotification2(333,0, 0);

				photoLayout.setVisibility(View.VISIBLE);
				deviceListLayout.setVisibility(View.INVISIBLE);
			}

		});

		deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				//点击每一个摄像头进入观看
				position = position - 1;
				// Positions are shifted down by one before use, so the first row position maps to
				// nothing and the next to device 0. The stream itself opens on the jinruguankan
				// thread, which polls the flag set here.
				if (position >= 0) {
					m_currentSelectedView = position;	
					jinruguankan_flag=1;
					jinruguankan_i=position;
				}
			}
		});
		moveDetectCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				if (moveDetecton == 1) {
					moveDetecton = 0;
					moveDetectCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
				} else {
					moveDetecton = 1;
					moveDetectCheckBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectyes));
				}
			}
		});

		// Touching the form hides the keyboard for each of its edit fields; returning true
		// consumes the touch.
		addDeviceInfoLinearLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent arg1) {
				((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(lan_xiugai_edit_pwd.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

				((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(lan_xiugai_edit_okpwd.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

				((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(createAccountNameEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

				((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(createAccountUIDEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

				((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(createAccountUserEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

				((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(createAccountPasswdEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

				return true;
			}
		});	
		addDevicegxButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			//添加摄像头 点击刷新按钮
				
				JNIInterface.searchDevice();
				// Search results arrive through msgHandler case 3, posted 2000 ms later, which
				// also closes this dialog.
				myDialog = ProgressDialog.show(MainActivity.this,"",getText(R.string.loaduid));
				myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				Message msg = msgHandler.obtainMessage();
				msg.arg1 = 3;
				msgHandler.sendMessageDelayed(msg, 2000);
			}
		});

		addDeviceReturnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
			//添加摄像头 点击返回按钮
				if (currentStutas == 0) {
					// Step 0 leaves the add screen. Each other step restores the view of its
					// parent step and sets currentStutas to match: 100 and 6 go to AP step 1, 1,
					// 2, 4 and 12 to the menu (12 also leaves the screen), 5 to the search list
					// with its refresh button, 7 to AP step 2 and 8 to the search list.
					addDeviceLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
				} else if (currentStutas == 100) {
					currentStutas = 4;			
					addDeviceMsgLinearLayout.removeView(apGuideStep2LinearLayout);
					configLinearLayout(apGuideStep1LinearLayout, 0, 0, addDeviceMsgLinearLayout);				
				} else if (currentStutas == 1) {
					addDeviceTopBarLinearLayout.removeView(addDevicegxButton);	
					currentStutas = 0;
					int h_linear = h / 14;				
					currentStutas = 0;
					isAddDevice=-1;

					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.adddevice));
					addDeviceMsgLinearLayout.removeView(toolDeviceListView);
					addDeviceMsgLinearLayout.removeView(searchDeviceListView);
					createListView(toolDeviceListView, 0, 0, h % 14 + h_linear * 12, 0, addDeviceMsgLinearLayout);
				} else if (currentStutas == 2) {
					currentStutas = 0;
					int h_linear = h / 14;
					addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
					createListView(toolDeviceListView, 0, 0, h_linear * 12 + h % 14, 0,addDeviceMsgLinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.adddevice));
				} else if (currentStutas == 3) {
					currentStutas = 0;
				} else if (currentStutas == 4) {
					currentStutas = 0;
					int h_linear = h / 14;
					addDeviceMsgLinearLayout.removeView(apGuideStep1LinearLayout);
					createListView(toolDeviceListView, 0, 0, h_linear * 12 + h % 14, 0, addDeviceMsgLinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.adddevice));

				} else if (currentStutas == 5) {
					int h_linear = h / 14;	
					configButtonV(addDevicegxButton,(w-titleWidth)/2-btnBackWidth, btnBackWidth, btnBackHeight, R.drawable.shuaxin1, addDeviceTopBarLinearLayout, 1);
					currentStutas = 1;
					addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
					addDeviceMsgLinearLayout.removeView(searchDeviceListView);
					createListView(searchDeviceListView, 0, 0, h % 14 + h_linear * 12, 0, addDeviceMsgLinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.searchdevice));
				} else if (currentStutas == 6) {
					currentStutas = 4;
					addDeviceMsgLinearLayout.removeView(apGuideStep2LinearLayout);
					configLinearLayout(apGuideStep1LinearLayout, 0, 0, addDeviceMsgLinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.apconnection));
				} else if (currentStutas == 7) {
					currentStutas = 6;
					addDeviceMsgLinearLayout.removeView(searchDeviceListView);
					configLinearLayout(apGuideStep2LinearLayout, 0, 0, addDeviceMsgLinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.apconnection));
				} else if (currentStutas == 8) {
					addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
					int h_linear = h / 14;
					currentStutas = 7;					
					createListView(searchDeviceListView, 0, 0, h % 14 + h_linear * 12, 0, addDeviceMsgLinearLayout);					
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.searchdevice));
				} else if (currentStutas == 12) {
					int h_linear = h / 14;
					currentStutas = 0;
					addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
					createListView(toolDeviceListView, 0, 0, h_linear * 12 + h % 14, 0,addDeviceMsgLinearLayout);
					addDeviceLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.adddevice));
				}
			}
		});

		searchDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Search result tapped in step 1. The form opens with default values, then, if the
				// UID is already saved, with that device's data, and isAddDevice is set to its
				// index so saving edits it in place.
				if (currentStutas == 1)//添加摄像头
				{	
					addDeviceTopBarLinearLayout.removeView(addDevicegxButton);	
					currentStutas = 5;

					addDeviceMsgLinearLayout.removeView(searchDeviceListView);
					createAccountUIDEditText.setText(JNIInterface.getDeviceUID(position));
					configLinearLayout(addDeviceInfoLinearLayout, 0, 0, addDeviceMsgLinearLayout);
					addDeviceHeadTextView.setText(getResources().getString(R.string.adddevice));
					createAccountNameEditText.setText("Robot Net 01");
					createAccountUserEditText.setText("admin");
					createAccountUserEditText.setEnabled(false);
					createAccountPasswdEditText.setText("888888");
					createAccountPasswdEditText.setEnabled(true);
					lan_xiugai_edit_pwd.setText("");
					lan_xiugai_edit_okpwd.setText("");			
					isAddDevice = -1;
					for(int i=0;i<deviceIDArray.size();i++){
						if(true == JNIInterface.getDeviceUID(position).equals(deviceIDArray.get(i))){
							createAccountNameEditText.setText(strIPArray.get(i));
							createAccountUIDEditText.setText(deviceIDArray.get(i));
							createAccountUserEditText.setText(strAccoutArray.get(i));
							createAccountPasswdEditText.setText(devicePasswdArray.get(i));
							isAddDevice = i;
							break;
						}
					}				
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.savedevice));
				} else if (currentStutas == 7) {						
					// Same form from step 7, but the password field starts empty and editable.
					currentStutas = 8;
					createAccountNameEditText.setText("Robot Net 01");
					createAccountUIDEditText.setText("");
					createAccountUserEditText.setText("admin");
					createAccountPasswdEditText.setText("");
					createAccountNameEditText.setEnabled(true);
					createAccountUIDEditText.setEnabled(true);
					createAccountUserEditText.setEnabled(false);
					createAccountPasswdEditText.setEnabled(true);
					createAccountPasswdEditText.setInputType(0x81);
					addDeviceMsgLinearLayout.removeView(searchDeviceListView);
					createAccountUIDEditText.setText(JNIInterface.getDeviceUID(position));
					configLinearLayout(addDeviceInfoLinearLayout, 0, 0, addDeviceMsgLinearLayout);
					isAddDevice = -1;
					for(int i=0;i<deviceIDArray.size();i++){
						if(true == JNIInterface.getDeviceUID(position).equals(deviceIDArray.get(i))){
							createAccountNameEditText.setText(strIPArray.get(i));
							createAccountUIDEditText.setText(deviceIDArray.get(i));
							createAccountUserEditText.setText(strAccoutArray.get(i));
							createAccountPasswdEditText.setText(devicePasswdArray.get(i));
							isAddDevice = i;
							break;
						}
					}					
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.savedevice));
				}
		}});
		toolDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			//添加摄像头---添加设备
				if (currentStutas == 0) {
					// Menu entry 0, local search: adds the password-change rows once, locks the
					// UID field, shows the refresh button, starts a native search and schedules
					// msgHandler case 3 to show results.
					if (position == 0) {
						// 16 matches MAXCLIENTNUM, the number of client slots.
						if(strIPArray.size()>=16){
							showToast("Device num over");
						}else{
							if(tianjiafangshi==0){
								tianjiafangshi = 1;
								addDeviceInfoLinearLayout.removeView(addDeviceToolLinearLayout);
								configLinearLayout(lan_xiugai_head_LinearLayout, 0, 0, addDeviceInfoLinearLayout);	
								configLinearLayout(lan_xiugai_pwd_LinearLayout, 0, 0, addDeviceInfoLinearLayout);	
								configLinearLayout(lan_xiugai_okpwd_LinearLayout, 5, 0, addDeviceInfoLinearLayout);	
								configLinearLayout(addDeviceToolLinearLayout, btnMarginTop, 0, addDeviceInfoLinearLayout);
							}
							fs = 1;
							createAccountUIDEditText.setEnabled(false);// 添加特征码不能编辑
							int h_linear = h / 14;
							currentStutas = 1;
							
							configButtonV(addDevicegxButton,(w-titleWidth)/2-btnBackWidth, btnBackWidth, btnBackHeight, R.drawable.shuaxin1, addDeviceTopBarLinearLayout, 1);

							addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.searchdevice));
							addDeviceMsgLinearLayout.removeView(toolDeviceListView);
							addDeviceMsgLinearLayout.removeView(searchDeviceListView);
							createListView(searchDeviceListView, 0, 0, h_linear * 12 + h % 14, 0,addDeviceMsgLinearLayout);		
							JNIInterface.searchDevice();
							myDialog = ProgressDialog.show(MainActivity.this,"",getText(R.string.loaduid));
							myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							Message msg = msgHandler.obtainMessage();
							msg.arg1 = 3;
							msgHandler.sendMessageDelayed(msg, 2000);
						}
						
					} 
					else if (position == 1) {//手输入添加
						// Menu entry 1, manual entry: removes the password-change rows if present
						// and shows a blank form with fs 2.
						isAddDevice = -1;
						if(strIPArray.size()>=16){
							showToast("Device num over");
						}else{
							if (currentStutas == 0) {
								createAccountUIDEditText.setEnabled(true);
								createAccountUserEditText.setEnabled(false);
								if(tianjiafangshi==1){
									tianjiafangshi = 0;
									addDeviceInfoLinearLayout.removeView(lan_xiugai_head_LinearLayout);	
									addDeviceInfoLinearLayout.removeView(lan_xiugai_pwd_LinearLayout);	
									addDeviceInfoLinearLayout.removeView(lan_xiugai_okpwd_LinearLayout);	
								}
								
								currentStutas = 2;

								addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.savedevice));
								createAccountNameEditText.setText("Robot Net 01");
								createAccountUIDEditText.setText("");
								createAccountUserEditText.setText("admin");
								createAccountPasswdEditText.setText("");
								lan_xiugai_edit_pwd.setText("");
								lan_xiugai_edit_okpwd.setText("");
								addDeviceMsgLinearLayout.removeView(toolDeviceListView);
								fs = 2;
								configLinearLayout(addDeviceInfoLinearLayout, 0, 0, addDeviceMsgLinearLayout);
							}
						}
					} 
					else if (position == 2) {//ap
						// Menu entry 2, AP setup: step 1 opens prefilled with the phone's current
						// SSID, stripped of the quotes Android adds around it.
						currentStutas = 4;
						addDeviceMsgLinearLayout.removeView(toolDeviceListView);

						configLinearLayout(apGuideStep1LinearLayout, 0, 0,addDeviceMsgLinearLayout);
						addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.apconnection));

						WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();							
						Log.d("SSID",wifiInfo.getSSID());
						apGuideStep1EditText1.setText(wifiInfo.getSSID().replace("\"", ""));
					}
				}
			}
		});				
		
		recordTimeReturnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				recordTimeLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);
			}
		});
		
		// The picker's callback reads m_currentSeleteItem only when the user confirms, which is
		// after this line sets it, so the order here works.
		recordTime1Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 1;
			}
		});
		recordTime2Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 2;
			}
		});
		recordTime3Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 3;
			}
		});
		recordTime4Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 4;
			}
		});
		recordTime5Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 5;
			}
		});
		recordTime6Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 6;
			}
		});
		recordTime7Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 7;
			}
		});
		recordTime8Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 8;
			}
		});
		
		// Asks for confirmation; deleteFile then removes every marked file from the device.
		photoDeleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				deletedialog(MainActivity.this);
			}
		});
		photoReturnButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				photoLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);
			}
		});
		
		registerForContextMenu(deviceListView);
	}
	

	void connectDevice(int index)
	{
		
	}
	
	/**
	 * Splits filenameList into marked files (deleteList plus their indices) and unmarked ones
	 * (keepList). Every mark is cleared during the scan.
	 */
	void deleteFile()
	{
		// keepList is cleared here and filled during the scan, so it holds only this delete's
		// survivors.
		keepList.clear();
		ArrayList<String> deleteList = new ArrayList<String>();
		List<Integer> list= new ArrayList<Integer>();
		int len = filenameList.size();
		for (int i = 0; i < len; i++)
		{
			if (fileSelected[i] == 1)
			{	
				deleteList.add(filenameList.get(i));
				list.add(i);
			}
			else
				keepList.add(filenameList.get(i));
			fileSelected[i] = 0;
		}
		// A return of 0 from deleteFileList counts as success; on failure the list stays as it was
		// and only the marks are cleared.
		if (m_client[m_currentSelectedView].deleteFileList(deleteList) == 0)
		{
			// remove from the back so earlier indices stay valid
			for (int i = list.size()-1; i > -1; i--)
				filenameList.remove((int)list.get(i));
			// Asks the client to count the device's files again so the album tab's number updates.
			MessageNotification2(handle_filenumber,m_currentSelectedView,0);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(getApplicationContext().getResources().getString(R.string.exit_tip));
            builder.setTitle(getApplicationContext().getResources().getString(R.string.deletefilesuc));
                builder.setPositiveButton(R.string.exit_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// filenameList is rebuilt from keepList before the grid is regenerated, so
                    	// the grid and the selection indexes line up again.
                    	filenameList.clear();
                    	for (int i = 0; i < keepList.size(); i++)
                    		filenameList.add(keepList.get(i));
                    	download_gengxin();
            			saImageItems.notifyDataSetChanged();
            			System.out.println("4198>>>>>notifyChangeMyPhoto");
                    	
                    }
                });
            builder.create().show();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(getApplicationContext().getResources().getString(R.string.exit_tip));
            builder.setTitle(getApplicationContext().getResources().getString(R.string.deletefileerror));
                builder.setPositiveButton(R.string.exit_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	for (int j = 0; j < filenameList.size(); j++)
                    		fileSelected[j] = 0;
                    	download_gengxin();
            			saImageItems.notifyDataSetChanged(); 
                    	
                    }
                });
            builder.create().show();			
		}
		
	}
	/**
	 * Opens a 24-hour time picker at the current time. The chosen slot depends on
	 * m_currentSeleteItem: 1 writes recordtime[1] and [2], 2 writes [3] and [4], 3 [6] and [7], 4
	 * [8] and [9], 5 [11] and [12], 6 [13] and [14], 7 [16] and [17], 8 [18] and [19]. Indexes 0,
	 * 5, 10 and 15 are left for the row modes.
	 */
	@SuppressWarnings("boxing")
	void showTimeDlg()
	{
		 c.setTimeInMillis(System.currentTimeMillis());
		 int mHour = c.get(Calendar.HOUR_OF_DAY);
		 int mMinute = c.get(Calendar.MINUTE);
		 new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener()
		 {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
			{				
				if (m_currentSeleteItem == 1)
				{					
					recordtime[1] = hourOfDay;
					recordtime[2] = minute;
					recordTime1Button.setText(String.format("%02d:%02d", recordtime[1], recordtime[2]));
				}
				else if (m_currentSeleteItem == 2)
				{					
					recordtime[3] = hourOfDay;
					recordtime[4] = minute;
					recordTime2Button.setText(String.format("%02d:%02d", recordtime[3], recordtime[4]));
				}
				else if (m_currentSeleteItem == 3)
				{					
					recordtime[6] = hourOfDay;
					recordtime[7] = minute;
					recordTime3Button.setText(String.format("%02d:%02d", recordtime[6], recordtime[7]));
				}
				else if (m_currentSeleteItem == 4)
				{					
					recordtime[8] = hourOfDay;
					recordtime[9] = minute;
					recordTime4Button.setText(String.format("%02d:%02d", recordtime[8], recordtime[9]));
				}
				else if (m_currentSeleteItem == 5)
				{					
					recordtime[11] = hourOfDay;
					recordtime[12] = minute;
					recordTime5Button.setText(String.format("%02d:%02d", recordtime[11], recordtime[12]));
				}
				else if (m_currentSeleteItem == 6)
				{					
					recordtime[13] = hourOfDay;
					recordtime[14] = minute;
					recordTime6Button.setText(String.format("%02d:%02d", recordtime[13], recordtime[14]));
				}
				else if (m_currentSeleteItem == 7)
				{					
					recordtime[16] = hourOfDay;
					recordtime[17] = minute;
					recordTime7Button.setText(String.format("%02d:%02d", recordtime[16], recordtime[17]));
				}
				else if (m_currentSeleteItem == 8)
				{					
					recordtime[18] = hourOfDay;
					recordtime[19] = minute;
					recordTime8Button.setText(String.format("%02d:%02d", recordtime[18], recordtime[19]));
				}
			}
		}, mHour, mMinute, true).show();
	}
	/**
	 * Cycles row one through its modes. 0 to 1 enables both time buttons and shows the stored
	 * times. 1 to 2 keeps only the start and zeroes the end slots [3] and [4]. 2 to 0 disables
	 * both and blanks their text but keeps the stored start time.
	 */
	void onRecordTime1()
	{
		if (recordTime1Step == 0)
		{
			recordTime1Step = 1;
			recordTime1Button.setEnabled(true);
			recordTime2Button.setEnabled(true);
			recordTime1Button.setText(String.format("%02d:%02d", recordtime[1], recordtime[2]));
			recordTime2Button.setText(String.format("%02d:%02d", recordtime[3], recordtime[4]));
			recordTimeCheck1Button.setBackgroundResource(R.drawable.selected1);
		}
		else if (recordTime1Step == 1)
		{
			recordTime1Step = 2;
			recordTime1Button.setEnabled(true);
			recordTime2Button.setEnabled(false);
			recordTime1Button.setText(String.format("%02d:%02d", recordtime[1], recordtime[2]));
			recordTime2Button.setText("");
			recordtime[3] = 0;
			recordtime[4] = 0;
			recordTimeCheck1Button.setBackgroundResource(R.drawable.selected2);
		}
		else if (recordTime1Step == 2)
		{
			recordTime1Step = 0;
			recordTime1Button.setEnabled(false);
			recordTime2Button.setEnabled(false);
			recordTime1Button.setText("");
			recordTime2Button.setText("");
			recordTimeCheck1Button.setBackgroundResource(R.drawable.off);
		}		
	}
	/**
	 * Row two, same cycle over slots [6] to [9]; leaving mode 1 zeroes the end [8] and [9].
	 */
	void onRecordTime2()
	{
		if (recordTime2Step == 0)
		{
			recordTime2Step = 1;
			recordTime3Button.setEnabled(true);
			recordTime4Button.setEnabled(true);
			recordTime3Button.setText(String.format("%02d:%02d", recordtime[6], recordtime[7]));
			recordTime4Button.setText(String.format("%02d:%02d", recordtime[8], recordtime[9]));
			recordTimeCheck2Button.setBackgroundResource(R.drawable.selected1);
		}
		else if (recordTime2Step == 1)
		{
			recordTime2Step = 2;
			recordTime3Button.setEnabled(true);
			recordTime4Button.setEnabled(false);
			recordTime3Button.setText(String.format("%02d:%02d", recordtime[6], recordtime[7]));
			recordTime4Button.setText("");
			recordtime[8] = 0;
			recordtime[9] = 0;
			recordTimeCheck2Button.setBackgroundResource(R.drawable.selected2);
		}
		else if (recordTime2Step == 2)
		{
			recordTime2Step = 0;
			recordTime3Button.setEnabled(false);
			recordTime4Button.setEnabled(false);
			recordTime3Button.setText("");
			recordTime4Button.setText("");
			recordTimeCheck2Button.setBackgroundResource(R.drawable.off);
		}		
	}
	/**
	 * Row three over slots [11] to [14]; leaving mode 1 zeroes [13] and [14].
	 */
	void onRecordTime3()
	{
		if (recordTime3Step == 0)
		{
			recordTime3Step = 1;
			recordTime5Button.setEnabled(true);
			recordTime6Button.setEnabled(true);
			recordTime5Button.setText(String.format("%02d:%02d", recordtime[11], recordtime[12]));
			recordTime6Button.setText(String.format("%02d:%02d", recordtime[13], recordtime[14]));
			recordTimeCheck3Button.setBackgroundResource(R.drawable.selected1);
		}
		else if (recordTime3Step == 1)
		{
			recordTime3Step = 2;
			recordTime5Button.setEnabled(true);
			recordTime6Button.setEnabled(false);
			recordTime5Button.setText(String.format("%02d:%02d", recordtime[11], recordtime[12]));
			recordTime6Button.setText("");
			recordtime[13] = 0;
			recordtime[14] = 0;
			recordTimeCheck3Button.setBackgroundResource(R.drawable.selected2);
		}
		else if (recordTime3Step == 2)
		{
			recordTime3Step = 0;
			recordTime5Button.setEnabled(false);
			recordTime6Button.setEnabled(false);
			recordTime5Button.setText("");
			recordTime6Button.setText("");
			recordTimeCheck3Button.setBackgroundResource(R.drawable.off);
		}		
	}
	/**
	 * Row four over slots [16] to [19]; leaving mode 1 zeroes [18] and [19].
	 */
	void onRecordTime4()
	{
		if (recordTime4Step == 0)
		{
			recordTime4Step = 1;
			recordTime7Button.setEnabled(true);
			recordTime8Button.setEnabled(true);
			recordTime7Button.setText(String.format("%02d:%02d", recordtime[16], recordtime[17]));
			recordTime8Button.setText(String.format("%02d:%02d", recordtime[18], recordtime[19]));
			recordTimeCheck4Button.setBackgroundResource(R.drawable.selected1);
		}
		else if (recordTime4Step == 1)
		{
			recordTime4Step = 2;
			recordTime7Button.setEnabled(true);
			recordTime8Button.setEnabled(false);
			recordTime7Button.setText(String.format("%02d:%02d", recordtime[16], recordtime[17]));
			recordTime8Button.setText("");
			recordtime[18] = 0;
			recordtime[19] = 0;
			recordTimeCheck4Button.setBackgroundResource(R.drawable.selected2);
		}
		else if (recordTime4Step == 2)
		{
			recordTime4Step = 0;
			recordTime7Button.setEnabled(false);
			recordTime8Button.setEnabled(false);
			recordTime7Button.setText("");
			recordTime8Button.setText("");
			recordTimeCheck4Button.setBackgroundResource(R.drawable.off);
		}		
	}
	/**
	 * Recording resolution choice: 0 is 720p, 1 VGA and 2 QVGA. checkRecordTime stores it in
	 * recordtime[20], and updateRecordTime maps it back to the matching check box.
	 */
	void onRecordCheck1()
	{
		p720CheckBox.setBackgroundResource(R.drawable.selectyes);
		vgaCheckBox.setBackgroundResource(R.drawable.selectno);
		qvgaCheckBox.setBackgroundResource(R.drawable.selectno);		
		recordType = 0;
	}
	void onRecordCheck2()
	{
		p720CheckBox.setBackgroundResource(R.drawable.selectno);
		vgaCheckBox.setBackgroundResource(R.drawable.selectyes);
		qvgaCheckBox.setBackgroundResource(R.drawable.selectno);		
		recordType = 1;
	}	
	void onRecordCheck3()
	{
		p720CheckBox.setBackgroundResource(R.drawable.selectno);
		vgaCheckBox.setBackgroundResource(R.drawable.selectno);
		qvgaCheckBox.setBackgroundResource(R.drawable.selectyes);
		recordType = 2;
	}
	/**
	 * Returns 1 if the schedule is invalid and 0 if it can be sent. First it copies the row modes
	 * to recordtime[0], [5], [10] and [15] and the resolution to [20]. Times compare as hour * 100
	 * + minute, so 08:30 is 830 and 17:00 is 1700.
	 */
	int checkRecordTime()
	{
		recordtime[0] = recordTime1Step;
		recordtime[5] = recordTime2Step;
		recordtime[10] = recordTime3Step;
		recordtime[15] = recordTime4Step;
		recordtime[20] = recordType;
		int timeCheck1 = recordtime[0];
		int timeCheck2 = recordtime[5];
		int timeCheck3 = recordtime[10];
		int timeCheck4 = recordtime[15];
		int timeHour1 = recordtime[1], timeHour2 = recordtime[3], timeHour3 = recordtime[6], timeHour4 = recordtime[8], 
			timeHour5 = recordtime[11], timeHour6 = recordtime[13], timeHour7 = recordtime[16], timeHour8 = recordtime[18];
		int timeMinute1 = recordtime[2], timeMinute2 = recordtime[4], timeMinute3 = recordtime[7], timeMinute4 = recordtime[9], 
			timeMinute5 = recordtime[12], timeMinute6 = recordtime[14], timeMinute7 = recordtime[17], timeMinute8 = recordtime[19];
		int lowh = 0, lowm = 0;
		// A start-and-end row must end after it starts, unless its end is 00:00. Example: start
		// 09:00, end 08:00 gives 900 >= 800 with 800 != 0, so 1.
		if (timeCheck1 == 1)
		{
			if (timeHour1*100 + timeMinute1 >= timeHour2*100 + timeMinute2 && timeHour2*100 + timeMinute2 != 0)
			{
				return 1;
			}
			else
			{
				lowh = timeHour2;
				lowm = timeMinute2;
			}
		}
		// Later rows must also start no earlier than the last recorded end. lowh 0 is read as no
		// earlier end, so a previous end in hour 0 does not constrain the next row.
		if (timeCheck2 == 1)
		{
			if (timeHour3*100 + timeMinute3 >= timeHour4*100 + timeMinute4 && timeHour4*100 + timeMinute4 != 0)
			{
				return 1;
			}
			else
			{
				if (lowh == 0)
				{
					lowh = timeHour4;
					lowm = timeMinute4;
				}
				else
				{
					// A range must not start before the previous range's end.
					if (lowh*100 + lowm > timeHour3*100 + timeMinute3)
					{
						// Example: row one ends 12:00 and row two starts 11:30: 1200 > 1130, so 1.
						return 1;
					}
					else
					{
						lowh = timeHour4;
						lowm = timeMinute4;
					}
				}
			}
		}
		if (timeCheck3 == 1)
		{
			if (timeHour5*100 + timeMinute5 >= timeHour6*100 + timeMinute6 && timeHour6*100 + timeMinute6 != 0)
			{
				return 1;
			}
			else
			{
				if (lowh == 0)
				{
					lowh = timeHour6;
					lowm = timeMinute6;
				}
				else
				{
					if (lowh*100 + lowm > timeHour5*100 + timeMinute5)
					{
						return 1;
					}
					else
					{
						lowh = timeHour6;
						lowm = timeMinute6;
					}
				}
			}
		}
		// Row four only needs to start after the last recorded end; nothing after it reads lowh.
		if (timeCheck4 == 1)
		{
			if (timeHour7*100 + timeMinute7 >= timeHour8*100 + timeMinute8 && timeHour8*100 + timeMinute8 != 0)
			{
				return 1;
			}
			else
			{
				if (lowh != 0 && lowh*100 + lowm > timeHour7*100 + timeMinute7)
				{
					return 1;
				}
			}
		}
		// start times of single-point slots must not coincide
		int lowh1 = -1;
		// Each start-only row contributes its start time; unused rows keep distinct negatives (-1
		// to -4), so two unused rows never compare equal and only real start times can clash.
		if (timeCheck1 == 2)
		{
			lowh1 = timeHour1*100 + timeMinute1;
		}
		int lowh2 = -2;
		if (timeCheck2 == 2)
		{
			lowh2 = timeHour3*100 + timeMinute3;
		}
		int lowh3 = -3;
		if (timeCheck3 == 2)
		{
			lowh3 = timeHour5*100 + timeMinute5;
		}
		int lowh4 = -4;
		if (timeCheck4 == 2)
		{
			lowh4 = timeHour7*100 + timeMinute7;
		}
		if (lowh1 == lowh2 || lowh1 == lowh3 || lowh1 == lowh4)
		{
			return 1;
		}
		if (lowh2 == lowh3 || lowh2 == lowh4)
		{
			return 1;
		}
		if (lowh3 == lowh4)
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Fills the AP step's spinner from the last Wi-Fi scan and copies item 0 into the SSID field.
	 * The selection listener copies each choice into the field, which is what
	 * apGuideStep2NextButton reads. When the scan list is null the spinner is left as it was.
	 */
	void getWifiSSID()
	{
	       WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	       List<ScanResult> list = wifiManager.getScanResults(); //搜索到的设备列表
	       if (list != null)
	       {
	       for(int i = 0; i < list.size(); i ++){
	            ScanResult scanResult = list.get(i);
	            list2.add(scanResult.SSID);

	       }
	       if (list2.size() == 0)
	    	   list2.add("");
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner.setAdapter(adapter);
	        spinner.setSelection(0);
	        ssidEditText.setText(list2.get(0).toString());
			   spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{ 
		            @Override 
		            public void onItemSelected(AdapterView<?> parent, View view, int position, 
		                    long id) 
		            { 
		            	ssidEditText.setText(list2.get(position).toString());
		                TextView tv=(TextView) view; 
		                tv.setTextSize(14); 
	
		            } 
		            @Override 
		            public void onNothingSelected(AdapterView<?> parent) 
		            { 
	
		            } 
			});
	       }
	}
	
	/**
	 * Writes the snapshot as a PNG named by the current time (year-month-day-hour-minute-second)
	 * into the album folder of the selected device, creating the folders first. Runs off the main
	 * thread from the capture button.
	 */
	public void saveBitmap3(Bitmap bmp) throws IOException {

        // 设置文件路径  
        ALBUM_PATH = Environment  
               .getExternalStorageDirectory() + File.separator  
               + "Robot Net";  
        File dirFirstFile = new File(ALBUM_PATH);// 新建一级主目录  
        if (!dirFirstFile.exists()) {// 判断文件目录是否存在  
          dirFirstFile.mkdir();  
          Log.v("@@#@#1",Integer.toString(m_currentSelectedView));
          Log.v("@@#@#2",strIPArray.get(m_currentSelectedView));
          Log.v("@@#@#3",deviceIDArray.get(m_currentSelectedView));
          ALBUM_PATH = ALBUM_PATH + File.separator + strIPArray.get(m_currentSelectedView) + "_" + deviceIDArray.get(m_currentSelectedView) + File.separator;
          File dirFirstFile1 = new File(ALBUM_PATH);
          if (!dirFirstFile1.exists()) {// 判断文件目录是否存在  
            dirFirstFile1.mkdir();  
          } 
        } 
        else
        {
        	 ALBUM_PATH = ALBUM_PATH + File.separator + strIPArray.get(m_currentSelectedView) + "_" +deviceIDArray.get(m_currentSelectedView) + File.separator;
             File dirFirstFile1 = new File(ALBUM_PATH);
             if (!dirFirstFile1.exists()) {// 判断文件目录是否存在  
               dirFirstFile1.mkdir();  
             } 
        }
       SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");  
       String namedate=sDateFormat.format(new Date());
       File f = new File(ALBUM_PATH + namedate  + ".png");
       
        f.createNewFile();  
        FileOutputStream fOut = null;  
        try  
          {  
            fOut = new FileOutputStream(f);  
          } 
        catch (FileNotFoundException e)   
          {  
             e.printStackTrace();  
          }  
        // Quality 100 is ignored for PNG, which is lossless.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
        try  
          {  
            fOut.flush();  
          } catch (IOException e)   
            {  
                e.printStackTrace();  
            }  
        try  
          {  
            fOut.close();  
          } catch (IOException e)   
          {  
             e.printStackTrace();  
          }  
    }



	/**
	 * Adds one row per device found by the last native search, in search order; callers clear
	 * items3 first.
	 */
	private void geneItems() {
		int j = JNIInterface.getSearchedDevicesNumber();
		for (int i = 0; i < j; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.p1s);
			map.put("ItemText", JNIInterface.getDeviceUID(i));
			items3.add(map);
		}
	}

	
	/**
	 * Rebuilds the rows of both device lists from the parallel lists and installs new adapters, so
	 * the list views redraw with the current devices and client states.
	 */
	private void reloadDevice() {
		items.clear();
		items2.clear();
		for (int i = 0; i < deviceIDArray.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.p1s);
			map.put("ItemText", strIPArray.get(i));
			map.put("ItemText2", deviceIDArray.get(i));
			items.add(map);

			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("ItemImage", R.drawable.p1s);
			map2.put("ItemText", strIPArray.get(i));
			map2.put("ItemText2", deviceIDArray.get(i));
			items2.add(map2);
		}

		adapter_ = new MyAdapter(this, items, 0);
		adapter2_ = new MyAdapter(this, items2, 1);
		deviceListView.setAdapter(adapter_);
		deviceSettingListView.setAdapter(adapter2_);
	}

	
	/**
	 * Plays a loaded clip scaled to the music-stream volume. Example: volume 6 of max 15 plays at
	 * 0.4 on both channels, once, at normal rate. sound must be 1, 2 or 3, the keys loaded in
	 * onCreate.
	 */
	public void playSounds(int sound, int number) { // "sound" is the voice
													// source ID for playback
		AudioManager am = (AudioManager) MainActivity.this.getSystemService(AUDIO_SERVICE);
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // max
																					// volume
		float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC); // current
																					// volume
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		sp.play(spMap.get(sound), // playback source ID
				volumnRatio, // left
				volumnRatio, // right
				1, // priority
				0, // loop => 0: no loop，-1: loop
				1); // play rate => 0.5~2.0
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		// menuRequested arms exactly one menu and is cleared here. Settings and About are offered
		// only while the selected client reports a connection.
		if (menuRequested == 1) {
			// Edit account and delete are always offered once armed; item 3 is not added here, so
			// its case in onContextItemSelected is not reached from this menu.
			menuRequested = 0;
			if (m_client[m_currentSeleteItem].isConnected != 0)
				menu.add(Menu.NONE, 1, Menu.NONE, getApplicationContext().getResources().getString(R.string.setting));
			// Item ids are what onContextItemSelected switches on: 1 settings, 2 edit, 4 delete, 5
			// about.
			menu.add(Menu.NONE, 2, Menu.NONE, getApplicationContext().getResources().getString(R.string.account));
			menu.add(Menu.NONE, 4, Menu.NONE, getApplicationContext().getResources().getString(R.string.delete));
			if (m_client[m_currentSeleteItem].isConnected != 0)
				menu.add(Menu.NONE, 5, Menu.NONE, getApplicationContext().getResources().getString(R.string.guanyu));
		}

	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Fetches the device's record schedule into recordtime; the record screen itself opens
		// when a handle_recording message reaches msgHandler2.
		case 1:
			m_client[m_currentSeleteItem].getRecordInfo(recordtime);
			m_currentSelectedView = m_currentSeleteItem;
			System.out.printf("getRecordInfo  %d  %d %d \n", recordtime[0],
					recordtime[1], recordtime[2]);

			break;

		// Opens the edit form for the chosen device, only from add step 0. A brief test connect
		// decides the form: if it succeeds (fs 1) the password-change rows are added, otherwise
		// (fs 2) they are removed. The old password field is cleared, so the user must retype it.
		case 2:
			if (currentStutas != 0) {
				
			} else {
				currentStutas = 12;
				createAccountNameEditText.setText(strIPArray.get(m_currentSeleteItem));
				createAccountUIDEditText.setText(deviceIDArray.get(m_currentSeleteItem));
				createAccountUserEditText.setText(strAccoutArray.get(m_currentSeleteItem));
				createAccountPasswdEditText.setText(devicePasswdArray.get(m_currentSeleteItem));
				isAddDevice = m_currentSeleteItem;
				if (JNIInterface.connectDevide(deviceIDArray.get(isAddDevice), strAccoutArray.get(isAddDevice), devicePasswdArray.get(isAddDevice)) == 0) {
					fs = 1;
					JNIInterface.stopConnectDevide();
					if (tianjiafangshi == 0) {
						tianjiafangshi = 1;
						addDeviceInfoLinearLayout
								.removeView(addDeviceToolLinearLayout);
						configLinearLayout(lan_xiugai_head_LinearLayout, 0, 0,
								addDeviceInfoLinearLayout);
						configLinearLayout(lan_xiugai_pwd_LinearLayout, 0, 0,
								addDeviceInfoLinearLayout);
						configLinearLayout(lan_xiugai_okpwd_LinearLayout, 5, 0,
								addDeviceInfoLinearLayout);
						configLinearLayout(addDeviceToolLinearLayout,
								btnMarginTop, 0, addDeviceInfoLinearLayout);

					}

				} else {
					fs = 2;
					if (tianjiafangshi == 1) {
						tianjiafangshi = 0;

						addDeviceInfoLinearLayout
								.removeView(lan_xiugai_head_LinearLayout);
						addDeviceInfoLinearLayout
								.removeView(lan_xiugai_pwd_LinearLayout);
						addDeviceInfoLinearLayout
								.removeView(lan_xiugai_okpwd_LinearLayout);
					}

				}

				createAccountPasswdEditText.setText("");
				createAccountPasswdEditText.setEnabled(true);
				createAccountUserEditText.setEnabled(false);
				createAccountUIDEditText.setEnabled(false);

				addDeviceHeadTextView.setText(getResources()
						.getString(R.string.adddevice_xiugai));
				lan_xiugai_edit_pwd.setText("");
				lan_xiugai_edit_okpwd.setText("");
				addDeviceLayout.setVisibility(View.VISIBLE);
			
				deviceListLayout.setVisibility(View.INVISIBLE);

				addDeviceMsgLinearLayout.removeView(toolDeviceListView);
				configLinearLayout(addDeviceInfoLinearLayout, 0, 0,
						addDeviceMsgLinearLayout);
				JNIInterface.stopConnectDevide();
			}
			break;

		case 3:

			accountInfoLayout.setVisibility(View.VISIBLE);
			deviceListLayout.setVisibility(View.INVISIBLE);
			break;

		// Deletes the device, then shifts the clients down to match the lists. Each client ic
		// takes the data of the device now at ic, and client ic + 1 is stopped. Example: three
		// devices, delete 0 leaves client 0 on old device 1 and client 1 on old device 2, with
		// client 2 stopped.
		case 4:
			strIPArray.remove(m_currentSeleteItem);
			deviceIDArray.remove(m_currentSeleteItem);
			strAccoutArray.remove(m_currentSeleteItem);
			devicePasswdArray.remove(m_currentSeleteItem);
			
			int i , ic;
			i = 0;
			// If the deleted device was last in the list, the loop has nothing to shift, so its
			// own client is stopped directly.
			if (m_currentSeleteItem == deviceIDArray.size())
			{
				i = 1;
			}
			
			for (ic = m_currentSeleteItem; ic < deviceIDArray.size(); ic++)
			{
				m_client[ic+1].stopConnectInfo();
				m_client[ic+1].stop_conn();
				m_client[ic+1].stopClient();
				
				m_client[ic].setConnectInfo(ic, deviceIDArray.get(ic), strAccoutArray.get(ic), devicePasswdArray.get(ic));
				
			
			}
			if (i == 1)
			{
				m_client[m_currentSeleteItem].stopConnectInfo();
				m_client[m_currentSeleteItem].stop_conn();
				m_client[m_currentSeleteItem].stopClient();
			}
		

			reloadDevice();

			break;
		// About: asks the device for its version the first time; later it shows the stored string
		// through dialog_guanyu.
		case 5:
			if ( banbenflag[m_currentSeleteItem] == 0)
			{
			m_client[m_currentSeleteItem].getabout();
			}else 
			{
				dialog_guanyu(this);
			}
			
			break;

		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Shows the record screen from the schedule in recordtime. Each row mode is set one step back
	 * (0 wraps to 2) because calling onRecordTimeN advances it one step. Example: a stored 1
	 * becomes 0, and the call moves it to 1 with both time buttons enabled.
	 */
	void updateRecordTime() {
		recordTimeLayout.setVisibility(View.VISIBLE);
		deviceListLayout.setVisibility(View.INVISIBLE);

		recordTime1Step = recordtime[0];
		recordTime2Step = recordtime[5];
		recordTime3Step = recordtime[10];
		recordTime4Step = recordtime[15];

		recordTime1Step -= 1;
		recordTime2Step -= 1;
		recordTime3Step -= 1;
		recordTime4Step -= 1;

		if (recordTime1Step < 0) {
			recordTime1Step = 2;
		}

		if (recordTime2Step < 0) {
			recordTime2Step = 2;
		}

		if (recordTime3Step < 0) {
			recordTime3Step = 2;
		}

		if (recordTime4Step < 0) {
			recordTime4Step = 2;
		}

		onRecordTime1();
		onRecordTime2();
		onRecordTime3();
		onRecordTime4();

		{

			// recordtime[20] selects the resolution box, and recordtime[21] the motion-detect
			// state.
			if (recordtime[20] == 0) {
				onRecordCheck1();
			} else if (recordtime[20] == 1) {
				onRecordCheck2();
			} else if (recordtime[20] == 2) {
				onRecordCheck3();
			}

			if (recordtime[21] == 0) {
				moveDetecton = 0;
				moveDetectCheckBox
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.off));

			} else {
				moveDetecton = 1;
				moveDetectCheckBox.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.selectyes));
			}

		}

	}

	private void onLoad() {

	}

	/**
	 * Returns the external storage root as a string, or null when storage is not mounted.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // Determine whether there are SD
												// cards
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// get the root
																// directory
		}
		return sdDir != null ? sdDir.toString() : null;
	}

	public void DisplayToast(String str) {
		showToast(str);
	
	}	

	/**
	 * Static so code without an activity instance can close the live view; it stops the stream and
	 * returns to the list only if a live view is open.
	 */
	static public void press_home() {

		if (preview == 1) {
			preview = 0;
			currentStutas = 0;

			jinruguankan_i = -1;
			m_client[m_currentSelectedView].stopIpcamStream();
			
			
				shujujiazai.setVisibility(View.INVISIBLE);
			
			videoControlLayout.setVisibility(View.INVISIBLE);
		
			deviceListLayout.setVisibility(View.VISIBLE);


		}
	}

	/**
	 * Registers one receiver for both the close-system-dialogs and the connectivity broadcasts;
	 * the null check keeps onResume from registering it twice.
	 */
	private static void registerHomeKeyReceiver(Context context) {
		Log.i("guangbo", "registerHomeKeyReceiver");
		if (mHomeKeyReceiver == null) {
			mHomeKeyReceiver = new guangbo();

			final IntentFilter homeFilter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

			context.registerReceiver(mHomeKeyReceiver, homeFilter);

			context.registerReceiver(mHomeKeyReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/**
	 * Unregisters and clears the receiver so a later onResume can register it again.
	 */
	private static void unregisterHomeKeyReceiver(Context context) {
		Log.i("guangbo", "unregisterHomeKeyReceiver");
		if (null != mHomeKeyReceiver) {
			context.unregisterReceiver(mHomeKeyReceiver);
			mHomeKeyReceiver = null;
		}
	}


	/**
	 * Saves the bitmap into the system media store under a time-based title and reports the
	 * outcome in a toast; a null return from insertImage is treated as failure.
	 */
	public void saveBitmap(Bitmap bmp) {
		ContentResolver cr = getContentResolver();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd-HH-mm-ss");
		String newname = sDateFormat.format(new Date());
		String string = MediaStore.Images.Media.insertImage(cr, bmp, newname,
				"iViews");

		if (string == null || bmp == null) { // save fail
			DisplayToast(getApplicationContext().getResources()
					.getString(R.string.captureerror));

		} else { // save success
			getApplicationContext().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));

			DisplayToast(getApplicationContext().getResources()
					.getString(R.string.capturesuc));
		}
	}

	/**
	 * Removes / \ : * ? < > | " newline and tab from the text, for example "a:b?c" becomes "abc".
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// remove the listed special characters
		String regEx = "[/\\\\:*?<>|\"\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * Appends the device's file names from filenameList1 to filenameList and to the grid rows,
	 * then builds the grid adapter and its click handler. Each tile shows an icon by type, with
	 * the "_d" variant when the file already exists in the album folder.
	 */
	private void setGridView() 
	{
		Log.v("@@@@@@", " 111111");
		String pp = File.separator + "Robot Net";
		String storeDirectory = Environment.getExternalStorageDirectory() + pp;
		ALBUM_PATH = storeDirectory + File.separator
				+ strIPArray.get(m_currentSelectedView) + "_"
				+ deviceIDArray.get(m_currentSelectedView)
				+ File.separator;
		Log.v("@@@@@@", " 222222" + filenameList1.size() + " "
				+ filenameList.size());
		for (int i = 0; i < filenameList1.size(); i++) 
		{
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Names shorter than four characters are dropped; i-- keeps the loop on the
				// element that shifted into the freed position.
				if (filenameList1.get(i).toString().length() < 4)
					filenameList1.remove(i--);
				else 
				{
					filenameList.add(filenameList1.get(i));
					String newStr = filenameList1.get(i).substring(
							filenameList1.get(i).length() - 3);
						textfile = new File(ALBUM_PATH + "/" + filenameList1.get(i));			
				
					// The type is read from the last three characters, so "x.jpeg" and "X.JPEG"
					// match "peg" and "PEG"; other types get no image.
					if (newStr.equals("mp4") || newStr.equals("avi")) {

						if (textfile.exists()) {
							map.put("ItemImage", R.drawable.videoframe_d);
						} else
							map.put("ItemImage", R.drawable.videoframe);

					} else if (newStr.equals("PEG") || newStr.equals("JPG")
							|| newStr.equals("jpg") || newStr.equals("peg")) {
						if (textfile.exists()) {
							map.put("ItemImage", R.drawable.photoframe_d);
						} else
							map.put("ItemImage", R.drawable.photoframe);
					} else if (newStr.equals("aac")) {
				
						if (textfile.exists()) {
							map.put("ItemImage", R.drawable.voice_d);
						} else
							map.put("ItemImage", R.drawable.voice);
					}

					map.put("ItemText", filenameList1.get(i));

					lstImageItem.add(map); // Add data to saImageItems->lstImageItem
				}
			}
		}

		Log.v("lstImageItem.size();", lstImageItem.size() + "");
		Log.v("@@@@@@", " 222222" + filenameList1.size() + " "
				+ filenameList.size());

		saImageItems = new SimpleAdapter(// create a new SimpleAdapter with data
											// optimized and ready to display
				this, // external class instance
				lstImageItem, // define list of data to display （list<Map>）
				R.layout.grid_item, // define XML layout to display
				new String[] { "ItemImage", "ItemText" }, // keys of the data
															// to display
				new int[] { R.id.Itembutton, R.id.ItemText }); // views in the
																// layout that
																// show the data

		// match display data to specific view for on-screen display
		saImageItems.setViewBinder(new SimpleAdapter.ViewBinder() {
			// Lets Bitmap values from local snapshots show in the ImageView; returning false
			// leaves resource ids and text to the adapter's default binding.
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// data data selection
				// textReprestation: data (or text) displayed on view
				if ((view instanceof ImageView) & (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					Bitmap bm = (Bitmap) data;
					iv.setImageBitmap(bm);
					return true;
				}
				return false;
			}
		});

		photoListGridView.setAdapter(saImageItems);
		photoListGridView.setBackgroundColor(Color.WHITE);
		Log.v("@@@@@@", "7777777");
		// addlistener
		photoListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			// A PNG tile opens in the system image viewer. Any other tile toggles its selection
			// mark in fileSelected and switches its icon between the normal and "2" (selected)
			// variants, keeping the "_d" suffix for files already downloaded.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				Log.v("@@@@@@", "7777771");
				Intent intent;
				// change resource
				HashMap<String, Object> map = (HashMap<String, Object>) arg0
						.getItemAtPosition(arg2);

				String name = (String) map.get("ItemText");
				Log.v("4868" + " String name == ", name);
				if (name.substring(name.length() - 3).equals("png")) {
					File png = new File(ALBUM_PATH + "/" + name);
					intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(png), "image/*");
					startActivity(intent);
				} else 
				{
					File textfile = new File(ALBUM_PATH + "/"
							+ lstImageItem.get(arg2).get("ItemText"));
					Log.v("2222222", arg2 + " " + lstImageItem.size() + "  "
							+ filenameList.size() + "  ");
					// Selection state lives in fileSelected, indexed by the tile position minus
					// the number of rows in lstImageItem that come before filenameList's entries.
					// Example: 10 tiles and 6 file names give an offset of 4, so tile 5 uses slot
					// 1. The array holds 30000 slots.
					if (fileSelected[arg2
							- (lstImageItem.size() - filenameList.size())] == 0) {
						// Not yet marked: mark it and show the selected icon.
						Log.v("@@@@@@", "aa");
						String newStr = name.substring(name.length() - 3);
						if (newStr.equals("mp4") || newStr.equals("avi")) {
							if (textfile.exists()) {
								map.put("ItemImage", R.drawable.videoframe2_d);
							} else
								map.put("ItemImage", R.drawable.videoframe2);

						} else if (newStr.equals("PEG")
								|| newStr.equals("JPG")
								|| newStr.equals("jpg")
								|| newStr.equals("peg")) {
							if (textfile.exists()) {
								map.put("ItemImage", R.drawable.photoframe2_d);
							} else
								map.put("ItemImage", R.drawable.photoframe2);
						} else if (newStr.equals("aac")) {
							if (textfile.exists()) {
								map.put("ItemImage", R.drawable.voice2_d);
							} else
								map.put("ItemImage", R.drawable.voice2);
						}
						fileSelected[arg2
								- (lstImageItem.size() - filenameList.size())] = 1;

						Log.v("MainActivity.fileSelected[arg2 - filenameList.size()] = 1;",
										(arg2 - (lstImageItem.size() - filenameList
												.size())) + "");
					} else {
						// Already marked: clear the mark and restore the normal icon.
						Log.v("@@@@@@", "bbbb");
						String newStr = name.substring(name.length() - 3);
						if (newStr.equals("mp4") || newStr.equals("avi")) {

							if (textfile.exists()) {
								map.put("ItemImage", R.drawable.videoframe_d);
							} else
								map.put("ItemImage", R.drawable.videoframe);

						} else if (newStr.equals("PEG")
								|| newStr.equals("JPG")
								|| newStr.equals("jpg")
								|| newStr.equals("peg")) {
							if (textfile.exists()) {
								map.put("ItemImage", R.drawable.photoframe_d);
							} else
								map.put("ItemImage", R.drawable.photoframe);
						} else if (newStr.equals("aac")) {

							if (textfile.exists()) {
								map.put("ItemImage", R.drawable.voice_d);
							} else
								map.put("ItemImage", R.drawable.voice);
						}
						fileSelected[arg2
								- (lstImageItem.size() - filenameList.size())] = 0;
					}
					Log.v("@@@@@@", " 444444444");
					saImageItems.notifyDataSetChanged();
				}

			}
		});
		Log.v("@@@@@@", " 444444444");

	}

	/**
	 * Builds the download progress dialog for id 1. Cancel sets down_flag and rebuilds the grid.
	 * For any other id the current progressDialog, which may be null, is returned.
	 */
	public Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 1:// 声明一个下载对话框
				{
					progressDialog = new ProgressDialog(this);// 生成一个进度条对话框
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setTitle(getApplicationContext().getResources().getString(R.string.prossess));
					progressDialog.setCancelable(false);// 设置进度条是否可以按退回键取消

					// 设置按下取消按钮监听器
					progressDialog.setButton(getText(R.string.exit_cancel), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							down_flag = 1;
							dialog.cancel();
							download_gengxin();
							saImageItems.notifyDataSetChanged();
						}
					});
				}
				break;
		}
		return progressDialog;
	}

	/**
	 * Runs on each showDialog(1): resets the bar to 0 of 100 and downloads every name in
	 * downloadList, one after another, on a new thread. Progress and errors reach the UI only
	 * through msgHandler2 messages.
	 */
	public void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case 1:
				progressDialog.incrementProgressBy(-progressDialog.getProgress());// 设置进度条的初始值,即进度为0
				progressDialog.setMax(100);// 设置进度条最大进度
				new Thread() {
					public void run()
					{
						int i = 0;
						for (; i < downloadList.size(); i++)
						{
							// The device index is read again for every file; if the selection
							// changes during a download, later files come from the newly selected
							// device.
							int currentIndex = m_currentSelectedView;
							try
							{
								// Sent before each file with 0 percent; the client's own progress
								// messages fill in the percent for the same file.
								MessageNotification2(handle_downloading, (i + 1) * 1000, downloadList.size());
								Log.v("##############", "##############");
								int ret = m_client[currentIndex].downloadFile(downloadList.get(i), ALBUM_PATH, MainActivity.this, downloadList.size(), i + 1, i);
								// A return of 2 stops the whole download: the partial file is
								// deleted and the grid is rebuilt. Any negative return is a
								// failure that closes the dialog and reports an error.
								if (ret == 2)
								{
									down_flag = 0;
									myDialog.dismiss();
									File textfile = new File(ALBUM_PATH + "/" + downloadList.get(i));
									if (textfile.exists() == true)
									{
										textfile.delete();
									}
									download_gengxin();
									MessageNotification2(handle_gengxin_download, 0, 0);
									return;
								}
								else if (ret < 0)
								{
									progressDialog.dismiss();
									if (down_flag == 1)
									{
										myDialog.dismiss();
										down_flag = 0;
									}
									else if (down_flag == 2)
									{

									}
									download_gengxin();
									MessageNotification2(handle_gengxin_download, 0, 0);
									MessageNotification2(handle_downloading_error, downloadList.size() * 1000 + 100, downloadList.size());
									return;
								}
							}
							catch (IOException e)
							{
								// a failed file is reported and the next one is tried
								MessageNotification2(handle_downloading_error, downloadList.size() * 1000 + 100, downloadList.size());
							}
						}
						// Final message: total * 1000 + 100 lets msgHandler2 close the dialog and
						// refresh the grid.
						MessageNotification2(handle_downloading, downloadList.size() * 1000 + 100, downloadList.size());
					}
				}.start();
				break;
		}
	}

	/**
	 * Pull-refresh callback of the device list: rebuilds the search results two seconds later from
	 * the native search table.
	 */
	public void onRefreshData()
	{
		mHandler.postDelayed(new Runnable() {
			public void run()
			{
				items3.clear();
				geneItems();
				SimpleAdapter listItemAdapter = new SimpleAdapter(getApplicationContext(), items3, 
						R.layout.list_device_item, 
						new String[]{"ItemImage","ItemText"}, 							//数组
						new int[]{R.id.ItemImage,R.id.list_item_textview} 
				);	 
				searchDeviceListView.setAdapter(listItemAdapter);
			}
		}, 2000);
	}

	/**
	 * Pull-refresh callback: after one second it ends the refresh through onLoad and clears
	 * checkRun.
	 */
	public void onRefresh()
	{
		mHandler.postDelayed(new Runnable() {
			public void run()
			{
				onLoad();
				checkRun = 0;
			}
		}, 1000);
	}

	public void onLoadMore()
	{
		mHandler.postDelayed(new Runnable() {
			public void run()
			{
				onLoad();
			}
		}, 1000);
	}


	/**
	 * Command pump on its own thread, polling forever. While a live view is open and its client is
	 * connected, it sends currentCmd as [command, powerOff, suctionWeak, 24hOff, extra]. It sleeps
	 * 50 ms after a send, 30 ms when idle and 300 ms with no live view.
	 */
	public void run()
	{
		while (true)
		{
			if (preview == 1 && m_client[m_currentSelectedView].isConnected == 1)
			{
				if (currentCmd != 0)
				{
					int[] buf2 = new int[5];
					buf2[0] = currentCmd;
					buf2[1] = m_isPowerOff;
					buf2[2] = m_isSuctionWeak;
					buf2[3] = m_is24HourOff;
					buf2[4] = currentTmpCmd3;
					if (buf2[0] != 0)
					{
						// A negative extra marks a release: the command is first sent with 0 in
						// that field.
						if(currentTmpCmd3 < 0)//发送真实命令
						{
							buf2[4] = 0;
						}
						// A return of 0 clears the command; any other return leaves it set, so the
						// next pass sends it again.
						int i = m_client[m_currentSelectedView].sendControlData_4002(buf2);
						if (i == 0)
						{
							currentCmd = 0;						
						}	
						
						// Then, if the extra is still negative, the same command is sent again
						// with the release value and everything is cleared. If the extra changed
						// meanwhile, the loop restarts and reads it afresh.
						if(currentTmpCmd3 < 0)//发送真实命令
						{
							buf2[4] = currentTmpCmd3;
							if(buf2[4] >= 0)
							{
								continue;				
							}
							m_client[m_currentSelectedView].sendControlData_4002(buf2);
							currentCmd = 0;										
							currentTmpCmd3 = 0;			
						}
						
						// Direction commands 2, 5, 7 and 10 with an extra of 0 or less are cleared
						// after one send.
						if((currentCmd ==2 || currentCmd ==5
							|| currentCmd ==7 || currentCmd ==10)
							&& currentTmpCmd3 <= 0)
						{
							currentCmd = 0;										
						}
						
						try
						{
							Thread.sleep(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					try
					{
						Thread.sleep(30);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				try
				{
					Thread.sleep(300);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Applies the bit field in state to the light and record buttons 50 ms later on the main
	 * thread. Example: state 6 has bits 4 and 2 set, so both the light and recording show on.
	 */
	public void onRefreshDeviceState()
	{
		mHandler.postDelayed(new Runnable() {
			public void run()
			{
				if((state&4) != 0)
				{
					ledon = 1;
				}
				else
				{
					ledon = 0;
				}
				
				if(ledon == 1)
				{
					lightButton.setBackgroundResource(R.drawable.lighton);
				}
				else
				{
					lightButton.setBackgroundResource(R.drawable.lightoff);					
				}
				
				if((state&2) != 0)
				{
					recordon= 1;
				}
				else
				{
					recordon = 0;
				}
				
				if(recordon == 1)
				{
					recordButton.setBackgroundResource(R.drawable.rec);
				}
				else
				{
					recordButton.setBackgroundResource(R.drawable.rec1);
				}
			}
		}, 50);
	}

	/**
	 * Clears the notification bookkeeping, cancels each tracked notification id, then ends the
	 * process.
	 */
	public void close_app()
	{
		for(int i = 0;i < tongzhi_uid.size(); i++)
		{
			tongzhi_uid.set(i,"");
			tongzhi_num[i] = -1;	
			NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(i);
		}
		System.exit(1);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * Converts a barcode matrix into a bitmap with one pixel per module, black where the matrix
	 * bit is set and white elsewhere. Pixels are stored row by row, at i + j * w for column i, row
	 * j.
	 */
	private Bitmap bitMatrix2Bitmap(BitMatrix matrix){
		int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for(int i=0; i<w;i++){
            for(int j=0; j<h;j++){
                int color = Color.WHITE;
                if(matrix.get(i,j))color = Color.BLACK;
                rawData[i + (j * w)] = color;
            }

        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

	/**
	 * Family of layout helpers. When add is 1 the view is added to parentView with a new
	 * LinearLayout size and margin. Otherwise only its layout params are replaced, which needs the
	 * view to sit in a LinearLayout already. A resID of 0 keeps the current background.
	 */
	public void configButton(Button button,int topMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		if(add == 1)
		{
			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	/**
	 * As configButton but with a left margin and 2-pixel vertical padding; most buttons in the
	 * class are placed with it.
	 */
	public void configButtonV(Button button,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		button.setPadding(0,  2,  0,  2);
		if(add == 1)
		{

			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	public void configButton3(Button button,int rightMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.rightMargin = rightMargin;
		if(add == 1)
		{
			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	/**
	 * Always adds to the parent; resID 0 keeps the current background.
	 */
	public void createTextView2(TextView button,int leftMargin,int w,int h,int resID,LinearLayout parentView)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		parentView.addView(button, param);
	}

	public void configTextView(TextView textView,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add,int size)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		textView.setTextSize(size);
		if(add == 1)
		{
			parentView.addView(textView, param);
		}
		else
		{
			textView.setLayoutParams(param);
		}
	}

	/**
	 * Every edit field gets the same text size, edit-box background and horizontal padding; resID
	 * is not read.
	 */
	public void configEditText(EditText button,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		param.topMargin = 0;
		param.rightMargin = 0;
		param.bottomMargin = 0;
		button.setTextSize(15);
		button.setBackgroundResource(R.drawable.img_bg_edit_text);
		button.setPadding(editPaddingLeft,0, editPaddingLeft,0);
		if(add == 1)
		{
			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	/**
	 * Places the spinner in a RelativeLayout; the SSID edit field added to the same parent
	 * afterwards covers it.
	 */
	public void configSpinner2(Spinner button,int leftMargin,int w,int h,int resID,RelativeLayout parentView,int add)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		if(add == 1)
		{
			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	public void configSpinner(Spinner button,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		if(add == 1)
		{
			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	public void configSsidLayout(RelativeLayout layout,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		if(add == 1)
		{
			parentView.addView(layout, param);
		}
		else
		{
			layout.setLayoutParams(param);
		}
	}


	public void configImageView(ImageView button,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		if(add == 1)
		{
			parentView.addView(button, param);
		}
		else
		{
			button.setLayoutParams(param);
		}
	}

	/**
	 * Adds a pad button with only a left margin; used for the pad rows.
	 */
	public void createButton2(Button button,int leftMargin,int w,int h,int resID,LinearLayout parentView)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		parentView.addView(button, param);
	}

	/**
	 * Adds a tool button with left and top margins; the tool row uses the top margin to stagger
	 * its buttons.
	 */
	public void createButton23(Button button,int leftMargin,int top,int w,int h,int resID,LinearLayout parentView)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		param.topMargin = top;
		parentView.addView(button, param);
	}

	public void createButton3(Button button,int leftMargin,int w,int h,int resID,LinearLayout parentView)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		parentView.addView(button, param);
	}

	public void createButton4(Button button,int topMargin,int w,int h,int resID,LinearLayout parentView)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		parentView.addView(button, param);
	}

	/**
	 * Adds the video view to its parent; configVedio2 and configVedioScale only change the size of
	 * a view that is already attached.
	 */
	public void configVedio(GL2JNIView view,int topMargin,int leftMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.leftMargin = leftMargin;
		parentView.addView(view, param);
	}

	public void configTextView(TextView view,int topMargin,int leftMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.leftMargin = leftMargin;
		parentView.addView(view, param);
	}

	public void configTextView_rightMargin(TextView view,int topMargin,int rightMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.rightMargin = rightMargin;
		parentView.addView(view, param);
	}

	/**
	 * Used on rotation: it changes the size of the attached view without re-adding it.
	 */
	public void configVedio2(GL2JNIView view,int topMargin,int leftMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.leftMargin = leftMargin;
		view.setLayoutParams(param);
	}

	public void configVedioScale(GL2JNIView view,int topMargin,int leftMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.leftMargin = leftMargin;
		view.setLayoutParams(param);
	}

	public void configRelativeLayout2(RelativeLayout layout,int topMargin,int leftMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.leftMargin = leftMargin;
		parentView.addView(layout, param);
	}

	public void configRelativeLayoutScale(RelativeLayout layout,int topMargin,int leftMargin,int w,int h,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w,h);
		param.topMargin = topMargin;
		param.leftMargin = leftMargin;
		layout.setLayoutParams(param);
	}

	/**
	 * Adds a full-width, content-high child with a top margin. Adding a view that already has a
	 * parent throws on Android, so the add flow removes a panel before re-adding it with this
	 * helper.
	 */
	public void configLinearLayout(LinearLayout layout,int topMargin,int resID,LinearLayout parentView)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		param.topMargin = topMargin;
		if(resID != 0)
		{
			layout.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		parentView.addView(layout, param);
	}

	public void configLinearLayoutH(LinearLayout layout,int h,int resID,LinearLayout parentView)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		parentView.addView(layout, param);
	}

	/**
	 * Asks before resetting the device. On success the client is marked disconnected, and either
	 * way the record screen closes.
	 */
	protected void dialog_fuwei(Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.fuweitishi);
		builder.setPositiveButton(R.string.exit_ok,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which)
			{
				byte[] buf = new byte[200];
				int[] buf2 = new int[200];
				Datajava2c.changeData(7,buf,"123",buf2,ledon);
				if(m_client[m_currentSelectedView].resetDevice() == 0)
				{
					showToast(getApplicationContext().getResources().getString(R.string.settingsuc));		
					m_client[m_currentSelectedView].isConnected = 0;
				}
				else
				{
					showToast(getApplicationContext().getResources().getString(R.string.settingerror));		
				}
				recordTimeLayout.setVisibility(View.INVISIBLE);	
				deviceListLayout.setVisibility(View.VISIBLE);	
			}
		});
		builder.setNegativeButton(R.string.exit_cancel,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Runs 400 ms after a press-and-hold button goes down. If the button was already released
	 * (currentTmpCmd2 1), the command is sent once as a tap with extra 0. Otherwise it is sent as
	 * a hold with extra 1.
	 */
	void checkCurrentCmd()
	{
		if(currentTmpCmd2 == 1)
		{
			currentCmd = currentTmpCmd;
			currentTmpCmd3 = 0;			
		}
		else
		{
			currentCmd = currentTmpCmd;
			currentTmpCmd3 = 1;						
		}
	}

	/**
	 * Adds a full-width, content-high LinearLayout to a RelativeLayout with a top margin; resID is
	 * not read.
	 */
	public void configLayout(LinearLayout layout,int topMargin,int resID,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		param.topMargin = topMargin;
		parentView.addView(layout, param);
	}
	public void configLayout3(LinearLayout layout,int leftMargin,int resID,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		param.leftMargin = leftMargin;
		layout.setLayoutParams(param);
	}
	public void configLayout2(LinearLayout layout,int topMargin,int resID,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		param.topMargin = topMargin;
		layout.setLayoutParams(param);
	}

	public void UpdataAdapter()
	{



	}

	public void configGridView(GridView textView,int leftMargin , int w , int h , int resID , LinearLayout parentView,int add){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
		param.leftMargin = leftMargin;
		if( add == 1)
			parentView.addView(textView, param);
		else
		{
			textView.setLayoutParams(param);
		}

	}
	public void configCheckBox(CheckBox textView,int leftMargin , int w , int h , int resID , LinearLayout parentView,int add,int size){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
		param.leftMargin = leftMargin;
		textView.setTextSize(size);
		if( add == 1)
			parentView.addView(textView, param);
		else
		{
			textView.setLayoutParams(param);
		}

	}


	/**
	 * Always sizes the list to full width and height h. The list is detached from any old parent
	 * first, so repeated calls move it rather than throwing.
	 */
	public void createListView(ListView textView,int leftMargin , int w , int h , int resID , LinearLayout parentView){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		param.leftMargin = leftMargin;
		if (textView.getParent() != null) {
			((ViewGroup) textView.getParent()).removeView(textView);
		}
		parentView.addView(textView, param);

	}
	/**
	 * Despite the name, the overlay is added with LinearLayout params to the RelativeLayout
	 * parent.
	 */
	public void configRelativeLayout33(LinearLayout layout,RelativeLayout parentView){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		parentView.addView(layout, param);
	}
	public void configRelativeLayout(RelativeLayout layout,RelativeLayout parentView){
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		parentView.addView(layout, param);
	}
	public void configRelativeLayoutScale(RelativeLayout layout,RelativeLayout parentView){
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(param);
	}
	/**
	 * Writes a platform system setting, 0 here; the call only succeeds when the app holds
	 * permission to write system settings.
	 */
	public void setLockPatternEnabled(boolean enabled) {
		setBoolean("lock_pattern_autolock", enabled);    
	}    

	private void setBoolean(String systemSettingKey, boolean enabled) {    
		Settings.System.putInt(mContentResolver, systemSettingKey, enabled ? 1 : 0);
	} 


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/** Rebuilds the image list from the saved snapshots and the file name list of the selected device. */
	void download_gengxin(){
		// Snapshots are listed first and the device's files after, which is the order the grid
		// click handler relies on.
		lstImageItem.clear();
		String pp = Environment.getExternalStorageDirectory() + File.separator + "Robot Net";
		ALBUM_PATH = pp + File.separator + strIPArray.get(m_currentSelectedView) + "_"
				+ deviceIDArray.get(m_currentSelectedView) + File.separator;
		File root = new File(ALBUM_PATH);
		File[] files = root.listFiles();
		if(files != null){
			for(File f : files){
				HashMap<String, Object> map = new HashMap<String, Object>();
				if(f.getName().substring(f.getName().length() - 3).equals("png")){
					map.put("ItemText", f.getName());
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inSampleSize = 4;
					Bitmap bm = BitmapFactory.decodeFile(ALBUM_PATH + "/" + f.getName(), option);
					map.put("ItemImage", bm);
					lstImageItem.add(map);
				}
			}
		}
		for(int i = 0; i < filenameList.size(); i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Rebuilding the grid also clears every selection mark for the listed files.
			fileSelected[i] = 0;
			String newStr = filenameList.get(i).substring(filenameList.get(i).length() - 3);
			textfile = new File(ALBUM_PATH + "/" + filenameList.get(i));
			// the "_d" images mark files that are already downloaded
			if(newStr.equals("mp4") || newStr.equals("avi")){
				if(textfile.exists())
					map.put("ItemImage", R.drawable.videoframe_d);
				else
					map.put("ItemImage", R.drawable.videoframe);
			}else if(newStr.equals("PEG") || newStr.equals("JPG") || newStr.equals("jpg") || newStr.equals("peg")){
				if(textfile.exists())
					map.put("ItemImage", R.drawable.photoframe_d);
				else
					map.put("ItemImage", R.drawable.photoframe);
			}else if(newStr.equals("aac")){
				if(textfile.exists())
					map.put("ItemImage", R.drawable.voice_d);
				else
					map.put("ItemImage", R.drawable.voice);
			}
			map.put("ItemText", filenameList.get(i));
			lstImageItem.add(map);
		}
	}

	/**
	 * Posts to msgHandler with the case in arg1 and the data in what, the reverse of
	 * MessageNotification2; safe to call from worker threads because the handler runs on the main
	 * thread.
	 */
	public void MessageNotification(int msgIndex, int i){
		Message msg = msgHandler.obtainMessage();
		msg.arg1 = msgIndex;
		msg.what = i;
		msgHandler.sendMessage(msg);
	}

	/**
	 * Posts to msgHandler2 with the case in what, info in arg1 and file count in arg2.
	 */
	public void MessageNotification2(int msgIndex, int info, int filenum){
		Message msg = msgHandler2.obtainMessage();
		msg.arg1 = info;
		msg.arg2 = filenum;
		msg.what = msgIndex;
		msgHandler2.sendMessage(msg);
	}
	/**
	 * Handles keys itself and returns true for every key, so the system default handling never
	 * runs. Home saves and ends the process. Back closes an open live view, or asks to exit when
	 * no view is open or pending. Volume keys step the music stream by one and show the volume UI.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(keyCode == KeyEvent.KEYCODE_HOME){

			saveDevice();
			showToast("KEYCODE_HOME");

			if(preview == 1){
				showToast("preview");
				preview = 0;


				currentStutas=0;

				jinruguankan_i = -1;
				m_client[m_currentSelectedView].stopIpcamStream();
				shujujiazai.setVisibility(View.INVISIBLE);
				videoControlLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			}
			System.exit(1);
			android.os.Process.killProcess(android.os.Process.myPid());


		}else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Log.v("#####", "back");
			Log.v("#####", Integer.toString(isbanben));
			Log.v("#####", Integer.toString(isLan));
			Log.v("#####", Integer.toString(jinruguankan_i));
			Log.v("#####", Integer.toString(preview));
			// While a live view is being opened (jinruguankan_i set, preview 0), back does
			// nothing.
			if(jinruguankan_i == -1||preview!=0){
				if(preview == 1){
					preview = 0;
					currentStutas=0;
					jinruguankan_i = -1;
					// disconnect() makes blocking device calls, so it runs off the main thread;
					// the views change here at once.
					new Thread() {
						public void run() {
							disconnect();
						}
					}.start();

					shujujiazai.setVisibility(View.INVISIBLE);
					videoControlLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
				}else{
					dialog(this);	
				}
			}

		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
					currentVolume+1, 1);
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume-1, 1);
		}
		return true;
	}
	/**
	 * Closes a live view from a worker thread. It rebuilds the album grid, stops the stream, and
	 * turns off device audio and talk if they were on. The icons reset through msgHandler cases 5
	 * and 6, and the file count refresh is requested last.
	 */
	private void disconnect(){
		MessageNotification2(333, m_currentSelectedView, 0);	
		m_client[m_currentSelectedView].stopIpcamStream();

		if(bofangshengyin_on==1){
			bofangshengyin_on=0;
			int IOTYPE_USER_IPCAM_AUDIOSTOP=0x0301;

			int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTOP, new byte[8], 8);
			if (ret < 0) {
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			} else {
				MessageNotification(5, 0);
			}	
		}
		if(talkon==1){
			talkon=0;
			int IOTYPE_USER_IPCAM_SPEAKERSTOP=0x0351;
			int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTOP, new byte[8], 8);
			if (ret < 0) {
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			} else {

				if (m_client[m_currentSeleteItem].stop_speak()) {
					MessageNotification(6, 0);
				}

			}	

		}
		MessageNotification2(handle_filenumber, m_currentSelectedView, 0);		
	}

	public void dialog2(int cam) {      
		AlertDialog.Builder builder = new AlertDialog.Builder(this);      
		builder.setTitle("dfjd dfj ");     
		builder.setPositiveButton("dfjfgh fghf", new DialogInterface.OnClickListener() {        
			@Override        
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}       
		});   
		builder.setNegativeButton("fgmdfghsd", new DialogInterface.OnClickListener() {        
			@Override        
			public void onClick(DialogInterface dialog, int which) {   
				dialog.dismiss();        
			}       
		});      
		builder.create().show();
	} 
	public void dialog3() {      
		AlertDialog.Builder builder = new AlertDialog.Builder(this);      
		builder.setTitle("sdfghdsj");           
		builder.setPositiveButton("fdjfgh", new DialogInterface.OnClickListener() {        
			@Override        
			public void onClick(DialogInterface dialog, int which) {        
				dialog.dismiss();        
			}       
		});   
		builder.setNegativeButton("dfghdjgh", new DialogInterface.OnClickListener() {        
			@Override        
			public void onClick(DialogInterface dialog, int which) {        
				dialog.dismiss();        
			}       
		});      
		builder.create().show();
	}
	/**
	 * Confirmation dialog; only OK calls deleteFile.
	 */
	protected void deletedialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder( context);
		builder.setMessage(getApplicationContext().getResources().getString(R.string.exit_tip));
		builder.setTitle(getApplicationContext().getResources().getString(R.string.deletefiletip));
		builder.setPositiveButton(R.string.exit_ok,  
				new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				deleteFile();
			}  
		});  
		builder.setNegativeButton(R.string.exit_cancel,  
				new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {  
			}  
		});  
		builder.create().show();  
	}
	/**
	 * Exit dialog: OK saves the devices, cancels the tracked notifications and every id from 0 to
	 * 99, then ends the process.
	 */
	protected void dialog(Context context) {  
		AlertDialog.Builder builder = new AlertDialog.Builder( context);
		builder.setMessage(R.string.exit_tip_text);  
		builder.setTitle(R.string.exit_tip);  
		builder.setPositiveButton(R.string.exit_ok,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				saveDevice();
				dialog.dismiss();
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);	
				for(int o = 0;o<items_tusong.size();o++){		
					manager.cancel(Integer.parseInt(items_tusong.get(o).get("count").toString()));
				}	
				for(int k =0 ;k!=100;k++){
					manager.cancel(k);
				}

				System.exit(1);
				android.os.Process.killProcess(android.os.Process.myPid());		
			}  
		});  
		builder.setNegativeButton(R.string.exit_cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
	/**
	 * Shows model and version from the device's string, split at the first "_". Example: "ABC_1.2"
	 * shows model ABC and version 1.2. A string without "_" makes indexOf return -1, and
	 * substring(0, -1) then throws.
	 */
	protected void dialog_guanyu(Context context1) {
		AlertDialog.Builder builder3 = new AlertDialog.Builder( context1);
  		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.about, null);
		 TextView a1=(TextView)textEntryView.findViewById(R.id.banben1);
		 TextView a2=(TextView)textEntryView.findViewById(R.id.banben2);
		  a1.setText("model    : "+banben[m_currentSeleteItem].substring(0, banben[m_currentSeleteItem].indexOf("_")));
		  a2.setText("version  : "+banben[m_currentSeleteItem].substring(banben[m_currentSeleteItem].indexOf("_")+1,banben[m_currentSeleteItem].length()));
		builder3.setIcon(R.drawable.ic_logo);
		builder3.setView(textEntryView);
		builder3.setTitle(R.string.guanyu);
		builder3.setPositiveButton(R.string.exit_ok,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}  
		});  

		builder3.create().show();

	}
	/**
	 * Writes the login name, mail and password as a properties file in app-private storage;
	 * failures are only logged.
	 */
	void save() {
		Properties properties = new Properties();
		properties.put("account", loginAccount);
		properties.put("mail", loginMail);
		properties.put("passwd", loginPasswd);
		try {
			FileOutputStream fos = this.openFileOutput("default.cfg",
					Context.MODE_PRIVATE);
			properties.store(fos, "");
			fos.close();
		} catch (FileNotFoundException e) {
			Log.d("save", "FileNotFoundException");
		} catch (IOException e) {
			Log.d("save", "IOException");
		}
	}
	boolean islianwang(){
		return true;
	}
	/**
	 * Writes the devices as numbered keys ip0, uid0, user0, passwd0, ip1 and so on, into a private
	 * file named after loginAccount. Example: two devices give eight keys.
	 */
	void saveDevice() {
		Properties properties = new Properties();
		for(int i = 0 ;i<deviceIDArray.size(); i++){	
			String tmpID=deviceIDArray.get(i);
			String tmpIP=strIPArray.get(i);
			String tmpUser=strAccoutArray.get(i);
			String tmpPasswd=devicePasswdArray.get(i);	  
			properties.put("ip" + i, tmpIP);
			properties.put("uid" + i, tmpID);
			properties.put("user" + i, tmpUser);
			properties.put("passwd" + i, tmpPasswd);
		}

		try {
			FileOutputStream fos1 = this.openFileOutput(loginAccount+".cfg", Context.MODE_PRIVATE);
			properties.store(fos1,"");
			fos1.close();
		} catch (FileNotFoundException e) {
			Log.d("save", "FileNotFoundException");
		} catch (IOException e) {
			Log.d("save", "IOException");
		}
	}


	/**
	 * Reads up to 200 devices from the account's file, stopping at the first missing number. A
	 * missing key makes getProperty return null, and calling toString on it throws; the catch
	 * turns that into the end of the list. A missing file leaves the lists empty.
	 */
	void loadDevice() {
		Properties properties = new Properties();
		try {
			FileInputStream fis = this.openFileInput(loginAccount+".cfg");
			properties.load(fis);
			fis.close();
		} catch (FileNotFoundException e) {
			Log.d("load", "FileNotFoundException");
			return;
		} catch (IOException e) {
			Log.d("load", "IOException");
			return;
		}

		for(int i = 0; i < 200; ++i) {
			try{			
				String tmpIP= properties.getProperty("ip" + i).toString();
				String tmpID= properties.getProperty("uid" + i).toString();
				String tmpUser= properties.getProperty("user" + i).toString();
				String tmpPasswd= properties.getProperty("passwd" + i).toString();
				if(tmpID==null)
					break;
				deviceIDArray.add(tmpID);
				strIPArray.add(tmpIP);
				strAccoutArray.add(tmpUser);
				devicePasswdArray.add(tmpPasswd);
			} catch (Exception e) {
				// a missing entry ends the list
				break;
			}


		}

	}
	/**
	 * Reapplies the stored connection data to every client, then redraws both lists.
	 */
	public static void xiaxian(){
		for(int ic =0;ic< strIPArray.size();ic++){
			m_client[ic].setConnectInfo(ic,deviceIDArray.get(ic), strAccoutArray.get(ic),
					devicePasswdArray.get(ic)	  );
			Log.v("****************", " xiaxian( )");
		}
		adapter_.notifyDataSetChanged();
		adapter2_.notifyDataSetChanged();
	}
	/**
	 * Reads the login from default.cfg; if any key is missing all three fields are reset together.
	 */
	void load() {
		Properties properties = new Properties();
		try {
			FileInputStream fis = this.openFileInput("default.cfg");
			properties.load(fis);
			fis.close();
		} catch (FileNotFoundException e) {
			Log.d("load", "FileNotFoundException");
			return;
		} catch (IOException e) {
			Log.d("load", "IOException");
			return;
		}
		try {
			loginAccount = properties.getProperty("account").toString();
			loginMail    = properties.getProperty("mail").toString();
			loginPasswd  = properties.getProperty("passwd").toString();
		} catch (Exception e) {

			loginAccount = "";
			loginMail    = "";
			loginPasswd  = "";
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	/**
	 * Posts a device alert 50 ms later on the main thread, unless the live view of that same
	 * device is open. The alert sounds, vibrates and repeats until handled, cannot be cleared, and
	 * reopens this activity with the device UID as the "uid" extra.
	 */
	void notificationMsg(String uuid,int shangdian){
		mainuuid = uuid;
		shangdiantongzhi = shangdian;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// no notification while the live view of this device is open
				if(preview!=1||!deviceIDArray.get(jinruguankan_i).equals(mainuuid)){
					String msg = "";
					int t = -1;
					for(int i  = 0 ;i< deviceIDArray.size(); i++){
						if(mainuuid.equals(deviceIDArray.get(i))){
							t=i;
							msg=strIPArray.get(i);
							HashMap<String, Object> tuisong= new HashMap<String, Object>();
							tuisong.put("uid", mainuuid.toString());
							tuisong.put("count", static_tuisong_count);
							items_tusong.add(tuisong);

							// keep at most five notifications per device: drop the oldest one
							int c = 0;	
							// Keeps at most five alerts per device: when the sixth record for a
							// UID is counted, the oldest record for that UID is cancelled and
							// removed.
							for(int j = 0 ;j<items_tusong.size();j++){
								if(items_tusong.get(j).get("uid")
										.equals(mainuuid)){
									c+=1;
									if(c==6){
										for(int o = 0;o<items_tusong.size();o++){
											if(items_tusong.get(o).get("uid")
													.equals(mainuuid)){
												NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);																				
												manager.cancel(Integer.parseInt(items_tusong.get(o).get("count").toString()));																					 
												items_tusong.remove(o);
												break;	  
											}
										}
									}
								}
							}
						}
					}		

					Log.v("#$@$$%#$#", "notificationMsg1");
					if(t != -1){
						Notification baseNF = new Notification();
						baseNF.tickerText = "";
						baseNF.icon = R.drawable.ic_logo;
						baseNF.defaults |= Notification.DEFAULT_SOUND;
						baseNF.defaults |= Notification.DEFAULT_VIBRATE;
						baseNF.defaults |= Notification.DEFAULT_LIGHTS;
						baseNF.flags |= Notification.FLAG_INSISTENT;
						baseNF.flags |= Notification.FLAG_NO_CLEAR;

						Intent intent = new Intent(MainActivity.this, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.putExtra("uid", items_tusong.get(items_tusong.size()-1).get("uid").toString());
						contentIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						if(shangdiantongzhi == 0)
							baseNF.setLatestEventInfo(MainActivity.this, msg, "Event...", contentIntent);
						else  
							baseNF.setLatestEventInfo(MainActivity.this, msg, getResources().getString(R.string.shangdiantongzhi), contentIntent);


						// The id is the same value stored as "count" in the newest record, which
						// lets later code cancel it.
						nm.notify(static_tuisong_count++, baseNF);  
					}

				}
			}
		},50);
	}

	public PendingIntent  getDefalutIntent(int flags) {
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}

	/**
	 * Cancels the previous toast so rapid messages replace each other instead of queuing.
	 */
	private void showToast(String msg){
		if(toast != null)
		{
			toast.cancel();
		}
		toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// When the app has left the foreground, audioOn drops to 0; onResume sets it back to 1.
		if (false == this.isAppOnForeground()) {
			audioOn = 0;
		}

	}

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        setIntent(intent);

    }

	@Override
	public void onDestroy() {
        MainActivity.unregisterHomeKeyReceiver(this);
        // Drops the pending reset of the frame counters so msgHandler2 case 31 stops reposting
        // itself.
        msgHandler2.removeMessages(31);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Registers the broadcast receiver. If the activity was opened from an alert carrying a "uid"
	 * extra that matches a saved device, any open live view is closed and that device's view is
	 * requested. When the extra is missing, aa is null and the equals call throws, which the catch
	 * absorbs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		audioOn = 1;
        registerHomeKeyReceiver(this);
        Log.w("notificationId  ...#######  ",
				 "ffdfdfddfddf");
        try {

        	 String aa= this.getIntent().getStringExtra("uid");

        	 if(!aa.equals(""))
        	 {
        		 for(int i = 0;i<MainActivity.deviceIDArray.size();i++) {
        			 if(aa.equals(MainActivity.deviceIDArray.get(i)))
                     {
        				 if(MainActivity.preview == 1) {
        					 MainActivity.preview = 0;
        					 MainActivity.currentStutas = 0;
        					 MainActivity.jinruguankan_i = -1;
        					 m_client[MainActivity.m_currentSelectedView]
                      						.stopIpcamStream();
        					 shujujiazai.setVisibility(View.INVISIBLE);
        					 MainActivity.m_currentSelectedView = i;
        					 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        				 }
        				 // The jinruguankan thread picks this up within about 100 ms.
        				 jinruguankan_flag= 1;
        				 jinruguankan_i = i;
        				 return ;
        			 }  
        		 }
        		 
        		 
        	 }

		} catch (Exception e) {
			e.printStackTrace();
     
		}
	}

	/**
	 * True when this app's process is listed with foreground importance; false if the list is null
	 * or no entry matches.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Maps a device status code to pad icons, flags and tips. 1 and 2 set the power flag, 8 to 11
	 * highlight one of four mode buttons, 13 and 14 set suction, 15 and 16 the 24-hour flag. 20 to
	 * 30 show a tip only while the power flag is 0, and 34 clears the tip. The three flags travel
	 * in every command run() sends.
	 */
	public void deal(int queryStatus) 
	{
		if (queryStatus == 1) {

			sd1.setBackgroundResource(R.drawable.s6);
			m_isPowerOff = 0;
		}  
		else if (queryStatus == 2)
		{
			sd3.setBackgroundResource(R.drawable.s5_1);
			sd4.setBackgroundResource(R.drawable.s8_1);
			sd8.setBackgroundResource(R.drawable.s3_1);
			sd9.setBackgroundResource(R.drawable.s7_1);
				sd1.setBackgroundResource(R.drawable.s6_1);
				m_isPowerOff = 1;
				m_isSuctionWeak = 1;
				sdb.setBackgroundResource(R.drawable.s11_1);
		} else if (queryStatus == 8) {

				sd3.setBackgroundResource(R.drawable.s5);
				sd4.setBackgroundResource(R.drawable.s8_1);
				sd8.setBackgroundResource(R.drawable.s3_1);
				sd9.setBackgroundResource(R.drawable.s7_1);
		} else if (queryStatus == 9) {

				sd3.setBackgroundResource(R.drawable.s5_1);
				sd4.setBackgroundResource(R.drawable.s8);
				sd8.setBackgroundResource(R.drawable.s3_1);
				sd9.setBackgroundResource(R.drawable.s7_1);
		} else if (queryStatus == 10) {
				
				sd3.setBackgroundResource(R.drawable.s5_1);
				sd4.setBackgroundResource(R.drawable.s8_1);
				sd8.setBackgroundResource(R.drawable.s3);
				sd9.setBackgroundResource(R.drawable.s7_1);

		} else if (queryStatus == 11) {

				sd3.setBackgroundResource(R.drawable.s5_1);
				sd4.setBackgroundResource(R.drawable.s8_1);
				sd8.setBackgroundResource(R.drawable.s3_1);
				sd9.setBackgroundResource(R.drawable.s7);

		} 
		else if (queryStatus == 12) {

		} 
		
		else if (queryStatus == 14) 
		{
			
			sdb.setBackgroundResource(R.drawable.s11);
			m_isSuctionWeak = 0;
		}
		else if (queryStatus == 13) 
		{
			sdb.setBackgroundResource(R.drawable.s11_1);
			m_isSuctionWeak = 1;
		}
		
		else if (queryStatus == 16) {
			sdc.setBackgroundResource(R.drawable.s12);
			m_is24HourOff =0;
			
		}
		  else if (queryStatus == 15) {
			  sdc.setBackgroundResource(R.drawable.s12_1);
			  m_is24HourOff =1;
			
		}
		else if (queryStatus == 17) {


		}
		
		else if (queryStatus == 18) {

		}
		
		else if (queryStatus == 19) {

		}
		
		else if (queryStatus == 20) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
					   getString(R.string.saodiji_12));
			   }
		}
		
		else if (queryStatus == 21) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_13));
			   }
		}
		
		else if (queryStatus == 22) {
			   if(m_isPowerOff ==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_14));
			   }

		}
		
		else if (queryStatus == 23) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_15));
			   }
		}
		
		else if (queryStatus == 24) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_16));
			   }
		}
		
		else if (queryStatus == 25) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_17));
			   }
		
		}
		
		else if (queryStatus == 26) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_18));
			   }
		}
		
		else if (queryStatus == 27) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_19));
			   }
		}
		
		else if (queryStatus == 28) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_20));
			   }
				 
		}
		
		else if (queryStatus == 29) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_21));
			   }
		}
		
		else if (queryStatus == 30) {
			   if(m_isPowerOff==0) {
				   videoTipTextView_zaixian.setText(getApplicationContext().getResources().
						   getString(R.string.saodiji_22));
			   }

		}
		
		else if (queryStatus == 31) {
			   if(m_isPowerOff==0) {

			   }

		}
		
		else if (queryStatus == 32) {
			   if(m_isPowerOff==0) {

				   
			   }
		}
		
		else if (queryStatus == 33) {
			
		}
		
		else if (queryStatus == 34) {
			   videoTipTextView_zaixian.setText("");
		}
		else if (queryStatus == 35) {
			
			
		}
		else if (queryStatus == 36) {
		
			
		}
		else if (queryStatus == 37) {
			m_isSuctionWeak = 1;
			sd3.setBackgroundResource(R.drawable.s5_1);
			sd4.setBackgroundResource(R.drawable.s8_1);
			sd8.setBackgroundResource(R.drawable.s3_1);
			sd9.setBackgroundResource(R.drawable.s7_1);
			sdb.setBackgroundResource(R.drawable.s11_1);
			
		}

	}
	

	/**
	 * Builds a new grid adapter over lstImageItem with the same Bitmap binder as setGridView and
	 * installs it, without changing the click handler.
	 */
	private void notifyChangeMyPhoto() {
		

			MainActivity.saImageItems = new SimpleAdapter(this, lstImageItem,// 数据源
					// 显示布局
					R.layout.grid_item,

					// 动态数组中的数据源的键对应到定义布局的View中
					new String[] { "ItemImage", "ItemText" },

					// 布局文件的ID
					new int[] { R.id.Itembutton, R.id.ItemText });

			// Bitmaps are bound onto ImageViews by hand
			MainActivity.saImageItems.setViewBinder(new SimpleAdapter.ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {

					boolean bRet = false;
					if ((view instanceof ImageView) & (data instanceof Bitmap)) {
						ImageView iv = (ImageView) view;
						Bitmap bm = (Bitmap) data;

						iv.setImageBitmap(bm);

						bRet = true;
					}

					return bRet;
				}
			});

			photoListGridView.setAdapter(MainActivity.saImageItems);
		} 


	/**
	 * One touch listener for all twelve pad buttons. The first pass swaps each button's pressed
	 * and normal icons on down and up. The second sets the command that run() sends.
	 */
	class ButtonListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			

			if (v == sd1) {

				if (m_isPowerOff ==0) {
					videoTipTextView_zaixian.setText("");
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd1.setBackgroundResource(R.drawable.s6_1);

				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd1.setBackgroundResource(R.drawable.s6);

				}
			} else if (v == sd2) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd2.setBackgroundResource(R.drawable.s2_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd2.setBackgroundResource(R.drawable.s2);
				}
			} else if (v == sd3) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd3.setBackgroundResource(R.drawable.s5_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd3.setBackgroundResource(R.drawable.s5);
				}

			} else if (v == sd4) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd4.setBackgroundResource(R.drawable.s8_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd4.setBackgroundResource(R.drawable.s8);
				}

			}
			else if (v == sd5) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd5.setBackgroundResource(R.drawable.s9_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd5.setBackgroundResource(R.drawable.s9);
				}

			}
			else if (v == sd6) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd6.setBackgroundResource(R.drawable.s4_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd6.setBackgroundResource(R.drawable.s4);
				}

			}
			else if (v == sd7) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd7.setBackgroundResource(R.drawable.s10_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd7.setBackgroundResource(R.drawable.s10);
				}

			}
			else if (v == sd8) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd8.setBackgroundResource(R.drawable.s3_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd8.setBackgroundResource(R.drawable.s3);
				}

			}
			else if (v == sd9) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sd9.setBackgroundResource(R.drawable.s7_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sd9.setBackgroundResource(R.drawable.s7);
				}

			}
			else if (v == sda) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sda.setBackgroundResource(R.drawable.s1_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sda.setBackgroundResource(R.drawable.s1);
				}

			}
			else if (v == sdb) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sdb.setBackgroundResource(R.drawable.s11_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sdb.setBackgroundResource(R.drawable.s11);
				}

			}
			else if (v == sdc) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					sdc.setBackgroundResource(R.drawable.s12_1);
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					sdc.setBackgroundResource(R.drawable.s12);
				}

			}
			else {

			}

			// sd1, sd3, sd4, sd8, sd9, sdb and sdc send their fixed command once on press.
			if (v == sd1) {
				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {

				
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 1;
					}
					button_flag = 0;
				}

			} else if (v == sd2) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Release: marks the press as ended so checkCurrentCmd treats it as a tap,
						// or, after a hold, so run() sends the release value.
						currentTmpCmd3=-1;
						currentTmpCmd2=1;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Press: holds command 2 and decides tap or hold 400 ms later in
						// checkCurrentCmd. sd5, sd7 and sda do the same with 5, 7 and 10, the drag
						// commands.
						currentTmpCmd = 2;
						currentTmpCmd2=0;
						currentTmpCmd3=0;
						msgHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkCurrentCmd();
							}
						}, 400);
						
						
					}
					button_flag = 0;
				}

			} else if (v == sd3) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {

					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 3;
					}
					button_flag = 0;
				}

			} else if (v == sd4) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 4;
					}
					button_flag = 0;
				}

			}
			else if (v == sd5) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
						currentTmpCmd2=1;
						currentTmpCmd3=-1;	
						
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentTmpCmd = 5;
						currentTmpCmd2=0;
						currentTmpCmd3=0;
						msgHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkCurrentCmd();
							}
						}, 400);
					}
					button_flag = 0;
				}

			}
			else if (v == sd6) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// sd6 sends command 6 while pressed and clears it on release.
						currentCmd = 0;
						currentTmpCmd3=0;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentTmpCmd3=0;
						currentCmd = 6;
						
						
					}
					button_flag = 0;
				}

			}
			else if (v == sd7) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
						currentTmpCmd3=-1;
						currentTmpCmd2=1;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentTmpCmd = 7;
						currentTmpCmd3=0;
						currentTmpCmd2=0;
						
						msgHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkCurrentCmd();
							}
						}, 400);
					}
					button_flag = 0;
				}

			}
			else if (v == sd8) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 8;
					}
					button_flag = 0;
				}

			}
			else if (v == sd9) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 9;
					}
					button_flag = 0;
				}

			}
			else if (v == sda) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
						   Log.v("  else if(v  == sda)*******", "currentCmd = 0;");
						   Log.v("  else if(v  == sda)*******", "currentCmd = 0;");
						   Log.v("  else if(v  == sda)*******", "currentCmd = 0;");
						      currentTmpCmd2=1;
						      currentTmpCmd3=-1;						   
						   
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentTmpCmd  = 10;
						currentTmpCmd3=0;
						currentTmpCmd2=0;
						msgHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								checkCurrentCmd();
							}
						}, 400);
					}
					button_flag = 0;
				}

			}
			else if (v == sdb) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 11;
					}
					button_flag = 0;
				}

			}
			else if (v == sdc) {

				if (button_flag == 1) {

				} else {
					button_flag = 1;
					if (event.getAction() == MotionEvent.ACTION_UP) {
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						currentCmd = 12;
					}
					button_flag = 0;
				}

			}
			else {

			}
			

			return true;
		}
	}
    /**
     * Loop that checks the network every 200 ms and only logs the result; islianwang returns true
     * in this class.
     */
    public static class CheckDeviceOnlineThread implements Runnable {
        private MainActivity activity;
         int ret = 0;
        public CheckDeviceOnlineThread(MainActivity activity) {
            this.activity = activity;
        }
        public void run() {

            while (true) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                }
                if (activity.islianwang() == true) {
                    Log.v("33333", "lan  ok ");
                } else {


                    Log.v("4444444", "lan   ok ");
                }
            }
        }

    }

    // Waits until jinruguankan_flag is set, then tries to open the stream of the device at jinruguankan_i.
    public static class jinruguankan implements Runnable {
        private MainActivity activity;
        int ret = 0;

        public jinruguankan(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Polls every 100 ms for a view request, then opens it. An offline device has its alerts
         * cancelled and the request dropped with a toast. An online one has the loading screen
         * shown and the stream started, and orientation is unlocked on success.
         */
        public void run() {
            while(true)
            {
                try {
                    while (activity.jinruguankan_flag == 0)
                    {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                }

                Log.v("#######", "11111");
                // A request made and then withdrawn (index back to -1) is skipped with the flag
                // still set, so the loop checks again at once.
                if (jinruguankan_i != -1) {
                    Log.v("#######", "11111");
                    activity.jinruguankan_flag = 0;
                    Log.v("#######", "11111");

                    activity.isLocalPlaying = 0;
                    Log.v("#######", "777");

                    if (m_client[jinruguankan_i].isConnected==0) {
                        Log.v("#######", "222");
                        // Cancels the device's alerts, then removes their records in a second
                        // pass; j-- keeps the index on the record that moved into the removed
                        // slot.
                        for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                            if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                    .toString())) {
                                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(Integer.parseInt((MainActivity.items_tusong.get(j).get("count").toString())));
                            }
                        }
                        for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                            if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                    .toString())) {
                                MainActivity.items_tusong.remove(j);
                                j--;
                            }
                        }
                        jinruguankan_i = -1;
                        activity.MessageNotification2(activity.handle_dev_offline, 0, 0);
                    } else {
                        Log.v("#######", "33333");
                        activity.MessageNotification2(activity.handle_jinru_loading, 0, 0);
                        Log.v("#######", "44444444");
                        // preview is set before the stream starts, so run() may start sending
                        // commands while the stream opens.
                        preview = 1;
                        if (m_client[jinruguankan_i].startIpcamStream()) {
                            for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                                if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                        .toString())) {
                                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.cancel(Integer.parseInt((MainActivity.items_tusong.get(j).get("count").toString())));
                                }
                            }
                            for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                                if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                        .toString())) {
                                    MainActivity.items_tusong.remove(j);
                                    j--;
                                }
                            }
                            m_currentSelectedView = jinruguankan_i;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                            currentStutas = 3;
                        } else {
                            // Failed start: the view is dropped and msgHandler2 returns to the
                            // list with a connect error.
                            preview=0;
                            jinruguankan_i = -1;
                            activity.MessageNotification2(activity.handle_chulai_loading, 0, 0);
                        }
                    }
                }
            }
        }
    }


    /**
     * Row adapter for both device lists. Type 0 rows have a settings button that opens the device
     * context menu. Type 1 rows show the device's file count, or 0 when its client is not
     * connected. The status icon follows the client's connection.
     */
    public class MyAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> m_items;
        int type;
        public MyAdapter(Context context,ArrayList<HashMap<String, Object>> items,int k) {
            mInflater=LayoutInflater.from(context);
            m_items=items;
            type=k;
        }
        public int getCount() {
            return m_items.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {

                holder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item, null);
                holder.image=(ImageView)convertView.findViewById(R.id.ItemImage);
                holder.title=(TextView)convertView.findViewById(R.id.list_item_textview);
                holder.info=(TextView)convertView.findViewById(R.id.list_item_textview2);
                holder.viewBtn=(Button)convertView.findViewById(R.id.button3);
                holder.view=convertView;
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            // Example: row 16 or later reads client 15, the last slot, so the lookup stays inside
            // m_client.
            int clientIndex = position;
            if (position >= MAXCLIENTNUM) {
                clientIndex = MAXCLIENTNUM - 1;
            }

            if (m_client[clientIndex].isConnected == 1) {
                holder.image.setImageResource(R.drawable.p1s);
            } else {
                holder.image.setImageResource(R.drawable.p1);
            }

            holder.title.setText((String) m_items.get(position).get("ItemText"));
            holder.info.setText((String) m_items.get(position).get("ItemText2"));

            RelativeLayout.LayoutParams textParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams4.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            if(type==0)
            {
                textParams4.width= DensityUtil.dip2px(MainActivity.this, 32);
                // The second assignment wins: the button is 30 dp wide.
                textParams4.width= DensityUtil.dip2px(MainActivity.this, 30);

                holder.viewBtn.setLayoutParams(textParams4);
                System.out.println("MainActivity >>> test  width="+DensityUtil.dip2px(MainActivity.this, 10));
                holder.viewBtn.setBackgroundResource(R.drawable.buttonsetting);
                holder.viewBtn.setTag(position);

                holder.viewBtn.setOnClickListener(new View.OnClickListener ()
                {
                    @Override
                    public void onClick(View v) {
                        showMenu(position);
                    }
                });
            }
            else{
                textParams4.width= DensityUtil.dip2px(MainActivity.this, 55);
                textParams4.height= DensityUtil.dip2px(MainActivity.this, 45);
                holder.viewBtn.setLayoutParams(textParams4);
                holder.viewBtn.setBackgroundResource(R.drawable.b5);
                System.out.println("MainActivity >>> test 2 width="+DensityUtil.dip2px(MainActivity.this,55));
                // Clamped like the status icon above.
                if(m_client[clientIndex].isConnected==0) {
                    holder.viewBtn.setText(" 0");
                }
                else {
                    holder.viewBtn.setText(" "+m_client[clientIndex].filenumber);
                }
            }
            return convertView;
        }
    }

    /**
     * Cached child views of one row, stored as the row's tag so a recycled row skips findViewById.
     */
    public final class ViewHolder
    {
        public ImageView image;
        public TextView title;
        public TextView info;
        public ImageView image2;
        public Button viewBtn;
        public View view;
    }



    /**
     * Adapter of the three add-method entries; icons are fixed by position 0, 1 and 2, and labels
     * come from items4.
     */
    public class MyAdapter2 extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> m_items;
        int type;
        public MyAdapter2(Context context,ArrayList<HashMap<String, Object>> items) {
            mInflater=LayoutInflater.from(context);
            m_items=items;
        }
        public int getCount() {
            return m_items.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {

                holder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_tool_item, null);
                holder.image=(ImageView)convertView.findViewById(R.id.ItemImage);
                holder.image2=(ImageView)convertView.findViewById(R.id.ItemImage2);
                holder.title=(TextView)convertView.findViewById(R.id.list_item_textview);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            if(position==0)
            {
                holder.image.setImageResource(R.drawable.search);
            }
            if(position==1)
            {
                holder.image.setImageResource(R.drawable.edit);
            }
            if(position==2)
            {
                holder.image.setImageResource(R.drawable.netlink2);
            }
            holder.title.setText((String) m_items.get(position).get("ItemText"));

            return convertView;
        }
    }
}
