/*
 * Writes a timeout duration in seconds into its label on the UI thread. The value is captured at
 * construction, so later seek changes do not alter a runnable already posted.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class TimeoutTextRunnable implements Runnable {

    final TimeoutSeekListener listener;

    TimeoutTextRunnable(TimeoutSeekListener o, int progress) {
        listener = o;
        prog = progress;
    }
    private final int prog;

    public void run() {
        TextView t = (TextView) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.txtTimeoutDurNum);

        // For example, progress 30 is shown as " 30 s".
        t.setText(" " + Integer.toString(prog) + " s");
    }
}
