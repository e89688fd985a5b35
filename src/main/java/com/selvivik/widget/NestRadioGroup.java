/*
 * Keeps one RadioButton checked across buttons that may sit in nested rows. Rows call onChildAdded
 * to hook their buttons to one shared listener. When a button turns on, check unchecks the
 * previously checked button (found by id anywhere under the group), records the new id and tells
 * the group's listener.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，单选按钮可以放在子行（RadioGroupLineaLayout 等）里：行添加按钮时调用 onChildAdded，
 * 组内同时只有一个按钮选中，选中变化经 OnCheckedChangeListener 通知。
 */
public class NestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * NO_ID means nothing is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while check unchecks the old button, so that change is not taken as a new choice.
     */
    private boolean updating;
    private OnCheckedChangeListener listener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Only a button turning on changes the choice; a button turning off is ignored.
            if (isChecked && !updating) {
                check(button.getId());
            }
        }
    };

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** 接管这一行里的单选按钮 */
    public void onChildAdded(ViewGroup row) {
        // Scans the whole row on each call, so buttons that are already hooked just get the same
        // listener set again.
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
                // A button added already checked becomes the choice, unless it is already the
                // current one.
                if (((RadioButton) child).isChecked() && child.getId() != checkedId) {
                    check(child.getId());
                }
            }
        }
    }

    /** 按钮被清掉后不再有选中项 */
    public void onChildrenRemoved() {
        // Only the id is cleared; the listener is not called.
        checkedId = View.NO_ID;
    }

    private void check(int id) {
        if (checkedId != View.NO_ID && checkedId != id) {
            // Found by id across all nested rows, so buttons need distinct ids. If nothing
            // matches, only the recorded id changes.
            View previous = findViewById(checkedId);
            if (previous instanceof RadioButton) {
                updating = true;
                ((RadioButton) previous).setChecked(false);
                updating = false;
            }
        }
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }
}
