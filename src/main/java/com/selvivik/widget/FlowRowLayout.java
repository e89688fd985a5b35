package com.selvivik.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of radio buttons inside a NestRadioGroup (the colour and size choices of the fill-up
 * window): buttons added to the row join the group's single choice.
 */
public class FlowRowLayout extends LinearLayout {
    private NestRadioGroup nestRadioGroup;

    public FlowRowLayout(Context context) {
        super(context);
    }

    public void setNestRadioGroup(NestRadioGroup group) {
        nestRadioGroup = group;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (nestRadioGroup != null) {
            nestRadioGroup.onChildAdded(this);
        }
    }
}
