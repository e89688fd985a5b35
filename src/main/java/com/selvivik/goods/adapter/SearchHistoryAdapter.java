/*
 * Shows each history string unchanged in the shared text row layout.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.widget.TextView;

import com.selvivik.R;

import java.util.List;

/**
 * 搜索历史（页面的历史列表，增删后由页面刷新）。
 */
public class SearchHistoryAdapter extends WordListAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> words) {
        // The page's own list object is kept, so edits the page makes to it appear after the page
        // refreshes the adapter.
        super(context, words, R.layout.search_word_item);
    }

    @Override
    protected void bind(TextView view, String word) {
        view.setText(word);
    }
}
