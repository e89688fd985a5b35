package com.selvivik.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selvivik.Huimai365Application;
import com.selvivik.service.UpdateService;
import com.selvivik.util.LogUtils;

/**
 * 下载完成接收
 */
public class DownloadUpdateReceiver extends BroadcastReceiver {
	private static final String TAG = "DownLoadUpdateReceiver";
	/**
	 * UpdateService broadcasts this action once its own HTTP download has read the whole file; the
	 * path arrives in the UpdateService.APK_URI_DTR extra.
	 */
	public static final String ACTION_DOWNLOAD_COMPLETE_SELF = "com.selvivik.receiver.DownloadUpdateReceiver.self_download";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			LogUtils.error(TAG, "DownLoadUpdateReceiver onReceive get null intent.");
			return;
		}
		
		// 系统下载完成时，启动安装界面
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

			// 得到downloadId
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);

			
			// A value of -1 means the id is not in memory, so the id saved under "downloadId" in
			// the "update" preferences is loaded to match this completion.
			if ( Huimai365Application.startTime == -1 ) {
				Huimai365Application.startTime = context.getSharedPreferences("update", 0).getLong("downloadId", -1);
			}
			LogUtils.info(TAG, "downloadId = " + downloadId);
			LogUtils.info(TAG, "Huimai365Application.downloadId:" + Huimai365Application.startTime);
			// 过滤其他应用的downloadId下载完成
			if (downloadId != Huimai365Application.startTime) {
				// A completion from another app, or an intent without the id extra (read as 0),
				// ends here without any action.
				LogUtils.error(TAG, "error downloadId 不等于 Huimai365Application.downloadId");
				return;
			}
			// 下载完成
			if ( Huimai365Application.mainHandler != null ) {
				Huimai365Application.mainHandler.sendEmptyMessage( 19 );
			}
			
			// The query re-reads the row for the matched id, and the finally block closes the
			// cursor on every return path below.
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(Huimai365Application.startTime);
			Cursor c = Huimai365Application.downloadManager.query(query);
			try {
			if (c.moveToFirst()) {
				// 下载状态
				int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = c.getInt(statusIndex);
				if (DownloadManager.STATUS_SUCCESSFUL == status) {
					LogUtils.info(TAG, "downloadmanager status is DownloadManager.STATUS_SUCCESSFUL");
					Intent updateIntent = new Intent();
					updateIntent.setAction(Intent.ACTION_VIEW);
					
					int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
					String path = c.getString(uriIndex);
					Uri data = null;
					if (!TextUtils.isEmpty(path) && path.startsWith("content") ){
						LogUtils.error(TAG, "安装包位于私有目录下，无权限");
						return;
					}
					// An empty or null COLUMN_LOCAL_URI also returns early, so data is non-null by
					// the time the intent is built.
					if (!TextUtils.isEmpty(path)) {
						data = Uri.parse(path);
					} else if (TextUtils.isEmpty(path)) {
						Log.e(TAG, "can not get local_uri");
						return;
					}
					LogUtils.info(TAG, "path:" + path);
					LogUtils.info(TAG, "data:" + data);
					updateIntent.setDataAndType(data, "application/vnd.android.package-archive");
					// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
					// activity.
					updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(updateIntent);
					return;
				} else {
					LogUtils.error(TAG, "downloadmanager status is not:DownloadManager.STATUS_SUCCESSFUL");
					// Statuses other than success are only logged by name; no retry or installer
					// launch follows.
					switch (c.getInt(statusIndex)) {
					case DownloadManager.STATUS_PAUSED:
						LogUtils.warn(TAG, "downloadmanager status is DownloadManager.STATUS_PAUSED");
						break;
					case DownloadManager.STATUS_PENDING:
						LogUtils.warn(TAG, "downloadmanager status is DownloadManager.STATUS_PENDING");
						break;
					case DownloadManager.STATUS_RUNNING:
						LogUtils.warn(TAG, "downloadmanager status is DownloadManager.STATUS_RUNNING");
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						LogUtils.info(TAG, "downloadmanager status is DownloadManager.STATUS_SUCCESSFUL");
						break;
					case DownloadManager.STATUS_FAILED:
						LogUtils.warn(TAG, "downloadmanager status is DownloadManager.STATUS_FAILED");
						break;
					}
					return;
				}
			} else {
				LogUtils.error(TAG, "cursor is empty");
				return;
			}
			} finally {
				c.close();
			}
		} else if (ACTION_DOWNLOAD_COMPLETE_SELF.equals(intent.getAction())){
			if ( Huimai365Application.mainHandler != null ) {
				Huimai365Application.mainHandler.sendEmptyMessage( 19 );
			}

	        Intent updateIntent = new Intent();
	        updateIntent.setAction( Intent.ACTION_VIEW );
	        String apkPathDir = intent.getStringExtra( UpdateService.APK_URI_DTR );

	        // 本地文件路径转为file://形式的Uri
	        Uri data = Uri.parse("file://" + apkPathDir );
	        LogUtils.info(TAG, "path:" + apkPathDir);
			LogUtils.info(TAG, "data:" + data);
	        updateIntent.setDataAndType(data, "application/vnd.android.package-archive");
	        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(updateIntent);
		}
	}
}
