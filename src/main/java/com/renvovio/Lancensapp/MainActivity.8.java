package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.renvovio.maya.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity   implements XListView.IXListViewListener,
        Runnable {

	private void showToast(String msg){
		if(toast != null)
		{
			// Cancelling the previous toast makes a new message replace it at once instead of
			// queueing behind it.
			toast.cancel();
		}
		toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

    public static LinearLayout shujujiazai;

	static SimpleAdapter saImageItems;
	int button_flag;
	int jinruguankan_flag;

	public Button sd1, sd2, sd3, sd4, sd5, sd6, sd7, sd8, sd9, sda, sdb, sdc;
	ArrayList<HashMap<String, Object>> lstImageItem;//存放文字、图片信息
	GridView photoListGridView;
	static Client[] m_client;
	int currentCmd = 0;
    int currentTmpCmd=0;
    int currentTmpCmd2=0;
    int currentTmpCmd3=0;
    int audioOn;
    static ArrayList<String> deviceIDArray;
	int m_isPowerOff = 0;

	int m_isSuctionWeak = 0;
	static int m_currentSelectedView = -1;

    /** 选择观看的视频位置 **/
	static int jinruguankan_i = -1;
    /** 预览置0，播放置1 **/
	static int preview = 0;
    /** 0 表示预览  1播放 **/
	public static int currentStutas = 0;

	int m_is24HourOff = 0;
	public TextView videoTipTextView_zaixian;
	@Override
	protected void onStop() {
		super.onStop();
		// audioOn is cleared only when the whole app has left the foreground. Moving to another of
		// its own activities keeps it at 1, and onResume always sets it back to 1.
		if (false == this.isAppOnForeground()) {
			audioOn = 0;
		}

	}

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Without setIntent, getIntent() in onResume would keep returning the intent that first
        // launched the activity, and a new "uid" would be ignored.
        setIntent(intent);

    }

	@Override
	public void onDestroy() {
        MainActivity.unregisterHomeKeyReceiver(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		audioOn = 1;
        registerHomeKeyReceiver(this);
        Log.w("notificationId  ...#######  ",
				 "ffdfdfddfddf");
        try {

        	 // An absent "uid" extra gives null and ends in the catch below; an empty one skips
        	 // the lookup. Only a uid found in deviceIDArray selects a device.
        	 String aa= this.getIntent().getStringExtra("uid");

        	 if(!aa.equals(""))
        	 {
        		 for(int i = 0;i<MainActivity.deviceIDArray.size();i++) {
        			 if(aa.equals(MainActivity.deviceIDArray.get(i)))
                     {
        				 // While playing, the stream on the old selection is stopped before
        				 // m_currentSelectedView moves to i. Reversing the order would stop the
        				 // newly chosen device instead. This expects m_currentSelectedView to be a
        				 // valid m_client index whenever preview is 1.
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
        				 // The return leaves the loop at the first matching uid, so a duplicate id
        				 // later in the list is never chosen.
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

	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// getRunningAppProcesses may return null; that counts as not in the foreground.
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

	private final Handler msgHandler = new Handler();

	/**
	 * Applies a status code to the button images and flags. Codes 8 to 11 highlight exactly one of
	 * sd3, sd4, sd8, sd9 and dim the other three. 13 and 14 set m_isSuctionWeak to 1 and 0. 15 and
	 * 16 set m_is24HourOff to 1 and 0. Codes with empty branches, and codes not listed, change
	 * nothing.
	 */
	public void deal(int queryStatus) 
	{
		if (queryStatus == 1) {

			sd1.setBackgroundResource(R.drawable.s6);
			m_isPowerOff = 0;
		}  
		else if (queryStatus == 2)
		{
			// Code 2 dims every mode button and sets both m_isPowerOff and m_isSuctionWeak to 1.
			// From then on codes 20 to 30 leave the tip text alone until code 1 clears
			// m_isPowerOff.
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
			   // Codes 20 to 30 each map to one tip string, saodiji_12 to saodiji_22, shown only
			   // while m_isPowerOff is 0.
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
			   // Code 34 clears the tip whatever the power state.
			   videoTipTextView_zaixian.setText("");
		}
		else if (queryStatus == 35) {
			
			
		}
		else if (queryStatus == 36) {
		
			
		}
		else if (queryStatus == 37) {
			// Code 37 dims the same buttons as code 2 but leaves m_isPowerOff unchanged.
			m_isSuctionWeak = 1;
			sd3.setBackgroundResource(R.drawable.s5_1);
			sd4.setBackgroundResource(R.drawable.s8_1);
			sd8.setBackgroundResource(R.drawable.s3_1);
			sd9.setBackgroundResource(R.drawable.s7_1);
			sdb.setBackgroundResource(R.drawable.s11_1);
			
		}

	}

	private Toast toast;
	

	private void notifyChangeMyPhoto() {
		

			// A new adapter is built on every call and stored in the static field, so all
			// instances share the most recent one.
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
					// Only a Bitmap going into an ImageView is bound here. Returning false hands
					// every other pair back to SimpleAdapter's default binding.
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
	 * Each touch runs two passes. The first swaps the pressed image on down and the released image
	 * on up. The second records the command for that button.
	 */
	class ButtonListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			

			if (v == sd1) {

				if (m_isPowerOff ==0) {
					// Touching sd1 clears the tip text, but only while the power is on.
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
						currentTmpCmd3=-1;
						currentTmpCmd2=1;
					}
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// For sd2, sd5, sd7 and sda, a down sets currentTmpCmd, resets both
						// markers to 0 and posts checkCurrentCmd 400 ms later on the main thread.
						// An up before then leaves the markers at 1 and -1 when the check runs.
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
						// sd6 is the only button whose command is reset to 0 on release. The
						// others leave currentCmd set after the finger lifts.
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
			

			// Consuming every event is what makes the ACTION_UP for the same touch reach this
			// listener.
			return true;
		}
	}
    /**
     * Polls every 200 ms with no exit condition, and holds the activity it was given for as long
     * as it runs.
     */
    public static class CheckDeviceOnlineThread implements Runnable {
        private MainActivity avIndex;
         int ret = 0;
        public CheckDeviceOnlineThread(MainActivity activity) {
            avIndex = activity;
        }
        public void run() {

            while (true) {
                try {
                    // An interrupt is only printed, so the loop carries on.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                }
                if (avIndex.islianwang() == true) {
                    Log.v("33333", "lan  ok ");
                } else {


                    Log.v("4444444", "lan   ok ");
                }
            }
        }

    }


}
