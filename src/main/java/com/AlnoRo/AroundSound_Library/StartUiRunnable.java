/*
 * Updates the main screen on the UI thread after a start. It disables Start, enables Stop and sets
 * the sound meter to the activity's trigger level.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.Button;

class StartUiRunnable implements Runnable {

    final StartListener listener;

    StartUiRunnable(StartListener o) {
        listener = o;
    }

    public void run() {
        Button but_temp = (Button) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.but_Start);
        Button but_temp2 = (Button) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.but_Stop);
        // Swapping the enabled states leaves Stop as the only one of the two buttons usable while
        // running.
        but_temp.setEnabled(false);
        but_temp2.setEnabled(true);
        ((AroundSoundActivity) listener.fragment.getActivity()).soundMeter
                .setProgress(((AroundSoundActivity) listener.fragment.getActivity()).trigger);
    }
}
