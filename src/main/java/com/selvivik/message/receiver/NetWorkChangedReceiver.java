/*
 * Reacts to connectivity broadcasts. When an active network is available, it first initialises
 * AdvertJumper if it is not ready. It then sends a device-registration broadcast, but only when
 * the stored last-registration date differs from today's date in yyyy-MM-dd form.
 */
package com.selvivik.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.util.LogUtil;

import java.text.SimpleDateFormat;

public class NetWorkChangedReceiver extends BroadcastReceiver {
	/**声明tag标志**/
	public static final String TAG = "NetWorkChangedReceiver";

	@Override
	public void onReceive(final Context ctx, Intent intent) {
		LogUtil.debug(TAG, "NetWorkChangedReceiver thread="
				+ Thread.currentThread().toString());
		LogUtil.debug(TAG, "NetWorkChangedReceiver process=" + Process.myPid());
		String action = intent.getAction();// 接收到的广播事件

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			LogUtil.info(TAG, "网络状态已经改变");
			// 获取连接管理器类
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// ConnectivityManager的getActiveNetworkInfo方法获取NetworkInfo对象
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();

			// A null NetworkInfo means there is no active network, so both the null and
			// availability checks are needed before touching it.
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				try {
					// Failures in initialisation or registration are caught and printed, so the
					// network type name is still logged afterwards.
					if (!AdvertJumper.isReady()) {
						AdvertJumper.init(ctx);
					}
					regDevice(ctx);

				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtil.info(TAG, "当前网络名称：" + activeNetInfo.getTypeName());
			} else {
				LogUtil.info(TAG, "没有可用网络");
			}
		}
	}

	// 今天还未注册过设备时，发出注册设备的广播（应用启动与网络恢复时）
	static public void regDevice(Context ctx) {
		if (checkregDevice(ctx)) {
			// setPackage limits delivery to receivers inside this app's own package.
			ctx.sendBroadcast(new Intent("com.selvivik.pn.SendPushMessageReceiver.reg_device")
					.setPackage(ctx.getPackageName()));
		}
	}

	// 今天是否还未注册过设备
	static public boolean checkregDevice(Context ctx) {
		SharedPreferences sp = ctx.getApplicationContext()
				.getSharedPreferences("last_reg_device_time",
						Context.MODE_PRIVATE);
		// The default can never equal a formatted date, because yyyy-MM-dd months run from 01 to
		// 12. A missing entry therefore counts as not registered today.
		String lastTime = sp.getString("last_time", "1970-00-00");

		long tempCurrentDate = System.currentTimeMillis();
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

		try {
			return !lastTime.equals(
					formater.format(tempCurrentDate));
		} catch (IllegalStateException e) {
			return true;
		}
	}
}
