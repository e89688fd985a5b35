/*
 * A vertical ScrollView that leaves horizontal drags to its children, does not scroll by itself to
 * bring a focused child into view, and reports scroll changes to two optional listeners. Each
 * scroll change goes first to the raw-offset listener. The position listener is then told whether
 * the view is at the bottom, at the top, or in between.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.selvivik.util.LogUtil;

/**
 * @describe：商品详情，可检测滚动方向的ScrollView
 */
public class ProductDetailScrollView extends ScrollView {

    /* 滚动变化回调 **/
    public interface OnScrollChangedListener {
        void onScrolled(View whichView, int scrollX, int scrollY, int oldl, int oldt);
    }

    /* 滑动到顶部、底部回调 **/
    public interface OnScrollPositionListener {
        void onScrollAtTop(View view, boolean isTop);

        void onScrollAtBottom(View view, boolean isBottom);
    }

    private OnScrollChangedListener onScrollChangedListener;
    private OnScrollPositionListener onScrollPositionListener;

    public OnScrollChangedListener getOnScrollChangedListener() {
        return onScrollChangedListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public OnScrollPositionListener getOnScrollPositionListener() {
        return onScrollPositionListener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener onScrollPositionListener) {
        this.onScrollPositionListener = onScrollPositionListener;
    }

    public ProductDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductDetailScrollView(Context context) {
        super(context);
    }

    // 按下时的坐标，用于判断是横向还是纵向滑动
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Coordinates are relative to this view. The DOWN point is kept across MOVE events, so
        // each move is compared with where the touch began and not with the previous move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Reset on UP. The next DOWN overwrites these values before a MOVE reads them.
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // 横向滑动时不拦截
                if (Math.abs(downX - moveX) > Math.abs(downY - moveY)) {
                    // Example: down at (100,100) and a move to (160,120) give 60 > 20. The drag
                    // counts as horizontal, so the event stays with the child under the finger.
                    return false;
                }
                break;
        }
        // Vertical moves, and moves with equal distances, fall through to ScrollView's own
        // interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 stops the ScrollView from scrolling when a child gains focus or asks for a
        // rectangle on screen, so focus changes inside the content leave the scroll position
        // unchanged.
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            LogUtil.debug("AdvancedScrollView", oldl + "");
            onScrollChangedListener.onScrolled(this, l, t, oldl, oldt);
        }
        if (onScrollPositionListener != null) {
            // 滑到底部
            if (getScrollY() + getHeight() >= computeVerticalScrollRange() - 30) {
                // Bottom is tested first, with a 30px tolerance. Range 2000, height 800 and
                // scrollY 1170 give 1970 >= 1970, so bottom is reported. Content that fits within
                // height + 30 is reported as bottom even at scrollY 0, so the top branch is not
                // reached there.
                onScrollPositionListener.onScrollAtBottom(this, true);

                // 滑到顶部
            } else if (getScrollY() == 0) {
                onScrollPositionListener.onScrollAtTop(this, true);
            } else { // 中间
                // Between the edges, both are reported false on every scroll change, not just when
                // the view leaves an edge.
                onScrollPositionListener.onScrollAtBottom(this, false);
                onScrollPositionListener.onScrollAtTop(this, false);
            }
        }
    }
}
