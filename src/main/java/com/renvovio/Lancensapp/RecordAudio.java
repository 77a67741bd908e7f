/*
 * A daemon thread that reads the microphone in 640-byte chunks and sends them with
 * AVAPIs.avSendAudioData to the speak channel of the client selected in MainActivity. init must
 * run before start and makes this recorder current; a newer recorder's init ends this loop.
 * Recording starts and stops to follow parent.talkon.
 */
package com.renvovio.Lancensapp;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tutk.IOTC.AVAPIs;

/** Sends the microphone (PCM 8000 Hz mono 16 bit) on the speaker channel while talk is on. */
public class RecordAudio extends Thread {

	public MainActivity parent;
	private static volatile RecordAudio current;	// older recorders end when a new one starts
	private AudioRecord rec;

	public void init() {
		current = this;
		setDaemon(true);
		int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		try {
			rec = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
			// A recorder that fails to initialize is released and left null, so run only idles.
			if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
				rec.release();
				rec = null;
			}
		} catch (Exception e) {
			rec = null;
		}
	}

	@Override
	public void run() {
		byte[] buf = new byte[640];					// 40 ms of sound
		byte[] frameInfo = new byte[16];
		while (current == this) {
			try {
				// While talk is off or no recorder exists, recording is stopped and the loop
				// checks again every 30 ms.
				if (rec == null || parent.talkon != 1) {
					if (rec != null && rec.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) rec.stop();
					Thread.sleep(30);
					continue;
				}
				if (rec.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) rec.startRecording();
				int n = rec.read(buf, 0, buf.length);
				// The client is looked up on every pass, so changing the selected view redirects
				// talk at once; chunks are dropped while m_speakIndex is negative.
				Client client = MainActivity.m_client[MainActivity.m_currentSelectedView];
				if (n > 0 && client.m_speakIndex >= 0) {
					AVAPIs.avSendAudioData(client.m_speakIndex, buf, n, frameInfo, 16);
				}
				// read() waits for the sound on a device; the short pause keeps the loop from
				// racing where it does not.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		// The recorder is released only after this thread stops being current or is interrupted.
		if (rec != null) rec.release();
	}
}
