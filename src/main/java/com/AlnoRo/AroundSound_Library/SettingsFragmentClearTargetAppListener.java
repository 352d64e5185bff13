/*
 * Clears the chosen target media app on click: the activity's targetMediaApp is cleared in place,
 * handed to the audio object, then SettingsFragmentClearTargetAppRunnable refreshes the label. The
 * label step comes last because it reads the cleared object.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.SettingsFragment;

class SettingsFragmentClearTargetAppListener implements OnClickListener {

	final SettingsFragment fragment;

	SettingsFragmentClearTargetAppListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((AroundSoundActivity) fragment.getActivity()).targetMediaApp.clear();
		((AroundSoundActivity) fragment.getActivity()).mAudio.setTargetMediaApp(((AroundSoundActivity) fragment.getActivity()).targetMediaApp);
		((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new SettingsFragmentClearTargetAppRunnable(this));
	}

}
