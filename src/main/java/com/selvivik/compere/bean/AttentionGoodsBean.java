/*
 * Serializable record for one listed item, carrying descriptive, catalog, price, sale-window and
 * video fields, all stored and returned exactly as given with no validation or derived state.
 * Prices, times, remain and sales volume are kept as strings, so any arithmetic or date parsing is
 * up to callers. brandStatus is written in bulk by AttentionBrandInfoBean.initData, which sets 2
 * for every bean of its list.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class AttentionGoodsBean implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1931007877090696435L;
    private String desc;// 描述
    private String url;// 跳转URL
    private String picUrl;// 图片URL
    private String type;// 类型
    private String catalogId; // 分类id
    private String catalogName; // 分类名称
    private String sellinPoint;
    private String discount;
    private String remain;// 剩余数量
    private String brandId;

    private String goodsId; // 商品编号
    private String goodsName; // 商品名称
    private String goodsDesc; // 商品备注
    private String marketPrice; // 原价
    private String shopPrice; // 商品价格
    private String promotePrice; // 促销价
    private String price; // 价格
    private String salesVolume; // 销量
    /**
     * Plain int, so it reads 0 when never set.
     */
    private int count; // 数量
    /**
     * Time kept as text in whatever form the setter received.
     */
    private String browserDate;// 该条数据的浏览时间

    // 商品状态
    private int goodsStatus;
    // 是否是海外购商品，默认-101
    private int isOverSea = -101;
    // 标识
    private String proFlg;
    // 商品上下架状态，默认值是-101
    private int isOnSale = -101;
    // 开始时间
    private String beginTime;
    // 结束时间
    private String endTime;
    // 是否已经售罄
    private int isSaleOver;
    // 视频播放地址
    private String goodsVideoUrl;
    // 视频播放开始时间
    private String playStartTime;
    // 视频播放结束时间
    private String playEndTime;
    // 折扣
    private String discountDesc;
    /**
     * Stored apart from goodsId; nothing here keeps the two in step.
     */
    private String productId;

    public String getBeginTime() {
        return beginTime;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrowserDate() {
        return browserDate;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getCount() {
        return count;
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

    public String getEndTime() {
        return endTime;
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

    /**
     * Returns 0 when never set, since the field has no initializer.
     */
    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getGoodsVideoUrl() {
        return goodsVideoUrl;
    }

    /**
     * Returns -101 until setIsOnSale is called, so callers can tell an unset state from a real
     * value such as 0.
     */
    public int getIsOnSale() {
        return isOnSale;
    }

    /**
     * Returns -101 until setIsOverSea is called, the same unset marker as isOnSale.
     */
    public int getIsOverSea() {
        return isOverSea;
    }

    /**
     * Returns 0 when never set; unlike isOnSale there is no separate unset marker.
     */
    public int getIsSaleOver() {
        return isSaleOver;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public String getPrice() {
        return price;
    }

    public String getProFlg() {
        return proFlg;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public String getRemain() {
        return remain;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * beginTime and endTime are independent strings; nothing checks that the start precedes the
     * end.
     */
    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrowserDate(String browserDate) {
        this.browserDate = browserDate;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGoodsVideoUrl(String goodsVideoUrl) {
        this.goodsVideoUrl = goodsVideoUrl;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public void setIsOverSea(int isOverSea) {
        this.isOverSea = isOverSea;
    }

    public void setIsSaleOver(int isSaleOver) {
        this.isSaleOver = isSaleOver;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }

    /**
     * The same holds for the play window: no check that start precedes end.
     */
    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProFlg(String proFlg) {
        this.proFlg = proFlg;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Defaults to 0, none of the listed values, until set.
     */
    private int brandStatus; // 品牌状态: 1 进行中, 2 即将开始, 3 已结束

    public int getBrandStatus() {
        return brandStatus;
    }

    /**
     * No range check, so values outside 1 to 3 are stored as given.
     */
    public void setBrandStatus(int brandStatus) {
        this.brandStatus = brandStatus;
    }
}
