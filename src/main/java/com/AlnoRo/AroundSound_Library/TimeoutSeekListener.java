/*
 * Listens to the timeout seek bar. Each progress change, whether from the user or from code, sends
 * the same raw value to the seconds label, to mAudio's timeout and to the activity's
 * timeout_duration.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.SeekBar;

class TimeoutSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AroundSoundActivity.SettingsFragment fragment;

    TimeoutSeekListener(AroundSoundActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Touch start and stop need no action, because all the work happens on each progress change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((AroundSoundActivity) fragment.getActivity())
                .runOnUiThread(new TimeoutTextRunnable(this, progress));

        ((AroundSoundActivity) fragment.getActivity()).mAudio.setTimeout(progress);
        ((AroundSoundActivity) fragment.getActivity()).timeout_duration = progress;
    }
}
