/*
 * Encodes outgoing commands into a byte buffer and decodes incoming replies from one, all through
 * a single switch in changeData keyed by the type the caller passes. The little-endian helpers
 * put/get and putText/getText do the byte work. Decoded ints land in the caller's array. Texts
 * from cases 10233 and 2500 go into a per-thread map that getStringData reads afterwards, so a
 * thread calls changeData first and only ever reads its own results. Encoding cases return the
 * byte count to send; decoding cases return a count, a value or -1.
 */
package com.renvovio.Lancensapp;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The app's codec for the camera protocol. Every message starts with its type as a 4-byte
 * little-endian int; the fields follow as little-endian ints, and a text is an int length
 * followed by its UTF-8 bytes.
 *
 * Commands (encode, returns the size to send): 1 record / 3 light [mark]; 5 time [date, time];
 * 7, 8, 9, 10, 2002, 3000 [type only]; 11 delete, 2000 password, 1000 RDT file request [text];
 * 677 schedule [recordtime[0..20], mark]; 4002 robot [ints[0..4]] and 4003 state [type only]
 * are fixed 26-byte packets, so they return 0 (run() takes 0 as "delivered").
 * Replies (decode): 20000 gives the message type; 2001 event [text]; 0x9e schedule [22 ints];
 * 0xcd / 0xca file count [count]; 114 state [state]; 0xcb names and 0xbb8 about [count, last,
 * texts]; 0xfa1 robot status [count, codes]; 2003 password answer [0 ok / -1 refused];
 * RDT answer 1001 [size].
 */
public class Datajava2c {

	/** Password answer type: not 2001, which the run loop takes for an event. */
	static final int PASSWORD_ANSWER = 2003;

	// Strings of the last decode. Each Client thread decodes and reads its own.
	private static final ThreadLocal<HashMap<Integer, String>> strings = new ThreadLocal<HashMap<Integer, String>>() {
		// Each thread gets its own map, so two Client threads decoding at the same time never
		// clear or overwrite each other's texts.
		@Override
		protected HashMap<Integer, String> initialValue() {
			return new HashMap<Integer, String>();
		}
	};

	/**
	 * Encoding writes through put, which has no bounds check, so a buffer too short for the type
	 * throws ArrayIndexOutOfBoundsException. Decoding reads through get, which yields 0 past the
	 * end. For example, type 5 with ints {a, b} fills bytes 0..11 and returns 12.
	 */
	public static int changeData(int type, byte[] buf, String text, int[] ints, int mark)
	{
		switch (type) {
		case 1:
		case 3:
			put(buf, 0, type);
			put(buf, 4, mark);
			return 8;
		case 5:
			put(buf, 0, type);
			put(buf, 4, ints[0]);
			put(buf, 8, ints[1]);
			return 12;
		case 7:
		case 8:
		case 9:
		case 10:
		case 2002:
		case 3000:
			put(buf, 0, type);
			return 4;
		case 11:
		case 1000:
		case 2000:
			put(buf, 0, type);
			return 4 + putText(buf, 4, text);
		case 677:
			put(buf, 0, type);
			// 21 ints fill offsets 4..87 and mark goes at 88, so the message is 4 + 84 + 4 = 92
			// bytes.
			for (int i = 0; i < 21; i++)
				put(buf, 4 + 4 * i, ints[i]);
			put(buf, 88, mark);
			return 92;
		case 4002:
			put(buf, 0, type);
			for (int i = 0; i < 5; i++)
				put(buf, 4 + 4 * i, ints[i]);
			// 24 bytes are written here, but 0 is still returned.
			return 0;
		case 4003:
			put(buf, 0, type);
			return 0;

		case 20000:
			// Reads only the leading type field, with no further checks; the caller uses it to
			// choose the case for the next call.
			return get(buf, 0);
		case 100:
			ints[0] = get(buf, 4);
			return ints[0];
		case 114:
			return get(buf, 4);
		case 10177:
			for (int i = 0; i < 22; i++)
				ints[i] = get(buf, 4 + 4 * i);
			return 22;
		case 10233: {
			HashMap<Integer, String> s = strings.get();
			// Clearing first means an index beyond this reply's names gives "" from getStringData
			// rather than a name from an earlier decode; it also drops the uid stored under key
			// 10000.
			s.clear();
			int count = get(buf, 4);
			ints[0] = get(buf, 8);
			int off = 12, n = 0;
			// Stops at count, at the end of buf, or at a negative or overlong length, and returns
			// how many texts were actually read. For example, count 3 with only two complete texts
			// in buf returns 2.
			while (n < count && off + 4 <= buf.length) {
				int len = get(buf, off);
				if (len < 0 || off + 4 + len > buf.length)
					break;
				s.put(n++, new String(buf, off + 4, len, StandardCharsets.UTF_8));
				off += 4 + len;
			}
			return n;
		}
		case 4001: {
			// The count is clamped to 0..min(ints.length, buf.length/4 - 2). A 40-byte buf allows
			// at most 8 codes after the two header ints, and a negative count gives 0.
			int count = Math.min(Math.max(get(buf, 4), 0), Math.min(ints.length, buf.length / 4 - 2));
			for (int i = 0; i < count; i++)
				ints[i] = get(buf, 8 + 4 * i);
			return count;
		}
		case 2001:
			// Returns 0 only when the type field is 2003 and the following int is 0; anything else
			// gives -1.
			return get(buf, 0) == PASSWORD_ANSWER && get(buf, 4) == 0 ? 0 : -1;
		case 2500: {
			String uid = getText(buf, 4);
			// Key 10000 sits outside the 0..n-1 indexes used by case 10233, so both kinds of text
			// can share the map.
			strings.get().put(10000, uid);
			return uid.length();
		}
		case 1001:
			// A buffer whose type field is not 1001 gives -1; otherwise the size that follows is
			// returned.
			return get(buf, 0) == 1001 ? get(buf, 4) : -1;
		default:
			return -1;
		}
	}

	public static String getStringData(int i)
	{
		// An index never filled gives "", never null.
		String s = strings.get().get(i);
		return s == null ? "" : s;
	}

	private static void put(byte[] b, int off, int v)
	{
		// The lowest byte comes first, so 0x01020304 is stored as 04 03 02 01.
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	private static int get(byte[] b, int off)
	{
		// With fewer than 4 bytes left this returns 0 instead of throwing, so short replies decode
		// their missing fields as zeros.
		if (off + 4 > b.length)
			return 0;
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	// Writes a length and the UTF-8 bytes of t (cut to what fits) and returns the bytes written.
	private static int putText(byte[] b, int off, String t)
	{
		byte[] s = t.getBytes(StandardCharsets.UTF_8);
		// The text is cut by bytes, not by characters, so that length plus bytes fit in the
		// buffer; the stored length is the cut length.
		int n = Math.min(s.length, b.length - off - 4);
		put(b, off, n);
		System.arraycopy(s, 0, b, off + 4, n);
		return 4 + n;
	}

	private static String getText(byte[] b, int off)
	{
		// The length is clamped to the bytes left after the length field, and a negative or zero
		// length gives "".
		int n = Math.min(Math.max(get(b, off), 0), b.length - off - 4);
		return n <= 0 ? "" : new String(b, off + 4, n, StandardCharsets.UTF_8);
	}
}
