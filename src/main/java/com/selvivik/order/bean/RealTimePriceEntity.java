/*
 * Holds the current price data for one product as returned by the service: price as a String,
 * shopPrice and promotePrice as ints, and proFlg as an int flag. jsonToList parses a JSON object,
 * takes the array stored under a key the caller gives, and builds one entity per element through
 * the inherited jsonToEntity. Everything else is plain getters and setters.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RealTimePriceEntity extends BaseEntity<RealTimePriceEntity> implements Serializable {

    private static final long serialVersionUID = 1L;

    @ServiceField(desc = "商品id", field = "goodsId", type = String.class)
    private String goodsId;/** 商品id */

    @ServiceField(desc = "实时价格", field = "price", type = String.class)
    private String price;/** 实时价格   */

    /**
     * Unlike price, the original and promotion prices are declared as ints, so callers read them
     * without parsing text.
     */
    @ServiceField(desc = "原价", field = "shopPrice", type = int.class)
    private  int shopPrice;

    @ServiceField(desc = "促销价", field = "promotePrice", type =  int.class)
    private int promotePrice;

    @ServiceField(desc = "产品标识，1通用2手机专属 3第三方", field = "proFlg", type = int.class)
    private int proFlg;

    public int getProFlg() {
        return proFlg;
    }

    public void setProFlg(int proFlg) {
        this.proFlg = proFlg;
    }

    public int getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(int shopPrice) {
        this.shopPrice = shopPrice;
    }

    public int getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(int promotePrice) {
        this.promotePrice = promotePrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * <p>
     * Description:JSON 转 LIST
     * </p>
     */
    @Override
    public List<RealTimePriceEntity> jsonToList(String json, String key) {
        List<RealTimePriceEntity> codelist = new ArrayList<RealTimePriceEntity>();
        // Both arguments must be non-null; if either is null, the method returns the empty list
        // without parsing anything.
        if (json != null && key != null) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                // getJSONArray throws JSONException when the key is missing or its value is not an
                // array. For example, {"list":[...]} read with key "data" gives an empty list. The
                // same catch ends the loop early on a bad element, keeping the entities already
                // added.
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RealTimePriceEntity entity = new RealTimePriceEntity();
                    entity.jsonToEntity(jsonArray.getString(i));
                    codelist.add(entity);
                }
            } catch (JSONException e) {

            }
        }
        return codelist;
    }

}
