/*
 * Serializable advert record extending MotherChildBaseBean, holding an image URL, a page link,
 * identifier and brand strings, and a nested list of further adverts of the same type. Accessors
 * read and write fields directly without checks.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class MotherChildAdBean extends MotherChildBaseBean implements Serializable {

	private static final long serialVersionUID = 2518621815964110617L;

	private String picUrl;

	private String h5Url;

	private String masId;

	private String subId;

	private String brandType;

	private String goodsId;

	// 广告文案信息列表
	private List<MotherChildAdBean> adverList;

	/**
	 * adverList has no initializer, so this returns null until setAdverList runs; nested entries
	 * can carry their own lists, so a walk through them can meet null at any level.
	 */
	public List<MotherChildAdBean> getAdverList() {
		return adverList;
	}

	public String getBrandType() {
		return brandType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getMasId() {
		return masId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSubId() {
		return subId;
	}

	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setAdverList(List<MotherChildAdBean> adverList) {
		this.adverList = adverList;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setMasId(String masId) {
		this.masId = masId;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}
}
