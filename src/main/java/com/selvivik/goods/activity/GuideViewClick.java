/*
 * Click listener owned by the home screen. It writes a boolean preference, then hides the screen's
 * guide view.
 */
package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.util.SharedPreferencesUtil;

/**
 * 点击新手引导浮层：记录已看过引导并隐藏浮层
 */
class GuideViewClick implements View.OnClickListener {
    private final HomeActivity activity;

    GuideViewClick(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stores true under helpUsed in the operate_record_name preference store, using the
        // activity as context.
        SharedPreferencesUtil.put(activity, "operate_record_name", "helpUsed", true);
        activity.guideView.setVisibility(View.GONE);
    }
}
