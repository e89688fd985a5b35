package com.selvivik.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载与缓存清理（通过 Universal Image Loader 完成）
 */
public class GlideCacheUtil {

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void clearMemory(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void clearDiskCache(Context context) {
        ImageLoader.getInstance().clearDiskCache();
    }
}
