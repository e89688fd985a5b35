/*
 * Service screen with rows for online chat, the help center and the hotline. onCreate starts a
 * background request for the online-service settings. Its result shows or hides the chat row and
 * its divider line. When chat is on and a user with a userId is logged in, a second background
 * request asks the server to encode that userId and keeps it in encodedUserId. The help center
 * opens a web page whose URL carries the userId only when the user is logged in.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.util.UrlBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 
 * 用户中心->我的服务
 * 
 * 
 */
@PageDesc(umengDesc = "user_center_service_activity",
				baiduStatsDesc = "user_center_service_activity")
public class UserCenterServiceActivity extends BaseActivity implements
				View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private LinearLayout onlineServiceLayout;
	private LinearLayout helpCenterLayout;
	private LinearLayout hotlineLayout;
	private TextView onlineServiceCountView;
	private Activity hostActivity;
	private View onlineServiceLine;
	
	/**
	 * The parameter map stays empty when not logged in, so the help URL is then built without a
	 * userId.
	 */
	private String buildHelpUrl(){
		Map<String, String> params = new HashMap<String, String>();
		if (isLoggedIn()) {
			params.put("userId",Huimai365Application.currentUser.getUserId());
		}
		return  UrlBuilder.build(ApiClient.baseUrl + "getAppNewHelp.ugo", params);
		
	}

	/**
	 * These fields and encodedUserId are written from background threads in doInBackground.
	 */
	private String onlineCustomerGroupId;// 在线咨询所属组别
	private String onlineCustomerSettingId;// 在线咨询设置编号
	private String encodedUserId;// 进行加密过后的用户ID

	
	/**
	 * 获取用在线客服信息
	 */
	private void loadOnlineCustomerInfo() {
		new BaseAsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				showLoading();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// The request sends no parameters; the settings come back inside an "info" object.
				String result = ApiClient.request(
								"getOnlineCustomerInfo",
								new HashMap<String, String>());
				LogUtils.debug(logTag, "getOnlineCustomerCtlOn：" + result);
				// Three keys are read from the nested "info" JSON: the on switch, the group id and
				// the setting id.
				if (!JsonUtils.isEmpty(result)) {
					try {
						String jsonStr = JsonUtils.getString(result, "info");
						String CtlOn = JsonUtils.getString(jsonStr,
										"online_customer_ctl_on");
						onlineCustomerGroupId = JsonUtils.getString(jsonStr,
										"online_customer_group_id");
						onlineCustomerSettingId = JsonUtils.getString(jsonStr,
										"online_customer_setting_id");

						// Only the exact string "1" turns chat on; "0", "true" or a missing value
						// all give false.
						return "1".equals(CtlOn);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean onlineChatCtlOn) {
				// Loading is dismissed before the finishing check, so the indicator is cleared
				// even when the screen is closing.
				dismissLoading();
				// Views are left untouched when the activity is already finishing.
				if (!isFinishing()) {
					onlineServiceLayout
									.setVisibility(onlineChatCtlOn ? View.VISIBLE
													: View.GONE);
					onlineServiceLine
									.setVisibility(onlineChatCtlOn ? View.VISIBLE
													: View.GONE);

					// The short-circuit order checks currentUser for null before its userId is
					// read.
					if (onlineChatCtlOn && Huimai365Application.loggedIn
									&& Huimai365Application.currentUser != null
									&& Huimai365Application.currentUser
													.userId != null) {

						if (onlineChatCtlOn) {
							encodeUserId();
						}
					}
				}
			}
		}.start(new Void[0]);
	}

	/**
	 * Sends the current userId as "value" and stores the returned "info" string. The only shown
	 * caller checks beforehand that currentUser and its userId are non-null.
	 */
	private void encodeUserId() {
		new BaseAsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// 加密用户ID
				HashMap<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("value",
								Huimai365Application.currentUser.userId);
				// 加密操作
				String onlineChatEncodedInfoStr = ApiClient.request(
								"encodeValueByWebHome", requestMap);
				LogUtils.debug(logTag, "encodeUserInfo：" + onlineChatEncodedInfoStr);
				if (!JsonUtils.isEmpty(onlineChatEncodedInfoStr)) {
					try {
						// If the response is empty or fails to parse, encodedUserId keeps its
						// earlier value, which starts as null.
						encodedUserId = JsonUtils.getString(
										onlineChatEncodedInfoStr, "info");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		}.start(new Void[0]);
	}


	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.ll_online_service:
				Intent liveChatIntent = new Intent(this, LiveChatActivity.class);
				startActivity(liveChatIntent);
				break;
			case R.id.ll_help_center:
				Intent helpCenterIntent = new Intent(this, CommonLoadUrlActivity.class);
				// The web screen gets the built URL under "key_url" and its title under
				// "key_title".
				helpCenterIntent.putExtra("key_url", buildHelpUrl());
				helpCenterIntent.putExtra("key_title", "帮助中心");
				startActivity(helpCenterIntent);
				break;
			case R.id.ll_hotline: // 拨打热线
				Intent hotlineIntent = new Intent(this,
								UserCenterServiceHotlineActivity.class);
				startActivity(hotlineIntent);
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
		this.setContentView(R.layout.user_center_service);
		hostActivity = this;

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的服务");

		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		onlineServiceLayout = (LinearLayout) findViewById(R.id.ll_online_service);
		onlineServiceLine = findViewById(R.id.view_online_service_line); //在线客服线
		onlineServiceLayout.setOnClickListener(this);
		helpCenterLayout = (LinearLayout) findViewById(R.id.ll_help_center);
		helpCenterLayout.setOnClickListener(this);
		hotlineLayout = (LinearLayout) findViewById(R.id.ll_hotline);
		hotlineLayout.setOnClickListener(this);

		onlineServiceCountView = (TextView) findViewById(R.id.tv_online_service_count);
		initPage(true);
		// Started only after all views are bound, because onPostExecute changes the visibility of
		// onlineServiceLayout and onlineServiceLine.
		loadOnlineCustomerInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
