/*
 * Dialog button listener that asks the main activity to open its store page, whichever button
 * index is pressed.
 */
package com.pritalor.pzl2048sec;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openStorePage();
    }
}
