package com.selvivik.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating navigator of the long goods lists: the back-to-top button, plus a page counter
 * ("row/total") shown while the user drags deep into the list, which gives way to the button once
 * the list rests.
 */
public class LoadMoreController extends CategoryPickerDialog {
    private Activity activity;
    private ViewGroup parent;
    private TextView counter;
    private boolean counting;
    private boolean countingEnabled = true;

    @Override
    public void init(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        super.init(activity, parent);
    }

    /** Shows or hides the back-to-top button (hidden at the top of the list). */
    public void updateState(boolean atTop, boolean animate) {
        update(atTop, animate);
    }

    public void resetBackToTop(boolean atTop, boolean animate) {
        update(atTop, animate);
    }

    /** Allows the page counter again after it was cancelled. */
    public void setLoadingEnabled(boolean enabled) {
        countingEnabled = enabled;
    }

    /** Deep in a resting list: no counter, the back-to-top button instead. */
    public void cancelLoad() {
        countingEnabled = false;
        hideCounter();
        update(false, false);
    }

    public boolean isLoading() {
        return counting;
    }

    /** The user drags deep into the list: the counter takes the button's place. */
    public void prepareLoad() {
        if (!countingEnabled || activity == null) {
            return;
        }
        if (counter == null) {
            counter = new TextView(activity);
            counter.setTextColor(Color.WHITE);
            counter.setBackgroundColor(0x99000000);
            int pad = (int) (6 * activity.getResources().getDisplayMetrics().density);
            counter.setPadding(pad * 2, pad, pad * 2, pad);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
            lp.setMargins(pad * 3, pad * 3, pad * 3, pad * 3);
            ViewGroup container = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
            container.addView(counter, lp);
        }
        counting = true;
        counter.setVisibility(View.VISIBLE);
        update(true, false);
    }

    /** The counter shows the row reached out of the rows there are. */
    public void loadPage(int current, int total) {
        if (counter != null && counting) {
            counter.setText(current + "/" + total);
        }
    }

    /** The drag is over: the counter goes. */
    public void stopLoadCheck() {
        hideCounter();
    }

    private void hideCounter() {
        counting = false;
        if (counter != null) {
            counter.setVisibility(View.GONE);
        }
    }
}
