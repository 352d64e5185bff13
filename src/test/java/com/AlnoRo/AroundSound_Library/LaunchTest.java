package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ScreenTest {

	@Test
	public void freshProfileSetsUpTheServiceInTheForegroundAndOpensTheScreen() {
		launch();
		assertTrue(audio.getIsRunning());
		assertNotNull(shadowOf(audio).getLastForegroundNotification());
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(AroundSoundActivity.class.getName(), screen.getComponent().getClassName());
		assertTrue(screen.getBooleanExtra("com.AlnoRo.AroundSound.isPro", false));
	}
}
