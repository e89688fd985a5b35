/*
 * Downloads an update package over HTTP into the directory and file named by the start intent, and
 * shows progress in a custom-layout notification. onStartCommand creates a main-thread handler,
 * copies three extras into fields and calls download. download posts the first notification, then
 * runs the transfer on a background task. The worker posts progress messages, and the handler
 * redraws the bar and re-notifies under notificationId. When the byte count reaches the advertised
 * length, or the stream ends with no length, the notification becomes a tap-to-install one and
 * ACTION_DOWNLOAD_COMPLETE_SELF is broadcast with the absolute file path. builder, notification
 * and handler are shared with the worker, so showDownloadNotify must run before the task starts.
 */
package com.selvivik.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.selvivik.R;
import com.selvivik.download.receiver.DownloadUpdateReceiver;
import com.selvivik.download.util.FileUtils;
import com.selvivik.util.BackgroundTask;
import com.selvivik.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@NBSInstrumented
public class UpdateService extends Service {
	/**
	 * These three fields are filled from the start intent's extras; each new start overwrites
	 * them.
	 */
	private String downloadDirAbsPath = "";
	private String downloadFileName = "";
	private String downloadUrl = "";
	private Handler handler;
	private Notification notification;
	private Notification.Builder builder;
	/**
	 * Taken from the current time in millis cast to int, so each download gets its own
	 * notification slot.
	 */
	private int notificationId;
	private NotificationManager mNotificationManager;

	private static final String TAG = "UpdateService";

	/**
	 * Message codes sent to handler. NET_ERROR falls to the default branch, which only
	 * re-notifies.
	 */
	public static final int DOWLOADD_PROGRESS = 1;
	public static final int NET_ERROR = -1;

	public static final String DOWNLOAD_DIR = "DOWNLOAD_DIR";
	public static final String DOWNLOAD_FILE_NAME = "DOWNLOAD_FILE_NAME";
	public static final String DOWNLOAD_URL = "DOWNLOAD_URL";
	public static final String APK_URI_DTR = "APK_URI_STR";

	@Override
	public IBinder onBind(Intent arg0) {
		LogUtil.i(TAG, "onBind");
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.i(TAG, "onCreate");
		super.onCreate();
	}

