package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.tutk.IOTC.IOTCAPIs.Frame;
import com.tutk.IOTC.IOTCAPIs.Sess;

/**
 * Stand-in for the audio/video part of the camera network SDK (a native library in the real
 * app): log-in, IOCtrl both ways, video frames and audio both ways over the sessions of
 * IOTCAPIs. An AV index names a session; avServStart gives another index on the same session
 * for the talk (speaker) channel.
 */
public class AVAPIs {
	// Codes that Client compares; the two it names itself keep its values (-20009, -20011).
	public static final int AV_ER_INVALID_SID = -30001;
	public static final int AV_ER_DATA_NOREADY = -30002;
	public static final int AV_ER_INCOMPLETE_FRAME = -30003;
	public static final int AV_ER_LOSED_THIS_FRAME = -30004;
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -30005;
	public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -30006;
	static final int TIMEOUT = -20011, BAD_ARG = -30007;

	static final Map<Integer, Sess> indexes = new ConcurrentHashMap<Integer, Sess>();
	static final AtomicInteger ids = new AtomicInteger();

	/**
	 * Ignores maxChannels and returns 0, while the SDK's avInitialize sets up the AV module for
	 * that many channels; nothing here limits how many AV indexes are handed out.
	 */
	public static int avInitialize(int maxChannels) {
		return 0;
	}

	public static int avDeInitialize() {
		return 0;
	}

	/** Logs in on session sid; returns an AV index, or -20009 for a wrong user or password. */
	public static int avClientStart2(int sid, String user, String passwd, long timeout, long[] servType, int channel, int[] resend) {
		Sess s = IOTCAPIs.sessions.get(sid);
		if (s == null || user == null || passwd == null)
			return AV_ER_INVALID_SID;
		try {
			byte[] d = (user + "\0" + passwd).getBytes(StandardCharsets.UTF_8);
			s.send(2, channel, d, 0, d.length);
		} catch (java.io.IOException e) {
			return AV_ER_SESSION_CLOSE_BY_REMOTE;
		}
		int r = s.reply(10000, TIMEOUT, AV_ER_SESSION_CLOSE_BY_REMOTE);
		return r < 0 ? r : add(s);
	}

	public static void avClientStop(int avIndex) {
		indexes.remove(avIndex);
	}

	/** Opens the speaker channel on session sid (the camera takes talk audio once told 0x350). */
	public static int avServStart(int sid, byte[] account, byte[] passwd, int timeout, int servType, int channel) {
		Sess s = IOTCAPIs.sessions.get(sid);
		return s == null || s.gone ? AV_ER_INVALID_SID : add(s);
	}

	public static void avServStop(int avIndex) {
		indexes.remove(avIndex);
	}

	public static int avSendIOCtrl(int avIndex, int ioType, byte[] buf, int size) {
		return send(avIndex, 3, ioType, buf, 0, size);
	}

	/** Returns the size of the next IOCtrl (cut to maxSize), or -20011 after timeoutMs. */
	public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int maxSize, int timeoutMs) {
		Sess s = indexes.get(avIndex);
		if (s == null)
			return AV_ER_INVALID_SID;
		Frame f = s.poll(s.ctrl, timeoutMs);
		if (f == null)
			return TIMEOUT;
		if (f == Sess.END)
			return AV_ER_SESSION_CLOSE_BY_REMOTE;
		ioType[0] = f.type;
		int n = Math.min(f.data.length, Math.min(maxSize, buf.length));
		System.arraycopy(f.data, 0, buf, 0, n);
		return n;
	}

	/** Returns the size of the next video frame, or AV_ER_DATA_NOREADY when none is waiting. */
	public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
			byte[] frameInfo, int frameInfoSize, int[] outFrmInfoBufSize, int[] pFrmNo) {
		Sess s = indexes.get(avIndex);
		if (s == null)
			return AV_ER_INVALID_SID;
		Frame f = s.video.poll();
		if (f == null)
			return s.gone ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_DATA_NOREADY;
		int n = f.data.length - 16;
		System.arraycopy(f.data, 0, frameInfo, 0, Math.min(16, frameInfoSize));
		outFrmInfoBufSize[0] = 16;
		outFrmSize[0] = n;
		pFrmNo[0] = s.frameNo++;
		if (n > bufSize)
			return AV_ER_INCOMPLETE_FRAME;
		System.arraycopy(f.data, 16, buf, 0, n);
		outBufSize[0] = n;
		return n;
	}

	/** Number of audio frames waiting. */
	public static int avCheckAudioBuf(int avIndex) {
		Sess s = indexes.get(avIndex);
		if (s == null)
			return AV_ER_INVALID_SID;
		int n = s.audio.size();
		return n == 0 && s.gone ? AV_ER_SESSION_CLOSE_BY_REMOTE : n;
	}

	public static void avClientCleanAudioBuf(int avIndex) {
		Sess s = indexes.get(avIndex);
		if (s != null)
			s.audio.clear();
	}

	public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frameInfo, int frameInfoSize, int[] frameNo) {
		Sess s = indexes.get(avIndex);
		if (s == null)
			return AV_ER_INVALID_SID;
		Frame f = s.audio.poll();
		if (f == null)
			return s.gone ? AV_ER_SESSION_CLOSE_BY_REMOTE : AV_ER_DATA_NOREADY;
		int n = Math.min(f.data.length - 16, bufSize);
		System.arraycopy(f.data, 0, frameInfo, 0, Math.min(16, frameInfoSize));
		System.arraycopy(f.data, 16, buf, 0, n);
		frameNo[0] = s.frameNo++;
		return n;
	}

	/** Sends talk audio (PCM) on the speaker channel index from avServStart. */
	public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frameInfo, int infoSize) {
		byte[] d = new byte[16 + size];
		if (frameInfo != null)
			System.arraycopy(frameInfo, 0, d, 0, Math.min(16, Math.min(infoSize, frameInfo.length)));
		System.arraycopy(data, 0, d, 16, size);
		return send(avIndex, 5, 0, d, 0, d.length);
	}

	private static int add(Sess s) {
		int i = ids.getAndIncrement();
		indexes.put(i, s);
		return i;
	}

	private static int send(int avIndex, int kind, int type, byte[] d, int off, int len) {
		Sess s = indexes.get(avIndex);
		if (s == null)
			return AV_ER_INVALID_SID;
		if (len < 0 || len > d.length)
			return BAD_ARG;
		try {
			s.send(kind, type, d, off, len);
			return 0;
		} catch (java.io.IOException e) {
			return AV_ER_SESSION_CLOSE_BY_REMOTE;
		}
	}
}
