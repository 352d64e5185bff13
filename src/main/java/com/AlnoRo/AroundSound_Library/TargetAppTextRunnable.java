/*
 * Shows the title of the activity's current target media app in the target-app label, on the UI
 * thread. The activity is reached through the given ClearTargetAppListener's fragment.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class TargetAppTextRunnable implements Runnable {

    final ClearTargetAppListener listener;

    TargetAppTextRunnable(ClearTargetAppListener o) {
        listener = o;
    }

    public void run() {
        TextView tv = (TextView) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.txtTargetAppName);

        // targetMediaApp must be non-null here; its title follows the "Current: " prefix.
        tv.setText("Current: " + ((AroundSoundActivity) listener.fragment.getActivity()).targetMediaApp.getTitle());

    }
}
