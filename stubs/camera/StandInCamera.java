package camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the robot camera itself (hardware). It serves the sessions of the IOTC stand-in
 * (stubs/com/tutk/IOTC) over TCP, answers LAN search and takes Wi-Fi settings over UDP, all on
 * the loopback address. Commands and replies use the layout of Datajava2c, encoded here on its
 * own: a 4-byte little-endian type, then little-endian ints; a text is an int length + UTF-8.
 *
 * Program: java camera.StandInCamera [port [uid [user [password [sdFolder]]]]]
 * (defaults: -Diotc.port=32100, -Dcamera.uid=ROBOTCAM000000000001, -Dcamera.user=admin,
 * -Dcamera.password=888888, -Dcamera.sd=camera-sd, -Dlan.search.port=32108, -Dap.port=32109).
 * Type "alarm" to push an alarm event, "quit" to stop.
 */
public class StandInCamera {
	static final String ABOUT = "RC-100_1.0.3";
	static final int REPLY = 0x505;
	static final int[] DEFAULT_SCHEDULE = { 1, 8, 0, 18, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0 };

	final String uid;
	final File sd;
	volatile String user, password, lastWifi;
	volatile int light, recording, power, mode, suctionWeak, allDayOff;
	volatile int[] schedule, lastRobot = new int[5];
	final AtomicLong talkBytes = new AtomicLong();
	final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	ServerSocket server;
	DatagramSocket search, ap;
	volatile boolean running;
	int tick;

	public StandInCamera(String uid, String user, String password, File sd) {
		this.uid = uid;
		this.user = user;
		this.password = password;
		this.sd = sd;
		reset();
	}

	/** Starts on port (0: a free one) with the UDP ports of the system properties. */
	public int start(int port) throws IOException {
		return start(port, Integer.getInteger("lan.search.port", 32108), Integer.getInteger("ap.port", 32109));
	}

