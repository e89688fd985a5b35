package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-down on the comment list: starts again from the first page.
 */
class CommentListHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final CommentListActivity activity;

    CommentListHeaderRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.pageIndex = 1;
        activity.comments.clear();
        // A page still loading belongs to the old list: its answer is dropped and page 1 is asked.
        activity.refreshCount++;
        activity.loading = false;
        activity.loadComments();
    }
}
