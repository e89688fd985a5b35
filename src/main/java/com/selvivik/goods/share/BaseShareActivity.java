package com.selvivik.goods.share;
public class BaseShareActivity extends com.selvivik.base.activity.BaseActivity {}
