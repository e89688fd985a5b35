/*
 * Binds the same rows as the home list adapter but reports TVLiveFragment as the host class, and
 * exposes the inherited live holder to the page.
 */
package com.selvivik.goods.adapter;

import android.app.Activity;
import android.widget.ListView;

import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.goods.adapter.holder.TVLiveHolder;
import com.selvivik.goods.fragment.TVLiveFragment;

import java.util.List;

/**
 * 首页 TV 直播频道的列表：条目与推荐频道相同（TV 直播、今日值得买、广告、主播推荐），
 * 播放器属于 TVLiveFragment。
 */
public class TVLiveAdapter extends HomeListAdapter {

    public TVLiveAdapter(Activity activity, ListView listView, List<ItemBaseBean> items) {
        super(activity, listView, items);
    }

    @Override
    protected Class getHostClass() {
        return TVLiveFragment.class;
    }

    public void setItems(List<ItemBaseBean> items) {
        // A public alias for the inherited setData.
        setData(items);
    }

    public TVLiveHolder getOrderNotifyHolder() {
        // Both getters return the same inherited live holder, so new-order notices and release go
        // to one holder.
        return liveHolder;
    }

    public TVLiveHolder getReleasableHolder() {
        return liveHolder;
    }
}
