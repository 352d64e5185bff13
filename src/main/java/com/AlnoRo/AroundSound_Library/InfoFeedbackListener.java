/*
 * Opens an app chooser for a plain-text feedback message. The message comes prefilled with
 * recipient and subject, and its body carries the activity's version number, its pro flag and the
 * device maker and model.
 */
package com.AlnoRo.AroundSound_Library;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class InfoFeedbackListener implements View.OnClickListener {

    final AroundSoundActivity.InfoFragment fragment;

    InfoFeedbackListener(AroundSoundActivity.InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // Add email address here.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Around Sound Feedback");
        // The body opens with a diagnostic header, e.g. version 12 on a pro build gives "Version:
        // 12 true", then "maker, model" on the next line. It ends with "Your Feedback:" and blank
        // lines for the user's own text.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Version: "
                + Integer.toString(((AroundSoundActivity) fragment.getActivity()).version) + " "
                + Boolean.toString(((AroundSoundActivity) fragment.getActivity()).isPro)
                + "\n"
                + Build.MANUFACTURER + ", " + Build.MODEL + "\n"
                + "Your Feedback:\n\n");
        // The chooser with an empty title makes the user pick the sending app on each click rather
        // than going to a default handler.
        fragment.startActivity(Intent.createChooser(emailIntent, ""));

    }
}
