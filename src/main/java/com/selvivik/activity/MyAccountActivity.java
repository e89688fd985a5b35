/*
 * Lets the signed-in user view and edit their profile (nickname, email, gender, birthday and city
 * of residence), and opens the phone-change and password-change screens. onCreate binds views and
 * listeners, then loadUserInfo reads the province list from the address cache and fetches the
 * profile over HTTP in the background, and fillForm fills the form on the UI thread. Edits set the
 * modified flag, and the back key and back button both go through handleBackPressed, which asks
 * whether to save. saveUserInfo posts the form, and on success applyFormToUserInfo copies it into
 * userInfo. The fetch and save requests share, clear and refill the params map.
 */
package com.selvivik.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.usercenter.activity.ModifyPhoneActivity;
import com.selvivik.adapter.ArrayWheelAdapter;
import com.selvivik.bean.City;
import com.selvivik.bean.Province;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.CacheDatabase;
import com.selvivik.util.ApiTask;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.CouponUtil;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.Logger;
import com.selvivik.util.StringUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.OnWheelScrollListener;
import com.selvivik.widget.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@PageDesc(baiduStatsDesc="账户管理界面", umengDesc="my_account_manage_page")
public class MyAccountActivity extends BaseActivity implements OnClickListener{
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private PopupWindow popupWindow;
	private NavigationLayout navigationLayout;
	private LoadingDialog loadingDialog;
	private View liveCityView;
	private TextView liveCityText;
	private EditText nickNameEdit;
	private EditText emailEdit;
	private TextView birthdayText;
	private TextView mobileText;
	private TextView changePhoneText;
	private TextView modifyPasswordText;
	private TextView genderText;
	private AlertDialog.Builder genderDialogBuilder;
	private CacheDatabase addressManager;
	private List<Province> provinces;
	private List<City> cities;
	private String[] provinceNames;
	private String[] cityNames;
	/**
	 * Stays null until a fetch returns code "0"; a later failed fetch leaves the previous value in
	 * place.
	 */
	protected UserAccountInfoBean userInfo = null;
	// 网络请求参数封装
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Set only by the picker's OK button; it decides whether a save sends selectedCityId or the
	 * city id already stored in userInfo.
	 */
	private boolean cityChanged = false;
	private String selectedCityId;
	/**
	 * Stops a second set of watchers being added when loadUserInfo runs again after a phone
	 * change.
	 */
	private boolean textWatchersBound = false;
	/**
	 * These hold the last confirmed wheel positions, used to reopen the picker where it was left;
	 * scrolling the city wheel also overwrites selectedCityIndex.
	 */
	private int selectedProvinceIndex = 0;
	private int selectedCityIndex = 0;
	/**
	 * True once the user edits a field; handleBackPressed uses it to decide whether to prompt
	 * before leaving.
	 */
	private boolean modified = false;

	// 标记点击返回按钮时是否保存并退出。
	private boolean saveAndExit = false;
	/**
	 * Request code for the phone-change screen; onActivityResult compares results against this
	 * field, not against its own parameter of the same name.
	 */
	private int requestCode = 1;

