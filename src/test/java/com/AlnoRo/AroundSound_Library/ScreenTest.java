package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.AlnoRo.AroundSoundPro.LauncherActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Plays Android's part where Robolectric doesn't: the bound Audio service is created here and its
 * binder handed to every bindService, as Android would.
 */
abstract class ScreenTest {

	Application app;
	Audio audio;
	// each buffer from the microphone: its first `loud` samples far over the trigger, the rest quiet
	volatile int loud = 0;
	final AtomicInteger reads = new AtomicInteger();
	// what the service's threads throw: on a device it would end the app
	final List<Throwable> crashes = new CopyOnWriteArrayList<>();

	@Before
	public void createService() {
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) data[offset + i] = (short) (i < loud ? 20000 : 100);
				reads.incrementAndGet();
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		app = RuntimeEnvironment.getApplication();
		audio = Robolectric.buildService(Audio.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Audio.class), audio.onBind(null));
	}

	@After
	public void stopListening() {
		audio.stop();
	}

	LauncherActivity launch() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		idle();
		return launcher;
	}

	// the app as a person opens it: the launcher, then the screen that it starts
	AroundSoundActivity open() {
		launch();
		AroundSoundActivity screen = Robolectric.buildActivity(AroundSoundActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		idle();
		return screen;
	}

	// the service sends them from its own thread: a read that meets a send is made again
	List<Intent> mediaKeys() {
		try {
			List<Intent> keys = new ArrayList<>();
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				if (i != null && Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())) keys.add(i);
			}
			return keys;
		} catch (ConcurrentModificationException e) {
			return mediaKeys();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the service works on its own threads: wait for what they send to the screen
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}
}
