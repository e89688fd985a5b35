/*
 * Handles the photo-option popup of the comment page, starting the camera or the album picker for
 * the matching button.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

import com.selvivik.R;

/**
 * 晒图方式：拍照、从相册选择或取消。
 */
class PhotoOptionClickListener implements View.OnClickListener {
    private final UserOrderCommentGoodsActivity activity;

    PhotoOptionClickListener(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closed before acting, for every button, including cancel, which has no branch of its
        // own.
        activity.hidePopupView();
        if (v.getId() == R.id.tv_take_photo) {
            activity.takePhoto();
        } else if (v.getId() == R.id.tv_from_album) {
            activity.pickImageFromAlbum();
        }
    }
}
