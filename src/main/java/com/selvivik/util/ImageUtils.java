package com.selvivik.util;

import android.widget.ImageView;

/**
 * 网络图片显示（同 ImageLoader2）。
 */
public class ImageUtils {

    public static void displayImage(ImageView view, String url, int defaultRes) {
        ImageLoader2.displayImage(view, url, defaultRes);
    }
}
