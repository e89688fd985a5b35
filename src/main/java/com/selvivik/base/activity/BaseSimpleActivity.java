package com.selvivik.base.activity;

/**
 * 推送落地页、消息详情、发票等简单页面的基类：与 BaseActivity 相同，未读角标由 refreshBadges 通知。
 */
public class BaseSimpleActivity extends BaseActivity {
}
