/*
 * Grid item listener on the search screen. It maps the tapped position onto the activity's
 * hot-word list and starts a search with that word's content.
 */
package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A word of the hot-word grid starts a search for it.
 */
class HistoryClickListener implements AdapterView.OnItemClickListener {
    final SearchGoodsActivity activity;

    HistoryClickListener(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against taps before hotWords is loaded and against the grid showing more cells
        // than the list holds.
        if (activity.hotWords != null && position < activity.hotWords.size()) {
            activity.startSearch(activity.hotWords.get(position).getContent());
        }
    }
}
