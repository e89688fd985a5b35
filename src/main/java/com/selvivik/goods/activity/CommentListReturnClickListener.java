package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the comment list: closes the screen.
 */
class CommentListReturnClickListener implements View.OnClickListener {
    final CommentListActivity activity;

    CommentListReturnClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
