package com.selvivik.download.util;

import java.io.File;

/**
 * 下载用的文件工具
 */
public class FileUtils {

    /** Creates the directory and its parents when missing; true when it exists afterwards. */
    public static boolean createDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
