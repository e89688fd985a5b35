/*
 * Runs the login screen. doLogin checks the two inputs and sends a login request tagged
 * "tag_user_login" with the encoded password and two stored push ids. The reply comes back through
 * onEventMainThread, which copies the returned account into a new application-wide UserBean,
 * starts SaveUserInfoTask and sets the shared login flags. It then calls navigateAfterLogin, which
 * picks where to go from the "fromActivity" extra or two boolean extras. saveUserBeanToFile is a
 * static helper that writes that same shared user object to a file.
 */
package com.selvivik.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.request.UserLoginRequest;
import com.selvivik.goods.activity.BrandGoodsActivity;
import com.selvivik.goods.activity.LocalH5Activity;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.goods.activity.TehuimaiDetailActivity;
import com.selvivik.goods.fragment.HotVideoFragment;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.order.activity.CreateOrderSuccessActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.fragment.AttentionFragment;
import com.selvivik.usercenter.fragment.UserCenterFragment;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.KeyboardUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.PasswordEncoder;
import com.selvivik.util.StringUtils;
import com.selvivik.util.WeChatLoginHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

@PageDesc(umengDesc = "new_login_page", baiduStatsDesc = "new_login_page")
public class UserLoginActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView retrievePasswordView; // 找回密码
	private TextView loginButton; // 登录按钮
	private TextView registerView; // 注册
	private EditText passwordInput; // 输入密码框
	private EditText userNameInput; // 输入用户名框
	private ImageView showPasswordIcon; // 显示密码 Icon
	private boolean passwordVisible = false;
	View clearUsernameView; // 清空用户名
	View clearPasswordView; // 清空密码

	/**
	 * Uses Java serialization to write Huimai365Application.currentUser into stateFile. The File
	 * is created under the app's private files directory on the first call, and later calls reuse
	 * that path, so each save replaces the previous one. Every IOException is swallowed, including
	 * one thrown because the object cannot be serialized, so callers never learn whether the save
	 * worked. The stream is closed in finally only if it was opened.
	 */
	public static void saveUserBeanToFile(Context context) {
		if (Huimai365Application.stateFile == null) {
			Huimai365Application.stateFile = new File(context.getFilesDir(),
					"libdes.a");
		}
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(
					Huimai365Application.stateFile));
			oos.writeObject(Huimai365Application.currentUser);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Clickability and look change together. While setClickable(false) is in force, touch taps do
	 * not reach onClick, so doLogin cannot be started from the button.
	 */
	void setLoginButtonEnabled(boolean enabled) {
		if (enabled) {
			loginButton.setClickable(true);
			loginButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
			loginButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			loginButton.setClickable(false);
			loginButton
					.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
			loginButton.setTextColor(getResources().getColor(R.color._666666));
		}
	}

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("登录");
		ImageView returnTootherpage = (ImageView) findViewById(R.id.btn_more_return);
		returnTootherpage.setOnClickListener(this);

		loginButton = (TextView) findViewById(R.id.tv_login);
		loginButton.setOnClickListener(this);
		// This must come after setOnClickListener, because setting a listener makes the view
		// clickable again. The button starts disabled until the watchers change it.
		loginButton.setClickable(false);

		registerView = (TextView) findViewById(R.id.tv_register);
		registerView.setOnClickListener(this);

		retrievePasswordView = (TextView) findViewById(R.id.tv_retrive);
		retrievePasswordView.setOnClickListener(this);
		setSlideFinishEnabled(true);
		userNameInput = (EditText) findViewById(R.id.input_user_name);
		passwordInput = (EditText) findViewById(R.id.input_user_pass);
		clearUsernameView = findViewById(R.id.iv_clear_input_username);
		clearUsernameView.setOnClickListener(this);
		clearPasswordView = findViewById(R.id.iv_clear_input_pwd);
		clearPasswordView.setOnClickListener(this);
		showPasswordIcon = (ImageView) findViewById(R.id.iv_is_show_input_pwd);
		showPasswordIcon.setOnClickListener(this);
		// The watchers are bound only after both EditTexts are found, because they are attached to
		// those fields and receive this activity.
		bindInputWatchers();
		ImageView weixinimg = (ImageView) findViewById(R.id.iv_three_wx);
		weixinimg.setOnClickListener(this);
	}

	private void bindInputWatchers() {
		userNameInput.addTextChangedListener(new UserNameWatcher(this));
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
	}

	/* 跳转到消息界面 */
	private void navigateToNotifications() { // 直接点登录的话，跳转到消息界面；
		// Where the user lands is decided inside NotifyNavigator from these two codes. finish()
		// removes the login screen, so Back does not return to it.
		NotifyInfo n1 = new NotifyInfo();
		n1.location_type = 1;
		n1.subLocation_type = 5;
		NotifyNavigator.navigate(context, n1);
		finish();
	}

	private void fetchUserInfo() {
		// The task gets this activity and is started with no arguments.
		new SaveUserInfoTask(this).executeTask(new Void[0]);
	}

	/**
	 * 点击‘登录’按钮触发
	 */
	public void doLogin() {
		// replaceAll removes spaces anywhere in the text, not only at the ends, so "ab c" becomes
		// "abc". The trim() checks that follow therefore only catch input that is empty or made of
		// other whitespace.
		String userName = this.userNameInput.getText().toString().replaceAll(" ","");
		String password = this.passwordInput.getText().toString().replaceAll(" ", "");

		if (userName.trim().toString().equals("")) {
			showToast("用户名不能为空！");
		} else if (password.trim().toString().equals("")) {
			showToast("密码不能为空！");
		} else {
			KeyboardUtil.hideKeyboard(this);
			// The spinner shown here is hidden only in onEventMainThread when a reply with the
			// matching tag arrives.
			showLoading();

			UserLoginRequest loginRequest = new UserLoginRequest();
			HashMap<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("userName", userName);
			// Only the encoded password goes into the request map; the raw text is never sent.
			mapParams.put("passWord",
					PasswordEncoder.encode(password));
			// If baiduPrefs lacks these keys, empty strings are sent instead.
			mapParams.put("user_id",
					Huimai365Application.baiduPrefs.getString("userid", ""));
			mapParams.put("channel_id",
					Huimai365Application.baiduPrefs.getString("channelId", ""));
			// This tag has to match the string that onEventMainThread checks, or the reply is
			// ignored.
			loginRequest.getData(mapParams, addRequestTag("tag_user_login"));
		}
	}

	/**
	 * Does nothing unless loggedIn is already true. The branches are tested in order and the first
	 * match wins. The checks that compare a constant name with fromActivity are null-safe. The two
	 * boolean extras are tested only after the named sources. Any other non-empty source simply
	 * finishes. A missing or empty source with neither flag set goes to the notifications page.
	 */
	public void navigateAfterLogin() {
		if (Huimai365Application.loggedIn) {
			String fromActivity = getIntent().getStringExtra("fromActivity");
			if (!StringUtils.isEmpty(fromActivity) && AttentionFragment.class.getName().equals(fromActivity)){
				// 从<关注好品> 进入
				NotifyInfo notifyInfo1 = new NotifyInfo();
				notifyInfo1.location_type = 1;
				notifyInfo1.subLocation_type = 3;
				NotifyNavigator.navigate(this, notifyInfo1);
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && AttentionHistoryActivity.class.getName().equals(fromActivity)) {
				// 传递推送类型
				String pushType = getIntent().getStringExtra("type");
				// The buy-from value is recorded before navigating, so the destination opened by
				// NotifyNavigator can read it.
				BuyFromUtil.setBuyFrom(this, 1, "9001");
				NotifyInfo notifyInfo2 = new NotifyInfo();
				notifyInfo2.location_type = 1;
				notifyInfo2.subLocation_type = 3;
				notifyInfo2.pushType = pushType;
				NotifyNavigator.navigate(this, notifyInfo2);
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && BrandGoodsActivity.class.getName().equals(fromActivity)) {
				// 从品牌专场
				setResult(RESULT_OK);
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && SeoWebActivity.class.getName().equals(fromActivity)) {
				setResult(RESULT_OK);
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SeckillPayActivity")) {
				// 从秒杀商品
				setResult(RESULT_OK);
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && UserCenterFragment.class.getName().equals(fromActivity)) {
				// 从个人中心
				finish();
			} else if(getIntent().getBooleanExtra("ORDER_ACTION_ALL", false)){
				// 该字段为true标记从全部订单页面跳转过来
				Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
				// 用来标记从登录页面进入全部页面
				AppConstants.fromLoginToAllOrder = true;
				this.startActivity(intent);
				finish();
			} else if (getIntent().getBooleanExtra("LOGIN4_EDIT_PANIC_BUYING",false)){
				// 该字段为true标记从购买页面跳转过来
				finish();
			} else if (TehuimaiDetailActivity.class.getName().equals(fromActivity)) {
				// 今日特惠
				setResult(RESULT_OK);
				finish();
			}else if (ShoppingCartActivity.class.getName().equals(fromActivity)) {
				// 从购物车
				setResult(RESULT_OK);
				finish();
			}else if (CreateOrderSuccessActivity.class.getName().equals(fromActivity)) {
				finish();
			}else if ("UpcomingNewFragment".equals(fromActivity)) {
				setResult(RESULT_OK);
				finish();
			} else if (LocalH5Activity.class.getName().equals(fromActivity)) {
				setResult(RESULT_OK);
				finish();
			} else if (HotVideoFragment.class.getName().equals(fromActivity)) {
				// 热门直播关注主播：带回要关注的节目
				setResult(RESULT_OK, getIntent());
				finish();
			} else if (!StringUtils.isEmpty(fromActivity)){
				finish();
			} else {
				navigateToNotifications();
			}
		}
	}

	@Override
	public void onClick(View clickedView) {
		// Each entry call is paired with onClickEventExit after the switch. Every case ends in
		// break, so the exit runs unless a case throws.
		NBSEventTraceEngine.onClickEventEnter(clickedView, this);
		switch (clickedView.getId()) {
		case R.id.iv_clear_input_username:
			userNameInput.setText("");
			userNameInput.requestFocus();
			break;
		case R.id.iv_clear_input_pwd:
			passwordInput.setText("");
			passwordInput.requestFocus();
			break;
		case R.id.iv_is_show_input_pwd:
			// Switches between masked and plain password text and swaps the icon to match the new
			// state.
			if (passwordVisible) {
				passwordVisible = false;
				passwordInput
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				showPasswordIcon.setImageResource(R.drawable.icon_hide_pwd);
			} else {
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				showPasswordIcon.setImageResource(R.drawable.icon_show_pwd);
				passwordVisible = true;
			}
			Editable txt = passwordInput.getText();
			// Moves the cursor to the end of the password text after the change.
			Selection.setSelection(txt, txt.length());
			break;
		case R.id.tv_login:
			recordEvent("login_page_login_btn_clicked");
			doLogin();
			break;
		case R.id.tv_register:
			recordEvent("login_page_register_clicked");
			Intent registerIntent = new Intent();
			registerIntent.setClass(this, UserRegisterActivity.class);
			// Passes the original source on, so the register flow can send the user back to the
			// same place.
			registerIntent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
			// Tells the register screen that it was opened from this login page.
			registerIntent.putExtra("isLogin", UserLoginActivity.class.getName());
			startActivity(registerIntent);
			break;
		case R.id.tv_retrive:
			recordEvent("login_page_find_password_clicked");
			Intent findPasswordIntent = new Intent();
			findPasswordIntent.setClass(this, UserFindPasswordActivity.class);
			findPasswordIntent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
			startActivity(findPasswordIntent);
			break;
		case R.id.iv_three_wx:// 微信
			// WeChat login is handed off entirely to the helper; this screen waits for no result
			// from it here.
			WeChatLoginHelper.login();
			break;

		case R.id.btn_more_return:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		initViews();
		// Paired with remove in onDestroy, so the shared stack holds this activity only while it
		// is alive.
		activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debug(tag, getClass().getName() + ">>>>>>>>>>>>>>>>>>>>" + "onDestroy");
		activityStack.remove(this);
	}

	@Override
	protected void onEventMainThread(MessageBean messageBean) {
		super.onEventMainThread(messageBean);
		// Only replies with the login tag are handled here; all other messages go to super alone.
		if ("tag_user_login".equals(messageBean.getTag())) {
			if (MessageBean.RequestStatus.REQUEST_OK == messageBean
					.getStatus()) {
				// Assumes a successful reply carries a UserBean in getObj().
				UserBean ub = (UserBean) messageBean.getObj();
				String userName = ub.getUserName();
				String userId = ub.getUserId();
				String mid = ub.getMid();
				String token = ub.getAccessToken();
				String nickName = ub.getUserNick();
				// The nickname is not checked. If any of the other four values is null, nothing is
				// stored, no message is shown and the user stays on this page; only hideLoading
				// runs.
				if ((userName != null) && (userId != null) && (mid != null)
						&& (token != null)) {
					// A new bean is built with only these five fields, replacing any earlier user
					// object.
					Huimai365Application.currentUser = new UserBean();
					Huimai365Application.currentUser.setUserName(userName);
					Huimai365Application.currentUser.setUserId(userId);
					Huimai365Application.currentUser.setMid(mid);
					Huimai365Application.currentUser.setUserNick(nickName);
					Huimai365Application.currentUser.setAccessToken(token);

					fetchUserInfo();

					// Presenter and the application now point to the same object, so a change made
					// through either reference is seen by both.
					Presenter.userBean = Huimai365Application.currentUser;
					showMessage(AppConstants.loginSuccessTip);
					// loggedIn must be true before navigateAfterLogin runs, since that method
					// returns at once otherwise.
					Huimai365Application.loggedIn = true;
					Huimai365Application.pendingFlag = true;
					Huimai365Application.pendingFlag = true;
					Huimai365Application.userNick = nickName;
					PageTracker.trackEvent(UserLoginActivity.this, "land", "land");
					navigateAfterLogin();
				}
			} else {
				// 请求失败
				if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
					showMessage(messageBean.getErrorMsg());
				} else {
					// Used when the failure carries no error text.
					showMessage(-1);
				}
			}
			// Runs on success, on failure and on a reply rejected for missing fields, so the
			// spinner started in doLogin is always hidden once the tagged reply arrives.
			hideLoading();

		}
	}
	

}
