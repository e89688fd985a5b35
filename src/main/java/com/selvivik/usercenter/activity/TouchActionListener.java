/*
 * Maps horizontal swipes on the attention screen to the neighbouring tab. It finds the current tab
 * from activity.type and clicks the next or previous tab button.
 */
package com.selvivik.usercenter.activity;

import com.selvivik.R;
import com.selvivik.widget.TouchActionHelper;

/**
 * 关注页左右滑动切换"商品 / 品牌 / 浏览历史"标签。
 */
class TouchActionListener implements TouchActionHelper.OnTouchActionListener {
    private static final int[] TABS = {R.id.bt_attention_goods, R.id.bt_attention_prid, R.id.bt_attention_history};
    private static final String[] TYPES = {"goods", "brand", "history"};
    private final AttentionHistoryActivity activity;

    TouchActionListener(AttentionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipe(boolean toLeft) {
        // If activity.type matches no name, current stays 0 and the swipe is treated as starting
        // from the goods tab.
        int current = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(activity.type)) {
                current = i;
            }
        }
        // toLeft moves forward. From brand (1), a left swipe gives 2 (history). From history it
        // gives 3, which is out of range, so nothing happens.
        int next = toLeft ? current + 1 : current - 1;
        if (next >= 0 && next < TABS.length) {
            // Switching is done by clicking the tab's own button, so the activity's tab handling
            // does the actual change.
            activity.findViewById(TABS[next]).performClick();
        }
    }
}
