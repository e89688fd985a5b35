package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-up on the comment list: loads the next page while more comments may exist, otherwise it
 * only ends the refresh.
 */
class CommentListFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final CommentListActivity activity;

    CommentListFooterRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (activity.hasMore) {
            activity.loadComments();
        } else {
            view.finishFooterRefresh();
        }
    }
}
