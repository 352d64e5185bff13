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

/** The tests play Locale/Tasker's part: they open the plug-in's editor and fire its settings. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest extends ScreenTest {

	static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

	private EditActivity edit() {
		return Robolectric.buildActivity(EditActivity.class, new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")).setup().get();
	}

	@Test
	public void theEditorReturnsTheChosenProfileAndAction() {
		EditActivity edit = edit();
		edit.findViewById(R.id.cbProfile).performClick();
		((Spinner) edit.findViewById(R.id.spinPluginProfile)).setSelection(2);
		idle();
		edit.findViewById(R.id.cbStop).performClick();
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
		assertEquals("Set Profile 3\nStart Listening", result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB"));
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
		app.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtra(BUNDLE, bundle));
		idle();
	}

	@Test
	public void firedSettingsChangeTheProfileAndStartAndStopListening() {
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
		waitFor(() -> reads.get() > before);

		Bundle stop = new Bundle();
		stop.putBoolean("AROUND_SOUND_STOP", true);
		fire(stop);
		assertEquals(3, screen.profileNum);
		assertTrue(screen.findViewById(R.id.but_Start).isEnabled());
		assertTrue(audio.getStopped());
	}
}
