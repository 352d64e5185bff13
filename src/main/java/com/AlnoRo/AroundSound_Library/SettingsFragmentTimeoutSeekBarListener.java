/*
 * Handles the timeout duration slider: each position change posts a label update through
 * SettingsFragmentTimeoutDurationRunnable. On release the raw position goes to the audio object
 * with setTimeout and into the activity's timeout_duration, so nothing is applied while the thumb
 * is being dragged.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.SeekBar;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.SettingsFragment;

class SettingsFragmentTimeoutSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsFragment fragment;

	SettingsFragmentTimeoutSeekBarListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		((AroundSoundActivity) fragment.getActivity()).mAudio.setTimeout(seekBar.getProgress());
		((AroundSoundActivity) fragment.getActivity()).timeout_duration = seekBar.getProgress();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new SettingsFragmentTimeoutDurationRunnable(this, progress));
	}
}
