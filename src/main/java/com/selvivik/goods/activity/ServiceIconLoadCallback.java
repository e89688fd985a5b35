/*
 * Shows the service-promise row and its bottom margin view once the service icon finishes loading.
 */
package com.selvivik.goods.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The service-promise row shows once its icon has loaded.
 */
class ServiceIconLoadCallback extends SimpleImageLoadingListener {
    final ProductDetailActivity activity;

    ServiceIconLoadCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a completed load reaches here, so a failed or cancelled load leaves both views as
        // they were.
        activity.serviceLayout.setVisibility(View.VISIBLE);
        activity.serviceBottomMargin.setVisibility(View.VISIBLE);
    }
}
