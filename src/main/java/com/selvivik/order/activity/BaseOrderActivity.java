package com.selvivik.order.activity;
public class BaseOrderActivity extends com.selvivik.base.activity.BaseActivity {}
