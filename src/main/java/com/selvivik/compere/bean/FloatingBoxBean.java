/*
 * Holds the data for a floating pop-up: an AdvertisementBean that starts the activity, the pop-up
 * type and title text, live show time and topic strings, a background image and an animation
 * carried as a GroupRoomBean. All fields are plain accessor pairs; popType is free text that this
 * class never checks.
 */
package com.selvivik.compere.bean;

/**
 * 悬浮框保存的类
 * 
 */
public class FloatingBoxBean {

	// 开启活动的参数
	private AdvertisementBean pageAdvert;
	public AdvertisementBean getPageAdvert() {
		return pageAdvert;
	}
	public void setPageAdvert(AdvertisementBean pageAdvert) {
		this.pageAdvert = pageAdvert;
	}

	/**
	 * 弹框类型 直播WEBVIEW H5
	 */
	private String popType;
	public String getPopType() {
		return popType;
	}
	public void setPopType(String popType) {
		this.popType = popType;
	}

	/**
	 * 弹框顶部文案内容
	 */
	private String popTitle;
	public String getPopTitle() {
		return popTitle;
	}
	public void setPopTitle(String popTitle) {
		this.popTitle = popTitle;
	}
    
	/**
	 * 直播时间
	 */
	private String playTime;
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
	
	/**
	 * 直播主题
	 */
	private String playTitle;
	public String getPlayTitle() {
		return playTitle;
	}
	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}
	
	/**
	 * 玩法PK  背景图片
	 */
	private String backPic;
	public String getBackPic() {
		return backPic;
	}
	public void setBackPic(String backPic) {
		this.backPic = backPic;
	}
	
	/**
	 * 动画
	 */
	private GroupRoomBean cartoonInfo;
	/**
	 * The animation data is typed as GroupRoomBean, and the setter keeps the given reference.
	 */
	public GroupRoomBean getCartoonInfo() {
		return cartoonInfo;
	}
	public void setCartoonInfo(GroupRoomBean cartoonInfo) {
		this.cartoonInfo = cartoonInfo;
	}
    
}
