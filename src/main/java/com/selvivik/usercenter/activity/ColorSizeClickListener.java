/*
 * Each instance belongs to one color or size button. A click restyles the whole group so only the
 * clicked view looks selected, then records the value on the activity's selectedStyle. Once both
 * color and size are set, it checks whether that pair exists. A match starts an InventoryTask; no
 * match marks the item out of stock and disables adding.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

import com.selvivik.R;
import com.selvivik.compere.bean.GoodsColorStyleBean;

import java.util.List;

/**
 * 颜色或尺码按钮：选中一个（其余取消），颜色和尺码都选好后查对应规格的库存。
 */
class ColorSizeClickListener implements View.OnClickListener {
    private final AttentionHistoryActivity activity;
    private final List<View> views;
    private final List<? extends String> names;
    private final int index;

    ColorSizeClickListener(AttentionHistoryActivity activity, List<View> views, List<? extends String> names, int index) {
        this.activity = activity;
        this.views = views;
        this.names = names;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        for (View view : views) {
            view.setBackgroundResource(R.drawable.product_detail_add_num_enable);
            view.findViewById(R.id.iv_triangle).setVisibility(View.GONE);
        }
        v.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
        v.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
        if (activity.selectedStyle == null) {
            activity.selectedStyle = new GoodsColorStyleBean();
        }
        // The list is compared by identity with colorList, so the color list passed in must be
        // that same object; any other list is treated as sizes.
        if (names == activity.colorList) {
            activity.selectedStyle.color = names.get(index);
        } else {
            activity.selectedStyle.size = names.get(index);
        }
        if (activity.selectedStyle.color != null && activity.selectedStyle.size != null) {
            if (activity.selectMatchingStyle()) {
                activity.outOfStock = false;
                // With salePrompt false, the task will not call markOutOfStock itself if it finds
                // no stock.
                new InventoryTask(activity, false).executeTask();
            } else {
                activity.outOfStock = true;
                activity.markOutOfStock();
                activity.setAddButtonState(false);
            }
        }
    }
}
