/*
 * Shows shipment tracking for one order by reading the "ordernumber" and "userName" extras and
 * passing both to an ExpressView that fills the title-less window.
 */
package com.selvivik.activity.usercenter;

import android.os.Bundle;
import android.view.Window;

import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.view.ExpressView;
import com.selvivik.view.ActivityUtils;

public class ExpressActivity extends PageReportBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.init(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 订单号
		String orderNumber = getIntent().getStringExtra("ordernumber");
		// An absent extra arrives as null and is passed on as is.
		String userName = getIntent().getStringExtra("userName");
		ExpressView expressView = new ExpressView(this, null, orderNumber, userName);
		setContentView(expressView);
	}
}
