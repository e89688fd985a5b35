/*
 * Holds four order-list fragments, one per tab, each given its index and a status filter from
 * STATUS, and tracks the visible one in currentFragment. At creation only the starting tab gets
 * resetFragment 1. pageChangeListener marks a page when it is selected and reloads it at once only
 * if its view exists. instantiateItem stores the fragment that the FragmentManager actually
 * returns, which may be a restored instance rather than the one created here.
 */
package com.selvivik.order.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.selvivik.order.fragment.AllSubmitOrderFragment;
import com.selvivik.order.fragment.DelayCommentsFragment;
import com.selvivik.order.fragment.DelayDeliveryFragment;
import com.selvivik.order.fragment.DelayPayFragment;
import com.selvivik.order.fragment.OrderListFragment;

/**
 * 订单中心的选项卡：全部、待付款、待发货、待评价。选中某一页时才加载该页订单。
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待评价"};
    /** 各选项卡的订单状态，-10为全部 */
    private static final int[] STATUS = {-10, 0, 1, 3};

    /**
     * Index order must match TITLES and STATUS.
     */
    private final OrderListFragment[] fragments;
    public OrderListFragment currentFragment;

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentFragment = fragments[position];
            // The flag is set even when the fragment's view does not exist yet, and reload runs
            // only when it does.
            currentFragment.resetFragment = 1;
            if (currentFragment.getView() != null) {
                currentFragment.reload();
            }
        }
    };

    public OrderPagerAdapter(Activity activity, FragmentManager fm, int tabIndex) {
        super(fm);
        fragments = new OrderListFragment[]{new AllSubmitOrderFragment(), new DelayPayFragment(),
                new DelayDeliveryFragment(), new DelayCommentsFragment()};
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].setTabIndex(i);
            fragments[i].setStatusFilter(STATUS[i]);
            fragments[i].resetFragment = i == tabIndex ? 1 : 0;
        }
        // tabIndex must be 0 to 3, or this array access throws.
        currentFragment = fragments[tabIndex];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OrderListFragment fragment = (OrderListFragment) super.instantiateItem(container, position);
        // When currentFragment was the array entry, it is moved to the returned instance so that
        // it stays the same object as the array entry.
        if (currentFragment == fragments[position]) {
            currentFragment = fragment;
        }
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
