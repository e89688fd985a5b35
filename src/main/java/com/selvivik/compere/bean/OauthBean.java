/*
 * Keeps request-signing parameters in mutable static fields shared by the whole app. The key
 * strings are fetched from native code through JniUtil when the class is first initialised.
 * MessageBean concatenates pu_id, client_id and pr_id with a response body to check its signature.
 */
package com.selvivik.compere.bean;

import android.os.Build;

import com.selvivik.huimaikey.JniUtil;

public class OauthBean {
	public static String oauth_consumer_key = "YOUR_CONSUMER_KEY";
	public static String oauth_nonce = "87443";
	public static String oauth_timestamp;
	public static String oauth_version = "1.0";
	public static String oauth_signature_method = "MD5";
	public static String deviceType = "android" + Build.VERSION.RELEASE;
	public static String client_id = "130";//产品Id
	public static String data_type = "json";
	public static String pu_id_test = new JniUtil().getTestEncryptionPublicKey();
	public static String pr_id_test = new JniUtil().getTestEncryptionPrivateKey();
	public static String pu_id = new JniUtil().getPublishEncryptionPublicKey();
	public static String pr_id = new JniUtil().getPublishEncryptionPrivateKey();

	public static String getDeviceType() {
		return deviceType;
	}
	
	public static String PWD_key = new JniUtil().getStringsKey();
	public static String PWD_iv = new JniUtil().getStringivParameter ();
	
	

	/**
	 * This instance method writes the static field, so the change is seen by every later caller of
	 * getDeviceType.
	 */
	public void setDeviceType(String deviceType) {
		OauthBean.deviceType = deviceType;
	}
}
