package com.selvivik.base.activity;

/**
 * 首页、分类、订单列表的基类：与 BaseActivity 相同（请求回调、提示、统计），未读角标由 refreshBadges 通知。
 */
public class BaseTabActivity extends BaseActivity {
}
