/*
 * Shows submitted orders in a tab pager whose first tab is chosen by the launching intent's
 * action, and reloads or searches the current tab's list when the screen comes back. onCreate only
 * binds views. The pager is built on the first onResume, after parseAction has set tabIndex. Later
 * resumes find pagerAdapter non-null and instead check the shared AppConstants.needSearchOrder and
 * needRefreshOrder flags, clearing each one as it is handled. When the intent carried pay info,
 * back opens the payment screen instead of closing.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.selvivik.R;
import com.selvivik.base.activity.BaseTabActivity;
import com.selvivik.order.adapter.OrderPagerAdapter;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.order.fragment.OrderListFragment;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.AppConstants;
import com.selvivik.util.LogUtil;
import com.selvivik.util.OrderNavigator;
import com.selvivik.widget.NavigationLayout;
import com.viewpagerindicator.TabPageIndicator;

public class SubmittedOrderListActivity extends BaseTabActivity {

	// 选项卡控件
	private TabPageIndicator tabIndicator;

	private OrderPagerAdapter pagerAdapter;

	private ViewPager viewPager;

	/**
	 * Starting tab: 0 for all orders, 1 to 3 for the pending tabs. It is read only when the pager
	 * is first built.
	 */
	private int tabIndex = 0;

	private NavigationLayout navigationLayout;

	// 支付所用
	private OrderPayInfo payInfo;

	/**
	 * 创建View
	 */
	private void initViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_submit_order_id);
		viewPager = (ViewPager) findViewById(R.id.viewpager_submit_order_id);
		navigationLayout = (NavigationLayout) findViewById(R.id.navigation_submit_order_id);
		navigationLayout.setOnNavigationClickListener(new NavigationClickListener(this));
	}

	private void setupPager() {
		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new OrderPagerAdapter(this, fm, tabIndex);
		viewPager.setAdapter(pagerAdapter);
		// Using the page count as the offscreen limit keeps every tab's page alive while the user
		// switches between them.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

		// TabPageIndicator takes over the pager's page-change callback once setViewPager runs, so
		// the adapter's listener is registered on the indicator.
		tabIndicator.setOnPageChangeListener(pagerAdapter.pageChangeListener);

		tabIndicator.setViewPager(viewPager);
		tabIndicator.setCurrentItem(tabIndex);// 设置当前页
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order_activity_layout);

		// 创建视图
		initViews();

		LogUtil.debug("SubmitOrderActivity", "SubmittedOrderListActivity-onCreate=" + tabIndex);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent would keep returning the first intent, and onResume would read a
		// stale dmzId extra.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.trackPage(this, "my_order", "my_order");
		// A null adapter marks the first resume, so the intent is parsed and the pager built only
		// once.
		if (pagerAdapter == null) {
			parseAction();
			setupPager();
		} else if (AppConstants.needSearchOrder) {
			AppConstants.needSearchOrder = false;
			// 用于查询的订单号
			String dmz_id = getIntent().getStringExtra("dmzId");
			// The search uses the dmzId extra of the latest intent, which may be null if the extra
			// is absent.
			pagerAdapter.currentFragment.searchOrder(dmz_id);
		} else if (AppConstants.needRefreshOrder) {
			// 如果之前存在订单刷新的情况则从新获取当前的tablay进行加载数据
			AppConstants.needRefreshOrder = false;
			// The tab index is read before the reload so it can decide which other tabs need
			// updating.
			int tabayIndax = pagerAdapter.currentFragment.getTabIndex();
			LogUtil.debug("SubmitOrderActivity",
					"SubmittedOrderListActivity-onResume" + pagerAdapter.currentFragment.getClass().getName() + ":" + tabayIndax);
			pagerAdapter.currentFragment.resetList();
			pagerAdapter.currentFragment.listLoader.load(null);
			// When another tab is current, the all-orders tab reloads too. When tab 0 is current,
			// tabs 1 to 3 are only flagged as not loaded.
			if (tabayIndax != 0) {
				((OrderListFragment) pagerAdapter.getItem(0)).listLoader.load(null);
			} else {
				((OrderListFragment) pagerAdapter.getItem(1)).hasLoaded = false;
				((OrderListFragment) pagerAdapter.getItem(2)).hasLoaded = false;
				((OrderListFragment) pagerAdapter.getItem(3)).hasLoaded = false;
			}
		}
	}

	/**
	 * @Title: parseAction
	 * @Description: 处理Intent传递action动作方法
	 */
	public void parseAction() {
		Intent intent = getIntent(); // 获取intent
		if (intent != null) {
			String action = intent.getAction();
			// For example, the delay_deliver action gives tabIndex 2. An unknown or missing action
			// keeps the current value, 0 by default.
			if ("com.selvivik.activity.SubmitOrderActivity.all_arder_page".equals(action)) {
				tabIndex = 0;
			} else if ("com.selvivik.activity.SubmitOrderActivity.delay_pay_arder_page".equals(action)) {
				tabIndex = 1;
			} else if ("com.selvivik.activity.SubmitOrderActivity.delay_deliver_arder_page".equals(action)) {
				tabIndex = 2;
			} else if ("com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page".equals(action)) {
				tabIndex = 3;
			} else if ("com.selvivik.activity.SubmitOrderActivity.special_all_arder_page".equals(action)) {
				tabIndex = 0;
				// Only this action stores pay info, which later changes what back does.
				payInfo = (OrderPayInfo) intent.getSerializableExtra(AppConstants.EXTRA_PAY_INFO);
			}
		}
		LogUtil.debug("SubmitOrderActivity", "SubmittedOrderListActivity-parseAction=" + tabIndex);
	}

	public void handleBack() {

		// Non-null pay info sends back to the discounted-purchase payment flow instead of
		// finishing.
		if (payInfo != null) {
			// 特惠买支付流程
			OrderNavigator.toOrderPay(this, payInfo);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through handleBack so the pay-info check also applies to the system back key.
		handleBack();
	}
}
