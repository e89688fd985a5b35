/*
 * Final step of phone registration or activation: the user enters a check code and a password
 * twice, then submits. The registerType extra picks the path, with "0" registering and "-1"
 * activating. Either server call is followed by loginUser, which stores the returned user in
 * Huimai365Application's static state. finishAfterLogin then closes the login and register screens
 * and routes by the fromActivity extra. A countdown on the get-code button is driven by
 * countdownHandler messages 8, 10 and -1, and the static codeHandler lets the static
 * sendCodeMessage reach the live handler, for example to reset the button after a failure.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.UserInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LocationHolder;
import com.selvivik.util.LogUtils;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

@PageDesc(baiduStatsDesc = "new_set_password_page", umengDesc = "new_set_password_page")
public class UserSetPasswordActivity extends BaseActivity implements View.OnClickListener {
	/** 注册类型 0：注册 -1：激活 */
	private String registerType;
	private EditText etCheckCode, etPassword, etConfirmPassword;
	private View ivClearPassword, ivClearConfirmPassword;
	private TextView tvSubmit, tvGetCode, tvUserPhone;

	/** 设置提交按钮使能状态 */
	private void updateSubmitButton(boolean enable) {
		if (enable) {
			tvSubmit.setClickable(true);
			tvSubmit.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
			tvSubmit.setTextColor(getResources().getColor(R.color.white));
		} else {
			tvSubmit.setClickable(false);
			tvSubmit.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
			tvSubmit.setTextColor(getResources().getColor(R.color._666666));
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("设置登录密码");
		((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);

		// The phone number from the intent is shown here and later read back from this view as the
		// mobile/userName for every request.
		String userName = getIntent().getStringExtra("userName");
		tvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
		tvUserPhone.setText(userName);

		// 验证码
		etCheckCode = (EditText) findViewById(R.id.et_register_check_code);
		// 设置新密码
		etPassword = (EditText) findViewById(R.id.et_set_pass);
		// 确认新密码
		etConfirmPassword = (EditText) findViewById(R.id.et_confirm_pass);
		// 获取验证码
		tvGetCode = (TextView) findViewById(R.id.tv_get_code);
		// The tag tracks the button's look: "get" means the tappable icon is shown, and message 8
		// swaps to the default icon only when it finds "get".
		tvGetCode.setTag("notGet");
		tvGetCode.setOnClickListener(this);

		// 清空设置新密码文本
		ivClearPassword = findViewById(R.id.iv_clear_set_pass);
		ivClearPassword.setOnClickListener(this);

		// 清空确认新密码文本
		ivClearConfirmPassword = findViewById(R.id.iv_clear_confirm_pass);
		ivClearConfirmPassword.setOnClickListener(this);

		// 增加输入密码框文本改变监听
		addTextWatchers();

		// 激活标题
		TextView activationTitle = (TextView) findViewById(R.id.tv_activation_title);
		// 线条
		View userLine = (View) findViewById(R.id.tv_user_line);

		// 设置或激活按钮
		tvSubmit = (TextView) findViewById(R.id.tv_set_btn);
		tvSubmit.setOnClickListener(this);
		// 默认禁用状态
		tvSubmit.setClickable(false);

		// 非注册
		if ("-1".equals(registerType)) {
			activationTitle.setVisibility(View.VISIBLE);
			userLine.setVisibility(View.VISIBLE);
			tvSubmit.setText("激活");
		} else {
			activationTitle.setVisibility(View.GONE);
			userLine.setVisibility(View.GONE);
			tvSubmit.setText("注册");
		}

		setPageEnabled(true);

	}// initViews()

	/**
	 * 验证输入的密码
	 */
	private boolean validateInputs() {
		String pass = etPassword.getText().toString();
		String confirmPass = etConfirmPassword.getText().toString();
		// Checks stop at the first failure, in order: length 6–20 inclusive, then a non-empty
		// confirmation, then equality. For example, a 5-character password reports the length
		// message even when the confirmation is empty.
		if (pass.length() < 6 || pass.length() > 20) {
			showToast("设置密码请输入6-20位字母、数字组合");
			return false;
		} else if ("".equals(confirmPass)) {
			showToast("请输入确认密码！");
			return false;
		} else if (!pass.equals(confirmPass)) {
			showToast("您两次输入的密码不一致");
			return false;
		} else {
			return true;
		}
	}// validateInputs()

	/**
	 * 请求验证码
	 */
	private void requestCheckCode() {
		showLoading();
		new BaseAsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... arg0) {
				return fetchCheckCode();
			}

			@Override
			protected void onPostExecute(String code) {
				dismissLoading();
				// fetchCheckCode returns "-1" or "0" only on success. On success the count
				// restarts at 59 and message 8 begins the countdown; null or any other value puts
				// the button back to its tappable state.
				if ("-1".equals(code) || "0".equals(code)) {
					showToast("获取验证码成功，请注意查收");
					countdownSeconds = 59;
					sendCodeMessage(8);
				} else {
					// 把文本恢复原状
					tvGetCode.setText("");
					tvGetCode.setBackgroundResource(R.drawable.icon_get_code);
					tvGetCode.setTag("get");
					tvGetCode.setClickable(true);
				}

			}
		}.executeTask(new Void[0]);
	}// requestCheckCode()

	/**
	 * 获取用户中心验证码，用于注册
	 */
	private String fetchCheckCode() {
		// Stays null on every failure branch, which the caller treats the same as any non-success
		// code.
		String result = null;
		String userName = tvUserPhone.getText().toString();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", userName);
		params.put("checkCodeType", "1");

		String json = ApiClient.request("getCheckCodeNew", params);
		if (json == null) {
			showError(-1, null);
		} else {
			LogUtils.log(context, json);
			if (JsonFieldUtil.isError(json)) {
				String errNo = JsonFieldUtil.getField(json, "err_no");
				// An error response whose err_no is "-1" is still counted as a successful send;
				// other error numbers show the server's err_msg.
				if ("-1".equals(errNo)) {
					result = errNo;
				} else {
					showToast(JsonFieldUtil.getField(json, "err_msg"));
				}
			} else {
				// 判断返回值结果
				String code = JsonFieldUtil.getField(json, "code");
				if ("0".equals(code)) {
					result = code;
				} else {
					showToast("获取验证码失败，请稍后重试");
				}
			}
		}
		return result;
	}// fetchCheckCode()

	/**
	 * 注册用户
	 */
	private void registerUser() {
		// The keyboard is hidden first, and the request starts after a 1000 ms delay. The Handler
		// is created on the UI thread, so the runnable and task creation run there too.
		hideKeyboard();
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				showLoading();
				new BaseAsyncTask<Void, Void, String>() {
					// A field of the task so doInBackground can set it and onPostExecute can read
					// it; it becomes true only when registration and the follow-up login both
					// succeed.
					boolean isSuccess = false;

					@Override
					protected String doInBackground(Void... arg0) {
						String phoneNumber = tvUserPhone.getText().toString();
						String password = etPassword.getText().toString();
						String inputCheckCode = etCheckCode.getText().toString();
						// 组装参数
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userName", phoneNumber);
						params.put("passWord", password);
						params.put("checkCode", inputCheckCode);
						try {
							String json = ApiClient.request("userRegister", params);
							if (json == null) {
								showError(-1);
								sendCodeMessage(-1);
							}

							LogUtils.log(context, json);
							if (JsonFieldUtil.isError(json)) {
								String errNo = JsonFieldUtil.getField(json, "err_no");
								// Error numbers 20109 (wrong code) and 20110 (expired code) get
								// fixed messages; any other uses err_msg. Every error branch then
								// resets the get-code button so a new code can be requested.
								if ("20109".equals(errNo)) {
									showToast("验证码错误");
								} else if ("20110".equals(errNo)) {
									showToast("验证码已过期");
								} else {
									String errMsg = JsonFieldUtil.getField(json, "err_msg");
									showToast(errMsg);
								}
								sendCodeMessage(-1);
							} else {
								// 判断返回值结果
								String code = JsonFieldUtil.getField(json, "code");
								if ("0".equals(code)) {
									showToast("恭喜您，注册成功");
									// Login runs on the same background thread, right after
									// registration, with the same phone number and password.
									isSuccess = loginUser();
								}
							}// else
						} catch (Exception e) {
							e.printStackTrace();
						}// try-catch
						// The return value is not used; the outcome travels through isSuccess.
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						dismissLoading();
						if (isSuccess) {
							finishAfterLogin();
						}
					}// onPostExecute()
				}.executeTask(new Void[0]);
			}
		};
		handler.postDelayed(runnable, 1000);
	}// registerUser()

	/**
	 * 激活用户
	 */
	private void activateUser() {
		showLoading();
		new BaseAsyncTask<Void, Void, Void>() {
			boolean isSuccess = false;

			@Override
			protected Void doInBackground(Void... params) {
				String userName = tvUserPhone.getText().toString();
				String password = etPassword.getText().toString();
				String checkCode = etCheckCode.getText().toString();
				// 组装参数
				HashMap<String, String> params1 = new HashMap<String, String>();
				// Activation sends the phone number both as mobile and as userName.
				params1.put("mobile", userName);
				params1.put("userName", userName);
				params1.put("passWord", password);
				params1.put("checkCode", checkCode);
				String json = ApiClient.request("activeTVUser", params1);
				if (json == null) {
					showError(-1);
					sendCodeMessage(-1);
				} else {
					LogUtils.log(context, json);
					if (JsonFieldUtil.isError(json)) {
						String errMsg = JsonFieldUtil.getField(json, "err_msg");
						showToast(errMsg);
						sendCodeMessage(-1);
					} else {
						// 判断返回值结果
						String code = JsonFieldUtil.getField(json, "code");
						// Only code "0" counts as activated; any other non-error code leaves
						// isSuccess false and the screen open without a message.
						if ("0".equals(code)) {
							showToast("恭喜您，激活成功");
							isSuccess = loginUser();
						}
					}
				}
				return null;
			}// doInBackground()

			@Override
			protected void onPostExecute(Void result) {
				dismissLoading();
				if (isSuccess) {
					finishAfterLogin();
				}
			}// onPostExecute()
		}.executeTask(new Void[0]);
	}// activateUser()

	/**
	 * 编辑框文本改变，监听事件
	 */
	private void addTextWatchers() {

		// 输入密码文本改变
		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A clear icon's visibility doubles as the "field has text" flag. Submit is
				// enabled only when both password fields and the trimmed check code are non-empty,
				// and emptying any of them disables it again.
				if (TextUtils.isEmpty(s.toString())) {
					// 为空，隐藏关闭图标
					ivClearPassword.setVisibility(View.INVISIBLE);
					updateSubmitButton(false);
				} else {
					ivClearPassword.setVisibility(View.VISIBLE);
					String verifyCode = etCheckCode.getText().toString().trim();
					if (ivClearConfirmPassword.getVisibility() == View.VISIBLE && !verifyCode.equals("")) {
						updateSubmitButton(true);
					}
				}
			}
		});

		// 确认密码文本改变
		etConfirmPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					// 为空，隐藏关闭图标
					ivClearConfirmPassword.setVisibility(View.INVISIBLE);
					updateSubmitButton(false);
				} else {
					ivClearConfirmPassword.setVisibility(View.VISIBLE);
					String verifyCode = etCheckCode.getText().toString().trim();
					if (ivClearPassword.getVisibility() == View.VISIBLE && !verifyCode.equals("")) {
						updateSubmitButton(true);
					}
				}
			}
		});

		// 输入验证码文本改变
		etCheckCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The code field has no clear icon, so it checks both password icons. For example,
				// typing a code while both passwords hold text enables submit.
				if (TextUtils.isEmpty(s.toString())) {
					updateSubmitButton(false);
				} else {
					// 如果密码都不为空，则使能提交按钮
					if (ivClearPassword.getVisibility() == View.VISIBLE
							&& ivClearConfirmPassword.getVisibility() == View.VISIBLE) {
						updateSubmitButton(true);
					}
				}
			}
		});

	}// addTextWatchers()

	/** 倒计时所用的Handler */
	public static Handler codeHandler;
	/**
	 * Seconds still shown on the get-code button; reset to 59 before each countdown and to 0 when
	 * the button is restored.
	 */
	public int countdownSeconds; // 倒计时时间
	/**
	 * Message protocol: 8 starts a countdown, 10 is a one-second tick and -1 restores the button.
	 * Starting at 59, message 8 shows "59秒" and leaves 58, and ticks then show 58 down to 0. The
	 * tick that shows "0秒" decrements to -1 and schedules -1 one second later.
	 */
	public Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 倒计时还没结束
			if (msg.what == 8) {
				tvGetCode.setClickable(false);
				if ("get".equals(tvGetCode.getTag())) {
					tvGetCode.setBackgroundResource(R.drawable.icon_get_code_default);
					tvGetCode.setTag("notGet");
				}
				// Every tick schedules the next one itself, so a single message 8 keeps the
				// countdown running until a -1 message arrives.
				countdownHandler.sendEmptyMessageDelayed(10, 1000);
				// 获取验证码成功，点击后显示倒计时
				tvGetCode.setText(countdownSeconds + "秒");
				countdownSeconds--;
			} else if (msg.what == 10) {
				tvGetCode.setText(countdownSeconds + "秒");
				// Pre-decrement: the value just shown is 0 when this reaches -1, so "0秒" stays
				// visible for a full second before the reset.
				if (--countdownSeconds == -1) {
					countdownHandler.sendEmptyMessageDelayed(-1, 1000);
				} else {
					countdownHandler.sendEmptyMessageDelayed(10, 1000);
				}
				tvGetCode.setClickable(false);
			} else if (msg.what == -1) {
				// 获取验证码重新变成原样
				tvGetCode.setText("");
				tvGetCode.setBackgroundResource(R.drawable.icon_get_code);
				tvGetCode.setTag("get");
				tvGetCode.setClickable(true);
				countdownSeconds = 0;
				// Removing pending 8 and 10 messages lets a -1 sent mid-count, for example after a
				// failed request, stop the countdown instead of being overwritten by the next
				// tick.
				countdownHandler.removeMessages(10);
				countdownHandler.removeMessages(8);
			}
		}
	};

	/** 取消倒计时 */
	private void cancelCountdown() {
		// Clears messages on whichever handler codeHandler still points to, such as one left by an
		// earlier instance, before onCreate replaces it.
		if (codeHandler != null) {
			codeHandler.removeMessages(8);
			codeHandler.removeMessages(10);
			codeHandler.removeMessages(-1);
		}
	}

	/** 向倒计时Handler发送消息 */
	private static void sendCodeMessage(int what) {
		// Reads the static field once, so the null check and the send use the same handler.
		Handler handler = codeHandler;
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/** 登录之后的动作 */
	private void finishAfterLogin() {
		// loggedIn is set by loginUser just before this runs, so a failed login leaves the screen
		// open.
		if (Huimai365Application.loggedIn && Huimai365Application.loggedIn) {
			// The login screen is given RESULT_OK before finishing, so whatever opened it can see
			// that the user is now logged in.
			if (findActivity(UserLoginActivity.class.getName()) != null) {
				findActivity(UserLoginActivity.class.getName()).setResult(Activity.RESULT_OK);
				findActivity(UserLoginActivity.class.getName()).finish();
			}
			if (findActivity(UserRegisterActivity.class.getName()) != null) {
				findActivity(UserRegisterActivity.class.getName()).finish();
			}

			// 根据来源页面决定跳转
			String fromActivity = getIntent().getStringExtra("fromActivity");
			// The first matching branch wins. Most branches end with finish(), some with
			// RESULT_OK. The two boolean extras are checked only when the earlier fromActivity
			// tests fail, any other non-empty fromActivity simply finishes, and an empty one opens
			// the user center.
			if (!StringUtils.isEmpty(fromActivity)
					&& SeoWebActivity.class.getName().equals(fromActivity)) {
				setResult(Activity.RESULT_OK);
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SeckillPayActivity")) {
				setResult(Activity.RESULT_OK);
				finish();
			} else if (getIntent().getBooleanExtra("LOGIN4_LOGISTICS", false)) {
				// Constants.login4Logistics is set before the order page is started by its action
				// string.
				Intent mIntent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
				Constants.login4Logistics = true;
				startActivity(mIntent);
				finish();
			} else if (TehuimaiDetailActivity.class.getName().equals(fromActivity)) {
				setResult(Activity.RESULT_OK);
				finish();
			} else if (getIntent().getBooleanExtra("LOGIN4_EDIT_PANIC_BUYING", false)) {
				finish();
			} else if (ShoppingCartActivity.class.getName().equals(fromActivity)) {
				setResult(Activity.RESULT_OK);
				finish();
			} else if (CreateOrderSuccessActivity.class.getName().equals(fromActivity)) {
				finish();
			} else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SignActivity")) {
				finish();
			} else if (!StringUtils.isEmpty(fromActivity)) {
				finish();
			} else {
				gotoUserCenter();
			}
		}
	}// finishAfterLogin()

	/** 跳转到个人中心 */
	private void gotoUserCenter() {
		Intent intent = new Intent();
		intent.setClass(this, UserCenterActivity.class);
		startActivity(intent);
		finish();
	}

	// 隐藏键盘
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide request is made only while the input method reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(etPassword.getApplicationWindowToken(), 0);
		}
	}

	// 登录用户
	public boolean loginUser() {
		String password = etPassword.getText().toString();
		String phoneNumber = tvUserPhone.getText().toString();
		boolean loginResult = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", phoneNumber);
		params.put("passWord", password);
		// Push ids come from pushPrefs and default to "" when absent.
		params.put("user_id", Huimai365Application.pushPrefs.getString("userid", ""));
		params.put("channel_id", Huimai365Application.pushPrefs.getString("channelId", ""));
		// 定位地址
		LocationHolder.Address address = Huimai365Application.locationService.getAddress();
		String province = TextUtils.isEmpty(address.province) ? "" : address.province;
		String city = TextUtils.isEmpty(address.city) ? "" : address.city;
		String county = TextUtils.isEmpty(address.county) ? "" : address.county;
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);
		params.put("deviceName", Huimai365Application.mobileInfo.mobileBrand);

		String json = ApiClient.request("userLogin", params);
		if (json == null) {
			showError(-1);
		}
		LogUtils.log(context, json);
		if (JsonFieldUtil.isError(json)) {
			showToast(JsonFieldUtil.getField(json, "err_msg"));
		} else {
			// 判断返回值结果
			String code = JsonFieldUtil.getField(json, "code");
			if ("0".equals(code)) {
				String info = JsonFieldUtil.getField(json, "info");
				String userName = JsonFieldUtil.getField(info, "userName");
				String userId = JsonFieldUtil.getField(info, "userId");
				String mid = JsonFieldUtil.getField(info, "mid");
				String accessToken = JsonFieldUtil.getField(info, "accessToken");
				String tokenKey = JsonFieldUtil.getField(info, "userNick");

				// A code of "0" is not enough: the user is stored and true returned only when both
				// userName and userId are present.
				if (userName != null && userId != null) {
					if (Huimai365Application.currentUser == null) {
						Huimai365Application.currentUser = new UserInfo();
					}
					Huimai365Application.currentUser.setUserName(userName);
					Huimai365Application.currentUser.setUserId(userId);
					Huimai365Application.currentUser.setMid(mid);
					// The stored token is the returned accessToken plus "_" and the user id; for
					// example "abc" and "42" become "abc_42".
					accessToken = accessToken + "_" + userId;
					Huimai365Application.currentUser.setAccessToken(accessToken);
					Huimai365Application.saveUserInfo(UserSetPasswordActivity.this);
					Huimai365Application.loggedIn = true;
					Huimai365Application.userDataLoaded = true;
					// The session token is taken from the response's userNick field.
					Huimai365Application.sessionToken = tokenKey;
					showToast("登录成功!");
					loginResult = true;
				}// if
			}// if
		}// if
		return loginResult;
	}// loginUser()

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		switch (v.getId()) {
		// 获取验证码
		case R.id.tv_get_code:
			logEvent("set_password_page_get_code_clicked");
			requestCheckCode();
			break;
		// 清空设置新密码输入框
		case R.id.iv_clear_set_pass:
			etPassword.setText("");
			etPassword.requestFocus();
			break;
		// 清空确认新密码输入框
		case R.id.iv_clear_confirm_pass:
			etConfirmPassword.setText("");
			etConfirmPassword.requestFocus();
			break;
		// 设置、激活按钮
		case R.id.tv_set_btn:
			// 首先验证两次密码的输入值是否一致
			if (validateInputs()) {
				// 注册
				if ("0".equals(registerType)) {
					logEvent("set_password_page_register_clicked");
					registerUser();
				} else {
					// 激活
					if ("-1".equals(registerType)) {
						logEvent("set_password_page_active_clicked");
						activateUser();
					}
				}
			}
			break;
		// 返回按钮
		case R.id.btn_more_return:
			logEvent("set_password_page_return_clicked");
			// Returning can interrupt registration, so the back button asks for confirmation
			// instead of finishing directly.
			showConfirmDialog("确认返回会中断注册流程，是否继续");
			break;
		}// switch
	}// onClick

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_set_password);
		// 获取传递过来的参数
		registerType = getIntent().getStringExtra("registerType");
		initViews();
		// The countdown starts as soon as the screen opens. Stale messages on a previous
		// codeHandler are cleared first, then this instance's handler takes over and receives
		// message 8.
		countdownSeconds = 59;
		cancelCountdown();
		codeHandler = countdownHandler;
		codeHandler.sendEmptyMessage(8);
	}

	@Override
	protected void onDestroy() {
		// Dropping every pending tick stops the handler from touching this screen's views after it
		// is destroyed. The static field is cleared only while it still points here, so a newer
		// instance keeps its handler.
		countdownHandler.removeCallbacksAndMessages(null);
		if (codeHandler == countdownHandler) {
			codeHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showConfirmDialog("确认返回会中断注册流程，是否继续");
			return true;
		}// switch
		// Other keys go to the default handling; the back key is consumed once the dialog is shown.
		return super.onKeyDown(keyCode, event);
	}
}
