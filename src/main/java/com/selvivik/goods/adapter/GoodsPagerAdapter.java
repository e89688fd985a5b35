/*
 * For each channel page it creates a centered TextView titled with the channel name, and the
 * constants name the channel slots by position. currentPosition follows onPageSelected only when
 * pageChangeListener is registered on the ViewPager; otherwise it changes only through
 * setCurrentPosition.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.compere.bean.ChannelListBean;

import java.util.List;

/**
 * HomeActivity 的频道页适配器：每个频道一页，标题为频道名。常量为各频道在频道列表中的位置。
 */
public class GoodsPagerAdapter extends PagerAdapter {
    public static final int COMPREHENSIVE = 0;
    public static final int TV_LIVE = 1;
    public static final int LAST_CRAZY_BUY = 2;
    public static final int COMING_SALE = 3;
    public static final int TODAY_NEW_GOODS = 4;
    public static final int FREE_TAX_MAKEUP = 5;
    public static final int SUPERMARKET = 6;
    public static final int HOUSEHOLD = 7;
    public static final int MOTHER_CHILD = 8;

    private final Context context;
    private final List<ChannelListBean> channels;
    private int currentPosition;
    private int pausedPosition;

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }
    };

    public GoodsPagerAdapter(Context context, List<ChannelListBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    /** 频道列表变化后刷新页面 */
    public void loadData() {
        // The channel list is held by reference and not copied, so the caller edits that list and
        // then calls this to redraw the pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null channel list yields zero pages, so the pager requests no titles and no pages.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText(getPageTitle(position));
        // The TextView itself is the key object returned to the pager. That is why
        // isViewFromObject compares by identity and destroyItem removes the key as a view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /** 离开页面时所在的频道 */
    public void setPausedPosition(int position) {
        pausedPosition = position;
    }
}
