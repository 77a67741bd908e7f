/*
 * A daemon thread that plays the audio chunks in its queue on an AudioTrack. init must run before
 * start: it makes this instance PlayAudio.current, and a later player's init ends this loop. Each
 * pass follows parent.bofangshengyin_on, playing while it is 1 and pausing otherwise.
 */
package com.renvovio.Lancensapp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Plays the camera's PCM audio (8000 Hz mono 16 bit) that decodeAudio queues, while listening is on. */
public class PlayAudio extends Thread {

	public MainActivity parent;
	static volatile PlayAudio current;				// the player decodeAudio feeds; older ones end
	final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>(50);
	private AudioTrack track;

	public void init() {
		current = this;
		setDaemon(true);
		// The buffer is at least 4096 bytes. If the track cannot be set up it stays null, and run
		// then drains the queue without playing.
		int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		try {
			track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096), AudioTrack.MODE_STREAM);
			if (track.getState() != AudioTrack.STATE_INITIALIZED) {
				track.release();
				track = null;
			}
		} catch (Exception e) {
			track = null;
		}
	}

	@Override
	public void run() {
		while (current == this) {
			byte[] b;
			try {
				// The 50 ms poll lets the loop recheck current and the switch even when no audio
				// arrives.
				b = queue.poll(50, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				break;
			}
			if (track == null) continue;
			// While sound is off, the track is paused and flushed so that old audio is not played
			// when sound comes back; chunks taken meanwhile are discarded.
			if (parent.bofangshengyin_on != 1) {
				if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					track.pause();
					track.flush();
				}
				continue;
			}
			if (b == null) continue;
			if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) track.play();
			track.write(b, 0, b.length);
		}
		// The track is released only when this player is no longer current or is interrupted.
		if (track != null) track.release();
	}
}
