/*
 * Switches street mode from a main-screen checkbox; street mode and muting exclude each other.
 * Turning it on clears the mute flag and box, disables the resume box, resets triggerOn and count,
 * tells mAudio, and posts StreetModeUiRunnable to hide the timeout bar. Turning it off sets muting
 * again and re-enables resume. Either way mAudio then receives the current resume and mute flags,
 * in that order.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.CheckBox;

class StreetModeListener implements View.OnClickListener {

    final AroundSoundActivity.MainFragment fragment;

    StreetModeListener(AroundSoundActivity.MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are looked up through the activity rather than taken from v, because v is the
        // street-mode box itself.
        CheckBox check_temp = (CheckBox) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.cbMute);
        CheckBox check_resume = (CheckBox) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.cbResume);
        if (((CheckBox) v).isChecked()) {
            ((AroundSoundActivity) fragment.getActivity()).muteMusic = false;
            // The mute flag is written directly just above, and setChecked only brings the box
            // into line with it.
            check_temp.setChecked(false);
            // The resume box is disabled while street mode is on, yet resumeMusic keeps its value
            // and is still sent to mAudio below.
            check_resume.setEnabled(false);
            ((AroundSoundActivity) fragment.getActivity()).triggerOn = false;
            ((AroundSoundActivity) fragment.getActivity()).count = 0;
            ((AroundSoundActivity) fragment.getActivity()).mAudio.setStreetMode(true);
            ((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new StreetModeUiRunnable(this));
        } else {
            ((AroundSoundActivity) fragment.getActivity()).muteMusic = true;
            // Leaving street mode turns muting back on, whatever the mute box showed before street
            // mode was entered.
            check_temp.setChecked(true);
            check_resume.setEnabled(true);
            ((AroundSoundActivity) fragment.getActivity()).mAudio.setStreetMode(false);
        }
        ((AroundSoundActivity) fragment.getActivity()).mAudio
                .setResumeMusic(((AroundSoundActivity) fragment.getActivity()).resumeMusic);
        ((AroundSoundActivity) fragment.getActivity()).mAudio
                .setMuteMusic(((AroundSoundActivity) fragment.getActivity()).muteMusic);
    }
}
