/*
 * Exercises MainActivity's live view against a running camera: opening it from a row, frames and
 * the loading sign, landscape layout, Back, the light and record buttons, snapshots, listen and
 * talk audio, and the robot buttons and swipe. open() is the common start: camera, stored device,
 * launch, wait for the client, tap the row, then wait until a frame is drawn and the loading sign
 * is hidden. Each harness joins the static cameras list and is only stopped after the last test;
 * tearDown just leaves the live view and destroys the activity.
 */
package com.renvovio.Lancensapp;

import static com.renvovio.Lancensapp.AppHarness.bg;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

	// A stopped camera leaves its Client offline (the watchdog spins) and posting [6] into the next
	// test's static preview, so each test's camera stays up until the class ends.
	static final List<AppHarness> cameras = new ArrayList<AppHarness>();
	AppHarness app = new AppHarness();
	MainActivity a;

	@AfterClass
	public static void stopCameras() {
		for (AppHarness h : cameras)
			h.stop();
	}

	@After
	public void tearDown() {
		// preview is static, so a live view that is still open would carry into the next test.
		if (MainActivity.preview == 1)
			back();
		app.close();
	}

	void launch() throws Exception {
		cameras.add(app);
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		a = app.launch();
	}

	void tapDevice() {
		// Position 1 is device 0; the header is at position 0.
		a.deviceListView.performItemClick(a.deviceListView.getAdapter().getView(1, null, a.deviceListView), 1, 0);
	}

	/** Opens the live view of the connected device and waits for the first frames. */
	void open() throws Exception {
		app.startCamera();
		launch();
		AppHarness.waitFor("online", () -> MainActivity.m_client[0].isConnected == 1, 15000);
		tapDevice();
		AppHarness.waitFor("frames", () -> a.videoShowView.getDrawable() != null
				&& MainActivity.shujujiazai.getVisibility() == View.INVISIBLE, 15000);
	}

	void back() {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	Button button(String name) throws Exception {
		return AppHarness.get(a, name);
	}

	boolean hasCard() {
		try {
			// Checked reflection exceptions are wrapped so the method can be used inside a waitFor
			// lambda.
			return AppHarness.<Boolean>get(a, "hasSDCard");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Each event gets its own down time.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void press(View v) {
		// Sends a down and an up, for controls that react to touches rather than to clicks.
		touch(v, MotionEvent.ACTION_DOWN, 1, 1);
		touch(v, MotionEvent.ACTION_UP, 1, 1);
	}

	@Test
	public void rowTapOpensVideoBackStopsItOfflineRowToasts() throws Exception {
		// Binding to port 0 yields a free port; closing the socket leaves nothing listening there,
		// so the first tap finds the device offline.
		ServerSocket none = new ServerSocket(0);
		System.setProperty("iotc.port", "" + none.getLocalPort());
		none.close();
		launch();
		tapDevice();
		AppHarness.waitFor("offline toast", () -> "Device Offline".equals(ShadowToast.getTextOfLatestToast()), 15000);
		// startCamera then points iotc.port at the camera's own port.
		app.startCamera();
		AppHarness.waitFor("online", () -> MainActivity.m_client[0].isConnected == 1, 15000);
		tapDevice();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Sleeps while the looper is idle, because client threads post in real time.
		for (long end = System.currentTimeMillis() + 15000; MainActivity.shujujiazai.getVisibility() != View.VISIBLE;) {
			assertTrue("timed out waiting for loading sign", System.currentTimeMillis() < end);
			if (main.isIdle())
				Thread.sleep(20);
			else
				main.runOneTask();	// one at a time: [8] may follow [12] closely
		}
		View video = AppHarness.get(a, "videoControlLayout");
		assertEquals(View.VISIBLE, video.getVisibility());
		AppHarness.waitFor("frames shown, sign gone", () -> a.videoShowView.getDrawable() != null
				&& MainActivity.shujujiazai.getVisibility() == View.INVISIBLE, 15000);
		assertEquals(1, app.camera.getStreamingCount());
		Configuration c = new Configuration(a.getResources().getConfiguration());
		c.orientation = Configuration.ORIENTATION_LANDSCAPE;
		app.controller.configurationChange(c);
		// In landscape the view's width is h plus barHeight.
		assertEquals(a.h + a.barHeight, a.videoShowView.getLayoutParams().width);
		back();
		assertEquals(View.INVISIBLE, video.getVisibility());
		AppHarness.waitFor("stream stopped", () -> app.camera.getStreamingCount() == 0, 15000);
	}

	@Test
	public void lightAndRecordFollowTheCameraReportNoCardTips() throws Exception {
		open();
		Button light = button("lightButton"), rec = button("recordButton");
		// hasSDCard turning true marks the camera's first state report.
		AppHarness.waitFor("state report", () -> hasCard(), 15000);
		light.performClick();
		AppHarness.waitFor("light on", () -> app.camera.getLight() == 1 && bg(light) == R.drawable.lighton, 15000);
		rec.performClick();
		// The record button stays disabled until the camera confirms.
		assertFalse(rec.isClickable());
		AppHarness.waitFor("recording", () -> app.camera.getRecording() == 1 && rec.isClickable(), 15000);
		assertEquals(R.drawable.rec, bg(rec));
		// With the card directory gone, the next state report, prompted here by the light click,
		// says there is no card and the record icon turns to rec1.
		assertTrue(app.sd.delete());
		light.performClick();
		AppHarness.waitFor("light off, no card", () -> app.camera.getLight() == 0 && bg(light) == R.drawable.lightoff
				&& bg(rec) == R.drawable.rec1, 15000);
		rec.performClick();
		assertEquals(a.getString(R.string.tip4), ShadowToast.getTextOfLatestToast());
		// With no card, the click only shows tip4 and the camera keeps recording.
		assertEquals(1, app.camera.getRecording());
	}

	@Test
	public void snapshotSavesPngInDeviceAlbum() throws Exception {
		open();
		button("captureButton").performClick();
		// The album folder is named after the device name and UID; the check expects exactly one
		// PNG, 320 pixels wide.
		File dir = new File(Environment.getExternalStorageDirectory(), "Robot Net/Kitchen_" + AppHarness.UID);
		AppHarness.waitFor("png", () -> {
			File[] f = dir.listFiles();
			try {
				// listFiles returns null until the folder exists, and decodeFile returns null for
				// a partly written file; both throw here and count as not ready.
				return f.length == 1 && f[0].getName().endsWith(".png") && BitmapFactory.decodeFile(f[0].getPath()).getWidth() == 320;
			} catch (RuntimeException e) {
				return false;	// not there or not written yet
			}
		}, 15000);
		assertTrue(shadowOf(a.sp).wasResourcePlayed(R.raw.shoot));
	}

	void assertAudio(int listen, int talk) throws Exception {
		assertEquals(listen, bg(button("listenButton")));
		assertEquals(talk, bg(button("talkButton")));
	}

	@Test
	public void listenPlaysTalkSendsAndEachSwitchesTheOtherOffAndBack() throws Exception {
		open();
		AtomicInteger played = new AtomicInteger();
		// Sums the bytes written to any AudioTrack; the listener is static, so the finally block
		// removes it.
		ShadowAudioTrack.OnAudioDataWrittenListener l = (t, b, f) -> played.addAndGet(b.length);
		ShadowAudioTrack.addAudioDataListener(l);
		try {
			Button listen = button("listenButton"), talk = button("talkButton");
			listen.performClick();
			AppHarness.waitFor("camera audio played", () -> played.get() > 0, 15000);
			assertAudio(R.drawable.audioon, R.drawable.mic_off);
			talk.performClick();
			// Turning talk on switches listening off, and flag_ = 1 records that listening was on.
			assertAudio(R.drawable.audiooff, R.drawable.mic_on);
			assertEquals(1, a.flag_);
			AppHarness.waitFor("microphone sent", () -> app.camera.getTalkBytes() > 0, 15000);
			listen.performClick();
			assertAudio(R.drawable.audioon, R.drawable.mic_off);
			// Listening again switches talk off, and flag1_ = 1 records that talk was on.
			assertEquals(1, a.flag1_);
			listen.performClick();
			assertAudio(R.drawable.audiooff, R.drawable.mic_on);
			// Switching listening off restores talk and clears flag1_.
			assertEquals(0, a.flag1_);
			talk.performClick();
			assertAudio(R.drawable.audioon, R.drawable.mic_off);
			// Switching talk off restores listening and clears flag_.
			assertEquals(0, a.flag_);
			back();	// leaving the live view stops listening and resets its button
			AppHarness.waitFor("listen button reset", () -> bg(listen) == R.drawable.audiooff, 15000);
		} finally {
			ShadowAudioTrack.removeAudioDataListener(l);
		}
	}

	@Test
	public void robotButtonsAndSwipeDriveTheCameraStatusCodesShow() throws Exception {
		open();
		AppHarness.waitFor("robot state", () -> bg(a.sd3) == R.drawable.s5, 15000);
		press(a.sd4);
		// Index 0 of the last robot command is its code; sd3 then shows s5_1.
		AppHarness.waitFor("mode 9", () -> app.camera.getLastRobotCommand()[0] == 4 && bg(a.sd3) == R.drawable.s5_1, 15000);
		press(a.sd1);
		AppHarness.waitFor("power off", () -> app.camera.getRobotState()[0] == 2 && a.m_isPowerOff == 1, 15000);
		// A drag of 10 pixels across and 120 down reads as a downward swipe.
		touch(a.videoShowViewLayout, MotionEvent.ACTION_DOWN, 100, 100);
		touch(a.videoShowViewLayout, MotionEvent.ACTION_MOVE, 110, 220);
		touch(a.videoShowViewLayout, MotionEvent.ACTION_UP, 110, 220);
		AppHarness.waitFor("swipe down", () -> app.camera.getLastRobotCommand()[0] == 10, 15000);
		// The whole command is compared, not just its code.
		assertArrayEquals(new int[] { 10, 1, 1, 0, 0 }, app.camera.getLastRobotCommand());
	}

	@Test
	public void suctionAndAllDayCodesSetTheFlagsTheNextCommandCarries() throws Exception {
		open();
		press(a.sdb);
		AppHarness.waitFor("suction weak", () -> a.m_isSuctionWeak == 1, 15000);
		press(a.sdc);
		AppHarness.waitFor("all-day off", () -> a.m_is24HourOff == 1, 15000);
		press(a.sd9);
		AppHarness.waitFor("mode 11", () -> app.camera.getLastRobotCommand()[0] == 9, 15000);
		// The command carries the two flags set by the earlier presses.
		assertArrayEquals(new int[] { 9, 0, 1, 1, 0 }, app.camera.getLastRobotCommand());
		// A second press of sdb switches the weak-suction flag back to 0.
		press(a.sdb);
		AppHarness.waitFor("suction strong", () -> a.m_isSuctionWeak == 0, 15000);
	}
}
