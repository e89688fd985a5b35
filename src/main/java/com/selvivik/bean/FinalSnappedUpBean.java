/*
 * Holds one product tile: id, picture, brand, discount and its description, remaining stock, name,
 * selling point, a No.1 flag with its logo, a jump type with its H5 address, and a corner-logo
 * address. Every field is a String except position, which starts at -1. The class is Serializable
 * with a fixed version id.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class FinalSnappedUpBean implements Serializable {
	/**
	 * Java serialization checks this id when reading a stored instance, so keep it unchanged for
	 * older data to load.
	 */
	private static final long serialVersionUID = 3405881063310429511L;

	/**
	 * A fresh instance reports -1 until setPosition is called, which keeps it distinct from the
	 * valid index 0.
	 */
	private int position = -1;
	/** 商品id **/
	private String prodId;
	/** 图片url **/
	private String picUrl;
	/** 品牌id **/
	private String brandId;
	/** 折扣 **/
	private String discount;
	/** 折扣描述 **/
	private String discountDesc;
	/** 剩余 */
	private String remain;
	private String desc; // 商品名称；
	private String sellinPoint; // 商品卖点；
	/** 是否是no1 */
	private String isNo1;
	/** no1图标url */
	private String logoUrl;
	/** 跳转页面类型 */
	private String type;
	/** 跳转到h5页面需要传的url */
	private String url;
	/** 角标url */
	private String leftUpLogo;

	public String getBrandId() {
		return brandId;
	}

	public String getDesc() {
		return desc;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	/**
	 * isNo1 is text rather than a boolean, so callers must compare its value as a string; it is
	 * null when unset.
	 */
	public String getIsNo1() {
		return isNo1;
	}

	public String getLeftUpLogo() {
		return leftUpLogo;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getPosition() {
		return position;
	}

	public String getProdId() {
		return prodId;
	}

	public String getRemain() {
		return remain;
	}

	public String getSellinPoint() {
		return sellinPoint;
	}

	/**
	 * Nothing here ties url to type; both are independent strings that are null until set.
	 */
	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public void setIsNo1(String isNo1) {
		this.isNo1 = isNo1;
	}

	public void setLeftUpLogo(String leftUpLogo) {
		this.leftUpLogo = leftUpLogo;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setSellinPoint(String sellinPoint) {
		this.sellinPoint = sellinPoint;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
