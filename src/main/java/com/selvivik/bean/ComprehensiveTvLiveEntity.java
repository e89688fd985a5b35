/*
 * Holds one live-broadcast product record: eleven strings for goods ids, name, picture, selling
 * point, prices, discount, share address and promotion flag, plus two int counters, pass and
 * total. Every field carries @ServiceField and is read and written only through plain getters and
 * setters, with no logic of its own. Prices and discount are kept as text, so any arithmetic on
 * them needs the caller to parse them first.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

/**
 * 微电视直播实体对象.
 *
 */
public class ComprehensiveTvLiveEntity extends ComprehensiveBaseEntity {

	/**
	 * Java serialization compares this fixed version id when reading a stored instance, so it must
	 * stay the same for old data to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 商品ID.
	 */
	@ServiceField
	private String goodsSn;

	/**
	 * 商品名称.
	 */
	@ServiceField
	private String desc;

	/**
	 * 商品图片.
	 */
	@ServiceField
	private String picUrl;

	/**
	 * 商品卖点.
	 */
	@ServiceField
	private String sellinPoint;

	/**
	 * 后台对应的商品ID.
	 */
	@ServiceField
	private String prodId;

	/**
	 * 会买售价.
	 */
	@ServiceField
	private String ugoPrice;

	/**
	 * 原价.
	 */
	@ServiceField
	private String marketPrice;

	/**
	 * 折扣.
	 */
	@ServiceField
	private String discount;

	/**
	 * 折扣说明.
	 */
	@ServiceField
	private String discountDesc;

	/**
	 * 分享地址.
	 */
	@ServiceField
	private String shareUrl;

	/**
	 * Unlike its neighbours this field has no description; it is carried as raw text and nothing
	 * here interprets its values.
	 */
	@ServiceField
	private String promotionFlag;

	/**
	 * pass and total are primitive ints, so both read 0 until set, never null; the annotation
	 * declares int.class to match.
	 */
	@ServiceField(desc = "直播已播放时长", type = int.class)
	private int pass;

	@ServiceField(desc = "直播总时长", type = int.class)
	private int total;

	public String getDesc() {
		return desc;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	/**
	 * Returns 0 until setPass is called; a caller dividing pass by total must guard against total
	 * still being 0.
	 */
	public int getPass() {
		return pass;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getProdId() {
		return prodId;
	}

	public String getPromotionFlag() {
		return promotionFlag;
	}

	public String getSellinPoint() {
		return sellinPoint;
	}

	public String getShareUrl() {
		return shareUrl;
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

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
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

	public void setPromotionFlag(String promotionFlag) {
		this.promotionFlag = promotionFlag;
	}

	public void setSellinPoint(String sellinPoint) {
		this.sellinPoint = sellinPoint;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUgoPrice(String ugoPrice) {
		this.ugoPrice = ugoPrice;
	}

}
