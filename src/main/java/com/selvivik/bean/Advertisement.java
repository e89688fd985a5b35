/*
 * Serializable advertisement record with getters and setters for its ids, picture URL, H5 link,
 * type and display fields. flag is meant to take one of FLAG_LIST, FLAG_EARLY or
 * FLAG_PANIC_BUYING. It starts at -1, which matches none of them, so an unassigned flag can be
 * told apart. advDesc starts as "首页广告" until it is set.
 */
package com.selvivik.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class Advertisement implements Serializable {
	/**
	 * Values for flag; this class only stores them and never checks that flag holds one of them.
	 */
	public static final int FLAG_LIST = 0;
	public static final int FLAG_EARLY = 1;
	public static final int FLAG_PANIC_BUYING = 2;
	private static final long serialVersionUID = -805579874085752699L;
	private String advId;
	private String subId;
	/** 广告图片地址 */
	private String picUrl;
	private String advType;
	private String h5Url;
	/** 描述广告 */
	private String advDesc = "首页广告";
	private String brandType;
	private String goodsId;
	private String masId;
    private String picSizeFlag;
	private String isShow;
	/**
	 * An in-memory Drawable kept apart from the picUrl string; nothing in this class loads one
	 * from the other.
	 */
	private Drawable pic;
	/**
	 * Public, like flag, so it can be set directly as well as through its setter; it defaults to
	 * 0.
	 */
	public int seoActType = 0;
	public int flag = -1;

	private String headUrl;
    private String mainPic;

	public String getAdvDesc() {
		return advDesc;
	}

	public String getAdvId() {
		return advId;
	}

	public String getAdvType() {
		return advType;
	}

	public String getBrandType() {
		return brandType;
	}

	public int getFlag() {
		return flag;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getMainPic() {
		return mainPic;
	}

	public String getMasId() {
		return masId;
	}

	public Drawable getPic() {
		return pic;
	}

	public String getPicSizeFlag() {
		return picSizeFlag;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getSeoActType() {
		return seoActType;
	}

	public String getSubId() {
		return subId;
	}

	public void setAdvDesc(String advDesc) {
		this.advDesc = advDesc;
	}

	public void setAdvId(String advId) {
		this.advId = advId;
	}

	public void setAdvType(String advType) {
		this.advType = advType;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public void setMasId(String masId) {
		this.masId = masId;
	}

	public void setPic(Drawable pic) {
		this.pic = pic;
	}

	public void setPicSizeFlag(String picSizeFlag) {
		this.picSizeFlag = picSizeFlag;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSeoActType(int seoActType) {
		this.seoActType = seoActType;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}
}
