/*
 * Holds one favourite goods entry as seven strings: catalog and goods ids, name, description,
 * picture address and two prices. Each field has a getter and setter, and there is no other logic.
 */
package com.selvivik.bean;

public class FavoriteInfo {
	private String	catalogId;

	private String	goodsDesc;

	private String	goodsId;

	private String	goodsName;

	/**
	 * marketPrice and price are both strings, so comparing or formatting them needs parsing by the
	 * caller; either is null when unset.
	 */
	private String	marketPrice;

	private String	picUrl;

	private String	price;

	public String getCatalogId() {
		return catalogId;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
