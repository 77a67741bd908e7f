/*
 * Static helpers shared by the app. searchDevice fills the found list on a background thread, and
 * getSearchedDevicesNumber and getDeviceUID read that list. setApInfo sends one UDP datagram.
 * connectDevide and stopConnectDevide keep at most one probe session in probeSid/probeAv.
 * decodeVideo keeps the newest Bitmap for getBitmapBuffer and shows it in view, and decodeAudio
 * queues copies for PlayAudio.current. initInterface clears the picture, the search results and
 * the probe session.
 */
package com.renvovio.Lancensapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's media and LAN helpers: LAN search and Wi-Fi setup over UDP, a probe connection
 * through com.tutk.IOTC, JPEG video frames to the newest Bitmap shown by GL2JNIView, and PCM
 * audio handed to PlayAudio.
 */
public class JNIInterface {

	static volatile GL2JNIView view;				// the video view showing, set by GL2JNIView
	private static volatile Bitmap newest;
	/**
	 * The list is replaced as a whole, never changed in place, so readers see either the old list
	 * or the complete new one.
	 */
	private static volatile ArrayList<String> found = new ArrayList<String>();
	/**
	 * -1 in either field means no probe session is open.
	 */
	private static int probeSid = -1;
	private static int probeAv = -1;

	public static void initInterface() {
		newest = null;
		found = new ArrayList<String>();
		stopConnectDevide();
	}

	/** Sends "SEARCH" and collects the "UID:<uid>" answers for 1.5 s in the background. */
	public static void searchDevice() {
		new Thread() {
			public void run() {
				ArrayList<String> list = new ArrayList<String>();
				DatagramSocket s = null;
				try {
					s = new DatagramSocket();
					byte[] q = "SEARCH".getBytes("US-ASCII");
					// Host and port come from system properties with defaults, which lets tests
					// aim the search at a local responder.
					InetAddress host = InetAddress.getByName(System.getProperty("lan.search.host", "127.0.0.1"));
					s.send(new DatagramPacket(q, q.length, host, Integer.getInteger("lan.search.port", 32108)));
					long end = System.currentTimeMillis() + 1500;
					byte[] buf = new byte[256];
					// Each receive waits only for the time still left, so collecting ends about
					// 1500 ms after the send; a timeout ends it at once.
					for (long left; (left = end - System.currentTimeMillis()) > 0;) {
						s.setSoTimeout((int) left);
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						try {
							s.receive(p);
						} catch (SocketTimeoutException e) {
							break;
						}
						String a = new String(p.getData(), 0, p.getLength(), "US-ASCII").trim();
						// Answers without the "UID:" prefix are ignored, and a UID that was
						// already collected is not added twice.
						if (a.startsWith("UID:") && !list.contains(a.substring(4))) {
							list.add(a.substring(4));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (s != null) s.close();
				}
				// The results are published only after the window closes, and also after an
				// exception, with whatever was collected by then; until then, readers see the
				// previous list.
				found = list;
			}
		}.start();
	}

	public static int getSearchedDevicesNumber() {
		return found.size();
	}

	public static String getDeviceUID(int i) {
		// i must be below getSearchedDevicesNumber().
		return found.get(i);
	}

	/** Sends the Wi-Fi settings ("sta/<ssid>/<password>") to a camera in AP mode. */
	public static void setApInfo(String s) {
		DatagramSocket sock = null;
		try {
			sock = new DatagramSocket();
			byte[] b = s.getBytes("UTF-8");
			InetAddress host = InetAddress.getByName(System.getProperty("ap.host", "127.0.0.1"));
			sock.send(new DatagramPacket(b, b.length, host, Integer.getInteger("ap.port", 32109)));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sock != null) sock.close();
		}
	}

	/** Opens a probe session; 0 when the camera accepts user and password, else the error. */
	public static synchronized int connectDevide(String uid, String user, String password) {
		// Closing any earlier probe first means repeated calls never leave two sessions open.
		stopConnectDevide();
		int sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, IOTCAPIs.IOTC_Get_SessionID());
		if (sid < 0) {
			return sid;
		}
		int av = AVAPIs.avClientStart2(sid, user, password, 20000L, new long[1], 0, new int[1]);
		// If the AV start fails, the session just opened is closed, and the library's negative
		// code is returned unchanged.
		if (av < 0) {
			IOTCAPIs.IOTC_Session_Close(sid);
			return av;
		}
		probeSid = sid;
		probeAv = av;
		return 0;
	}

	public static synchronized void stopConnectDevide() {
		// The AV client is stopped before its session is closed; both fields are then reset to -1,
		// so a second call does nothing.
		if (probeAv >= 0) AVAPIs.avClientStop(probeAv);
		if (probeSid >= 0) IOTCAPIs.IOTC_Session_Close(probeSid);
		probeAv = -1;
		probeSid = -1;
	}

	/** frame is one complete JPEG; it becomes the newest picture and the video view shows it. */
	public static void decodeVideo(byte[] frame, int size) {
		// An empty or undecodable frame is ignored, and the previous picture stays.
		if (size <= 0) return;
		final Bitmap b = BitmapFactory.decodeByteArray(frame, 0, size);
		if (b == null) return;
		newest = b;
		// The view is copied to a local so the posted task uses the view seen now; setImageBitmap
		// is posted to the main looper because decodeVideo may run on any thread.
		final GL2JNIView v = view;
		if (v != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					v.setImageBitmap(b);
				}
			});
		}
	}

	/** Writes the newest picture, scaled to w x h, as PNG into buf; returns its length (0: none). */
	public static int getBitmapBuffer(int index, byte[] buf, int w, int h) {
		Bitmap b = newest;
		if (b == null) return 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The newest picture is scaled again on every call.
		Bitmap.createScaledBitmap(b, w, h, true).compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] png = out.toByteArray();
		// A PNG larger than buf is cut to buf.length, and that cut length is returned.
		int n = Math.min(png.length, buf.length);
		System.arraycopy(png, 0, buf, 0, n);
		return n;
	}

	/** data holds PCM 16-bit mono 8000 Hz samples for PlayAudio. */
	public static void decodeAudio(byte[] data, int size) {
		PlayAudio p = PlayAudio.current;
		if (size > 0 && p != null) {
			// The data is copied because the caller may reuse its buffer; offer drops the chunk
			// when 50 are already waiting, instead of blocking the caller.
			p.queue.offer(Arrays.copyOf(data, size));
		}
	}
}
