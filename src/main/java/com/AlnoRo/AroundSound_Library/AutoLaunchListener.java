package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.CheckBox;

class AutoLaunchListener implements View.OnClickListener {

    final AroundSoundActivity.SettingsFragment fragment;

    AutoLaunchListener(AroundSoundActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the activity flag changes; mAudio is not told. setChecked in the Runnable fires the
        // background box's change listener, which clears launchBackground too.
        if (((CheckBox) v).isChecked()) {
            ((AroundSoundActivity) fragment.getActivity()).autoLaunch = true;
            ((AroundSoundActivity) fragment.getActivity())
                    .runOnUiThread(new AutoLaunchUiRunnable(this));
        } else {
            ((AroundSoundActivity) fragment.getActivity()).autoLaunch = false;
        }
    }
}
