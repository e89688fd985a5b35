/*
 * Stores image URL strings for a five-slot navigation bar: each slot N has a selPicN for the
 * selected state and an unselPicN for the unselected state, and there are also a daytime URL and a
 * night URL. All of these have getters and setters. The last five fields, home, tvUgo,
 * shoppingCar, collection and my, have getters only, so this class never assigns them; they read
 * as null unless something outside these methods sets them.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class DynPicBean implements Serializable {

	private static final long serialVersionUID = 838044484565520932L;
	// 选中时图片
	private String selPic1;
	/**
	 * Slot numbers pair up: selPic2 and unselPic2 are the two states of the same slot, and so on
	 * through 5.
	 */
	private String selPic2;
	private String selPic3;
	private String selPic4;
	private String selPic5;

	// 未选中时图片
	private String unselPic1;
	private String unselPic2;
	private String unselPic3;
	private String unselPic4;
	private String unselPic5;

	//白天图片
	private String daytimeUrl;
	//夜晚图片
	private String nightUrl;

	//选中时图片
	public String getSelPic1() {
		return selPic1;
	}

	public void setSelPic1(String selPic1) {
		this.selPic1 = selPic1;
	}

	//未选中时图片
	public String getUnselPic1() {
		return unselPic1;
	}

	public void setUnselPic1(String unselPic1) {
		this.unselPic1 = unselPic1;
	}

	//选中时图片
	public String getSelPic2() {
		return selPic2;
	}

	public void setSelPic2(String selPic2) {
		this.selPic2 = selPic2;
	}

	//未选中时图片
	public String getUnselPic2() {
		return unselPic2;
	}

	public void setUnselPic2(String unselPic2) {
		this.unselPic2 = unselPic2;
	}

	//选中时图片
	public String getSelPic3() {
		return selPic3;
	}

	public void setSelPic3(String selPic3) {
		this.selPic3 = selPic3;
	}

	//未选中时图片
	public String getUnselPic3() {
		return unselPic3;
	}

	public void setUnselPic3(String unselPic3) {
		this.unselPic3 = unselPic3;
	}

	//选中时图片
	public String getSelPic4() {
		return selPic4;
	}

	public void setSelPic4(String selPic4) {
		this.selPic4 = selPic4;
	}

	//未选中时图片
	public String getUnselPic4() {
		return unselPic4;
	}

	public void setUnselPic4(String unselPic4) {
		this.unselPic4 = unselPic4;
	}

	//选中时图片
	public String getSelPic5() {
		return selPic5;
	}

	public void setSelPic5(String selPic5) {
		this.selPic5 = selPic5;
	}

	//未选中时图片
	public String getUnselPic5() {
		return unselPic5;
	}

	public void setUnselPic5(String unselPic5) {
		this.unselPic5 = unselPic5;
	}

	//白天图片
	public String getDaytimeUrl() {
		return daytimeUrl;
	}

	public void setDaytimeUrl(String daytimeUrl) {
		this.daytimeUrl = daytimeUrl;
	}

	//夜晚图片
	public String getNightUrl() {
		return nightUrl;
	}

	public void setNightUrl(String nightUrl) {
		this.nightUrl = nightUrl;
	}

	// 底部导航各项的动态图片地址
	private String home;
	private String tvUgo;
	private String shoppingCar;
	private String collection;
	private String my;

	public String getHome() {
		return home;
	}

	public String getTvUgo() {
		return tvUgo;
	}

	public String getShoppingCar() {
		return shoppingCar;
	}

	public String getCollection() {
		return collection;
	}

	public String getMy() {
		return my;
	}
}
