/*
 * Only the image loader's memory cache is cleared. Its disk cache stays.
 */
package com.selvivik.util;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 清理内存中的图片缓存（图片加载器尚未初始化时不做任何事）
 */
public class UpgradeCacheUtil {

    public static void clear() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
