/*
 * Inventory record for one product that keeps a text stock status beside four int counts.
 * getInStock and setInStock translate between that status and an int flag, while getProdId and
 * getNumStock expose product_id and realStockNum under other names.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 商品库存信息
 * 
 * 
 */
public class ProductInventoryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String product_id;

    private String stockStatus;

    private int allStockNum; // 总库存

    private int stockNum; // sumStock 现库存

    private int appointStockNum; // appointNum 已预约且未下单库存

    private int realStockNum; // realStock 商品最终可用库存

    private String stock_cd;//销售区

    private String iv_media_large;// 商品描述详情图的路径

    /**
     * Only the exact string "EMPTY" yields 0; null, "" or any other status yields 1. The counts
     * are ignored, so realStockNum 0 with status "" still reports 1.
     */
    public int getInStock(){
        if ("EMPTY".equals(stockStatus)){
            return 0;
        }else {
            return 1;
        }
    }

    public int getAllStockNum() {
        return allStockNum;
    }

    public void setAllStockNum(int allStockNum) {
        this.allStockNum = allStockNum;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getAppointStockNum() {
        return appointStockNum;
    }

    public void setAppointStockNum(int appointStockNum) {
        this.appointStockNum = appointStockNum;
    }

    public int getRealStockNum() {
        return realStockNum;
    }

    public void setRealStockNum(int realStockNum) {
        this.realStockNum = realStockNum;
    }

    public String getStock_cd() {
        return stock_cd;
    }

    public void setStock_cd(String stock_cd) {
        this.stock_cd = stock_cd;
    }

    public String getIv_media_large() {
        return iv_media_large;
    }

    public void setIv_media_large(String iv_media_large) {
        this.iv_media_large = iv_media_large;
    }

    /** 商品 ID (product_id) */
    public String getProdId() {
        return product_id;
    }

    /** 可用库存 (realStockNum) */
    public String getNumStock() {
        // Converts the int directly, so realStockNum 12 gives "12" and an unset count gives "0".
        return String.valueOf(realStockNum);
    }

    /** 0 为无货 (stockStatus 置为 "EMPTY"), 其它为有货 */
    public void setInStock(int inStock) {
        // Any non-zero value, negatives included, stores "" in place of the previous status, and
        // getInStock then reads 1; the int counts are never touched.
        stockStatus = inStock == 0 ? "EMPTY" : "";
    }
}
