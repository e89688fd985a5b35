/*
 * Sizes the size-chart image view once the picture loads. The view is set to the full screen
 * width, and its height keeps the picture's aspect ratio.
 */
package com.selvivik.goods.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvivik.util.ScreenUtil;

/**
 * The size chart loaded: it is shown across the screen width, as tall as its proportions ask.
 */
class SizeImageLoadListener extends SimpleImageLoadingListener {
    final ProductDetailSizeActivity activity;

    SizeImageLoadListener(ProductDetailSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A missing bitmap or a zero width would make the height division fail, so the layout is
        // left untouched in those cases.
        if (loadedImage == null || loadedImage.getWidth() == 0) {
            return;
        }
        int width = ScreenUtil.getScreenWidth(activity);
        ViewGroup.LayoutParams params = activity.sizeImage.getLayoutParams();
        params.width = width;
        // The multiplication comes before the division so integer math keeps precision. For
        // example, on a 1080 px screen a 750×1500 picture gets a height of 1080·1500/750 = 2160
        // px.
        params.height = width * loadedImage.getHeight() / loadedImage.getWidth();
        activity.sizeImage.setLayoutParams(params);
    }
}
