/*
 * About screen that shows the app version and lets the user check for updates. onCreate fills both
 * version labels from NetworkUtils.getVersionName. It then inflates a notice dialog view,
 * registers it through addAlphaAlert and hides its divider, giving a listener only to the confirm
 * button, whose tap closes the alert. A check-update tap tests the network and, when connected,
 * shows the loading dialog and starts an UpdateDownloader held in the downloader field.
 */
package com.selvivik.usercenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.download.task.DownloadTask;
import com.selvivik.util.NetworkUtils;

/**
 * 关于界面
 * 
 */
@PageDesc(baiduStatsDesc = "user_center_setting_about_ugo_activity", umengDesc = "user_center_setting_about_ugo_activity")
public class UserCenterSettingAboutUgoActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView returnButton;
	private LinearLayout checkUpdateLayout;
	private TextView updateView;
	private TextView versionView;
	private DownloadTask downloader;

	// alphaAlert
	private View noticeDialogView;
	TextView contentView;
	TextView cancelView;
	private View dividerView;
	TextView confirmView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.user_center_setting_about);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("关于示例商城");
		returnButton = (ImageView) findViewById(R.id.btn_more_return);
		returnButton.setOnClickListener(this);
		checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_update);
		checkUpdateLayout.setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.tv_version);
		updateView = (TextView) findViewById(R.id.tv_update);
		// Both labels use the same version name; for example, "2.1" gives "Ver  2.1" and "V2.1".
		versionView.setText("Ver  " + NetworkUtils.getVersionName(this));
		updateView.setText("V" + NetworkUtils.getVersionName(this));
		setLoadingViewEnabled(true);

		noticeDialogView = LayoutInflater.from(this).inflate(R.layout.notice_activity_dialog, null);// 对话框
		noticeDialogView.setId(10000);
		this.addAlphaAlert(noticeDialogView);
		contentView = (TextView) noticeDialogView.findViewById(R.id.tv_content);// 内容
		cancelView = (TextView) noticeDialogView.findViewById(R.id.tv_cancel);// 取消
		dividerView = noticeDialogView.findViewById(R.id.view_00000);
		dividerView.setVisibility(View.GONE);
		confirmView = (TextView) noticeDialogView.findViewById(R.id.tv_confirm);// 确认
		// Cancel gets no listener here, so the confirm tap is the only way onClick closes this
		// alert.
		confirmView.setOnClickListener(this);
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// 现检查网络
		boolean isConnected = NetworkUtils.isNetworkAvailable(this);
		// Without a connection, no loading dialog is shown and the downloader field keeps any
		// earlier value.
		if (isConnected) {
			showLoadingDialog();
			// Each connected tap creates a new downloader that replaces the one in the field.
			downloader = new UpdateDownloader(this, this);
			downloader.start();
		} else {
			showTip("网络不太顺畅");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.tv_confirm:// 通知活动对话框的关闭
			closeAlphaAlert();
			break;
		case R.id.ll_check_update:
			checkUpdate();
			break;
		}
	}
}
