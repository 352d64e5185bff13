/*
 * Shows a volume value in its settings label on the UI thread, using the progress captured when
 * VolumeSeekListener created it.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class VolumeTextRunnable implements Runnable {

    final VolumeSeekListener listener;
    private final int prog;

    VolumeTextRunnable(VolumeSeekListener o, int progress) {
        listener = o;
        prog = progress;
    }

    public void run() {
        TextView t = (TextView) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.txtTimeoutVolNum);

        // For example, progress 7 is shown as " 7", with no unit, unlike the timeout label.
        t.setText(" " + Integer.toString(prog));
    }
}
