/*
 * Greys the pressed button and, on the first click only, either shows the rewarded ad if one is
 * loaded or sets up the game screen directly.
 */
package com.pritalor.pzl2048sec;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class OneShotClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Button button;

    OneShotClickListener(MainActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        this.button.setBackgroundColor(Color.GRAY);

        // Later clicks stop here because isLaunched is set at the end of the first click; the
        // button is still greyed each time.
        if (this.activity.isLaunched) {
            return;
        } else if (this.activity.isAdLoaded()) {
            this.activity.showRewardAd();
        } else {
            this.activity.setupGameScreen();
        }

        this.activity.isLaunched = true;
    }
}
