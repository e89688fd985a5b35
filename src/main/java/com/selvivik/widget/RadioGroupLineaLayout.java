/*
 * A LinearLayout that tells its NestRadioGroup whenever a view is added through addView(View) or
 * all children are removed. setNestRadioGroup must be called before either, or the call throws
 * NullPointerException.
 */
package com.selvivik.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class RadioGroupLineaLayout extends LinearLayout {
    private NestRadioGroup radioGroup;

    public RadioGroupLineaLayout(Context context) {
        super(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        radioGroup.onChildAdded(this);
    }

    public void setNestRadioGroup(NestRadioGroup nestRadioGroup) {
        this.radioGroup = nestRadioGroup;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        radioGroup.onChildrenRemoved();
    }

}
