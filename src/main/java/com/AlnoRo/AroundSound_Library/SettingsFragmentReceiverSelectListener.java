/*
 * On click, asks the activity to open its receiver selection dialog through
 * launchRecieverSelectDialog. The listener holds only the fragment used to reach the activity.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.SettingsFragment;

class SettingsFragmentReceiverSelectListener implements OnClickListener {

	final SettingsFragment fragment;

	SettingsFragmentReceiverSelectListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((AroundSoundActivity) fragment.getActivity()).launchRecieverSelectDialog();
	}

}
