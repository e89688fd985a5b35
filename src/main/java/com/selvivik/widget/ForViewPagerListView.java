/*
 * Stops a ListView from intercepting moves that run clearly more sideways than up or down; other
 * moves go through the normal ListView interception.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 功能描述：为ViewPager使用的listView
 * 
 */
public class ForViewPagerListView extends ListView {
    
    public ForViewPagerListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
    
    private int downX;
	private int downY;
   
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        // Raw screen coordinates, in pixels.
        int curX = (int) ev.getRawX();
		int curY = (int) ev.getRawY();
		
    	switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = curX;
			downY = curY;
			break;
		case MotionEvent.ACTION_MOVE:
			int diffX = Math.abs(curX - downX);
			int diffY = Math.abs(curY - downY);
			// Example: down at (100, 500) and move to (150, 520) gives 50 against 20 + 20 = 40, so
			// the list does not intercept; a 35-pixel sideways move would not pass.
			if (diffX > diffY + 20) { // 横向位移明显大于纵向时不拦截
				return false;
			}

			break;
		}
        
        return super.onInterceptTouchEvent(ev);  
    }  
}
