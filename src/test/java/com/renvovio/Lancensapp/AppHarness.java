/*
 * Starts a StandInCamera, writes the app's device store, launches MainActivity under Robolectric,
 * then polls or drives its views until the app's background work catches up. A test usually calls
 * startCamera, then storeDevices, then launch, then waitFor on some condition, and calls stop in
 * its teardown. The static helpers read MainActivity's own fields by reflection and reach list
 * rows and menu items the way a user would. The camera, its temporary card directory and the
 * activity controller are kept on the instance so that stop can end all three.
 */
package com.renvovio.Lancensapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import camera.StandInCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.renvovio.maya.R;

/** Starts the stand-in camera and MainActivity the way the app is used, and waits on both. */
class AppHarness {

	/**
	 * startCamera builds its camera with UID; UID2 is only ever stored as a device, never given to
	 * a camera.
	 */
	static final String UID = "ROBOTCAM000000000001";
	static final String UID2 = "ROBOTCAM000000000002";

	StandInCamera camera;
	/**
	 * The camera's card directory; LiveViewTest deletes it so the camera then reports no card.
	 */
	File sd;
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/** A camera on free loopback ports, the app's settings pointed at it. */
	StandInCamera startCamera() throws Exception {
		// A new temporary directory on each call, so cards never carry over between tests.
		sd = Files.createTempDirectory("sd").toFile();
		camera = new StandInCamera(UID, "admin", "888888", sd);
		camera.start(0, 0, 0);
		// The ports the camera actually got are published as system properties; tests that want no
		// camera set iotc.port themselves instead.
		System.setProperty("iotc.port", "" + camera.getPort());
		System.setProperty("lan.search.port", "" + camera.getSearchPort());
		System.setProperty("ap.port", "" + camera.getApPort());
		return camera;
	}

	/** Stores devices as name, uid, password triples in the app's ".cfg", as saveDevice does. */
	static void storeDevices(String... d) throws Exception {
		Properties p = new Properties();
		// Reads one triple per pass: 6 arguments give devices 0 and 1. A trailing partial triple,
		// such as 4 arguments, reads past the end and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i * 3 < d.length; i++) {
			p.put("ip" + i, d[i * 3]);
			p.put("uid" + i, d[i * 3 + 1]);
			// The user is always "admin", the same user startCamera gives the camera.
			p.put("user" + i, "admin");
			p.put("passwd" + i, d[i * 3 + 2]);
		}
		// MODE_PRIVATE replaces the whole file, so each call drops devices stored earlier; every
		// test calls this before launch().
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(".cfg", Context.MODE_PRIVATE);
		p.store(out, "");
		out.close();
	}

	MainActivity launch() {
		// setup() drives the activity through create, start and resume before it is returned.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Runs the main looper until the condition holds (Client threads post to it). */
	static void waitFor(String what, BooleanSupplier cond, long ms) throws Exception {
		// Uses a wall-clock deadline because Client threads run in real time; the main looper is
		// idled on each pass so their posts are handled before the condition is checked.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		// One last idle and check after the deadline, so a post that arrived during the final
		// sleep still counts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, cond.getAsBoolean());
	}

	/** Lets delayed posts of the main looper run (postDelayed in the app). */
	static void idleFor(long ms) {
		// Advances Robolectric's looper clock by ms and runs what falls due, without waiting in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		// Only fields declared on MainActivity itself are found; passing null for o reads a static
		// field, as ExitTest does.
		Field f = MainActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/** Device i's row of the device list (row 0 is XListView's header). */
	static View row(MainActivity a, int device) {
		// getView with a null convertView builds a fresh row from the adapter's current data, so
		// polling icon() sees each status change.
		return a.deviceListView.getAdapter().getView(device + 1, null, a.deviceListView);
	}

	/** The resource of device i's status icon: p1 offline, p1s online. */
	static int icon(MainActivity a, int device) {
		// Icons are compared by the resource id the drawable was made from, not by their pixels.
		return shadowOf(((ImageView) row(a, device).findViewById(R.id.ItemImage)).getDrawable()).getCreatedFromResId();
	}

	static boolean online(MainActivity a, int device) {
		return icon(a, device) == R.drawable.p1s;
	}

	/** The resource a view's background was made from. */
	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The row's settings button, then the context-menu entry with that item id. */
	static void menu(MainActivity a, int device, int id) {
		// Items are matched by id, not position, because a device that is not connected is offered
		// fewer entries; an id that is not offered fails the test.
		row(a, device).findViewById(R.id.button3).performClick();
		ListView l = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < l.getCount(); i++)
			if (((MenuItem) l.getItemAtPosition(i)).getItemId() == id) {
				shadowOf(l).performItemClick(i);
				// Lets work posted by the item's handler run before the caller checks its effect.
				idleFor(10);
				return;
			}
		throw new AssertionError("no menu item " + id);
	}

	static Properties cfg() throws Exception {
		Properties p = new Properties();
		p.load(RuntimeEnvironment.getApplication().openFileInput(".cfg"));
		return p;
	}

	/** Ends the Clients' reconnect and watchdog loops, the activity and the camera. */
	void stop() {
		// m_client is static and outlives each activity; it is null when no launch ever happened.
		for (Client c : MainActivity.m_client == null ? new Client[0] : MainActivity.m_client)
			if (c != null) {
				c.stopConnectInfo();
				c.connect_flag = 0;
			}
		// Clients are halted before the activity is destroyed, and the camera is stopped last.
		close();
		if (camera != null)
			camera.stop();
	}

	/** Destroys the activity, which unregisters its receiver. */
	void close() {
		if (controller != null)
			controller.pause().stop().destroy();
		// Cleared so that a second close, or stop after close as in LiveViewTest, does nothing.
		controller = null;
	}
}
