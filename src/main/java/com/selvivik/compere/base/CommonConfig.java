package com.selvivik.compere.base;

/**
 * 公共配置: 服务器地址 (由系统属性 selvivik.server.url 指定, 默认本机) 及由它拼出的 H5 页面地址。
 */
public class CommonConfig {
	/** 接口地址, 以 "/" 结尾; 请求为 SERVER_URL + 接口名 + ".ugo" */
	public static final String SERVER_URL = System.getProperty("selvivik.server.url", "http://127.0.0.1:8365/");
	/** 我的积分 H5 页面 */
	public static final String USER_INTEGRAL_URL = SERVER_URL + "getScoreGuide.ugo";
	/** 会员等级 H5 页面 */
	public static final String USER_LEVEL_URL = SERVER_URL + "h5/getUserLevelInfoH5.ugo";
}
