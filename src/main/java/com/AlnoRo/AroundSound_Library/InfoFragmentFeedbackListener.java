/*
 * Builds a plain-text send intent addressed to a fixed feedback mailbox and opens a chooser for it
 * when the view is clicked. The body is prefilled with the activity's version and pro flag, the
 * device maker and model, and a localized prompt.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.InfoFragment;

class InfoFragmentFeedbackListener  implements OnClickListener {

	final InfoFragment fragment;

	InfoFragmentFeedbackListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"Around Sound Feedback");
		// For version 12 on a pro build the first line reads "Version: 12 true", then maker and
		// model joined by a comma, then the prompt and a blank line. The casts require the
		// fragment to be attached to an AroundSoundActivity at click time.
		intent.putExtra(Intent.EXTRA_TEXT,
				"Version: " + Integer.toString(((AroundSoundActivity)fragment.getActivity()).version) + " " + Boolean.toString(((AroundSoundActivity)fragment.getActivity()).isPro) + "\n" +
				Build.MANUFACTURER +
				", " + Build.MODEL +
				"\n" + fragment.getString(R.string.YourFeedback) + "\n\n");
		// The chooser is given an empty title.
		fragment.startActivity(Intent.createChooser(intent, ""));
	}

}