	/** Starts the TCP side on port and LAN search / AP setup on UDP (0: free ports); returns the TCP port. */
	public int start(int port, int searchPort, int apPort) throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(lo, port));
		search = new DatagramSocket(new InetSocketAddress(lo, searchPort));
		ap = new DatagramSocket(new InetSocketAddress(lo, apPort));
		running = true;
		daemon("camera accept", new Runnable() {
			public void run() {
				try {
					while (true) {
						Conn c = new Conn(server.accept());
						// a connection accepted while stop() runs is closed, not served
						synchronized (StandInCamera.this) {
							if (!running) {
								c.close();
								break;
							}
							conns.add(c);
						}
						daemon("camera session", c);
					}
				} catch (IOException e) {
					// stopped
				}
			}
		});
		daemon("camera udp search", new Udp(search));
		daemon("camera udp ap", new Udp(ap));
		daemon("camera media", new Runnable() {
			public void run() {
				media();
			}
		});
		return server.getLocalPort();
	}

	public void stop() {
		synchronized (this) {
			running = false;
		}
		try {
			server.close();
		} catch (IOException e) {
			// closing anyway
		}
		search.close();
		ap.close();
		for (Conn c : conns)
			c.close();
	}

	public int getPort() { return server.getLocalPort(); }
	public int getSearchPort() { return search.getLocalPort(); }
	public int getApPort() { return ap.getLocalPort(); }
	public String getUid() { return uid; }
	public String getUser() { return user; }
	public String getPassword() { return password; }
	public int getLight() { return light; }
	public int getRecording() { return recording; }
	public boolean isCardPresent() { return sd.isDirectory(); }
	/** recordtime[0..19] slots (step, start h, m, end h, m) x 4, [20] resolution, [21] motion detection. */
	public int[] getSchedule() { return schedule.clone(); }
	/** Last 4002 ints: command, power-off, suction-weak, 24h-off, hold flag. */
	public int[] getLastRobotCommand() { return lastRobot.clone(); }
	/** Current robot status codes as sent with 0xfa1. */
	public int[] getRobotState() { return robotStatus(); }
	public String getLastWifi() { return lastWifi; }
	public long getTalkBytes() { return talkBytes.get(); }
	public int getSessionCount() { return conns.size(); }
	/** Number of sessions that have the video stream on. */
	public int getStreamingCount() {
		int n = 0;
		for (Conn c : conns)
			n += c.video ? 1 : 0;
		return n;
	}

	/** Pushes an alarm event (2001 + UID) to every logged-in session. */
	public void pushAlarm() {
		byte[] u = uid.getBytes(StandardCharsets.UTF_8);
		ByteBuffer b = le(8 + u.length).putInt(2001).putInt(u.length).put(u);
		for (Conn c : conns)
			if (c.logged)
				c.reply(b.array());
	}

	void reset() {
		light = 0;
		recording = 0;
		schedule = DEFAULT_SCHEDULE.clone();
		power = 1;
		mode = 8;
		suctionWeak = 0;
		allDayOff = 0;
	}

	int state() {
		return light * 10 + (isCardPresent() ? recording : 2);
	}

	int[] robotStatus() {
		return power == 0 ? new int[] { 2 } : new int[] { 1, mode, suctionWeak == 1 ? 13 : 14, allDayOff == 1 ? 15 : 16 };
	}

	/** Applies a 4002 command and returns the status codes it changes. */
	int[] robot(int[] c) {
		lastRobot = c;
		switch (c[0]) {
		case 1:
			power = 1 - power;
			return new int[] { power == 1 ? 1 : 2 };
		case 3: case 4: case 8: case 9:
			mode = c[0] == 3 ? 8 : c[0] == 4 ? 9 : c[0] == 8 ? 10 : 11;
			return new int[] { mode };
		case 11:
			suctionWeak = 1 - suctionWeak;
			return new int[] { suctionWeak == 1 ? 13 : 14 };
		case 12:
			allDayOff = 1 - allDayOff;
			return new int[] { allDayOff == 1 ? 15 : 16 };
		default:
			return new int[0];
		}
	}

	/** Files on the SD card, sorted by name. */
	List<String> files() {
		List<String> l = new ArrayList<String>();
		File[] fs = sd.listFiles();
		if (fs != null)
			for (File f : fs)
				if (f.isFile())
					l.add(f.getName());
		java.util.Collections.sort(l);
		return l;
	}

	/** A plain file name on the card, or null. */
	File file(String name) {
		File f = new File(sd, name);
		return name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile() ? null : f;
	}

	// Sends ~5 JPEG frames and ~16 audio frames (1024 bytes, 8000 Hz) a second to the sessions that want them.
	void media() {
		double phase = 0;
		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			tick++;
			// 16-byte frame info ([2] = 1 on a key frame: the first after start, then every 10th)
			// + a complete JPEG; VideoThread posts "loading done" [8] for the frames that follow a key frame
			byte[] jpeg = getStreamingCount() > 0 ? jpeg() : null, key = null, plain = null;
			if (jpeg != null) {
				plain = new byte[16 + jpeg.length];
				System.arraycopy(jpeg, 0, plain, 16, jpeg.length);
				key = plain.clone();
				key[2] = 1;
			}
			byte[][] pcm = new byte[3][16 + 1024];
			for (byte[] p : pcm) {
				ByteBuffer b = ByteBuffer.wrap(p, 16, 1024).order(ByteOrder.LITTLE_ENDIAN);
				for (int i = 0; i < 512; i++, phase += 2 * Math.PI * 440 / 8000)
					b.putShort((short) (600 * Math.sin(phase)));
			}
			for (Conn c : conns) {
				if (c.video && jpeg != null)
					c.send(4, 0, c.frames++ % 10 == 0 ? key : plain);
				if (c.audio)
					for (byte[] p : pcm)
						c.send(5, 0, p);
			}
		}
	}

	// A 320x240 JPEG with a moving bar, bright while the light is on, a red dot while recording.
	byte[] jpeg() {
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(light == 1 ? new Color(200, 200, 170) : new Color(30, 50, 80));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.ORANGE);
		g.fillRect(tick * 8 % 320, 0, 20, 240);
		g.setColor(recording == 1 ? Color.RED : Color.GRAY);
		g.fillOval(290, 10, 20, 20);
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", b);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return b.toByteArray();
	}

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	static byte[] ints(int type, int... v) {
		ByteBuffer b = le(4 + 4 * v.length).putInt(type);
		for (int i : v)
			b.putInt(i);
		return b.array();
	}

	/** [type, count, last, (length, UTF-8)...] */
	static byte[] texts(int type, int last, List<String> l) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(ints(type, l.size(), last), 0, 12);
		for (String s : l) {
			byte[] t = s.getBytes(StandardCharsets.UTF_8);
			o.write(le(4).putInt(t.length).array(), 0, 4);
			o.write(t, 0, t.length);
		}
		return o.toByteArray();
	}

	static int get(byte[] d, int off) {
		return off + 4 <= d.length ? ByteBuffer.wrap(d, off, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
	}

	static String text(byte[] d, int off) {
		int n = Math.min(Math.max(get(d, off), 0), Math.max(d.length - off - 4, 0));
		return new String(d, off + 4, n, StandardCharsets.UTF_8);
	}

	static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** Answers "SEARCH" with "UID:<uid>" (search socket) or keeps a Wi-Fi setting and answers "OK" (AP socket). */
	class Udp implements Runnable {
		final DatagramSocket s;

		Udp(DatagramSocket s) {
			this.s = s;
		}

		public void run() {
			byte[] buf = new byte[1024];
			try {
				while (running) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					s.receive(p);
					String t = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
					String a;
					if (s == search) {
						if (!t.trim().equals("SEARCH"))
							continue;
						a = "UID:" + uid;
					} else {
						lastWifi = t;
						a = "OK";
					}
					byte[] d = a.getBytes(StandardCharsets.UTF_8);
					s.send(new DatagramPacket(d, d.length, p.getSocketAddress()));
				}
			} catch (IOException e) {
				// stopped
			}
		}
	}

	/** One session of the IOTC stand-in: frames of byte kind, int type, int length, payload. */
	class Conn implements Runnable {
		final Socket sock;
		final DataOutputStream out;
		volatile boolean logged, video, audio, talk, stopDownload;
		volatile int frames;

		Conn(Socket sock) throws IOException {
			this.sock = sock;
			out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
				boolean known = false;
				while (true) {
					int kind = in.readByte(), type = in.readInt();
					byte[] d = new byte[in.readInt()];
					in.readFully(d);
					if (kind == 1) {
						known = uid.equals(new String(d, StandardCharsets.UTF_8));
						send(1, known ? 0 : -31002, new byte[0]);	// the IOTC stand-in's REFUSED
						if (!known)
							break;
					} else if (kind == 2 && known) {
						String[] up = new String(d, StandardCharsets.UTF_8).split("\0", -1);
						logged = up.length == 2 && up[0].equals(user) && up[1].equals(password);
						send(2, logged ? 0 : -20009, new byte[0]);
					} else if (!logged) {
						continue;
					} else if (kind == 3) {
						ioctrl(type, d);
					} else if (kind == 5 && talk) {
						talkBytes.addAndGet(d.length - 16);
					} else if (kind == 6 && get(d, 0) == 1000) {
						download(text(d, 4));
					}
				}
			} catch (IOException e) {
				// the app closed the session
			}
			close();
		}

		void ioctrl(int type, byte[] d) {
			if (type == 0x01ff || type == 0x02ff) {
				frames = 0;
				video = type == 0x01ff;
			}
			else if (type == 0x300 || type == 0x301)
				audio = type == 0x300;
			else if (type == 0x350 || type == 0x351)
				talk = type == 0x350;
			else if (type == 0x504)
				command(get(d, 0), d);
		}

		void command(int t, byte[] d) {
			switch (t) {
			case 1:
				recording = get(d, 4) != 0 && isCardPresent() ? 1 : 0;
				reply(ints(114, state()));
				break;
			case 3:
				light = get(d, 4) != 0 ? 1 : 0;
				reply(ints(114, state()));
				break;
			case 7:
				reset();
				break;
			case 8:
				reply(ints(0xcd, files().size()));
				break;
			case 9:
				reply(ints(0x9e, schedule));
				break;
			case 10: {
				// batches that fit the app's 1000-byte receive buffer, the last one flagged
				List<String> all = files(), batch = new ArrayList<String>();
				int size = 12;
				for (int i = 0; i < all.size(); i++) {
					int n = 4 + all.get(i).getBytes(StandardCharsets.UTF_8).length;
					if (size + n > 1000) {
						reply(texts(0xcb, 0, batch));
						batch.clear();
						size = 12;
					}
					batch.add(all.get(i));
					size += n;
				}
				reply(texts(0xcb, 1, batch));
				break;
			}
			case 11: {
				File f = file(text(d, 4));
				if (f != null)
					f.delete();
				reply(ints(0xca, files().size()));
				break;
			}
			case 677: {
				int[] s = new int[22];
				for (int i = 0; i < 21; i++)
					s[i] = get(d, 4 + 4 * i);
				s[21] = get(d, 88);
				schedule = s;
				break;
			}
			case 2000: {
				String[] p = text(d, 4).split("/", -1);
				boolean ok = p.length == 4 && p[0].equals(user) && p[1].equals(password) && !p[3].isEmpty();
				if (ok) {
					user = p[2];
					password = p[3];
				}
				reply(ints(2003, ok ? 0 : -1));
				break;
			}
			case 2002:
				stopDownload = true;
				break;
			case 3000:
				reply(texts(0xbb8, 1, Arrays.asList(ABOUT)));
				break;
			case 4002:
			case 4003: {
				int[] codes = t == 4003 ? robotStatus()
						: robot(new int[] { get(d, 4), get(d, 8), get(d, 12), get(d, 16), get(d, 20) });
				if (codes.length > 0)
					reply(ints(0xfa1, concat(codes.length, codes)));
				reply(ints(114, state()));
				break;
			}
			default:
				break;	// 5 (time) and unknown types need no answer
			}
		}

		// RDT: a 100-byte answer [1001, size], then the file in chunks until done or 2002.
		void download(String name) {
			final File f = file(name);
			if (f == null) {
				send(7, 0, new byte[0]);
				return;
			}
			byte[] head = new byte[100];
			System.arraycopy(ints(1001, (int) f.length()), 0, head, 0, 8);
			send(6, 0, head);
			stopDownload = false;
			daemon("camera download", new Runnable() {
				public void run() {
					byte[] b = new byte[8192];
					try (InputStream in = new FileInputStream(f)) {
						int n;
						while (!stopDownload && running && (n = in.read(b)) > 0) {
							send(6, 0, Arrays.copyOf(b, n));
							Thread.sleep(5);
						}
					} catch (Exception e) {
						// card or session gone
					}
				}
			});
		}

		void reply(byte[] msg) {
			send(3, REPLY, msg);
		}

		void send(int kind, int type, byte[] d) {
			try {
				synchronized (this) {
					out.writeByte(kind);
					out.writeInt(type);
					out.writeInt(d.length);
					out.write(d);
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			conns.remove(this);
			video = audio = talk = false;
			stopDownload = true;
			try {
				sock.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	static int[] concat(int first, int[] rest) {
		int[] r = new int[rest.length + 1];
		r[0] = first;
		System.arraycopy(rest, 0, r, 1, rest.length);
		return r;
	}

	public static void main(String[] a) throws Exception {
		int port = a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("iotc.port", 32100);
		String uid = a.length > 1 ? a[1] : System.getProperty("camera.uid", "ROBOTCAM000000000001");
		String user = a.length > 2 ? a[2] : System.getProperty("camera.user", "admin");
		String pass = a.length > 3 ? a[3] : System.getProperty("camera.password", "888888");
		File sd = new File(a.length > 4 ? a[4] : System.getProperty("camera.sd", "camera-sd"));
		StandInCamera c = new StandInCamera(uid, user, pass, sd);
		if (sd.mkdirs())
			try (FileOutputStream o = new FileOutputStream(new File(sd, "20240101_120000.jpg"))) {
				o.write(c.jpeg());
			}
		c.start(port);
		System.out.println("camera " + uid + " (" + user + ") on tcp " + c.getPort() + ", search udp " + c.getSearchPort()
				+ ", ap udp " + c.getApPort() + ", sd " + sd.getAbsolutePath() + "; type alarm or quit");
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = r.readLine()) != null;) {
			if (line.trim().equals("alarm"))
				c.pushAlarm();
			else if (line.trim().equals("quit")) {
				c.stop();
				return;
			}
		}
		Thread.currentThread().join();	// no input: run until killed
	}
}
