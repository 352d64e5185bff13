/*
 * Clicks each Info button on an opened screen and checks the intent it starts, taking intents from
 * the started-activity queue in click order. Feedback and Share both start a chooser that wraps
 * the real intent in EXTRA_INTENT, and each store button starts a VIEW intent on a market details
 * link.
 */
package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest extends ScreenTest {

	@Test
	public void eachButtonStartsItsIntent() {
		AroundSoundActivity screen = open();
		screen.findViewById(R.id.but_Feedback).performClick();
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The mail text begins with a version line and ends with an empty section for the user's
		// feedback.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Version: 12 true\n"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nYour Feedback:\n\n"));

		screen.findViewById(R.id.but_Share).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals("Share with...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out Around Sound for Android:"));

		// Parallel arrays: the i-th button must open the i-th app's page, so both Pro buttons
		// expect the same page.
		int[] stores = {R.id.but_Pro, R.id.but_Pro2, R.id.but_Trial, R.id.but_SoundAsleep, R.id.but_WaveControl};
		String[] apps = {"AroundSoundPro", "AroundSoundPro", "WaveMultiTaskerTrial", "SoundAsleep", "WaveControl"};
		for (int i = 0; i < stores.length; i++) {
			screen.findViewById(stores[i]).performClick();
			Intent store = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=com.example." + apps[i], store.getDataString());
		}
	}
}