	/**
	 * Loads the cities of the chosen province from the cache, then rebuilds the city wheel and
	 * moves it to selectedCityIndex. That index must exist in the new list, which is why the
	 * province-scroll handler resets it to 0 first.
	 */
	private void loadCities(int provinceIndex) {
		String provincecCode = provinces.get(provinceIndex).getProvinceId();
		cities = addressManager.getCities(provincecCode);
		cityNames = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			cityNames[i] = cities.get(i).getCityName();
		}
		cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityNames));
		cityWheel.setCurrentItem(selectedCityIndex);
	}

	/**
	 * 验证所填表单是否完整
	 *
	 * @param showMessageIfNotComplete
	 *            true,如果表单不完整，提示用户；false, 不提示。
	 * @return true,表单已经完整；false，表单不完整。
	 */
	private boolean validateForm(boolean showMessageIfNotComplete) {
		// Checks the fields in a fixed order (nickname, mobile, birthday, city) and stops at the
		// first one that is blank after trimming, so at most one message appears. A nickname of
		// only spaces counts as blank. Email is not checked.
		if (nickNameEdit.getText().toString().trim().length() == 0) {
			if (showMessageIfNotComplete) {
				showMessage("请输入昵称！");
			}
			return false;
		} else if (mobileText.getText().toString().trim().length() == 0) {
			if (showMessageIfNotComplete) {
				showMessage("请绑定手机号！");
			}
			return false;
		} else if (birthdayText.getText().toString().trim().length() == 0) {
			if (showMessageIfNotComplete) {
				showMessage("请输入生日！");
			}
			return false;
		} else if (liveCityText.getText().toString().trim().length() == 0) {
			if (showMessageIfNotComplete) {
				showMessage("请输入居住地址！");
			}
			return false;
		}

		return true;
	}

	private boolean isFromSeoWeb() {
		Intent intent = getIntent();
		boolean fromSeoWeb = false;
		// A missing "from_activity" extra yields null, and equals then returns false, so a plain
		// launch counts as not coming from SeoWebActivity.
		if (intent != null) {
			String fromActivity = intent.getStringExtra("from_activity");
			fromSeoWeb = SeoWebActivity.class.getName().equals(fromActivity);
		}
		return fromSeoWeb;
	}

	private void bindListeners() {
		changePhoneText.setOnClickListener(this);;
		mobileText.setOnClickListener(this);;
		birthdayText.setOnClickListener(this);;
		genderText.setOnClickListener(this);;
		liveCityText.setOnClickListener(this);;
		modifyPasswordText.setOnClickListener(this);;
		navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
			@Override
			public void onBackClick(View view) {
				handleBackPressed();
			}

			// 保存信息
			@Override
			public void onSaveClick(View view) {
				// The form must be complete only when the screen was opened from SeoWebActivity;
				// otherwise an incomplete form is saved as it is.
				if (isFromSeoWeb()) {
					// 从SeoWebActivity过来的用户，保存前需要验证表单完整性。
					if (validateForm(true)) {
						saveUserInfo();
					}
				}else{
					saveUserInfo();
				}
			}
		});
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		BaseAsyncTask<Void, Void, Void> task = new BaseAsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				if(loadingDialog == null){
					loadingDialog = new LoadingDialog(MyAccountActivity.this);
				}
				// Shows the loading dialog before any work starts; onPostExecute hides it whatever
				// the fetch returned.
				loadingDialog.showLoading();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the UI thread: it assigns addressManager and provinces, and
				// fetchUserInfo may assign userInfo. All three are read later by fillForm and the
				// city picker.
				addressManager = CacheDatabase.getInstance(MyAccountActivity.this);
				provinces = addressManager.getProvinces();
				fetchUserInfo();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				loadingDialog.hideLoading();
				// If the fetch failed, the form is filled only if an earlier load had set
				// userInfo.
				if (userInfo != null) {
					fillForm();
				}
			}
		};
		// Runs the task through the instrumentation helper when it is an AsyncTask, and calls
		// execute directly otherwise.
		if(!(task instanceof AsyncTask)){
			task.execute();
		}else{
			NBSAsyncTaskInstrumentation.execute(task);
		}
	}

	private void bindViews() {
		liveCityView = findViewById(R.id.fragment_ll_user_info);
		navigationLayout = (NavigationLayout) findViewById(R.id.common_navigation_id);
		birthdayText = (TextView) findViewById(R.id.tv_user_birthday);
		liveCityText = (TextView) findViewById(R.id.tv_user_live_city);
		emailEdit = (EditText) findViewById(R.id.et_user_email_address);
		mobileText = (TextView) findViewById(R.id.et_user_mobile_phone);
		nickNameEdit = (EditText) findViewById(R.id.et_user_nick_name);
		modifyPasswordText = (TextView) findViewById(R.id.tv_user_info_modify_password);
		genderText = (TextView) findViewById(R.id.tv_user_gendor);
		changePhoneText = (TextView) findViewById(R.id.iv_change_phone_bt_id);
		// The gender dialog and the city popup are built once here and reused on every click.
		setupGenderDialog();
		setupCityPicker();
		loadingDialog = new LoadingDialog(this);
	}

	private void fillForm() {
		// 昵称
		boolean wasModified = modified;
		nickNameEdit.setText(userInfo.getUserNick());
		modified = wasModified;

		// 邮箱
		emailEdit.setText(userInfo.getUserEmail());

		// 性别
		if (userInfo.getUserGender() != null) {
			genderText.setText(userInfo.getUserGender());
		}

		// 出生日期
		if (userInfo.getUserBirth() != null) {
			// Keeps only the part before the first space, so "1990-5-3 00:00:00" shows as
			// "1990-5-3". The placeholder "0000-0-00" is shown as an empty field.
			String[] birthday = userInfo.getUserBirth().split(" ");
			if("0000-0-00".equals(birthday[0])){
				birthday[0]="";
			}
			birthdayText.setText(birthday[0]);
		}

		// 居住地址
		if (userInfo.getCityId() != null) {
			// Turns the stored city id into a name through the address cache that the background
			// load opened.
			String cty = addressManager.getCityName(userInfo.getCityId());
			liveCityText.setText(cty);
		}

		// 手机号
		if (userInfo.getUserMobile() != null && !userInfo.getUserMobile().equals("") && CouponUtil.matches(CouponUtil.MOBILE_PATTERN, userInfo.getUserMobile())) {
			mobileText.setText(userInfo.getUserMobile());
			changePhoneText.setText("修改手机");
		}else{
			mobileText.setText("");
			changePhoneText.setText(getResources().getString(R.string.user_center_header_safe_tips));
		}

		// 将编辑框的TextWatcher放在此处设置，避免设置表单初始值时导致modified 变成true。
		if (!textWatchersBound) {
			textWatchersBound = true;
			bindTextWatchers();
		}
	}

	private void saveUserInfo() {
		loadingDialog.showLoading();
		// Builds the request in the background from the current form values. The outcome is
		// reported through showMessage, and the loading dialog is closed in onPostExecute.
		ApiTask task = new ApiTask(this) {

			@Override
			protected Void doInBackground(Void... params) {
				MyAccountActivity.this.params.clear();
				String userName = Huimai365Application.currentUser.userName;
				String userNick = nickNameEdit.getText().toString();
				String email = emailEdit.getText().toString();
				String birthday = birthdayText.getText().toString();
				// Uses the picker's city if one was confirmed, otherwise the stored city id, or ""
				// when no profile was loaded. For example, cityChanged false with userInfo null
				// sends "".
				String cityId = cityChanged ? selectedCityId : userInfo == null ? "" : userInfo.getCityId();
				String userGender = genderText.getText().toString();

				putParam("userName", userName);
				putParam("userNick", userNick);
				putParam("email", email);
				putParam("birthday", birthday);
				putParam("addressId", cityId);
				putParam("userGender", userGender);
				MyAccountActivity.this.params.put("mobile", mobileText.getText().toString());

				String resultMsg = HttpUtil.request("updateUserInfo", MyAccountActivity.this.params);
				// A null response means the request failed; returning here skips
				// super.doInBackground.
				if (resultMsg == null) {
					showMessage("网络错误,请检查网络！");
					return null;
				}
				Logger.info("AccountSettingView", resultMsg);
				try {
					// An error response carries err_msg; any other response counts as success only
					// when its code is "0".
					if (JsonValueUtil.isError(resultMsg)) {
						String resultInfo = NBSJSONObjectInstrumentation.init(resultMsg).getString("err_msg");
						showMessage(resultInfo);
					} else {
						JSONObject object = NBSJSONObjectInstrumentation.init(resultMsg);
						String code = object.getString("code");
						if ("0".equals(code)) {
							// Resets modified so that a later back press does not ask about edits
							// that are already saved.
							applyFormToUserInfo();
							showMessage("保存用户基本信息成功！");

						} else {
							showMessage("保存失败，请重试！");
						}
					}
				} catch (JSONException e) {
					showMessage("保存失败，请重试！");
					e.printStackTrace();
				}
				return super.doInBackground(params);
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				loadingDialog.hideLoading();
				// Closes the screen after a save started from the back prompt or from
				// SeoWebActivity; this test does not look at the request's result.
				if (saveAndExit||isFromSeoWeb()) {
					finish();
				}
			}
		};
		if(!(task instanceof AsyncTask)){
			task.execute();
		}else{
			NBSAsyncTaskInstrumentation.execute(task);
		}
	}

	/**
	 * Called once, from fillForm after the first fill, so setting the initial values does not fire
	 * these watchers.
	 */
	private void bindTextWatchers() {
		final View clearNickButton = findViewById(R.id.iv_clear_input_nick);
		final View clearEmailButton = findViewById(R.id.iv_clear_input_mail);
		// 清除昵称或邮箱输入的点击监听
		OnClickListener clearOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_clear_input_nick:
						// Clearing the nickname fires its watcher, so the clear button also marks
						// the form modified; clearing the email does not.
						nickNameEdit.setText("");
						nickNameEdit.requestFocus();
						break;
					case R.id.iv_clear_input_mail:
						emailEdit.setText("");
						emailEdit.requestFocus();
						break;
				}

			}
		};
		clearNickButton.setOnClickListener(clearOnClickListener);
		clearEmailButton.setOnClickListener(clearOnClickListener);

		// 邮箱编辑框的文本监听器，根据是否有输入显示或隐藏清除按钮。
		emailEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The email clear button is hidden when the field is empty and shown otherwise;
				// email edits alone never set modified.
				if (s.toString().length() == 0) {
					clearEmailButton.setVisibility(View.INVISIBLE);
				} else {
					clearEmailButton.setVisibility(View.VISIBLE);
				}
			}
		});

		// 昵称编辑框的文本监听器，根据是否有输入显示或隐藏清除按钮。
		nickNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every change, including setText from code, which is why fillForm guards
				// the flag.
				modified = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 0) {
					clearNickButton.setVisibility(View.INVISIBLE);
				} else {
					clearNickButton.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Mirrors the values sent by saveUserInfo and must stay in step with it. With no userInfo only
	 * modified is reset. Resetting modified stops the back key from prompting again.
	 */
	private void applyFormToUserInfo() {
		modified = false;
		if (userInfo == null) {
			return;
		}
		String userNick = nickNameEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String birthday = birthdayText.getText().toString();
		String cityId = cityChanged ? selectedCityId : userInfo == null ? "" : userInfo.getCityId();
		String userGender = genderText.getText().toString();

		// The mobile number is not copied here; onActivityResult reloads the profile after a phone
		// change instead.
		userInfo.setUserNick(userNick);
		userInfo.setUserEmail(email);
		userInfo.setUserBirth(birthday);
		userInfo.setCityId(cityId);
		userInfo.setUserGender(userGender);

	}

	/**
	 * 显示日期选择对话框
	 */
	private void showDatePicker() {
		// The dialog opens on today's date, not on the birthday currently shown.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				modified = true;
				// The picker's month is zero-based, hence the +1, and parts are not zero-padded:
				// month index 0 and day 5 give "-1-5" after the year.
				birthdayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void handleBackPressed() {
		// With no edits the screen closes at once without a prompt.
		if (modified) {
			// 从SeoWebActivity过来且表单不完整时，直接退出。
			if(isFromSeoWeb()&& (!validateForm(false))){
				finish();
			}else{
				// The positive button is labelled "don't save" and just closes the screen. The
				// negative button, labelled "save", sets saveAndExit so that onPostExecute closes
				// the screen after saving.
				AlertDialog alertDlg = new AlertDialog.Builder(MyAccountActivity.this).setMessage("个人信息已修改，是否保存").setPositiveButton("不保存", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("保存", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveAndExit = true;
						saveUserInfo();
					}
				}).create();
				alertDlg.show();
			}
		} else {
			finish();
		}
	}

	private void setupGenderDialog() {
		genderDialogBuilder = new AlertDialog.Builder(this);
		genderDialogBuilder.setTitle("选择性别").setItems(new String[] { "男", "女", "保密" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The old label is kept so that modified is set only when the pick changes the
				// text; items 0 to 2 map in order to the three labels.
				String gender = genderText.getText().toString();
				switch (which) {
					case 0:
						genderText.setText("男");
						break;
					case 1:
						genderText.setText("女");
						break;
					case 2:
						genderText.setText("保密");
						break;
				}
				dialog.dismiss();
				if (!(genderText.getText().equals(gender))) {
					// 如果更改了性别，设置modified属性为true
					modified = true;
				}
			}
		});
	}

	private void setupCityPicker() {
		View view = View.inflate(this, R.layout.layout_live_city, null);
		provinceWheel = (WheelView) view.findViewById(R.id.wheel_province);
		cityWheel = (WheelView) view.findViewById(R.id.wheel_city);

		// The OK and Cancel buttons go to this activity's onClick, which reads both wheels on OK.
		view.findViewById(R.id.btn_wheel_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_wheel_cancel).setOnClickListener(this);

		// 添加change事件
		provinceWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Changing the province resets the city position to 0 before the city list is
				// reloaded, so the saved index always fits the new list.
				int proviceIndex = provinceWheel.getCurrentItem();
				selectedCityIndex = 0;
				loadCities(proviceIndex);
			}
		});
		// 添加change事件
		cityWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Records the city wheel's position as scrolling ends; OK reads the wheel again
				// regardless.
				selectedCityIndex = cityWheel.getCurrentItem();
			}
		});

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// 设置popupWindow的动画样式
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		// 设置背景后，点击外部或按返回键可关闭popupWindow
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Making the popup focusable lets it take the back key and close itself instead of passing
		// the key to the activity.
		popupWindow.setFocusable(true);
	}

	/**
	 * 获取用户信息的后台API请求
	 */
	protected void fetchUserInfo() {
		// Runs on the background thread; with no signed-in user or user name it sends nothing and
		// leaves userInfo unchanged.
		if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {

			String username = Huimai365Application.currentUser.userName;
			String userId = Huimai365Application.currentUser.userId;

			if (params != null) {
				params.clear();
			} else {
				params = new HashMap<String, String>();
			}

			putParam("userName", username);
			putParam("userId", userId);
			// A null result, an error result, a code other than "0" or a JSON parse failure all
			// leave userInfo as it was; only code "0" parses "info" into a new bean.
			String resultMsg = HttpUtil.request("getNewUserBaseInfo", params);
			if (resultMsg == null) {
				showMessage(-1);
			} else {
				Logger.info("AccountSettings", resultMsg);
				try {
					if (JsonValueUtil.isError(resultMsg)) {
						if (resultMsg != null) {
							String resultInfo = NBSJSONObjectInstrumentation.init(resultMsg).getString("err_msg");
							if (resultInfo == null) {
								showMessage(-3);
							} else {
								showMessage(resultInfo);
							}
						}
					} else {
						String code = NBSJSONObjectInstrumentation.init(resultMsg).getString("code");
						if ("0".equals(code)) {
							String infoStr = NBSJSONObjectInstrumentation.init(resultMsg).getString("info");
							userInfo = JsonValueUtil.fromJson(infoStr, UserAccountInfoBean.class);
						} else {
							showMessage(-3);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把键值对放入map
	 */
	protected void putParam(String key, String value) {
		// An empty key is logged and dropped; the value is stored even when it is null or empty.
		if (!StringUtil.isEmpty(key)) {
			params.put(key, value);
		} else {
			Logger.error("map.put()", "key:" + key + " value:" + value);
		}
	}

	protected void showSelectedCity() {
		String provinceName = provinces.get(selectedProvinceIndex).getProvinceName();
		String cityName = cities.get(selectedCityIndex).getCityName();
		String text = null;
		// When the province and city names are equal only the city is shown, so "A"/"A" gives "A市"
		// and "A"/"B" gives "A省B市". This format replaces the cache name that fillForm showed.
		if (provinceName.equals(cityName)) {
			text = cityName + "市";
		} else {
			text = provinceName + "省" + cityName + "市";
		}
		liveCityText.setText(text);
		Toast.makeText(MyAccountActivity.this, liveCityText.getText(), Toast.LENGTH_SHORT).show();
	}

	protected void showCityPicker() {
		// Before the background load sets provinces this does nothing. Otherwise it rebuilds the
		// province names and reopens both wheels at the last confirmed positions.
		if (provinces != null) {
			provinceNames = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				provinceNames[i] = provinces.get(i).getProvinceName();
			}
			provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceNames));

			provinceWheel.setCurrentItem(selectedProvinceIndex);
			loadCities(selectedProvinceIndex);

			popupWindow.showAtLocation(liveCityView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the phone-change screen, even a cancel, reloads the profile so the
		// mobile field shows the current number.
		if (requestCode == this.requestCode) {
			loadUserInfo();// 重新加载用户帐号，更新手机号
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.tv_user_info_modify_password:// 跳转至修改密码界面
				startActivity(new Intent(this, EditPasswordActivity.class));
				break;
			case R.id.tv_user_live_city:
				if (getSystemService(Context.INPUT_METHOD_SERVICE) != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
				}
				showCityPicker();
				break;
			case R.id.tv_user_birthday:
				showDatePicker();
				break;
			case R.id.tv_user_gendor:
				genderDialogBuilder.show();
				break;
			case R.id.btn_wheel_cancel:
				popupWindow.dismiss();
				break;
			case R.id.btn_wheel_ok:
				// Reads both wheels and takes the city id from the cities list that loadCities
				// built for the current province, so the id matches what the wheel shows.
				modified = true;
				cityChanged = true;
				selectedProvinceIndex = provinceWheel.getCurrentItem();
				selectedCityIndex = cityWheel.getCurrentItem();
				selectedCityId = cities.get(selectedCityIndex).getCityId();
				showSelectedCity();
				popupWindow.dismiss();
				break;
			case R.id.iv_change_phone_bt_id:
				Intent intent = new Intent(this, ModifyPhoneActivity.class);
				startActivityForResult(intent, requestCode);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_manage_activity_layout);
		bindViews();
		bindListeners();
		// The profile load starts last, because its onPostExecute fills views that bindViews has
		// just looked up.
		loadUserInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, sending it through the save prompt; repeat events
		// and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackPressed();
			return true;
		} else {
			return false;
		}
	}
}
