package com.selvivik.goods.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of comments when the list comes to rest at its last row and more may exist.
 */
class CommentListScrollListener implements AbsListView.OnScrollListener {
    final CommentListActivity activity;

    CommentListScrollListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && activity.hasMore
                && view.getLastVisiblePosition() >= activity.commentAdapter.getCount() - 1) {
            activity.loadComments();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
