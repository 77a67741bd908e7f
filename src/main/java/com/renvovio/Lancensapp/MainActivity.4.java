package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import com.renvovio.maya.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity implements XListView.IXListViewListener, Runnable
{
	//各个控件
	static SimpleAdapter saImageItems;	
	static ArrayList<String> deviceIDArray;
	static ArrayList<String> strIPArray;
	static ArrayList<String> filenameList;
	static Client m_client[];
	/**
	 * -1 means no device is selected. Callers that index m_client or the ID lists need a selection
	 * first.
	 */
	static int m_currentSelectedView = -1;
	static int show = 0;
	int m_currentSeleteItem;
	private Button recordTime1Button;
	private Button recordTime2Button;
	private Button p720CheckBox;
	private Button vgaCheckBox;
	private Button qvgaCheckBox;	
	/**
	 * Layout of the 21 entries: slot k (1..4) starts at 5*(k-1) and holds the step flag, start
	 * hour, start minute, end hour and end minute. Entry 20 is recordType. Example: slot 2 uses 5
	 * for its flag, 6..7 for the start and 8..9 for the end.
	 */
	int[] recordtime;
	private Calendar c;
	private Button recordTime3Button;
	private Button recordTime4Button;
	private Button recordTime5Button;
	private Button recordTime6Button;
	private Button recordTime7Button;
	private Button recordTime8Button;
	private Button recordTimeCheck1Button;
	private Button recordTimeCheck2Button;
	private Button recordTimeCheck3Button;
	private Button recordTimeCheck4Button;
	int recordTime1Step;
	int recordTime2Step;
	int recordTime3Step;
	int recordTime4Step;
	int recordType;
	ArrayList<String> items33;
	EditText haha;
	/**
	 * Selection marks for the file list, indexed like filenameList; 1 means marked. The list can
	 * use at most 30000 entries.
	 */
	static int[] deviceIsOnline2 = new int[30000];
	ArrayAdapter<String> adapter;  
	Spinner spinner;
	ArrayList<String> list2;	
	String ALBUM_PATH;
	

	void connectDevice(int index)
	{
		
	}
	
	/**
	 * Splits filenameList into marked files (items5 plus their indices) and unmarked ones
	 * (items33). Every mark is cleared during the scan.
	 */
	void deleteFile()
	{
		items33.clear();
		ArrayList<String> items5 = new ArrayList<String>();
		List<Integer> list= new ArrayList<Integer>();
		int len = filenameList.size();
		for (int i = 0; i < len; i++)
		{
			if (deviceIsOnline2[i] == 1)
			{	
				items5.add(filenameList.get(i));
				list.add(i);
			}
			else
				items33.add(filenameList.get(i));
			deviceIsOnline2[i] = 0;
		}
		// A return of 0 from deleteFileList is taken as success. Only then is the local list
		// pruned.
		if (m_client[m_currentSelectedView].deleteFileList(items5) == 0)
		{
			// remove from the back so earlier indices stay valid
			for (int i = list.size()-1; i > -1; i--)
				filenameList.remove((int)list.get(i));
			MessageNotification2(7,m_currentSelectedView,0);
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(getApplicationContext().getResources().getString(R.string.exit_tip));
            builder.setTitle(getApplicationContext().getResources().getString(R.string.deletefilesuc));
                builder.setPositiveButton(R.string.exit_ok, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// filenameList is rebuilt from the unmarked names collected before the
                    	// delete.
                    	filenameList.clear();
                    	for (int i = 0; i < items33.size(); i++)
                    		filenameList.add(items33.get(i));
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
                builder.setPositiveButton(R.string.exit_ok, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	for (int j = 0; j < filenameList.size(); j++)
                    		deviceIsOnline2[j] = 0;
                    	download_gengxin();
            			saImageItems.notifyDataSetChanged(); 
                    	
                    }
                });
            builder.create().show();			
		}
		
	}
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
					// The indices skip 0, 5, 10 and 15, which hold the step flags.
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
	 * Cycles the slot through three states: 0 off, 1 start and end (selected1), 2 start only
	 * (selected2), then back to 0.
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
			// In start-only mode the end is reset to 00:00, which checkRecordTime treats as unset.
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
	 * Same three-state cycle as onRecordTime1, using recordtime 5..9.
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
	 * Same three-state cycle, using recordtime 10..14.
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
	 * Same three-state cycle, using recordtime 15..19.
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
	 * The three options are exclusive: recordType 0, 1 or 2 matches the p720, vga and qvga
	 * buttons, and only the chosen one shows selectyes.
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
	 * Copies the four step flags and recordType into recordtime first, so the array is complete
	 * before checking. Returns 1 on a conflict and 0 when the schedule is accepted.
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
		// Times are compared as hour*100+minute, so 13:05 becomes 1305 and 9:30 becomes 930. This
		// keeps numeric order equal to clock order.
		int timeHour1 = recordtime[1], timeHour2 = recordtime[3], timeHour3 = recordtime[6], timeHour4 = recordtime[8], 
			timeHour5 = recordtime[11], timeHour6 = recordtime[13], timeHour7 = recordtime[16], timeHour8 = recordtime[18];
		int timeMinute1 = recordtime[2], timeMinute2 = recordtime[4], timeMinute3 = recordtime[7], timeMinute4 = recordtime[9], 
			timeMinute5 = recordtime[12], timeMinute6 = recordtime[14], timeMinute7 = recordtime[17], timeMinute8 = recordtime[19];
		int lowh = 0, lowm = 0;
		if (timeCheck1 == 1)
		{
			// A range with an end of 00:00 is never rejected here, because 0 counts as an unset
			// end.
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
		if (timeCheck2 == 1)
		{
			if (timeHour3*100 + timeMinute3 >= timeHour4*100 + timeMinute4 && timeHour4*100 + timeMinute4 != 0)
			{
				return 1;
			}
			else
			{
				// lowh == 0 means no earlier end has been recorded. An earlier end in hour 0, such
				// as 00:30, is therefore treated as absent too.
				if (lowh == 0)
				{
					lowh = timeHour4;
					lowm = timeMinute4;
				}
				else
				{
					// The previous range's end is compared with this range's end, not its start.
					if (lowh*100 + lowm >= timeHour4*100 + timeMinute4)
					{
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
					if (lowh*100 + lowm >= timeHour6*100 + timeMinute6)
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
		if (timeCheck4 == 1)
		{
			if (timeHour7*100 + timeMinute7 >= timeHour8*100 + timeMinute8 && timeHour8*100 + timeMinute8 != 0)
			{
				return 1;
			}
			else
			{
				// The last slot only checks against earlier ends. Nothing follows it, so lowh is
				// not updated.
				if (lowh != 0 && lowh*100 + lowm >= timeHour8*100 + timeMinute8)
				{
					return 1;
				}
			}
		}
		// start times of single-point slots must not coincide
		int lowh1 = -1;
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
	
	void getWifiSSID()
	{
	       WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	       // The result can be null, and then the spinner is left untouched.
	       List<ScanResult> list = wifiManager.getScanResults(); //搜索到的设备列表
	       if (list != null)
	       {
	       // SSIDs are appended to list2, so entries from earlier calls remain.
	       for(int i = 0; i < list.size(); i ++){
	            ScanResult scanResult = list.get(i);
	            list2.add(scanResult.SSID);

	       }
	       // An empty placeholder makes list2.get(0) valid when the scan found nothing.
	       if (list2.size() == 0)
	    	   list2.add("");
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        spinner.setAdapter(adapter);
	        spinner.setSelection(0);
	        haha.setText(list2.get(0).toString());
			   spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{ 
		            @Override 
		            public void onItemSelected(AdapterView<?> parent, View view, int position, 
		                    long id) 
		            { 
		            	haha.setText(list2.get(position).toString());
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
	 * Writes the bitmap under <external storage>/Robot Net/<ip>_<deviceId>/ as a PNG named by the
	 * current time. The device is the one at m_currentSelectedView.
	 */
	public void saveBitmap3(Bitmap bmp) throws IOException {

        // 设置文件路径  
        ALBUM_PATH = Environment  
               .getExternalStorageDirectory() + File.separator  
               + "Robot Net";  
        File dirFirstFile = new File(ALBUM_PATH);// 新建一级主目录  
        if (!dirFirstFile.exists()) {// 判断文件目录是否存在  
          // mkdir creates one level only, so the parent must exist before the per-device folder.
          dirFirstFile.mkdir();  
          // These logs run only when the top folder is first created.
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
       // Names have one-second resolution. A second save within the same second targets the same
       // file, and the stream then overwrites it.
       SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");  
       String namedate=sDateFormat.format(new    java.util.Date());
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
        // PNG is lossless, so the quality value of 100 has no effect.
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


}
