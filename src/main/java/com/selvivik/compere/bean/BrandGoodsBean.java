/*
 * Holds one goods entry from a brand listing as serializable data: prices, discount texts,
 * pictures, a share link, origin country, flags and labels. Each value is kept exactly as its
 * paired setter stores it and returned unchanged by its getter. The same class also carries count,
 * remain, a nested list of further BrandGoodsBean instances, a BrandInfoBean and a list of
 * FilterStyleBean, so one instance can wrap many others. No method validates, parses or converts
 * any value, and no call order is needed.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fixed serialVersionUID keeps earlier serialized instances readable; changing it makes Java
 * serialization reject them with InvalidClassException.
 */
public class BrandGoodsBean implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -6600326920494252383L;

    /**
     * int fields default to 0 when never set, so a caller can't tell an unset count or remain from
     * a real zero.
     */
    private int count;
    private int remain;

    /**
     * 是否推广
     */
    private String promotionFlag;
    /**
     * Prices, discounts and the nyuan fields are kept as Strings with no parsing here, so any
     * arithmetic or comparison needs the caller to convert them first and to handle null or
     * non-numeric text.
     */
    private String ugoPrice;
    private String singlePrice;
    /**
     * 市场价格
     */
    private String marketPrice;
    /**
     * 折扣
     */
    private String discount;
    /**
     * 折扣描述
     */
    private String discountDesc;
    private String nyuanPrice;
    private String nyuanPriceSuff;
    private String nyuanNum;
    private String nyuanNumSuff;
    private String fewNum;
    /**
     * prodId is an int, unlike the String goodsSn, and reads as 0 until setProdId is called.
     */
    private int prodId;
    private String goodsSn;
    private String shareUrl;
    private String picUrl;
    private String desc;
    private String sellinPoint;//卖点
    private String nationalName;
    private String nationalPic;
    /**
     * 是否海淘
     */
    private int isOverSea;
    /**
     * goodsStatus, like isOverSea, is an int, unlike String flags such as promotionFlag and
     * videoFlag, and reads 0 until set.
     */
    private int goodsStatus;
    private String videoFlag;
    private String goodsListLabel;

    /**
     * Holds nested instances of this same type, and each entry may carry its own list, so the type
     * itself puts no limit on nesting depth; it is null until setList is called.
     */
    private List<BrandGoodsBean> list;
    private BrandInfoBean brandInfo;

    /**
     * Declared as ArrayList rather than List, so setThirdCatList only accepts an ArrayList.
     */
    private ArrayList<FilterStyleBean> thirdCatList;

    private String isTvTagDesc;
    /**
     * 活动标签
     */
    private String actTagDesc;
    /**
     * 服装标签
     */
    private String isClothing;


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

    public String getIsClothing() {
        return isClothing;
    }

    public void setIsClothing(String isClothing) {
        this.isClothing = isClothing;
    }

    public BrandInfoBean getBrandInfo() {
        return brandInfo;
    }

    public void setBrandInfo(BrandInfoBean brandInfo) {
        this.brandInfo = brandInfo;
    }

    public ArrayList<FilterStyleBean> getThirdCatList() {
        return thirdCatList;
    }

    public void setThirdCatList(ArrayList<FilterStyleBean> thirdCatList) {
        this.thirdCatList = thirdCatList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<BrandGoodsBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list show up here,
     * and null is accepted.
     */
    public void setList(List<BrandGoodsBean> list) {
        this.list = list;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setNationalName(String nationalName) {
        this.nationalName = nationalName;
    }

    public void setNationalPic(String nationalPic) {
        this.nationalPic = nationalPic;
    }

    public void setIsOverSea(int isOverSea) {
        this.isOverSea = isOverSea;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * Returns the text exactly as set, which is null if setUgoPrice was never called.
     */
    public String getUgoPrice() {
        return ugoPrice;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getProdId() {
        return prodId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getNationalName() {
        return nationalName;
    }

    public String getNationalPic() {
        return nationalPic;
    }

    public int getIsOverSea() {
        return isOverSea;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getGoodsListLabel() {
        return goodsListLabel;
    }

    public void setGoodsListLabel(String goodsListLabel) {
        this.goodsListLabel = goodsListLabel;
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

    /**
     * fewNum is a String like the nyuan fields and, like every String field here, stays null until
     * set.
     */
    public String getFewNum() {
        return fewNum;
    }

    public void setFewNum(String fewNum) {
        this.fewNum = fewNum;
    }
}
