package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;

import java.util.List;

/**
 * 搜索历史（页面的历史列表，增删后由页面刷新）。
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> words;

    public SearchHistoryAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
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
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.search_word_item, parent, false);
        view.setText(words.get(position));
        return view;
    }
}
