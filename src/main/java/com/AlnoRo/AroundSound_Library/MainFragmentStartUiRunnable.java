/*
 * Runs on the UI thread for MainFragmentStartListener, disabling start, enabling stop and setting
 * the sound meter to the activity's trigger value. It reaches the activity through the listener's
 * fragment, which must still be attached.
 */
package com.AlnoRo.AroundSound_Library;

import android.widget.Button;

class MainFragmentStartUiRunnable implements Runnable {

	final MainFragmentStartListener listener;

	MainFragmentStartUiRunnable(MainFragmentStartListener o) {
		this.listener = o;
	}

	@Override
	public void run() {
		// Find the start and stop buttons
		Button but_temp = (Button) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.but_Start);
		Button but_temp2 = (Button) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.but_Stop);
		// Start and stop are kept in opposite states, so only one can be pressed at a time.
		but_temp.setEnabled(false);
		but_temp2.setEnabled(true);

		((AroundSoundActivity) listener.fragment.getActivity()).soundMeter.setProgress(((AroundSoundActivity) listener.fragment.getActivity()).trigger);
	}
}
