/*
 * Shows the face-to-face invite page: the user's invite key and a QR image, both taken from intent
 * extras that the invite screen's face-to-face option may add. Each extra is applied only when
 * non-empty, so without extras the layout's defaults stay. The back button finishes the activity,
 * and other clicks do nothing.
 */
package com.selvivik.usercenter.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ImageDisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.apache.http.util.TextUtils;

@PageDesc(baiduStatsDesc = "user_center_invite_face_to_face", umengDesc = "user_center_invite_face_to_face")
public class UserCenterInviteFaceToFace extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView browserUrlView, cipherView;
	private ImageView qrCodeView;
	private String twoDimensionCode;
	private String userKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_invite_face_to_face);
		initViews();
	}

	private void initViews() {
		cipherView = (TextView) findViewById(R.id.tv_cipher);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("当面邀请");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		qrCodeView = (ImageView) findViewById(R.id.iv_two_dimension_code);
		browserUrlView = (TextView) findViewById(R.id.tv_input_browser_url);
		browserUrlView.getPaint().setFlags(browserUrlView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 加下划线
		// The extra names must match the ones the invite screen puts: "user_key" and
		// "twoDimensionCode".
		userKey = getIntent().getStringExtra("user_key");
		twoDimensionCode = getIntent().getStringExtra("twoDimensionCode");
		if (!TextUtils.isEmpty(userKey)) {
			cipherView.setText(userKey);
		}
		if (!TextUtils.isEmpty(twoDimensionCode)) {
			// The drawable is passed to ImageDisplayUtil along with the QR link.
			ImageDisplayUtil.displayImage(qrCodeView, twoDimensionCode,
					R.drawable.ic_invite_face_to_face_two_dimension_code);
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
