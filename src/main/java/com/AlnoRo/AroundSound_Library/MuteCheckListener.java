/*
 * Handles taps on the mute box. It sets muteMusic, and clears resumeMusic when mute goes off, on
 * the activity. It also adjusts the above-threshold and Resume boxes. It ends, either way, with
 * the same three mAudio calls: street mode off, then the resume flag, then the mute flag.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.CheckBox;

class MuteCheckListener implements View.OnClickListener {

    final AroundSoundActivity.MainFragment fragment;

    MuteCheckListener(AroundSoundActivity.MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckBox check_temp = (CheckBox) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.cbAboveThresh);
        CheckBox cbTemp = (CheckBox) ((AroundSoundActivity) fragment.getActivity()).findViewById(R.id.cbResume);
        // Mute and above-threshold exclude each other: checking mute unchecks cbAboveThresh and
        // enables Resume. Unchecking mute also clears resumeMusic and greys out Resume.
        if (((CheckBox) v).isChecked()) {
            ((AroundSoundActivity) fragment.getActivity()).muteMusic = true;
            cbTemp.setEnabled(true);
            check_temp.setChecked(false);
        } else {
            ((AroundSoundActivity) fragment.getActivity()).muteMusic = false;
            ((AroundSoundActivity) fragment.getActivity()).resumeMusic = false;
            // Resume is unchecked before it is disabled so the box matches the cleared
            // resumeMusic. setChecked does not run the Resume click listener, so the flag is
            // cleared above by hand.
            cbTemp.setChecked(false);
            cbTemp.setEnabled(false);
        }
        ((AroundSoundActivity) fragment.getActivity()).mAudio.setStreetMode(false);
        ((AroundSoundActivity) fragment.getActivity()).mAudio
                .setResumeMusic(((AroundSoundActivity) fragment.getActivity()).resumeMusic);
        ((AroundSoundActivity) fragment.getActivity()).mAudio
                .setMuteMusic(((AroundSoundActivity) fragment.getActivity()).muteMusic);
    }
}
