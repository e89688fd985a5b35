/*
 * Handles the keyboard's search key for the search box. It hides the keyboard, then either starts
 * a search or shows a toast asking for a word.
 */
package com.selvivik.goods.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selvivik.util.ToastUtil;

/**
 * The keyboard's search key searches the typed word; an empty box only asks for one.
 */
class SearchEditorListener implements TextView.OnEditorActionListener {
    final SearchGoodsActivity activity;

    SearchEditorListener(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other editor action is not handled here, so the text view keeps its default
        // behaviour for it.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        activity.hideInput(view);
        // Trimming means a box holding only spaces counts as empty and produces the toast.
        String keyword = activity.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(activity, "请输入搜索词");
        } else {
            activity.startSearch(keyword);
        }
        // Returning true consumes the search action whether a search started or not.
        return true;
    }
}
