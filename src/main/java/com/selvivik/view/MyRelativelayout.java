/*
 * Makes a RelativeLayout that reports itself focused to every isFocused call, whatever its real
 * focus state; the constructors just forward to the platform ones.
 */
package com.selvivik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativelayout extends RelativeLayout {

	public MyRelativelayout(Context context) {
		super(context);
	}

	public MyRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 始终视为已获得焦点
	@Override
	public boolean isFocused() {
		return true;
	}
}
