/*
 * Binds each FilterStyleBean's category name into a TextView cell of the shared word-grid layout
 * through WordListAdapter's bind hook, and sets the cell's selected state from the bean's flag.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.FilterStyleBean;

import java.util.List;

/**
 * 品牌商品的分类筛选格子：选中的分类高亮（点击由格子视图的 OnItemClickListener 处理）。
 */
public class FilterStyleAdapter extends WordListAdapter<FilterStyleBean> {

    public FilterStyleAdapter(Context context, List<FilterStyleBean> styles) {
        super(context, styles, R.layout.hot_word_grid_item);
    }

    @Override
    protected void bind(TextView view, FilterStyleBean style) {
        view.setText(style.getCatName());
        // The selected state is set from the bean on every bind, so a recycled cell does not keep
        // an earlier highlight.
        view.setSelected(style.isSelect());
    }
}
