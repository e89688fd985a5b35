/*
 * Drives paging for the attention list. onScroll keeps the activity's visibleLastIndex current,
 * and when scrolling stops on the last row, the listener shows the footer spinner and asks the
 * activity for more.
 */
package com.selvivik.usercenter.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 关注列表滚动到底部时加载下一页（还有下一页且没有正在加载时）。
 */
class AttentionScrollListener implements AbsListView.OnScrollListener {
    private final AttentionHistoryActivity activity;

    AttentionScrollListener(AttentionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows, an index of 19 or more counts as the bottom. canLoadMore and reachedEnd
        // keep a request from starting while one runs or after the last page.
        if (scrollState == SCROLL_STATE_IDLE && activity.visibleLastIndex >= view.getCount() - 1
                && activity.canLoadMore && !activity.reachedEnd) {
            if (activity.footerView != null) {
                activity.footerView.setVisibility(View.VISIBLE);
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.footerText.setText("加载中...");
            }
            activity.loadMoreGoods();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 15 with 5 visible rows gives 19.
        activity.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
