package com.tutk.IOTC;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the session part of the camera network SDK (a native library in the real app).
 * Each session is one TCP connection to System.getProperty("iotc.host", "127.0.0.1"),
 * Integer.getInteger("iotc.port", 32100). Frames both ways: byte kind, int type, int length,
 * payload (big-endian). Kinds: 1 connect (UID; answer type = 0 or error), 2 login
 * ("user\0password"; answer 0 or -20009), 3 IOCtrl (type = IOCtrl type), 4 video and 5 audio
 * (16-byte frame info + data), 6 RDT bytes, 7 RDT abort (the camera cannot serve the file).
 */
public class IOTCAPIs {
	static final int UNREACHABLE = -31001, REFUSED = -31002, TIMEOUT = -31003, ABORTED = -31004, NO_SESSION = -31005,
			CLOSED = -31006;
	static final Map<Integer, Sess> sessions = new ConcurrentHashMap<Integer, Sess>();
	static final AtomicInteger ids = new AtomicInteger();

	/**
	 * Returns a fixed 0 and ignores udpPort, whereas the SDK's IOTC_Initialize2 initializes the
	 * IOTC module on that UDP port; sessions here work whether or not it was called.
	 */
	public static int IOTC_Initialize2(int udpPort) {
		return 0;
	}

	/**
	 * Returns a fixed 0 and leaves every entry of sessions open, unlike the SDK, where
	 * deinitializing releases the IOTC module's resources.
	 */
	public static int IOTC_DeInitialize() {
		return 0;
	}

	public static int IOTC_Get_SessionID() {
		int sid = ids.getAndIncrement();
		sessions.put(sid, new Sess());
		return sid;
	}

	/** Returns sid, or UNREACHABLE, REFUSED (unknown UID), TIMEOUT or ABORTED. */
	public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
		Sess s = sessions.get(sid);
		if (s == null)
			return NO_SESSION;
		int r = s.connect(uid);
		if (r < 0) {
			sessions.remove(sid);
			s.close();
			return r;
		}
		return sid;
	}

	/** Aborts a connect still pending on sid; a connected session is left alone. */
	public static int IOTC_Connect_Stop_BySID(int sid) {
		Sess s = sessions.get(sid);
		if (s == null)
			return NO_SESSION;
		if (!s.connected)
			s.close();
		return 0;
	}

	public static void IOTC_Session_Close(int sid) {
		Sess s = sessions.remove(sid);
		if (s != null)
			s.close();
	}

	static class Frame {
		final int kind, type;
		final byte[] data;

		Frame(int kind, int type, byte[] data) {
			this.kind = kind;
			this.type = type;
			this.data = data;
		}
	}

	/** One session: its socket, a reader thread and the queues it sorts incoming frames into. */
	static class Sess {
		static final Frame END = new Frame(0, 0, new byte[0]);
		final BlockingQueue<Frame> replies = new LinkedBlockingQueue<Frame>(), ctrl = new LinkedBlockingQueue<Frame>(),
				video = new LinkedBlockingQueue<Frame>(), audio = new LinkedBlockingQueue<Frame>(),
				rdt = new LinkedBlockingQueue<Frame>();
		Socket sock;
		DataOutputStream out;
		volatile boolean connected, gone;
		byte[] rdtCur;
		int rdtPos, frameNo;

		int connect(String uid) {
			try {
				Socket so = new Socket();
				synchronized (this) {
					if (gone)
						return ABORTED;
					sock = so;
				}
				so.connect(new InetSocketAddress(System.getProperty("iotc.host", "127.0.0.1"),
						Integer.getInteger("iotc.port", 32100)), 3000);
				out = new DataOutputStream(new BufferedOutputStream(so.getOutputStream()));
				final DataInputStream in = new DataInputStream(new BufferedInputStream(so.getInputStream()));
				Thread t = new Thread("IOTC reader") {
					public void run() {
						read(in);
					}
				};
				t.setDaemon(true);
				t.start();
				byte[] u = uid.getBytes(StandardCharsets.UTF_8);
				send(1, 0, u, 0, u.length);
				int r = reply(5000, TIMEOUT, CLOSED);
				connected = r == 0;
				return gone ? ABORTED : r;
			} catch (IOException e) {
				return gone ? ABORTED : UNREACHABLE;
			}
		}

		void read(DataInputStream in) {
			try {
				while (true) {
					int kind = in.readByte(), type = in.readInt();
					byte[] d = new byte[in.readInt()];
					in.readFully(d);
					BlockingQueue<Frame> q = kind <= 2 ? replies : kind == 3 ? ctrl : kind == 4 ? video : kind == 5 ? audio : rdt;
					q.add(new Frame(kind, type, d));
					// like the SDK, drop the oldest media frame when nobody reads them
					if ((q == video || q == audio) && q.size() > 50)
						q.poll();
				}
			} catch (IOException e) {
				// remote end closed or local close
			}
			gone = true;
			replies.add(END);
			ctrl.add(END);
			rdt.add(END);
		}

		void send(int kind, int type, byte[] d, int off, int len) throws IOException {
			if (out == null || gone)
				throw new IOException("session closed");
			synchronized (out) {
				out.writeByte(kind);
				out.writeInt(type);
				out.writeInt(len);
				out.write(d, off, len);
				out.flush();
			}
		}

		/** Takes the next frame of q, or null after ms; END stays queued for later calls. */
		Frame poll(BlockingQueue<Frame> q, int ms) {
			try {
				Frame f = q.poll(ms, TimeUnit.MILLISECONDS);
				if (f == END)
					q.add(END);
				return f;
			} catch (InterruptedException e) {
				return null;
			}
		}

		int reply(int ms, int timeout, int closed) {
			Frame f = poll(replies, ms);
			return f == null ? timeout : f == END ? closed : f.type;
		}

		void close() {
			Socket so;
			synchronized (this) {
				gone = true;
				so = sock;
			}
			try {
				if (so != null)
					so.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
