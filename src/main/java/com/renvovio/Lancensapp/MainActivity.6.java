package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.common.BitMatrix;
import com.renvovio.maya.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that also handles XListView refresh callbacks, and whose run() loop sends pending
 * control commands to the selected client.
 */
public class MainActivity extends Activity implements XListView.IXListViewListener,Runnable
{
	private static RelativeLayout deviceListLayout;		//设备列表图层
	static Client[] m_client;
	/**
	 * Kept in step with tongzhi_uid by index: close_app clears tongzhi_num[i] for each tongzhi_uid
	 * entry, so this array must be at least as long.
	 */
	static int[] tongzhi_num;
	static ArrayList<String> tongzhi_uid;
	/**
	 * Starts at -1, and code here indexes m_client with it, so a selection must be made before the
	 * command loop, the download thread or the reset dialog use it.
	 */
	static int m_currentSelectedView = -1;
	static SimpleAdapter saImageItems;
	static int checkRun = 0;
	static int show = 0;
	static int preview = 0;
	private RelativeLayout recordTimeLayout;
	private int editPaddingLeft = 20;
	private Handler mHandler;
	int recordon;
	int down_flag;
	ListView searchDeviceListView;
	int state;
	File textfile;
	ArrayList<String> items555;
	ProgressDialog progressDialog;
	String ALBUM_PATH;
	private Button recodeButton;
	private Button speakButton;
	int ledon;
	public ProgressDialog myDialog;

	/**
	 * Nonzero means a command is waiting for run() to send it; run() sets it back to 0 once it
	 * counts as sent.
	 */
	int currentCmd;							//本地控制命令（已处理发送之后）
	int currentTmpCmd;						//本地控制命令（未处理发送之前）
	int currentTmpCmd2;
	int currentTmpCmd3;
	int m_isPowerOff;
	int m_isSuctionWeak;
	int m_is24HourOff;

