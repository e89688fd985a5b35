/*
 * Goods entry of a brand area, filled from JSON by the reflective jsonToEntity inherited from
 * BaseEntity, with goodsStatus and isOverSea converted to int. jsonToList builds one new entry per
 * element of the reply's list array. brandEntity is a separate link to a BrandEntity that the JSON
 * parsing never fills.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌专区 - 品牌商品信息
 */
public class BrandGoodsEntity extends BaseEntity<BrandGoodsEntity> {
    /**
     * Declared here because the serialVersionUID in BaseEntity applies only to that class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * field = prodId reads the JSON key prodId but stores it through setGoodsId, since the setter
     * name comes from the Java field name.
     */
    @ServiceField(field = "prodId")
    private String goodsId; // 商品id
    @ServiceField
    private String discount; // 打折信息
    @ServiceField
    private String desc; // 商品中文描述
    @ServiceField
    private String marketPrice; // 市场价格
    @ServiceField
    private String sellinPoint; // 卖点
    @ServiceField
    private String ugoPrice; // 优购价
    @ServiceField(type = int.class, desc = "商品状态 ０：正常　１：已售光　２：已下架")
    private int goodsStatus; // 商品状态
    @ServiceField
    private String picUrl; // 商品图片
    @ServiceField(type = int.class, desc = "是否是海外购商品 1 是海外购商品 0 不是海外购商品")
    private int isOverSea; // 是否是海外购商品 1 是海外购商品 0 不是海外购商品
    /**
     * Not annotated, so jsonToEntity skips it; it is set only through setBrandEntity.
     */
    private BrandEntity brandEntity;// 品牌的实体信息

    public BrandEntity getBrandEntity() {
        return brandEntity;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getIsOverSea() {
        return isOverSea;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getUgoPrice() {
        return ugoPrice;
    }

    /**
     * Same flow as BrandEntity.jsonToList, but it also swallows any other Exception, so every
     * failure yields an empty list or the entries parsed before it.
     */
    @Override
    public List<BrandGoodsEntity> jsonToList(String jsonStr) {
        List<BrandGoodsEntity> brandGoodsEntities = new ArrayList<BrandGoodsEntity>();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
            String listString = jsonObject.getString("list");
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(listString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element gets its own entry; jsonToEntity catches its own errors, so a bad
                // element still adds an entry with default fields, e.g. goodsStatus and isOverSea
                // at 0.
                BrandGoodsEntity brandGoodsEntity = new BrandGoodsEntity();
                brandGoodsEntity.jsonToEntity(jsonArray.getString(i));
                brandGoodsEntities.add(brandGoodsEntity);
            }
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        return brandGoodsEntities;
    }

    public void setBrandEntity(BrandEntity brandEntity) {
        this.brandEntity = brandEntity;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setIsOverSea(int isOverSea) {
        this.isOverSea = isOverSea;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }
}
