package com.selvivik.util;

/**
 * 旧版页面的本地图片文件（同 ImageFileHelper）。
 */
public class FileUtil extends ImageFileHelper {
}
