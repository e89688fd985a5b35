/*
 * Opened from a live-show notification. parseIntent reads the NotifyPlayInfo and notification id
 * and throws if either is missing. It also records whether the home screen is running. showDialog
 * shows a non-cancelable prompt with the description: OK leads to goToPlayer and cancel finishes
 * the screen, each 50 ms after the dialog closes. goToPlayer asks for confirmation on a mobile
 * network. It then cancels the notification and opens either the home screen's player action or
 * PlayerActivity before finishing.
 */
package com.selvivik.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.NotifyPlayInfo;
import com.selvivik.f.ApiClient;
import com.selvivik.f.DensityUtil;
import com.selvivik.pn.NotifyNavigator;
import com.selvivik.player.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PnForPlayerActivity extends PageReportBaseActivity {

	private Dialog dialog;
	private int notificationId;
	/**
	 * Captured once when the intent is parsed and used later to pick how the player is opened.
	 */
	private boolean openInPlayer;
	private NotifyPlayInfo notifyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		showDialog();
	}

	/**
	 * 获取通知信息以及notificationId
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			throw new IllegalArgumentException("传入的intent为null");
		}
		notifyInfo = (NotifyPlayInfo) intent.getSerializableExtra("NOTIFY_INFO");
		// -1 means the extra is absent, so it is treated as invalid just below.
		notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
		openInPlayer = NotifyNavigator.isHomeRunning(this);
		// Throwing here stops onCreate before showDialog, which would otherwise read
		// notifyInfo.description.
		if (notifyInfo == null || notificationId == -1) {
			throw new IllegalArgumentException("传入的title或content为null或者notificationId为-1");
		}

	}

	/**
	 * 展示用户是否立即收看
	 */
	private void showDialog() {
		// Created in onCreate on the main thread, so the delayed runnables also run there.
		Handler handler = new Handler();
		dialog = new Dialog(PnForPlayerActivity.this, R.style.dialog_light) {
			// Back is handled here because the dialog is not cancelable; it cancels the dialog and
			// closes the activity too.
			@Override
			public void onBackPressed() {
				dialog.cancel();
				PnForPlayerActivity.this.finish();
			}
		};// 加载style方式
		dialog.setCancelable(false);
		// 为确认框设置内容,参数可以是View、也可以是layoutID
		dialog.setContentView(R.layout.dialog_today_live);
		// 获取dialog各属性,重新设定大小,位置  
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// The dialog spans the screen width minus 30 dip converted to pixels, and is as tall as
		// its content.
		dialogWindow.setLayout(Huimai365Application.mobileInfo.width - DensityUtil.dip2px(this, 30),
				LayoutParams.WRAP_CONTENT);
		TextView contentTxt = (TextView) dialog.findViewById(R.id.tv_dialog_today_live_content);
		contentTxt.setText(notifyInfo.description);
		dialog.findViewById(R.id.btn_dialog_tody_live_ok).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// 显示运营商的提示
				dialog.dismiss();
				// goToPlayer runs 50 ms after the dismiss rather than straight away.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						goToPlayer();
					}
				}, 50);

			}
		});
		dialog.findViewById(R.id.btn_dialog_tody_live_cancle).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 50);

			}
		});

		dialog.show();
	}

	/**
	 * 前往直播页面
	 */
	private void goToPlayer() {
		String networkType = ApiClient.getNetworkType(getApplicationContext());
		// Only a "MOBILE" network type triggers the cost warning; any other value, including null,
		// goes straight to the player.
		if ("MOBILE".equals(networkType)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton("继续观看", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The notification is cleared only when the user chooses to keep watching;
					// choosing cancel leaves it in place.
					NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					manager.cancel(notificationId);
					Intent intent = new Intent();
					// When home is running, the player is reached through home's implicit action;
					// otherwise PlayerActivity is started directly.
					if (openInPlayer) {
						// 说明还开有主页
						intent.setAction("com.selvivik.HomeActivity.player");
					} else {
						intent.setClass(PnForPlayerActivity.this, PlayerActivity.class);
					}
					startActivity(intent);
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setTitle("提醒");
			builder.setMessage("当前使用的是非wifi环境，使用运营商网络可能会产生费用，是否继续？");
			builder.show();
		} else {
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			manager.cancel(notificationId);
			Intent intent = new Intent();
			if (openInPlayer) {
				// 说明还开有主页
				intent.setAction("com.selvivik.HomeActivity.player");
			} else {
				intent.setClass(PnForPlayerActivity.this, PlayerActivity.class);
			}
			startActivity(intent);
			PnForPlayerActivity.this.finish();
		}
	}
}
