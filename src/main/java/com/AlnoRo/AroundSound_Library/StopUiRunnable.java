/*
 * Resets the main screen's progress displays on the UI thread after a stop. It hides and zeroes
 * the timeout bar, redraws the meter through updateMeter(true), and clears both progress layers of
 * the main bar.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.ProgressBar;

class StopUiRunnable implements Runnable {

    final StopListener listener;

    StopUiRunnable(StopListener o) {
        listener = o;
    }

    public void run() {
        ProgressBar prog_timeout = (ProgressBar) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.progTimeout);
        ProgressBar progMain = (ProgressBar) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.progMain);
        // The timeout bar is zeroed as well as hidden, so it starts empty when it is shown again.
        prog_timeout.setVisibility(View.INVISIBLE);
        prog_timeout.setProgress(0);
        ((AroundSoundActivity) listener.fragment.getActivity()).updateMeter(true);
        // Secondary progress is cleared as well, since setProgress alone would leave the second
        // layer drawn.
        progMain.setProgress(0);
        progMain.setSecondaryProgress(0);
    }
}
