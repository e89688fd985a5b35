/*
 * Holds one goods entry, or a group of them, as plain fields that other code fills and reads
 * through accessors that only store and return values, with no checks, parsing or copying. Prices,
 * stock, flags and counts are kept as Strings exactly as given, so any arithmetic or comparison
 * happens in the caller after parsing. The type nests itself through hotActArea and list, so one
 * instance can carry a single product and also a sublist of products with the same fields. No
 * collection is created here, so every list stays null until its setter runs.
 */
package com.selvivik.compere.bean;

import java.util.List;

public class ComprehensiveGobalGoodsBean extends ComprehensiveBaseBean {

    /**
     * Only matters under Java serialization, where keeping it fixed lets data written by one build
     * of this class be read by another build with compatible fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Starts at -1 rather than the int default 0, so an entry whose position was never set can be
     * told apart from the first slot, which is 0.
     */
    private int  place     = -1; // 商品在商品列表中的位置
    /**
     * Also defaults to -1 for the same reason; it is kept apart from place, and neither setter
     * updates the other.
     */
    private int  index     = -1;
    /**
     * Unlike place and index this has no explicit default, so it reads 0 when unset, the same as a
     * real first position.
     */
    private int itemBIIndex; //系列化商品BI查看商品所在同页面同模块的位
    private String nationalPic;// 国家国旗
    private String prodId;// 商品id
    private String goodsSn;// 商品sn
    /**
     * An int with no default, so a bean whose status was never set reports 0.
     */
    private int goodsStatus; // 商品状态
    private String promotionFlag;// 特价标志
    private String shareUrl;// 分享地址
    /**
     * A String, not a number, so a caller comparing stock must parse it and handle null when the
     * value was never set.
     */
    private String remain;// 库存量
    private String remainTime;// 订单提交后剩余支付时间
    private String remindTime;// 订单或库存提示时间
    private String picUrl;// 商品图片
    private String desc;// 商品描述
    private String sellinPoint;// 卖点
    /**
     * Stored as text along with discount and discountDesc, so a value such as "99.00" keeps its
     * formatting; nothing here derives the discount from the prices.
     */
    private String marketPrice;//原价
    private String discountDesc;//打折信息
    private String discount;//折扣
    private String leftUpLogo;//角标左上小流
    private String rigDowLogo;//角标右下小流
    private String postFreeFlag;// 包邮标志
    private String taxFreeFlag;// 保税标志
    private String saleNum;// 销售量
    /**
     * Because the flag is a String, checks must use equals("1") rather than ==, and a null flag
     * matches neither 1 nor 0.
     */
    private String videoFlag;//商品视频标志 1-有视频；0-无视频
    private String isLimitAct;//限时活动
    private String singlePrice;//单笔处理价格
    private String limitFlag;//是否限量购买商品
    private String h5Url;// 商品Url
    private String url;// 商品URL
    private String wapUrl;// 商品wap端URL
    /**
     * Each n-yuan amount or count has a matching Suff field holding its unit; this class never
     * joins them, so a caller building a label reads both.
     */
    private String nyuanPrice;//n元购金额
    private String nyuanPriceSuff;//n元购金额单位
    private String nyuanNum;//n元购购买商品数量
    private String nyuanNumSuff;//n元购购买商品数量单位
    private String fewNum;//n元购特供购买数量
    private String ugoPrice;//优购价
    /**
     * With no explicit default this reads 0 when unset, which by the stated coding means a
     * domestic item.
     */
    private int isOversea; // 是否境外商品,0:境内商品,1:境外商品
    private String isBrand;
    private String brandType;
    private String brandId;
    private String actTagDesc;
    private String isTvTagDesc;
    private String postfixDesc;
    private String streaMediaUrl; //视频直播地址
    /**
     * Null until setActbrandList runs; the getter hands back the same list object, so a caller
     * adding to it changes this bean.
     */
    private List<AdvertisementBean> actbrandList;//品牌活动
    /**
     * Holds beans of this same type, so its entries can themselves carry hotActArea and list
     * values, forming a tree whose depth depends only on the data.
     */
    private List<ComprehensiveGobalGoodsBean> hotActArea;//热销文章区
    /**
     * Defaults to 0, so it points at the first position when never set.
     */
    private int playIndex; // 视频在一个列表中的位置，用来展示播放的第一个视频
    private List<AdvertisementBean> categories; // 锁定分类使用
    /**
     * Like hotActArea this nests the same type, and getList returns the stored reference itself
     * rather than a copy.
     */
    private List<ComprehensiveGobalGoodsBean> list; // 正在热卖列表
    /**
     * total and pass are plain ints whose meaning is not enforced here; both read 0 until set.
     */
    private int total;
    private int pass;

