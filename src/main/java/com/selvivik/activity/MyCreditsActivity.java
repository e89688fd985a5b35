/*
 * Builds its whole screen from a CreditsView created in code and set as the content view, with no
 * layout resource inflated.
 */
package com.selvivik.activity;

import android.os.Bundle;

import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.view.CreditsView;

/**
 * 我的积分界面
 */
@PageDesc(umengDesc = "my_credits_page", baiduStatsDesc = "我的积分界面")
public class MyCreditsActivity extends PlainBaseActivity {
	/**
	 * 界面创建时执行的动作
	 * @param savedInstanceState  : 缓存数据包
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CreditsView creditsView = new CreditsView(this);
		setContentView(creditsView);
	}

}
