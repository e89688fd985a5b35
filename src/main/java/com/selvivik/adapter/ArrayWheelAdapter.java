/*
 * Presents an array as adapter items, one plain TextView per position. Each view shows
 * String.valueOf of its element, so a null element shows "null".
 */
package com.selvivik.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 滚轮选择器（WheelView）的数据：一组文字，第 i 项即 items[i]。
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null array gives zero items rather than failing.
		return items == null ? 0 : items.length;
	}

	@Override
	public T getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is a TextView; otherwise a fresh one is made from the
		// parent's context.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		view.setText(String.valueOf(items[position]));
		return view;
	}
}
