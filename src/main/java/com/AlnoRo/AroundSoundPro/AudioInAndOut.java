/*
 * Records one short block of microphone audio and plays it back on its own thread, which starts as
 * soon as an instance is built. run captures 8 kHz mono 16-bit samples, writes them to a streaming
 * output track, stops both devices and sets the stop flag.
 */
package com.AlnoRo.AroundSoundPro;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

public class AudioInAndOut extends Thread
{
	private boolean stopped = false;

	private AudioInAndOut()
	{
		super();
		// Building an instance is enough to start run, so start must not be called again.
		this.start();
	}

	public void
			run()
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		// Since ix starts at 0, only buffers[0] is used: 160 samples, which is 20 ms at 8000 Hz.
		short[][] buffers = new short[256][160];
		int ix = 0;
		AudioRecord rec = null;
		AudioTrack track = null;
		try
		{
			int N = AudioRecord.getMinBufferSize(8000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			Log.i("run","N = " + Integer.toString(N));
			Log.i("run","N = " + Integer.toString(AudioFormat.CHANNEL_IN_MONO));
			Log.i("run","N = " + Integer.toString(AudioFormat.ENCODING_PCM_16BIT));
			Log.i("run","N = " + Integer.toString(N *10));

			// The recorder gets 100 times the minimum byte size, so a minimum of 640 bytes would
			// become 64000.
			rec = new AudioRecord(MediaRecorder.AudioSource.MIC,8000,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, N*100);
			Log.i("ugh", "Made it past recorder new");

			// Record one buffer from the microphone and play it back
			short[] buffer = buffers[ix++ % buffers.length];
			rec.startRecording();
			// N now holds the samples actually read, which bounds the write; the track takes bytes, at
			// least its minimum.
			N = rec.read(buffer,0,buffer.length);

			track = new AudioTrack(AudioManager.STREAM_MUSIC,8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(N * 2, AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
			track.play();
			track.write(buffer,0,N);

			rec.stop();
			track.stop();
			close();
		}
		catch(Exception e)
		{
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
		}
		finally
		{
			// This release runs even after an exception, and only for objects that were actually
			// created.
			if(rec != null) rec.release();
			if(track != null) track.release();
		}
	}
	private void close()
	{
		 stopped = true;
	}
}
