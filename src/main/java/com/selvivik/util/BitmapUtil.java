/*
 * Helpers for review photos. readPictureDegree turns a file's EXIF orientation into degrees, and
 * that number is meant to be passed to rotateBitmap to stand the image upright. decodeUri reads an
 * image picked from the gallery through the ContentResolver.
 */
package com.selvivik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 评价晒图：相机照片的旋转角度与转正、相册图片的读取。
 */
public class BitmapUtil {

    /** 照片的 EXIF 方向对应的顺时针角度（0/90/180/270），读不到时为 0 */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag defaults to ORIENTATION_NORMAL, which gives 0. Flipped, transposed and
            // transversed orientations also fall through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as upright, so the caller skips rotation.
            return 0;
        }
    }

    /** 按角度转正图片；角度为 0 或图片为空时原样返回 */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap and leaves the source as it was. At 90 or 270 degrees the width and
        // height swap, so 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 读出相册里的图片 */
    public static Bitmap decodeUri(Context context, Uri uri) throws FileNotFoundException {
        // Throws FileNotFoundException when the Uri cannot be opened.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // decodeStream returns null when the data is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
