/*
 * Stops monitoring on click: start is re-enabled, stop disabled, triggerOn cleared, the bars reset
 * through MainFragmentStopUiRunnable, and stop is called on the audio object last. Since onClick
 * already runs on the UI thread, the reset executes immediately, before stop.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentStopListener implements OnClickListener {

	final MainFragment fragment;

	MainFragmentStopListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		Button but_temp = (Button) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.but_Start);
		Button but_temp2 = (Button) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.but_Stop);
		// The reverse of the swap made by MainFragmentStartUiRunnable.
		but_temp.setEnabled(true);
		but_temp2.setEnabled(false);
		((AroundSoundActivity) fragment.getActivity()).triggerOn = false;

		((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new MainFragmentStopUiRunnable(this));
		((AroundSoundActivity) fragment.getActivity()).mAudio.stop();
	}

}
