/*
 * Click listener that toggles the home screen's sliding menu on each tap.
 */
package com.selvivik.goods.activity;

import android.view.View;

/**
 * 菜单按钮：打开或关闭侧滑菜单
 */
class MenuButtonClick implements View.OnClickListener {
    private final HomeActivity activity;

    MenuButtonClick(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.slidingMenu.toggle();
    }
}
