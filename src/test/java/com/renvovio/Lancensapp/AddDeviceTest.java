/*
 * Robolectric tests of the add and edit device forms in MainActivity, run against the simulated
 * camera that AppHarness starts. The helpers read MainActivity fields by name through
 * AppHarness.get, click OK and capture its toast, and open the add-device tools by row: 0 LAN
 * search, 1 manual input, 2 AP setup. Each test checks the form on screen, the static device lists
 * in MainActivity, the stored settings from cfg(), and the camera's own password. tearDown stops
 * the harness after every test.
 */
package com.renvovio.Lancensapp;

import static com.renvovio.Lancensapp.AppHarness.cfg;
import static com.renvovio.Lancensapp.AppHarness.menu;
import static com.renvovio.Lancensapp.AppHarness.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

	AppHarness app = new AppHarness();
	MainActivity a;

	@Before
	public void freshProcess() {
		MainActivity.currentStutas = 0;	// static: the previous test may have left a page open
	}

	@After
	public void tearDown() {
		app.stop();
	}

	<T> T f(String name) throws Exception {
		// T is inferred by the caller, so a field of a different type fails with
		// ClassCastException where the result is used.
		return AppHarness.get(a, name);
	}

	String text(String field) throws Exception {
		return ((TextView) f(field)).getText().toString();
	}

	void set(String field, String text) throws Exception {
		((TextView) f(field)).setText(text);
	}

	/** OK on the form; the toast it shows, or null. */
	String ok() throws Exception {
		// Resetting first keeps a toast from an earlier click from being returned; null means this
		// OK showed none.
		ShadowToast.reset();
		((Button) f("createAccountOkButton")).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	void openTool(int row) throws Exception {
		((View) f("addDeviceButton")).performClick();
		a.toolDeviceListView.performItemClick(null, row, 0);
	}

	interface Step {
		void run() throws Exception;
	}

	/** LAN search (tool row 0, or the given step), then a tap on the first result. */
	void searchAndPick() throws Exception {
		searchAndPick(() -> openTool(0));
	}

	void searchAndPick(Step search) throws Exception {
		search.run();
		// Waits up to 15 s for the background search to publish exactly one UID, then idles 2 s so
		// the result list is updated before row 0 is read.
		AppHarness.waitFor("search answer", () -> JNIInterface.getSearchedDevicesNumber() == 1, 15000);
		AppHarness.idleFor(2000);
		ListView l = a.searchDeviceListView;
		// Builds row 0 from the adapter to check the UID text actually shown.
		assertEquals(AppHarness.UID, ((TextView) l.getAdapter().getView(0, null, l)
				.findViewById(R.id.list_item_textview)).getText().toString());
		l.performItemClick(null, 0, 0);
	}

	@Test
	public void manualInputAddsSavesAndConnects() throws Exception {
		app.startCamera();
		a = app.launch();
		openTool(1);
		set("createAccountUIDEditText", AppHarness.UID.substring(1));
		assertFalse(((Button) f("createAccountOkButton")).isEnabled());
		set("createAccountUIDEditText", AppHarness.UID);
		assertTrue(((Button) f("createAccountOkButton")).isEnabled());
		set("createAccountNameEditText", "");
		set("createAccountPasswdEditText", "888888");
		// An empty name and then an empty password each store nothing, which the size 0 below
		// confirms after both clicks.
		ok();
		set("createAccountNameEditText", "Porch");
		set("createAccountPasswdEditText", "");
		ok();
		assertEquals(0, MainActivity.strIPArray.size());
		set("createAccountPasswdEditText", "888888");
		ok();
		// With all fields filled, the device is added to the list and saved as ip0/uid0/passwd0;
		// the device list shows again and the device goes online.
		assertEquals("[Porch]", MainActivity.strIPArray.toString());
		Properties p = cfg();
		assertEquals("Porch", p.get("ip0"));
		assertEquals(AppHarness.UID, p.get("uid0"));
		assertEquals("888888", p.get("passwd0"));
		assertEquals(View.VISIBLE, ((View) f("deviceListLayout")).getVisibility());
		AppHarness.waitFor("new device online", () -> online(a, 0), 15000);
	}

	@Test
	public void manualInputIgnoresNewPasswordsTypedOnTheSearchForm() throws Exception {
		app.startCamera();
		a = app.launch();
		searchAndPick();
		set("lan_xiugai_edit_pwd", "123456");
		set("lan_xiugai_edit_okpwd", "123456");
		((View) f("addDeviceReturnButton")).performClick();
		((View) f("addDeviceReturnButton")).performClick();
		openTool(1);
		set("createAccountNameEditText", "Loft");
		set("createAccountUIDEditText", AppHarness.UID);
		set("createAccountPasswdEditText", "888888");
		assertNull(ok());
		assertEquals("[Loft]", MainActivity.strIPArray.toString());
		assertEquals("888888", cfg().get("passwd0"));
		assertEquals("888888", app.camera.getPassword());
	}

	@Test
	public void lanSearchFillsFormAndChangesCameraPassword() throws Exception {
		app.startCamera();
		a = app.launch();
		searchAndPick();
		assertEquals(AppHarness.UID, text("createAccountUIDEditText"));
		// The search result fills in the name, user and default password, and the UID field is
		// locked.
		assertFalse(((View) f("createAccountUIDEditText")).isEnabled());
		assertEquals("Robot Net 01", text("createAccountNameEditText"));
		assertEquals("admin", text("createAccountUserEditText"));
		assertEquals("888888", text("createAccountPasswdEditText"));
		String twice = a.getString(R.string.xiugailiangcicuowu);
		set("lan_xiugai_edit_pwd", "123456");
		// A new password without its confirmation, and then a mismatched confirmation, both give
		// the same toast and store nothing.
		assertEquals(twice, ok());
		set("lan_xiugai_edit_okpwd", "123457");
		assertEquals(twice, ok());
		assertEquals(0, MainActivity.strIPArray.size());
		set("lan_xiugai_edit_okpwd", "123456");
		// A matching pair changes the camera's password and stores the new one in the list and in
		// the settings.
		assertNull(ok());
		assertEquals("123456", app.camera.getPassword());
		assertEquals("[123456]", MainActivity.devicePasswdArray.toString());
		assertEquals("123456", cfg().get("passwd0"));
		AppHarness.waitFor("device online", () -> online(a, 0), 15000);
	}

	@Test
	public void refreshSearchesAgainAndARefusedChangeStoresNothing() throws Exception {
		app.startCamera();
		ServerSocket none = new ServerSocket(0);
		// The port of a socket that was just closed has no listener, so the first search collects
		// nothing.
		System.setProperty("lan.search.port", "" + none.getLocalPort());	// nobody answers the first search
		none.close();
		a = app.launch();
		openTool(0);
		AppHarness.idleFor(2000);
		assertEquals(0, a.searchDeviceListView.getAdapter().getCount());
		System.setProperty("lan.search.port", "" + app.camera.getSearchPort());
		// The refresh button searches again, this time at the camera's real search port.
		searchAndPick(() -> ((View) f("addDevicegxButton")).performClick());
		set("createAccountPasswdEditText", "111111");
		set("lan_xiugai_edit_pwd", "123456");
		set("lan_xiugai_edit_okpwd", "123456");
		// A wrong current password makes the camera refuse the change: an error toast, nothing
		// stored, and the camera keeps 888888.
		assertEquals(a.getString(R.string.xiugaicuowu), ok());
		assertEquals(0, MainActivity.strIPArray.size());
		assertEquals("888888", app.camera.getPassword());
	}

	@Test
	public void lanSearchOfStoredUidEditsInPlace() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		a = app.launch();
		searchAndPick();
		// With a stored device of the same UID, the form loads the stored name, and OK updates
		// slot 0 instead of adding ip1.
		assertEquals("Kitchen", text("createAccountNameEditText"));
		set("createAccountNameEditText", "Hall");
		ok();
		assertEquals("[Hall]", MainActivity.strIPArray.toString());
		assertEquals("Hall", cfg().get("ip0"));
		assertNull(cfg().get("ip1"));
	}

	@Test
	public void apSetupSendsWifiToCamera() throws Exception {
		app.startCamera();
		a = app.launch();
		WifiManager wm = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		Shadows.shadowOf(info).setSSID("HomeNet");
		// Fakes the connected network and one scan result, which the two AP steps show.
		Shadows.shadowOf(wm).setConnectionInfo(info);
		Shadows.shadowOf(wm).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Attic", "00:11:22:33:44:55", "", -50, 2412)));
		openTool(2);
		assertEquals("HomeNet", text("apGuideStep1EditText1"));
		((View) f("apGuideStep1NextButton")).performClick();
		AppHarness.idleFor(100);
		assertEquals("Attic", a.ssidEditText.getText().toString());
		a.ssidEditText.setText("");
		((View) f("apGuideStep2NextButton")).performClick();
		// With the SSID empty, step 2 stays on screen, its layout still attached.
		assertNotNull(((View) f("apGuideStep2LinearLayout")).getParent());
		a.ssidEditText.setText("Attic");
		set("apGuideStep2EditText2", "secret1");
		((View) f("apGuideStep2NextButton")).performClick();
		// The camera must receive the "sta/<ssid>/<password>" datagram that setApInfo sends.
		AppHarness.waitFor("camera got Wi-Fi", () -> "sta/Attic/secret1".equals(app.camera.getLastWifi()), 15000);
		assertEquals(View.VISIBLE, ((View) f("deviceListLayout")).getVisibility());
		assertEquals(0, MainActivity.currentStutas);	// the add-device page takes taps again
	}

	@Test
	public void editFromMenuChangesPasswordOnlyWithTheStoredOne() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		a = app.launch();
		AppHarness.waitFor("device online", () -> online(a, 0), 15000);
		menu(a, 0, 2);
		// With the device online, fs is 1: the password-change rows are shown, and the
		// current-password field starts empty.
		assertEquals(1, a.fs);
		assertNotNull(((View) f("lan_xiugai_pwd_LinearLayout")).getParent());
		assertEquals("Kitchen", text("createAccountNameEditText"));
		assertEquals("", text("createAccountPasswdEditText"));
		set("createAccountNameEditText", "Hall");
		set("createAccountPasswdEditText", "111111");
		set("lan_xiugai_edit_pwd", "654321");
		set("lan_xiugai_edit_okpwd", "654321");
		// A wrong current password is refused, and the new name is not stored either.
		assertEquals(a.getString(R.string.xiugaicuowu), ok());
		assertEquals("[Kitchen]", MainActivity.strIPArray.toString());
		assertEquals("888888", app.camera.getPassword());
		set("createAccountPasswdEditText", "888888");
		ok();
		// With the right current password, the camera changes its password, the new name and
		// password are saved, and the device reconnects with the new password.
		AppHarness.waitFor("camera password changed", () -> "654321".equals(app.camera.getPassword()), 15000);
		assertEquals("[Hall]", MainActivity.strIPArray.toString());
		Properties p = cfg();
		assertEquals("Hall", p.get("ip0"));
		assertEquals("654321", p.get("passwd0"));
		AppHarness.waitFor("device online again", () -> online(a, 0), 20000);
	}

	@Test
	public void editWithCameraUnreachableHidesPasswordRows() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		a = app.launch();
		app.camera.stop();
		menu(a, 0, 2);
		// With the camera stopped, fs is 2: the password rows are removed, but the stored name is
		// still loaded.
		assertEquals(2, a.fs);
		assertNull(((View) f("lan_xiugai_pwd_LinearLayout")).getParent());
		assertEquals("Kitchen", text("createAccountNameEditText"));
	}
}