	/**
	 * Only id 1 builds a dialog. For any other id this returns the last progressDialog built, or
	 * null if none exists yet.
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
							// down_flag 1 tells the download thread that the user cancelled, so on
							// a failed download it also dismisses myDialog.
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

	public void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case 1:
				// Subtracting the current progress brings the bar back to 0 when the dialog is
				// shown again.
				progressDialog.incrementProgressBy(-progressDialog.getProgress());// 设置进度条的初始值,即进度为0
				progressDialog.setMax(100);// 设置进度条最大进度
				new Thread() {
					public void run()
					{
						int i = 0;
						for (; i < items555.size(); i++)
						{
							// Read on each pass, so the client in use follows the selection if it
							// changes mid-download.
							int currentIndex = m_currentSelectedView;
							try
							{
								// Progress is counted in thousands per file. With 3 files, the
								// values sent are 1000, 2000 and 3000, and the final value is
								// 3100.
								MessageNotification2(16, (i + 1) * 1000, items555.size());
								Log.v("##############", "##############");
								int ret = m_client[currentIndex].downloadFile(items555.get(i), ALBUM_PATH, MainActivity.this, items555.size(), i + 1, i);
								// A return of 2 stops the batch and deletes the partly written
								// file for the current item. Files already finished are kept.
								if (ret == 2)
								{
									down_flag = 0;
									myDialog.dismiss();
									File textfile = new File(ALBUM_PATH + "/" + items555.get(i));
									if (textfile.exists() == true)
									{
										textfile.delete();
									}
									download_gengxin();
									MessageNotification2(15, 0, 0);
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
									MessageNotification2(15, 0, 0);
									MessageNotification2(17, items555.size() * 1000 + 100, items555.size());
									return;
								}
							}
							catch (IOException e)
							{
								// a failed file is reported and the next one is tried
								MessageNotification2(17, items555.size() * 1000 + 100, items555.size());
							}
						}
						// size*1000+100 is above every per-file value, so this last report never
						// matches a file step.
						MessageNotification2(16, items555.size() * 1000 + 100, items555.size());
					}
				}.start();
				break;
		}
	}

	public void onRefreshData()
	{
		// The list is rebuilt from items3 after 2 s. The keys ItemImage and ItemText must match
		// the keys used when items3 is filled.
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

	public void onRefresh()
	{
		mHandler.postDelayed(new Runnable() {
			public void run()
			{
				onLoad();
				// Lets the next refresh check run again.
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
	 * Endless sender loop. It waits 300 ms while preview is off or the client is not connected,
	 * and 30 ms while no command is pending.
	 */
	public void run()
	{
		while (true)
		{
			if (preview == 1 && m_client[m_currentSelectedView].isConnected == 1)
			{
				if (currentCmd != 0)
				{
					// Packet layout: [0] command, [1] m_isPowerOff, [2] m_isSuctionWeak, [3]
					// m_is24HourOff, [4] currentTmpCmd3, sent as 0 on the first send when it is
					// negative.
					int[] buf2 = new int[5];
					buf2[0] = currentCmd;
					buf2[1] = m_isPowerOff;
					buf2[2] = m_isSuctionWeak;
					buf2[3] = m_is24HourOff;
					buf2[4] = currentTmpCmd3;
					if (buf2[0] != 0)
					{
						if(currentTmpCmd3 < 0)//发送真实命令
						{
							buf2[4] = 0;
						}
						int i = m_client[m_currentSelectedView].sendControlData_4002(buf2);
						// A zero return counts as delivered. Any other result keeps currentCmd
						// set, so the command is sent again after the 50 ms pause.
						if (i == 0)
						{
							currentCmd = 0;						
						}	
						
						// Negative currentTmpCmd3 takes two sends: first with 0 in the last slot,
						// then with the real negative value, after which both fields are cleared.
						if(currentTmpCmd3 < 0)//发送真实命令
						{
							buf2[4] = currentTmpCmd3;
							// If another thread has set currentTmpCmd3 to zero or more since the
							// first send, the second send is skipped and the loop starts over at
							// once, with no pause.
							if(buf2[4] >= 0)
							{
								continue;				
							}
							m_client[m_currentSelectedView].sendControlData_4002(buf2);
							currentCmd = 0;										
							currentTmpCmd3 = 0;			
						}
						
						// Commands 2, 5, 7 and 10 are cleared after one pass when currentTmpCmd3
						// <= 0, even if the send failed. Other commands, and these with
						// currentTmpCmd3 > 0, repeat until a send returns 0.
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

	public void onRefreshDeviceState()
	{
		mHandler.postDelayed(new Runnable() {
			public void run()
			{
				// Bit 0x4 of state is the light and bit 0x2 is recording. For example, state 6
				// turns both on and state 4 turns on only the light.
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
					speakButton.setBackgroundResource(R.drawable.lighton);
				}
				else
				{
					speakButton.setBackgroundResource(R.drawable.lightoff);					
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
					recodeButton.setBackgroundResource(R.drawable.rec);
				}
				else
				{
					recodeButton.setBackgroundResource(R.drawable.rec1);
				}
			}
		}, 50);
	}

	public void close_app()
	{
		// Notification ids are the list indexes, so slot i is cancelled with id i.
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
	private ArrayList<HashMap<String,Object>> items3;
	/**
	 * ZXing BitMatrix to a bitmap: set cells are black and the rest white. Pixels are stored row
	 * by row, so in a 3-wide matrix cell (x=2, y=1) goes to index 2+1*3=5.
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
        // RGB_565 has no alpha channel, which is enough for black and white.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

	/**
	 * add == 1 adds the button to parentView with these params. Any other value only replaces the
	 * params of a button already placed, and parentView is then not used. A resID of 0 keeps the
	 * current background.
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

	public void configButtonV(Button button,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		if(resID != 0)
		{
			button.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		// The 2 px top and bottom padding is applied whether or not the button is added.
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

	public void configEditText(EditText button,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		param.topMargin = 0;
		param.rightMargin = 0;
		param.bottomMargin = 0;
		button.setTextSize(15);
		button.setBackgroundResource(R.drawable.img_bg_edit_text);
		// editPaddingLeft is used on both the left and right sides. Any background set before this
		// call is replaced.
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

	public void configSpinner2(Spinner button,int leftMargin,int w,int h,int resID,RelativeLayout parentView,int add)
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

	public void confighahaR(RelativeLayout R,int leftMargin,int w,int h,int resID,LinearLayout parentView,int add)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w,h);
		param.leftMargin = leftMargin;
		if(add == 1)
		{
			parentView.addView(R, param);
		}
		else
		{
			R.setLayoutParams(param);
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
	 * Unlike configVedio, this never adds the view. It only resizes or moves a view that is
	 * already in a RelativeLayout.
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

	public void configLinearLayout(LinearLayout layout,int topMargin,int resID,LinearLayout parentView)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		param.topMargin = topMargin;
		if(resID != 0)
		{
			layout.setBackgroundDrawable(getResources().getDrawable(resID));
		}
		parentView.addView(layout, param);
	}

	public void configLinearLayoutH(LinearLayout layout,int h,int resID,LinearLayout parentView)
	{
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		parentView.addView(layout, param);
	}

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
				// A zero return means the reset succeeded. isConnected is then cleared, so run()
				// stops sending to this client.
				if(m_client[m_currentSelectedView].resetDevice() == 0)
				{
					showToast(getApplicationContext().getResources().getString(R.string.settingsuc));		
					m_client[m_currentSelectedView].isConnected = 0;
				}
				else
				{
					showToast(getApplicationContext().getResources().getString(R.string.settingerror));		
				}
				// The screen goes back to the device list whether the reset succeeded or failed.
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
	 * Queues currentTmpCmd for run(). currentTmpCmd3 ends up 0 when currentTmpCmd2 is 1 and 1
	 * otherwise, and that value goes in the last packet slot.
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

	public void configLayout(LinearLayout layout,int topMargin,int resID,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		param.topMargin = topMargin;
		parentView.addView(layout, param);
	}
	public void configLayout3(LinearLayout layout,int leftMargin,int resID,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		param.leftMargin = leftMargin;
		layout.setLayoutParams(param);
	}
	public void configLayout2(LinearLayout layout,int topMargin,int resID,RelativeLayout parentView)
	{
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		param.topMargin = topMargin;
		layout.setLayoutParams(param);
	}

	public void UpdataAdapter()
	{



	}
}
