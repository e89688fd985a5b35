/*
 * Reports page start and end to both Baidu and Umeng statistics, using the PageDesc annotation of
 * the running activity class. BaseActivity calls the same static helpers, so both base classes
 * follow one rule.
 */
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
		pageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		pageEnd(this);
	}

	/** 页面开始统计（BaseActivity 也用）：页面类带 PageDesc 时才统计。 */
	static void pageStart(Activity activity) {
		// Looks at the runtime class of the page, so a page for which no PageDesc is found is not
		// reported.
		PageDesc desc = activity.getClass().getAnnotation(PageDesc.class);
		if (desc != null) {
			StatService.onPageStart(activity, desc.baiduStatsDesc());
			MobclickAgent.onPageStart(desc.umengDesc());
		}
	}

	/** 页面结束统计，与 pageStart 成对。 */
	static void pageEnd(Activity activity) {
		// Reads the same annotation as pageStart, so each end carries the same names as its start.
		PageDesc desc = activity.getClass().getAnnotation(PageDesc.class);
		if (desc != null) {
			StatService.onPageEnd(activity, desc.baiduStatsDesc());
			MobclickAgent.onPageEnd(desc.umengDesc());
		}
	}
}
