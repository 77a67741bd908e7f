/*
 * A single Robolectric test. With one stored device online, the camera pushes seven alarms, and
 * after each the test waits until a new notification appears. Only five remain in the end; the
 * last one carries the device name as its title and the UID in its tap intent. Delivering that
 * intent brings the activity into the live view, with streaming started and the notifications
 * cleared.
 */
package com.renvovio.Lancensapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	AppHarness app = new AppHarness();

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void alarmNotifiesAtMostFivePerDeviceAndTapOpensLiveView() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		AppHarness.waitFor("online", () -> MainActivity.m_client[0].isConnected == 1, 15000);
		ShadowNotificationManager nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
		for (int i = 0; i < 7; i++) {
			// The wait needs a notification missing from this snapshot, so an alarm that changed
			// nothing would time out.
			List<Notification> before = new ArrayList<>(nm.getAllNotifications());
			app.camera.pushAlarm();
			AppHarness.waitFor("notification " + i, () -> {
				AppHarness.idleFor(100);	// notificationMsg posts with a 50 ms delay
				return !before.containsAll(nm.getAllNotifications());
			}, 15000);
		}
		List<Notification> shown = nm.getAllNotifications();
		// Seven alarms leave exactly five notifications.
		assertEquals(5, shown.size());
		Notification n = shown.get(shown.size() - 1);
		assertEquals("Kitchen", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AppHarness.UID, tap.getStringExtra("uid"));
		// The activity is paused, given the tap intent and resumed, as the system does when a
		// notification is tapped.
		app.controller.pause().newIntent(tap).resume();
		// Exactly one stream is running, and every notification is gone.
		AppHarness.waitFor("live view", () -> app.camera.getStreamingCount() == 1 && nm.size() == 0, 15000);
		assertEquals(1, MainActivity.preview);
		assertEquals(View.VISIBLE, ((View) AppHarness.get(a, "videoControlLayout")).getVisibility());
	}
}
