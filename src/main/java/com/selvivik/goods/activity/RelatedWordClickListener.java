/*
 * Turns a tap on a suggestion row into a search. It reads the tapped HotWordBean from the adapter
 * and passes its content to startSearch.
 */
package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.HotWordBean;

/**
 * A suggested word under the search box starts a search for it.
 */
class RelatedWordClickListener implements AdapterView.OnItemClickListener {
    final SearchGoodsActivity activity;

    RelatedWordClickListener(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotWordBean word = (HotWordBean) parent.getItemAtPosition(position);
        // If the adapter gives no item for the position, nothing happens.
        if (word != null) {
            activity.startSearch(word.getContent());
        }
    }
}
