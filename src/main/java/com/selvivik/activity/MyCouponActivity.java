/*
 * Shows coupons as swipeable tabbed pages. onCreate inflates the layout, wires the rule link and
 * the back icon, then builds a TabPagerAdapter, gives it to the ViewPager and binds the
 * TabPageIndicator to that pager. The adapter is kept in a field so onKeyDown can notify it of a
 * back press before the default back handling runs.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.TabPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的优惠券界面
 */
public class MyCouponActivity extends BaseActivity3 {

	/** 依附的Activity对象 */
	private Context context;

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private TabPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_coupon);
		context = this;
		initViews();
		initPager();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {

		// 返回按钮
		ImageView iv_return = (ImageView) findViewById(R.id.iv_my_coupon_return);
		// 去规则
		TextView tv_goto_rule = (TextView) findViewById(R.id.tv_go2rule);
		// ViewPager 指示器
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_my_coupon);
		// ViewPager
		viewPager = (ViewPager) findViewById(R.id.viewpager_my_coupon);

		// 去规则点击事件
		tv_goto_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CouponRuleActivity.class);
				startActivity(intent);
			}
		});

		// 返回按钮事件
		iv_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化ViewPager
	 */
	private void initPager() {

		FragmentManager fm = getSupportFragmentManager();
		adapter = new TabPagerAdapter(this, fm, 0);
		viewPager.setAdapter(adapter);
		// Keeping as many offscreen pages as the adapter has means each tab's page stays alive
		// once created instead of being destroyed on swipe.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		// setViewPager makes the indicator the pager's own page-change listener, so the adapter's
		// listener is handed to the indicator, which forwards page events to it.
		tabIndicator.setOnPageChangeListener(adapter.pageChangeListener);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setCurrentItem(0);
	}

	/** 按下返回键时通知适配器 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is passed on, not auto-repeats, and the null check
		// covers a key press before initPager has run; super still runs, so back closes the page
		// as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && adapter != null) {
			adapter.onBackKeyDown();
		}
		return super.onKeyDown(keyCode, event);
	}

}
