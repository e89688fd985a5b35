package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.FilterStyleBean;

import java.util.List;

/**
 * 品牌商品的分类筛选格子：选中的分类高亮（点击由格子视图的 OnItemClickListener 处理）。
 */
public class FilterStyleAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterStyleBean> styles;

    public FilterStyleAdapter(Context context, List<FilterStyleBean> styles) {
        this.context = context;
        this.styles = styles;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.hot_word_grid_item, parent, false);
        FilterStyleBean style = styles.get(position);
        view.setText(style.getCatName());
        view.setSelected(style.isSelect());
        return view;
    }
}
