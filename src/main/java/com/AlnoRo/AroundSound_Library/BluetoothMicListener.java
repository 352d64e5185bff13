/*
 * Keeps the activity's bluetoothMic flag and the audio object's Bluetooth microphone setting in
 * step with a settings checkbox, updating both on each click.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.CheckBox;

class BluetoothMicListener implements View.OnClickListener {

    final AroundSoundActivity.SettingsFragment fragment;

    BluetoothMicListener(AroundSoundActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both branches write the flag and pass the same value to mAudio, so the stored flag and
        // the audio setting match after every click; the clicked view must be a CheckBox for the
        // cast.
        if (((CheckBox) v).isChecked()) {
            ((AroundSoundActivity) fragment.getActivity()).bluetoothMic = true;
            ((AroundSoundActivity) fragment.getActivity()).mAudio.setBluetoothMic(true);
        } else {
            ((AroundSoundActivity) fragment.getActivity()).bluetoothMic = false;
            ((AroundSoundActivity) fragment.getActivity()).mAudio.setBluetoothMic(false);
        }
    }
}
