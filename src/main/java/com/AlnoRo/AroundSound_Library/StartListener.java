/*
 * Handles the Start button. It switches the buttons and meter through StartUiRunnable, sizes the
 * timeout bar to mAudio's max count, then calls runrun to begin monitoring.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.ProgressBar;

class StartListener implements View.OnClickListener {

    final AroundSoundActivity.MainFragment fragment;

    StartListener(AroundSoundActivity.MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * onClick runs on the UI thread, so runOnUiThread runs StartUiRunnable at once, and the
     * buttons switch before runrun.
     */
    public void onClick(View v) {
        ((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new StartUiRunnable(this));
        ProgressBar bar_temp = (ProgressBar) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.progTimeout);
        // The timeout bar is scaled to mAudio's max count before monitoring starts.
        bar_temp.setMax(((AroundSoundActivity) fragment.getActivity()).mAudio.getMaxCount());

        ((AroundSoundActivity) fragment.getActivity()).mAudio.runrun();
    }
}
