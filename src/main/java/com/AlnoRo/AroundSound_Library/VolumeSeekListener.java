/*
 * Drives the timeout volume from a settings seek bar. Every progress change posts the number to
 * its label through VolumeTextRunnable, sets mAudio's volume and stores the value in
 * timeout_volume.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final AroundSoundActivity.SettingsFragment fragment;

    VolumeSeekListener(AroundSoundActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The start and end of dragging need no action; only progress changes are acted on.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs for user drags and for programmatic setProgress alike, since fromUser is not checked,
     * so setting the bar in code also reapplies the value to mAudio and timeout_volume.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        ((AroundSoundActivity) fragment.getActivity())
                .runOnUiThread(new VolumeTextRunnable(this, progress));

        ((AroundSoundActivity) fragment.getActivity()).mAudio.setVolume(progress);
        ((AroundSoundActivity) fragment.getActivity()).timeout_volume = progress;
    }
}
