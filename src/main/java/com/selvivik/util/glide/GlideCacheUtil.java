/*
 * Sends image loading to ImageLoadUtil and cache clearing to the Universal Image Loader singleton.
 */
package com.selvivik.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivik.util.ImageLoadUtil;

/**
 * 图片加载与缓存清理，交给应用的图片加载器（Universal Image Loader）。
 */
public class GlideCacheUtil {

    public static void loadImage(Context context, ImageView view, String url, int placeholder) {
        ImageLoadUtil.display(view, url, placeholder);
    }

    public static void clearMemory(Context context) {
        // Unlike UpgradeCacheUtil.clear, there is no isInited check here, so the loader must
        // already be initialized.
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void clearDiskCache(Context context) {
        // Removes the loader's disk cache files in addition to the memory cache handled above.
        ImageLoader.getInstance().clearDiskCache();
    }
}
