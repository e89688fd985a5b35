/*
 * Picks cache directories and writes files on external storage, falling back to the app's internal
 * files directory. getSdcardDirectory returns null when storage is not mounted, and createFile,
 * writeFile and deleteFile all resolve their names under the image cache path through it.
 * getImageCacheFile and getOtherCacheFile choose external storage only when its free space exceeds
 * a threshold derived from MIN_CACHE_SIZE and the space measured at the base path. clearCache
 * reports whether the image cache has reached that size.
 */
package com.selvivik.compere.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡工具类
 */
public class SdcardUtil {

	/**缓存目录在SD卡中的路径*/
	public static final String CACHE_BASE_PATH = "/selvivik";
	public static final String CACHE_FILE_PATH = "/selvivik/file";
	public static final String CACHE_IMAGE_PATH = "/selvivik/image";
	/** sd卡最小缓存大小(50MB) */
	public static final int MIN_CACHE_SIZE = 52428800;
	private static String TAG = "SdcardUtil";

	/**
	 * SD卡是否存在
	 */
	public static boolean isSdcardMounted() {
		// A read-only or any other non-MOUNTED state counts as absent.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 创建文件
	 */
	public static File createFile(String fileName) {
		// Returns only a handle; the file itself is not created, but the image directory is, as a
		// side effect.
		String path = getSdcardDirectory();
		if (path == null)
			return null;
		File dir = new File(path + CACHE_IMAGE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(String fileName) {
		// Because it resolves through createFile, deletion only ever targets the image cache
		// directory and may create that directory.
		File file = createFile(fileName);
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 写文件
	 */
	public static boolean writeFile(String fileName, byte[] buffer) {
		// Returns false when storage is unmounted or any I/O step throws; an existing file is
		// deleted and the write is retried through recursion.
		File file = createFile(fileName);
		boolean isSucceed = false;
		if (file == null) {
			return isSucceed;
		}

		if (!file.exists()) {
			try {
				file.createNewFile();

				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(buffer);
					fos.flush();
				} finally {
					fos.close();
				}
				isSucceed = true;

			} catch (IOException e) {
				isSucceed = false;
			}
		} else {
			deleteFile(fileName);
			isSucceed = writeFile(fileName, buffer);
		}

		return isSucceed;
	}

	/** 获取SD卡根目录路径 */
	public static String getSdcardDirectory() {
		if (isSdcardMounted()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			return null;
		}
	}

	/** sd卡剩余空间 */
	public static long getSdcardFreeSize() {
		// Free bytes = available blocks × block size; for example, 1000 blocks × 4096 gives
		// 4,096,000, and 0 when unmounted.
		long freeSize = 0;
		String SDCardRoot = getSdcardDirectory();
		if (SDCardRoot != null) {
			StatFs sf = new StatFs(SDCardRoot);
			long blockSize = sf.getBlockSize();
			long freeBlocks = sf.getAvailableBlocks();
			freeSize = freeBlocks * blockSize;
			LogUtil.i(TAG, "freeSize=" + freeSize/1024/1024 + "MB");
		}
		return freeSize;
	}

	/**
	 * 获取目录大小
	 */
	public static long getFolderSize(File file) {
		// Adds file lengths recursively; a missing path gives 0, and if listing fails the
		// exception is swallowed and the partial sum is returned.
		long size = 0;
		if (file.exists()) {
			try {
				File[] fileList = file.listFiles();
				for (int i = 0; i < fileList.length; i++) {
					// 如果下面还有文件
					if (fileList[i].isDirectory()) {
						size = size + getFolderSize(fileList[i]);
					} else {
						size = size + fileList[i].length();
					}
				}
			} catch (Exception e) {
			}
		}
		return size;
	}

	/** 获取缓存目录中的可用空间 */
	public static long getCachePathUsedSize(String cachePath) {
		// Despite the name, this returns the available bytes on the filesystem that holds
		// cachePath (blocks × block size), or 0 when the path does not exist.
		long freeSize = 0;
		File file = new File(cachePath);
		if (file.exists() && cachePath != null) {
			StatFs sf = new StatFs(cachePath);
			long blockSize = sf.getBlockSize();
			long freeBlocks = sf.getAvailableBlocks();
			freeSize = freeBlocks * blockSize;
			LogUtil.i(TAG, "humai365 cache used size freeSize=" + freeSize/1024/1024 + "MB");
		}
		return freeSize;
	}

	/**
	 * 是否清除缓存
	 */
	public static boolean clearCache(Context context) {
		// True once the image cache reaches 52,428,800 bytes (50 MiB); the context is used only
		// for the internal fallback path.
		if (isSdcardMounted()) {
			long folderSize = getFolderSize(new File(getSdcardDirectory()+ CACHE_IMAGE_PATH));
			return folderSize >= MIN_CACHE_SIZE ? true : false;
		} else {
			long folderSize = getFolderSize(new File(context.getFilesDir() + CACHE_IMAGE_PATH));
			return folderSize >= MIN_CACHE_SIZE ? true : false;
		}
	}

	/**
	 * 获取图片缓存路径
	 */
	public static File getImageCacheFile(Context context) {
		File imageCacheFile = null;
		if (isSdcardMounted()) {
			// If the base directory is missing, the measured space is 0, so more than 50 MiB must
			// be free; with 30 MiB measured, the threshold is 20 MiB, and 30 MiB free passes.
			long miniCanUsedSize = MIN_CACHE_SIZE - getCachePathUsedSize(getSdcardDirectory() + CACHE_BASE_PATH);
			if (getSdcardFreeSize() > miniCanUsedSize) {
				imageCacheFile = new File(getSdcardDirectory() + CACHE_IMAGE_PATH);
			}
		}
		if (imageCacheFile == null) {
			// Internal fallback: filesDir/selvivik/image, created if absent.
			imageCacheFile = new File(context.getFilesDir(), CACHE_IMAGE_PATH);
		}
		if (!imageCacheFile.exists()) {
			imageCacheFile.mkdirs();
		}
		return imageCacheFile;

	}

	/**
	 * 获取其他类型数据缓存路径
	 */
	public static File getOtherCacheFile(Context context) {
		File dataCacheFile = null;
		if (isSdcardMounted()) {
			// Same threshold rule as the image cache, but for the /selvivik/file directory.
			long miniCanUsedSize = MIN_CACHE_SIZE - getCachePathUsedSize(getSdcardDirectory() + CACHE_BASE_PATH);
			if (getSdcardFreeSize() > miniCanUsedSize) {
				dataCacheFile = new File(getSdcardDirectory() + CACHE_FILE_PATH);
			}
		}
		if (dataCacheFile == null) {
			dataCacheFile = new File(context.getFilesDir(), CACHE_FILE_PATH);
		}
		if (!dataCacheFile.exists()) {
			dataCacheFile.mkdirs();
		}
		return dataCacheFile;
	}
}
