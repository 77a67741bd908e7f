package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvovio.maya.R;
import com.tutk.IOTC.AVAPIs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

public class MainActivity extends Activity implements XListView.IXListViewListener,Runnable  {
	static MyAdapter adapter2_;
	static MyAdapter adapter_;
	static ArrayList<String> deviceIDArray;
	private static RelativeLayout deviceListLayout;
	static ArrayList<String> devicePasswdArray;
	static ArrayList<String> filenameList;
	static Client[] m_client;
	public static LinearLayout shujujiazai;
	static ArrayList<String> strAccoutArray;
	static ArrayList<String> strIPArray;
	private static RelativeLayout videoControlLayout;
	static ArrayList<HashMap<String, Object>> items_tusong = new ArrayList<HashMap<String, Object>>();
	static int show = 0;
	static int preview = 0;
	static int[] deviceIsOnline2 = new int[30000];
	public static int currentStutas = 0;
	private Calendar c;
	File textfile;
	String ALBUM_PATH;
	ArrayList<HashMap<String, Object>> lstImageItem;
	String loginAccount;
	String loginMail;
	String loginPasswd;
	private int isLan;

	private final Handler msgHandler;
	public final Handler msgHandler2;

	static int m_currentSelectedView = -1;

	static int jinruguankan_i  =  -1;

