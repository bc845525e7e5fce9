/*
 * Click handler that hides the activity's play-back button and then passes
 * MainActivity.getQuestionUrl to loadGameUrl.
 */
package com.pritalor.pzl2048sec;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener{

    final MainActivity activity;

    HideOverlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playBackButton.setVisibility(View.INVISIBLE);
        activity.loadGameUrl(MainActivity.getQuestionUrl);
    }
}
