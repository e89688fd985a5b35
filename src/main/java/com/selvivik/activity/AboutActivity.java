/*
 * Shows a static about screen: once the title bar is removed and the layout set, the navigation
 * bar's back control finishes the activity and the version text is filled from VersionUtil behind
 * a label prefix.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.VersionUtil;
import com.selvivik.widget.NavigationLayout;

@PageDesc(baiduStatsDesc = "关于界面", umengDesc = "app_about_page")
public class AboutActivity extends BaseActivity {

	private NavigationLayout navigationLayout;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but before setContentView, because window features must
		// be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.about_activity_layout);
		navigationLayout = (NavigationLayout) this.findViewById(R.id.common_navigation_id);
		navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

			@Override
			public void onNavigationClick(View v) {
				AboutActivity.this.finish();
			}

		});
		versionText = (TextView) this.findViewById(R.id.tv_version);
		try {
			String versionName = VersionUtil.getVersionName(AboutActivity.this);
			versionText.setText("版本：" + versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
