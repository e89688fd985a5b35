package com.selvivik.util;

/**
 * 旧版页面的图片加载（同 ImageLoader2）。
 */
public class ImageLoader extends ImageLoader2 {
}
