package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.InfoFragment;

class InfoFragmentTrialMarketListener implements OnClickListener {

	final InfoFragment fragment;

	InfoFragmentTrialMarketListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final String appPackageName = "com.example.WaveMultiTaskerTrial";
		Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		// The store screen opens as a separate document in recents and leaves no back-stack entry
		// once the user moves away.
		intentMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		fragment.startActivity(intentMarket);
	}

}
