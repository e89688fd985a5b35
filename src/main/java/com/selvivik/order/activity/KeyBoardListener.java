package com.selvivik.order.activity;

import com.selvivik.widget.AdvancedScrollView;

/**
 * 输入身份证号时弹出键盘，把身份证输入区域滚动到可见位置
 */
class KeyBoardListener implements AdvancedScrollView.OnKeyBoardListener {
    private final PayActivity activity;

    KeyBoardListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyBoardStateChange(boolean show) {
        if (show && activity.etIdCard.hasFocus()) {
            activity.scrollContent.smoothScrollTo(0, activity.layoutIdCard.getTop());
        }
    }
}
