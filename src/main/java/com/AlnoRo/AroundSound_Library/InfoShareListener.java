/*
 * Lets the user share a fixed plain-text recommendation holding a store link through any app that
 * accepts ACTION_SEND text.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.view.View;

class InfoShareListener implements View.OnClickListener {

    final AroundSoundActivity.InfoFragment fragment;

    InfoShareListener(AroundSoundActivity.InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String shareBody = "Check out Around Sound for Android:\n\nhttps://play.google.com/store/apps/details?id=com.example.AroundSound";
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser titled "Share with..." shows the app picker on every
        // click instead of reusing a remembered default.
        fragment.startActivity(Intent.createChooser(sharingIntent, "Share with..."));
    }
}
