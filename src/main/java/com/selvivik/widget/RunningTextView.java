/*
 * Makes a TextView that reports itself focused to every isFocused call, so TextView logic that
 * checks it, such as marquee ellipsizing, acts as if it were focused.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RunningTextView extends TextView {

	public RunningTextView(Context context) {
		super(context);
	}

	public RunningTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 始终视为已获得焦点
	@Override
	public boolean isFocused() {
		return true;
	}
}
