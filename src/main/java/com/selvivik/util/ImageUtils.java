/*
 * Passes displayImage on to ImageDisplayUtil under a separate class name.
 */
package com.selvivik.util;

import android.widget.ImageView;

/**
 * 网络图片显示（同 ImageDisplayUtil）。
 */
public class ImageUtils {

    public static void displayImage(ImageView view, String url, int defaultRes) {
        ImageDisplayUtil.displayImage(view, url, defaultRes);
    }
}
