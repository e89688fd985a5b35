/*
 * Supplies three coupon-list fragments to a ViewPager and tracks which one is showing. getItem
 * creates each CouponPage with its position as an argument. instantiateItem records in pages the
 * fragment the manager returns, which may be a restored one. pageChangeListener must be added to
 * the ViewPager for currentPage to follow swipes, and onBackKeyDown then cancels loading on that
 * page alone.
 */
package com.selvivik.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvivik.view.CouponListView;

/**
 * 我的优惠券的分页：未使用、已使用、已过期，每页一个按状态筛选的优惠券列表。
 * pageChangeListener 记下当前页；按返回键时 onBackKeyDown 让当前页停止加载。
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = {"未使用", "已使用", "已过期"};

	private int currentPage;
	/**
	 * Filled as pages are instantiated; entries stay null for pages not yet created.
	 */
	private final CouponPage[] pages = new CouponPage[TITLES.length];

	public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			currentPage = position;
		}
	};

	/**
	 * currentPage is the starting index, 0 to 2, used until a swipe is reported.
	 */
	public TabPagerAdapter(FragmentActivity activity, FragmentManager fm, int currentPage) {
		super(fm);
		this.currentPage = currentPage;
	}

	/** 按返回键：当前页停止加载 */
	public void onBackKeyDown() {
		// A page not yet instantiated is skipped.
		if (pages[currentPage] != null) {
			pages[currentPage].cancelLoad();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The superclass may hand back an existing fragment from the FragmentManager instead of
		// calling getItem, so the reference is taken here.
		pages[position] = (CouponPage) super.instantiateItem(container, position);
		return pages[position];
	}

	@Override
	public Fragment getItem(int position) {
		CouponPage page = new CouponPage();
		Bundle args = new Bundle();
		// The position goes in arguments rather than a field, so a fragment recreated by the
		// system keeps it.
		args.putInt("page", position);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	/** 一页：状态为 page + 1 的优惠券 */
	public static class CouponPage extends Fragment {
		private CouponListView listView;

		void cancelLoad() {
			// listView is null until onCreateView runs.
			if (listView != null) {
				listView.cancelLoad();
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The status sent is the position plus one, so page 0, titled 未使用, asks for status
			// "1", and page 2 asks for "3".
			listView = new CouponListView(getActivity(), null, String.valueOf(getArguments().getInt("page") + 1));
			return listView;
		}
	}
}
