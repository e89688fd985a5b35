package com.selvivik.goods.share;
public class ShareBaseActivity extends com.selvivik.base.activity.BaseActivity {}
