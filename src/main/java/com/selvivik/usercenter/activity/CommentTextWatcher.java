/*
 * Updates the counter under the comment box after each edit; for example, 37 characters show
 * "37/500". In this watcher, the 500 is only display text.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 商品评价内容输入监听：显示已输入字数（最多 500 字）。
 */
class CommentTextWatcher implements TextWatcher {
    private final UserOrderCommentGoodsActivity activity;

    CommentTextWatcher(UserOrderCommentGoodsActivity activity) {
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
        activity.commentCountView.setText(s.length() + "/500");
    }
}
