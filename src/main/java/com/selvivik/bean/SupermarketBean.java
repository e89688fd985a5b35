/*
 * Holds one product entry of a product listing as plain properties with getters and setters.
 * Nothing here parses, validates or derives values, so each field is exactly what was last set.
 * Names, prices, discounts, flags and image or page links are kept as strings, while pass, total,
 * goodsStatus and isOversea are ints defaulting to 0. index alone starts at -1, so an entry never
 * given a position reads -1, distinct from position 0.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.SupermarketBaseBean;

/**
 * 游乐广场商品列表
 */
public class SupermarketBean extends SupermarketBaseBean {
    private String desc;// 商品名
    private String goodsSn;// 商品编号
    private String prodId;// 商品编号
    private String saleNum;// 年销量
    private String leftUpLogo;// 名称左图标
    private String rigDowLogo;// 水印
    /**
     * Prices and the discount are kept as received text, so callers must parse them before doing
     * any arithmetic or comparison by amount.
     */
    private String ugoPrice;// 上架价格
    private String marketPrice;// 市场价
    private String discount;// 上架折扣
    private String discountDesc;// 赚了
    /**
     * Defaults to -1 rather than 0, so a value of 0 only arises from setIndex.
     */
    private int index = -1;

    /**
     * These flags are strings, so tests on them must compare text, unlike pass, which is an int.
     */
    private String promotionFlag; // 特惠买标识
    private String taxFreeFlag;// 免税标识
    private String nationalPic;// 国旗图标
    private String sellinPoint;// 卖点
    private int pass;// 是否通关


    private String postFreeFlag;// 是否包邮

    private String picUrl;//图片URL

    /**
     * total, goodsStatus and isOversea carry no description here; they are stored as set and read
     * 0 until then.
     */
    private int total;
    private String h5Url;
    private String shareUrl;
    private int goodsStatus;

    private int isOversea;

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

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getIndex() {
        return index;
    }

    public int getIsOversea() {
        return isOversea;
    }

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getNationalPic() {
        return nationalPic;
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

    public String getTaxFreeFlag() {
        return taxFreeFlag;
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

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * Accepts any int, including -1 to return the entry to the unset default.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setNationalPic(String nationalPic) {
        this.nationalPic = nationalPic;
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

    public void setTaxFreeFlag(String taxFreeFlag) {
        this.taxFreeFlag = taxFreeFlag;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

}
