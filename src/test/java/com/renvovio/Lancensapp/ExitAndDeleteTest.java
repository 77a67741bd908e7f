package com.renvovio.Lancensapp;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class ExitAndDeleteTest {

	AppHarness app = new AppHarness();

	@After
	public void tearDown() {
		System.setSecurityManager(null);
		end(app);
	}

	/** Stops the Clients' reconnect and watchdog loops, the activity (its receiver) and the camera. */
	static void end(AppHarness app) {
		for (Client c : MainActivity.m_client)
			if (c != null) {
				c.stopConnectInfo();
				c.connect_flag = 0;
			}
		app.controller.pause().stop().destroy();
		app.stop();
	}

	static View row(MainActivity a, int device) {
		return a.deviceListView.getAdapter().getView(device + 1, null, a.deviceListView);
	}

	static boolean online(MainActivity a, int device) {
		return Shadows.shadowOf(((ImageView) row(a, device).findViewById(R.id.ItemImage)).getDrawable())
				.getCreatedFromResId() == R.drawable.p1s;
	}

	/** Taps the row's settings button and the context-menu entry titled item. */
	static void menu(MainActivity a, int device, int item) {
		row(a, device).findViewById(R.id.button3).performClick();
		ListView l = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (l.getAdapter().getItem(i).toString().equals(a.getString(item)))
				Shadows.shadowOf(l).performItemClick(i);
		AppHarness.idleFor(10);
	}

	static Properties cfg() throws Exception {
		Properties p = new Properties();
		p.load(RuntimeEnvironment.getApplication().openFileInput(".cfg"));
		return p;
	}

	@Test
	public void backOpensExitDialogAndOkSavesDevices() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		a.deleteFile(".cfg");
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.exit_tip), Shadows.shadowOf(d).getTitle().toString());
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppHarness.idleFor(10);
		} catch (SecurityException e) {
			exit = e.getMessage();
		}
		assertEquals("exit 1", exit);
		Properties p = cfg();
		assertEquals("Kitchen", p.get("ip0"));
		assertEquals(AppHarness.UID, p.get("uid0"));
		assertEquals("admin", p.get("user0"));
		assertEquals("888888", p.get("passwd0"));
	}

	@Test
	public void homeKeyBroadcastLeavesLiveView() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		AppHarness.waitFor("device online", () -> online(a, 0), 15000);
		a.deviceListView.performItemClick(row(a, 0), 1, 0);
		View video = AppHarness.get(null, "videoControlLayout");
		AppHarness.waitFor("live view", () -> video.getVisibility() == View.VISIBLE
				&& app.camera.getStreamingCount() == 1, 15000);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		AppHarness.waitFor("stream stopped", () -> app.camera.getStreamingCount() == 0, 15000);
		assertEquals(0, MainActivity.preview);
		assertEquals(View.INVISIBLE, video.getVisibility());
		assertEquals(View.VISIBLE, ((View) AppHarness.get(null, "deviceListLayout")).getVisibility());
	}

	@Test
	public void connectivityBroadcastReconnectsEveryClient() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888", "Hall", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		AppHarness.waitFor("devices online", () -> online(a, 0) && online(a, 1), 15000);
		int old = Math.max(MainActivity.m_client[0].m_sid, MainActivity.m_client[1].m_sid);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHarness.waitFor("new sessions", () -> MainActivity.m_client[0].m_sid > old
				&& MainActivity.m_client[1].m_sid > old && online(a, 0) && online(a, 1), 15000);
	}

	@Test
	public void pullDownOnDeviceListRefreshes() throws Exception {
		MainActivity a = app.launch();
		MainActivity.checkRun = 1;
		long t = SystemClock.uptimeMillis();
		a.deviceListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		a.deviceListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		a.deviceListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
		AppHarness.idleFor(1000);
		assertEquals(0, MainActivity.checkRun);
	}

	@Test
	public void deleteFromMenuMovesLaterClientsDown() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Gone", AppHarness.UID2, "888888", "Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		AppHarness.waitFor("second device online", () -> online(a, 1), 15000);
		menu(a, 0, R.string.delete);
		assertEquals("[Kitchen]", MainActivity.strIPArray.toString());
		assertEquals("[" + AppHarness.UID + "]", MainActivity.deviceIDArray.toString());
		assertEquals(2, a.deviceListView.getAdapter().getCount());
		assertEquals("Kitchen", ((TextView) row(a, 0).findViewById(R.id.list_item_textview)).getText().toString());
		// client 0 now connects with the moved device's UID, client 1 leaves the camera
		AppHarness.waitFor("moved device online in slot 0", () -> online(a, 0)
				&& MainActivity.m_client[1].isConnected == 0 && app.camera.getSessionCount() == 1, 15000);
	}
}
