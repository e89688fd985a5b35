package com.selvivik.activity;

/**
 * 旧版页面的基类之三：带 Fragment 的页面（我的优惠券的分页、设置页）。
 */
public class BaseActivity3 extends BaseActivity {
}