	/*
	 * 已经不建议使用了,现在使用onStartCommand
	 * 
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.i(TAG, "onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Built inside onStartCommand, which runs on the main thread, so handleMessage also runs
		// there and updates the notification from that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message, including NET_ERROR, ends by re-notifying the current
				// notification object. This is how the install or failure notification that the
				// worker swapped in gets shown.
				switch (msg.what) {
				case DOWLOADD_PROGRESS:
					int downloadProgress = msg.arg1;
					// arg1 is a percentage from 0 to 100, matching the bar's maximum of 100.
					notification.contentView.setProgressBar(R.id.pb_download, 100, downloadProgress, false);
					notification.contentView.setTextViewText(R.id.tv_download_progress, downloadProgress + "%");
					break;
				default:
					break;
				}
				// 重设通知栏内容,更新状态
				mNotificationManager.notify(notificationId, notification);
			}
		};

		LogUtil.i(TAG, "onStartCommand");
		// A null intent skips the download entirely.
		if (intent != null) {
			this.downloadDirAbsPath = intent.getStringExtra(DOWNLOAD_DIR);
			this.downloadFileName = intent.getStringExtra(DOWNLOAD_FILE_NAME);
			this.downloadUrl = intent.getStringExtra(DOWNLOAD_URL);

			LogUtil.i(TAG, "intent:" + this.downloadDirAbsPath + ", " + this.downloadFileName + ", " + this.downloadUrl);
			this.download();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.i(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		LogUtil.i(TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.i(TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		LogUtil.i(TAG, "onRebind");
		super.onRebind(intent);
	}

	private void download() {
		showDownloadNotify();

		BackgroundTask task = new BackgroundTask() {
			@Override
			protected Object doInBackground(Object[] params) {
				return downloadFile((Void[]) params);
			}

			protected Void downloadFile(Void... params) {

				HttpURLConnection conn = null;
				InputStream in = null;
				BufferedOutputStream out = null;
				File target = null;

				try {
					URL url = new URL(downloadUrl);
					conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
					// Both connect and read give up after 30 seconds, and the IOException path
					// then reports a network error.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("GET");
					conn.connect();

					// Returns -1 when the server sends no length, which the check after the loop
					// handles.
					int totalBytes = conn.getContentLength();

					in = conn.getInputStream();
					byte[] buf = new byte[20480];
					int currentBytes = 0; // 当前读取的大小
					int readBytes = 0;
					int currentBytesToNotify = 0;
					target = new File(downloadDirAbsPath, downloadFileName);
					// The directory is created before the stream opens; an existing file of the
					// same name is overwritten.
					FileUtils.createDir(new File(downloadDirAbsPath));
					out = new BufferedOutputStream(new FileOutputStream(target));

					if (in != null) {
						while ((readBytes = in.read(buf)) != -1) {
							out.write(buf, 0, readBytes);
							LogUtil.i(TAG, "readbytes=" + readBytes);
							currentBytes += readBytes;
							// 每读取约 256KB 或读取完毕时更新进度
							if (currentBytes >= currentBytesToNotify * 1024 * 256 || currentBytes == totalBytes) {
								// For example, 131072 of 262144 bytes gives 50. An unknown length
								// gives 0.
								int downloadProgress = totalBytes > 0 ? (int) ((float) currentBytes / (float) totalBytes * 100.0) : 0;
								// The install notification is built before the progress message is
								// sent, so the handler's notify shows "download complete".
								if (currentBytes == totalBytes) {
									// 下载完成
									showInstallNotification(target);
								}
								Message msg = handler.obtainMessage();
								msg.arg1 = downloadProgress;
								msg.what = DOWLOADD_PROGRESS;
								handler.sendMessage(msg);

								currentBytesToNotify += 1;
							}

						}

						// With no known length, the end of the stream counts as completion.
						// Setting totalBytes to the count lets the broadcast check below pass.
						if (totalBytes < 0) {
							// 文件长度未知，读取结束即下载完成
							totalBytes = currentBytes;
							showInstallNotification(target);
							Message msg = handler.obtainMessage();
							msg.arg1 = 100;
							msg.what = DOWLOADD_PROGRESS;
							handler.sendMessage(msg);
						}

						// 通知安装
						if (currentBytes == totalBytes) {
							Intent intent = new Intent();
							intent.setAction(DownloadUpdateReceiver.ACTION_DOWNLOAD_COMPLETE_SELF);
							intent.setPackage(getPackageName());
							intent.putExtra(APK_URI_DTR, target.getAbsolutePath());
							sendBroadcast(intent);
						}
					}

				} catch (MalformedURLException e) {
				} catch (IOException e) {
					// The failure notification is assigned here, and the NET_ERROR message makes
					// the handler publish it.
					notification = builder.setContentIntent(null).setContentTitle("下载失败").setContentText("网络错误")
							.build();
					handler.sendEmptyMessage(NET_ERROR);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
						}
					}
				}

				return null;
			}
		};
		Void[] params = new Void[0];
		// A plain BackgroundTask is executed directly; an AsyncTask is started through the
		// instrumentation wrapper.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/**
	 * 下载完成：通知改为"点击安装"，点开即安装 target
	 */
	private void showInstallNotification(File target) {
		// The PendingIntent uses request code 0 and flags 0. Assigning the built notification does
		// not display it; the next handler notify does.
		Intent intentUri = new Intent();
		intentUri.setAction(Intent.ACTION_VIEW);
		Uri data = Uri.parse("file://" + target.getAbsolutePath());
		LogUtil.i(TAG, "data:" + data);
		intentUri.setDataAndType(data, "application/vnd.android.package-archive");
		intentUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
				intentUri, 0);
		notification = builder.setContentIntent(pendingIntent).setContentTitle("下载完成")
				.setContentText("点击安装").build();
	}

	/**
	 * 显示下载通知
	 * 
	 */
	private void showDownloadNotify() {
		// 通过Notification.Builder来创建通知，注意API Level
		/*
		 * API11之后才支持
		 */
		builder = new Notification.Builder(this);
		// Auto-cancel removes the notification when it is tapped.
		builder.setSmallIcon(R.drawable.selvivik_icon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle("示例商城升级");

		notification = builder.build();

		// Overwrites the flags with auto-cancel alone; defaults of 0 turn off sound, vibration and
		// lights.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = 0;
		notificationId = (int) System.currentTimeMillis();

		// 为通知设置自定义视图
		notification.contentView = new RemoteViews(this.getApplication().getPackageName(), R.layout.download_notification);
		notification.contentView.setProgressBar(R.id.pb_download, 100, 0, false);
		notification.contentView.setTextViewText(R.id.tv_download_progress, 0 + "%");
		notification.contentView.setTextViewText(R.id.tv_download_title, "示例商城升级");

		// Kept in a field so the handler can re-notify under the same id.
		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notificationId, notification);
	}

}
