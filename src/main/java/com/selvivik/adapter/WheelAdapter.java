/*
 * The same array-backed wheel adapter as ArrayWheelAdapter, under another name.
 */
package com.selvivik.adapter;

/**
 * 滚轮选择器的数据（同 ArrayWheelAdapter）。
 */
public class WheelAdapter<T> extends ArrayWheelAdapter<T> {

	public WheelAdapter(T[] items) {
		super(items);
	}
}
