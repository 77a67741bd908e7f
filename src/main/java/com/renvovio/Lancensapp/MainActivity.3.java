package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.renvovio.maya.R;
import com.tutk.IOTC.AVAPIs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A single activity holds every page (device list, add device, account, record settings, album and
 * live video) as sibling layouts in rootLayout. Pages are switched by toggling visibility. The
 * activity is also the Runnable started on its own thread and the XListView listener.
 */
public class MainActivity extends Activity implements XListView.IXListViewListener, Runnable
{
	static String UID;
	static ArrayList<String> deviceIDArray;
	private static RelativeLayout deviceListLayout;
	static ArrayList<String> devicePasswdArray;
	static ArrayList<String> filenameList;
	static ArrayList<String> filenameList1;
	static Client[] m_client;
	static Client myclient;
	public static LinearLayout shujujiazai;
	static ArrayList<String> strAccoutArray;
	static ArrayList<String> strIPArray;
	static int[] tongzhi_num;//分别对应16个摄像头的通知，置1表示已经显示通知
	static ArrayList<String> tongzhi_uid; //对应16个摄像头的uid
	private static RelativeLayout videoControlLayout;
	static int video_w = 320, video_h = 240;
	static int m_currentSelectedView = -1, hengpin = 0, jinruguankan_i = -1;
	static int show = 0;
	static int deviceIsOnline2[] = new int[30000]; //0表示之前的文件,1表示新增加的文件
	public static int currentStutas = 0;

	private LinearLayout about_head;
	private LinearLayout accountinearLayout, account1LinearLayout, account2LinearLayout1, account3LinearLayout2, account4LinearLayout3, account5LinearLayout3, account6LinearLayout3;
	private TextView account1TextView1, account2TextView1, account3TextView1, account4TextView1, account5TextView1;
	private EditText account1EditText1, account2EditText1, account3EditText1, account4EditText1, account5EditText1;
	private Button accountOkButton, accountCancelButton;
	private RelativeLayout accountInfoLayout;
	private Button addDeviceButton;
	TextView addDeviceHeadTextView;
	private LinearLayout addDeviceInfoLinearLayout;
	private RelativeLayout addDeviceLayout;
	private LinearLayout addDeviceLinearLayout;
	private LinearLayout addDeviceMsgLinearLayout;
	private Button addDeviceReturnButton;
	private LinearLayout addDeviceToolLinearLayout;
	private LinearLayout addDeviceTopBarLinearLayout;
	private Button addDevicegxButton;
	private AnimationDrawable animationDrawable;
	private EditText apGuideStep1EditText1;
	private LinearLayout apGuideStep1EditText1LinearLayout;
	private LinearLayout apGuideStep1LinearLayout;
	private Button apGuideStep1NextButton;
	private LinearLayout apGuideStep1NextButton1LinearLayout;
	private TextView apGuideStep1TextView1;
	private LinearLayout apGuideStep1TextView1LinearLayout;
	private TextView apGuideStep1TextView2;
	private LinearLayout apGuideStep1TextView2LinearLayout;
	private EditText apGuideStep2EditText2;
	private LinearLayout apGuideStep2LinearLayout;
	private Button apGuideStep2NextButton;
	private LinearLayout apGuideStep2NextButton1LinearLayout;
	private TextView apGuideStep2TextView1;
	private LinearLayout apGuideStep2TextView1LinearLayout;
	private TextView apGuideStep2TextView2;
	private LinearLayout apGuideStep2TextView2LinearLayout;
	private TextView apGuideStep2TextView3;
	private LinearLayout apGuideStep2TextView3LinearLayout;
	String banben[];
	int banbenflag[]; //第几个摄像头，强制升级用
	private byte[] bitmapBuf;
	private Calendar c;
	private Button captureButton;
	private Button createAccountCancelButton;
	private EditText createAccountNameEditText;
	private LinearLayout createAccountNameLinearLayout;
	private TextView createAccountNameTextView;
	private Button createAccountOkButton;
	private EditText createAccountPasswdEditText;
	private LinearLayout createAccountPasswdLinearLayout;
	private TextView createAccountPasswdTextView;
	private EditText createAccountUIDEditText;
	private LinearLayout createAccountUIDLinearLayout;
	private TextView createAccountUIDTextView;
	private EditText createAccountUserEditText;
	private LinearLayout createAccountUserLinearLayout;
	private TextView createAccountUserTextView;
	private Button deviceAlbumButton;
	private LinearLayout deviceListBottomLinearLayout;
	private Button deviceListButton;
	private TextView deviceListHeadTextView;
	private LinearLayout deviceListLinearLayout;
	private LinearLayout deviceListNodeviceLinearLayout;
	private LinearLayout deviceListTableLinearLayout;
	private LinearLayout deviceListTopBarLinearLayout;
	XListView deviceListView;
	ListView deviceSettingListView;
	String file;
	EditText haha;
	private RelativeLayout hahaR;
	private boolean hasSDCard;
	ArrayList<String> items555;
	private ImageView ivLogo;
	private EditText lan_xiugai_edit_okpwd;
	private EditText lan_xiugai_edit_pwd;
	private LinearLayout lan_xiugai_head_LinearLayout;
	private TextView lan_xiugai_lable_head;
	private TextView lan_xiugai_lable_okpwd;
	private TextView lan_xiugai_lable_pwd;
	private Handler mHandler;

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
		// There are 16 entries, matching the 16-device limit.
		banben = new String[16];
		banbenflag = new int[16];
		
