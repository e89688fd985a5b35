/*
 * Carries the display data for one featured product: text fields for the name, prices, discount,
 * picture, id and selling point, plus two int fields.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class TodayNewGoodsTVBean implements Serializable {

	/**
	 * Explicit serialization id; keep it unchanged so that previously serialized objects stay
	 * readable.
	 */
	private static final long serialVersionUID = -8494696974554553134L;
	private String desc;// 商品名称
	private String discount;// 折扣
	private String marketPrice;// 市场价
	/**
	 * Defaults to 0 when never set, so a zero can't be told apart from a missing value.
	 */
	private int pass;// pass
	private String picUrl;// 商品到图片
	private String prodId;// 商品ID
	private String sellinPoint;// 卖点
	private int total;// 总数
	/**
	 * Prices and discount are Strings and are stored exactly as given, with no numeric checks.
	 */
	private String ugoPrice;// ugo价

	public String getDesc() {
		return desc;
	}

	public String getDiscount() {
		return discount;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public int getPass() {
		return pass;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getProdId() {
		return prodId;
	}

	public String getSellinPoint() {
		return sellinPoint;
	}

	public int getTotal() {
		return total;
	}

	public String getUgoPrice() {
		return ugoPrice;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPass(int pass) {
		this.pass = pass;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setSellinPoint(String sellinPoint) {
		this.sellinPoint = sellinPoint;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUgoPrice(String ugoPrice) {
		this.ugoPrice = ugoPrice;
	}
}
