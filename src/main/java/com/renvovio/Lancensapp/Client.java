/*
 * Keeps a TUTK IOTC/AV/RDT connection to one remote device and passes its replies to a
 * MainActivity. initClient sets up the libraries once, and setConnectInfo hands a target and
 * credentials to run(). run() connects through startConnect, then reads and dispatches IOCtrl
 * messages until the link fails or isNeeding drops. A successful startConnect opens an AV channel
 * (m_videoIndex) and an RDT channel (nRDTIndex) on one session, and starts VideoThread and
 * AudioThread, which decode frames while Running is 1. Most command methods pack a request with
 * Datajava2c.changeData and send it on m_videoIndex without reading a reply; checkIsOnline and
 * setNew_noconn open a short-lived session of their own and wait for one. Threads share state
 * through int fields such as isNeeding, isConnected, Running and connect_flag.
 */
package com.renvovio.Lancensapp;

import android.util.Log;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.RDTAPIs;
import com.tutk.IOTC.St_RDT_Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Runs as the connection thread: start() executes run(), which waits until setConnectInfo gives it
 * an index. The public command methods are called from other threads and use the channel indexes
 * that startConnect leaves in the fields.
 */
public class Client extends Thread  {
		
	/**
	 * Message codes passed as the first argument of parent.MessageNotification2; the activity
	 * decides what each one does.
	 */
	final int handle_filenumber =7;
	final int handle_closeloading =8;
	final int handle_guanyu = 9;
	final int handle_recording=10;
	final int handle_gridview=11;
	final int handle_jinru_loading =12;
	final int handle_chulai_loading =13;
	final int handle_dev_offline =14;
	final int handle_gengxin_download =15;
	final int handle_downloading =16;	
	
	/**
	 * RDT channel used by downloadFile; -1 means none. startConnect creates it, and each teardown
	 * path destroys it and resets it to -1 before closing the session.
	 */
	int nRDTIndex = -1;
	/**
	 * 0 while IOTC_Connect_ByUID_Parallel is in progress in startConnect and 1 once it returns;
	 * CheckDeviceOnlineThread watches it to cancel a connect that takes too long.
	 */
	int connect_flag = 0;
	
	/**
	 * AV client channel used by every IOCtrl send and by the run loop's receive; set to -1 on
	 * teardown.
	 */
	int m_videoIndex = -1;
	volatile int m_Index = -1;	// run() waits on it while setConnectInfo sets it from another thread
	
	int m_speakIndex = -1;	 // speaker channel index from avServStart()
	/**
	 * Session that owns m_videoIndex and nRDTIndex; star_speak also opens the speaker channel on
	 * it.
	 */
	int m_sid = -1;
	/**
	 * Session ID reserved before the parallel connect and kept so that stop_conn can abort that
	 * connect from another thread.
	 */
	int m_sid_lj = -1;
	String m_uid = null;
	String m_user = null;
	String m_passwd = null;
	
	/**
	 * Rolling counter that checkIsOnline writes into buf[0].
	 */
	byte sendAVCount=0;
	byte sendRDTCount=60;

	/**
	 * 1 keeps VideoThread and AudioThread looping; stopClient, a failed startConnect or the run
	 * loop's teardown set it to 0 so they leave their loops.
	 */
	int Running = 0;
	int Running2 = 0;
	
	/**
	 * 1 asks the run loop to connect and stay connected; 0 makes it idle, and a receive that
	 * completes while it is 0 leads to the teardown branch.
	 */
	int isNeeding = 0;
	/**
	 * Set to 1 by the run loop after startConnect succeeds and back to 0 on teardown;
	 * getfileNumber and getabout send nothing while it is 0.
	 */
	int isConnected = 0;
	/**
	 * Last count decoded from a 0xcd or 0xca message in the run loop.
	 */
	int filenumber =0;
	int deviceState=0;
	/**
	 * Set to 1 when the run loop drops a failed connection.
	 */
	int kaijituisong=0;
	String banben = "";
	
	/**
	 * Receives all notifications; run(), startIpcamStream and both media threads dereference it,
	 * so it must be set before they run. downloadFile uses its own parameter of the same name
	 * instead.
	 */
	public MainActivity  parent = null;
	
	public Client() {

	}

	/**
	 * Must run before any connect. IOTC is initialized first and a failure returns at once; AV is
	 * initialized only when RDT_Initialize returns a positive value, so a failure at either step
	 * leaves the later libraries uninitialized and is only printed.
	 */
	public static void initClient(){
		
		System.out.println("StreamClient start...");

		int ret = IOTCAPIs.IOTC_Initialize2(0);
		System.out.printf("IOTC_Initialize() ret = %d\n", ret);
		
		if(ret != 0){
			System.out.printf("IOTCAPIs_Device exit...!!\n");
			return;
		}

		int rdtCh = RDTAPIs.RDT_Initialize();
		if(rdtCh > 0) {
			AVAPIs.avInitialize(5);
		}
	}
	
	/**
	 * Stops the AV client and closes the main session before deinitializing AV and then IOTC;
	 * initClient is needed again before any new connect.
	 */
	public void destroyClient(){
		AVAPIs.avClientStop(m_videoIndex);
		IOTCAPIs.IOTC_Session_Close(m_sid);
	
		AVAPIs.avDeInitialize();
		IOTCAPIs.IOTC_DeInitialize();	
	}
	
		/**
		 * Sends a type-10 request on the main channel and returns 0 if the send succeeds or -1 if
		 * not. Nothing is read back here: run()'s receive is the only reader of m_videoIndex in
		 * this class.
		 */
		public int getFileList(int []getFileListY)
		{
			int mark = 0;
			
			
			int IOTYPE_USER_CMD_MAX = 0x504;
			byte buf[] = new byte[2000];
			int changedatatype = 10;
			int dataSize = 0;
			
			// changeData's return value is the number of bytes of buf that are sent.
			dataSize = Datajava2c.changeData(changedatatype,buf,"sdaf",getFileListY,0);
			
			System.out.printf("getFileList send get command \n");
			int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
			if (ret < 0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
				mark= -1;
			}
			else
			System.out.printf("getFileList send get command  ...... \n");
			
			return mark;
		}

