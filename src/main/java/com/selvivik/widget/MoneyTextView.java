/*
 * TextView that draws its text in a bundled money font. The font is loaded from the assets once
 * and shared by every instance.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示金额文字的TextView
 * <p/>
 * 实现思路: 采用特殊的字体来显示钱类型的文字
 */
public class MoneyTextView extends TextView {

    /**
     * Shared across all instances. Volatile so that the double-checked load below hands other
     * threads a fully built Typeface.
     */
    private static volatile Typeface typeface;

    public MoneyTextView(Context context) {
        // This delegates to the two-argument constructor, which already applies the font. The
        // second call only reapplies the cached typeface.
        this(context, null);
        setCustomFont(context);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context);
    }

    private void setCustomFont(Context context) {
        // Only the first instance loads from the assets, under the class lock. Later instances
        // reuse the cached face.
        if (typeface == null) {
            synchronized (MoneyTextView.class) {
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/money.otf");
                }
            }
        }
        this.setTypeface(typeface);
    }

}
