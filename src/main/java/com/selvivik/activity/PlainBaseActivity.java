package com.selvivik.activity;

import android.app.Activity;

import com.baidu.mobstat.StatService;
import com.selvivik.bean.annotation.PageDesc;
import com.umeng.analytics.MobclickAgent;

/**
 * 旧版简单页面的基类：只做页面统计（PageDesc）。
 */
public class PlainBaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		PageDesc desc = getClass().getAnnotation(PageDesc.class);
		if (desc != null) {
			StatService.onPageStart(this, desc.baiduStatsDesc());
			MobclickAgent.onPageStart(desc.umengDesc());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageDesc desc = getClass().getAnnotation(PageDesc.class);
		if (desc != null) {
			StatService.onPageEnd(this, desc.baiduStatsDesc());
			MobclickAgent.onPageEnd(desc.umengDesc());
		}
	}
}
