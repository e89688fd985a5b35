package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.HotWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入时的联想词列表（点击由列表的 OnItemClickListener 处理，条目为联想词）。
 */
public class RelatedWordAdapter extends BaseAdapter {
    private final Context context;
    private List<HotWordBean> words = new ArrayList<HotWordBean>();

    public RelatedWordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HotWordBean> words) {
        this.words = words == null ? new ArrayList<HotWordBean>() : words;
        notifyDataSetChanged();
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
        view.setText(words.get(position).getContent());
        return view;
    }
}
