package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ScreenTest {

	private void saveActiveProfile(boolean notify, boolean launchBackground) {
		ASProfile profile = new ASProfile(0);
		profile.load(app);
		profile.setNotify(notify);
		profile.setLaunchBackground(launchBackground);
		profile.save(app);
	}

	// Robolectric lists the bind's intent among the started services: startService's has its own key
	private boolean serviceStarted() {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (i.hasExtra("com.AlnoRo.AroundSound.isPro")) return true;
		}
		return false;
	}

	@Test
	public void freshProfileSetsUpTheServiceInTheForegroundAndOpensTheScreen() {
		assertTrue(launch().isFinishing());
		assertTrue(audio.getIsRunning());
		Notification notification = shadowOf(audio).getLastForegroundNotification();
		assertEquals("Around Sound Pro", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Tap to re-launch Around Sound", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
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
		shadowOf(app).clearNextStartedActivities();
		saveActiveProfile(false, false);
		launch();
		assertFalse(serviceStarted());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(AroundSoundActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
