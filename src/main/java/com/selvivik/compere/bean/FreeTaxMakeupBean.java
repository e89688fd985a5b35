/*
 * Describes one product item in a listing, extending FreeTaxMakeupBaseBean and marked
 * Serializable, with prices, counts, flags, labels and icon URLs. Most values, including prices
 * and counts, are kept as strings exactly as set, and the yes/no flags use the strings 1 and 0,
 * while goodsStatus and stockStatus are ints and index marks the item's position in a grid. Every
 * accessor reads or writes its field with no parsing, range check or link between fields, so
 * keeping related values consistent is left to whoever fills the bean.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class FreeTaxMakeupBean extends FreeTaxMakeupBaseBean implements Serializable {

	private static final long serialVersionUID = -619513253798165523L;

	private String prodId;

	/**
	 * Counts like this one are strings, so arithmetic or comparison needs parsing by the caller,
	 * and a non-numeric value is stored without complaint.
	 */
	private String shareCount;

	private String wapUrl;

	private String picUrl;

	private String brandId;

	private String brandType;

	/**
	 * Prices are strings too; marketPrice and ugoPrice are independent, and nothing here checks
	 * that one is below the other or derives a discount from them.
	 */
	private String marketPrice;

	private String ugoPrice;

	// 商品所属国家图标
	private String nationalPic;

	// 商品所属国家名称
	private String nationalName;

	private String surplusCount;

	private String remainTime;// 剩余时间

	/**
	 * discount is its own field and is not computed from the two prices above.
	 */
	private String discount;// 折扣

	private String selledCount;// 已售件数

	private String whereSend;// 哪里发货

	private String desc;

	private String singlePrice;

	private String sellinPoint;

	/**
	 * Flag strings compare as text, so only the exact string 1 means yes; a value such as true or
	 * 01 would not match a check against 1.
	 */
	private String isOversea;// 是否是海淘，1 是，0 不是

	private String videoFlag;// 是否有视频，1 是，0 不是

	private String discountDesc;

	/**
	 * The main and Suff variants of the unit and price are separate fields that are set and read
	 * independently.
	 */
	private String nyuanNum;// 一元购单位

	private String nyuanPrice;
	
	private String nyuanNumSuff;// 一元购单位

	private String nyuanPriceSuff;

	private String saleNum;

	private String promotionFlag;

	private String isNo1;// 品牌是否是黑马No1，1 是，0 不是

	private String isBrand;// 是否是品牌，1 是，0 不是

	private String remain;// 一元购活动剩余件数

	private String fewNum;// 商品库存少于5件或80%付以上感叹号

	private String rigDowLogo;// 固定在右下角的图标;

	/**
	 * selledCountnum and surplusCountnum sit beside selledCount and surplusCount as separate
	 * fields; setting one of a pair leaves the other unchanged.
	 */
	private String selledCountnum;// 已售

	private String surplusCountnum;// 剩余

	private String postFreeFlag;// 是否包邮

	private String taxFreeFlag;// 是否免税

	private String leftUpLogo;// 固定左上角图标

	private String url;// 待支付图标

	/**
	 * An unset goodsStatus is 0, which matches none of the codes 1 to 8 listed here.
	 */
	private int goodsStatus;// 商品状况， 1：待支付 2：等待开奖 3：恭喜您已中奖 4：假一罚十，无理由退换货，服务升级，更有保障
							// 5：特卖商品，支持无理由退货，再请三思，7天无理由退货（防忍） 6：偏远地区包邮，请输入海淘身份证
							// 7：面单为单据货币，面单与申报单据金额不等处罚至少3倍 8：请填写收货地址
	
	private int stockStatus;//是否缺货，1：缺货 0：不缺货
	

	private String limitFlag; // 是否是限购商品， 1：是限购商品，0：不是限购商品

	private String isLimitAct;// limitFlag和isLimitAct 1: 是限购，0：不是限购

	/**
	 * Starts at -1 rather than 0 so an item never placed in the grid differs from the item at
	 * position 0.
	 */
	private int index = -1;// 在GridView中的索引

	public String getBrandId() {
		return brandId;
	}

	public String getBrandType() {
		return brandType;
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

	public String getFewNum() {
		return fewNum;
	}

	public int getGoodsStatus() {
		return goodsStatus;
	}

	public int getIndex() {
		return index;
	}

	public String getIsBrand() {
		return isBrand;
	}

	public String getIsLimitAct() {
		return isLimitAct;
	}

	public String getIsNo1() {
		return isNo1;
	}

	public String getIsOversea() {
		return isOversea;
	}

	public String getLeftUpLogo() {
		return leftUpLogo;
	}

	public String getLimitFlag() {
		return limitFlag;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getNationalName() {
		return nationalName;
	}

	public String getNationalPic() {
		return nationalPic;
	}

	public String getNyuanNum() {
		return nyuanNum;
	}

	public String getNyuanNumSuff() {
		return nyuanNumSuff;
	}

	public String getNyuanPrice() {
		return nyuanPrice;
	}

	public String getNyuanPriceSuff() {
		return nyuanPriceSuff;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getPostFreeFlag() {
		return postFreeFlag;
	}

	public String getProdId() {
		return prodId;
	}

	public String getPromotionFlag() {
		return promotionFlag;
	}

	public String getRemain() {
		return remain;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public String getRigDowLogo() {
		return rigDowLogo;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public String getSelledCount() {
		return selledCount;
	}

	public String getSelledCountnum() {
		return selledCountnum;
	}

	public String getSellinPoint() {
		return sellinPoint;
	}

	public String getShareCount() {
		return shareCount;
	}

	public String getSinglePrice() {
		return singlePrice;
	}

	/**
	 * stockStatus defaults to 0 when never set, which by the field's note means in stock.
	 */
	public int getStockStatus() {
		return stockStatus;
	}

	public String getSurplusCount() {
		return surplusCount;
	}

	public String getSurplusCountnum() {
		return surplusCountnum;
	}

	public String getTaxFreeFlag() {
		return taxFreeFlag;
	}

	public String getUgoPrice() {
		return ugoPrice;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoFlag() {
		return videoFlag;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public String getWhereSend() {
		return whereSend;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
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

	public void setFewNum(String fewNum) {
		this.fewNum = fewNum;
	}

	/**
	 * Any int is accepted, including values outside the documented 1 to 8 codes.
	 */
	public void setGoodsStatus(int goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	/**
	 * No bounds check; passing -1 restores the never-placed state.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setIsBrand(String isBrand) {
		this.isBrand = isBrand;
	}

	public void setIsLimitAct(String isLimitAct) {
		this.isLimitAct = isLimitAct;
	}

	public void setIsNo1(String isNo1) {
		this.isNo1 = isNo1;
	}

	public void setIsOversea(String isOversea) {
		this.isOversea = isOversea;
	}

	public void setLeftUpLogo(String leftUpLogo) {
		this.leftUpLogo = leftUpLogo;
	}

	/**
	 * limitFlag and isLimitAct are stored separately, and setting one does not change the other.
	 */
	public void setLimitFlag(String limitFlag) {
		this.limitFlag = limitFlag;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setNationalName(String nationalName) {
		this.nationalName = nationalName;
	}

	public void setNationalPic(String nationalPic) {
		this.nationalPic = nationalPic;
	}

	public void setNyuanNum(String nyuanNum) {
		this.nyuanNum = nyuanNum;
	}

	public void setNyuanNumSuff(String nyuanNumSuff) {
		this.nyuanNumSuff = nyuanNumSuff;
	}

	public void setNyuanPrice(String nyuanPrice) {
		this.nyuanPrice = nyuanPrice;
	}

	public void setNyuanPriceSuff(String nyuanPriceSuff) {
		this.nyuanPriceSuff = nyuanPriceSuff;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPostFreeFlag(String postFreeFlag) {
		this.postFreeFlag = postFreeFlag;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setPromotionFlag(String promotionFlag) {
		this.promotionFlag = promotionFlag;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public void setRigDowLogo(String rigDowLogo) {
		this.rigDowLogo = rigDowLogo;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public void setSelledCount(String selledCount) {
		this.selledCount = selledCount;
	}

	public void setSelledCountnum(String selledCountnum) {
		this.selledCountnum = selledCountnum;
	}

	public void setSellinPoint(String sellinPoint) {
		this.sellinPoint = sellinPoint;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public void setSinglePrice(String singlePrice) {
		this.singlePrice = singlePrice;
	}

	public void setStockStatus(int stockStatus) {
		this.stockStatus = stockStatus;
	}

	public void setSurplusCount(String surplusCount) {
		this.surplusCount = surplusCount;
	}

	public void setSurplusCountnum(String surplusCountnum) {
		this.surplusCountnum = surplusCountnum;
	}

	public void setTaxFreeFlag(String taxFreeFlag) {
		this.taxFreeFlag = taxFreeFlag;
	}

	public void setUgoPrice(String ugoPrice) {
		this.ugoPrice = ugoPrice;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoFlag(String videoFlag) {
		this.videoFlag = videoFlag;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public void setWhereSend(String whereSend) {
		this.whereSend = whereSend;
	}
}
