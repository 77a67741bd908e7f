/*
 * Stores one device, launches MainActivity through AppHarness, waits out a fixed time, then prints
 * each list row's two texts and its online state to standard error.
 */
package com.renvovio.Lancensapp;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renvovio.maya.R;

/**
 * Starts the app in its host, Robolectric, with one stored device (-Dcamera.uid, -Dcamera.password)
 * against the camera at -Diotc.port, and prints what the device list shows. Run by the README's
 * start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void showDeviceList() throws Exception {
		AppHarness.storeDevices("Robot Net 01", System.getProperty("camera.uid", AppHarness.UID),
				System.getProperty("camera.password", "888888"));
		MainActivity a = new AppHarness().launch();
		long end = System.currentTimeMillis() + Long.getLong("wait.ms", 8000);
		// The condition turns true only once the clock passes end, so the list is read after the
		// full wait.ms (8000 ms by default), whatever it shows by then.
		AppHarness.waitFor("the device list", () -> System.currentTimeMillis() > end, end);
		StringBuilder out = new StringBuilder("device list:\n");
		// Rows are counted from the static MainActivity.deviceIDArray, so each index must have a
		// matching row in the list.
		for (int i = 0; i < MainActivity.deviceIDArray.size(); i++) {
			View r = AppHarness.row(a, i);
			out.append("  ").append(((TextView) r.findViewById(R.id.list_item_textview)).getText()).append("  ")
					.append(((TextView) r.findViewById(R.id.list_item_textview2)).getText()).append("  ")
					.append(AppHarness.online(a, i) ? "online" : "offline").append('\n');
		}
		System.err.println(out);
	}
}
