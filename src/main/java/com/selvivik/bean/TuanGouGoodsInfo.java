/*
 * Carries one group-buy goods record as plain text fields, from names and pictures to prices,
 * remaining time and after-sale details, and supports Java serialization so an instance can be
 * written and restored whole. Every field is public and also has a getter and setter that only
 * read or assign it, with no checks, conversion or defaults, so direct field access and the
 * accessors are interchangeable.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class TuanGouGoodsInfo implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String goodsName; // 商品名称
    public String picUrl;// 商品初始图片
    public String mainPic;// 商品主图
    public String goodsDesc;// 商品描述
    /**
     * Prices, discount, remaining time and buyer count are kept as strings; nothing here parses or
     * validates them, so their format is whatever the setter or direct assignment supplied, and an
     * unset field is null.
     */
    public String marketPrice;// 商品市场价
    public String remainTime; // 剩余时间
    public String buyUserNumber;// 已购买人数
    public String groupBuyPrice; // 团购价格
    public String goodsId; // 商品ID
    public String spec; // 规格
    public String discount; // 折扣
    public String brandDesc; // 品牌描述
    public String afterService; // 售后服务
    public String packList; // 包装清单
    /**
     * Separate field from groupBuyPrice with its own accessor pair; assigning one never updates
     * the other, so a reader must use the same field the writer filled.
     */
    public String goupBuyPrice;

    /**
     * Static accessor that only exposes the serialization version constant; it plays no part in
     * serialization itself.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAfterService() {
        return afterService;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public String getBuyUserNumber() {
        return buyUserNumber;
    }

    public String getDiscount() {
        return discount;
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

    public String getGoupBuyPrice() {
        return goupBuyPrice;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPackList() {
        return packList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getSpec() {
        return spec;
    }

    public void setAfterService(String afterService) {
        this.afterService = afterService;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public void setBuyUserNumber(String buyUserNumber) {
        this.buyUserNumber = buyUserNumber;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public void setGoupBuyPrice(String goupBuyPrice) {
        this.goupBuyPrice = goupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPackList(String packList) {
        this.packList = packList;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

}
