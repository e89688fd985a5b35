/*
 * Display data for one related product: image URL, product id, image description, selling-point
 * text, two prices kept as strings, and a loaded Drawable. toString includes every field and shows
 * the Drawable through its own toString.
 */
package com.selvivik.bean;

import android.graphics.drawable.Drawable;

public class RelativeProduct {
    private String picUrl;//图片URL
    private String prodId;//商品Id
    private String desc;//图片描述
    private String sellinPoint;//商品卖点描述
    private String marketPrice;//市场价
    private String ugoPrice;//我购价
    /**
     * Holds an Android Drawable, so the image stays in memory while this object is referenced.
     * picUrl and pic are set separately, and nothing here keeps them in step.
     */
    private Drawable pic;//图片

    public String getDesc() {
        return desc;
    }
    public String getMarketPrice() {
        return marketPrice;
    }
    public Drawable getPic() {
        return pic;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getProdId() {
        return prodId;
    }
    public String getSellinPoint() {
        return sellinPoint;
    }
    public String getUgoPrice() {
        return ugoPrice;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
    public void setPic(Drawable pic) {
        this.pic = pic;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }
    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }
    @Override
    public String toString() {
        return "RelativeProduct [picUrl=" + picUrl + ", prodId=" + prodId + ", desc=" + desc
                + ", sellinPoint=" + sellinPoint + ", marketPrice=" + marketPrice + ", ugoPrice="
                + ugoPrice + ", pic=" + pic + "]";
    }


}
