/*
 * Robolectric tests of the album page. Before each test, setUp writes a snapshot PNG into the
 * device's album folder on external storage, writes three files into the simulated camera's
 * storage (app.sd) and stores one device. openAlbum waits for the camera's file count, opens the
 * album tab and the device row, and waits for the tiles: the local snapshot first, then the
 * camera's files. The tests cover listing, selection marks, downloads with progress, cancel and
 * failure, deletion, and the folder check applied to download paths.
 */
package com.renvovio.Lancensapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.renvovio.maya.R;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	static final String JPG = "20240101_120000.jpg", MP4 = "20240101_120100.mp4", AAC = "20240101_120200.aac";

	AppHarness app = new AppHarness();
	File album;

	@Before
	public void setUp() throws Exception {
		Arrays.fill(MainActivity.fileSelected, 0);	// static selection marks outlive an activity
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The album folder is built from the device name and UID, the same folder where downloads
		// are expected.
		album = new File(Environment.getExternalStorageDirectory(), "Robot Net/Kitchen_" + AppHarness.UID);
		album.mkdirs();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(new File(album, "snap.png")));
		app.startCamera();
		for (String n : new String[] { JPG, MP4, AAC })
			Files.write(new File(app.sd, n).toPath(), ("data of " + n).getBytes());
		AppHarness.storeDevices("Kitchen", AppHarness.UID, "888888");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Album tab, then the device's row: the photo grid with the snapshot and the camera's files. */
	GridView openAlbum(MainActivity a) throws Exception {
		// Waits until the camera's reported file count matches the files in app.sd.
		AppHarness.waitFor("file count", () -> MainActivity.m_client[0].filenumber == app.sd.list().length, 15000);
		((View) AppHarness.get(a, "deviceAlbumButton")).performClick();
		ListView list = AppHarness.get(a, "deviceSettingListView");
		View row = list.getAdapter().getView(0, null, list);
		// The row's button shows the count with a leading space.
		assertEquals(" " + app.sd.list().length, ((Button) row.findViewById(R.id.button3)).getText().toString());
		list.performItemClick(row, 0, 0);
		GridView g = AppHarness.get(a, "photoListGridView");
		// For example, in the first test app.sd holds 5 files, but "abc" is too short, so 1 + 4 =
		// 5 tiles.
		int tiles = 1 + app.sd.list((d, n) -> n.length() > 3).length;	// shorter names get none
		AppHarness.waitFor("tiles", () -> g.getAdapter() != null && g.getAdapter().getCount() == tiles, 15000);
		return g;
	}

	static Object tile(GridView g, int i, String key) {
		// Each tile is a map holding ItemText (the file name) and ItemImage (a Bitmap or a
		// drawable id).
		return ((Map<?, ?>) g.getAdapter().getItem(i)).get(key);
	}

	static void tap(GridView g, int i) {
		g.performItemClick(null, i, i);
	}

	static void download(MainActivity a) throws Exception {
		a.removeDialog(1);	// Robolectric runs onPrepareDialog (which starts the download) only for a new dialog
		((View) AppHarness.get(a, "photoDownloadButton")).performClick();
	}

	@Test
	public void albumListsFileCountAndTilesSelectsAndOpensSnapshot() throws Exception {
		Files.write(new File(app.sd, "sunset_pano.jpeg").toPath(), new byte[1]);
		Files.write(new File(app.sd, "abc").toPath(), new byte[1]);	// listed just before sunset_pano.jpeg
		MainActivity a = app.launch();
		GridView g = openAlbum(a);
		assertEquals(View.VISIBLE, ((View) AppHarness.get(a, "photoLayout")).getVisibility());
		// The snapshot tile comes first and carries a Bitmap. Camera tiles get an icon by
		// extension: jpg and jpeg photoframe, mp4 videoframe, aac voice.
		assertEquals("snap.png", tile(g, 0, "ItemText"));
		assertTrue(tile(g, 0, "ItemImage") instanceof Bitmap);
		assertEquals(Arrays.asList(JPG, MP4, AAC, "sunset_pano.jpeg"),
				Arrays.asList(tile(g, 1, "ItemText"), tile(g, 2, "ItemText"), tile(g, 3, "ItemText"), tile(g, 4, "ItemText")));
		assertEquals(Arrays.asList(R.drawable.photoframe, R.drawable.videoframe, R.drawable.voice, R.drawable.photoframe),
				Arrays.asList(tile(g, 1, "ItemImage"), tile(g, 2, "ItemImage"), tile(g, 3, "ItemImage"), tile(g, 4, "ItemImage")));
		tap(g, 1);
		// Tapping a camera tile marks it selected with photoframe2, and tapping the snapshot opens
		// it with ACTION_VIEW.
		assertEquals(R.drawable.photoframe2, tile(g, 1, "ItemImage"));
		tap(g, 0);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(new File(album, "snap.png").getPath(), new File(view.getData().getPath()).getPath());
	}

	@Test
	public void fileNamesInThreeListBatchesEachGetOneTile() throws Exception {
		for (int i = 0; i < 70; i++)
			Files.write(new File(app.sd, String.format("auto_20250301_%03d_drive.mp4", i)).toPath(), new byte[1]);
		GridView g = openAlbum(app.launch());
		List<String> names = new ArrayList<String>();
		for (int i = 1; i < g.getAdapter().getCount(); i++)
			names.add((String) tile(g, i, "ItemText"));
		String[] files = app.sd.list();
		// The grid is compared with the sorted listing, so a missing or repeated name from any
		// batch fails.
		Arrays.sort(files);
		assertEquals(Arrays.asList(files), names);
	}

	@Test
	public void downloadShowsProgressMarksTilesCancelsAndReportsAFailure() throws Exception {
		try (RandomAccessFile big = new RandomAccessFile(new File(app.sd, "20240101_130000.mp4"), "rw")) {
			big.setLength(32 << 20);	// >= 20 s at the camera's pace: the cancel lands, and must end it well before
		}
		MainActivity a = app.launch();
		GridView g = openAlbum(a);
		tap(g, 1);
		download(a);
		Dialog progress = AppHarness.get(a, "progressDialog");
		assertTrue(progress.isShowing());
		// A finished download shows photoframe_d on the tile, closes the progress dialog and
		// leaves an identical copy.
		AppHarness.waitFor("downloaded", () -> R.drawable.photoframe_d == (int) tile(g, 1, "ItemImage"), 15000);
		assertFalse(progress.isShowing());
		assertArrayEquals(Files.readAllBytes(new File(app.sd, JPG).toPath()), Files.readAllBytes(new File(album, JPG).toPath()));

		File part = new File(album, "20240101_130000.mp4");
		// The large file sorts after the three files from setUp, so it is tile 4.
		tap(g, 4);
		download(a);
		AppHarness.waitFor("download running", () -> part.length() > 0, 15000);
		((android.app.ProgressDialog) AppHarness.get(a, "progressDialog")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor("cancelled", () -> a.myDialog != null && !a.myDialog.isShowing() && !part.exists(), 15000);
		Thread.sleep(300);
		// The pause and idle let any late update from the download thread reach the grid before
		// the check.
		AppHarness.idleFor(10);
		assertEquals(R.drawable.videoframe, tile(g, 4, "ItemImage"));

		tap(g, 2);
		// With the file gone from the camera, the download ends with the downloaderro toast and no
		// local file.
		new File(app.sd, MP4).delete();
		download(a);
		AppHarness.waitFor("failure", () -> a.getString(R.string.downloaderro).equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertFalse(new File(album, MP4).exists());

		// the camera goes away mid-file: a failure, not a finished download
		tap(g, 4);
		download(a);
		AppHarness.waitFor("download running", () -> part.length() > 0, 15000);
		int toasts = ShadowToast.shownToastCount();
		// Stopping the camera in the middle of the large file must give the error toast, delete
		// the partial file and leave the tile unmarked.
		app.camera.stop();
		AppHarness.waitFor("cut off", () -> ShadowToast.shownToastCount() > toasts, 15000);
		assertEquals(a.getString(R.string.downloaderro), ShadowToast.getTextOfLatestToast());
		assertFalse(part.exists());
		assertEquals(R.drawable.videoframe, tile(g, 4, "ItemImage"));
	}

	@Test
	public void deleteRemovesSelectedFilesFromCameraAndGrid() throws Exception {
		MainActivity a = app.launch();
		GridView g = openAlbum(a);
		tap(g, 1);
		// Tiles 1 and 3 are the jpg and the aac; after confirming, only the mp4 is left on the
		// camera.
		tap(g, 3);
		((View) AppHarness.get(a, "photoDeleteButton")).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.waitFor("camera deleted", () -> Arrays.asList(MP4).equals(Arrays.asList(app.sd.list())), 15000);
		// The second dialog is confirmed, and the grid then holds the snapshot and the mp4.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idleFor(10);
		assertEquals(2, g.getAdapter().getCount());
		assertEquals(MP4, tile(g, 1, "ItemText"));
	}

	@Test
	public void downloadRefusesNamesThatLeaveTheAlbumFolder() throws Exception {
		// Calls the private static Client.isInsideDirectory(directory, path) by reflection.
		Method inside = Client.class.getDeclaredMethod("isInsideDirectory", String.class, String.class);
		inside.setAccessible(true);
		String d = album.getPath() + File.separator;
		assertEquals(true, inside.invoke(null, d, d + JPG));
		// A ".." that stays inside the folder is accepted; climbing out, or into a sibling folder
		// whose name only begins with the album folder's name, is refused.
		assertEquals(true, inside.invoke(null, d, d + "x/../" + JPG));
		assertEquals(false, inside.invoke(null, d, d + "../" + JPG));
		assertEquals(false, inside.invoke(null, d, d + "../Kitchen_" + AppHarness.UID + "2/" + JPG));
	}
}
