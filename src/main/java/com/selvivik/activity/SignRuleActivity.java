/*
 * Shows the sign-in rules: a background task calls the "getCouponDesc" API and joins the "title"
 * of each entry in info.list into newline-separated text. onPostExecute then puts that text in a
 * scrolling TextView and hides the progress bar. Failures go through postMessage to
 * messageHandler, which toasts on the main thread: -1 means no reply, -2 a server error message,
 * -3 a parse failure. Separately, when a started activity returns result code 1, the screen opens
 * HomeActivity.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.selvivik.R;
import com.selvivik.goods.activity.HomeActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 签到送红包的规则页面
 */
@PageDesc(umengDesc = "sign_rules_page", baiduStatsDesc = "签到规则页面")
public class SignRuleActivity extends PageReportBaseActivity {

	/**  后退的事件监听器 */
	private View.OnClickListener backClickListener;
	/** 显示签到规则 */
	private TextView ruleView;
	/** 签到规则 */
	private String rules;
	/** 加载签到规则的进度条 */
	private ProgressBar progressBar;

	/** 自定义的消息处理 */
	private Handler messageHandler = new Handler() {

		// Runs on the thread that created the activity, so the worker thread in loadRules can
		// report errors here and the toasts still appear on the UI thread.
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case -1: // 网络不给力
					Toast.makeText(getApplicationContext(), "网络不太顺畅", Toast.LENGTH_LONG).show();
					break;
				case -2: // 接口报错提示
					// A -2 with a null obj falls back to the generic text. A message that is blank
					// after trimming shows no toast at all.
					if (msg.obj != null) {
						String error = (String) msg.obj;
						if (!TextUtils.isEmpty(error.trim())) {
							Toast.makeText(getApplicationContext(), error.trim(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "系统错误,请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;
				case -3: //服务器错误
					Toast.makeText(getApplicationContext(), "系统错误,请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}

		}

		;
	};

	/**
	 * 创建返回按钮的事件监听器
	 *
	 */
	private void setupBackListener() {

		backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The keyboard is hidden only when the service, a focused view and its window
				// token all exist, so calling getCurrentFocus() twice cannot hit a null.
				if (getSystemService(Context.INPUT_METHOD_SERVICE) != null && getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null) {
					// 未隐藏键盘，进行隐藏
					InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// This listener is registered only on the return button, so every other id falls
				// through.
				switch (v.getId()) {

					case R.id.iv_sing_return: // 返回按钮
						finish();
						break;
					default:
						break;
				}
			}
		};
		findViewById(R.id.iv_sing_return).setOnClickListener(backClickListener);

	}

	/**
	 * 发出消息
	 *
	 * @param what
	 *            消息代码
	 */
	private void postMessage(int what, Object obj) {

		Message msg = messageHandler.obtainMessage();
		msg.what = what;
		// Passing null leaves obj unset, which for -2 makes handleMessage use the generic error
		// text.
		if (obj != null) {
			msg.obj = obj;
		}
		messageHandler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 opens HomeActivity, and requestCode is not checked; any other code,
		// such as 0 from a cancelled dialog, does nothing extra.
		if (1 == resultCode) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sign_rule);
		ruleView = (TextView) findViewById(R.id.tvrule);
		ruleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		progressBar = (ProgressBar) findViewById(R.id.sign_pro);
		// loadRules needs ruleView and progressBar assigned first, because its onPostExecute
		// writes to both.
		loadRules();
		setupBackListener();

	}

	/**
	 * 加载签到规则
	 */
	private void loadRules() {
		final HashMap<String, String> params = new HashMap<String, String>();
		new BaseAsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {

				// 解析json，获得签到规则
				params.put("userId", "328132");
				String json = ApiClient.request("getCouponDesc", params);
				LogUtils.debug("SignRuleActivity", "getScoreValue: " + json);
				String desc = null;
				// Every failure path returns null, so onPostExecute leaves the progress bar
				// spinning and the text empty.
				if (json == null) { // 网络不给力，直接结束
					postMessage(-1, null);
					return null;
				} else { // 获得有效的返回内容
					try {
						if (JsonUtils.hasError(json)) { // 有错误信息
							String msg = JsonUtils.getErrorMessage(json);
							postMessage(-2, msg);
							return null;
						}

							//解析server返回的数据
						JSONArray rules = null;
						String code = JsonUtils.getString(json, "code");
						// Only code "0" is parsed; any other code returns null without posting a
						// message.
						if ("0".equals(code)) {
							JsonUtils.getString(JsonUtils.getString(json, "info"), "list");
							rules = NBSJSONObjectInstrumentation.init(json.toString()).getJSONObject("info").getJSONArray("list");
							StringBuilder sb = new StringBuilder();
							// Example: list [{"title":"A"},{"title":"B"}] gives "A\nB", because a
							// newline goes only between entries and never after the last one.
							for (int i = 0; i <rules.length(); i++) {
								JSONObject rule = (JSONObject) rules.opt(i);
								sb.append(rule.getString("title"));
								if (i != rules.length()-1) {
									sb.append("\n");
								}
							}
							desc = sb.toString();
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
						postMessage(-3,null);
					} catch (JSONException e) {
						e.printStackTrace();
						postMessage(-3,null);
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
						postMessage(-3,null);
					}

				}
				return desc;
			}

			@Override
			protected void onPostExecute(String result) {
				// The text is also kept in the rules field before it is displayed.
				if (result != null) {
					rules = result.toString();
					ruleView.setText(rules);
					progressBar.setVisibility(View.GONE);

				}

			}
		}.start();
	}
}
