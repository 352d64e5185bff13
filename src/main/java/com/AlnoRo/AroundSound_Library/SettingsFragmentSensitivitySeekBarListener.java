/*
 * Turns the sensitivity slider into a minimum over-threshold count. Every move refreshes the
 * number label through SettingsFragmentSensitivityRunnable, while the count is computed and stored
 * in the audio object and the activity only when the thumb is released.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.SeekBar;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.SettingsFragment;

class SettingsFragmentSensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsFragment fragment;

	SettingsFragmentSensitivitySeekBarListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Each step removes 10 from the count: position 0 gives 101, 5 gives 51, 10 gives 1.
		// Position 11 would give -9, so the count stays positive only for positions up to 10.
		int tempMinOverThreshCount = 101 - 10 * seekBar.getProgress();
		((AroundSoundActivity) fragment.getActivity()).mAudio.setMinOverThreshCount(tempMinOverThreshCount);
		((AroundSoundActivity) fragment.getActivity()).minOverThreshCount = tempMinOverThreshCount;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new SettingsFragmentSensitivityRunnable(this, progress));
	}
}
