package com.selvivik.widget;

import android.app.Activity;
import android.view.View;

/**
 * Holds the home page's content view for its host activity.
 */
public class ViewDecorator {
    private Activity activity;
    private View contentView;

    public void attach(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }
}
