/*
 * Lays a full-screen, click-absorbing layer with a centred spinner over the activity's content
 * view. The layer is created on the first show, then only switched between visible and gone.
 */
package com.selvivik.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the whole screen while the home page loads its channels.
 */
public class LoadingView {
    private final Activity activity;
    /**
     * Null until the first show; after that it stays attached to the content view.
     */
    private FrameLayout layer;

    public LoadingView(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (layer == null) {
            layer = new FrameLayout(activity);
            // Clickable, so taps on the layer stop here instead of reaching the page below.
            layer.setClickable(true);
            ProgressBar spinner = new ProgressBar(activity);
            layer.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Calling hide before any show does nothing.
        if (layer != null) {
            layer.setVisibility(View.GONE);
        }
    }
}
