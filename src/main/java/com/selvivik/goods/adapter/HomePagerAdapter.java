/*
 * Keeps one HomeBaseFragment per channel in its own list. initFragments must run before the pager
 * is shown, because getCount is the size of that list. createPage picks each page by position
 * first and then by channel fields. When a HomeFragment was supplied, onPageStart also writes the
 * selected index back into it.
 */
package com.selvivik.goods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.selvivik.compere.bean.ChannelListBean;
import com.selvivik.goods.fragment.GreatVideoFragment;
import com.selvivik.goods.fragment.HomeBaseFragment;
import com.selvivik.goods.fragment.HomeFragment;
import com.selvivik.goods.fragment.HotVideoFragment;
import com.selvivik.goods.fragment.RecommendedFragment;
import com.selvivik.goods.fragment.SeoWebFragment;
import com.selvivik.goods.fragment.TVLiveFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道页适配器：每个频道一页。频道列表中第一个是综合（推荐）频道，第二个是 TV 直播频道；
 * 其余频道有 h5Url 的为 H5 频道，"221" 为优选视频，其他为热门直播。
 * 当前页的 listMode 为 1：建好视图就加载数据，回到前台时继续播放视频。选中页时开始页面统计、
 * 加载（已加载过的页不再加载）并继续播放视频，离开时暂停。
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    /** 综合频道在频道列表中的位置 */
    public static final int COMPREHENSIVE_CHANNEL_INDEX = 0;
    /** 直播频道在频道列表中的位置 */
    public static final int LIVE_CHANNEL_INDEX = 1;

    private HomeFragment homeFragment;
    protected final List<ChannelListBean> channels;
    protected final List<HomeBaseFragment> fragments = new ArrayList<HomeBaseFragment>();
    private int currentPosition;

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // currentPosition still holds the old page here, so that page is ended before
            // onPageStart overwrites the field.
            onPageEnd(currentPosition);
            onPageStart(position);
        }
    };

    public HomePagerAdapter(HomeFragment homeFragment, FragmentManager fm, int currentTab, List<ChannelListBean> channels) {
        // The protected constructor serves subclasses that have no HomeFragment; homeFragment then
        // stays null and onPageStart skips it.
        this(fm, currentTab, channels);
        this.homeFragment = homeFragment;
    }

    protected HomePagerAdapter(FragmentManager fm, int currentTab, List<ChannelListBean> channels) {
        super(fm);
        // A null channel list becomes an empty one, which yields no pages.
        this.channels = channels == null ? new ArrayList<ChannelListBean>() : channels;
        this.currentPosition = currentTab;
    }

    /** 为每个频道建好页面 */
    public void initFragments() {
        // Clearing first makes a repeated call rebuild the list instead of appending to it.
        fragments.clear();
        for (int i = 0; i < channels.size(); i++) {
            HomeBaseFragment page = createPage(i, channels.get(i));
            // Only the starting tab gets listMode 1; for example, currentTab 1 marks the TV live
            // page.
            page.listMode = i == currentPosition ? 1 : 0;
            fragments.add(page);
        }
    }

    protected HomeBaseFragment createPage(int position, ChannelListBean channel) {
        // Position takes priority over channel data. Slots 0 and 1 are fixed whatever their
        // channel, and a channel with an h5Url becomes a web page even if its ID is 221.
        if (position == COMPREHENSIVE_CHANNEL_INDEX) {
            return new RecommendedFragment();
        } else if (position == LIVE_CHANNEL_INDEX) {
            return new TVLiveFragment();
        } else if (!TextUtils.isEmpty(channel.getH5Url())) {
            SeoWebFragment page = new SeoWebFragment();
            page.notifyShared(channel.getH5Url());
            page.setExtraTitle(channel.getTitle());
            return page;
        } else if ("221".equals(channel.getId())) {
            return new GreatVideoFragment();
        }
        return new HotVideoFragment();
    }

    /**
     * Returns the prebuilt fragment; before initFragments the list is empty and getCount is 0.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTitle();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** 选中频道页：记为当前页，开始页面统计，继续播放视频 */
    public void onPageStart(int position) {
        // Ignores out-of-range positions such as -1 or any value at or past fragments.size().
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        currentPosition = position;
        if (homeFragment != null) {
            homeFragment.selectedIndex = position;
            homeFragment.currentTab = position;
        }
        // The page name is "home_page" plus the channel ID, the same key onPageEnd uses, so each
        // start matches its end.
        MobclickAgent.onPageStart("home_page" + channels.get(position).getId());
        HomeBaseFragment page = fragments.get(position);
        page.listMode = 1;
        // A page whose view is not yet created is only marked with listMode 1 and is not reloaded
        // here.
        if (page.getView() != null) {
            page.reloadData();
            page.resumeVideos();
        }
    }

    /** 离开频道页：结束页面统计，暂停视频 */
    public void onPageEnd(int position) {
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        MobclickAgent.onPageEnd("home_page" + channels.get(position).getId());
        HomeBaseFragment page = fragments.get(position);
        page.listMode = 0;
        if (page.getView() != null) {
            page.pauseVideos();
        }
    }
}
