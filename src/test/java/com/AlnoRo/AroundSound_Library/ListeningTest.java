/*
 * Drives listening end to end with music reported active. ScreenTest's fake microphone fills the
 * first `loud` samples of each buffer far above the trigger, and the tests watch the screen's
 * fields, its progress bars and the media key broadcasts. They check the following: enough loud
 * samples pause the music with a play/pause key down and up, while one fewer only moves the meter.
 * Stop ends the reading loop and empties the bars, and street mode and muting exclude each other.
 * No key is sent when nothing was playing, and losing the service or the recorder throws nothing.
 */
package com.AlnoRo.AroundSound_Library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest extends ScreenTest {

	AroundSoundActivity screen;

	@Before
	public void openWithMusicPlaying() {
		screen = open();
		// Set after open, so each test begins with the player reported as playing; one test turns
		// it off again.
		shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
	}

	@Test
	public void loudInputPausesTheMusicAndShowsTheTimeout() {
		// the fresh profile asks for more than 50 of the 128 samples over the trigger
		loud = 51;
		screen.findViewById(R.id.but_Start).performClick();
		// Both keys come from the service's thread, so the wait covers the up key as well as the
		// trigger.
		waitFor(() -> screen.triggerOn && mediaKeys().size() == 2);
		List<Intent> keys = mediaKeys();
		assertEquals(2, keys.size());
		KeyEvent down = keys.get(0).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		KeyEvent up = keys.get(1).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		assertEquals(KeyEvent.ACTION_DOWN, down.getAction());
		assertEquals(KeyEvent.ACTION_UP, up.getAction());
		assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, up.getKeyCode());
		// No component means the key is broadcast to any media button receiver rather than to one
		// chosen player.
		assertNull(keys.get(0).getComponent());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progTimeout).getVisibility());
	}

	@Test
	public void quietInputShowsOnTheMeterWithoutTriggering() {
		// 50 loud samples is one short of the trigger count, so only the meter moves.
		loud = 50;
		screen.findViewById(R.id.but_Start).performClick();
		ProgressBar progMain = (ProgressBar) screen.findViewById(R.id.progMain);
		// 20000 on the trigger's scale: log10(19999) * 100 / 4.515
		waitFor(() -> progMain.getProgress() == 95);
		assertFalse(screen.triggerOn);
		assertTrue(mediaKeys().isEmpty());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.progTimeout).getVisibility());
	}

	@Test
	public void stopEndsTheLoopAndClearsTheMeter() throws InterruptedException {
		loud = 128;
		screen.findViewById(R.id.but_Start).performClick();
		waitFor(() -> screen.triggerOn);
		screen.findViewById(R.id.but_Stop).performClick();
		// The reads are counted twice with a pause between; an unchanged count shows that the loop
		// has ended rather than just slowed.
		Thread.sleep(200);
		idle();
		int stoppedAt = reads.get();
		Thread.sleep(100);
		idle();
		assertEquals(stoppedAt, reads.get());
		assertTrue(screen.findViewById(R.id.but_Start).isEnabled());
		assertFalse(screen.findViewById(R.id.but_Stop).isEnabled());
		ProgressBar progMain = (ProgressBar) screen.findViewById(R.id.progMain);
		ProgressBar progTimeout = (ProgressBar) screen.findViewById(R.id.progTimeout);
		assertEquals(0, progMain.getProgress());
		assertEquals(0, progMain.getSecondaryProgress());
		assertEquals(View.INVISIBLE, progTimeout.getVisibility());
		assertEquals(0, progTimeout.getProgress());
	}

	@Test
	public void streetModeReplacesMutingUntilItIsLeft() {
		CheckBox cbMute = (CheckBox) screen.findViewById(R.id.cbMute);
		CheckBox cbResume = (CheckBox) screen.findViewById(R.id.cbResume);
		screen.findViewById(R.id.cbAboveThresh).performClick();
		assertFalse(cbMute.isChecked());
		assertFalse(cbResume.isEnabled());
		assertTrue(screen.mAudio.getStreetMode());
		assertFalse(screen.mAudio.getMuteMusic());

		screen.findViewById(R.id.cbAboveThresh).performClick();
		assertTrue(cbMute.isChecked());
		assertTrue(cbResume.isEnabled());
		assertFalse(screen.mAudio.getStreetMode());

		// Unmuting clears and disables resume as well, so resume never stays on without muting.
		cbMute.performClick();
		assertFalse(cbResume.isChecked());
		assertFalse(cbResume.isEnabled());
		assertFalse(screen.mAudio.getResumeMusic());
		assertFalse(screen.mAudio.getMuteMusic());
	}

	@Test
	public void aTriggerWithNoMusicPlayingLeavesTheMusicOff() {
		shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(false);
		// timeout 0: the shortest trigger, 200 ms
		SeekBar timeout = (SeekBar) screen.findViewById(R.id.seekTimeout);
		timeout.setProgress(0);
		// setProgress doesn't reach onStopTrackingTouch, so the test calls it as a finger leaving
		// the bar would.
		shadowOf(timeout).getOnSeekBarChangeListener().onStopTrackingTouch(timeout);
		loud = 128;
		screen.findViewById(R.id.but_Start).performClick();
		waitFor(() -> screen.triggerOn);
		// The trigger ends by itself after the timeout; no key is sent, because no music was
		// active to pause.
		waitFor(() -> !screen.triggerOn);
		assertTrue(mediaKeys().isEmpty());
	}

	@Test
	public void destroyingTheServiceWhileListeningLetsTheLoopEndFirst() throws InterruptedException {
		loud = 128;
		screen.findViewById(R.id.but_Start).performClick();
		waitFor(() -> screen.triggerOn);
		int before = reads.get();
		// A few more reads show that the loop is running before the service is destroyed under it.
		waitFor(() -> reads.get() > before + 2);
		audio.onDestroy();
		Thread.sleep(100);
		assertEquals("[]", crashes.toString());
	}

	// a microphone that never initializes: no recorder, while the tracks are made as usual
	@Implements(AudioRecord.class)
	public static class UninitializedMicrophone {
		@Implementation
		protected static int getMinBufferSize(int rate, int channels, int format) {
			// A valid buffer size lets the tracks be built, while getState reports the recorder as
			// unusable.
			return 640;
		}

		@Implementation
		protected int getState() {
			return AudioRecord.STATE_UNINITIALIZED;
		}
	}

	@Test
	@Config(shadows = UninitializedMicrophone.class)
	public void withoutARecorderListeningEndsAtOnce() throws InterruptedException {
		screen.findViewById(R.id.but_Start).performClick();
		waitFor(() -> audio.getStopped());
		Thread.sleep(100);
		assertEquals("[]", crashes.toString());
		// Zero reads: listening ended before the microphone was read once.
		assertEquals(0, reads.get());
	}
}
