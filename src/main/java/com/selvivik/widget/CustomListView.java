/*
 * Builds one child view per adapter item inside this LinearLayout, all at once and without reuse,
 * and reports taps on any of them with the item's adapter position, stored as a view tag.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.selvivik.R;

/**
 * 
 * 用LinearLayout构建的自定义ListView
 */
public class CustomListView extends LinearLayout implements View.OnClickListener {

	// 监听器
	private OnItemLayoutClickListener itemLayoutClickListener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置数据适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		// clear
		removeAllViews();

		// set new view
		if (adapter == null) {
			// A null adapter throws only after the old children are gone.
			throw new NullPointerException("adapter not null");
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each call builds a fresh view per position with no convertView or parent; adapter
			// data changes show only after calling setAdapter again.
			View itemView = adapter.getView(i, null, null);
			if (itemView != null) {
				// A null item is skipped but the tag keeps the adapter index, so with item 1 null
				// the second child still reports position 2.
				itemView.setTag(R.id.custom_listview_tag, i);
				itemView.setOnClickListener(this);
				addView(itemView);
			}
		}
	}

	/**
	 * 设置itemLayout的点击监听器
	 */
	public void setOnItemLayoutClickListener(OnItemLayoutClickListener itemLayoutClickListener) {
		this.itemLayoutClickListener = itemLayoutClickListener;
	}

	/**
	 * 自定义的ItemLayout点击接口
	 * 
	 */
	public interface OnItemLayoutClickListener {
		public void onItemLayoutClick(View view, int position);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.custom_listview_tag);
		if (this.itemLayoutClickListener != null) {
			this.itemLayoutClickListener.onItemLayoutClick(v, position);
		}
	}

}
