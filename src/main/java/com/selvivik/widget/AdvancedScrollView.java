/*
 * Wraps a ScrollView so that while a drag moves more sideways than up or down it declines to
 * intercept, leaving child views the touch stream. It also forwards each scroll position change to
 * an optional listener and turns height changes into keyboard shown or hidden callbacks. The
 * coordinates saved on ACTION_DOWN are what later move events are measured against.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 功能描述：横向滑动时不拦截触摸事件的ScrollView，并可监听滚动变化
 * 
 */
public class AdvancedScrollView extends ScrollView {

	/**
	 * Both listeners may stay null; each callback is skipped until one is set.
	 */
	private OnScrollChangedListener scrollListener;// 滚动事件监听器
	private OnKeyBoardListener keyBoardListener;// 软键盘弹出/收起监听器
	
	// 记录手指按下时的坐标
    private float downX;
    private float downY;
   

	public AdvancedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AdvancedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvancedScrollView(Context context) {
		super(context);
	}

    /**
     * 获取滚动事件事件监听器
     */
    public OnScrollChangedListener getOnScrollChangedListener() {
        return this.scrollListener;
    }

    /**
     * 设置滚动事件事件监听器
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    /**
     * 软键盘弹出或收起时窗口高度变化（adjustResize）：变矮即弹出（-3），变高即收起（-2）。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so the initial sizing never counts as a keyboard change;
        // width-only changes are ignored too.
        if (keyBoardListener != null && oldh != 0 && h != oldh) {
            // For example a height drop from 1800 to 1000 reports KEYBOARD_SHOW, and the return to
            // 1800 reports KEYBOARD_HIDE.
            keyBoardListener.onKeyBoardChanged(h < oldh ? OnKeyBoardListener.KEYBOARD_SHOW : OnKeyBoardListener.KEYBOARD_HIDE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取当前手指位置的坐标
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                // Example: down at (100, 200) and move to (160, 220) gives 60 across against 20
                // down, so the event is not intercepted; ties go to the ScrollView.
                if (Math.abs(downX-moveX) > Math.abs(downY-moveY)) {
                    // 横向移动
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.downX = 0;
                this.downY = 0;
                break;
        }

        // Returning false above skips this call, so the ScrollView does not see that move when
        // deciding whether to start its own drag.
        return super.onInterceptTouchEvent(ev);
    }
	    @Override
	    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
	        super.onScrollChanged(x, y, oldx, oldy);
	        if (this.scrollListener != null)
	        {
	            this.scrollListener.onScrollChanged(this, x, y, oldx, oldy);
	        }
	    }
	    /**
	     * 视图滚动监听器
	     * 
	     * 
	     */
	    public interface OnScrollChangedListener {
	        /**
	         * 当滚动发生改变时
	         * 
	         * @param view 滚动视图
	         * @param x 当前左上角的坐标X值
	         * @param y 当前左上角的坐标Y值
	         * @param oldx 上一次左上角的坐标X值
	         * @param oldy 上一次左上角的坐标Y值
	         */
	        public void onScrollChanged(View view, int x, int y, int oldx, int oldy);
	    }

	    /**
	     * 软键盘监听器
	     */
	    public interface OnKeyBoardListener {
	        int KEYBOARD_HIDE = -2;
	        int KEYBOARD_SHOW = -3;

	        /**
	         * @param keyBoardDirection KEYBOARD_SHOW 弹出，KEYBOARD_HIDE 收起
	         */
	        public void onKeyBoardChanged(int keyBoardDirection);
	    }
}
