/*
 * Shows an image through Universal Image Loader, with one placeholder for loading, an empty
 * address and failure.
 */
package com.selvivik.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品图片显示（Universal Image Loader），加载中、空地址和失败时显示占位图。
 */
public class ImageLoadUtil {

    public static void display(ImageView view, String url, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .build();
        // Unlike ImageDisplayUtil.show, this does not check isInited first and never rounds
        // corners.
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
