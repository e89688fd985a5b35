/*
 * Turns a fling on a page into a left or right swipe callback. init builds the gesture detector
 * and, when given a view, feeds that view's touches into it; otherwise the page must pass its
 * events to onTouchEvent. A swipe reaches the listener only when setState has enabled its
 * direction, and both directions start disabled.
 */
package com.selvivik.widget;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 识别页面上的左右快速滑动，并交给监听者（例如切换标签）；两个方向可以分别打开或关闭。
 */
public class TouchActionHelper {
    /** 左右滑动的回调。 */
    public interface OnTouchActionListener {
        void onSwipe(boolean toLeft);
    }

    private GestureDetector detector;
    private OnTouchActionListener listener;
    private boolean leftEnabled;
    private boolean rightEnabled;

    /** target 不为空时直接监听它的触摸；为空时由页面把触摸事件交给 {@link #onTouchEvent}。 */
    public void init(Activity activity, View target) {
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings with a missing start or end event, or with no listener set, are ignored.
                if (e1 == null || e2 == null || listener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The horizontal move must be at least twice the vertical one and at least 100 px.
                // For example, 150 across with 60 down passes, but 150 across with 80 down fails
                // because 150 is less than 160.
                if (Math.abs(dx) < 2 * Math.abs(e2.getY() - e1.getY()) || Math.abs(dx) < 100) {
                    return false;
                }
                // A negative dx means the finger moved toward the left.
                boolean toLeft = dx < 0;
                if ((toLeft && leftEnabled) || (!toLeft && rightEnabled)) {
                    listener.onSwipe(toLeft);
                    return true;
                }
                return false;
            }
        });
        if (target != null) {
            target.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = onTouchEvent(event);
                    if (!handled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // The view still gets the down, which is taken either way so that the
                        // later events reach the detector.
                        v.onTouchEvent(event);
                        return true;
                    }
                    return handled;
                }
            });
        }
    }

    public void setListener(OnTouchActionListener listener) {
        this.listener = listener;
    }

    public void setState(boolean leftEnabled, boolean rightEnabled) {
        this.leftEnabled = leftEnabled;
        this.rightEnabled = rightEnabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Before init there is no detector, so every event returns false.
        return detector != null && detector.onTouchEvent(event);
    }
}
