/*
 * On click, sends a plain-text message holding a store link to this app through a system chooser.
 * Any target that accepts text/plain sends can be picked, and nothing comes back to the app.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.InfoFragment;

class InfoFragmentShareListener implements OnClickListener {

	final InfoFragment fragment;

	InfoFragmentShareListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The message body is a fixed English string, while the chooser title comes from the
		// ShareWith string resource.
		String shareBody =
				"Check out Around Sound for Android:\n\n" +
						"https://play.google.com/store/apps/details?id=com.example.AroundSound";
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		fragment.startActivity(Intent.createChooser(sharingIntent, fragment.getString(R.string.ShareWith)));
	}

}
