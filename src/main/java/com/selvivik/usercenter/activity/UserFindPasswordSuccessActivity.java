/*
 * Final page of password recovery, shown after the new password has been used to log in. The done
 * button runs finishFlow, which acts only when the app reports a logged-in user. It finishes the
 * login page with RESULT_OK and the two earlier recovery pages, found by class name, then ends
 * this page according to the fromActivity extra. The return button and the back key run
 * backToInputPage instead, which replaces the input page with a fresh one opened with success set
 * to true.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.util.StringUtils;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.goods.activity.TehuimaiDetailActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.order.activity.CreateOrderSuccessActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 
 * PS:找回密码成功
 */
public class UserFindPasswordSuccessActivity extends BaseActivity implements View.OnClickListener {

	/** 完成按钮 */
	private TextView doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_re_set_pwd_success);
		initViews();
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		((TextView) this.findViewById(R.id.tv_title)).setText("找回密码");
		((ImageView) this.findViewById(R.id.btn_more_return)).setOnClickListener(this);
		// The title bar's right button is made visible and used as the done button.
		doneButton = (TextView) findViewById(R.id.tv_right_btn);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setText("完成");
		doneButton.setOnClickListener(this);
		
	}

	private void finishFlow() {
		// When no user is logged in, the done button does nothing.
		if (Huimai365Application.loggedIn) {
			//登陆页如果存在那么结束之
			if(null != this.findActivityByName(UserLoginActivity.class.getName())) {
				//登录成功执行回调
				this.findActivityByName(UserLoginActivity.class.getName()).setResult(RESULT_OK);
				//销毁登陆页
				this.findActivityByName(UserLoginActivity.class.getName()).finish();
			}
			//忘记密码
			if(null != this.findActivityByName(UserFindPasswordActivity.class.getName())) {
				this.findActivityByName(UserFindPasswordActivity.class.getName()).finish();
			}
			//输入验证码页面
			if(null != this.findActivityByName(UserFindPasswordInputActivity.class.getName())) {
				this.findActivityByName(UserFindPasswordInputActivity.class.getName()).finish();
			}
			// 根据来源跳转
			String intentActivity = this.getIntent().getStringExtra(
					"fromActivity");
			// 判断能否跳转回
			if (!StringUtils.isEmpty(intentActivity)
					&& SeoWebActivity.class.getName().equals(intentActivity)) {
				// Branches are tested in order, and the first match decides. SeoWebActivity,
				// SeckillPayActivity, TehuimaiDetailActivity and ShoppingCartActivity sources
				// return RESULT_OK. The LOGIN4_EDIT_PANIC_BUYING flag, CreateOrderSuccessActivity
				// and any other non-empty source just finish.
				setResult(RESULT_OK);
				finish();
				return;
			}else if (!StringUtils.isEmpty(intentActivity) && intentActivity.equals("SeckillPayActivity")) {
                setResult(RESULT_OK);
                finish();
            }else if (TehuimaiDetailActivity.class.getName().equals(
					intentActivity)) {
				setResult(RESULT_OK);
				finish();
				return;
			} else if (this.getIntent().getBooleanExtra(
					"LOGIN4_EDIT_PANIC_BUYING", false)) {
				finish();
				return;
			} else if (ShoppingCartActivity.class.getName().equals(
					intentActivity)) {// 从购物车跳转过来
				setResult(RESULT_OK);
				finish();
				return;
			} else if (CreateOrderSuccessActivity.class.getName().equals(
					intentActivity)) {// 从下单成功页跳转过来
				finish();
				return;
			} else if (!StringUtils.isEmpty(intentActivity)) {
				this.finish();
				return;
			}else{
				// Reached only when fromActivity is empty or absent and the
				// LOGIN4_EDIT_PANIC_BUYING flag is not set.
				notifyAndFinish();
			}
		}
	}

	/**
	 * Passes a NotifyInfo with location_type 1 and subLocation_type 5 to NotifyNavigator.navigate,
	 * then finishes this page.
	 */
	private void notifyAndFinish(){
		NotifyInfo ni = new NotifyInfo();
		ni.location_type = 1;
		ni.subLocation_type = 5;
		NotifyNavigator.navigate(context,ni);
		this.finish();
	}

	/**
	 * 回到验证码输入页面
	 */
	private void backToInputPage() {
		// 销毁已有的输入页
		if (null != this
				.findActivityByName(UserFindPasswordInputActivity.class.getName())) {
			// The existing input page is finished, so only the new one opened below remains.
			this.findActivityByName(UserFindPasswordInputActivity.class.getName())
					.finish();
		}
		// 跳转到输入页,并带success标识
		Intent intent = new Intent(this, UserFindPasswordInputActivity.class);
		intent.putExtra("fromActivity", 
				getIntent().getStringExtra("fromActivity"));
		// With success set to true, the new input page shows its clickable get-code button instead
		// of posting message 8.
		intent.putExtra("success", true);
		intent.putExtra("userName", getIntent().getStringExtra("userName"));
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_more_return:// 回到输入页面
			backToInputPage();
			break;
		case R.id.tv_right_btn:// 完成
			finishFlow();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键回到验证码输入页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The key event is not consumed, so super.onKeyDown still receives the back key after
			// backToInputPage has run.
			backToInputPage();
		}
		return super.onKeyDown(keyCode, event);
	}
}
