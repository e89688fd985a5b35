/*
 * A pull-to-refresh view that leaves mostly horizontal drags to its children, so paged content
 * inside it can still be swiped. It remembers where each touch went down and, on each move,
 * compares the horizontal and vertical distances from that point; other events go to the parent
 * class. Its own listener types wrap the parent's listeners so callbacks receive this subclass,
 * and the complete methods finish the parent's header and footer refresh.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可放入横向翻页（ViewPager）内容的下拉刷新：横向滑动交给内容，纵向滑动才下拉/上拉刷新。
 */
public class SuportViewPagerPullToRefreshView extends PullToRefreshView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(SuportViewPagerPullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(SuportViewPagerPullToRefreshView view);
    }

    private float downX, downY;

    public SuportViewPagerPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 回到初始的刷新状态 */
    public void init() {
        initRefreshState();
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        super.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The wrapper reports this view rather than the parent-typed argument.
                listener.onHeaderRefresh(SuportViewPagerPullToRefreshView.this);
            }
        });
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
        super.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                listener.onFooterRefresh(SuportViewPagerPullToRefreshView.this);
            }
        });
    }

    public void onHeaderRefreshComplete() {
        finishHeaderRefresh();
    }

    public void onFooterRefreshComplete() {
        finishFooterRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // These are raw screen coordinates, compared on each move with that move's raw
            // position.
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getRawX() - downX) > Math.abs(event.getRawY() - downY)) {
            // A drag that is wider than tall, for example 30 px across and 10 px down, is not
            // intercepted, so the child keeps it. Equal distances fall through to the parent's
            // handling.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