	public void configGridView(GridView textView,int leftMargin , int w , int h , int resID , LinearLayout parentView,int add){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
		param.leftMargin = leftMargin;
		// With add == 1 the view is added to parentView; otherwise only its size and margin are
		// updated in place.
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


	public void createListView(ListView textView,int leftMargin , int w , int h , int resID , LinearLayout parentView){
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
		param.leftMargin = leftMargin;
		// A view can have only one parent, so it is detached from its old one before being added
		// here. The width always fills the parent.
		if (textView.getParent() != null) {
			((ViewGroup) textView.getParent()).removeView(textView);
		}
		parentView.addView(textView, param);

	}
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
	public void setLockPatternEnabled(boolean enabled) {
		setBoolean("lock_pattern_autolock", enabled);    
	}    

	private void setBoolean(String systemSettingKey, boolean enabled) {    
		// Stored as 1 or 0 in the system settings; mContentResolver must be set before this is
		// called.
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
		lstImageItem.clear();
		// The album folder is named after the selected device's IP and ID, so
		// m_currentSelectedView must be a valid index into both lists.
		String pp = Environment.getExternalStorageDirectory() + File.separator + "Robot Net";
		ALBUM_PATH = pp + File.separator + strIPArray.get(m_currentSelectedView) + "_"
				+ deviceIDArray.get(m_currentSelectedView) + File.separator;
		File root = new File(ALBUM_PATH);
		File[] files = root.listFiles();
		if(files != null){
			for(File f : files){
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The type is decided by the last three characters of the name, so a name shorter
				// than three characters throws here.
				if(f.getName().substring(f.getName().length() - 3).equals("png")){
					map.put("ItemText", f.getName());
					BitmapFactory.Options option = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, so a 640x480 snapshot becomes
					// a 160x120 thumbnail.
					option.inSampleSize = 4;
					Bitmap bm = BitmapFactory.decodeFile(ALBUM_PATH + "/" + f.getName(), option);
					map.put("ItemImage", bm);
					lstImageItem.add(map);
				}
			}
		}
		// Remote files are appended after the local snapshots. A name with none of the listed
		// extensions is still added, but without an ItemImage.
		for(int i = 0; i < filenameList.size(); i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Indexed by file position, so at most 30000 file names fit in this array.
			deviceIsOnline2[i] = 0;
			String newStr = filenameList.get(i).substring(filenameList.get(i).length() - 3);
			textfile = new File(ALBUM_PATH + "/" + filenameList.get(i));
			// the "_d" images mark files that are already downloaded
			if(newStr.equals("mp4") || newStr.equals("avi")){
				if(textfile.exists())
					map.put("ItemImage", R.drawable.videoframe_d);
				else
					map.put("ItemImage", R.drawable.videoframe);
			}else if(newStr.equals("PEG") || newStr.equals("JPG") || newStr.equals("jpg") || newStr.equals("jpeg")){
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

	public void MessageNotification(int msgIndex, int i){
		Message msg = msgHandler.obtainMessage();
		// The first argument goes into arg1 and the second into what.
		msg.arg1 = msgIndex;
		msg.what = i;
		msgHandler.sendMessage(msg);
	}

	public void MessageNotification2(int msgIndex, int info, int filenum){
		Message msg = msgHandler2.obtainMessage();
		msg.arg1 = info;
		msg.arg2 = filenum;
		// The first argument becomes what, info goes into arg1 and filenum into arg2.
		msg.what = msgIndex;
		msgHandler2.sendMessage(msg);
	}

	static int static_tuisong_count = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The device list is saved first because the process is killed at the end of this branch.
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
			if(jinruguankan_i == -1||preview!=0){
				if(preview == 1){
					preview = 0;
					currentStutas=0;
					jinruguankan_i = -1;
					// disconnect() sends stop commands to the camera, so it runs on a worker
					// thread while the UI returns to the device list.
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
			// The flag value 1 is FLAG_SHOW_UI, which shows the system volume panel.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
					currentVolume+1, 1);
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume-1, 1);
		}
		// Returning true consumes every key, including keys that none of the branches handle.
		return true;
	}
	private void disconnect(){
		// Message 333 goes out before the stream stops and message 7 after all stop commands, so
		// the handler sees both the start and the end of the disconnect.
		MessageNotification2(333, m_currentSelectedView, 0);	
		m_client[m_currentSelectedView].stopIpcamStream();

		if(bofangshengyin_on==1){
			// The flag is cleared before the command is sent, so it stays 0 even if sending fails.
			bofangshengyin_on=0;
			int IOTYPE_USER_IPCAM_AUDIOSTOP=0x0301;

			// The stop command carries an 8-byte zero payload on the main_videoIndex channel.
			int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_AUDIOSTOP, new byte[8], 8);
			if (ret < 0) {
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			} else {
				Message.obtain(mHandler, 5).sendToTarget();
			}	
		}
		if(talkon==1){
			talkon=0;
			int IOTYPE_USER_IPCAM_SPEAKERSTOP=0x0351;
			int ret = AVAPIs.avSendIOCtrl(main_videoIndex, IOTYPE_USER_IPCAM_SPEAKERSTOP, new byte[8], 8);
			if (ret < 0) {
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			} else {

				// Message 6 is only sent when stop_speak() on the client at m_currentSeleteItem
				// returns true.
				if (m_client[m_currentSeleteItem].stop_speak()) {
					Message.obtain(mHandler, 6).sendToTarget();
				}

			}	

		}
		MessageNotification2(7, m_currentSelectedView, 0);		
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
	protected void deletedialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder( context);
		builder.setMessage(getApplicationContext().getResources().getString(R.string.exit_tip));
		builder.setTitle(getApplicationContext().getResources().getString(R.string.deletefiletip));
		builder.setPositiveButton(R.string.exit_ok,  
				new android.content.DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				// Only the positive button deletes; the negative button just closes the dialog.
				deleteFile();
			}  
		});  
		builder.setNegativeButton(R.string.exit_cancel,  
				new android.content.DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {  
			}  
		});  
		builder.create().show();  
	}
	protected void dialog(Context context) {  
		AlertDialog.Builder builder = new AlertDialog.Builder( context);
		builder.setMessage(R.string.exit_tip_text);  
		builder.setTitle(R.string.exit_tip);  
		builder.setPositiveButton(R.string.exit_ok,
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				saveDevice();
				dialog.dismiss();
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);	
				// Cancels every tracked notification by its stored id, then ids 0 to 99 as well,
				// before the process is killed.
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
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
	protected void dialog_guanyu(Context context1) {
		AlertDialog.Builder builder3 = new AlertDialog.Builder( context1);
  		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.about, null);
		 TextView a1=(TextView)textEntryView.findViewById(R.id.banben1);
		 TextView a2=(TextView)textEntryView.findViewById(R.id.banben2);
		  // The entry must contain "_": the text before the first "_" is shown as the model and
		  // the rest as the version, so "ABC_1.2" gives "ABC" and "1.2".
		  a1.setText("model    : "+banben[m_currentSeleteItem].substring(0, banben[m_currentSeleteItem].indexOf("_")));
		  a2.setText("version  : "+banben[m_currentSeleteItem].substring(banben[m_currentSeleteItem].indexOf("_")+1,banben[m_currentSeleteItem].length()));
		builder3.setIcon(R.drawable.ic_logo);
		builder3.setView(textEntryView);
		builder3.setTitle(R.string.guanyu);
		builder3.setPositiveButton(R.string.exit_ok,
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}  
		});  

		builder3.create().show();

	}
	void save() {
		// Properties rejects null values, so all three login fields must be set before saving.
		Properties properties = new Properties();
		properties.put("account", loginAccount);
		properties.put("mail", loginMail);
		properties.put("passwd", loginPasswd);
		try {
			FileOutputStream fos = this.openFileOutput("default.cfg",
					Context.MODE_PRIVATE);
			properties.store(fos, "");
		} catch (FileNotFoundException e) {
			Log.d("save", "FileNotFoundException");
		} catch (IOException e) {
			Log.d("save", "IOException");
		}
	}
	boolean islianwang(){
		return true;
	}
	private NotificationManager nm; 
	PendingIntent contentIntent;
	ContentResolver mContentResolver;
	private Handler mHandler;
	static int shangdiantongzhi = 0;
	int bofangshengyin_on ;
	int talkon;
	int m_currentSeleteItem;
	static String mainuuid  = "";
	int main_videoIndex;
	void saveDevice() {
		Properties properties = new Properties();
		// Each device is written under keys ending in its index (ip0, uid0, user0, passwd0, ...),
		// which loadDevice reads back in order. All four lists must be at least as long as
		// deviceIDArray.
		for(int i = 0 ;i<deviceIDArray.size(); i++){	
			String tmpID=(String) deviceIDArray.get(i);
			String tmpIP=(String) strIPArray.get(i);
			String tmpUser=(String) strAccoutArray.get(i);
			String tmpPasswd=(String) devicePasswdArray.get(i);	  
			properties.put("ip" + i, tmpIP);
			properties.put("uid" + i, tmpID);
			properties.put("user" + i, tmpUser);
			properties.put("passwd" + i, tmpPasswd);
		}

		try {
			// The device list is stored in a separate file for each login account.
			FileOutputStream fos1 = this.openFileOutput(loginAccount+".cfg", Context.MODE_PRIVATE);
			properties.store(fos1,"");
			fos1.close();
		} catch (FileNotFoundException e) {
			Log.d("save", "FileNotFoundException");
		} catch (IOException e) {
			Log.d("save", "IOException");
		}
	}


	void loadDevice() {
		Properties properties = new Properties();
		try {
			FileInputStream fis = this.openFileInput(loginAccount+".cfg");
			properties.load(fis);
		} catch (FileNotFoundException e) {
			Log.d("load", "FileNotFoundException");
			return;
		} catch (IOException e) {
			Log.d("load", "IOException");
			return;
		}

		// Reads at most 200 devices. A missing key makes getProperty return null and toString
		// throw, which ends the loop, so saved indices must run without gaps from 0.
		for(int i = 0; i < 200; ++i) {
			try{			
				String tmpIP= properties.getProperty("ip" + i).toString();
				String tmpID= properties.getProperty("uid" + i).toString();
				String tmpUser= properties.getProperty("user" + i).toString();
				String tmpPasswd= properties.getProperty("passwd" + i).toString();
				if(tmpID==null)
					break;
				// Appends to the lists that are already there; a missing or unreadable file leaves
				// them unchanged.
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
	public static void xiaxian(){
		// The client at index ic is paired with the device at the same index, so m_client must
		// have at least as many entries as strIPArray.
		for(int ic =0;ic< strIPArray.size();ic++){
			m_client[ic].setConnectInfo(ic,deviceIDArray.get(ic), strAccoutArray.get(ic),
					devicePasswdArray.get(ic)	  );
			Log.v("****************", " xiaxian( )");
		}
		adapter_.notifyDataSetChanged();
		adapter2_.notifyDataSetChanged();
	}
	void load() {
		Properties properties = new Properties();
		try {
			FileInputStream fis = this.openFileInput("default.cfg");
			properties.load(fis);
		} catch (FileNotFoundException e) {
			Log.d("load", "FileNotFoundException");
			return;
		} catch (IOException e) {
			Log.d("load", "IOException");
			return;
		}
		// If any of the three keys is missing, all three are reset to "" rather than keeping
		// partial values.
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
	String[] banben;
	int isbanben;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	void notificationMsg(String uuid,int shangdian){
		mainuuid = uuid;
		shangdiantongzhi = shangdian;
		// The uuid and flag go into static fields that the delayed runnable reads after 50 ms, so
		// a second call within that window replaces the values the first one would have used.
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
							// The stored count is the id this notification gets below, because
							// static_tuisong_count is only incremented after notify().
							tuisong.put("count", static_tuisong_count);
							items_tusong.add(tuisong);

							// keep at most five notifications per device: drop the oldest one
							int c = 0;	
							for(int j = 0 ;j<items_tusong.size();j++){
								if(items_tusong.get(j).get("uid")
										.equals(mainuuid)){
									c+=1;
									// When a sixth entry for this uid is counted, the first
									// matching entry (the oldest for this uid) has its
									// notification cancelled and is removed from the list.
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
						// INSISTENT repeats the sound until the notification is cancelled, and
						// NO_CLEAR keeps it from being cleared by the user.
						baseNF.flags |= Notification.FLAG_INSISTENT;
						baseNF.flags |= Notification.FLAG_NO_CLEAR;

						Intent intent = new Intent(MainActivity.this, MainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intent.putExtra("uid", items_tusong.get(items_tusong.size()-1).get("uid").toString());
						// Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they
						// all share one PendingIntent and its "uid" extra is overwritten with the
						// newest device's uid.
						contentIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						if(shangdiantongzhi == 0)
							baseNF.setLatestEventInfo(MainActivity.this, msg, "Event...", contentIntent);
						else  
							baseNF.setLatestEventInfo(MainActivity.this, msg, getResources().getString(R.string.shangdiantongzhi), contentIntent);


						nm.notify(static_tuisong_count++, baseNF);  
					}

				}
			}
		},50);
	}

	public PendingIntent  getDefalutIntent(int flags) {
		// Wraps an empty Intent with request code 1, which keeps it separate from the
		// request-code-0 intent used for notifications.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}


}
