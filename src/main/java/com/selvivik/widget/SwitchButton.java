/*
 * A checkbox drawn with the switch_button drawable in place of the usual box; checking and
 * listening work as in CheckBox.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.selvivik.R;

/**
 * 开关按钮：选中为开（绿），未选中为关（灰），点击切换，变化经 setOnCheckedChangeListener 通知。
 */
public class SwitchButton extends CheckBox {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(R.drawable.switch_button);
    }
}
