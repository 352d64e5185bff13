/*
 * Unchecks the launch-in-background box on the UI thread; AutoLaunchListener posts it when
 * auto-launch is ticked, so that ticking one option clears the other.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.CheckBox;

class AutoLaunchUiRunnable implements Runnable {

    final AutoLaunchListener listener;

    AutoLaunchUiRunnable(AutoLaunchListener o) {
        listener = o;
    }

    public void run() {
        CheckBox checkTemp = (CheckBox) ((AroundSoundActivity) listener.fragment.getActivity())
                .findViewById(R.id.cbLaunchBackground);
        checkTemp.setChecked(false);
    }
}