		/**
		 * One delete request per name, in list order. The first failed send returns -1 at once,
		 * leaving earlier names already sent and later ones unsent; an empty list sends nothing
		 * and returns 0.
		 */
		public int deleteFileList(ArrayList<String> filenameList01)
		{
			int mark = 0;
			
			int []getFileListY = new int[1000];
			
			int IOTYPE_USER_CMD_MAX = 0x504;
			byte buf[] = new byte[2000];
			int changedatatype = 11;
			int dataSize = 0;
			
			for(int i =0;i<filenameList01.size();i++)
			{
				dataSize = Datajava2c.changeData(changedatatype,buf,filenameList01.get(i),getFileListY,0);
				System.out.printf("deleteFileList send get command \n");
				int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
				if (ret < 0)
				{
					System.out.printf("start_ipcam_stream failed[%d]\n", ret);
					mark= -1;
					return mark;
				}
			}
			
			System.out.printf("deleteFileList send get command  ...... \n");
			return mark;
		}	
		
		
		/**
		 * Works on its own session rather than m_sid, so it does not depend on the run loop's
		 * connection. It connects by UID, starts an AV client, sends userPasswd packed as type
		 * 2000 and waits for one reply. It returns the value changeData gives for type 2001 on
		 * that reply, or -1 after closing whatever it had opened.
		 */
		public int setNew_noconn(String uid,String user,String passwd,String userPasswd)
		{
			int mark = 0;
			int sid_noconn;
			int avIndex_noconn;
			
			int resend = 0;
			
			int[] resend_noconn = new int[200];
			
			resend_noconn[0] = 1;
			
			// The reserved ID is replaced by the connect result, so a negative value below is the
			// connect's error code.
			sid_noconn = IOTCAPIs.IOTC_Get_SessionID();

			sid_noconn = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, sid_noconn);
			System.out.printf("Step getRecordInfo 2: call IOTC_Connect_ByUID(%s).......\n", uid);
			if (sid_noconn < 0)
			{
				System.out.printf("IOTCAPIs.IOTC_Connect_ByUID %d\n", sid_noconn);
				mark = -1;
				IOTCAPIs.IOTC_Session_Close(sid_noconn);
				return mark;
			}
			
			long[] srvType = new long[1];
			
			avIndex_noconn = AVAPIs.avClientStart2(sid_noconn, user, passwd, 20000L, srvType, resend, resend_noconn);
			System.out.printf("Step getRecordInfo  2: call avClientStart(%d).......\n", avIndex_noconn);
			
			if (avIndex_noconn < 0)
			{
				System.out.printf("avClientStart failed[%d]\n", avIndex_noconn);
				IOTCAPIs.IOTC_Session_Close(sid_noconn);
				mark = -1;
				return mark;
			}

			int IOTYPE_USER_CMD_MAX = 0x504;
			int changedatatype = 2000;
	    	int dataSize = 0;
	    	byte buf[] = new byte[200];
	    	int []getRecordInfoY = new int[200];
	    	
	    	dataSize = Datajava2c.changeData(changedatatype,buf,userPasswd,getRecordInfoY,0);
	    	
	    	System.out.printf("getRecordInfo send get command \n");
	    	int ret = AVAPIs.avSendIOCtrl(avIndex_noconn, IOTYPE_USER_CMD_MAX, buf,dataSize);
	    	if (ret < 0)
	    	{
	    		System.out.printf("start_ipcam_stream failed[%d]\n", ret);
	    		AVAPIs.avClientStop(avIndex_noconn);
				System.out.printf("avClientStop OK\n");
				IOTCAPIs.IOTC_Session_Close(sid_noconn);
	    		mark = -1;
	    		return mark;
	    	}
			
		    System.out.printf("getRecordInfo send get command \n");
		    // Blocks for one reply, which overwrites buf; the reply's IO type lands in
		    // getRecordInfoY[0].
		    ret = AVAPIs.avRecvIOCtrl(avIndex_noconn, getRecordInfoY, buf, 200, 30000);
			if(ret < 0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
				
				AVAPIs.avClientStop(avIndex_noconn);
				System.out.printf("avClientStop OK\n");
				IOTCAPIs.IOTC_Session_Close(sid_noconn);
				mark = -1;
				return mark;
			}

			System.out.printf("getRecordInfo  %d %d\n",getRecordInfoY[0],ret);
			
			changedatatype = 2001;
			// Decodes the reply still held in buf; this value, not a byte count, is the method's
			// result.
			dataSize = Datajava2c.changeData(changedatatype,buf,"123",getRecordInfoY,0);
			
			// The AV client is stopped before its session is closed, the same order as the failure
			// paths above.
			AVAPIs.avClientStop(avIndex_noconn);
			System.out.printf("avClientStop OK\n");
			IOTCAPIs.IOTC_Session_Close(sid_noconn);
			System.out.printf("IOTC_Session_Close OK\n");
			