		mContentResolver = this.getContentResolver();
		setLockPatternEnabled(false);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//	保持屏幕长亮
		// This must stay ahead of setContentView below. Requesting a window feature after content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
		Log.v("#########", "1111111111111");
		nm = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		JNIInterface.initInterface();
		
		myclient.initClient();
		rootLayout = new RelativeLayout(this);

		setContentView(rootLayout);
		// h excludes the status bar. Example: a 1280 px tall display with a 50 px bar gives h =
		// 1230.
		barHeight = getStatusBarHeight(this);
		h = dm.heightPixels-barHeight;
		w = dm.widthPixels;
		
		sp = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

		// Keys 1 to 3 name the loaded clips for playSounds: 1 when recording starts, 2 when it
		// stops, 3 for a capture. The pool plays at most 6 streams at once on the music stream.
		spMap.put(1, sp.load(this, R.raw.bi, 1));
		spMap.put(2, sp.load(this, R.raw.di, 1));
		spMap.put(3, sp.load(this, R.raw.shoot, 1));

		myclient=null;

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
		shujujiazai = (LinearLayout) mainlay.inflate(R.layout.asynctask, null);
		zhuan_jiazai = (ImageView) shujujiazai.findViewById(R.id.loadingImageView);	
		// The loading image covers the video area, w by w × 240 / 320. Example: 720 gives 540.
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
		
	    int rowHeight = h / 13;
		// One row is a fourteenth of h. Example: 1230 gives 87, with 12 left over.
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
		// The order of items4 fixes the positions that the toolDeviceListView click handler
		// checks.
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
				
		// Example for w = 720: (720 − 240 − 288) / 2 = 96, plus 144, minus 180, gives a left
		// margin of 60.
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
		// The list height is 12 rows plus the remainder: 12 + 12 × 87 = 1056 for h = 1230. The
		// tool and search lists are recreated with the same formula, so every page keeps this
		// height.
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
		// A height of 0 with weight 1 lets the bottom bar fill whatever the top bar, dividers and
		// list leave.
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

				
		hahaR = new RelativeLayout(this);
				
		confighahaR(hahaR, 0, w * 3 / 5, h_linear, 0, apGuideStep2TextView1LinearLayout, 1);
		configSpinner2(spinner,0, w * 3 / 5, h_linear, 0, hahaR, 1);
		haha = new EditText(this);
		haha.setTextSize(14);
		
		
		// haha is h_linear narrower than the spinner it covers, so the rightmost h_linear pixels
		// of the spinner stay uncovered.
		LinearLayout.LayoutParams param123 = new LinearLayout.LayoutParams(w * 3 / 5-h_linear, h_linear);
		hahaR.addView(haha,param123);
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
		int startColor = 0xFF888888; int centerColor = 0xFF000000;
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {startColor, centerColor});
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
        
		// Integer division runs left to right. Example for w = 720: 720 × 3 / 5 = 432, 432 / 5 =
		// 86, 86 × 2 = 172, plus 86 / 5 = 17, giving a width of 189.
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
		// The Ok button carries the "reset" label and opens dialog_fuwei. The Cancel button
		// carries the "save" label and sends the settings. The handlers below follow the labels,
		// not the field names.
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
		// h % h_linear equals h % 14 whenever h_linear is above 13, so the grid matches the list
		// height. Example: 1230 % 87 = 12.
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
		videoShowView = new GL2JNIView(getApplication()); 
		videoShowViewLayout = new RelativeLayout(this);    
		// The video keeps a 4:3 shape from video_w and video_h. Example: w = 720 gives 720 × 540.
		configVedio(videoShowView, 0,0, w, w*video_h/video_w, videoShowViewLayout);
		Log.v("#####", "666666*********6666");
		speakButton = new Button(this);
		captureButton = new Button(this);
		recodeButton = new Button(this);
		scaleButton = new Button(this);
		talkButton = new Button(this);		
		videoTipTextView = new TextView(this);
		videoTipTextView_zaixian = new TextView(this);
		videoShowToolLayout = new LinearLayout(this);
		videoShowToolViewLayout = new RelativeLayout(this);
		int slice = 8;
		// Example for w = 720: w / slice = 90, gap = (720 − 450) / 6 = 45, and gap1 = (720 − 360)
		// / 5 = 72.
		int gap = (w - w / slice * 5)/6;	
		int gap1 = (w - w / slice * 4) / 5;
		configRelativeLayout2(videoShowToolViewLayout,0, 0, -1, h, videoControlLayout);
		configRelativeLayout2(videoShowViewLayout, 0, 0, -1, LayoutParams.WRAP_CONTENT, videoControlLayout);
		video_tip =new LinearLayout(this);	
		configLayout(video_tip, w*video_h/video_w, 0, videoShowToolViewLayout);
		videoShowViewLayout.setBackgroundColor(0);
		video_tip.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param_text1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,20*4); //宽，高
		param_text1.topMargin = 0; //距离上方距离
		param_text1.leftMargin = 0;
		LinearLayout.LayoutParams param_text2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); //宽，高 -1 -2
		param_text2.topMargin = 0; //距离上方距离
		video_tip.addView(videoTipTextView_zaixian, param_text2); //text
		videoTipTextView_zaixian.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);		
		videoTipTextView.setTextColor(Color.BLACK);
		videoTipTextView_zaixian.setTextColor(0xffff0000);
