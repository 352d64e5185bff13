/*
 * Opens the store listing of a fixed companion package through a market URI when its button in the
 * info fragment is clicked.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InfoSoundAsleepListener implements View.OnClickListener {

    final AroundSoundActivity.InfoFragment fragment;

    InfoSoundAsleepListener(AroundSoundActivity.InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String appPackageName = "com.example.SoundAsleep";
        final Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store screen off the back stack, and CLEAR_WHEN_TASK_RESET drops it
        // when the task is reset from the launcher.
        market_intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        fragment.startActivity(market_intent);
    }
}
