/*
 * Passes the street-mode checkbox state to the activity's setStreetMode on each click. The clicked
 * view must be a CheckBox, and no other view is touched here.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentStreetModeListener  implements OnClickListener {

	final MainFragment fragment;

	MainFragmentStreetModeListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((AroundSoundActivity) fragment.getActivity()).setStreetMode(((CheckBox) v).isChecked());
	}
}
