/*
 * Shows a centered dialog with the text of a sale push notification; onCreate reads the
 * notification payload and id from the intent, then builds the dialog. Tapping the button
 * dismisses the dialog and, 50 ms later, cancels the notification, then opens WelcomeActivity if
 * the app is running and finishes this activity either way.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.NotifyPlayInfo;
import com.selvivik.util.DensityUtil;
import com.selvivik.pn.NotifyNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 描述： 开售推送通知弹框
 */
public class PnForSaleActivity extends PageReportBaseActivity {

	private NotifyPlayInfo notifyInfo;
	/**
	 * Defaults to -1 when the extra is missing, and readIntentExtras rejects -1, so once onCreate
	 * succeeds this holds the id that exitToWelcome cancels.
	 */
	private int notificationId;
	private Dialog dialog;

	private void readIntentExtras() {
		// 获取intent
		Intent intent = getIntent();
		if (intent == null) {
			throw new IllegalArgumentException("传入的intent为null");
		}

		notifyInfo = (NotifyPlayInfo) intent.getSerializableExtra("NOTIFY_INFO");
		notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);

		// A missing payload or id throws here, before showDialog would read
		// notifyInfo.description.
		if (notifyInfo == null || notificationId == -1) {
			throw new IllegalArgumentException("传入的title或content为null或者notificationId为-1");
		}
	}

	// 取消通知，应用在运行时跳转到WelcomeActivity，然后关闭当前页
	private void exitToWelcome(boolean isInTask) {

		// 取消通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);

		if (isInTask) {
			Intent intent = new Intent();
			intent.setClass(this, WelcomeActivity.class);
			startActivity(intent);
		}

		// 关闭当前页
		this.finish();
	}

	private void showDialog() {
		final Handler handler = new Handler();

		// 创建弹出层
		dialog = new Dialog(this, R.style.dialog_light) {
			// Back press closes the dialog and the activity, but unlike the button it leaves the
			// notification posted.
			@Override
			public void onBackPressed() {
				cancel();
				PnForSaleActivity.this.finish();
			}
		};

		dialog.setCancelable(false);
		// 设置布局
		dialog.setContentView(R.layout.notify_dialog_sale_layout);
		Window dialogWindow = dialog.getWindow();
		// Width is the screen width from the application's device info minus 35dp; for example, at
		// density 3 the margin is 105px, so a 1080px screen gives 975px.
		dialogWindow.setGravity(Gravity.CENTER);
		// 设置大小
		dialogWindow.setLayout(Huimai365Application.mobileInfo.width
				- DensityUtil.dip2px(this, 35f), LayoutParams.WRAP_CONTENT);

		// 设置通知内容
		TextView tv_content = (TextView) dialog
				.findViewById(R.id.tv_dialog_today_live_content);

		tv_content.setText(notifyInfo.description);

		// 点击确定时，关闭弹出框，稍后退出当前页
		dialog.findViewById(R.id.btn_dialog_know_ok).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						dialog.dismiss();
						// The exit runs 50 ms after the dismiss, on the handler created on the UI
						// thread at the start of showDialog.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// 应用在运行时跳转到WelcomeActivity，否则直接关闭当前页
								exitToWelcome(NotifyNavigator
										.isAppRunning(PnForSaleActivity.this));
							}
						}, 50);
					}
				});

		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 读取传入参数
		readIntentExtras();

		// 创建Dialog
		showDialog();
	}
}
