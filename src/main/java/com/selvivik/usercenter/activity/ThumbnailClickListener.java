/*
 * Marks the tapped thumbnail as the image to replace, then opens the photo options view.
 */
package com.selvivik.usercenter.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * 点已添加的晒图：换这张图（选择拍照或相册）。
 */
class ThumbnailClickListener implements View.OnClickListener {
    private final UserOrderCommentGoodsActivity activity;

    ThumbnailClickListener(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // UploadImageTask later reads this view's tag as the slot position. The cast assumes the
        // listener is attached to an ImageView.
        activity.targetImageView = (ImageView) v;
        activity.showTooltipView(activity.photoOptionsView.getId());
    }
}
