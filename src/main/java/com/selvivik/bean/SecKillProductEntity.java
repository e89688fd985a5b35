/*
 * Product record for a seckill listing, filled from one JSON object by jsonToEntity, which copies
 * each key through its setter in a fixed order. Parsing errors are swallowed, so a caller gets a
 * partly filled entity rather than an exception. relGoods, isExpand and isSub are never touched by
 * parsing and are left for callers to set, with relGoods holding the other products of a
 * whole-group sale.
 */
package com.selvivik.bean;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class SecKillProductEntity extends BaseEntity<SecKillProductEntity> implements
        Serializable {

    private static final long serialVersionUID = 1L;

    private String title; // 产品名称
    private String aid;
    private String desc; // 商品描述
    private String discount;// 折扣
    private String discountPrice; // 商品折扣价
    private String isMobile; // 是否移动
    private String limit; // 可以限制购买数量
    private String mainPic; // 商品图片
    private int remainTime; // 商品活动剩余时间
    private int type; // 商品类型
    private String ugoPrice; // 商品原价
    private String goodsId;// 商品ID
    private ArrayList<SecKillProductEntity> relGoods; // 整团秒杀的所有商品
    /**
     * Client-side expand flag for the row, false until setExpand is called and never read from
     * JSON.
     */
    private boolean isExpand; // 是否展开
    /**
     * Public field with no accessor; parsing leaves it at 0.
     */
    public int isSub;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(final String title) {
        this.title = title;
    }


    public String getAid() {
        return aid;
    }


    public void setAid(final String aid) {
        this.aid = aid;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(final String desc) {
        this.desc = desc;
    }


    public String getDiscount() {
        return discount;
    }


    public void setDiscount(final String discount) {
        this.discount = discount;
    }


    public String getDiscountPrice() {
        return discountPrice;
    }


    public void setDiscountPrice(final String discountPrice) {
        this.discountPrice = discountPrice;
    }


    public String getIsMobile() {
        return isMobile;
    }


    public void setIsMobile(final String isMobile) {
        this.isMobile = isMobile;
    }


    public String getLimit() {
        return limit;
    }


    public void setLimit(final String limit) {
        this.limit = limit;
    }


    public String getMainPic() {
        return mainPic;
    }


    public void setMainPic(final String mainPic) {
        this.mainPic = mainPic;
    }

    public int getRemainTime() {
        return remainTime;
    }


    public void setRemainTime(final int remainTime) {
        this.remainTime = remainTime;
    }


    public int getType() {
        return type;
    }


    public void setType(final int type) {
        this.type = type;
    }


    public String getUgoPrice() {
        return ugoPrice;
    }


    public void setUgoPrice(final String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }


    public boolean isExpand() {
        return isExpand;
    }


    public void setExpand(final boolean isExpand) {
        this.isExpand = isExpand;
    }


    public ArrayList<SecKillProductEntity> getRelGoods() {
        return relGoods;
    }


    public void setRelGoods(final ArrayList<SecKillProductEntity> relGoods) {
        this.relGoods = relGoods;
    }


    /**
     * Builds a JSONObject with the NBSJSONObjectInstrumentation.init wrapper, then copies the keys
     * one by one. org.json's getString and getInt throw when a key is missing, so the first absent
     * key stops the sequence and every key after it keeps its previous value; for example, JSON
     * lacking discount sets only title, aid and desc.
     */
    @Override
    public void jsonToEntity(final String jsonString) {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(jsonString);
            setTitle(object.getString("title"));
            setAid(object.getString("aid"));
            setDesc(object.getString("desc"));
            setDiscount(object.getString("discount"));
            setDiscountPrice(object.getString("discountPrice"));
            setIsMobile(object.getString("isMobile"));
            setLimit(object.getString("limit"));
            setMainPic(object.getString("mainPic"));
            setGoodsId(object.getString("goodsId"));
            // getInt accepts a JSON number or a numeric string such as "120"; any other value
            // throws here, so type and ugoPrice are then skipped.
            setRemainTime(object.getInt("remainTime"));
            setType(object.getInt("type"));
            setUgoPrice(object.getString("ugoPrice"));
        } catch (Exception e) {
        }
    }

}
