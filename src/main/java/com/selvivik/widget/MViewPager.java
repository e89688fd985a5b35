/*
 * Adds tap and drag callbacks to a ViewPager without changing its paging, since every event still
 * goes to the ViewPager's own onTouchEvent. A down starts a pending tap and a move cycle; movement
 * beyond the touch slop on either axis clears the tap, and mainly vertical moves are reported
 * through onMove. On up, a still-pending tap goes to the click listener instead of onMoveEnd.
 */
package com.selvivik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 功能描述：自定义的ViewPager
 * 
 * 
 */
public class MViewPager extends ViewPager {
	
	private OnViewPagerClickListener clickListener;
	private OnMoveListener moveListener;
	
	/**
	 * Set on each down and cleared by movement beyond the touch slop. It decides between a click
	 * and onMoveEnd.
	 */
	private boolean tapPending = false;
	
	private int downX;
	private int downY;
	
	public MViewPager(Context context) {
		super(context);
	}
	
	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates, measured against those saved on the last down.
		int curX = (int) event.getRawX();
		int curY = (int) event.getRawY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = curX;
			downY = curY;
			if (moveListener != null) {
				moveListener.onMoveStart(event);
			}
			tapPending = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap skips onMoveEnd. A cancel never counts as a click.
			if (tapPending && event.getAction() == MotionEvent.ACTION_UP && clickListener != null) { // 判断是否点击
				// With no click listener set, a tap falls through to onMoveEnd instead.
				clickListener.onViewPagerClick();
			} else {
				if (moveListener != null) {
					moveListener.onMoveEnd(event);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int diffX = Math.abs(curX - downX);
			int diffY = Math.abs(curY - downY);
			// Movement beyond the platform touch slop cancels the tap.
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Example: with a slop of 16 pixels, a finger that drifts 10 across and 12 down still
			// counts as a tap.
			if (diffX > slop || diffY > slop) {
				tapPending = false;
			}
			// Only moves larger down than across reach onMove; equal or mainly sideways moves do
			// not.
			if (diffX < diffY) {
				if (moveListener != null) {
					moveListener.onMove(event);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	
	public void setOnViewPagerClickListener(OnViewPagerClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setOnMoveListener(OnMoveListener moveListener) {
		this.moveListener = moveListener;
	}

	/**
	 * 监听ViewPager的点击事件，不需要使用MotionEvent去判断
	 * 
	 */
	public interface OnViewPagerClickListener {
		
		/**
		 * 点击viewPager后的回调方法
		 */
		public void onViewPagerClick();
	}

	/**
	 * 滑动listener
	 * 
	 */
	public interface OnMoveListener {
		
		public void onMoveStart(MotionEvent e);
		
		public void onMove(MotionEvent e);
		
		public void onMoveEnd(MotionEvent e);
	}
}
