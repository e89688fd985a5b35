/*
 * Hotline screen whose dial row opens the phone dialer for a fixed number through a tel: URI,
 * while the back button closes it.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 
 * 用户中心->我的服务->拨打热线->客服热线界面
 * 
 * 
 */
@PageDesc(umengDesc = "user_center_service_hotline_activity",
				baiduStatsDesc = "user_center_service_hotline_activity")
public class UserCenterServiceHotlineActivity extends BaseActivity implements
				View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private LinearLayout dialLayout;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.ll_dial: // 拨打电话
				Uri uri = Uri.parse("tel:" + "4000000000");
				// ACTION_DIAL only fills the number into the dialer and lets the user place the
				// call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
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
		this.setContentView(R.layout.user_center_service_hotline);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("客服电话");

		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		dialLayout = (LinearLayout) findViewById(R.id.ll_dial);
		dialLayout.setOnClickListener(this);
	}

}
