/*
 * On click, re-applies the activity's selected profile by passing profileNum to activateProfile
 * with false as the second argument. profileNum is read at click time, so later profile changes
 * are followed.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentActivateProfileListener  implements OnClickListener {

	final MainFragment fragment;

	MainFragmentActivateProfileListener(MainFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		((AroundSoundActivity) fragment.getActivity()).activateProfile(((AroundSoundActivity) fragment.getActivity()).profileNum, false);
	}

}
