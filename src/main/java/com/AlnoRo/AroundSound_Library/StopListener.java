/*
 * Handles the Stop button. It swaps the buttons back, clears triggerOn, resets the timeout and
 * main bars through StopUiRunnable, and finally calls mAudio.stop.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.Button;

class StopListener implements View.OnClickListener {

    final AroundSoundActivity.MainFragment fragment;

    StopListener(AroundSoundActivity.MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * triggerOn is cleared, and the display is reset, before mAudio.stop is called. All of this
     * happens within this call, because runOnUiThread runs at once on the UI thread.
     */
    public void onClick(View v) {
        // Reverses StartUiRunnable's button state directly, since onClick already runs on the UI
        // thread.
        Button but_temp = (Button) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.but_Start);
        Button but_temp2 = (Button) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.but_Stop);
        but_temp.setEnabled(true);
        but_temp2.setEnabled(false);
        ((AroundSoundActivity) fragment.getActivity()).triggerOn = false;
        ((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new StopUiRunnable(this));
        ((AroundSoundActivity) fragment.getActivity()).mAudio.stop();
    }
}
