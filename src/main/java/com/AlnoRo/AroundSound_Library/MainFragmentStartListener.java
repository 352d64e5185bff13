/*
 * Starts monitoring when clicked: MainFragmentStartUiRunnable swaps the button states and sets the
 * sound meter, the timeout bar's maximum is set from the audio object's max count, and only then
 * is runrun called. onClick runs on the UI thread, so runOnUiThread executes the runnable at once.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentStartListener implements OnClickListener {

	final MainFragment fragment;

	MainFragmentStartListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		((AroundSoundActivity)fragment.getActivity()).runOnUiThread(new MainFragmentStartUiRunnable(this));
		ProgressBar bar_temp = (ProgressBar) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.progTimeout);
		// The bar's range is matched to getMaxCount before monitoring begins.
		bar_temp.setMax(((AroundSoundActivity) fragment.getActivity()).mAudio.getMaxCount());
		((AroundSoundActivity) fragment.getActivity()).mAudio.runrun();
	}

}
