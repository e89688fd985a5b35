/*
 * Holds the current price of one goods item: a string price, int promotional and shop prices, and
 * a product flag. jsonToList reads an array under keyOfArray from a JSON object and builds one
 * entity per element through the inherited jsonToEntity. It has no has() guard, unlike the order
 * result parser, so a missing key goes through the exception path.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时价格对象
 */
public class RealTimePriceEntity extends BaseEntity<RealTimePriceEntity> implements Serializable {
    private static final long serialVersionUID = 1L;

    @ServiceField(desc = "商品id", type = String.class, field = "goodsId")
    private String goodsId;
    @ServiceField(desc = "实时价格", type = String.class, field = "price")
    private String price;
    /**
     * Flag codes, as the field comment gives them: 1 ordinary, 2 mobile-exclusive, 3 third-party.
     * No constants are defined for them here.
     */
    @ServiceField(desc = "产品标识，1普通2手机专属 3第三方", type = int.class, field = "proFlg")
    private int proFlg;      // 标识，1普通2手机专属 3第三方
    @ServiceField(desc = "促销价", type = int.class, field = "promotePrice")
    private int promotePrice;
    @ServiceField(desc = "原价", type = int.class, field = "shopPrice")
    private int shopPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getPrice() {
        return price;
    }

    public int getProFlg() {
        return proFlg;
    }

    public int getPromotePrice() {
        return promotePrice;
    }

    public int getShopPrice() {
        return shopPrice;
    }

    @Override
    public List<RealTimePriceEntity> jsonToList(String jsonString, String keyOfArray) {
        List<RealTimePriceEntity> entityList = new ArrayList<RealTimePriceEntity>();
        if (jsonString != null && keyOfArray != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray(keyOfArray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RealTimePriceEntity entity = new RealTimePriceEntity();
                    // Each element is passed on as text and parsed again by jsonToEntity.
                    entity.jsonToEntity(jsonArray.getString(i));
                    entityList.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return entityList;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProFlg(int proFlg) {
        this.proFlg = proFlg;
    }

    public void setPromotePrice(int promotePrice) {
        this.promotePrice = promotePrice;
    }

    public void setShopPrice(int shopPrice) {
        this.shopPrice = shopPrice;
    }

}
