/*
 * Writes a volume slider position into the txtTimeoutVolNum label with a single leading space;
 * progress 8 shows " 8". It is posted on each change by SettingsFragmentVolumeSeekBarListener.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class SettingsFragmentVolumeRunnable implements Runnable {

	final SettingsFragmentVolumeSeekBarListener listener;

	private final int prog;

	SettingsFragmentVolumeRunnable(SettingsFragmentVolumeSeekBarListener o, int i) {
		this.listener = o;
		this.prog = i;
	}

	@Override
	public void run() {
		TextView t = (TextView) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.txtTimeoutVolNum);
		t.setText(" " + Integer.toString(prog));
	}
}
