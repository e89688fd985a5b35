package com.selvivik.compere.bean;

/**
 * 启动/弹窗广告: popUp 为 "1" 时以弹窗显示, 为 "0" 时不再请求广告
 */
public class AdvertisementLaunchBean extends AdvertisementBean {
	private static final long serialVersionUID = 1L;

	private String popUp;

	public String getPopUp() {
		return popUp;
	}
}
