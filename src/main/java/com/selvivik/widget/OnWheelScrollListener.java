/*
 * Contract a listener implements to hear a given WheelView start and stop scrolling.
 */
package com.selvivik.widget;

/**
 * WheelView 滚动的开始与结束（结束时 getCurrentItem 已是停下的那一项）。
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
