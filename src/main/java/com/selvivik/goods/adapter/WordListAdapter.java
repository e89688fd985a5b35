/*
 * Base for lists whose rows are a single TextView. It handles count, items and view recycling, and
 * subclasses only supply the layout id and bind each item's text.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索词、历史、筛选分类这类一行一个 TextView 的列表或格子的共用部分：子类只给出条目的文字。
 */
public abstract class WordListAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Protected so a subclass can swap the list. It must not be null, because getCount reads its
     * size directly.
     */
    protected List<T> words;
    private final int layoutId;

    protected WordListAdapter(Context context, List<T> words, int layoutId) {
        this.context = context;
        this.words = words;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of layoutId must be a TextView, because both new and recycled rows are cast to
        // one.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        bind(view, words.get(position));
        return view;
    }

    /** 把条目显示到这一行的 TextView 上。 */
    protected abstract void bind(TextView view, T word);
}
