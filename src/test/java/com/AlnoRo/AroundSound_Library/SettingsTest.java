/*
 * Robolectric tests that drive the settings screen the way a person would, by dragging seek bars,
 * ticking boxes, choosing a player and picking profiles, then check the views, the activity's
 * fields and the Audio service together. Saved profiles are checked by activating them again, and
 * the chosen media player by making the service hear a loud sound and reading which component gets
 * the play/pause key. Power and headset broadcasts are sent to check that the screen exits only
 * when its box is ticked, and a saved auto-launch is checked by reopening the screen.
 */
package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTest {

	/**
	 * Made-up player whose receiver is offered for ACTION_MEDIA_BUTTON by choosePlayer and
	 * expected back from keyTarget.
	 */
	static final ComponentName PLAYER = new ComponentName("com.example.player", "com.example.player.MediaReceiver");

	AroundSoundActivity screen;

	// as a person moves a seek bar and lets it go
	private void drag(int id, int to) {
		SeekBar bar = (SeekBar) screen.findViewById(id);
		// setProgress alone only reaches onProgressChanged, which updates the label; the service
		// takes the value in onStopTrackingTouch, so the release is called by hand.
		bar.setProgress(to);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	private void selectProfile(int n) {
		((Spinner) screen.findViewById(R.id.spinProfile)).setSelection(n);
		idle();
	}

	private AudioManager audioManager() {
		return app.getSystemService(AudioManager.class);
	}

	// a player with a media-button receiver, chosen in the dialog
	private void choosePlayer() {
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.packageName = PLAYER.getPackageName();
		player.activityInfo.name = PLAYER.getClassName();
		player.activityInfo.nonLocalizedLabel = "Player";
		player.activityInfo.applicationInfo = new ApplicationInfo();
		player.activityInfo.applicationInfo.packageName = PLAYER.getPackageName();
		// Without a resolvable media-button receiver the dialog would have no item to click.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), player);
		click(R.id.but_SelectApp);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	// where the service sends the play/pause key when a loud sound comes
	private ComponentName keyTarget() {
		// Music is reported as playing, and old broadcasts are cleared, so the only media keys
		// counted are the ones this loud sound sends.
		shadowOf(audioManager()).setIsMusicActive(true);
		shadowOf(app).clearBroadcastIntents();
		loud = 128;
		click(R.id.but_Start);
		// The sound level 128 passes the threshold; two media-key broadcasts mark that the service
		// acted.
		waitFor(() -> mediaKeys().size() == 2);
		click(R.id.but_Stop);
		// The level is put back so later listening in the same test does not fire again.
		loud = 0;
		// The first key's component is null when no player is chosen, so the key goes to no
		// particular app.
		return mediaKeys().get(0).getComponent();
	}

	// the profile's settings in the views, the fields and the service
	private void assertShows(int trigger, int timeout, int callVolume, int boost, int sensitivity, int minCount, String target) {
		// Each setting is read from both the screen and the service, so a profile that only
		// updates one of them fails.
		assertEquals(trigger, screen.soundMeter.getProgress());
		assertEquals(trigger, screen.mAudio.getTriggerLevel());
		assertEquals(" " + timeout + " s", text(R.id.txtTimeoutDurNum));
		assertEquals(timeout, screen.timeout_duration);
		assertEquals(callVolume, audioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		assertEquals(boost, screen.mAudio.volumeBoost_mB);
		assertEquals(" " + sensitivity, text(R.id.txtSensitivityNum));
		assertEquals(minCount, screen.mAudio.getMinOverThreshCount());
		assertEquals("Current: " + target, text(R.id.txtTargetAppName));
	}

	@Test
	public void eachProfileKeepsItsSettings() {
		screen = open();
		drag(R.id.soundMeter, 70);
		drag(R.id.seekTimeout, 12);
		drag(R.id.seekVolume, 5);
		drag(R.id.seekSensitivity, 8);
		click(R.id.cbLaunchBackground);
		choosePlayer();
		selectProfile(2);
		click(R.id.but_Save);

		selectProfile(0);
		click(R.id.but_Activate);
		// volume 8 over a call stream of 7 steps: the last step becomes an equalizer boost
		assertShows(90, 7, 7, 100, 5, 50, "Default");
		assertNull(keyTarget());

		selectProfile(2);
		click(R.id.but_Activate);
		// Volume 5 fits in the 7 call-stream steps, so no boost is added.
		assertShows(70, 12, 5, 0, 8, 21, "Player");
		assertEquals(PLAYER, keyTarget());
		assertTrue(((CheckBox) screen.findViewById(R.id.cbLaunchBackground)).isChecked());

		// the next launch, with the service not yet running, reads profile 2: in the background
		createService();
		shadowOf(app).clearNextStartedActivities();
		launch();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void seekBarLabelsFollowAndTheServiceTakesTheValueOnRelease() {
		screen = open();
		drag(R.id.seekSensitivity, 3);
		assertEquals(" 3", text(R.id.txtSensitivityNum));
		drag(R.id.seekSensitivity, 5);
		// The count is checked in the service and in the activity's field, which both take it on
		// release.
		assertEquals(51, screen.mAudio.getMinOverThreshCount());
		assertEquals(51, screen.minOverThreshCount);

		drag(R.id.seekVolume, 10);
		assertEquals(" 10", text(R.id.txtTimeoutVolNum));
		// Volume 10 is 3 steps over the 7 call-stream steps, and each extra step is 100 mB: 3 ×
		// 100 = 300.
		assertEquals(300, screen.mAudio.volumeBoost_mB);
	}

	@Test
	public void theChosenPlayerGetsTheKeyUntilCleared() {
		screen = open();
		choosePlayer();
		assertEquals("Current: Player", text(R.id.txtTargetAppName));
		assertEquals(PLAYER, keyTarget());
		click(R.id.but_ClearApp);
		assertEquals("Current: Default", text(R.id.txtTargetAppName));
		assertNull(keyTarget());
	}

	private void assertExits(Intent event, boolean exits) {
		app.sendBroadcast(event);
		idle();
		assertEquals(exits, screen.isFinishing());
	}

	@Test
	public void powerDisconnectedExitsOnlyWithPowerExit() {
		screen = open();
		// The box starts ticked, so this first click clears it and the broadcast is ignored.
		click(R.id.cbPowerExit);
		assertExits(new Intent(Intent.ACTION_POWER_DISCONNECTED), false);
		click(R.id.cbPowerExit);
		assertExits(new Intent(Intent.ACTION_POWER_DISCONNECTED), true);
		// Exiting also stops the service, takes it out of the foreground and stops it through the
		// context.
		assertTrue(audio.getStopped());
		assertTrue(shadowOf(audio).isForegroundStopped());
		assertEquals(Audio.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void unpluggedHeadphonesExitOnlyWithHeadphonesExit() {
		Intent unplugged = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0);
		screen = open();
		click(R.id.cbHeadphonesExit);
		assertExits(unplugged, false);
		click(R.id.cbHeadphonesExit);
		// State 1 means plugged in, which never exits even with the box ticked.
		assertExits(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1), false);
		assertExits(unplugged, true);
	}

	@Test
	public void autoLaunchStartsListeningWhenTheScreenOpens() {
		screen = open();
		CheckBox background = (CheckBox) screen.findViewById(R.id.cbLaunchBackground);
		click(R.id.cbLaunchBackground);
		click(R.id.cbAutoLaunch);
		// Ticking auto-launch clears background launch, in the view and in the field.
		assertFalse(background.isChecked());
		assertFalse(screen.launchBackground);
		click(R.id.but_Save);

		screen = open();
		// With auto-launch saved, the reopened screen is already listening, so Start is off and
		// the read count keeps growing.
		assertFalse(screen.findViewById(R.id.but_Start).isEnabled());
		int before = reads.get();
		waitFor(() -> reads.get() > before);
	}
}
