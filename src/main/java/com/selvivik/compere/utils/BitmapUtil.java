/*
 * Scales a bitmap to a target height while keeping its aspect ratio.
 */
package com.selvivik.compere.utils;

import android.graphics.Bitmap;

/**
 * 图片工具。
 */
public class BitmapUtil {
	/** 按高度 height 等比缩放; height 不大于 0 时原样返回 */
	public static Bitmap setBitmapSize(Bitmap bitmap, int height) {
		if (bitmap == null || height <= 0 || bitmap.getHeight() <= 0) {
			return bitmap;
		}
		// Width keeps the ratio; for example, 200×100 scaled to height 50 gives 100, and Math.max
		// keeps a very tall image at least 1 pixel wide.
		int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
