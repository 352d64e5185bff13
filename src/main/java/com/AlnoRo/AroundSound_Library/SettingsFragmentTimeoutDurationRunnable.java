/*
 * Shows a timeout slider position in txtTimeoutDurNum as seconds, with a leading space and an " s"
 * suffix; progress 30 reads " 30 s". It is posted on each change by
 * SettingsFragmentTimeoutSeekBarListener.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class SettingsFragmentTimeoutDurationRunnable implements Runnable {

	final SettingsFragmentTimeoutSeekBarListener listener;

	private final int prog;

	SettingsFragmentTimeoutDurationRunnable(SettingsFragmentTimeoutSeekBarListener o, int i) {
		this.listener = o;
		this.prog = i;
	}

	@Override
	public void run() {
		TextView t = (TextView) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.txtTimeoutDurNum);
		t.setText(" " + Integer.toString(prog) + " s");
	}
}
