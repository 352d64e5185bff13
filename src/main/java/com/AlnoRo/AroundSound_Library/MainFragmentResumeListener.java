/*
 * Forwards the resume checkbox state to the activity's setResume on each click. The clicked view
 * must be a CheckBox, since it is cast directly.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.MainFragment;

class MainFragmentResumeListener  implements OnClickListener {

	final MainFragment fragment;

	MainFragmentResumeListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((AroundSoundActivity) fragment.getActivity()).setResume(((CheckBox) v).isChecked());
	}
}
