package com.selvivik.goods.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing in the search box: any text swaps the history for word suggestions and shows the clear
 * button; an empty box brings the history back. hasPendingSearch skips one change.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchGoodsActivity activity;

    SearchTextWatcher(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!activity.hasPendingSearch) {
            if (!TextUtils.isEmpty(text)) {
                activity.searchListView.setVisibility(View.GONE);
                activity.relatedContainer.setVisibility(View.VISIBLE);
                activity.clearInputButton.setVisibility(View.VISIBLE);
                activity.searchRelatedWords(text.trim());
            } else {
                activity.clearInputButton.setVisibility(View.INVISIBLE);
                activity.searchListView.setVisibility(View.VISIBLE);
                activity.relatedContainer.setVisibility(View.GONE);
            }
        } else {
            activity.clearInputButton.setVisibility(View.VISIBLE);
        }
        activity.hasPendingSearch = false;
    }
}
