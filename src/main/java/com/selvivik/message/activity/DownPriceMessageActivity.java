/*
 * Price-drop message page that adds nothing to BaseSimpleActivity; its onCreate only calls the
 * superclass.
 */
package com.selvivik.message.activity;

import android.os.Bundle;

import com.selvivik.base.activity.BaseSimpleActivity;

/**
 * 降价消息页面
 */
public class DownPriceMessageActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
