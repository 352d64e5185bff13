/*
 * Mirrors a settings checkbox into the activity's powerExit flag on each click. Unlike the
 * Bluetooth listener, it tells mAudio nothing, so the change is visible only through the activity
 * field.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.CheckBox;

class PowerExitListener implements View.OnClickListener {

    final AroundSoundActivity.SettingsFragment fragment;

    PowerExitListener(AroundSoundActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (((CheckBox) v).isChecked()) {
            ((AroundSoundActivity) fragment.getActivity()).powerExit = true;
        } else {
            ((AroundSoundActivity) fragment.getActivity()).powerExit = false;
        }
    }
}
