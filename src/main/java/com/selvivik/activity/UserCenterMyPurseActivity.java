/*
 * Wallet screen that shows a coupon count and a points total from the UserCenterDataInfo bean
 * passed in the intent under "keyMyPurse". Its rows open the coupon, points and pick-up ticket
 * screens. The points screen receives the same bean under "Key_Integral". When no bean arrives,
 * both figures show zero.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.UserCenterDataInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 用户中心->我的钱包界面
 * 
 * 
 */
@PageDesc(umengDesc = "user_center_mypurse_activity",
				baiduStatsDesc = "user_center_mypurse_activity")
public class UserCenterMyPurseActivity extends BaseActivity implements
				View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private LinearLayout couponLayout;
	private LinearLayout integralLayout;
	private LinearLayout ticketLayout;
	private TextView discountCountView;
	private TextView integralView;
	/**
	 * Read once in onCreate; it stays null when the starting intent carried no "keyMyPurse" extra.
	 */
	private UserCenterDataInfo purseInfo; // 保存了钱包信息的Bean

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// There is no default branch, so clicks from other views are ignored.
		switch (v.getId()) {
			case R.id.ll_discount_coupon: // 优惠券
				Intent couponintent = new Intent(
								UserCenterMyPurseActivity.this,
								UserCenterCouponsActivity.class);
				startActivity(couponintent);
				break;
			case R.id.ll_integral: // 积分
				Intent integralIntent = new Intent(
								UserCenterMyPurseActivity.this,
								UserCenterIntegralActivity.class);
				// The bean is forwarded as received; if the extra was absent, null is put here.
				integralIntent.putExtra("Key_Integral", purseInfo);
				startActivity(integralIntent);
				break;
			case R.id.ll_pick_up_goods_ticket: // 提货券
				Intent intent = new Intent(UserCenterMyPurseActivity.this,
								UserCenterTakeExchangeCouponActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_more_return:
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.user_center_my_purse_activity);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的钱包");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		couponLayout = (LinearLayout) findViewById(R.id.ll_discount_coupon);
		couponLayout.setOnClickListener(this);
		integralLayout = (LinearLayout) findViewById(R.id.ll_integral);
		integralLayout.setOnClickListener(this);
		ticketLayout = (LinearLayout) findViewById(R.id.ll_pick_up_goods_ticket);
		ticketLayout.setOnClickListener(this);

		discountCountView = (TextView) findViewById(R.id.tv_discount_num);
		integralView = (TextView) findViewById(R.id.tv_integral);

		purseInfo = (UserCenterDataInfo) getIntent().getSerializableExtra(
						"keyMyPurse");

		if (purseInfo != null) {
			// Only the usable coupon count is shown, followed by the "张" unit.
			discountCountView.setText(purseInfo.getCanUseTicketCount() + "张");
			// The total is usable plus frozen points, for example 120 + 30 shows "150分". The inner
			// parentheses make the sum numeric before string concatenation; without them the label
			// would read "12030分".
			integralView.setText((purseInfo.getCanUseIntegral() + purseInfo
							.getFrostIntegral()) + "分");
		} else {
			// When the bean is absent, both labels fall back to zero with their units.
			discountCountView.setText("0" + "张");
			integralView.setText("0" + "分");
		}

	}

}
