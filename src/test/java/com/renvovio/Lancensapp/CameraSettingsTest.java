/*
 * Drives the context menu of a connected device: the record-schedule page, the about dialog, and
 * the shorter menu shown when no camera answers, plus direct calls to checkRecordTime. A schedule
 * is handled as the int array getSchedule returns: four slots of five ints {step, start hour,
 * start minute, end hour, end minute} at indexes 0 to 19, the resolution index at 20 and motion
 * detection at 21. A step of 0 means off, 1 means start and end, and 2 means start only. Each test
 * gets a fresh camera and activity, and tearDown stops both.
 */
package com.renvovio.Lancensapp;

import static com.renvovio.Lancensapp.AppHarness.bg;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

	AppHarness app = new AppHarness();

	@After
	public void tearDown() {
		app.stop();
	}

	MainActivity connected() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		// Waits on the client's flag rather than the row icon, since the menu entries depend on
		// the connection.
		AppHarness.waitFor("online", () -> MainActivity.m_client[0].isConnected == 1, 15000);
		return a;
	}

	/** Row 0's settings button: the context menu's list. */
	static ListView openMenu(MainActivity a) {
		AppHarness.row(a, 0).findViewById(R.id.button3).performClick();
		return ShadowAlertDialog.getLatestAlertDialog().getListView();
	}

	/**
	 * T is inferred at the call site, so a field of another view type fails with
	 * ClassCastException in the caller.
	 */
	static <T extends View> T v(MainActivity a, String name) throws Exception {
		return AppHarness.get(a, name);
	}

	static String text(MainActivity a, String name) throws Exception {
		return ((Button) v(a, name)).getText().toString();
	}

	static void setTime(MainActivity a, String button, int h, int m) throws Exception {
		// The time button opens a TimePickerDialog; the time is set in it and confirmed with its
		// positive button.
		v(a, button).performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(h, m);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The record page shows schedule s: per slot off / start-end / start only, resolution, motion. */
	static void assertPage(MainActivity a, int[] s) throws Exception {
		// Indexed by step: 0 shows off, 1 shows selected1, 2 shows selected2.
		int[] look = { R.drawable.off, R.drawable.selected1, R.drawable.selected2 };
		for (int k = 0; k < 4; k++) {
			int step = s[5 * k];
			assertEquals("slot " + k, look[step], bg(v(a, "recordTimeCheck" + (k + 1) + "Button")));
			// Slot k uses buttons 2k+1 for the start and 2k+2 for the end. For example, slot 3
			// (k=2) as {2, 6, 15, ...} shows "06:15" on recordTime5Button and "" on
			// recordTime6Button.
			assertEquals(step == 0 ? "" : String.format("%02d:%02d", s[5 * k + 1], s[5 * k + 2]),
					text(a, "recordTime" + (2 * k + 1) + "Button"));
			assertEquals(step == 1 ? String.format("%02d:%02d", s[5 * k + 3], s[5 * k + 4]) : "",
					text(a, "recordTime" + (2 * k + 2) + "Button"));
		}
		String[] res = { "p720CheckBox", "vgaCheckBox", "qvgaCheckBox" };
		for (int i = 0; i < 3; i++)
			assertEquals(res[i], i == s[20] ? R.drawable.selectyes : R.drawable.selectno, bg(v(a, res[i])));
		assertEquals(s[21] == 1 ? R.drawable.selectyes : R.drawable.off, bg(v(a, "moveDetectCheckBox")));
	}

	static void openRecordPage(MainActivity a) throws Exception {
		AppHarness.menu(a, 0, 1);
		View page = v(a, "recordTimeLayout");
		AppHarness.waitFor("record page", () -> page.getVisibility() == View.VISIBLE, 15000);
	}

	@Test
	public void recordScheduleShowsSavesAndResets() throws Exception {
		MainActivity a = connected();
		int[] factory = app.camera.getSchedule();
		openRecordPage(a);
		assertPage(a, factory);
		// slot 2 inside slot 1: rejected, nothing sent
		v(a, "recordTimeCheck2Button").performClick();
		setTime(a, "recordTime3Button", 10, 0);
		setTime(a, "recordTime4Button", 12, 0);
		// This button submits the page: it runs the overlap check and, only if that passes, sends
		// the schedule.
		v(a, "recordTimeCancelButton").performClick();
		assertEquals(a.getString(R.string.settingtimeerror), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Gives any send that was wrongly posted time to run before checking that the camera still
		// has the factory schedule.
		AppHarness.idleFor(500);
		assertArrayEquals(factory, app.camera.getSchedule());
		// Slot 2 moved to 19:00 to 20:30, outside slot 1, so the same submit now passes.
		setTime(a, "recordTime3Button", 19, 0);
		setTime(a, "recordTime4Button", 20, 30);
		v(a, "recordTimeCheck3Button").performClick();
		v(a, "recordTimeCheck3Button").performClick();
		setTime(a, "recordTime5Button", 6, 15);
		v(a, "qvgaCheckBox").performClick();
		v(a, "moveDetectCheckBox").performClick();
		v(a, "recordTimeCancelButton").performClick();
		// Slot 2's step changing to 1 marks that the new schedule has arrived.
		AppHarness.waitFor("schedule saved", () -> app.camera.getSchedule()[5] == 1, 15000);
		int[] s = app.camera.getSchedule();
		assertArrayEquals(Arrays.copyOf(factory, 5), Arrays.copyOf(s, 5));
		// Only the first three ints of slot 3 are compared, because the end time of a start-only
		// slot is not shown.
		assertArrayEquals(new int[] { 1, 19, 0, 20, 30, 2, 6, 15 }, Arrays.copyOfRange(s, 5, 13));
		assertEquals(0, s[15]);
		// QVGA (index 2) after the qvga click; motion is 1 after its single click.
		assertEquals(2, s[20]);
		assertEquals(1, s[21]);
		openRecordPage(a);
		assertPage(a, s);
		v(a, "recordTimeOkButton").performClick();
		// OK asks for confirmation; the positive button restores the camera's factory schedule.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor("camera reset", () -> Arrays.equals(factory, app.camera.getSchedule()), 15000);
	}

	@Test
	public void aboutShowsModelAndVersionThenTheStoredAnswer() throws Exception {
		MainActivity a = connected();
		AppHarness.menu(a, 0, 5);
		// The dialog only appears once the camera's answer comes back, so the test waits for its
		// text view.
		AppHarness.waitFor("about dialog", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.banben1) != null, 15000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("model    : RC-100", ((TextView) d.findViewById(R.id.banben1)).getText().toString());
		assertEquals("version  : 1.0.3", ((TextView) d.findViewById(R.id.banben2)).getText().toString());
		AppHarness.menu(a, 0, 5);	// no idling: shown from the stored answer
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A new dialog is built each time, filled from the answer that was stored the first time.
		assertNotSame(d, again);
		assertEquals("model    : RC-100", ((TextView) again.findViewById(R.id.banben1)).getText().toString());
	}

	static int[] s(int... v) {
		return v;
	}

	/** Slots as {step, start h, m, end h, m} (missing: off), then Save's check; 1 = rejected. */
	static int check(MainActivity a, int[]... slots) {
		// Slots not passed stay all zero, that is off; more than four slots, or a slot with fewer
		// than five ints, throws in arraycopy.
		int[] t = new int[20];
		for (int k = 0; k < slots.length; k++)
			System.arraycopy(slots[k], 0, t, 5 * k, 5);
		System.arraycopy(t, 0, a.recordtime, 0, 20);
		a.recordTime1Step = t[0];
		a.recordTime2Step = t[5];
		a.recordTime3Step = t[10];
		a.recordTime4Step = t[15];
		// Returns 1 when the schedule is rejected and 0 when it is accepted.
		return a.checkRecordTime();
	}

	@Test
	public void settingsAndAboutAreOfferedOnlyWhileConnected() throws Exception {
		// Nothing listens on port 1, so the client never connects.
		System.setProperty("iotc.port", "1");	// no camera there
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		ListView l = openMenu(app.launch());
		// Only items 2 and 4 remain (4 deletes the device, as DeviceListTest shows); the record
		// page (1) and about (5) are missing.
		assertEquals(2, l.getCount());
		assertEquals(2, ((MenuItem) l.getItemAtPosition(0)).getItemId());
		assertEquals(4, ((MenuItem) l.getItemAtPosition(1)).getItemId());
	}

	@Test
	public void saveRejectsOverlappingOrEqualSlots() {
		// get() without setup() runs no lifecycle callbacks; only checkRecordTime and its fields
		// are used.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
		int[] off = s(0, 0, 0, 0, 0);
		assertEquals("start = end", 1, check(a, s(1, 9, 0, 9, 0)));
		assertEquals("end before start", 1, check(a, s(1, 9, 0, 8, 0)));
		assertEquals("slot 3 inside slot 1", 1, check(a, s(1, 8, 0, 10, 0), off, s(1, 9, 0, 9, 30)));
		assertEquals("slot 2 starts inside slot 1", 1, check(a, s(1, 10, 0, 12, 0), s(1, 11, 0, 13, 0)));
		// Touching ends are allowed: 10:00 to 12:00 followed by 12:00 to 13:00 is accepted.
		assertEquals("slot 2 starts where slot 1 ends", 0, check(a, s(1, 10, 0, 12, 0), s(1, 12, 0, 13, 0)));
		assertEquals("slot 4 ends before slot 1", 1, check(a, s(1, 8, 0, 10, 0), off, off, s(1, 7, 0, 9, 0)));
		assertEquals("equal start-only slots", 1, check(a, off, s(2, 6, 0, 0, 0), off, s(2, 6, 0, 0, 0)));
		assertEquals("ordered slots", 0, check(a, s(1, 8, 0, 10, 0), s(2, 10, 0, 0, 0), s(1, 12, 0, 13, 0), s(1, 14, 0, 15, 0)));
		// An end of 00:00 after a 22:00 start is accepted even though it is numerically smaller.
		assertEquals("open end 00:00", 0, check(a, s(1, 22, 0, 0, 0)));
	}
}
