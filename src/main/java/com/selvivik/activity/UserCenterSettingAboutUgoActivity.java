/*
 * About screen that shows the app's version name and offers an update check. The check runs only
 * when the network is available, through an anonymous FileUtils subclass whose callbacks drive the
 * UI. Failure dismisses loading. No update fills and shows an alert dialog built once in onCreate,
 * and a forced update closes the screen. The dialog view gets id 10000, which is the id showAlert
 * uses, and its confirm text shares this click listener to close it.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.FileUtils;
import com.selvivik.util.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 设置界面->关于->界面
 *
 */
@PageDesc(umengDesc = "user_center_setting_about_ugo_activity",
		baiduStatsDesc = "user_center_setting_about_ugo_activity")
public class UserCenterSettingAboutUgoActivity extends BaseActivity implements
				View.OnClickListener {
	
	private TextView titleView;
	private ImageView backButton;
	private LinearLayout checkUpdateLayout;
	private TextView versionView;
	private TextView updateView;
	/**
	 * A new instance replaces this one on every tap of the check-update row.
	 */
	private FileUtils updateTask; 
	private View dialogView;  
	private TextView contentView, cancelView, confirmView;  
	private View dividerView;  
	
	//检查是否存在新版本
	private void checkUpdate(){
		// When offline, a toast is shown and no loading indicator appears.
		if (ScreenUtils2.isNetworkAvailable(this)) {
			showLoading();
			updateTask = new FileUtils(this) {
				@Override
				protected void onStart() {
					
				}

				@Override
				protected void onFailure() {
					// Failure only clears the loading indicator and gives the user no message.
					UserCenterSettingAboutUgoActivity.this.dismissLoading();
				}

				@Override
				protected void onProgress() {
					
				}

				@Override
				protected void onNoUpdate() {
					UserCenterSettingAboutUgoActivity.this.dismissLoading();
					contentView.setText("当前已是最新版本");
					// Cancel is hidden, leaving confirm as the only button, so confirm gets its
					// own background.
					cancelView.setVisibility(View.GONE);
					confirmView.setBackgroundResource(R.drawable.solid_d8d8d8_corners_5_bleft_bright);
					// 10000 matches the id set on dialogView in onCreate, so this shows that same
					// dialog.
					UserCenterSettingAboutUgoActivity.this.showAlert(10000);
				}

				@Override
				protected void onDownloaded() {
					
				}

				@Override
				protected void onForceUpdate() {
					// A forced update closes this screen.
					UserCenterSettingAboutUgoActivity.this.finish();
				}

			};
			
			updateTask.start();
		} else {
			showToast("网络不太顺畅");
		}
	}
	

	@Override
	public void onClick( View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.btn_more_return:
				finish();
				break;
			case R.id.ll_check_update://检查更新
				checkUpdate();
				break;
			// tv_confirm lives inside the inflated dialog view, not the page layout; it uses the
			// same listener.
			case R.id.tv_confirm:
				hideAlert();
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_setting_about);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("关于示例应用");
		
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		
		checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_update);
		checkUpdateLayout.setOnClickListener(this);
		
		versionView = (TextView) findViewById(R.id.tv_version);
		updateView = (TextView) findViewById(R.id.tv_update);
		// The same version name gets two prefixes; for "2.1" the labels read "Ver  2.1" and
		// "V2.1".
		versionView.setText("Ver  " + ScreenUtils2.getVersionName(this));
		updateView.setText("V" + ScreenUtils2.getVersionName(this));
		
		initPage(true);
		dialogView =
						LayoutInflater.from(this).inflate(
										R.layout.notice_activity_dialog, null);
		// The id must match the one passed to showAlert in onNoUpdate.
		dialogView.setId(10000);
		addAlphaAlert(dialogView);
		contentView = (TextView) dialogView.findViewById(R.id.tv_content);
		cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
		dividerView = dialogView.findViewById(R.id.view_00000);
		// The divider is hidden from the start, because the only dialog shown here hides the
		// cancel button.
		dividerView.setVisibility(View.GONE);
		confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);
		
	}
}
