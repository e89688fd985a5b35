package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the search-history list (below the hot-word header) searches that word again.
 */
class HotWordClickListener implements AdapterView.OnItemClickListener {
    final SearchGoodsActivity activity;

    HotWordClickListener(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.searchListView.getHeaderViewsCount();
        if (index >= 0 && index < activity.historyWords.size()) {
            activity.startSearch(activity.historyWords.get(index));
        }
    }
}
