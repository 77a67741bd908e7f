/*
 * Checks MainActivity's device list: rows filled from the stored devices, the status icon
 * following whether the camera answers, the pull-down refresh gesture, and removal through the
 * context menu. Rows come from AppHarness.row, so device i always sits at adapter position i+1
 * behind the header.
 */
package com.renvovio.Lancensapp;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

	AppHarness app = new AppHarness();

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void startShowsStoredDevicesOfflineThenOnline() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		// The name and UID come from the stored config and are read before any connection is made.
		View r = AppHarness.row(a, 0);
		assertEquals("Kitchen", ((TextView) r.findViewById(R.id.list_item_textview)).getText().toString());
		assertEquals(AppHarness.UID, ((TextView) r.findViewById(R.id.list_item_textview2)).getText().toString());
		AppHarness.waitFor("device online", () -> AppHarness.online(a, 0), 15000);
		// With the camera gone, the icon must fall back to p1 on its own.
		app.camera.stop();
		AppHarness.waitFor("device offline", () -> AppHarness.icon(a, 0) == R.drawable.p1, 15000);
	}

	@Test
	public void pullDownOnDeviceListRefreshes() throws Exception {
		MainActivity a = app.launch();
		// No camera is started here; checkRun is set to 1 so the test can see the refresh put it
		// back to 0.
		MainActivity.checkRun = 1;
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to y 300 pulls the list 290 pixels down, far enough to trigger refresh.
		a.deviceListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		a.deviceListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
		a.deviceListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 300, 0));
		// Lets the refresh run, including work the app posts with a delay.
		AppHarness.idleFor(1000);
		assertEquals(0, MainActivity.checkRun);
	}

	@Test
	public void deleteFromMenuMovesLaterClientsDown() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Gone", AppHarness.UID2, "888888", "Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		AppHarness.waitFor("second device online", () -> AppHarness.online(a, 1), 15000);
		// Item 4 deletes device 0, leaving only Kitchen in both static arrays.
		AppHarness.menu(a, 0, 4);
		assertEquals("[Kitchen]", MainActivity.strIPArray.toString());
		assertEquals("[" + AppHarness.UID + "]", MainActivity.deviceIDArray.toString());
		// A count of 2 means the header plus the single remaining device.
		assertEquals(2, a.deviceListView.getAdapter().getCount());
		assertEquals("Kitchen", ((TextView) AppHarness.row(a, 0).findViewById(R.id.list_item_textview)).getText().toString());
		// client 0 now connects with the moved device's UID, client 1 leaves the camera
		AppHarness.waitFor("moved device online in slot 0", () -> AppHarness.online(a, 0)
				&& MainActivity.m_client[1].isConnected == 0 && app.camera.getSessionCount() == 1, 15000);
	}
}
