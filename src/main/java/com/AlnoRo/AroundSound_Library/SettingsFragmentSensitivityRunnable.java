/*
 * Writes a sensitivity slider position into the txtSensitivityNum label with a leading space;
 * progress 7 reads " 7". The raw position is shown, not the count derived from it.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class SettingsFragmentSensitivityRunnable implements Runnable {

	final SettingsFragmentSensitivitySeekBarListener listener;

	private final int prog;

	SettingsFragmentSensitivityRunnable(SettingsFragmentSensitivitySeekBarListener o, int i) {
		this.listener = o;
		this.prog = i;
	}

	@Override
	public void run() {
		TextView t = (TextView) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.txtSensitivityNum);
		t.setText(" " + Integer.toString(prog));
	}
}
