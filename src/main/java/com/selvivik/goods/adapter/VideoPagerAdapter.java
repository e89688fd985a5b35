/*
 * Serves the two video tabs on top of the home pager base. The fragment for each page is chosen by
 * position, and every page start is recorded in the owning fragment.
 */
package com.selvivik.goods.adapter;

import android.support.v4.app.FragmentManager;

import com.selvivik.compere.bean.ChannelListBean;
import com.selvivik.goods.fragment.GreatVideoFragment;
import com.selvivik.goods.fragment.HomeBaseFragment;
import com.selvivik.goods.fragment.HotVideoFragment;
import com.selvivik.goods.fragment.VideoHomeFragment;

import java.util.List;

/**
 * 网络直播页的两个标签：往期回看（优选视频）与热门直播。
 */
public class VideoPagerAdapter extends HomePagerAdapter {
    public static final int GREAT_PAGE_INDEX = 0;
    public static final int HOT_PAGE_INDEX = 1;

    private final VideoHomeFragment videoHomeFragment;

    public VideoPagerAdapter(VideoHomeFragment videoHomeFragment, FragmentManager fm, List<ChannelListBean> channels, int currentPage) {
        super(fm, currentPage, channels);
        this.videoHomeFragment = videoHomeFragment;
    }

    @Override
    protected HomeBaseFragment createPage(int position, ChannelListBean channel) {
        // Position 0 gives a GreatVideoFragment and any other position a HotVideoFragment. The
        // channel is not consulted.
        return position == GREAT_PAGE_INDEX ? new GreatVideoFragment() : new HotVideoFragment();
    }

    @Override
    public void onPageStart(int position) {
        // The base handling runs first, then the owner's currentPage is set, so the owner holds
        // the most recently started page.
        super.onPageStart(position);
        videoHomeFragment.currentPage = position;
    }
}
