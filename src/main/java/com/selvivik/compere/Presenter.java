/*
 * Sets up shared request and device state from an Android Context and resolves a channel name,
 * storing the results in public static fields that other code reads; each construction overwrites
 * those statics, so they hold only what the latest instance set.
 */
package com.selvivik.compere;

import android.content.Context;
import android.text.TextUtils;

import com.selvivik.compere.base.RequestController;
import com.selvivik.compere.bean.MobileBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.utils.ApplicationInfoUtil;
import com.selvivik.compere.utils.LogUtil;
import com.selvivik.compere.utils.MobileInfoUtil;

public class Presenter {

	public static UserBean userBean;
	public static String CHANNEL_NAME;
	public static MobileBean mobileBean = new MobileBean();
	public Presenter(Context context) {
		RequestController.getInstance().init(context);
		// Replaces the static mobileBean with whatever getMobileInfo returns for the existing
		// instance passed in.
		mobileBean=MobileInfoUtil.getMobileInfo(context, mobileBean);

		getChannelId(context);

	}

	/** 获取友盟的渠道Id */
	private void getChannelId(Context context) {
		// 获取渠道名
		CHANNEL_NAME = ApplicationInfoUtil.getMetaValue(context, "UMENG_CHANNEL");
		LogUtil.i("CHANNEL_NAME", "" + CHANNEL_NAME);
		// A missing or empty meta-data value falls back to UGO.
		if (TextUtils.isEmpty(CHANNEL_NAME)) {
			CHANNEL_NAME = "UGO";
		}
	}

	
}