    public int getPlace() {
        return place;
    }

    /**
     * Accepts any int, including -1 to mark the position unset again.
     */
    public void setPlace(int place) {
        this.place = place;
    }

    public String getUgoPrice() {
        return ugoPrice;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }


    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public int getIsOversea() {
        return isOversea;
    }

    /**
     * Takes any int; values other than 0 and 1 are stored as given, since nothing checks the
     * range.
     */
    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public String getRigDowLogo() {
        return rigDowLogo;
    }

    public void setRigDowLogo(String rigDowLogo) {
        this.rigDowLogo = rigDowLogo;
    }

    public String getNationalPic() {
        return nationalPic;
    }

    public void setNationalPic(String nationalPic) {
        this.nationalPic = nationalPic;
    }

    public String getPostFreeFlag() {
        return postFreeFlag;
    }

    public void setPostFreeFlag(String postFreeFlag) {
        this.postFreeFlag = postFreeFlag;
    }

    public String getTaxFreeFlag() {
        return taxFreeFlag;
    }

    public void setTaxFreeFlag(String taxFreeFlag) {
        this.taxFreeFlag = taxFreeFlag;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getNyuanPrice() {
        return nyuanPrice;
    }

    public void setNyuanPrice(String nyuanPrice) {
        this.nyuanPrice = nyuanPrice;
    }

    public String getNyuanPriceSuff() {
        return nyuanPriceSuff;
    }

    public void setNyuanPriceSuff(String nyuanPriceSuff) {
        this.nyuanPriceSuff = nyuanPriceSuff;
    }

    public String getNyuanNum() {
        return nyuanNum;
    }

    public void setNyuanNum(String nyuanNum) {
        this.nyuanNum = nyuanNum;
    }

    public String getNyuanNumSuff() {
        return nyuanNumSuff;
    }

    public void setNyuanNumSuff(String nyuanNumSuff) {
        this.nyuanNumSuff = nyuanNumSuff;
    }

    public String getFewNum() {
        return fewNum;
    }

    public void setFewNum(String fewNum) {
        this.fewNum = fewNum;
    }

    /**
     * Returns the stored list or null, so callers check for null before iterating.
     */
    public List<AdvertisementBean> getCategories() {
        return categories;
    }

    public void setCategories(List<AdvertisementBean> categories) {
        this.categories = categories;
    }

    public List<ComprehensiveGobalGoodsBean> getHotActArea() {
        return hotActArea;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setHotActArea(List<ComprehensiveGobalGoodsBean> hotActArea) {
        this.hotActArea = hotActArea;
    }

	public int getItemBIIndex() {
        return itemBIIndex;
    }

    public void setItemBIIndex(int itemBIIndex) {
        this.itemBIIndex = itemBIIndex;
    }

    public String getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public String getIsLimitAct() {
        return isLimitAct;
    }

    public void setIsLimitAct(String isLimitAct) {
        this.isLimitAct = isLimitAct;
    }

    public String getIsBrand() {
        return isBrand;
    }

    public void setIsBrand(String isBrand) {
        this.isBrand = isBrand;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getIsTvTagDesc() {
        return isTvTagDesc;
    }

    public void setIsTvTagDesc(String isTvTagDesc) {
        this.isTvTagDesc = isTvTagDesc;
    }

    public String getActTagDesc() {
        return actTagDesc;
    }

    public void setActTagDesc(String actTagDesc) {
        this.actTagDesc = actTagDesc;
    }

    public List<AdvertisementBean> getActbrandList() {
        return actbrandList;
    }

    public void setActbrandList(List<AdvertisementBean> actbrandList) {
        this.actbrandList = actbrandList;
    }



    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public String getStreaMediaUrl() {
        return streaMediaUrl;
    }

    public void setStreaMediaUrl(String streaMediaUrl) {
        this.streaMediaUrl = streaMediaUrl;
    }

    public String getPostfixDesc() {
        return postfixDesc;
    }

    public void setPostfixDesc(String postfixDesc) {
        this.postfixDesc = postfixDesc;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public List<ComprehensiveGobalGoodsBean> getList() {
        return list;
    }

    /**
     * Replacing this list does not touch hotActArea; the two nested lists are independent.
     */
    public void setList(List<ComprehensiveGobalGoodsBean> list) {
        this.list = list;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

	public int getTotal() {
		return total;
	}

	/**
	 * Stores the count unchecked, so a negative value is kept as given.
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	public int getPass() {
		return pass;
	}

	/**
	 * Likewise unchecked; any int, including a negative one, is stored.
	 */
	public void setPass(int pass) {
		this.pass = pass;
	}
	
}
