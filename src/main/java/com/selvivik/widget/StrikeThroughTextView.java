package com.selvivik.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带有删除线的控件
 */
public class StrikeThroughTextView extends MoneyTextView {


    public StrikeThroughTextView(Context context) {
        super(context);
        applyStrikeThrough();
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStrikeThrough();
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStrikeThrough();
    }


    /**
     * 添加删除线
     */
    private void applyStrikeThrough() {
        // The flags listed here are added to those already on the text paint, which are kept.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
