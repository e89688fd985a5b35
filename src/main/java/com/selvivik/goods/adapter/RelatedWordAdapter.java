/*
 * Shows suggestion words in the shared single-TextView row, using each word's content as the row
 * text.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.HotWordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入时的联想词列表（点击由列表的 OnItemClickListener 处理，条目为联想词）。
 */
public class RelatedWordAdapter extends WordListAdapter<HotWordBean> {

    public RelatedWordAdapter(Context context) {
        super(context, new ArrayList<HotWordBean>(), R.layout.search_word_item);
    }

    public void setData(List<HotWordBean> words) {
        // A null list becomes an empty one. The refresh happens here, so callers only need to pass
        // in the new data.
        this.words = words == null ? new ArrayList<HotWordBean>() : words;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(TextView view, HotWordBean word) {
        view.setText(word.getContent());
    }
}
