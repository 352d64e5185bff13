/*
 * Tests the plug-in side of the app in two halves. First, EditActivity, opened with an edit intent
 * that may carry a saved bundle, must return a bundle and a blurb that describe the chosen profile
 * and action. Second, a fire broadcast with such a bundle must reach the open screen, change its
 * profile and press Start or Stop. The editor tests also check that Start and Stop exclude each
 * other, that a saved bundle or a recreation keeps the choices, and that cancelling returns
 * nothing.
 */
package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The tests play Locale/Tasker's part: they open the plug-in's editor and fire its settings. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest extends ScreenTest {

	static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
	static final String BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

	private ActivityController<EditActivity> editor(Bundle saved) {
		// setup takes the editor through create, start and resume; a null saved bundle stands for
		// a new setting.
		return Robolectric.buildActivity(EditActivity.class, new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").putExtra(BUNDLE, saved)).setup();
	}

	private EditActivity edit() {
		return editor(null).get();
	}

	@Test
	public void theEditorReturnsTheChosenProfileAndAction() {
		EditActivity edit = edit();
		// The profile box enables the spinner, which the rotation test later checks is still
		// enabled.
		edit.findViewById(R.id.cbProfile).performClick();
		((Spinner) edit.findViewById(R.id.spinPluginProfile)).setSelection(2);
		// idle runs pending main-looper work, so the selection is handled before the next clicks.
		idle();
		edit.findViewById(R.id.cbStop).performClick();
		// Checking Start after Stop unchecks Stop, so a setting carries one action.
		edit.findViewById(R.id.cbStart).performClick();
		assertFalse(((android.widget.CheckBox) edit.findViewById(R.id.cbStop)).isChecked());
		edit.findViewById(R.id.button_save).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		Intent result = shadowOf(edit).getResultIntent();
		Bundle bundle = result.getBundleExtra(BUNDLE);
		assertTrue(bundle.getBoolean("AROUND_SOUND_CHANGE_PROFILE"));
		assertEquals(2, bundle.getInt("AROUND_SOUND_PROFILE_NUM"));
		assertTrue(bundle.getBoolean("AROUND_SOUND_START"));
		assertFalse(bundle.getBoolean("AROUND_SOUND_STOP"));
		// The blurb counts profiles from 1, so position 2 reads Profile 3.
		assertEquals("Set Profile 3\nStart Listening", result.getStringExtra(BLURB));
	}

	private String saveBlurb(EditActivity edit) {
		idle();
		edit.findViewById(R.id.button_save).performClick();
		return shadowOf(edit).getResultIntent().getStringExtra(BLURB);
	}

	@Test
	public void theEditorKeepsTheChoicesOfASavedSettingAndAcrossARotation() {
		Bundle saved = new Bundle();
		saved.putBoolean("AROUND_SOUND_CHANGE_PROFILE", true);
		saved.putInt("AROUND_SOUND_PROFILE_NUM", 3);
		saved.putBoolean("AROUND_SOUND_STOP", true);
		// A saved profile 3 with Stop comes back unchanged as Profile 4, Stop Listening.
		assertEquals("Set Profile 4\nStop Listening", saveBlurb(editor(saved).get()));

		ActivityController<EditActivity> rotated = editor(null);
		rotated.get().findViewById(R.id.cbProfile).performClick();
		((Spinner) rotated.get().findViewById(R.id.spinPluginProfile)).setSelection(2);
		rotated.get().findViewById(R.id.cbStart).performClick();
		idle();
		// recreate plays a rotation: the activity is destroyed and rebuilt from its saved state,
		// and the choices must survive.
		rotated.recreate();
		assertTrue(rotated.get().findViewById(R.id.spinPluginProfile).isEnabled());
		assertEquals("Set Profile 3\nStart Listening", saveBlurb(rotated.get()));
	}

	@Test
	public void cancelReturnsNoBundle() {
		EditActivity edit = edit();
		edit.findViewById(R.id.cbStart).performClick();
		edit.findViewById(R.id.button_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
		assertNull(shadowOf(edit).getResultIntent());
	}

	private void fire(Bundle bundle) {
		// The broadcast is sent as the plug-in host would send it; idle delivers it on the main
		// looper before the checks.
		app.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtra(BUNDLE, bundle));
		idle();
	}

	@Test
	public void firedSettingsChangeTheProfileAndStartAndStopListening() {
		// Profile 3 gets trigger 60, so switching to it can be seen in Audio's trigger level.
		ASProfile profile = new ASProfile(3);
		profile.load(app);
		profile.setTrigger(60);
		profile.save(app);
		AroundSoundActivity screen = open();

		Bundle start = new Bundle();
		start.putBoolean("AROUND_SOUND_CHANGE_PROFILE", true);
		start.putInt("AROUND_SOUND_PROFILE_NUM", 3);
		start.putBoolean("AROUND_SOUND_START", true);
		fire(start);
		assertEquals(3, screen.profileNum);
		assertEquals(60, screen.mAudio.getTriggerLevel());
		assertEquals(3, ((Spinner) screen.findViewById(R.id.spinProfile)).getSelectedItemPosition());
		assertFalse(screen.findViewById(R.id.but_Start).isEnabled());
		int before = reads.get();
		// Rising read counts show that the microphone loop really began.
		waitFor(() -> reads.get() > before);

		Bundle stop = new Bundle();
		// This bundle has no change flag, so the profile stays 3 and only Stop is pressed.
		stop.putBoolean("AROUND_SOUND_STOP", true);
		fire(stop);
		assertEquals(3, screen.profileNum);
		assertTrue(screen.findViewById(R.id.but_Start).isEnabled());
		assertTrue(audio.getStopped());
	}
}
