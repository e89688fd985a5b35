/*
 * Adds code-chosen page names to statistics. When needReport is set, resume and pause report
 * pageTitle to Baidu and pageName to Umeng, on top of the PageDesc reporting that BaseActivity
 * already does.
 */
package com.selvivik.activity;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 旧版页面的基类之二：页面可在代码里给出统计用的页面名（needReport 时用 pageName、pageTitle，
 * 否则用 PageDesc）。
 */
public class PageReportBaseActivity extends BaseActivity {

	/** 为 true 时按 pageName（友盟）与 pageTitle（百度）统计本页 */
	protected boolean needReport;
	protected String pageName;
	protected String pageTitle;

	/** 推送到达新消息：开着的页面刷新未读角标 */
	public static void onNewMessage() {
		ActivityStateHelper.onNewMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// needReport should be set before onResume and kept until onPause, so each page start is
		// matched by an end.
		if (needReport) {
			StatService.onPageStart(this, pageTitle);
			MobclickAgent.onPageStart(pageName);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (needReport) {
			StatService.onPageEnd(this, pageTitle);
			MobclickAgent.onPageEnd(pageName);
		}
	}
}
