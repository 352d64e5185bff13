/*
 * Mirrors the Bluetooth-microphone checkbox into the activity's bluetoothMic field and into the
 * audio object via setBluetoothMic on each click. The field and the audio setting always receive
 * the same value, so they stay in step.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.SettingsFragment;

class SettingsFragmentBluetoothMicListener  implements OnClickListener {

	final SettingsFragment fragment;

	SettingsFragmentBluetoothMicListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Is the toggle on?
		boolean on = ((CheckBox) v).isChecked();
		// Both branches write the checkbox state itself, true or false.
		if (on) {
			((AroundSoundActivity) fragment.getActivity()).bluetoothMic = true;
			((AroundSoundActivity) fragment.getActivity()).mAudio.setBluetoothMic(true);
		} else {
			((AroundSoundActivity) fragment.getActivity()).bluetoothMic = false;
			((AroundSoundActivity) fragment.getActivity()).mAudio.setBluetoothMic(false);
		}
	}
}
