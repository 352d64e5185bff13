/*
 * Keeps the mute, resume and above-threshold checkboxes consistent and pushes the resulting flags
 * into the activity's audio object. Checking mute enables resume and unchecks above-threshold;
 * unchecking mute also clears and disables resume, so resume can never stay on without mute.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentMuteMusicListener  implements OnClickListener {

	final MainFragment fragment;

	MainFragmentMuteMusicListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CheckBox check_temp = (CheckBox) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.cbAboveThresh);
		CheckBox cbTemp = (CheckBox) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.cbResume);
		if (((CheckBox) v).isChecked()) {
			((AroundSoundActivity) fragment.getActivity()).muteMusic = true;
			cbTemp.setEnabled(true);
			// Mute and the above-threshold option are kept exclusive here.
			check_temp.setChecked(false);
		} else {
			((AroundSoundActivity) fragment.getActivity()).muteMusic = false;
			((AroundSoundActivity) fragment.getActivity()).resumeMusic = false;
			cbTemp.setChecked(false);
			cbTemp.setEnabled(false);
		}
		((AroundSoundActivity) fragment.getActivity()).mAudio.setStreetMode(false);
		((AroundSoundActivity) fragment.getActivity()).mAudio.setResumeMusic(((AroundSoundActivity) fragment.getActivity()).resumeMusic);
		((AroundSoundActivity) fragment.getActivity()).mAudio.setMuteMusic(((AroundSoundActivity) fragment.getActivity()).muteMusic);
	}
}
