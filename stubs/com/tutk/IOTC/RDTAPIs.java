package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.tutk.IOTC.IOTCAPIs.Frame;
import com.tutk.IOTC.IOTCAPIs.Sess;

/**
 * Stand-in for the reliable-data (file transfer) part of the camera network SDK (a native
 * library in the real app): a byte stream both ways over a session of IOTCAPIs.
 */
public class RDTAPIs {
	// -10007 is the time-out that Client compares.
	static final int TIMEOUT = -10007, NO_CHANNEL = -30011, REMOTE_ABORT = -30012, REMOTE_EXIT = -30013;

	static final Map<Integer, Sess> channels = new ConcurrentHashMap<Integer, Sess>();
	static final AtomicInteger ids = new AtomicInteger();

	public static int RDT_Initialize() {
		return 1;
	}

	/**
	 * Ignores timeoutMs and channel and returns at once, unlike the SDK, which waits for the
	 * peer's RDT_Create.
	 */
	public static int RDT_Create(int sid, int timeoutMs, int channel) {
		Sess s = IOTCAPIs.sessions.get(sid);
		if (s == null || s.gone)
			return REMOTE_EXIT;
		int i = ids.getAndIncrement();
		channels.put(i, s);
		return i;
	}

	public static int RDT_Destroy(int index) {
		return channels.remove(index) == null ? NO_CHANNEL : 0;
	}

	public static int RDT_Write(int index, byte[] buf, int size) {
		Sess s = channels.get(index);
		if (s == null)
			return NO_CHANNEL;
		try {
			s.send(6, 0, buf, 0, size);
			return size;
		} catch (java.io.IOException e) {
			return REMOTE_EXIT;
		}
	}

	/** Reads at most size bytes; -10007 when none came within timeoutMs. */
	public static int RDT_Read(int index, byte[] buf, int size, int timeoutMs) {
		Sess s = channels.get(index);
		if (s == null)
			return NO_CHANNEL;
		if (s.rdtCur == null || s.rdtPos == s.rdtCur.length) {
			Frame f = s.poll(s.rdt, timeoutMs);
			if (f == null)
				return TIMEOUT;
			if (f == Sess.END)
				return REMOTE_EXIT;
			if (f.kind == 7)
				return REMOTE_ABORT;
			s.rdtCur = f.data;
			s.rdtPos = 0;
		}
		int n = Math.min(size, s.rdtCur.length - s.rdtPos);
		System.arraycopy(s.rdtCur, s.rdtPos, buf, 0, n);
		s.rdtPos += n;
		return n;
	}

	/**
	 * Leaves status unfilled and returns 0, whereas the SDK's RDT_Status_Check fills it with the
	 * channel's status.
	 */
	public static int RDT_Status_Check(int index, St_RDT_Status status) {
		Sess s = channels.get(index);
		if (s == null)
			return NO_CHANNEL;
		return 0;
	}
}
