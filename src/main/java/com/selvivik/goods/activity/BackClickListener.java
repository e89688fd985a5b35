/*
 * Any click finishes the activity given to the constructor, whichever view was tapped.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back arrow: closes the screen.
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
