/*
 * On click, saves the current settings under the activity's selected profile by calling
 * saveProfile with profileNum read at that moment. Only the fragment reference is held.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentSaveProfileListener implements OnClickListener {

	final MainFragment fragment;

	MainFragmentSaveProfileListener(MainFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		((AroundSoundActivity) fragment.getActivity()).saveProfile(((AroundSoundActivity) fragment.getActivity()).profileNum);
	}

}
