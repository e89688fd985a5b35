/*
 * Hotline screen whose only actions are going back and opening the phone dialer with a fixed
 * number. Both taps go through the single onClick, which switches on the view id.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;

@PageDesc(baiduStatsDesc = "user_center_service_hotline_activity", umengDesc = "user_center_service_hotline_activity")
public class UserCenterServiceHotlineActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView returnButton;
	private LinearLayout dialLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.user_center_service_hotline);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("客服电话");
		returnButton = (ImageView) findViewById(R.id.btn_more_return);
		returnButton.setOnClickListener(this);
		dialLayout = (LinearLayout) findViewById(R.id.ll_dial);
		dialLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.ll_dial:
			// ACTION_DIAL only fills the number into the dialer and leaves placing the call to the
			// user, so no call permission is needed here.
			Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			startActivity(i);
			break;
		}
	}

}
