/*
 * Wallet screen that shows coupon and integral counts from a UserOrderOverViewBean passed in the
 * launching intent under "keyMyPurse". Taps lead to the integral, coupon and pick-up ticket
 * screens. The bean read in onCreate is kept in a field because the integral tap forwards it to
 * UserCenterIntegralActivity under "Key_Integral".
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.UserOrderOverViewBean;

/**
 * 我的钱包activity
 * 
 */
@PageDesc(baiduStatsDesc = "user_center_mypurse_activity", umengDesc = "user_center_mypurse_activity")
public class UserCenterMyPurseActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView returnButton;
	private LinearLayout discountCouponLayout;
	private LinearLayout integralLayout;
	private LinearLayout pickUpGoodsLayout;
	private TextView discountNumView;
	private TextView integralView;
	/**
	 * Null when the launching intent carries no "keyMyPurse" extra, and in that case the integral
	 * screen receives a null extra as well.
	 */
	private UserOrderOverViewBean overview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.user_center_my_purse_activity);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的钱包");
		returnButton = (ImageView) findViewById(R.id.btn_more_return);
		returnButton.setOnClickListener(this);

		discountCouponLayout = (LinearLayout) findViewById(R.id.ll_discount_coupon);
		discountCouponLayout.setOnClickListener(this);
		integralLayout = (LinearLayout) findViewById(R.id.ll_integral);
		integralLayout.setOnClickListener(this);
		pickUpGoodsLayout = (LinearLayout) findViewById(R.id.ll_pick_up_goods_ticket);
		pickUpGoodsLayout.setOnClickListener(this);

		discountNumView = (TextView) findViewById(R.id.tv_discount_num);
		integralView = (TextView) findViewById(R.id.tv_integral);

		overview = (UserOrderOverViewBean) getIntent().getSerializableExtra(
				"keyMyPurse");
		if (null != overview) {
			discountNumView.setText(overview.getCanUseTicketCount() + "张");
			// The + operators run left to right, so the two getter results are combined with each
			// other first and "分" is appended last. Whether that makes a numeric sum or joined
			// text follows from the getters' return types.
			integralView.setText(overview.getCanUseIntegral() + overview.getFrostIntegral() + "分");
		} else {
			// Without a bean both counts fall back to zero, so the two views always show a value
			// with its unit.
			discountNumView.setText("0张");
			integralView.setText("0分");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_return:
			this.finish();
			break;
		case R.id.ll_integral:
			Intent integralIntent = new Intent(this,
					UserCenterIntegralActivity.class);
			integralIntent.putExtra("Key_Integral", overview);
			startActivity(integralIntent);
			break;
		case R.id.ll_discount_coupon:
			Intent intent = new Intent(this, UserCenterCouponsActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_pick_up_goods_ticket:
			Intent takeExIntent = new Intent(this, UserCenterTakeExchangeCouponActivity.class);
			startActivity(takeExIntent);
			break;
		}
	}

}
