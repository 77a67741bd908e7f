package com.renvovio.Lancensapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

	AppHarness app = new AppHarness();

	@After
	public void tearDown() {
		app.stop();
	}

	static View row(MainActivity a, int device) {
		// row 0 is XListView's header
		return a.deviceListView.getAdapter().getView(device + 1, null, a.deviceListView);
	}

	@Test
	public void startShowsStoredDevicesOfflineThenOnline() throws Exception {
		app.startCamera();
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
		MainActivity a = app.launch();
		View r = row(a, 0);
		assertEquals("Kitchen", ((TextView) r.findViewById(R.id.list_item_textview)).getText().toString());
		assertEquals(AppHarness.UID, ((TextView) r.findViewById(R.id.list_item_textview2)).getText().toString());
		AppHarness.waitFor("device online", () -> Shadows.shadowOf(((ImageView) row(a, 0).findViewById(R.id.ItemImage))
				.getDrawable()).getCreatedFromResId() == R.drawable.p1s, 15000);
		app.camera.stop();
		AppHarness.waitFor("device offline", () -> Shadows.shadowOf(((ImageView) row(a, 0).findViewById(R.id.ItemImage))
				.getDrawable()).getCreatedFromResId() == R.drawable.p1, 15000);
	}
}
