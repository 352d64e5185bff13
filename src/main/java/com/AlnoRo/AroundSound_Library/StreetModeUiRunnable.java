/*
 * Hides and zeroes the timeout progress bar on the UI thread; StreetModeListener posts it when
 * street mode is switched on, after clearing the trigger state.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.ProgressBar;

class StreetModeUiRunnable implements Runnable {

    final StreetModeListener listener;

    StreetModeUiRunnable(StreetModeListener o) {
        listener = o;
    }

    public void run() {
        ProgressBar prog_timeout = (ProgressBar) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.progTimeout);
        prog_timeout.setVisibility(View.INVISIBLE);
        prog_timeout.setProgress(0);
    }
}
