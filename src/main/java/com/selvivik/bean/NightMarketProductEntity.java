/*
 * Parses night-market product items from JSON. jsonToList takes the "list" field out of a response
 * through JsonFieldUtil.getField and walks the resulting array. It hands each element's string
 * form to a fresh entity's jsonToEntity, which copies six string fields. jsonToList reads no state
 * of the instance it is called on, so any throwaway instance can serve as the parser.
 */
package com.selvivik.bean;

import com.selvivik.util.JsonFieldUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夜市新商品推荐
 */
public class NightMarketProductEntity implements Serializable {
	/**
	 * With the id fixed, adding or removing fields still lets older serialized objects load; new
	 * fields come back null.
	 */
	private static final long serialVersionUID = 1L;
	private String ugoPrice;
    private String picUrl;
    private String prodId;
    private String desc;
    private String marketPrice;
    private String discount;
    
    public String getDesc() {
        return desc;
    }
    
    public String getDiscount() {
        return discount;
    }
    
    public String getMarketPrice() {
        return marketPrice;
    }
    
    public String getPicUrl() {
        return picUrl;
    }
    
    public String getProdId() {
        return prodId;
    }
    
    public String getUgoPrice() {
        return ugoPrice;
    }
    
    /**
     * All six keys are required and are read in the order desc, discount, marketPrice, picUrl,
     * prodId, ugoPrice. The first missing key throws, and the exception is printed and swallowed.
     * For example, with "picUrl" absent, desc, discount and marketPrice are set while picUrl,
     * prodId and ugoPrice stay null.
     */
    public void jsonToEntity(String string) {
        JSONObject object = null;
        try {
            object = NBSJSONObjectInstrumentation.init(string);
            this.setDesc(object.getString("desc"));
            this.setDiscount(object.getString("discount"));
            this.setMarketPrice(object.getString("marketPrice"));
            this.setPicUrl(object.getString("picUrl"));
            this.setProdId(object.getString("prodId"));
            this.setUgoPrice(object.getString("ugoPrice"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Never returns null. Any JSONException here ends the loop silently and returns the entities
     * collected so far, so an unparsable "list" gives an empty list.
     */
    public List<NightMarketProductEntity> jsonToList(String jsonStr) {
        List<NightMarketProductEntity> resultList = new ArrayList<NightMarketProductEntity>();
        try {
            JSONArray array = NBSJSONArrayInstrumentation.init(JsonFieldUtil.getField(jsonStr, "list"));
            for (int i = 0; i < array.length(); i++) {
                NightMarketProductEntity entity = new NightMarketProductEntity();
                // An element with missing keys is still added, with null fields, because
                // jsonToEntity catches its own exception.
                entity.jsonToEntity(array.getString(i));
                resultList.add(entity);
            }
        } catch (JSONException e) {
        }
        return resultList;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setDiscount(String discount) {
        this.discount = discount;
    }
    
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
    
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
    
    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }
    
    @Override
    public String toString() {
        return "NightMarketProductEntity [ugoPrice=" + ugoPrice + ", picUrl=" + picUrl + ", prodId=" + prodId
                + ", desc=" + desc + ", marketPrice=" + marketPrice + ", discount=" + discount + "]";
    }
    
}
