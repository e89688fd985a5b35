/*
 * Holds one overseas item's values in a Serializable object. Every field is a String or an int, so
 * default Java serialization writes the whole object. Twelve fields are public and also have
 * getters and setters, so writing such a field directly has the same effect as calling its setter.
 * The other eight are private and reachable only through their accessors. No accessor checks,
 * parses or converts anything.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a member changes that id, and streams written before the change then fail to read
 * back.
 */
public class OverseasGoodsBean implements Serializable {
	
	/**
	 * price, marketPrice, discount and the three counts are Strings, so callers must parse them
	 * and handle null or non-numeric text.
	 */
	public String discount;			//商品的折扣
	
	public String goodsId;			//商品id
	
	public String goodsName;		//商品名称
	
	public String introductionPicUrl;		//商品的详情描述图片
	
	public String marketPrice;			//商品的市场价格
	
	public String nationalFlagPic;		//商品的国旗图片地址
	
	public String nationalName;			//商品所属国家的名称
	
	public String picUrl;			//商品的图片地址
	
	public String price;			//商品的价格
	
	public String selledCount;		//商品的已售数量
	
	public String shareCount;		//商品的已分享数量
	
	public String surplusCount;		//商品的可用库存
	
	//商品信息标识类型
	private int goodsInfoFlag;
	//商品的左上角标签
	private String leftUpLogo;
	//商品的右下角标签
	private String rigDowLogo;
	/**
	 * promotionFlag and postFreeFlag are free text, and no fixed set of values is enforced here.
	 */
	private String promotionFlag;
	/**
	 * Like the other private fields, this one is changed only through its setter, unlike the
	 * public fields above.
	 */
	private String postFreeFlag;
	//商品发货类型
	private String sendGoodsType;
	/**
	 * stockStatus and goodsInfoFlag are ints, so an unset value reads as 0 and cannot be told
	 * apart from an explicit 0.
	 */
	private int stockStatus;
	//商品是否需要缴纳关税
	private String taxFreeFlag;

	/**
	 * Getters return the field as it is, so a direct write to a public field shows up here at
	 * once.
	 */
	public String getDiscount() {
		return discount;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public int getGoodsInfoFlag() {
		return goodsInfoFlag;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getIntroductionPicUrl() {
		return introductionPicUrl;
	}

	public String getLeftUpLogo() {
		return leftUpLogo;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getNationalFlagPic() {
		return nationalFlagPic;
	}

	public String getNationalName() {
		return nationalName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPostFreeFlag() {
		return postFreeFlag;
	}

	public String getPrice() {
		return price;
	}

	public String getPromotionFlag() {
		return promotionFlag;
	}

	public String getRigDowLogo() {
		return rigDowLogo;
	}

	public String getSelledCount() {
		return selledCount;
	}

	public String getSendGoodsType() {
		return sendGoodsType;
	}

	public String getShareCount() {
		return shareCount;
	}

	public int getStockStatus() {
		return stockStatus;
	}

	public String getSurplusCount() {
		return surplusCount;
	}

	public String getTaxFreeFlag() {
		return taxFreeFlag;
	}

	/**
	 * Setters accept null and overwrite the old value without checks.
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsInfoFlag(int goodsInfoFlag) {
		this.goodsInfoFlag = goodsInfoFlag;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setIntroductionPicUrl(String introductionPicUrl) {
		this.introductionPicUrl = introductionPicUrl;
	}

	public void setLeftUpLogo(String leftUpLogo) {
		this.leftUpLogo = leftUpLogo;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setNationalFlagPic(String nationalFlagPic) {
		this.nationalFlagPic = nationalFlagPic;
	}

	public void setNationalName(String nationalName) {
		this.nationalName = nationalName;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPostFreeFlag(String postFreeFlag) {
		this.postFreeFlag = postFreeFlag;
	}

	/**
	 * price and marketPrice are set independently, and nothing requires one to be below the other.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public void setPromotionFlag(String promotionFlag) {
		this.promotionFlag = promotionFlag;
	}

	public void setRigDowLogo(String rigDowLogo) {
		this.rigDowLogo = rigDowLogo;
	}

	public void setSelledCount(String selledCount) {
		this.selledCount = selledCount;
	}

	public void setSendGoodsType(String sendGoodsType) {
		this.sendGoodsType = sendGoodsType;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	/**
	 * Any int is stored, including negatives.
	 */
	public void setStockStatus(int stockStatus) {
		this.stockStatus = stockStatus;
	}

	public void setSurplusCount(String surplusCount) {
		this.surplusCount = surplusCount;
	}

	public void setTaxFreeFlag(String taxFreeFlag) {
		this.taxFreeFlag = taxFreeFlag;
	}

}
