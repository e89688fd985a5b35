/*
 * Serializable bundle of goods fields passed between screens. The public fields are named like the
 * server's JSON fields, and prices and sales are kept as strings. Only goodsId has both a getter
 * and a setter; goodsName has only a getter.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 * 商品摘要：列表、浏览记录、购物车汇总与商品详情之间传递的商品信息（服务端 JSON 字段同名）。
 */
public class GoodsSummaryInfo implements Serializable {

    /**
     * A fixed value keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public String beginTime;
    public String browserDate;
    public String catalogId;
    public String catalogName;
    public String endTime;
    public String goodsDesc;
    public String goodsId;
    public String goodsName;
    public String goodsVideoUrl;
    public String marketPrice;
    public String picUrl;
    public String playEndTime;
    public String playStartTime;
    public String price;
    public String productId;
    public String salesVolume;
    public String shopPrice;
    public String promotePrice;
    /** 数量 */
    public int count;
    /** 1 为手机专享价商品，2 为普通商品 */
    public int isMobile;
    /** 1 为海外商品 */
    public int isOverSea;
    public int isOversea;
    /** 选中的颜色与尺码 */
    public ColorStyleInfo colorSize;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
