/*
 * Holds one item's values: identifiers, display text, prices and counts kept as text, several
 * flags, image and link addresses, and four integer fields. Each field is private and is reached
 * only through its own getter and setter. These store and return the value unchanged, with no
 * checks, parsing or defaults beyond the field initialisers. The fields added here sit beside
 * whatever MotherChildBaseBean declares, so an instance can be passed wherever that supertype is
 * expected. Nothing ties one field to another, so a caller that sets a value but not a related one
 * reads null for the related one.
 */
package com.selvivik.compere.bean;

/**
 * The fields are plain, with no volatile or locking, so an instance that one thread fills and
 * another reads needs outside synchronisation to be seen consistently.
 */
public class MotherChildBean extends MotherChildBaseBean {

    private String brandId;
    private String brandType;
    private String desc;
    /**
     * discount and discountDesc are separate Strings, and setting one never updates the other, so
     * callers keep the two consistent themselves.
     */
    private String discount;
    private String discountDesc;
    private String fewNum;
    private String goodsSn;
    /**
     * goodsStatus, isOversea, pass and total are ints, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int goodsStatus;
    private String h5Url;
    /**
     * Starts at -1 rather than 0. A reading of -1 means setIndex was never called or was given -1,
     * while 0 or more has been set explicitly.
     */
    private int index = -1;
    /**
     * isBrand, isLimitAct and isNo1 are Strings rather than booleans. The class places no limit on
     * their content, so any comparison against expected values happens in callers.
     */
    private String isBrand;
    private String isLimitAct;
    private String isNo1;
    private int isOversea;
    private String leftUpLogo;
    private String limitFlag;
    /**
     * marketPrice, singlePrice, ugoPrice and the other price and count fields are kept as text.
     * Nothing here parses them, so a caller doing arithmetic must convert them and handle null or
     * non-numeric input.
     */
    private String marketPrice;
    private String nationalPic;
    /**
     * nyuanNum, nyuanNumSuff, nyuanPrice and nyuanPriceSuff are four independent fields, and this
     * class never joins a value with its suffix.
     */
    private String nyuanNum;
    private String nyuanNumSuff;
    private String nyuanPrice;
    private String nyuanPriceSuff;
    private int pass;
    private String picUrl;
    private String postFreeFlag;
    private String prodId;
    private String promotionFlag;
    /**
     * remain and remainTime are stored exactly as given, with no time parsing or countdown logic
     * here.
     */
    private String remain;
    private String remainTime;
    private String rigDowLogo;
    private String saleNum;
    private String sellinPoint;
    private String shareUrl;
    private String singlePrice;
    private String taxFreeFlag;
    private int total;
    private String ugoPrice;
    /**
     * url sits beside picUrl, h5Url, shareUrl and wapUrl. None of these is derived from another,
     * and no address format is checked.
     */
    private String url;
    private String videoFlag;
    private String wapUrl;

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

    public String getGoodsSn() {
        return goodsSn;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getH5Url() {
        return h5Url;
    }

    /**
     * Returns -1 until setIndex is called.
     */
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

    public int getIsOversea() {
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

    public int getPass() {
        return pass;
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

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getTaxFreeFlag() {
        return taxFreeFlag;
    }

    public int getTotal() {
        return total;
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

    /**
     * Like every setter here, this overwrites the previous value and accepts null, which simply
     * clears the field.
     */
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

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * Any int is accepted, including negatives, and passing -1 restores the unset reading
     * described at the field.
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

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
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

    public void setPass(int pass) {
        this.pass = pass;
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

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setTaxFreeFlag(String taxFreeFlag) {
        this.taxFreeFlag = taxFreeFlag;
    }

    /**
     * total is independent of index, and no bound check relates the two; for example, index 5 with
     * total 3 is stored as given.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    /**
     * Setting url leaves wapUrl, h5Url and shareUrl as they were.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    /**
     * Adding a field to this class means adding its own getter and setter pair, since no member
     * copies or reflects over the fields.
     */
    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

}
