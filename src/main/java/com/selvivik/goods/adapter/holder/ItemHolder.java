/*
 * Ties a row view to a fixed type number by storing the holder as that view's tag.
 */
package com.selvivik.goods.adapter.holder;

import android.view.View;

/**
 * 首页列表条目的视图持有者，作为条目视图的 tag：type 为条目的 holderType，
 * 播放器据此在列表里找到自己的条目（TVLivePlayerHelper.pauseWhenScrolledOut）。
 */
public class ItemHolder {
    public final View itemView;
    private final int type;

    public ItemHolder(View itemView, int type) {
        this.itemView = itemView;
        this.type = type;
        // From here on, getTag on the row view returns this holder.
        itemView.setTag(this);
    }

    public int getType() {
        return type;
    }
}
