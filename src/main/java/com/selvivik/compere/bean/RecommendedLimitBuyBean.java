/*
 * Holds the limited-buy section of the recommended page as plain fields with getters and setters.
 * RecommendedBean.recommendedProcessData gives it holder type 7 and rewrites desc by putting
 * limitNum in place of each #.
 */
package com.selvivik.compere.bean;

public class RecommendedLimitBuyBean extends ItemBaseBean {
	private String title;
	/**
	 * Substituted as text for every # in desc; it is never parsed as a number.
	 */
	private String limitNum;
	private String desc;
	private String reminTime;
	private String lowToPrice;
	private String h5Url;
	private String picUrl;
	private int pass;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	/**
	 * Returns the already-substituted text once recommendedProcessData has run, and the raw
	 * template before then.
	 */
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getReminTime() {
		return reminTime;
	}
	public void setReminTime(String reminTime) {
		this.reminTime = reminTime;
	}
	public String getLowToPrice() {
		return lowToPrice;
	}
	public void setLowToPrice(String lowToPrice) {
		this.lowToPrice = lowToPrice;
	}
	public String getH5Url() {
		return h5Url;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getPass() {
		return pass;
	}
	public void setPass(int pass) {
		this.pass = pass;
	}
}
