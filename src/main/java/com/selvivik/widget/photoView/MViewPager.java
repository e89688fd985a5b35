/*
 * A ViewPager whose touch interception swallows exceptions thrown by the base implementation.
 */
package com.selvivik.widget.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MViewPager extends ViewPager {

	public MViewPager(Context context) {
		super(context);
	}
	
	public MViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
