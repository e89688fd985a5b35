/*
 * Floating image button that can be dragged, snaps to the nearer side when released, and can be
 * half hidden past that side. Its position is held in the margins of its layout parameters, which
 * must therefore be MarginLayoutParams, while hiding only shifts it with translationX. A touch
 * that stays within the touch slop counts as a tap and goes to the listener instead of moving the
 * button.
 */
package com.selvivik.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 可拖动的悬浮广告按钮：放在一层铺满内容的布局里，靠 leftMargin/topMargin 定位。拖动后停靠到
 * 较近的一侧；轻点交给 OnDragableBtnClickListener；hide 时缩进一半到屏幕边外，show 再完整露出。
 */
public class DragableButton extends ImageView {

    public interface OnDragableBtnClickListener {
        void onDragableBtnClick();
    }

    /**
     * w overrides the measured width when positive.
     */
    private int w, h;
    /**
     * The side the button last snapped to, which decides where show pushes it when not fully
     * shown; starts on the right.
     */
    private boolean onRight = true;
    private float downX, downY, lastX, lastY;
    private OnDragableBtnClickListener listener;

    public DragableButton(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public int getW() {
        return w > 0 ? w : getWidth();
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setOnDragableBtnClickListener(OnDragableBtnClickListener listener) {
        this.listener = listener;
    }

    /** fully：完整露出，否则一半缩到停靠一侧的屏幕外 */
    public void show(boolean fully, boolean animate) {
        // Moves half the width outward from the snapped side; a 120-pixel button on the right
        // shifts 60 pixels right, and on the left 60 pixels left.
        float target = fully ? 0 : (onRight ? getW() / 2f : -getW() / 2f);
        if (animate) {
            animate().translationX(target).setDuration(200).start();
        } else {
            setTranslationX(target);
        }
    }

    public void updateState(boolean fully, boolean animate) {
        show(fully, animate);
    }

    public void hide() {
        show(false, true);
    }

    /** 停靠到右侧（toRight）或左侧（toLeft），两者总是相反，并完整露出 */
    public void moveToSide(boolean toRight, boolean toLeft) {
        onRight = toRight;
        View parent = (View) getParent();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (parent != null && lp != null) {
            // The right side puts the button's right edge at the parent's right edge; in a
            // 1080-pixel parent, a 120-pixel button gets leftMargin 960.
            lp.leftMargin = toRight ? parent.getWidth() - getW() : 0;
            setLayoutParams(lp);
        }
        show(true, true);
    }

    public void snapToSide(boolean toRight, boolean toLeft) {
        moveToSide(toRight, toLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                // A press brings a half-hidden button fully into view, without animation, before
                // any drag.
                show(true, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                lp.leftMargin += (int) (event.getRawX() - lastX);
                // Margins follow the raw finger movement since the last event, and the top margin
                // is kept at 0 or more.
                lp.topMargin = Math.max(0, lp.topMargin + (int) (event.getRawY() - lastY));
                lastX = event.getRawX();
                lastY = event.getRawY();
                setLayoutParams(lp);
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
                    if (listener != null) {
                        listener.onDragableBtnClick();
                    }
                } else {
                    View parent = (View) getParent();
                    // Compares the button's centre with the parent's centre using integer halves.
                    // With leftMargin 400 and width 120 the centre is 460, below 540 in a
                    // 1080-pixel parent, so the button snaps left.
                    boolean right = parent != null && lp.leftMargin + getW() / 2 >= parent.getWidth() / 2;
                    moveToSide(right, !right);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
