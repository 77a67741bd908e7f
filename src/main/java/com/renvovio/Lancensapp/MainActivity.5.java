package com.renvovio.Lancensapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.renvovio.maya.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MainActivity extends Activity implements XListView.IXListViewListener, Runnable {


	int[] banbenflag;
	

	GridView photoListGridView;
	

	private RelativeLayout accountInfoLayout;

	private RelativeLayout recordTimeLayout;

	private LinearLayout addDeviceToolLinearLayout;

	XListView deviceListView;

	ListView deviceSettingListView;

	ListView toolDeviceListView;

	TextView addDeviceHeadTextView;


	public static LinearLayout shujujiazai; 
						
	private static RelativeLayout videoControlLayout, deviceListLayout;
	

	private Button moveDetectCheckBox;
	private int btnMarginTop = 50;
	
	static int jinruguankan_i = -1;
	static int m_currentSelectedView = -1;

	int m_currentSeleteItem, w2, fs;
	static int deviceIsOnline2[] = new int[30000]; 
	

	
	ArrayList<HashMap<String, Object>> lstImageItem;
	
	static SimpleAdapter saImageItems;
	


	static ArrayList<String> strIPArray, strAccoutArray, deviceIDArray, devicePasswdArray; 
	static Client[] m_client;
	private static guangbo mHomeKeyReceiver = null;
	static int preview = 0;


	String ALBUM_PATH;


	
	static ArrayList<String> filenameList, filenameList1; 

	File textfile;
	
	

	private ArrayList<HashMap<String, Object>> items;
	static MyAdapter adapter_;



	/**
	 * Appends one row per searched device and does not clear items3 first, so repeated calls add
	 * duplicates.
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



	private ArrayList<HashMap<String, Object>> items2;
	static MyAdapter adapter2_;
	private RelativeLayout addDeviceLayout;
	private LinearLayout addDeviceInfoLinearLayout;
	private EditText createAccountNameEditText, createAccountUIDEditText, createAccountUserEditText, createAccountPasswdEditText;

	
	private ArrayList<HashMap<String, Object>> items3;

	
	/**
	 * Rebuilds both device lists from the parallel arrays with fresh adapters; row i of each list
	 * is device i.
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

	int h;
	
	private LinearLayout addDeviceMsgLinearLayout, lan_xiugai_head_LinearLayout, lan_xiugai_pwd_LinearLayout, lan_xiugai_okpwd_LinearLayout;
	private EditText lan_xiugai_edit_pwd, lan_xiugai_edit_okpwd;


	
	int recordtime[]; // timer and record flags

	int recordTime1Step;
	int recordTime2Step;
	int recordTime3Step;
	int recordTime4Step;
	
	SoundPool sp;
	HashMap<Integer, Integer> spMap;
	int tianjiafangshi; // 0, add device; 1, change password
	int moveDetecton;
	public static int currentStutas = 0; // 0 main, 1 setting, 2 network, 3 snapshot, 4
							// video, 5 Voice, 6 Photo and delete, 7 timer, 8
							// coinfirm delete, 9 other device preview, 10
							// playback local, 11 remote playback, 12 Add
							// device, 13 configetc buttsion, 14 set account,
							// 15 delete device
	int isAddDevice;

	
	public void playSounds(int sound, int number) { // "sound" is the voice
													// source ID for playback
		AudioManager am = (AudioManager) MainActivity.this.getSystemService(AUDIO_SERVICE);
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // max
																					// volume
		float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC); // current
																					// volume
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		// spMap.get returns an Integer that is unboxed here, so a sound id with no entry throws
		// NullPointerException.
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
		
		// w2 arms exactly one menu and is cleared here. Settings and About are offered only while
		// the selected client reports a connection.
		if (w2 == 1) {
			w2 = 0;
			if (m_client[m_currentSeleteItem].isConnected != 0)
				menu.add(Menu.NONE, 1, Menu.NONE, getApplicationContext().getResources().getString(R.string.setting));
			menu.add(Menu.NONE, 2, Menu.NONE, getApplicationContext().getResources().getString(R.string.account));
			menu.add(Menu.NONE, 4, Menu.NONE, getApplicationContext().getResources().getString(R.string.delete));
			if (m_client[m_currentSeleteItem].isConnected != 0)
				menu.add(Menu.NONE, 5, Menu.NONE, getApplicationContext().getResources().getString(R.string.guanyu));
		}

	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {

		case 1:
			m_client[m_currentSeleteItem].getRecordInfo(recordtime);
			// Later screens read m_currentSelectedView, so it is pointed at the device whose
			// record info was just fetched.
			m_currentSelectedView = m_currentSeleteItem;
			System.out.printf("getRecordInfo  %d  %d %d \n", recordtime[0],
					recordtime[1], recordtime[2]);

			break;

		case 2:
			// Editing only starts from the main screen (status 0).
			if (currentStutas != 0) {
				
			} else {
				int i = h / 14;
				
				currentStutas = 12;
				createAccountNameEditText.setText(strIPArray.get(m_currentSeleteItem));
				createAccountUIDEditText.setText(deviceIDArray.get(m_currentSeleteItem));
				createAccountUserEditText.setText(strAccoutArray.get(m_currentSeleteItem));
				createAccountPasswdEditText.setText(devicePasswdArray.get(m_currentSeleteItem));
				isAddDevice = m_currentSeleteItem;
				// A successful probe connection (0) opens the password-change form (fs 1);
				// otherwise the plain account form is shown (fs 2). Either way the probe is
				// stopped again.
				if (JNIInterface.connectDevide(deviceIDArray.get(isAddDevice), strAccoutArray.get(isAddDevice), devicePasswdArray.get(isAddDevice)) == 0) {
					fs = 1;
					JNIInterface.stopConnectDevide();
					// tianjiafangshi tracks which rows are attached, so the password rows are
					// added or removed only once. The tool row is taken out and re-added last so
					// it stays below them.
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

				// The stored password is shown above and then cleared, so the user must type it
				// again; UID and user name stay locked while editing.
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

		case 4:
			// All four parallel lists must lose the same index, or names, UIDs, accounts and
			// passwords stop lining up with each other.
			strIPArray.remove(m_currentSeleteItem);
			deviceIDArray.remove(m_currentSeleteItem);
			strAccoutArray.remove(m_currentSeleteItem);
			devicePasswdArray.remove(m_currentSeleteItem);
			
			int i , ic;
			i = 0;
			// When the last device is deleted, the loop below does not run, so this flag makes
			// sure its client slot is still stopped.
			if (m_currentSeleteItem == deviceIDArray.size())
			{
				i = 1;
			}
			
			// After the removal the arrays hold one entry fewer, so slot ic takes the device that
			// moved down from ic+1, and client ic+1 is stopped first. Example: three devices,
			// delete index 0: client 1 is stopped and client 0 rebound to the old device 1, then
			// client 2 is stopped and client 1 rebound to the old device 2.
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
		case 5:
			// banbenflag 0 asks the device for its about info; any other value shows the local
			// dialog instead.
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

	void updateRecordTime() {
		recordTimeLayout.setVisibility(View.VISIBLE);
		deviceListLayout.setVisibility(View.INVISIBLE);

		// recordtime packs four step values at indices 0, 5, 10 and 15, the record mode at 20 and
		// motion detection at 21, so it needs at least 22 entries.
		recordTime1Step = recordtime[0];
		recordTime2Step = recordtime[5];
		recordTime3Step = recordtime[10];
		recordTime4Step = recordtime[15];

		// Stored steps are 1-based; 0 or less maps to step 2. Example: 1 becomes 0, 3 becomes 2, 0
		// becomes -1 and then 2.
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

			// Only modes 0 to 2 have a handler; any other value leaves the record checks
			// unchanged.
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

	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // Determine whether there are SD
												// cards
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// get the root
																// directory
		}
		// Returns null when no external storage is mounted.
		return sdDir != null ? sdDir.toString() : null;
	}

	public void DisplayToast(String str) {
		showToast(str);
	
	}	

	static public void press_home() {

		// Only acts while a preview is running. m_currentSelectedView must then be a valid client
		// index, and the static views must already be set.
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

	private static void registerHomeKeyReceiver(Context context) {
		Log.i("guangbo", "registerHomeKeyReceiver");
		// One receiver listens to both filters and is registered only while the field is null.
		if (mHomeKeyReceiver == null) {
			mHomeKeyReceiver = new guangbo();

			final IntentFilter homeFilter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

			context.registerReceiver(mHomeKeyReceiver, homeFilter);

			context.registerReceiver(mHomeKeyReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	private static void unregisterHomeKeyReceiver(Context context) {
		Log.i("guangbo", "unregisterHomeKeyReceiver");
		if (null != mHomeKeyReceiver) {
			// unregisterReceiver drops both filters registered for this receiver at once.
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}


	public void saveBitmap(Bitmap bmp) {
		ContentResolver cr = getContentResolver();
		// hh is the 12-hour clock, so 3 AM and 3 PM both give "03" in the name.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd-hh-mm-ss");
		String newname = sDateFormat.format(new Date());
		String string = MediaStore.Images.Media.insertImage(cr, bmp, newname,
				"iViews");

		if (string == null || bmp == null) { // save fail
			DisplayToast(getApplicationContext().getResources()
					.getString(R.string.captureerror));

		} else { // save success
			// Broadcasting ACTION_MEDIA_MOUNTED for the storage root asks the media scanner to
			// pick up the new image.
			getApplicationContext().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));

			DisplayToast(getApplicationContext().getResources()
					.getString(R.string.capturesuc));
		}
	}

	public static String stringFilter(String str) throws PatternSyntaxException {
		// remove the listed special characters
		String regEx = "[/\\:*?<>|\"\n\t]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	private void setGridView() 
	{
		Log.v("@@@@@@", " 111111");
		String pp = java.io.File.separator + "Robot Net";
		String storeDirectory = Environment.getExternalStorageDirectory() + pp;
		// Album folder is "<storage>/Robot Net/<name>_<uid>/" for the device in
		// m_currentSelectedView.
		ALBUM_PATH = storeDirectory + java.io.File.separator
				+ strIPArray.get(m_currentSelectedView) + "_"
				+ deviceIDArray.get(m_currentSelectedView)
				+ java.io.File.separator;
		Log.v("@@@@@@", " 222222" + filenameList1.size() + " "
				+ filenameList.size());
		for (int i = 0; i < filenameList1.size(); i++) 
		{
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Names shorter than 4 characters are dropped from filenameList1 and get no tile,
				// since the type is read from the last 3 characters.
				if (filenameList1.get(i).toString().length() < 4)
					filenameList1.remove(i);
				else 
				{
					filenameList.add(filenameList1.get(i));
					// The type comes from the last 3 characters, for example "clip.mp4" gives
					// "mp4". The _d icon is used when the file already exists under ALBUM_PATH.
					// Names with any other suffix get a tile with text only.
					String newStr = filenameList1.get(i).substring(
							filenameList1.get(i).length() - 3);
						textfile = new File(ALBUM_PATH + "/" + filenameList1.get(i));			
				
					if (newStr.equals("mp4") || newStr.equals("avi")) {

						if (textfile.exists()) {
							map.put("ItemImage", R.drawable.videoframe_d);
						} else
							map.put("ItemImage", R.drawable.videoframe);

					} else if (newStr.equals("PEG") || newStr.equals("JPG")
							|| newStr.equals("jpg") || newStr.equals("jpeg")) {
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
				// PNG files open in an external viewer instead of toggling selection.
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
					// Selection state lives in deviceIsOnline2, indexed by the tile position minus
					// the number of rows in lstImageItem that come before filenameList's entries.
					// Example: 10 tiles and 6 file names give an offset of 4, so tile 5 uses slot
					// 1. The array holds 30000 slots.
					if (deviceIsOnline2[arg2
							- (lstImageItem.size() - filenameList.size())] == 0) {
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
								|| newStr.equals("jpeg")) {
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
						// Marks the tile as selected; the "2" icons above are the selected look,
						// and the next tap switches back to the plain icons and clears the flag.
						deviceIsOnline2[arg2
								- (lstImageItem.size() - filenameList.size())] = 1;

						Log.v("MainActivity.deviceIsOnline2[arg2 - filenameList.size()] = 1;",
										(arg2 - (lstImageItem.size() - filenameList
												.size())) + "");
					} else {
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
								|| newStr.equals("jpeg")) {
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
						deviceIsOnline2[arg2
								- (lstImageItem.size() - filenameList.size())] = 0;
					}
					Log.v("@@@@@@", " 444444444");
					saImageItems.notifyDataSetChanged();
				}

			}
		});
		Log.v("@@@@@@", " 444444444");

	}

}
