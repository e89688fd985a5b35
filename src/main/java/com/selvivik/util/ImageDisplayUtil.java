/*
 * Shows network images through Universal Image Loader, using the given default image while
 * loading, on failure and for an empty address. Each public overload ends in show; the corner
 * radius defaults to 0 and the listener to null. Until the loader is initialised, only the default
 * image is set. clearImage cancels pending work on a view and empties it.
 */
package com.selvivik.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 网络图片显示（Universal Image Loader）：加载中、失败和地址为空时显示默认图，可带圆角（像素）与加载监听。
 * 图片加载器尚未初始化时只显示默认图。
 */
public class ImageDisplayUtil {

    /**
     * The same call as display, loadImage and load with three arguments; callers can use any of
     * these names.
     */
    public static void displayImage(ImageView view, String url, int defaultRes) {
        show(view, url, defaultRes, 0, null);
    }

    /**
     * Takes the corner radius in pixels; 0 gives square corners.
     */
    public static void displayImage(ImageView view, String url, int defaultRes, int cornerRadius) {
        show(view, url, defaultRes, cornerRadius, null);
    }

    /**
     * The listener receives the loader's callbacks, but only once the loader has been initialised.
     */
    public static void displayImage(ImageView view, String url, int defaultRes, ImageLoadingListener listener) {
        show(view, url, defaultRes, 0, listener);
    }

    public static void display(ImageView view, String url, int defaultRes) {
        show(view, url, defaultRes, 0, null);
    }

    public static void display(ImageView view, String url, int defaultRes, int cornerRadius) {
        show(view, url, defaultRes, cornerRadius, null);
    }

    public static void display(ImageView view, String url, int defaultRes, ImageLoadingListener listener) {
        show(view, url, defaultRes, 0, listener);
    }

    public static void displayWithListener(ImageView view, String url, int defaultRes, ImageLoadingListener listener) {
        show(view, url, defaultRes, 0, listener);
    }

    public static void loadImage(ImageView view, String url, int defaultRes) {
        show(view, url, defaultRes, 0, null);
    }

    public static void loadImage(ImageView view, String url, int defaultRes, int cornerRadius) {
        show(view, url, defaultRes, cornerRadius, null);
    }

    public static void load(ImageView view, String url, int defaultRes) {
        show(view, url, defaultRes, 0, null);
    }

    public static void load(ImageView view, String url, int defaultRes, int cornerRadius) {
        show(view, url, defaultRes, cornerRadius, null);
    }

    /**
     * The same call as display with a radius; the name does not change the behaviour.
     */
    public static void displayRoundImage(ImageView view, String url, int defaultRes, int cornerRadius) {
        show(view, url, defaultRes, cornerRadius, null);
    }

    /** 取消该视图上未完成的加载并清掉图片 */
    public static void clearImage(ImageView view) {
        // Cancels only after an init check, as show does before using the loader.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(view);
        }
        // The view is emptied whether or not the loader was initialised.
        view.setImageDrawable(null);
    }

    private static void show(ImageView view, String url, int defaultRes, int cornerRadius, ImageLoadingListener listener) {
        // Before init, listener callbacks never run and the default image stays.
        if (!ImageLoader.getInstance().isInited()) {
            view.setImageResource(defaultRes);
            return;
        }
        // Uses one default for loading, failure and an empty address, and caches in memory and on
        // disk.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes).cacheInMemory(true).cacheOnDisk(true);
        // A radius of 0 or less means no rounding; 8 gives 8-pixel corners.
        if (cornerRadius > 0) {
            options.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        // The listener may be null.
        ImageLoader.getInstance().displayImage(url, view, options.build(), listener);
    }
}
