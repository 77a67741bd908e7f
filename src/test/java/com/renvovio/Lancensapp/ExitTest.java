/*
 * Covers how MainActivity leaves or reconnects: Back with its exit dialog, the home-key system
 * broadcast while the live view is up, and the connectivity-change broadcast. The exit test
 * installs a SecurityManager whose checkExit throws, so the app's exit call surfaces as a
 * SecurityException the test catches instead of ending the JVM. tearDown removes that manager
 * before stopping the harness.
 */
package com.renvovio.Lancensapp;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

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
public class ExitTest {

	AppHarness app = new AppHarness();

	@After
	public void tearDown() {
		System.setSecurityManager(null);
		app.stop();
	}

	@Test
	public void backOpensExitDialogAndOkSavesDevices() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		// The stored config is deleted after launch, so the file read later can only come from the
		// save the OK button performs.
		a.deleteFile(".cfg");
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.exit_tip), Shadows.shadowOf(d).getTitle().toString());
		System.setSecurityManager(new SecurityManager() {
			// Allows every other permission check, including removing this manager again in
			// tearDown.
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs work posted by the click, in case the exit happens there and not in the click
			// itself.
			AppHarness.idleFor(10);
		} catch (SecurityException e) {
			exit = e.getMessage();
		}
		// The message carries the exit status, so the app exited with status 1.
		assertEquals("exit 1", exit);
		Properties p = AppHarness.cfg();
		// The save uses the same ip, uid, user and passwd keys with index 0 that storeDevices
		// writes.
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
		AppHarness.waitFor("device online", () -> AppHarness.online(a, 0), 15000);
		// Position 1 is device 0's row.
		a.deviceListView.performItemClick(AppHarness.row(a, 0), 1, 0);
		// A null object reads the static field.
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
		// Both devices use the same UID, so two sessions are opened on the one camera.
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888", "Hall", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		AppHarness.waitFor("devices online", () -> AppHarness.online(a, 0) && AppHarness.online(a, 1), 15000);
		// Each client must end with a session id above the highest id seen before the broadcast,
		// which proves both reconnected.
		int old = Math.max(MainActivity.m_client[0].m_sid, MainActivity.m_client[1].m_sid);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHarness.waitFor("new sessions", () -> MainActivity.m_client[0].m_sid > old
				&& MainActivity.m_client[1].m_sid > old && AppHarness.online(a, 0) && AppHarness.online(a, 1), 15000);
	}

}
