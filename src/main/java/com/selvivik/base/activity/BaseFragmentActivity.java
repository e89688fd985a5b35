package com.selvivik.base.activity;

/**
 * 由多个 Fragment 组成的页面（如换绑手机）的基类：与 BaseActivity 相同。
 */
public class BaseFragmentActivity extends BaseActivity {
}
