package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.AlnoRo.AroundSound_Library.AroundSoundActivity.InfoFragment;

class InfoFragmentProMarketListener implements OnClickListener {

	final InfoFragment fragment;

	InfoFragmentProMarketListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final String appPackageName = "com.example.AroundSoundPro";
		Intent intentMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		// NO_HISTORY drops the store screen from the back stack once the user leaves it, and
		// NEW_DOCUMENT opens it as its own entry in recents.
		intentMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		fragment.startActivity(intentMarket);
	}

}
