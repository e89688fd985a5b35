/*
 * Adds paging and tab-swipe support to the share base for follow and history pages. The base's
 * loadNextPage hook is routed to loadMoreGoods, which does nothing unless a subclass overrides it.
 */
package com.selvivik.goods.share;

import com.selvivik.widget.TouchActionHelper;

/**
 * 关注/浏览历史页的基类：BaseShareActivity 加上左右滑动切换标签（touchActionHelper）和列表滑到底
 * 加载下一页（loadMoreGoods）。
 */
public class ShareBaseActivity extends BaseShareActivity {

    protected TouchActionHelper touchActionHelper;

    /** 列表滑到底停下时取下一页商品 */
    protected void loadMoreGoods() {
    }

    @Override
    protected void loadNextPage() {
        loadMoreGoods();
    }

    /** 一次请求结束：收起加载提示 */
    protected void onRequestFinished() {
        hideLoading();
    }
}
