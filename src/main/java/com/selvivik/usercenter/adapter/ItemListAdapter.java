/*
 * Generic list adapter with the count, item and id methods already filled in. Subclasses only
 * write getView, reading items and activity.
 */
package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心简单列表的共用部分：持有页面和数据，setData 换数据并刷新（null 视为空列表）。
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected final Activity activity;
    protected List<T> items = new ArrayList<T>();

    protected ItemListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<T> list) {
        // A non-null list is kept by reference, not copied.
        items = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }
}
