/*
 * Holds the image, link, identifier and brand strings for one activity advert, extending
 * FreeTaxMakeupBaseBean and marked Serializable; FreeTaxMakeupDataBean keeps a list of these as
 * its actAdvert. Each accessor only reads or writes its field, and unset fields stay null.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class FreeTaxMakeupActBean extends FreeTaxMakeupBaseBean implements Serializable {

	/**
	 * Changing this serialVersionUID makes objects serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -1503907239040253768L;

	private String picUrl;

	private String h5Url;

	private String wapUrl;

	private String masId;

	private String subId;
	
	private String brandType;

	private String goodsId;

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

	public String getWapUrl() {
		return wapUrl;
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

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
