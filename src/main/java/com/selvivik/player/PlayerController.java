/*
 * Extends the platform MediaController with a top bar of two text buttons, close and buy. The bar
 * is added in the constructor and added again in setAnchorView if it has lost its parent. Callers
 * attach click handlers through the two setters.
 */
package com.selvivik.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

/**
 * 直播的播放控制栏：系统的播放控制之外，左上角有“关闭”键，右上角有“去购买”键（没有直播商品时不显示）。
 */
public class PlayerController extends MediaController {

    private final TextView closeButton;
    private final TextView buyButton;
    private final LinearLayout bar;

    public PlayerController(Context context, boolean useFastForward, boolean noGoods) {
        super(context, useFastForward);
        // A horizontal bar; close gets weight 1 so it takes the spare width and pushes buy to the
        // right edge.
        bar = new LinearLayout(context);
        closeButton = button(context, "关闭");
        buyButton = button(context, "去购买");
        // GONE rather than INVISIBLE, so a hidden buy button also gives up its space.
        buyButton.setVisibility(noGoods ? View.GONE : View.VISIBLE);
        bar.addView(closeButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(buyButton);
        addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        // The platform setAnchorView clears the controller's child views and adds its own layout,
        // so the bar is added again once it has no parent.
        if (bar.getParent() == null) {
            addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#99000000"));
        // 12 dp turned into pixels; for example a density of 2.0 gives 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** “关闭”键 */
    public void setExtView2OnClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /** “去购买”键 */
    public void setGotoPayListener(View.OnClickListener listener) {
        buyButton.setOnClickListener(listener);
    }
}
