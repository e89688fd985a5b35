/*
 * A plain ProgressBar subclass with only the constructor that inflation from layout XML uses.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 页面加载中的指示器
 */
public class LoadingIndicator extends ProgressBar {

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
