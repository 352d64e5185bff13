/*
 * Sets the target-app label to the Current string resource directly followed by targetMediaApp's
 * title, with no separator added. Run after a clear, it shows whatever title the cleared object
 * returns.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.TextView;

class SettingsFragmentClearTargetAppRunnable implements Runnable {

	final SettingsFragmentClearTargetAppListener listener;

	SettingsFragmentClearTargetAppRunnable(SettingsFragmentClearTargetAppListener o) {
		this.listener = o;
	}

	@Override
	public void run() {
		TextView tv = (TextView) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.txtTargetAppName);
		tv.setText(listener.fragment.getString(R.string.Current)+((AroundSoundActivity) listener.fragment.getActivity()).targetMediaApp.getTitle());
	}
}
