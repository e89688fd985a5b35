/*
 * Shows the coupon list: after the base class setup it removes the window title and makes a new
 * CouponListView the entire content, taking nothing from the intent.
 */
package com.selvivik.activity.usercenter;

import android.os.Bundle;
import android.view.Window;

import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.view.CouponListView;
import com.selvivik.view.ActivityUtils;

public class CouponListActivity extends PageReportBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.init(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CouponListView couponListView = new CouponListView(this, null);
		setContentView(couponListView);
	}
}
