package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * As a listener for XListView and as a Runnable, this activity must supply every method of both
 * interfaces itself.
 */
public class MainActivity extends Activity implements XListView.IXListViewListener, Runnable {
	/**
	 * Static fields here are shared by every instance of this activity. They keep their values as
	 * long as the class stays loaded, even after one instance is destroyed.
	 */
	static ArrayList<String> strAccoutArray;			//账号存储
	static ArrayList<String> strIPArray;				//IP存储
	
	/**
	 * This field is null until assigned, so m_client.length or any index fails before that
	 * happens.
	 */
	static Client[] m_client;
	static Client myclient;
	/**
	 * The starting size of 320 by 240 keeps a 4:3 ratio. Because the fields are static, a change
	 * made by one instance is seen by all of them.
	 */
	static int video_w = 320;
	static int video_h = 240;
	private RelativeLayout rootLayout;										//整个软件界面
	private static RelativeLayout videoControlLayout;
	private static RelativeLayout deviceListLayout;							//获取摄像头列表界面
	private RelativeLayout recordTimeLayout;
	private RelativeLayout accountInfoLayout;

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
	 * This is the only list here created at declaration. It is never null, and all instances add
	 * to the same list.
	 */
	static ArrayList<HashMap<String, Object>> items_tusong = new ArrayList<>();
	/* 视频显示界面 */
	
	static int m_currentSelectedView = -1;
	
	static MyAdapter adapter_;
	static MyAdapter adapter2_;
	static SimpleAdapter saImageItems;
	ArrayAdapter<String> adapter;
	SimpleAdapter adapter2;
	static int hengpin = 0;
	/**
	 * This starts at -1, which is not a valid index.
	 */
	static int jinruguankan_i = -1;
	
	/**
	 * *********************************************
	 * 功能：home键
	 */
	private static guangbo mHomeKeyReceiver = null;
	
	
	/**
	 * Int fields without an initializer start at 0 for every new instance.
	 */
	int barHeight;
	int h;
	int w;
	int h2;
	int w2;
	int ledon;
	int talkon;
	int bofangshengyin_on;
	int audioOn;
	int recordon;
	int scaleon;
	int moveDetecton;
	int fs;
	int isLocalPlaying;
	int m_currentSeleteItem;
	int isAddDevice;		        //是否正在添加设备
	int devicecount;		    //已添加的设备数量
	int m_currentSelectWifi;
	/**
	 * This array is null until assigned, and it has no length until then.
	 */
	int[] recordtime;
	int shuiping;
	int shuzhi;
	int madaflag;
	int jiaodu;

	RelativeLayout videoShowViewLayout;										//视频画面父窗口
	GL2JNIView videoShowView;												//视频显示信息窗口
	RelativeLayout videoShowToolViewLayout;									//视频工具界面父窗口
	private LinearLayout videoShowToolLayout;								//视频工具界面布局

	private Button captureButton;											// 视频画面部分截图按钮
	private Button scaleButton;												// 视频画面等比例缩放按钮
	private Button speakButton;												// 视频手动按声音键说话
	private Button talkButton;												// 视频手动按说话键说话
	private Button p720CheckBox;											//视频720P按键
	private Button vgaCheckBox;												//视频VGA按键
	private Button qvgaCheckBox;											//视频QVGA按键
	private Button moveDetectCheckBox;										//移动侦测	
	private Button recodeButton;											//视频录制按钮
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
	
	private RelativeLayout hahaR;
	EditText haha;
	EditText editText;
	private int isDeviceList;

	/* 摄像头列表显示使用的数据 */
	static String UID;
	static String User;
	static String Passwd;
	
	int m_is24HourOff;
	int m_isSuctionWeak;
	int m_isPowerOff;
	
	private Handler progresshandler;
	public static int currentStutas = 0;
	/**
	 * Starts as an empty string rather than null, so string methods can be called on it before it
	 * is set.
	 */
	static String mainuuid = "";

	int flag_;
	int flag1_;

	int down_flag;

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
 
	/**
	 * Fixed at 300 slots and zero-filled on class load. Unlike the ArrayList fields, these never
	 * grow, so any index of 300 or more throws ArrayIndexOutOfBoundsException.
	 */
	static int[] deviceIsOnline = new int[300];
	/**
	 * Holds 30000 slots, 100 times the size of deviceIsOnline. Valid indexes run from 0 to 29999,
	 * and the array is allocated once for the whole process because it is static.
	 */
	static int[] deviceIsOnline2 = new int[30000];
	/**
	 * Same 300-slot limit as deviceIsOnline, and every count starts at zero.
	 */
	static int[] deviceFileNumber = new int[300];
	static ArrayList<String> deviceIDArray;				//存储摄像头ID数组
	static ArrayList<String> devicePasswdArray;			//存储摄像头密码数组

