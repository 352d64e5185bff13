/*
 * Copies the main screen's resume checkbox into the activity's resumeMusic flag, then passes that
 * flag on to mAudio.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;
import android.widget.CheckBox;

class ResumeCheckListener implements View.OnClickListener {

    final AroundSoundActivity.MainFragment fragment;

    ResumeCheckListener(AroundSoundActivity.MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // mAudio is updated after the branch from the stored field rather than from the checkbox,
        // so the flag and the audio setting end with the same value.
        if (((CheckBox) v).isChecked()) {
            ((AroundSoundActivity) fragment.getActivity()).resumeMusic = true;
        } else {
            ((AroundSoundActivity) fragment.getActivity()).resumeMusic = false;
        }
        ((AroundSoundActivity) fragment.getActivity()).mAudio
                .setResumeMusic(((AroundSoundActivity) fragment.getActivity()).resumeMusic);

    }
}