			Log.v("return **********return", "return **********return");
			return dataSize;

		}		
		
		/**
		 * Packs type 2000 like setNew_noconn but sends on the open main channel without waiting
		 * for a reply; returns the packed length, or -1 if the send fails.
		 */
		public int setNewUserAndPasswd(String useandpassInfo)
		{
			int IOTYPE_USER_CMD_MAX = 0x504;
			int[] outBufSyize = new int[200];
			byte buf[] = new byte[200];
			int changedatatype = 2000;
			int dataSize = 0;
			
			dataSize = Datajava2c.changeData(changedatatype,buf,useandpassInfo,outBufSyize,0);
			
			System.out.printf("setNewUserAndPasswd send get command \n");
			int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
			System.out.printf("````````````````````\n");
			if (ret <0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
				dataSize= -1;
			}
			else
			System.out.printf("setNewUserAndPasswd send get command \n");
			
			return dataSize;
		}
		
		/**
		 * A send failure is only printed, so callers cannot tell it from success.
		 */
		public void getRecordInfo(int []getRecordInfoY)
		{
			int IOTYPE_USER_CMD_MAX = 0x504;
			byte buf[] = new byte[200];
			
			int changedatatype = 9;
			int dataSize = 0;
			
			dataSize = Datajava2c.changeData(changedatatype,buf,"sdaf",getRecordInfoY,0);
			System.out.printf("getRecordInfo send get command \n");
			int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
			if (ret < 0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			}
		System.out.printf("getRecordInfo send get command \n");
		}

		/**
		 * Sends a type-7 request on the main channel; returns 0 once it is sent, or -1.
		 */
		public int resetDevice()
		{
			int mark = 0;
			int IOTYPE_USER_CMD_MAX = 0x504;
			
			byte buf[] = new byte[200];
			int []getRecordInfoY = new int[200];
			
			int changedatatype = 7;
			int dataSize = 0;
			
			dataSize = Datajava2c.changeData(changedatatype,buf,"sdaf",getRecordInfoY,0);
			System.out.printf("getRecordInfo send get command \n");
			int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
			if (ret < 0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
				mark= -1;
			}
			return mark;
		}		
		
		/**
		 * The caller's mark is passed on as changeData's last argument. The method's own result is
		 * mark01: 0 if the send succeeds, -1 if not.
		 */
		public int setRecordInfo(int []getRecordInfoY,int mark)
		{
			int mark01 = 0;
			byte buf[] = new byte[200];
			int IOTYPE_USER_CMD_MAX = 0x504;
			int changedatatype = 677;
			int dataSize = 0;
			
			dataSize = Datajava2c.changeData(changedatatype,buf,"sdaf",getRecordInfoY,mark);
			System.out.printf("getRecordInfo send get command \n");
			int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
			if (ret < 0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
				mark01= -1;
			}
			

			return mark01;
		}	
		
		/**
		 * Checks a device through its own temporary session. It returns -1 when the connect or the
		 * AV start fails, 0 when no reply arrives, and otherwise the value decoded into
		 * outBufSyize[0]. A failed send still goes on to wait for a reply, and both outcomes close
		 * the AV client and the session before returning.
		 */
		public int checkIsOnline(String uid,String user,String passwd)
		{
			int mark = 0;
			
			int ret;
			
			int sid_noconn;
			int avIndex_noconn;
			
			
			int IOTC_Get_SessionID = IOTCAPIs.IOTC_Get_SessionID();
			sid_noconn = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, IOTC_Get_SessionID);
			System.out.printf(" checkIsOnline Step 1: call IOTC_Connect_ByUID(%s).......\n", uid);
			if (sid_noconn < 0)
			{
				System.out.printf("checkIsOnline IOTCAPIs.IOTC_Connect_ByUID %d\n", sid_noconn);
				return -1;
			}

			long[] srvType = new long[1];
			
			byte buf[] = new byte[200];
			int resend_noconn[] = new int[200];
				
			// Cycles through 0 to 29: when the counter is 29, buf[0] gets 29 and the counter wraps
			// to 0.
			buf[0] = sendAVCount;
			sendAVCount++;
			if (sendAVCount>=30)
			{
				sendAVCount=0;
			}
				
			resend_noconn[0] = 1;
				
			avIndex_noconn = AVAPIs.avClientStart2(sid_noconn, user, passwd, 20000L, srvType, 0, resend_noconn);
			
			System.out.printf("checkIsOnline Step 2: call avClientStart(%d).......\n", avIndex_noconn);
			
			if (avIndex_noconn < 0)
			{
				System.out.printf("checkIsOnline avClientStart failed[%d]\n", avIndex_noconn);
				IOTCAPIs.IOTC_Session_Close(sid_noconn);
				return -1;
			}
			
			
			
			int IOTYPE_USER_CMD_MAX = 0x504;
			int[] outBufSyize = new int[200];
			
			int changedatatype = 8;
			int dataSize = 0;
			
			dataSize = Datajava2c.changeData(changedatatype,buf,"gfd",outBufSyize,0);
			
			ret = AVAPIs.avSendIOCtrl(avIndex_noconn, IOTYPE_USER_CMD_MAX, buf,dataSize);
			if (ret < 0)
	    	{
	    		System.out.printf("checkIsOnline start_ipcam_stream failed[%d]\n", ret);
	    	}
			// Reuses buf for the reply; on success, type 100 decodes it so that outBufSyize[0]
			// becomes the return value.
			ret = AVAPIs.avRecvIOCtrl(avIndex_noconn, outBufSyize, buf, 200, 30000);
			if(ret < 0)
			{
				System.out.printf("checkIsOnline start_ipcam_stream failed[%d]\n", ret);
			}
			else
			{	
				int changedatatype01 = 100;
				Datajava2c.changeData(changedatatype01,buf,"asdf",outBufSyize,0);
				mark = outBufSyize[0];
			}
			System.out.printf("checkIsOnline filenumber  %d \n", outBufSyize[0]);
			
			AVAPIs.avClientStop(avIndex_noconn);
			System.out.printf("checkIsOnline avClientStop OK\n");
			IOTCAPIs.IOTC_Session_Close(sid_noconn);
			System.out.printf("checkIsOnline IOTC_Session_Close OK\n");	
			
			return mark;
		}
		
	
	/**
	 * Called by run(). Returns 0 with Running at 1 and both media threads started, or -1 when the
	 * connect or RDT_Create fails. When avClientStart2 fails it returns that call's negative code,
	 * which run() compares with -20009. The AV and RDT failure paths reset m_videoIndex, m_sid and
	 * Running.
	 */
	public int startConnect(String uid,String user,String passwd)
	{
		m_sid_lj = IOTCAPIs.IOTC_Get_SessionID();
		System.out.printf("startConnect Step 1: call IOTC_Connect_ByUID_Parallel(%s %s %s).......\n", uid,user,"******");
		Log.v("$$$$$$$$$$$$","$startConnect "+m_sid_lj);
		
		// connect_flag brackets the blocking connect so that CheckDeviceOnlineThread can tell when
		// a connect is in progress.
		connect_flag = 0;
		
		int sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, m_sid_lj);
		
		connect_flag = 1;
		Log.v("$$$$$$$$$$$$","1111111111");
		
		if (sid < 0)
		{
			Log.v("$$$$$$$$$$$$","2222222");
			System.out.printf("IOTCAPIs.IOTC_Connect_ByUID_Parallel error %d\n", sid);
			IOTCAPIs.IOTC_Session_Close(sid);
			return -1;
		}
		else
		{
			long[] srvType = new long[1];
			System.out.printf("c55555\n");
			int resend = 0;
			
			int[] resend_noconn = new int[1];
			resend_noconn[0] = 1;
			
			Log.v("avClientStart2 ", " "+sid+"   "+user+"   "+"******"+"    "+srvType);
			int avIndex = AVAPIs.avClientStart2(sid, user, passwd, 20000L, srvType, resend, resend_noconn);
			System.out.printf("Step 2: call avClientStart(%d).......\n", avIndex);
			
			if (avIndex < 0)
			{
				// Destroys an RDT channel left from an earlier session; a new one is created only
				// after the AV start succeeds.
				if (nRDTIndex >= 0)
				{
					RDTAPIs.RDT_Destroy(nRDTIndex);
					nRDTIndex = -1;
				}
				System.out.printf("avClientStart failed[%d]\n", avIndex);
				IOTCAPIs.IOTC_Session_Close(sid);
				m_videoIndex = -1;
				Running = 0;
				m_sid = -1;
				return avIndex;
			}
			
			Log.v("RDT_Create nRDTIndex %d\n",  ""+nRDTIndex);
			
			// RDT is created on the same session after the AV client.
			nRDTIndex = RDTAPIs.RDT_Create(sid, 5000, 0x06);
			Log.v("RDT_Create nRDTIndex %d\n",  ""+nRDTIndex);
			if(nRDTIndex < 0)
			{
				Log.v("RDT_Create error nRDTIndex %d\n",  ""+nRDTIndex);
				AVAPIs.avClientStop(avIndex);
				IOTCAPIs.IOTC_Session_Close(sid);
				m_videoIndex = -1;
				Running = 0;
				m_sid = -1;
				return -1 ;
			}
			
			// The fields are assigned only after both channels exist.
			m_videoIndex = avIndex;
			m_sid = sid;
			
			// Running must be 1 before the threads start, because both loops end at once when it
			// is not 1.
			Running = 1;
			
			Thread videoThread = new Thread(new VideoThread(avIndex, this), "Video Thread");
			Thread audioThread = new Thread(new AudioThread(avIndex, this), "Audio Thread");
			
			videoThread.start();
			audioThread.start();
			return 0;
		}
	}
		
	/**
	 * Only lets the media threads finish; the session, the channels and the run loop stay as they
	 * are.
	 */
	public void stopClient(){
		Running = 0;
	}
	
	/**
	 * Packs the request first but sends only while isConnected is 1. It returns 0 both when the
	 * send is skipped and when it succeeds, and -1 when the send fails.
	 */
	public int getfileNumber()
	{
		int mark = 0;
		int IOTYPE_USER_CMD_MAX = 0x504;
		int[] outBufSyize = new int[200];
		byte buf[] = new byte[1000];
		int changedatatype = 8;
		int dataSize = 0;
		
		dataSize = Datajava2c.changeData(changedatatype,buf,"gfd",outBufSyize,0);
		System.out.printf("getfileNumber  [%d]\n", m_videoIndex);
		if(isConnected==0)
		{
			return mark;
		}
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
		if (ret < 0)
		{
			System.out.printf(" getfileNumber failed[%d]\n", ret);
			mark= -1;
		}
		else
		{
		System.out.printf(" getfileNumber suc[%d]\n", ret);
		}
		
		return mark;
	}
	
	
	/**
	 * Same flow as getfileNumber, with type 3000.
	 */
	public int getabout()
	{
		int mark = 0;
		int IOTYPE_USER_CMD_MAX = 0x504;
		int[] outBufSyize = new int[200];
		byte buf[] = new byte[1000];
		int changedatatype = 3000;
		int dataSize = 0;
		
		dataSize = Datajava2c.changeData(changedatatype,buf,"gfd",outBufSyize,0);
		if(isConnected==0)
		{
			return mark;
		}
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,dataSize);
		if (ret < 0)
		{
			System.out.printf(" getfileNumber failed[%d]\n", ret);
			mark= -1;
		}
		else
		{
		System.out.printf(" getfileNumber suc[%d]\n", ret);
		}
		return mark;
	}	
	
	
	//send data by number
	public int sendControlData(int noumber, byte[] sendData)
	{
		int mark = 0;
		int IOTYPE_USER_CMD_MAX = 0x504;
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, sendData,noumber);
		Log.v("@@@@@@@",Integer.toString(ret));
		if (ret <0)
		{
			System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			mark= -1;
		}
		return mark;
	}	
	
	/**
	 * Always sends the first 26 bytes of the 30-byte buf, whatever length changeData returns.
	 * Returns that length, or -1 if the send fails.
	 */
	public int sendControlData_4002(int []sendData)
	{
		int IOTYPE_USER_CMD_MAX = 0x504;
		byte buf[] = new byte[30];
		int dataSize = 0;
		int changedatatype = 4002;
		
		dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",sendData,0);
		
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,26);
		if (ret <0)
		{
			System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			dataSize= -1;
		}
		return dataSize;
	}

	/**
	 * Sends a type-2002 request; downloadFile calls this when the user cancels a transfer.
	 */
	public int stopDownloadFile()
	{
		int mark = 0;
		int IOTYPE_USER_CMD_MAX = 0x504;
		int sendInt[] = new int[100];
		byte sendData[] = new byte[100];
		
		int changedatatype = 2002;
		int dataSize = 0;
		
		dataSize = Datajava2c.changeData(changedatatype,sendData,"123",sendInt,0);
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, sendData,dataSize);
		if (ret <0)
		{
			System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			mark= -1;
		}
		else
		{
			Log.v("stopDownloadFile", "stopDownloadFile()");
		}
		return mark;
	}	
	
	
	public int startDownloadFile()
	{
		return 0;
	}	
	/**
	 * Closes the speaker channel first, if one is open, then sends IOTYPE_USER_IPCAM_STOP with 8
	 * zero bytes; returns true only when that send succeeds.
	 */
	public boolean stopIpcamStream(){
        boolean result = false;
        final int IOTYPE_USER_IPCAM_STOP = 0x02ff;
        if(m_speakIndex >= 0) {

        	AVAPIs.avServStop(m_speakIndex);
            m_speakIndex = -1;
        }
        int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_IPCAM_STOP, new byte[8], 8);
        if (ret < 0)
        {
        	System.out.printf("start_ipcam_stream failed[%d]\n", ret);
        }
        else
        {
        	result= true;
        	System.out.printf("public boolean stopIpcamStream()--ok\n");
        }
        return result;
	}

	/**
	 * Opens the speaker channel on m_sid only when none is open, so repeated calls reuse it. A
	 * negative result is reset to -1 so that the next call tries again, and false is returned.
	 */
	public boolean star_speak(){	
				
		if(m_speakIndex == -1){
			m_speakIndex = AVAPIs.avServStart(m_sid, null, null, 20 , 0, 5);
			Log.v("star_speak()",""+m_sid);
		}
		boolean flag = true;
		if(m_speakIndex < 0){		
			Log.v("^^^^^^^^^^^^^^^^^",Integer.toString(m_speakIndex));
			m_speakIndex = -1;
			flag =false;
		}
		return flag;		
	} 
	/**
	 * Skips closing when no channel is open and always returns true.
	 */
	public boolean stop_speak(){	
		
		if(m_speakIndex >= 0){
			AVAPIs.avServStop(m_speakIndex);
			m_speakIndex = -1;
		}		
		return true;
	}	
	
	/**
	 * Makes three sends, each only after the one before succeeded: a 2-byte 0x00ff command,
	 * IOTYPE_USER_IPCAM_START, then the local date and time as type 5. getdecidestate follows the
	 * last one. Returns true only when all three sends succeed; getdecidestate's own result is
	 * ignored.
	 */
	public boolean startIpcamStream(){		
		boolean result = false;		
		// The activity gets the channel index before any send, so it holds it even when the start
		// fails.
		parent.main_videoIndex = m_videoIndex;		
		Log.v("$$$$$$$$$$$$","11111111111");	
		
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, 0x00ff, new byte[2], 2);
		Log.v("$$$$$$$$$$$$","22222222222");
		if (ret < 0)
		{
			System.out.printf("start_ipcam_stream failed[%d]\n", ret);
		}
		else
		{
			final int IOTYPE_USER_IPCAM_START = 0x01ff;
			
			ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_IPCAM_START, new byte[8], 8);
			if (ret < 0)
			{
				System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			}
			else
			{
				Log.v("$$$$$$$$$$$$","777777777777");
				Calendar calendar = Calendar.getInstance();
				int[] difTime = new int[100];
				// Packs the date as YYYYMMDD. Calendar.MONTH counts from 0, so the extra 100 turns
				// month index 2 into 3 in the MMDD part.
				difTime[0] = calendar.get(Calendar.YEAR) * 10000+ (calendar.get(Calendar.MONTH)*100)+100 + calendar.get(Calendar.DATE);
				// Packs the time as HHMMSS, e.g. 14:07:09 gives 140709.
				difTime[1] = calendar.get(Calendar.HOUR_OF_DAY) * 10000+ calendar.get(Calendar.MINUTE) *100+ calendar.get(Calendar.SECOND);
				
				byte sendData[] = new byte[100];
				int dataSize_1 = 0;
				
				int changedatatype = 5;
				
				dataSize_1 = Datajava2c.changeData(changedatatype,sendData,"123",difTime,0);
				
				int IOTYPE_USER_CMD_MAX = 0x504;
				
				ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, sendData,dataSize_1);
				if (ret < 0)
				{
					System.out.printf("start_ipcam_stream failed[%d]\n", ret);
				}
				else
				{
				getdecidestate();
				result = true;
				}	
			}

		}
		return result;
	}


	/**
	 * Stores the target and credentials for run(). If a session is open, it is torn down here the
	 * same way zhanting does it. isNeeding is set to 1 last, so run() reconnects with the new
	 * values.
	 */
	public void setConnectInfo(int index, String uid, String user, String passwd){
		m_Index = index;
		m_uid = uid;
		m_user = user;
		m_passwd = passwd;
		
		System.out.printf("setConnectInfo (%s %s %s).......\n", uid, user, "******");
			
		
			if (isConnected == 1)
			{
				System.out.printf("zhanting*******************");
				if(nRDTIndex >= 0)
				{
					RDTAPIs.RDT_Destroy(nRDTIndex);
					nRDTIndex = -1;
				}
				
				AVAPIs.avClientStop(m_videoIndex);
				IOTCAPIs.IOTC_Session_Close(m_sid);
				m_videoIndex = -1;
				
				m_sid = -1;
				isNeeding = 0;
				isConnected = 0;
			}
		
		isNeeding = 1;
	}
	/**
	 * Sends type 4003 with a fixed length of 26 bytes and returns the packed length, or -1. The
	 * buf printed on success is the request itself, since no reply is read here.
	 */
	public int getdecidestate(){
		int IOTYPE_USER_CMD_MAX = 0x504;
		byte buf[] = new byte[100];
		int sendInt[] = new int[100];
		
		int changedatatype = 4003;
		int dataSize = 0;
		
		dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",sendInt,0);
		int ret = AVAPIs.avSendIOCtrl(m_videoIndex, IOTYPE_USER_CMD_MAX, buf,26);
		if (ret < 0)
		{
			System.out.printf("start_ipcam_stream failed[%d]\n", ret);
			dataSize= -1;
		}
		else
		System.out.println(Arrays.toString(buf));
		return dataSize;
	}
	
	/**
	 * Closes RDT, the AV client and the session and clears the state, leaving isNeeding at 0 so
	 * the run loop idles instead of reconnecting.
	 */
	public void zhanting(){
		System.out.printf("zhanting*******************");
		if(nRDTIndex >= 0)
		{
			RDTAPIs.RDT_Destroy(nRDTIndex);
			nRDTIndex = -1;
		}
		AVAPIs.avClientStop(m_videoIndex);
		IOTCAPIs.IOTC_Session_Close(m_sid);
		m_videoIndex = -1;
		
		m_sid = -1;
		isNeeding = 0;
		isConnected = 0;		

	}
	/**
	 * Closes nothing itself, unlike zhanting; the run loop tears the session down if a receive
	 * completes while isNeeding is 0.
	 */
	public void stopConnectInfo(){

		isNeeding = 0;

	}
	/**
	 * Aborts a pending IOTC_Connect_ByUID_Parallel on the ID reserved in startConnect;
	 * CheckDeviceOnlineThread calls it.
	 */
	public void stop_conn(){
		IOTCAPIs.IOTC_Connect_Stop_BySID(m_sid_lj);
	}
	
	
	/**
	 * The outer loop spins until m_Index is set. Each pass of the inner loop does one of three
	 * things: idles for 5 s while isNeeding is 0, tries one connect, or receives one IOCtrl
	 * message with a 1000 timeout and dispatches it by the type code changeData returns. A connect
	 * attempt, whether it succeeds or fails, breaks back to the outer loop; an interrupt during
	 * the idle sleep ends the thread.
	 */
	@Override
	public void run() {
		Running2 = 1;
		// Started once per call of run(), to cancel connects that hang.
		new Thread(new CheckDeviceOnlineThread(this), "checkDeviceOnlineThread").start();
		
		int[] ioType = new int[1];
		byte buf[] = new byte[1000];
		int outBufSyize[] = new int[1000];
		final int AV_ER_TIMEOUT = -20011;
		int dataSize = 0;
		System.out.printf("Client  run  \n");
		while(true){  
			int ret =0;
			if (m_Index == -1)continue;
			
			do{
				
				if(isNeeding == 0){
					System.out.printf("Client AVAPIs.avRecvIOCtrl sleep    \n");
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						System.out.println(e1.getMessage());
						return ;
					} 
					break;
				}				
				if(isConnected == 0){
					System.out.printf("Client AVAPIs.avRecvIOCtrl connect    \n");
					Log.v("#########","11111111111");
					ret = startConnect(m_uid, m_user, m_passwd);
					Log.v(")))))))))))))))))","22222222222");
					if(ret == 0)
					{				
						Log.v(")))))))))))))))))","1111111111");
						parent.MessageNotification(2,0);
						parent.MessageNotification2(handle_filenumber, m_Index, 0);						
						Log.v(")))))))))))))))))","3333333333");						
						isConnected = 1;
						break;	
					}
					else
					{
						isConnected = 0;
						
						// A -20009 result waits 15 s and notifies with code 2; any other failure
						// waits 2 s and notifies with code 6.
						if(ret == -20009)
						{
							System.out.printf("connect   01 \n");
							parent.MessageNotification2(2, m_Index, 0);
							try {
								Thread.sleep(15000);
							} catch (InterruptedException e1) {
								System.out.println(e1.getMessage());
							}
						}
						else
						{
							System.out.printf("connect   02 \n");
							parent.MessageNotification2(6, m_Index, 0);
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
								System.out.println(e1.getMessage());
							}
						}
						
						
						break;
					}
				}
							
				// Cleared so that leftover bytes from a longer earlier message do not mix into a
				// shorter one.
				Arrays.fill(buf, (byte) 0);
				ret = AVAPIs.avRecvIOCtrl(m_videoIndex, ioType, buf, 1000, 1000);
				
				int changedatatype = 20000;
				int retTmpData = 0;
				// Type 20000 reads the message type out of buf; each branch below then decodes buf
				// with its own code.
				retTmpData = Datajava2c.changeData(changedatatype,buf,"asdf",outBufSyize,0);
				
				if(retTmpData == 2001)
				{
					changedatatype = 2500;
					dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",outBufSyize,0);
					parent.notificationMsg(Datajava2c.getStringData(10000), 0);
				}else if (retTmpData==0x9e) {
					changedatatype = 10177;			
					// The decoded values are written directly into the activity's recordtime
					// array.
					dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",parent.recordtime,0);					
					parent.MessageNotification2(handle_recording, 0, 0);
				}
				else if(retTmpData == 0xcd)
				{
					changedatatype = 100;
					dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",outBufSyize,0);
					filenumber = outBufSyize[0];
					parent.MessageNotification(2,0);
					System.out.printf("Update filenumber %d\n", filenumber);
				}
				else if(retTmpData == 0xca)
				{
					changedatatype = 100;
					dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",outBufSyize,0);
					filenumber = outBufSyize[0];
					parent.MessageNotification(2,0);
					System.out.printf("Update filenumber %d\n", filenumber);
				}
				else if(retTmpData == 114)
				{
					Log.v("1111111111111111","111111111111111");
					changedatatype = 114;
					dataSize = Datajava2c.changeData(changedatatype,buf,"asdf",outBufSyize,0);
					// Here the value changeData returns is the state itself, not a size.
					deviceState = dataSize;
					System.out.printf("##########Update filenumber %d\n", deviceState);
					// The activity is notified only while MainActivity.preview is 1; deviceState
					// is updated either way.
					if(MainActivity.preview==1)
					{
						parent.MessageNotification(1,0);
					}			
				}
				else if(retTmpData == 0xcb)
				{
					changedatatype = 10233;
					ret = Datajava2c.changeData(changedatatype,buf,"sdaf",outBufSyize,0);
					// The shared list is replaced, not appended to, on the main thread just before this
					// batch's handle_gridview. Both branches below post handle_gridview whether or not
					// outBufSyize[0] marks the last batch.
					final ArrayList<String> names = new ArrayList<String>();
					for(int j =0;j<ret;j++)
					{
						names.add(Datajava2c.getStringData(j));
						System.out.printf("RESPONSE_GET_FILES_LIST [%s]\n", Datajava2c.getStringData(j));
					}
					parent.msgHandler2.post(new Runnable() {
						public void run() {
							MainActivity.filenameList1.clear();
							MainActivity.filenameList1.addAll(names);
						}
					});
					if(outBufSyize[0]==1)
					{
						System.out.printf("RESPONSE_GET_FILES_LIST over \n");
						parent.MessageNotification2(handle_gridview, 0, 0);
					}
					else
					{
						System.out.printf("RESPONSE_GET_FILES_LIST  no over \n");
						parent.MessageNotification2(handle_gridview, 0, 0);
					}
				}
				else if (retTmpData ==0xbb8) {
					Log.v("##############@@@@@@@@@@@@@",Integer.toString(retTmpData));
					changedatatype = 10233;
					ret = Datajava2c.changeData(changedatatype,buf,"sdaf",outBufSyize,0);
					
					// The version string is stored under the activity's currently selected item,
					// not under m_Index.
					parent.banben[parent.m_currentSeleteItem] = Datajava2c.getStringData(0);
					System.out.printf("benban [%s]\n", Datajava2c.getStringData(0));
					System.out.printf("RESPONSE_GET_FILES_LIST over \n");
					parent.MessageNotification2(handle_guanyu, m_Index, 0);
				}
				else if (retTmpData ==0xfa1) {
					changedatatype = 4001;
					ret= Datajava2c.changeData(changedatatype,buf,"sdaf",outBufSyize,0);
					System.out.printf("if(ret2 == 4001)   ret =  %d \n",ret);
					// ret is the number of decoded entries; each one is posted as its own code-4
					// notification.
					for (int i=0;i<ret;i++) {
						parent.MessageNotification(4, outBufSyize[i]);
					}
				}
				System.out.printf("Client AVAPIs.avRecvIOCtrl some date %d \n", retTmpData);
				// A timeout or a success keeps the connection while isNeeding is 1; any other
				// error, or isNeeding at 0, falls through to the teardown.
				if(((AV_ER_TIMEOUT == ret) || (ret >= 0)) && (isNeeding == 1))
				{
					
					continue;
				}
				else
				{
					System.out.printf("Client AVAPIs.avRecvIOCtrl error %d \n", ret);
					// Does the same teardown as zhanting, but also sets Running to 0 so the media
					// threads stop. isNeeding is left alone, so if it is still 1 the next pass
					// reconnects.
					kaijituisong = 1;
					Running = 0;
					
					if (nRDTIndex >= 0)
					{
						RDTAPIs.RDT_Destroy(nRDTIndex);
						nRDTIndex = -1;
					}
					AVAPIs.avClientStop(m_videoIndex);
					IOTCAPIs.IOTC_Session_Close(m_sid);
					m_videoIndex = -1;
					
					m_sid = -1;
					isConnected = 0;
					parent.MessageNotification(2,0);
					parent.MessageNotification2(6, m_Index, 0);
					System.out.printf("Client  connect break  OK\n");
					break;
				}						
			}while(true);	
		}
	}
	/**
	 * While isConnected is 1 it checks once a second. Otherwise it waits for connect_flag to
	 * become 1 and, after four one-second waits, calls stop_conn to abort the connect, then starts
	 * over.
	 */
	public static class CheckDeviceOnlineThread  implements Runnable{
		private Client client;
		int ret=0;
		public CheckDeviceOnlineThread(Client Client) {
			this.client = Client;
		}

		@Override
		public void run() {
			while(true){
				try {
					int count_time=0;
					if (client.isConnected == 1){
						Thread.sleep(1000);
						continue;
					}
					while(client.connect_flag!=1){
						if (count_time == 4){
							client.stop_conn();
							break;
						}
						count_time++;
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					System.out.println(e.getMessage());
				}
			}	
		}		
	}

	/**
	 * Downloads sz_file over the RDT channel into szDirectory. It sends a 100-byte request, reads
	 * a 100-byte reply holding the size (type 1001), then reads until that many bytes have
	 * arrived. Returns 0 on success or when the size is 0 or less, and 2 when the user cancelled.
	 * Returns -1 when the name leads outside the folder, when the handshake fails, or when a read
	 * error stops the transfer early, in which case the partial file is deleted.
	 */
	int downloadFile(String sz_file, String szDirectory, MainActivity parent,int file, int currentFile, int d) throws IOException 
	{
		int ret = 0;
		
		// Plain concatenation, so the separator has to come from szDirectory.
		String writePath= szDirectory + sz_file;
		if (!isInsideDirectory(szDirectory, writePath))
		{
			Log.v("#######", "invalid file name");
			return -1;
		}
		
		int changedatatype = 1000;
		
		int sendLength[]=new int [100];
		// 300000 bytes is more than MAX_READ_SIZE (200000), so every read below fits.
		byte download_buf[] = new byte[300000];
		Datajava2c.changeData(changedatatype, download_buf, sz_file,  sendLength, 0);
		
		// Exactly 100 bytes are written and read back for the handshake, whatever changeData
		// packed.
		int ret_dn = RDTAPIs.RDT_Write(nRDTIndex, download_buf, 100);
		if (ret_dn < 0)
		{
			Log.v("#######", Integer.toString(ret_dn));
			Log.v("222222222", "2222222222");
			return -1;
		}
		else
		{
			Log.v("#######", "33333333");
		}
		
		ret_dn = RDTAPIs.RDT_Read(nRDTIndex,download_buf, 100,30000);
		if (ret_dn < 0)
		{
			Log.v("3333333333", "33333333333  "+ret_dn);
			return -1;
		}
		changedatatype = 1001;
		
		int iFileSize = 0;
		// A size of 0 or less skips the transfer and returns 0 without creating the file.
		iFileSize = Datajava2c.changeData(changedatatype, download_buf, sz_file,  sendLength, 0);
		
		
		St_RDT_Status rdtStatus = new St_RDT_Status();
		
		int MAX_READ_SIZE = 200000;
		
		int iCount = iFileSize;
		
		if (iCount > 0) {
			
			FileOutputStream fos = new FileOutputStream(writePath);
			Log.v("#######", "5555555555");
			int counttmp = 0;
			// Runs exactly once.
			for (int i = 0; i < 1; i++) {
				
				// Continues while the status check succeeds; a failing check ends the transfer
				// with the bytes read so far.
				while (RDTAPIs.RDT_Status_Check(this.nRDTIndex, rdtStatus)>=0) {
				
					Log.v("################", " xiazaiing");
					// the user cancelled the download
					if(parent.down_flag==1)
					{
						
						Log.v("################", "return xiazai");
						
						// A cancel tells the device to stop and records ret 2, but the loop goes
						// on reading. It leaves at the next -10007 result, another read error, a
						// status failure or the final byte.
						stopDownloadFile();
						Log.v("################", "stopDownloadFile ok ");
						
						ret = 2;					
						 parent.down_flag=0; 
						// Code 3333 carries the same currentFile*1000 + percent value as the
						// progress updates.
						parent.MessageNotification2(3333, (currentFile*1000)+counttmp,file);
					}
					
					// Never asks for more than the bytes still due, capped at 200000 per read.
					if (iCount <MAX_READ_SIZE) {
						 ret_dn = RDTAPIs.RDT_Read(this.nRDTIndex, download_buf, iCount,4000);
					} else {
						 ret_dn = RDTAPIs.RDT_Read(this.nRDTIndex, download_buf, MAX_READ_SIZE,4000);
					}
					// progress in percent
					int b;					
					// Percent done. Above 1000 bytes it counts in thousands, which keeps b*100
					// well inside int range: e.g. iFileSize 250000 and iCount 100000 give b = 250
					// - 100 = 150, then 150*100/250 = 60. Smaller files count in bytes: 500 and
					// 200 give 300*100/500 = 60.
					if (iFileSize>1000)
					{						
						b=(iFileSize/1000) - (iCount/1000);
						b=(b*100)/(iFileSize/1000);						
					}
					else
					{	
						b = iFileSize-iCount;
						b=(b*100)/iFileSize;
						
					}
					// Posts only when the whole percent changes, as currentFile*1000 + percent;
					// e.g. file index 2 at 60 percent posts 2060.
					if(b!=counttmp)
					{
						counttmp = b;
						System.out.printf("MessageNotification2.................. %d   %d   %d   %d  \n", iCount, iFileSize, (currentFile*1000)+counttmp, file);
						 parent.MessageNotification2(handle_downloading, (currentFile*1000)+counttmp,file);
					}

				   if (ret_dn >0) {
						fos.write(download_buf, 0, ret_dn);

				   }
					else
					{
						System.out.printf("RDTAPIs.RDT_Read   %d  \n", ret_dn);
					}
					// A -10007 result is retried unless the download was cancelled; any other
					// negative result stops reading.
					if ((ret_dn<0)&&(ret_dn!=-10007)) {
						System.out.printf("RDTAPIs.RDT_Read   %d  \n", ret_dn);
						break;
					}
					else if (ret_dn==-10007)
					{
						if (ret==2) 
						{
							break;
						}
						continue;
					}
					
					// A zero-length read leaves iCount unchanged and loops again.
					iCount -= ret_dn;
					if (iCount == 0) {
						break;
					}
				}								 
				
			}
			fos.close();
			// A read error before the whole file arrived is a failure: the partial file goes.
			if (ret != 2 && iCount > 0)
			{
				new File(writePath).delete();
				return -1;
			}
			// The final 100 percent is posted after the file is closed, for a complete or a
			// cancelled transfer.
			counttmp = 100;
			parent.MessageNotification2(handle_downloading, (currentFile*1000)+counttmp,file);
		}
		Log.v("################", "RDT_Destroy");
		if (ret==2) 
		{
			Log.v("################", "return 2");
			return 2;
		}
		else
		{
			Log.v("################", "xiazai  ok");
			return 0;
		}
	}
	
	/**
	 * Appending "x" and taking the parent yields the folder itself when szDirectory ends with a
	 * separator, e.g. "dl/" becomes "dl/x" with parent "dl". Both paths are made canonical, so
	 * ".." segments are resolved before the comparison.
	 */
	private static boolean isInsideDirectory(String szDirectory, String writePath) throws IOException
	{
		File base = new File(szDirectory + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
		String basePath = base.getPath();
		// The trailing separator stops a sibling such as /data/dl2 from counting as inside
		// /data/dl.
		if (!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		String targetPath = new File(writePath).getCanonicalPath();
		return targetPath.startsWith(basePath);
	}
	
	/**
	 * Receives audio from the AV channel given at construction and passes it to
	 * JNIInterface.decodeAudio while the owning Client's Running is 1.
	 */
	public static class AudioThread implements Runnable{
		Client parent = null;
		public AudioThread(int videoIndex, Client client){
			avIndex = videoIndex;
			parent = client;
		}

		@Override
		public void run() {
			System.out.printf("[%s] Start\n",
					Thread.currentThread().getName());
			
			
			byte[] frameInfo = new byte[16];  
			
			final int AUDIO_BUF_SIZE = 1024;
			final int FRAME_INFO_SIZE = 16;
			byte[] audioBuffer = new byte[AUDIO_BUF_SIZE];
			
			while(parent.Running == 1){
				// audio output is switched off
				if(parent.parent.audioOn == 0)
				{
					// Loops without sleeping until audio is switched on or Running leaves 1.
					continue;
				}
		
				// The buffered count picks the path. Above 10 the backlog is discarded, below 0
				// the thread ends, below 3 it sleeps 120 ms and checks again, and only 3 to 10
				// goes on to a read.
				int ret = AVAPIs.avCheckAudioBuf(avIndex);
				if(ret > 10)
				{
					AVAPIs.avClientCleanAudioBuf(avIndex);
					Log.v("$$$$$$$$$$$","audioOn  == 0");
					continue;
				}
				else if(ret < 0) 
				{
					System.out.printf("[%s] avCheckAudioBuf() failed: %d\n", Thread.currentThread().getName(), ret);
					break;
				}
				else if(ret < 3)
				{
					// An interrupt during the sleep ends the thread through the break after the
					// catch.
					try {
						Thread.sleep(120);
						continue;
					} catch (InterruptedException e) {
						System.out.println(e.getMessage());
					} 
					break;
				}
				
				
				int[] outBufSize = new int[1];
				ret = AVAPIs.avRecvAudioData(avIndex, audioBuffer, AUDIO_BUF_SIZE, frameInfo,
							FRAME_INFO_SIZE, outBufSize);
				// A remote close, a remote timeout or an invalid session ends the thread; a lost
				// frame or any other error skips to the next pass.
				if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
					System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
					break;
				}				
				else if(ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
					System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
   					break;
				}
				else if(ret == AVAPIs.AV_ER_INVALID_SID) 
				{
					System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
					break;
				}
				else if (ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
					continue;			    		
				}
				
				if(ret < 0)
				{
					System.out.printf("[%s] other error = %d\n", Thread.currentThread().getName(), ret);
					continue;
				}

				// Only the ret bytes actually received are decoded.
				JNIInterface.decodeAudio(audioBuffer, ret);
			}
	
			System.out.printf("[%s] Exit\n", Thread.currentThread().getName());
		}
		private int avIndex;
	}
	/**
	 * Receives video while the owning Client's Running is 1 and passes frames to
	 * JNIInterface.decodeVideo, gated by isFrame.
	 */
	public static class VideoThread implements Runnable{	
		Client parent;
		
		public VideoThread(int videoIndex, Client client){
			avIndex = videoIndex;
			parent = client;
		}

		@Override
		public void run() {
			System.out.printf("[%s] Start\n", Thread.currentThread().getName());
			
			// Code 31 is posted once, when the thread starts.
			parent.parent.MessageNotification2(31, 0, 0);
			
			byte[] videoBuffer = new byte[VIDEO_BUF_SIZE];
			
			byte[] frameInfo = new byte[FRAME_INFO_SIZE];
			int[] frameNumber = new int[1];
			
			int[] outBufSize = new int[1];
			int[] outFrmSize = new int[1];
			int[] outFrmInfoBufSize = new int[1];
			int[]pFrmNo = new int[1];
			int isFrame=0;
			while(parent.Running == 1){
				int ret = AVAPIs.avRecvFrameData2(avIndex, videoBuffer, VIDEO_BUF_SIZE, outBufSize,
						outFrmSize, frameInfo, FRAME_INFO_SIZE, outFrmInfoBufSize,pFrmNo);	
				// With no data ready, it sleeps 30 ms and retries; an interrupt ends the thread.
				if(ret == AVAPIs.AV_ER_DATA_NOREADY)
				{		
					try {
						Thread.sleep(30);
						continue;
					} catch (InterruptedException e) {
						 System.out.println(e.getMessage());
					} 				
					break;
				}
				// Lost or incomplete frames clear isFrame, so decoding pauses until a frame with
				// frameInfo[2] equal to 1 arrives.
				if(ret == AVAPIs.AV_ER_LOSED_THIS_FRAME){
					isFrame=0;
					System.out.printf("[%s] Lost video frame number[%d]\n", Thread.currentThread().getName(), frameNumber[0]);
					System.out.printf("Lost video frame number############################");
					continue;
				}
				if (ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
					isFrame=0;
					System.out.printf("[%s] Incomplete video frame number[%d]\n", Thread.currentThread().getName(), frameNumber[0]);	
					continue;
				}
				if(ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE)	{
					System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
					break;
				}
				else if(ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
					System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
					
					break;
				}
				else if(ret == AVAPIs.AV_ER_INVALID_SID) {
					System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
					break;
				}				
				// Other errors are only printed; the frameInfo check below still runs on this
				// pass.
				if(ret < 0)
				{
					System.out.printf("[%s] other error = %d\n", Thread.currentThread().getName(), ret);
				}
				// A frame with frameInfo[2] equal to 1 is decoded and sets isFrame. Other frames
				// are decoded only while isFrame is 1, and each of them also posts
				// handle_closeloading.
				if(frameInfo[2] == 1){
					isFrame =1;
					JNIInterface.decodeVideo(videoBuffer, outFrmSize[0]);
					System.out.printf("get buf outBufSize,outFrmSize,outFrmInfoBufSize, pFrmNo  %d", frameInfo[2]);
	          	}else {
	          		if(isFrame == 1){
	          			parent.parent.MessageNotification2(parent.handle_closeloading, 0, 0);
	          			JNIInterface.decodeVideo(videoBuffer, outFrmSize[0]);
	          			continue;
	          		}else continue;
				}
			}
			System.out.printf("[%s] Exit\n",
					Thread.currentThread().getName());
		}
		
		private int avIndex;
		/**
		 * Largest frame the receive call may write.
		 */
		final static int VIDEO_BUF_SIZE = 100000;
		final static int FRAME_INFO_SIZE = 16;
	}

}
