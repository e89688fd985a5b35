/*
 * Shows the "more" screen, which offers back navigation, a link to the about screen and a
 * version-check row. The check row builds a CheckUpdateTask whose callbacks relabel the row and
 * make it unclickable while a check or download runs, then restore both when either one ends.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.CheckUpdateTask;
import com.selvivik.widget.NavigationLayout;

@PageDesc(baiduStatsDesc="更多界面", umengDesc="more_view_page")
public class MoreActivity extends BaseActivity3 {
	private NavigationLayout navigationLayout;
	private TextView checkUpdateText;
	/**
	 * 绑定View
	 */
	private void bindViews() {
		checkUpdateText = (TextView) findViewById(R.id.tv_check_update);
		navigationLayout = (NavigationLayout) findViewById(R.id.common_navigation_id);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除窗体标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, because the platform rejects window
		// features requested once content is set.
		setContentView(R.layout.more_view);
		// Views are bound before listeners because bindListeners dereferences the fields set here.
		bindViews();
		bindListeners();
	}
	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
			@Override
			public void onBackClick(View view) {
				onBackPressed();
			}
		});
		findViewById(R.id.rl_about_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转关于
				Intent intent = new Intent(MoreActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

		// 检查新版本
		findViewById(R.id.rl_check_update_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a new task, and onCheckStart makes the row unclickable so
				// further taps cannot start a second check while one is running.
				CheckUpdateTask task = new CheckUpdateTask(MoreActivity.this) {
					@Override
					protected void onComplete() {

					}
					@Override
					protected void onCheckStart() {
						findViewById(R.id.rl_check_update_layout).setClickable(false);
						checkUpdateText.setText("正在检查更新...");
					}
					@Override
					protected void onDownloadStart() {
						checkUpdateText.setText("正在下载更新...");
						findViewById(R.id.rl_check_update_layout).setClickable(false);
					}
					@Override
					protected void onDownloadEnd() {
						// The end callbacks put back the label that was replaced at start and make
						// the row clickable again.
						checkUpdateText.setText("检查版本更新");
						findViewById(R.id.rl_check_update_layout).setClickable(true);
					}
					@Override
					protected void onNoUpdate() {
						Toast.makeText(MoreActivity.this, "暂无更新", Toast.LENGTH_SHORT).show();
					}
					@Override
					protected void onCheckEnd() {
						checkUpdateText.setText("检查版本更新");
						findViewById(R.id.rl_check_update_layout).setClickable(true);
					}
				};
				task.checkUpdate();
				// Copies task.updateInfo into the application-wide field as soon as checkUpdate
				// returns, so other screens can read it.
				Huimai365Application.updateInfo = task.updateInfo;
			};
		});
	}
}
