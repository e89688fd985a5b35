/*
 * Shows each HotWordBean's content text in the shared word-grid cell layout through
 * WordListAdapter's bind hook.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.HotWordBean;

import java.util.List;

/**
 * 热门搜索词的格子（点击由格子视图的 OnItemClickListener 处理）。
 */
public class HotWordGridAdapter extends WordListAdapter<HotWordBean> {

    public HotWordGridAdapter(Context context, List<HotWordBean> words) {
        super(context, words, R.layout.hot_word_grid_item);
    }

    @Override
    protected void bind(TextView view, HotWordBean word) {
        // Unlike the filter grid, no selected state is set.
        view.setText(word.getContent());
    }
}
