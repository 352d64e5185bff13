/*
 * Opens the store listing for a fixed package through a market URI when the rate button in the
 * info fragment is clicked.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InfoRateAppListener implements View.OnClickListener {

    final AroundSoundActivity.InfoFragment fragment;

    InfoRateAppListener(AroundSoundActivity.InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String appPackageName = "com.example.AroundSoundPro";
        final Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store screen off the back stack, and CLEAR_WHEN_TASK_RESET removes
        // it if the task is reset from the launcher.
        market_intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        fragment.startActivity(market_intent);
    }
}
