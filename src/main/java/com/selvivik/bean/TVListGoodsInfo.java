/*
 * Describes one entry in a live-broadcast product list: ids, pictures, prices and descriptions as
 * strings, a begin/end window, stock and several flags. Some fields are public and others private,
 * but each instance field has a getter and setter that store and return the value unchanged.
 * relList nests further entries of this same type, so one entry can hold the products grouped
 * under an activity, and nested entries can carry lists of their own.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 微信直播商品列表实体类
 */
public class TVListGoodsInfo implements Serializable {

    /**
     * Fixed version id. Serialized data stays readable only while this value and the field layout
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String goodsId;
    /**
     * 左上角标签 logo
     */
    private String leftUpLogo;


    /**
     * Private like leftUpLogo, so it is reached only through getRigDowLogo and setRigDowLogo.
     */
    private String rigDowLogo;


    /**
     * picUrl商品描述的图片的url地址
     */
    public String picUrl;

    public String prodId;
    /**
     * Private, unlike marketPrice and discount, so it is reached only through getUgoPrice and
     * setUgoPrice.
     */
    private String ugoPrice;

    public String desc;
    public String marketPrice;
    public String discount;
    public String begin;
    public String end;
    public int isCurrent;
    public String wxPic;
    public int liveFlag; // 是否是下一直播商品 -1或0或1 是否
    public String sellinPoint; // 商品简短描述


    /**
     * Kept as a string rather than a boolean or int, so callers compare text values.
     */
    private String videoFlag;

    /**
     * 地址后缀描述
     */
    private String postfixDesc;

    /**
     * 活动标签
     */
    private String actLabelDesc;

    /** 库存余量 **/
    public int remain;

    /**
     * Held as a long, unlike the string begin and end. Nothing here derives it from them.
     */
    public long refreshRemainTime;
    /** 活动中商品集合 **/
    public List<TVListGoodsInfo> relList;
    public String getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getUgoPrice() {
        return ugoPrice;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    /**
     * 买入类型
     */
    public int isSub;

    /**
     * The isSub field is declared between methods, which Java allows. These accessors store and
     * return the raw int.
     */
    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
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

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getWxPic() {
        return wxPic;
    }

    public void setWxPic(String wxPic) {
        this.wxPic = wxPic;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public long getRefreshRemainTime() {
        return refreshRemainTime;
    }

    public void setRefreshRemainTime(long refreshRemainTime) {
        this.refreshRemainTime = refreshRemainTime;
    }

    public int getLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(int liveFlag) {
        this.liveFlag = liveFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up here. It is null
     * until setRelList stores a list.
     */
    public List<TVListGoodsInfo> getRelList() {
        return relList;
    }

    /**
     * Stores the reference as given, which may be null or may contain this same entry.
     */
    public void setRelList(List<TVListGoodsInfo> relList) {
        this.relList = relList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public String getPostfixDesc() {
        return postfixDesc;
    }

    public void setPostfixDesc(String postfixDesc) {
        this.postfixDesc = postfixDesc;
    }

    public String getActLabelDesc() {
        return actLabelDesc;
    }

    public void setActLabelDesc(String actLabelDesc) {
        this.actLabelDesc = actLabelDesc;
    }

    public String getRigDowLogo() {
        return rigDowLogo;
    }

    public void setRigDowLogo(String rigDowLogo) {
        this.rigDowLogo = rigDowLogo;
    }

}
