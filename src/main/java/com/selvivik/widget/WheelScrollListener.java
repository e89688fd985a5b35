package com.selvivik.widget;

/**
 * OnWheelScrollListener 的另一个名字。
 */
public interface WheelScrollListener extends OnWheelScrollListener {
}
