/*
 * Resets the monitoring display after a stop: hides and zeroes the timeout bar, asks the activity
 * to redraw its meter with updateMeter(true), and zeroes the main bar.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.ProgressBar;

class MainFragmentStopUiRunnable implements Runnable {

	final MainFragmentStopListener listener;

	MainFragmentStopUiRunnable(MainFragmentStopListener o) {
		this.listener = o;
	}

	@Override
	public void run() {

		ProgressBar prog_timeout= (ProgressBar) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.progTimeout);
		ProgressBar progMain = (ProgressBar) ((AroundSoundActivity) listener.fragment.getActivity()).findViewById(R.id.progMain);
		// The bar is hidden as well as zeroed, so it vanishes until monitoring shows it again.
		prog_timeout.setVisibility(View.INVISIBLE);
		prog_timeout.setProgress(0);

		((AroundSoundActivity) listener.fragment.getActivity()).updateMeter(true);

		// Both the primary and secondary values are zeroed, so neither leftover value stays drawn.
		progMain.setProgress(0);
		progMain.setSecondaryProgress(0);
	}
}
