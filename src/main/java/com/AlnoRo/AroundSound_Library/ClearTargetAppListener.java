/*
 * Clicking clears the activity's target media app and passes that same cleared object to mAudio.
 * It then runs a UI update that shows the now-empty target's title as the current target.
 */
package com.AlnoRo.AroundSound_Library;

import android.view.View;

class ClearTargetAppListener implements View.OnClickListener {

    final AroundSoundActivity.SettingsFragment fragment;

    ClearTargetAppListener(AroundSoundActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((AroundSoundActivity) fragment.getActivity()).targetMediaApp.clear();
        ((AroundSoundActivity) fragment.getActivity()).mAudio
                .setTargetMediaApp(((AroundSoundActivity) fragment.getActivity()).targetMediaApp);

        ((AroundSoundActivity) fragment.getActivity()).runOnUiThread(new TargetAppTextRunnable(this));
    }
}
