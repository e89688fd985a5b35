package com.selvivik.util;

/**
 * 旧版页面的图片加载（同 ImageDisplayUtil）。
 */
public class ImageLoader extends ImageDisplayUtil {
}