//VIDEO 菜单
		sd1 = new Button(this);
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
		// The three button rows and the tool row stack upward from the bottom. Each step up
		// subtracts one more w / slice and one more sixth of the space below the video. Example
		// for w = 720 and h = 1230: the space below the video is 180, and the rows sit at 690,
		// 810, 930 and 1050, 120 px apart.
		configLayout(saodi1, h-w/slice*4-(w-w*video_h/video_w), 0, videoShowToolViewLayout);
		Log.v("#########", "33333333");
		// Four buttons with gap1 / 2 margins share the width: (720 − 180) / 4 = 135 px each, and
		// each is w / slice = 90 px high.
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
		// The tool buttons are square: (720 − 5 × 45) / 4 = 123 px.
		createButton23(recodeButton, gap/2, 0, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.rec1, videoShowToolLayout);
		createButton23(captureButton, gap/3, w/slice/2, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.buttoncapture, videoShowToolLayout);		
		createButton23(speakButton, gap/3, 0, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.lightoff, videoShowToolLayout);		
		createButton23(talkButton, gap/3, w/slice/2, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.mic_off, videoShowToolLayout);
		createButton23(scaleButton, gap/3, 0, (w - gap * 5)/4, (w - gap * 5)/4, R.drawable.audiooff, videoShowToolLayout);
		videoShowViewLayout.setBackgroundColor(0xFF000000);
		videoShowToolLayout.setBackgroundColor(0);
		videoShowToolViewLayout.setBackgroundColor(0xFFFFFFFF);
		videoControlLayout.setVisibility(View.INVISIBLE);		
		
		videoSettingLinearLayout = new LinearLayout(this);
		videoSettingLinearLayout.setOrientation(LinearLayout.VERTICAL);	
		int checkbox = 60;
		int videoSettingLeft= (w -checkbox- w * 6 / 10) / 2;
		MyAdapter2 listItemAdapter = new MyAdapter2(getApplicationContext(),items4);
		toolDeviceListView.setAdapter(listItemAdapter);
		// The top margin is the 16:9 height of the width. Example: 720 × 720 / 1280 = 405.
		configLayout(videoSettingLinearLayout, w*720/1280, 0, videoShowViewLayout);
		
		tongzhi_uid = new ArrayList<String>();
		tongzhi_num = new int[16];
		// All 16 slots start at -1, a value that differs from both 0 and the 1 mark.
		for(int i7=0;i7<16;i7++){
			tongzhi_num[i7]=-1;
		}
		// These four lists run in parallel. strIPArray holds the device names (it is filled from
		// the Name field), deviceIDArray the UIDs, strAccoutArray the user names and
		// devicePasswdArray the passwords. Index i in each list describes the same device, and
		// m_client[i] is that device's client. Every add, remove and replace below touches all
		// four lists at the same index. The lists must exist before loadDevice and reloadDevice
		// run.
		strIPArray = new ArrayList<String>();
		deviceIDArray = new ArrayList<String>();
		strAccoutArray = new ArrayList<String>();
		devicePasswdArray = new ArrayList<String>();
		filenameList = new ArrayList<String>();
		filenameList1 = new ArrayList<String>();
		loadDevice();
		reloadDevice();
		
		// parent is set before init and start on both audio objects.
		m_player = new PlayAudio();
		m_player.parent = this;
		m_player.init();
		m_player.start();
		m_recoder = new RecordAudio();
		m_recoder.parent = this;
		m_recoder.init();
		m_recoder.start();
		// One client is created and started for each stored device. Slots past that count stay
		// null and are created on demand when a device is added. setConnectInfo is applied to at
		// most MAXCLIENTNUM devices. Example: with 3 stored devices, slots 0 to 2 are started and
		// configured, and the rest stay null.
		m_client = new Client[MAXCLIENTNUM];
		for (int ic = 0; ic < strIPArray.size(); ic++) {
			m_client[ic] = new Client();
			m_client[ic].parent = this;
			m_client[ic].start();
			Log.v("****************", "****************");
		}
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
		
		// This activity's run() and the jinruguankan thread start only after the clients exist and
		// have their connect info.
		new Thread(this).start();
		new Thread(new jinruguankan(this), "jinruguankan").start();
		
		Log.v("#####", "777**********777777");
	

		videoShowViewLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates are stored as the origin for the direction checks in
					// ACTION_MOVE. madaflag and jiaodu are reset for the new gesture.
					shuiping=(int)event.getRawX();
					shuzhi=(int)event.getRawY();
					jiaodu=0;
					madaflag=0;
					break;

				// Movement of 5 px or less on both axes from the touch-down point is ignored, so a
				// tap or a jitter sends no command. Example: a touch down at (300, 400) that moves
				// to (304, 397) breaks out here, while one that moves to (306, 400) does not.
				case MotionEvent.ACTION_MOVE:
					//-5是为了防止醉简单的误动作
					if(shuiping-(int)event.getRawX()-5<=0&&(int)event.getRawX()-shuiping-5<=0&&
					   (int)event.getRawY()-shuzhi-5<=0&&shuzhi-(int)event.getRawY()<=5){
							break;
					}else if((int)event.getRawY()-shuzhi>shuzhi-(int)event.getRawY()&&
						     (int)event.getRawY()-shuzhi>(int)event.getRawX()-shuiping&&
						     (int)event.getRawY()-shuzhi>shuiping-(int)event.getRawX()){
						// Downward swipe: the drop beats the upward, leftward and rightward
						// distances. Example: from (300, 400) to (320, 500) gives dy = 100 and dx
						// = 20, so madaflag becomes 4 and currentCmd becomes 10.
						madaflag = 4;
						currentCmd=10;
						currentTmpCmd=0;
						currentTmpCmd3=0;

					} else if (shuzhi-(int)event.getRawY() >(int)event.getRawY() - shuzhi &&
						     shuzhi-(int)event.getRawY() > (int) event.getRawX() - shuiping&& 
						     shuzhi-(int)event.getRawY() > shuiping - (int) event.getRawX()) {
						// Upward swipe wins: madaflag becomes 14 and currentCmd becomes 2. Every
						// branch clears currentTmpCmd and currentTmpCmd3.
						madaflag = 14;
						currentCmd=2;
						currentTmpCmd=0;
						currentTmpCmd3=0;
					} else if (shuiping- (int)event.getRawX()  > (int)event.getRawX()- shuiping&&
						      shuiping- (int)event.getRawX()  >  (int)event.getRawY()- shuzhi&&
						      shuiping- (int)event.getRawX() > shuzhi-(int)event.getRawY()) {
						// Leftward swipe wins: madaflag becomes 3 and currentCmd becomes 5.
						madaflag =3;
						currentCmd=5;
						currentTmpCmd=0;
						currentTmpCmd3=0;
					} else if((int)event.getRawX()-shuiping>shuiping - (int)event.getRawX() && 
							  (int)event.getRawX()-shuiping > (int)event.getRawY()-shuzhi &&
							  (int)event.getRawX()-shuiping> shuzhi-(int)event.getRawY()) { 					
						// Rightward swipe wins: madaflag becomes 15 and currentCmd becomes 7. All
						// comparisons are strict, so an exact diagonal (|dx| equal to |dy|)
						// matches no branch and leaves the previous currentCmd in place.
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

				// Every event is consumed. Returning true on ACTION_DOWN is what makes the view go
				// on receiving ACTION_MOVE and ACTION_UP.
				return true;
			}
		});
		
		addDeviceButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {	
			//点击添加摄像	
				addDeviceLayout.setVisibility(View.VISIBLE);
				deviceListLayout.setVisibility(View.INVISIBLE);
			}
		});	
	
		// isDeviceList is 1 while the device list shows and 0 while the album device list shows.
		// The guard makes a tap on the active tab do nothing, so the same list is never removed
		// and added again.
		deviceListButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (isDeviceList == 0) {
					isDeviceList = 1;
					int rowHeight = h / 13;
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
		
		deviceAlbumButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				if (isDeviceList == 1) {
					isDeviceList = 0;
					int rowHeight = h / 13;
					int h_linear = h / 14;
					addDeviceButton.setVisibility(View.INVISIBLE);
					deviceListHeadTextView.setText(getResources().getString(R.string.myphoto));
					deviceListButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
					deviceAlbumButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.b3a));					
					deviceListTableLinearLayout.removeView(deviceListView);	
					// In album mode, the same table area holds deviceSettingListView, and its
					// clicks open that device's photos.
					createListView(deviceSettingListView, 0, 0,h % 14 + h_linear * 12,	0, deviceListTableLinearLayout);							
				} 
			}
		});
		
		photoDownloadButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				boolean sdCardExist = Environment.getExternalStorageState() .equals(android.os.Environment.MEDIA_MOUNTED);
				
				if (!sdCardExist) {
					showToast(getString(R.string.tip4));
				} else {
					ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + "Robot Net";
					File dirFirstFile = new File(ALBUM_PATH);
					// mkdir creates a single level, so "Robot Net" must exist before the
					// per-device "<name>_<UID>" folder is made beneath it. Both branches build the
					// same path, indexed by m_currentSelectedView.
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
					items555 = new ArrayList<String>();	
					ArrayList<String> items6 = new ArrayList<String>();
					// deviceIsOnline2 is indexed by position in filenameList, so the list must
					// stay under 30000 entries. Each entry flagged 1 is reset to 0. Any local file
					// of the same name under ALBUM_PATH is deleted, and the name is queued in
					// items555. items6 collects the unflagged names.
					for(int i666=0; i666 < filenameList.size();i666++){
						if(deviceIsOnline2[i666] == 1) {
							deviceIsOnline2[i666]= 0;
							
							String pp = filenameList.get(i666); 
							file=ALBUM_PATH;
						    file = file+"/"+pp;
							textfile=new File(file);
							if(textfile.exists()){
								textfile.delete();
							}					 
							items555.add(filenameList.get(i666));
						} else {
							items6.add(filenameList.get(i666));
						}
					}
				
					// Dialog 1 opens only when at least one name was queued.
					if(items555.size()>0){
						showDialog(1);
					}

				}				
			}
		});

		createAccountCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		recordTimeCheck1Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime1();
			}
		});
		recordTimeCheck2Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime2();
			}
		});
		recordTimeCheck3Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime3();
			}
		});
		recordTimeCheck4Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordTime4();
			}
		});
		p720CheckBox.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordCheck1();
			}
		});
		vgaCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordCheck2();
			}
		});
		qvgaCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				onRecordCheck3();
			}
		});
		
		accountOkButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				String user=account1EditText1.getText().toString();
				String passwd=account2EditText1.getText().toString();
				String user2=account3EditText1.getText().toString();
				String passwd2=account4EditText1.getText().toString();
				String passwd3=account5EditText1.getText().toString();				
				// All five fields must be non-empty, and the new password must equal its
				// confirmation. Otherwise nothing happens and no message is shown. The request
				// string is "old user/old password/new user/new password". Here a return of 1 from
				// setNewUserAndPasswd means success.
				if(user.equals("")||passwd.equals("")||user2.equals("")||passwd2.equals("")||passwd3.equals("")){
					
				}else{
					if(passwd3.equals(passwd2)){					
						String userPasswdString=user+ "/"+passwd+ "/"+user2+ "/"+passwd2; 
						int select = m_currentSeleteItem;
						String s = deviceIDArray.get(select);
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

		accountCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {					
					deviceListLayout.setVisibility(View.VISIBLE);
					accountInfoLayout.setVisibility(View.INVISIBLE);
				}
			});

		// Cancel discards the form values and returns to the tool list, but saveDevice still runs
		// and writes the lists as they are.
		createAccountCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
				int h_linear = h / 14;
				currentStutas = 0;
				
				createListView(toolDeviceListView, 0, 0, h % 14 + h_linear * 12, 0, addDeviceMsgLinearLayout);
				// saveDevice runs after the list is restored, so the stored lists are written as
				// they stand.
				saveDevice();
				addDeviceLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);

				// 隐藏软键盘
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden only when some view holds focus. With no focused view
				// nothing happens.
				if (im != null) {
					View v2 = getCurrentFocus(); // 获取当前获得了焦点的控件
					if (v2 != null) {
						IBinder windowToken = v2.getApplicationWindowToken(); // 获得该控件的WindowToken
						im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS); // 利用InputMethodManager来隐藏输入法
					}
				}
			}
		});
				
		// OK is enabled only while the UID field holds 20 or more characters. setText on this
		// field also fires the watcher, so a UID filled in from a search result updates the button
		// too.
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
		
		
		createAccountOkButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v)  //点击添加摄像头
			{
				String name=createAccountNameEditText.getText().toString();
				String UID=createAccountUIDEditText.getText().toString();
				String user=createAccountUserEditText.getText().toString();
				String passwd=createAccountPasswdEditText.getText().toString();
				
				String pwd=lan_xiugai_edit_pwd.getText().toString();
				String okpwd=lan_xiugai_edit_okpwd.getText().toString();
				// The user name appears twice because it is not changed: "user/current
				// password/user/new password". Example: "admin/old1/admin/new2".
				String userPasswdString=user+ "/"+passwd+ "/"+user+ "/"+pwd;
				
				// An empty name or password ends the tap with no message. isAddDevice of -1 means
				// a new device is appended at the end. Any other value is the index of the stored
				// device being edited in place.
				if(name.equals("")||passwd.equals("")){
					
				}else{
				 if(isAddDevice==-1){
					 // The two new-password fields (pwd and okpwd) must be either both empty,
					 // which keeps the current password, or both filled and equal. If only one is
					 // filled, or the two differ, xiugailiangcicuowu is shown and the tap stops.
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
							 // For a new device, the credential change goes through slot
							 // strIPArray.size(), which is the index the device gets once
							 // appended. On success, the new password is the one that gets stored.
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
					 strIPArray.add(name);
					 deviceIDArray.add(UID);
					 strAccoutArray.add(user);		
					 devicePasswdArray.add(passwd);
				 }else{					 
					 if(passwd.equals("")||name.equals("")){
						 showToast(getString(R.string.noyuanshimima));
						 return;
					 }else{
						 // fs is 1 only when the form was reached from the search list, which is
						 // the only path that attaches the password-change rows. For manual entry
						 // (fs 2), the password is stored exactly as typed.
						 if(fs==1){
							 if(!okpwd.equals("") && pwd.equals("")||okpwd.equals("")&&!pwd.equals("")){
								 showToast(getString(R.string.xiugailiangcicuowu));
								 return;
							 }else if(!okpwd.equals("")&&!pwd.equals("")){
								 if(!okpwd.equals(pwd.toString())){
									 showToast(getString(R.string.xiugailiangcicuowu));
									 return;
								}else{
									 // For an offline device, zhanting() is called and then
									 // setNew_noconn. For a connected device, the typed current
									 // password must equal the stored one before
									 // setNewUserAndPasswd is called. A return of -1 from either
									 // call is a failure, and nothing is stored.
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
						// The entry is removed and then inserted at the same index, so it keeps
						// its position and still lines up with m_client[isAddDevice].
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
				// The lists are reloaded before saveDevice and before the client slot is
				// reconfigured from them.
				reloadDevice();
				addDeviceMsgLinearLayout.removeView(addDeviceInfoLinearLayout);
				int h_linear = h / 14;
				currentStutas = 0;		
				
				createListView(toolDeviceListView, 0, 0, h_linear * 12 + h % 14,0, addDeviceMsgLinearLayout);
				saveDevice();
				// The slot is stopped with stopConnectInfo, stop_conn and stopClient, in that
				// order, and is then given the values just stored. For a new device the slot is
				// the last index, and it is created first if it is still null.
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

		recordTimeOkButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				dialog_fuwei(MainActivity.this);
			}
		});

		recordTimeCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				// A return of 1 from checkRecordTime means the chosen times are rejected, and only
				// the error dialog is shown.
				if (checkRecordTime() == 1) {
					AlertDialog.Builder builder =new AlertDialog.Builder(MainActivity.this);
		            builder.setIcon(android.R.drawable.ic_dialog_info);
		            builder.setTitle(getApplicationContext().getResources().getString(R.string.exit_tip));
		            builder.setMessage(getApplicationContext().getResources().getString(R.string.settingtimeerror));
		            builder.setPositiveButton(getApplicationContext().getResources().getString(R.string.exit_ok), null); 
		            builder.create().show();
				} else {
					int select=m_currentSelectedView;
					String s = deviceIDArray.get(select);
					// For setRecordInfo, 0 means success, unlike the account dialog, which checks
					// setNewUserAndPasswd against 1. The page returns to the device list whether
					// the call succeeds or fails.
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

		captureButton.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				//拍照
				bitmapBuf = new byte[2764860];
				// The buffer is allocated anew on every tap. getBitmapBuffer writes an encoded
				// image into it and returns its byte count, which decodeByteArray uses as the
				// length. inSampleSize 1 keeps full size.
				int length = JNIInterface.getBitmapBuffer(0, bitmapBuf, video_w, video_h);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				tmpBitmap = BitmapFactory.decodeByteArray(bitmapBuf,0,length, options);
				
				// Writing the file runs on its own thread, keeping file I/O off the UI thread.
				new Thread(){ 
					public void run(){
						try{
							saveBitmap3(tmpBitmap);
						}catch(IOException e){
							
						}
								
					}								
				}.start();
				
				// Key 3 is the capture sound loaded into spMap.
				playSounds(3, 1);
			}
		});
		
		scaleButton.setOnClickListener(new android.view.View.OnClickListener() {						
			// Listening (bofangshengyin_on) and talking (talkon) are kept mutually exclusive.
			// Turning audio on also stops an active talk session and sets flag1_, so that turning
			// audio off later starts talk again. Button images and state flags change only when
			// avSendIOCtrl returns 0 or more.
			public void onClick(View v) {
				if(bofangshengyin_on ==0){
					int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
					// Every IOCtrl here sends an 8-byte zeroed payload, and the length argument
					// has to match the array size.
					int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);
	        		if (ret < 0) { 
	        				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	        		} else {
	        			bofangshengyin_on = 1;
	        			scaleButton.setBackgroundResource(R.drawable.audioon);
	        			// flag1_ is set before the speaker stop is attempted, so it stays set even
	        			// when that stop fails.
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
					int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTOP, new byte[8], 8);
	        		if (ret < 0) { 
	        				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	        		} else {
	        				bofangshengyin_on = 0;
	        				scaleButton.setBackgroundResource(R.drawable.audiooff);
	        				// Talk is restarted only when it was this audio toggle that ended it,
	        				// as recorded in flag1_.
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
		
		talkButton.setOnClickListener(new android.view.View.OnClickListener() {
			// This is the mirror of the audio toggle. Starting talk stops audio when audio is on
			// and sets flag_, so that stopping talk later turns audio back on.
			public void onClick(View v) {	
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
		        	        				scaleButton.setBackgroundResource(R.drawable.audiooff);
		        	        		}
	        					}else{
	        						Log.v("@##9999999999999@","12");
	        					}
	        				} else {
	        					Log.v("@##88888888@","12");
	        				}
	        			}			
				} else {
        				Log.v("@##@#355","ddddddddd");
        				int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x0351;//关闭对讲
        				int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTOP, new byte[8], 8);
	        			if (ret < 0) { 
						System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	        			} else if(m_client[m_currentSelectedView].stop_speak()) {
	        				talkon=0;
	        				talkButton.setBackgroundResource(R.drawable.mic_off);
	        				// flag_ is cleared after the audio restart attempt, whether or not
	        				// that attempt succeeded.
	        				if(flag_==1){
	        					Log.v("shengyinmeiy kaiqi1","k");
	        					int IOTYPE_USER_IPCAM_AUDIOSTART = 0x0300;
	        					int ret1 = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTART, new byte[8], 8);
	        		        	if (ret1 < 0) { 
	        		        			Log.v("shengyinmeiy kaiqi2","k");
	        		        			System.out.printf("start_ipcam_stream failed[%d]\n", ret1);
	        		        	} else {
	        		        		bofangshengyin_on = 1;
									scaleButton.setBackgroundResource(R.drawable.audioon);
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
		
		speakButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
					//点击开灯关灯	
					if(ledon == 1) {
						ledon = 0;	
					} else {
						ledon = 1;
					}
					// ledon is flipped before the packet is built, so the packet carries the new
					// state. changeData fills buf with type 3 here (recording uses type 1), and
					// its return value is passed with buf to sendControlData.
					byte[] buf = new byte[200];
					int[] buf2 = new int[200];
					int ret = Datajava2c.changeData(3, buf, "124", buf2, ledon);
					
					m_client[m_currentSelectedView].sendControlData(ret,buf);
			}
		});
		
		recodeButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {	
				//录像按钮
				if(!hasSDCard){
					showToast(getResources().getString(R.string.tip4));
				}else{		
					// Without an SD card only a toast is shown and no command is sent. recordon is
					// flipped before its packet is built. Sound 2 plays on stop and sound 1 on
					// start.
					if(recordon == 1) {
						recordon = 0;
						playSounds(2, 1);
						recodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rec1));
					} else {
						recordon = 1;
						playSounds(1, 1);
						recodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rec));
					}
				// The button stays unclickable after this tap. Nothing in this handler enables it
				// again.
				recodeButton.setClickable(false);
					
				byte[] buf = new byte[200];
				int[] buf2 = new int[200];
				int ret = Datajava2c.changeData(1, buf, "123", buf2, recordon);
				
				m_client[m_currentSelectedView].sendControlData(ret,buf);
				}
			}
		});

	

		apGuideStep1NextButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Step 1 is swapped for step 2. State 100 lets the back button return to step 1.
				currentStutas = 100;
				addDeviceMsgLinearLayout.removeView(apGuideStep1LinearLayout);
				configLinearLayout(apGuideStep2LinearLayout, 0, 0, addDeviceMsgLinearLayout);
				
				getWifiSSID();
			}
		});
		
		apGuideStep2NextButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				String ssid=haha.getText().toString();
				String passwd=apGuideStep2EditText2.getText().toString();
				
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im != null) {
					View v2 = getCurrentFocus(); // 获取当前获得了焦点的控件
					if (v2 != null) {
						IBinder windowToken = v2.getApplicationWindowToken(); // 获得该控件的WindowToken
						im.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS); // 利用InputMethodManager来隐藏输入法
					}
				}
				
					
				// An empty SSID leaves the screen unchanged.
				if(ssid.equals("")){
					
				}else{
					addDeviceMsgLinearLayout.removeView(apGuideStep2LinearLayout);
					int h_linear = h / 14;
					// The Wi-Fi settings go to native code as one string, "sta/<ssid>/<password>",
					// for example "sta/MyWifi/abc12345". The SSID comes from haha, the edit field
					// laid over the spinner.
					JNIInterface.setApInfo("sta/"+ssid+"/"+passwd);
					addDeviceLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
					addDeviceMsgLinearLayout.removeView(apGuideStep1LinearLayout);
					addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.adddevice));
					createListView(toolDeviceListView, 0, 0, h % 14 + h_linear * 12,0, addDeviceMsgLinearLayout);
				}
			}
		});

		// Here the position is used directly as the device index, unlike deviceListView, which
		// subtracts 1.
		deviceSettingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(m_client[position].isConnected == 0){
				}
				m_currentSelectedView = position;
				filenameList.clear();
				filenameList1.clear();
				lstImageItem.clear();
				// A device's album folder is <external storage>/Robot Net/<name>_<UID>/. listFiles
				// returns null when the folder is missing or unreadable, which leaves the album
				// empty. Only names ending in "png" are listed.
				String pp = Environment.getExternalStorageDirectory() + File.separator + "Robot Net";
				ALBUM_PATH = pp+File.separator+ strIPArray.get(m_currentSelectedView)+"_"+deviceIDArray.get(m_currentSelectedView) + File.separator;
				File root = new File(ALBUM_PATH);		
				File[] files = root.listFiles();
				if (files != null) {
					for (File f : files) {								
						HashMap<String, Object> map = new HashMap<String, Object>();

						if(f.getName().substring(f.getName().length()-3).equals("png")){
							map.put("ItemText", f.getName());

								BitmapFactory.Options option = new BitmapFactory.Options();
					            // inSampleSize 4 decodes at a quarter of each side. A 1280×720
					            // capture becomes a 320×180 thumbnail, one sixteenth of the
					            // pixels.
					            option.inSampleSize = 4;
								Bitmap bm = BitmapFactory.decodeFile(ALBUM_PATH+f.getName(),option);
								Log.v("@@#2345#",ALBUM_PATH+f.getName());			

							map.put("ItemImage", bm);
							lstImageItem.add(map);								
						}						
					}
				}
				Log.v("lstImageItem.size();", ""+lstImageItem.size());
				
				MessageNotification2(333,0, 0);

				photoLayout.setVisibility(View.VISIBLE);
				deviceListLayout.setVisibility(View.INVISIBLE);
			}

		});

		deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				//点击每一个摄像头进入观看
				position = position - 1;
				// Position 0 of deviceListView is not a device row. Subtracting 1 gives the device
				// index, and a tap on row 0 is ignored. The click only records jinruguankan_flag
				// and jinruguankan_i and opens nothing itself.
				if (position >= 0) {
					m_currentSelectedView = position;	
					jinruguankan_flag=1;
					jinruguankan_i=position;
				}
			}
		});
		moveDetectCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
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

		addDeviceInfoLinearLayout.setOnTouchListener(new android.view.View.OnTouchListener() {
			// Hides the keyboard for any of the six form fields and consumes the touch.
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
		addDevicegxButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
			//添加摄像头 点击刷新按钮
				
				JNIInterface.searchDevice();
				myDialog = ProgressDialog.show(MainActivity.this,"",getText(R.string.loaduid));
				myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				Message msg = msgHandler.obtainMessage();
				msg.arg1 = 3;
				msgHandler.sendMessageDelayed(msg, 2000);
			}
		});

		addDeviceReturnButton.setOnClickListener(new android.view.View.OnClickListener() {
			// currentStutas records which add-device screen is showing, and each tap here undoes
			// one step. State 0 (tool list) leaves the page. States 1 (search results), 2 (manual
			// form) and 4 (AP step 1) return to the tool list. States 100 and 6 (AP step 2) return
			// to step 1 as state 4. State 5 (form opened from search) returns to search as state
			// 1. State 7 returns to AP step 2 as state 6. State 8 returns to search as state 7.
			// State 12 returns to the tool list and leaves. State 3 only resets to 0.
			public void onClick(View v) {	
			//添加摄像头 点击返回按钮
				if (currentStutas == 0) {
					addDeviceLayout.setVisibility(View.INVISIBLE);
					deviceListLayout.setVisibility(View.VISIBLE);
				} else if (currentStutas == 100) {
					currentStutas = 4;			
					addDeviceMsgLinearLayout.removeView(apGuideStep2LinearLayout);
					configLinearLayout(apGuideStep1LinearLayout, 0, 0, addDeviceMsgLinearLayout);				
				} else if (currentStutas == 1) {
					// The refresh button belongs only to the search screen, so it is removed here.
					// isAddDevice goes back to -1.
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
					// The refresh button removed when a result was picked is added back along with
					// the search list.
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
				// The form is first filled with defaults. If the found UID matches a stored
				// device, that device's stored values replace the defaults and isAddDevice becomes
				// its index, so OK edits the device instead of appending a new one.
				if (currentStutas == 1)//添加摄像头
				{	
					addDeviceTopBarLinearLayout.removeView(addDevicegxButton);	
					int h_linear = h / 14;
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
					int h_linear = h / 14;

					// This is the same as the state 1 branch but reached from the AP flow. State 8
					// lets the back button return to this search list.
					currentStutas = 8;
					createAccountNameEditText.setText("Robot Net 01");
					createAccountUIDEditText.setText("");
					createAccountUserEditText.setText("admin");
					createAccountPasswdEditText.setText("");
					createAccountNameEditText.setEnabled(true);
					createAccountUIDEditText.setEnabled(true);
					createAccountUserEditText.setEnabled(false);
					createAccountPasswdEditText.setEnabled(true);
					// 0x81 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, so the
					// typed password is masked.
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
					// The positions follow the order of items4: 0 is local search, 1 is manual
					// input and 2 is AP connection. Items act only in state 0.
					if (position == 0) {
						// At most 16 devices are allowed. This matches the 16 slots of
						// tongzhi_num, banben and banbenflag.
						if(strIPArray.size()>=16){
							showToast("Device num over");
						}else{
							// tianjiafangshi tracks whether the password-change rows are attached
							// to the form. It keeps them from being attached twice, or removed
							// when absent. The tool row is removed and re-added so it stays last.
							if(tianjiafangshi==0){
								tianjiafangshi = 1;
								addDeviceInfoLinearLayout.removeView(addDeviceToolLinearLayout);
								configLinearLayout(lan_xiugai_head_LinearLayout, 0, 0, addDeviceInfoLinearLayout);	
								configLinearLayout(lan_xiugai_pwd_LinearLayout, 0, 0, addDeviceInfoLinearLayout);	
								configLinearLayout(lan_xiugai_okpwd_LinearLayout, 5, 0, addDeviceInfoLinearLayout);	
								configLinearLayout(addDeviceToolLinearLayout, btnMarginTop, 0, addDeviceInfoLinearLayout);
							}
							// fs = 1 tells the OK handler that this is the search path. The UID
							// field is locked because it is filled from the chosen search result.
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
							// The search runs while the progress dialog is up. msgHandler receives
							// a message with arg1 = 3 after 2000 ms, the same as from the refresh
							// button.
							Message msg = msgHandler.obtainMessage();
							msg.arg1 = 3;
							msgHandler.sendMessageDelayed(msg, 2000);
						}
						
					} 
					else if (position == 1) {//手输入添加
						// Manual entry sets fs to 2, leaves the UID editable and keeps the user
						// name fixed.
						isAddDevice = -1;
						if(strIPArray.size()>=16){
							showToast("Device Offline");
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
								addDeviceMsgLinearLayout.removeView(toolDeviceListView);
								fs = 2;
								configLinearLayout(addDeviceInfoLinearLayout, 0, 0, addDeviceMsgLinearLayout);
							}
						}
					} 
					else if (position == 2) {//ap
						currentStutas = 4;
						addDeviceMsgLinearLayout.removeView(toolDeviceListView);

						configLinearLayout(apGuideStep1LinearLayout, 0, 0,addDeviceMsgLinearLayout);
						addDeviceHeadTextView.setText(getApplicationContext().getResources().getString(R.string.apconnection));

						WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();							
						Log.d("SSID",wifiInfo.getSSID());
						// getSSID wraps a UTF-8 network name in double quotes, so the quotes are
						// stripped before step 1 is prefilled.
						apGuideStep1EditText1.setText(wifiInfo.getSSID().replace("\"", ""));
					}
				}
			}
		});				
		
		recordTimeReturnButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				recordTimeLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);
			}
		});
		
		// m_currentSeleteItem from 1 to 8 tells which time button the picked time belongs to. Odd
		// numbers are begin-time buttons and even numbers end-time buttons, two to a row, each row
		// with its own check button.
		recordTime1Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 1;
			}
		});
		recordTime2Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 2;
			}
		});
		recordTime3Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 3;
			}
		});
		recordTime4Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 4;
			}
		});
		recordTime5Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 5;
			}
		});
		recordTime6Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 6;
			}
		});
		recordTime7Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 7;
			}
		});
		recordTime8Button.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				showTimeDlg();
				m_currentSeleteItem = 8;
			}
		});
		
		photoDeleteButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				deletedialog(MainActivity.this);
			}
		});
		photoReturnButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) 
			{
				photoLayout.setVisibility(View.INVISIBLE);
				deviceListLayout.setVisibility(View.VISIBLE);
			}
		});
		
		registerForContextMenu(deviceListView);
	}
}
