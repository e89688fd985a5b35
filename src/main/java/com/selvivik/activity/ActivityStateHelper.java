/*
 * Forwards push new-message notices to the BaseActivity in com.selvivik.base.activity, not to this
 * package's BaseActivity, so that it refreshes unread badges.
 */
package com.selvivik.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 旧版分步页面（Fragment 宿主）的基类；推送到达新消息时通知开着的页面。
 */
public class ActivityStateHelper extends FragmentActivity {

	/** 推送到达新消息：开着的页面刷新未读角标 */
	public static void onNewMessage() {
		com.selvivik.base.activity.BaseActivity.refreshBadges();
	}
}
