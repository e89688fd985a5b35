package com.selvivik.compere.utils;

import android.text.TextUtils;

import com.selvivik.compere.Presenter;
import com.selvivik.compere.util.Md5Utils;

/**
 * 设备标识 (Presenter 取得的手机信息)。
 */
public class DeviceUtil {
	/** 设备 ID, 没有时用唯一标识; md5 为 true 时返回其 MD5 */
	public static String getDeviceId(boolean md5) {
		String id = Presenter.mobileBean == null ? "" : Presenter.mobileBean.deviceId;
		if (TextUtils.isEmpty(id) && Presenter.mobileBean != null) {
			id = Presenter.mobileBean.uniqueID;
		}
		if (id == null) {
			id = "";
		}
		return md5 ? Md5Utils.md5(id) : id;
	}
}
