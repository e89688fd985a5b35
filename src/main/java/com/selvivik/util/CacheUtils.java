/*
 * Chooses a cache directory, external when the device offers one and internal otherwise. saveBytes
 * writes raw bytes to a named file in ImageFileHelper's image directory.
 */
package com.selvivik.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缓存目录：优先外部缓存目录，没有时用内部缓存目录。
 */
public class CacheUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** 把数据写到图片目录中的同名文件（如裁剪后的头像）。 */
    public static void saveBytes(String fileName, byte[] data) throws IOException {
        // Replaces any existing file of the same name. The stream is closed even when the write
        // fails.
        FileOutputStream out = new FileOutputStream(new File(ImageFileHelper.imageDirectory(), fileName));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