	int isbanben;
	int jinruguankan_flag;
	String[] banben;
	int[] banbenflag;
	
	int button_flag;
	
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
	private int isLan;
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
	String loginAccount;
	String loginPasswd;
	String loginMail;
	
	private ImageView zhuan_jiazai;
	
	/* 获取固件升级的内容 */
	private ArrayList<HashMap<String, Object>> items;
	/* 获取用户信息 */
	private ArrayList<HashMap<String, Object>> items2;
	/* 设备列表内容 */
	private ArrayList<HashMap<String, Object>> items3;
	private ArrayList<HashMap<String, Object>> items4;
	/**
	 * This final field has no initializer, so every constructor must assign it exactly once or the
	 * class will not compile. After that it can never be replaced.
	 */
	private final Handler msgHandler;
	public final Handler msgHandler2;
	int zaixianrenshu;	
	private NotificationManager nm;
	PendingIntent contentIntent; 
	/**
	 * This is a blank final, so a constructor must give it its value.
	 */
	private final int PROGRESS_DIALOG;
	public ProgressDialog myDialog;
 
	private Calendar c;
	private Handler mHandler;
	ContentResolver mContentResolver;
	static ArrayList<String> filenameList;
	static ArrayList<String> filenameList1;
	int main_videoIndex;	//视频播放主窗口

	public LinearLayout video_tip;
	public TextView videoTipTextView;
	public TextView videoTipTextView_zaixian;

	private GestureDetector gestureScanner;
	/**
	 * An explicit 0 here is the same as the default, but as static values these are not reset when
	 * a new instance is created.
	 */
	static int checkRun = 0;
	static int show = 0;
	static int preview = 0;

	String file;
	File textfile;
	private boolean hasSDCard;
	
	private AnimationDrawable animationDrawable;
	
	ListView deviceSettingListView;
	Spinner spinner;
	List<String> listwifi;
	List<String> listwifi2;
	ArrayList<String> items555;
	ArrayList<String> list2;

	SoundPool sp; //声明一个SoundPool 
	/**
	 * A key that is not in the map makes get return null, and unboxing that null into an int
	 * throws NullPointerException.
	 */
	HashMap<Integer, Integer> spMap;//定义一个HashMap用于存放音频流的格式文件  
	
	int state;
	int tianjiafangshi;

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
	 * These handler codes are blank finals. Each one is fixed for the life of the instance once a
	 * constructor assigns it.
	 */
	final int handle_filenumber;
	final int handle_closeloading;
	final int handle_guanyu;
	final int handle_recording;
	final int handle_gridview;
	final int handle_jinru_loading;
	final int handle_chulai_loading;
	final int handle_dev_offline;
	final int handle_gengxin_download;
	final int handle_downloading;
	final int handle_downloading_error;

	/**
	 * This is not final and starts at 0, so any loop bounded by it does nothing until it is set.
	 */
	int MAXCLIENTNUM;
	int currentCmd;
	int currentTmpCmd;
	int currentTmpCmd2;
	int currentTmpCmd3;
    
	private Toast toast;
    
	/**
	 * Both floats start at 0.0, so dividing one by the other before either is set gives NaN.
	 */
	float shoudaozhen, jiemazhen;
    
	ProgressDialog progressDialog;
	int recordType;
   
	/**
	 * This list is null until assigned, and the int array below it is too.
	 */
	static ArrayList<String> tongzhi_uid;
   
	static int tongzhi_flag;
	static int[] tongzhi_num;
	int recordTime1Step;
	int recordTime2Step;
	int recordTime3Step;
	int recordTime4Step;

	int openMenu;
	static int shangdiantongzhi = 0;
    
	/**
	 * This is a blank final like the handler codes, and a constructor must assign it.
	 */
	private final int INCREASE;
	protected RecordAudio m_recoder;
	protected PlayAudio m_player;
	ArrayList<String> items33;
	
	String ALBUM_PATH;
	ArrayList<HashMap<String, Object>> lstImageItem;

	/**
	 * This count is static, so it keeps running across instances instead of restarting at 0 with
	 * each one.
	 */
	static int static_tuisong_count = 0;

}
