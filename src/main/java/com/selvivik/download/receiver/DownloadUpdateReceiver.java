/*
 * Downloads the update package the app requested and, once it checks out, opens the system
 * installer on it, for two broadcasts. For the platform download-complete broadcast it accepts
 * only the id held in Huimai365Application.lastTimestamp, asks the shared DownloadManager for that
 * row, and opens the row's local URI when the status is successful. For
 * ACTION_DOWNLOAD_COMPLETE_SELF, sent by UpdateService after its own transfer, it reads the file
 * path from the extra and starts the installer only if the package's signatures equal this app's.
 * Both branches first post message 19 to the main handler when one is set.
 */
package com.selvivik.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selvivik.download.service.UpdateService;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.LogUtil;

import java.util.Arrays;

public class DownloadUpdateReceiver extends BroadcastReceiver {
	private static final String TAG = "DownLoadUpdateReceiver";

	/**
	 * UpdateService sends this action with setPackage on its own package name, so the broadcast
	 * stays inside this app.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETE_SELF = "com.selvivik.receiver.DownloadUpdateReceiver.self_download";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			LogUtil.e(TAG, "DownLoadUpdateReceiver onReceive get null intent.");
		else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// A missing extra reads as 0, which only matches if the stored id is also 0.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			// -1 means the id has not been loaded yet. It is read from the "update" preferences
			// key "downloadId", whose default of -1 leaves it unloaded, so it is read again on the
			// next broadcast.
			if (Huimai365Application.lastTimestamp == -1)
				Huimai365Application.lastTimestamp = context.getSharedPreferences("update", 0).getLong("downloadId",
						-1l);
			LogUtil.i(TAG, "downloadId = " + downloadId);
			LogUtil.i(TAG, "Huimai365Application.downloadId:" + Huimai365Application.lastTimestamp);

			// Completions of any other system download reach this branch and are only logged.
			if (downloadId != Huimai365Application.lastTimestamp) {
				LogUtil.e(TAG, "error downloadId 不等于 Huimai365Application.downloadId");
			} else {
				if (Huimai365Application.mainHandler != null) {
					Huimai365Application.mainHandler.sendEmptyMessage(19);
				}
				// 获取下载的情况
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(Huimai365Application.lastTimestamp);
				// The cursor is closed in the finally block, whichever branch returns early.
				Cursor cursor = Huimai365Application.downloadManager.query(query);
				try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
					// 判断状态是否是下载成功
					if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
						// 获取文件的地址
						LogUtil.i(TAG, "downloadmanager status is DownloadManager.STATUS_SUCCESSFUL");
						Intent intentUri = new Intent();
						intentUri.setAction(Intent.ACTION_VIEW);
						String path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						Uri uri = null;

						// A content: local URI is logged and dropped; only file-style paths go on
						// to the installer.
						if (path != null && path.startsWith("content")) {
							LogUtil.e(TAG, "安装包位于私有目录下，无权限");
							return;
						}

						// A null or empty path returns here, so uri is never null below.
						if (!TextUtils.isEmpty(path)) {
							uri = Uri.parse(path);
						} else {
							if (TextUtils.isEmpty(path)) {
								Log.e(TAG, "can not get local_uri");
								return;
							}
						}
						LogUtil.i(TAG, "path:" + path);
						LogUtil.i(TAG, "data:" + uri);
						intentUri.setDataAndType(uri, "application/vnd.android.package-archive");
						// NEW_TASK is required because a receiver's context is not an activity.
						intentUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentUri);

					} else {
						LogUtil.e(TAG, "downloadmanager status is not:DownloadManager.STATUS_SUCCESSFUL");

						// This switch only logs the status the row reports.
						switch (cursor.getInt(columnIndex)) {
						case DownloadManager.STATUS_SUCCESSFUL:
							LogUtil.i(TAG, "downloadmanager status is DownloadManager.STATUS_SUCCESSFUL");
							break;
						case DownloadManager.STATUS_RUNNING:
							LogUtil.w(TAG, "downloadmanager status is DownloadManager.STATUS_RUNNING");
							break;
						case DownloadManager.STATUS_FAILED:
							LogUtil.w(TAG, "downloadmanager status is DownloadManager.STATUS_FAILED");
							break;
						case DownloadManager.STATUS_PAUSED:
							LogUtil.w(TAG, "downloadmanager status is DownloadManager.STATUS_PAUSED");
							break;
						case DownloadManager.STATUS_PENDING:
							LogUtil.w(TAG, "downloadmanager status is DownloadManager.STATUS_PENDING");
							break;
						default:
							break;
						}
					}
				} else {
					LogUtil.e(TAG, "cursor is empty");
				}
				} finally {
					cursor.close();
				}
			}
		} else if (ACTION_DOWNLOAD_COMPLETE_SELF.equals(intent.getAction())) {
			if (Huimai365Application.mainHandler != null) {
				Huimai365Application.mainHandler.sendEmptyMessage(19);
			}
			Intent intentUri = new Intent();
			intentUri.setAction(Intent.ACTION_VIEW);
			String path = intent.getStringExtra(UpdateService.APK_URI_DTR);
			// An empty path or a signature mismatch ends here without starting the installer.
			if (TextUtils.isEmpty(path) || !isSignedBySameKey(context, path)) {
				LogUtil.e(TAG, "apk signature does not match: " + path);
				return;
			}
			Uri uri = Uri.parse("file://" + path);

			LogUtil.i(TAG, "path:" + path);
			LogUtil.i(TAG, "data:" + uri);

			intentUri.setDataAndType(uri, "application/vnd.android.package-archive");
			intentUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intentUri);
		}
	}

	/**
	 * Compares the signature array read from the archive at apkPath with the installed app's
	 * array. Arrays.equals needs the same length and equal elements in the same order. A null or
	 * empty archive array, missing self info, or NameNotFoundException all give false.
	 */
	private static boolean isSignedBySameKey(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| self == null || self.signatures == null) {
				return false;
			}
			return Arrays.equals(archive.signatures, self.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
