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

	static final ComponentName PLAYER = new ComponentName("com.example.player", "com.example.player.MediaReceiver");

	AroundSoundActivity screen;

	// as a person moves a seek bar and lets it go
	private void drag(int id, int to) {
		SeekBar bar = (SeekBar) screen.findViewById(id);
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
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), player);
		click(R.id.but_SelectApp);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	// where the service sends the play/pause key when a loud sound comes
	private ComponentName keyTarget() {
		shadowOf(audioManager()).setIsMusicActive(true);
		shadowOf(app).clearBroadcastIntents();
		loud = 128;
		click(R.id.but_Start);
		waitFor(() -> mediaKeys().size() == 2);
		click(R.id.but_Stop);
		loud = 0;
		return mediaKeys().get(0).getComponent();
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
		assertEquals(90, screen.soundMeter.getProgress());
		assertEquals(90, screen.mAudio.getTriggerLevel());
		assertEquals(" 7 s", text(R.id.txtTimeoutDurNum));
		assertEquals(7, screen.timeout_duration);
		// volume 8 over a call stream of 7 steps: the last step becomes an equalizer boost
		assertEquals(7, audioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		assertEquals(100, screen.mAudio.volumeBoost_mB);
		assertEquals(50, screen.mAudio.getMinOverThreshCount());
		assertEquals("Current: Default", text(R.id.txtTargetAppName));
		assertNull(keyTarget());

		selectProfile(2);
		click(R.id.but_Activate);
		assertEquals(70, screen.soundMeter.getProgress());
		assertEquals(70, screen.mAudio.getTriggerLevel());
		assertEquals(" 12 s", text(R.id.txtTimeoutDurNum));
		assertEquals(12, screen.timeout_duration);
		assertEquals(5, audioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		assertEquals(0, screen.mAudio.volumeBoost_mB);
		assertEquals(" 8", text(R.id.txtSensitivityNum));
		assertEquals(21, screen.mAudio.getMinOverThreshCount());
		assertEquals("Current: Player", text(R.id.txtTargetAppName));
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
		assertEquals(51, screen.mAudio.getMinOverThreshCount());
		assertEquals(51, screen.minOverThreshCount);

		// above the call stream's maximum, the rest becomes an equalizer boost of 100 mB a step
		shadowOf(audioManager()).setStreamMaxVolume(5);
		drag(R.id.seekVolume, 8);
		assertEquals(" 8", text(R.id.txtTimeoutVolNum));
		assertEquals(5, audioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL));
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
		click(R.id.cbPowerExit);
		assertExits(new Intent(Intent.ACTION_POWER_DISCONNECTED), false);
		click(R.id.cbPowerExit);
		assertExits(new Intent(Intent.ACTION_POWER_DISCONNECTED), true);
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
		assertExits(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1), false);
		assertExits(unplugged, true);
	}

	@Test
	public void autoLaunchStartsListeningWhenTheScreenOpens() {
		screen = open();
		CheckBox background = (CheckBox) screen.findViewById(R.id.cbLaunchBackground);
		click(R.id.cbLaunchBackground);
		click(R.id.cbAutoLaunch);
		assertFalse(background.isChecked());
		assertFalse(screen.launchBackground);
		click(R.id.but_Save);

		screen = open();
		assertFalse(screen.findViewById(R.id.but_Start).isEnabled());
		int before = reads.get();
		waitFor(() -> reads.get() > before);
	}
}
