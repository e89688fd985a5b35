/*
 * Provides image files under an images folder in the cache directory, for avatar capture and
 * cropping and for review photos.
 */
package com.selvivik.util;

import java.io.File;
import java.io.IOException;

/**
 * 拍照、选图和裁剪头像用的本地图片文件，放在应用缓存目录的 images 下。
 */
public class ImageFileHelper {
    /**
     * A single shared slot, so only the latest avatar file can be found here.
     */
    private static File tempImageFile;

    static File imageDirectory() {
        // Relies on AppContextHolder.context having been set before any call.
        File dir = new File(CacheUtils.getCacheDirectory(AppContextHolder.context), "images");
        // Returns null when the folder is missing and cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /** 新建头像临时文件（每次替换上一个），存储不可用时为 null。 */
    public static File createTempImageFile() {
        File dir = imageDirectory();
        if (dir == null) {
            return null;
        }
        // Sets only the path; the file itself is not created on disk here.
        tempImageFile = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        return tempImageFile;
    }

    public static File getTempImageFile() {
        return tempImageFile;
    }

    public static String getTempImagePath() {
        return tempImageFile == null ? null : tempImageFile.getAbsolutePath();
    }

    /** 新建一个评价照片文件，存储不可用时为 null。 */
    public static File createImageFile() {
        File dir = imageDirectory();
        if (dir == null) {
            return null;
        }
        try {
            // createTempFile creates an empty file with a unique name.
            return File.createTempFile("comment_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
