package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.HotWordBean;

import java.util.List;

/**
 * 热门搜索词的格子（点击由格子视图的 OnItemClickListener 处理）。
 */
public class HotWordGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotWordBean> words;

    public HotWordGridAdapter(Context context, List<HotWordBean> words) {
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
                : (TextView) LayoutInflater.from(context).inflate(R.layout.hot_word_grid_item, parent, false);
        view.setText(words.get(position).getContent());
        return view;
    }
}
