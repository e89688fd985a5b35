/*
 * Downloads an APK over HTTP in the background while showing a progress notification, then
 * broadcasts the file path so DownloadUpdateReceiver can open the installer. onStartCommand builds
 * the main-thread handler, copies the directory, file name and URL extras into fields, and calls
 * download. download first posts the notification and then starts a background task that writes
 * the response to downloadDirAbsPath/downloadFileName. The task sends progress messages that the
 * handler turns into notification updates, and on completion it swaps the notification text for a
 * tap-to-install action. The notification, its id and the handler are fields shared with the task,
 * so showDownloadNotify must run before the task starts.
 */
package com.selvivik.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.selvivik.R;
import com.selvivik.receiver.DownloadUpdateReceiver;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.FileUtils;
import com.selvivik.util.LogUtils;
import com.mato.sdk.proxy.Proxy;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends Service {

	private static final String TAG = "UpdateService";

	/**
	 * Extra keys for the target directory, the file name and the URL, all read in onStartCommand.
	 */
	public static final String DOWNLOAD_DIR = "DOWNLOAD_DIR";

	public static final String DOWNLOAD_FILE_NAME = "DOWNLOAD_FILE_NAME";

	public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

	/**
	 * Extra key for the absolute APK path sent with
	 * DownloadUpdateReceiver.ACTION_DOWNLOAD_COMPLETE_SELF.
	 */
	public static final String APK_URI_DTR = "APK_URI_STR";

	private Notification notification;

	private NotificationManager mNotificationManager;

	private String downloadDirAbsPath = "";

	private String downloadFileName = "";

	private String downloadUrl = "";

	/**
	 * Handler message codes. DOWLOADD_PROGRESS carries the percent in arg1. NET_ERROR has no case
	 * in the switch, so it only reposts the notification with the failure text already set on it.
	 */
	public static final int NET_ERROR = -1;
	public static final int DOWLOADD_PROGRESS = 1;

	private int notificationId;
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.info( TAG, "onBind");
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtils.info( TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		LogUtils.info( TAG, "onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		LogUtils.info( TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		LogUtils.info( TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		LogUtils.info( TAG, "onRebind");
		super.onRebind(intent);
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		LogUtils.info( TAG, "onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A new handler is created on each start command, and handleMessage reposts the shared
		// notification after every message whatever its code.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWLOADD_PROGRESS:
					int progress = msg.arg1;
					notification.contentView.setProgressBar(R.id.pb_download, 100, progress, false);
					notification.contentView.setTextViewText(R.id.tv_download_progress, progress + "%");
					break;
				}
				mNotificationManager.notify(notificationId, notification);
			}
		};
		LogUtils.info( TAG, "onStartCommand");
		// A null intent starts no download and leaves the fields as they were.
		if (intent != null) {
			downloadDirAbsPath = intent.getStringExtra(DOWNLOAD_DIR);
			downloadFileName = intent.getStringExtra(DOWNLOAD_FILE_NAME);
			downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
			LogUtils.info( TAG, "intent:" + downloadDirAbsPath + ", " + downloadFileName + ", " + downloadUrl);
			download();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.info( TAG, "onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * 下载安装包
	 */
	private void download() {
		// 显示下载通知
		showDownloadNotify();
		// 开辟后台线程下载
		BaseAsyncTask<Void, Void, Void> downloadTask = new BaseAsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				File file = null;
				URL url = null;
				final int downloadBufferLength = 20 * 1024;
				InputStream input = null;
				BufferedOutputStream output = null;
				try {
					url = new URL(downloadUrl);
					// startMAA returns null when the proxy SDK has no address, so a plain
					// connection is opened instead.
					HttpURLConnection connection = (HttpURLConnection) startMAA(url);
					if (connection == null) {
						// 使用常规连接
						connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
					}
					connection.setConnectTimeout(30 * 1000);
					connection.setReadTimeout(30 * 1000);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("GET");
					connection.connect();
					// The value is -1 when the server sends no length; that case is completed
					// after the read loop.
					int fileLength = connection.getContentLength();
					input = connection.getInputStream();
					// 下载文件缓存
					byte[] filebuffer = new byte[downloadBufferLength];

					int readNumCntTotal = 0;
					int readNumCntOnce = 0;
					// 每下载(256 * 1024)字节上报一次进度
					int reportProgressCntPerNum = 0;
					// The output file is created, or truncated if it exists, at
					// downloadDirAbsPath/downloadFileName.
					file = new File(downloadDirAbsPath, downloadFileName);
					FileUtils.ensureDir(new File(downloadDirAbsPath));
					output = new BufferedOutputStream(new FileOutputStream(file));

					if (input != null) {
						// 这里判断下载是否结束，如果没有下载完毕，则下载继续，如果下载完毕，则也退出
						while ((readNumCntOnce = input.read(filebuffer)) != -1) {
							readNumCntTotal += readNumCntOnce;
							output.write(filebuffer, 0, readNumCntOnce);
							LogUtils.info(TAG, "readbytes=" + readNumCntOnce);
							// 256 * 1024 = 262144
							if (!(readNumCntTotal < (reportProgressCntPerNum * 256 * 1024) && !(readNumCntTotal == fileLength ||
									readNumCntTotal == readNumCntOnce))) {
								// For example, 262144 of 1000000 bytes gives 26; with an unknown
								// length (-1) progress stays 0 until the forced 100 below.
								int progress = fileLength > 0 ? (int) ((float) readNumCntTotal / (float) fileLength * 100.0) : 0;
								// When the last byte of a known-length file arrives, the
								// notification gets the install PendingIntent before this final
								// progress message reposts it.
								if (readNumCntTotal == fileLength ) {
									//下载完成
									Intent updateIntent = new Intent();
									updateIntent.setAction(Intent.ACTION_VIEW);
									Uri data = Uri.parse("file://" + file.getAbsolutePath());
									LogUtils.info(TAG, "data:" + data);
									updateIntent.setDataAndType(data, "application/vnd.android.package-archive");
									updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, updateIntent, 0);
									notification.setLatestEventInfo(UpdateService.this, "下载完成", "点击安装", pendingIntent);
								}
								Message msg = handler.obtainMessage();
								msg.arg1 = progress;
								msg.what = DOWLOADD_PROGRESS;
								handler.sendMessage(msg);
								reportProgressCntPerNum++;
							}
						}
						
						// With an unknown length, the bytes read are taken as the length, the
						// notification gets the install action and progress is set to 100; this
						// also makes the check below pass.
						if ( fileLength < 0 ) {
							// 文件长度未知，读取结束即下载完成
							fileLength = readNumCntTotal;
							Intent updateIntent = new Intent();
							updateIntent.setAction(Intent.ACTION_VIEW);
							updateIntent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
							updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, updateIntent, 0);
							notification.setLatestEventInfo(UpdateService.this, "下载完成", "点击安装", pendingIntent);
							Message msg = handler.obtainMessage();
							msg.arg1 = 100;
							msg.what = DOWLOADD_PROGRESS;
							handler.sendMessage(msg);
						}
						
						// Only a read that reaches the length sends the completion broadcast; a
						// stream that ends short of a known length ends without it.
						if ( readNumCntTotal == fileLength ) {
							// 下载成功
							Intent intent =  new Intent();
							intent.setAction( DownloadUpdateReceiver.ACTION_DOWNLOAD_COMPLETE_SELF );
							intent.putExtra( UpdateService.APK_URI_DTR, file.getAbsolutePath() );
							
							sendBroadcast(intent);
						}
					}
				} catch (MalformedURLException e) {
					// MalformedURLException is caught before IOException, so a bad URL is only
					// printed and the notification keeps its last progress.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// On a network failure the notification text becomes a failure message with no
					// tap action, and NET_ERROR makes the handler repost it.
					notification.setLatestEventInfo(UpdateService.this, "下载失败", "网络错误", null);
					// 网络错误
					handler.sendEmptyMessage(NET_ERROR);
				} finally {
					// Both streams are closed on every path; closing the buffered output also
					// flushes any bytes still in its buffer.
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (output != null) {
						try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				return null;
			}
		};
        if ( downloadTask instanceof AsyncTask ) {
            NBSAsyncTaskInstrumentation.execute( (AsyncTask)downloadTask, new Void[0] );
        } else {
        	downloadTask.execute();
        }
		
	}

	/**
	 * 显示下载通知
	 */
	private void showDownloadNotify() {
		// 设置显示在手机最上边的状态栏(当前通知的图标，状态栏通知标题，通知被创建的时间)
		notification = new Notification(R.drawable.selvivik_icon, "优品惠升级", System.currentTimeMillis());
		// 设置在下拉列表里的标志
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// No default sound, vibration or light is used, and FLAG_AUTO_CANCEL removes the
		// notification when it is tapped.
		notification.defaults = 0;
		// 获取当前通知唯一ID
		notificationId = (int) System.currentTimeMillis();
		// This custom layout holds the progress bar, percent text and title that handleMessage
		// updates later.
		notification.contentView = new RemoteViews(this.getApplication().getPackageName(), R.layout.download_notification);
		notification.contentView.setProgressBar(R.id.pb_download, 100, 0, false);
		notification.contentView.setTextViewText(R.id.tv_download_progress, 0 + "%");
		notification.contentView.setTextViewText(R.id.tv_download_title, "优品惠升级");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(notificationId, notification);
	}

    /**
     * Returns a connection routed through the HTTP proxy at the host and port reported by
     * Proxy.getAddress(), or null when no address is available.
     */
    private static URLConnection startMAA( URL url ) throws IOException {
        URLConnection url_connection;
        if ( Proxy.getAddress() != null ) {
            String addressStr = Proxy.getAddress().getHost();
            int port = Proxy.getAddress().getPort();
            java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress( addressStr, port ));
            url_connection = NBSInstrumentation.openConnectionWithProxy(url.openConnection(proxy));
        } else {
            return null;
        }
        return (HttpURLConnection)url_connection;
    }
}
