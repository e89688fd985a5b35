/*
 * Brand entry of a brand area, filled from JSON by the reflective jsonToEntity inherited from
 * BaseEntity: each ServiceField field is read from the key of the same name and passed to its
 * public setter. jsonToList turns a reply holding a list array into one new BrandEntity per
 * element.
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
 * 品牌专区信息（仅含品牌）
 */
public class BrandEntity extends BaseEntity<BrandEntity> {
    @ServiceField
    private String desc; // 品牌中文名称
    @ServiceField
    private String prodId; // 品牌ID
    /**
     * type = int.class must match setIsCollection(int), because jsonToEntity finds the setter by
     * this exact parameter type; the same holds for type below.
     */
    @ServiceField(type = int.class, desc = "该品牌是否收藏 0 未收藏 1收藏")
    private int isCollection; // 是否收藏 0 未收藏 1收藏
    @ServiceField
    private String discount; // 打折信息
    @ServiceField
    private String brandId;
    @ServiceField
    private String url;// 链接
    @ServiceField
    private String sellinPoint; // 卖点
    @ServiceField
    private String remain; // 是否还有剩余商品
    @ServiceField
    private String picUrl; // 品牌图片
    @ServiceField
    private String shareUrl; // 品牌专区 分享链接
    @ServiceField(type = int.class)
    private int type; // 类型

    public String getBrandId() {
        return brandId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRemain() {
        return remain;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Expects an object whose list key holds the array; a missing key or any other JSONException
     * is swallowed, so the caller gets an empty list or the entries parsed before the failure.
     */
    @Override
    public List<BrandEntity> jsonToList(String jsonStr) {
        ArrayList<BrandEntity> brandEntities = new ArrayList<BrandEntity>();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json.getString("list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // A fresh entity per element keeps entries independent; only annotated fields are
                // set, so each entry's status and error fields stay at their defaults.
                BrandEntity entity = new BrandEntity();
                entity.jsonToEntity(jsonArray.getString(i));
                // Entries are added even when jsonToEntity fails inside, since it catches its own
                // errors, so a bad element yields an entry with default fields rather than a gap.
                brandEntities.add(entity);
            }
        } catch (JSONException e) {
        }
        return brandEntities;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
