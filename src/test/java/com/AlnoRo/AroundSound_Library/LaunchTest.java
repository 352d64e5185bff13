/*
 * Opens the app through LauncherActivity and checks how the Audio service is brought up. A fresh
 * profile gives a foreground service whose notification can't be cleared, and opens the screen
 * with isPro set. With notify off, the service is started by startService and a toast is shown
 * instead. A background launch opens no screen, and a second launch only opens the screen. A
 * device that accepts no recording format still gets a running service, which reports an error.
 */
package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ScreenTest {

	/**
	 * Loads profile 0 first so that only these two flags change and the rest keep their stored or
	 * default values.
	 */
	private void saveActiveProfile(boolean notify, boolean launchBackground) {
		ASProfile profile = new ASProfile(0);
		profile.load(app);
		profile.setNotify(notify);
		profile.setLaunchBackground(launchBackground);
		profile.save(app);
	}

	// Robolectric lists the bind's intent among the started services: startService's has its own key
	private boolean serviceStarted() {
		// Drains the queue of started services and returns on the first intent that carries the
		// isPro extra.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (i.hasExtra("com.AlnoRo.AroundSound.isPro")) return true;
		}
		return false;
	}

	@Test
	public void freshProfileSetsUpTheServiceInTheForegroundAndOpensTheScreen() {
		// The launcher finishes itself once it has started the service and, when asked, the
		// screen.
		assertTrue(launch().isFinishing());
		assertTrue(audio.getIsRunning());
		Notification notification = shadowOf(audio).getLastForegroundNotification();
		assertEquals("Around Sound Pro", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Tap to re-launch Around Sound", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Masking with the flag checks only that FLAG_NO_CLEAR is set, whatever other flags the
		// notification has.
		assertEquals(Notification.FLAG_NO_CLEAR, notification.flags & Notification.FLAG_NO_CLEAR);
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(AroundSoundActivity.class.getName(), screen.getComponent().getClassName());
		assertTrue(screen.getBooleanExtra("com.AlnoRo.AroundSound.isPro", false));
	}

	@Test
	public void withNotifyOffTheServiceIsStartedWithAToast() {
		saveActiveProfile(false, false);
		launch();
		assertTrue(audio.getIsRunning());
		assertNull(shadowOf(audio).getLastForegroundNotification());
		assertTrue(serviceStarted());
		assertTrue(ShadowToast.showedToast("Around Sound Started"));
	}

	@Test
	public void inTheBackgroundNoScreenOpens() {
		saveActiveProfile(true, true);
		assertTrue(launch().isFinishing());
		assertTrue(audio.getIsRunning());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aLaunchWhileTheServiceRunsOpensTheScreenOnly() {
		launch();
		// Forgets the first launch's screen so that the check below sees only what the relaunch
		// started.
		shadowOf(app).clearNextStartedActivities();
		saveActiveProfile(false, false);
		launch();
		// No startService and no toast: the running service is left as it is.
		assertFalse(serviceStarted());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(AroundSoundActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// the first launch's binding holds the service; the relaunch lets its own go
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
	}

	// a device that takes no recording format: no recorder, and no buffer size for the tracks
	@Implements(AudioRecord.class)
	public static class NoRecordingFormat {
		/**
		 * Reporting ERROR_BAD_VALUE for every rate, channel and format leaves the service with no
		 * usable recording format.
		 */
		@Implementation
		protected static int getMinBufferSize(int rate, int channels, int format) {
			return AudioRecord.ERROR_BAD_VALUE;
		}
	}

	@Test
	@Config(shadows = NoRecordingFormat.class)
	public void withoutAudioTheServiceStillStartsAndReportsTheError() throws InterruptedException {
		List<Integer> errors = new ArrayList<>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				errors.add(intent.getIntExtra(Audio.ERROR_CODE, 0));
			}
		}, new IntentFilter(Audio.LEVEL_UPDATE));
		AroundSoundActivity screen = open();
		assertTrue(audio.getIsRunning());
		// 20 is the error code this case is expected to broadcast with LEVEL_UPDATE.
		assertTrue(errors.contains(20));
		screen.findViewById(R.id.but_Start).performClick();
		// The sleep gives the service's threads time to fail; crashes collects anything they throw
		// and must stay empty.
		Thread.sleep(100);
		assertEquals("[]", crashes.toString());
	}
}
