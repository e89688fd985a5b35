/*
 * Describes one gift item attached to a package: count, buy type, goods and product ids, name and
 * price, all kept as strings. Unlike the keyed variants, jsonToList takes bare JSON array text and
 * builds one entity per element through the inherited jsonToEntity. A JSONException ends parsing
 * without any log, and the caller gets back only the entities built before it.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 套餐赠品
 */
public class PlanningGiftEntity extends BaseEntity<PlanningGiftEntity> {
    private static final long serialVersionUID = 1L;
    /**
     * Count and price are strings, so any arithmetic on them needs the caller to parse them first.
     */
    @ServiceField(desc = "赠品数量", type = String.class, field = "amt")
    private String amt;
    @ServiceField(desc = "购买类型", type = String.class, field = "buy_type")
    private String buyType;
    @ServiceField(desc = "赠品货号ID", type = String.class, field = "goods_id")
    private String goodsId;
    @ServiceField(desc = "赠品名称", type = String.class, field = "goods_name")
    private String goodsName;
    @ServiceField(desc = "赠品价格", type = String.class, field = "price")
    private String price;
    @ServiceField(desc = "赠品商品ID", type = String.class, field = "product_id")
    private String productId;

    public String getAmt() {
        return amt;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public List<PlanningGiftEntity> jsonToList(String jsonString) {
        List<PlanningGiftEntity> entityList = new ArrayList<PlanningGiftEntity>();
        if (!StringUtils.isEmpty(jsonString)) {
            JSONArray jsonArray;
            try {
                jsonArray = NBSJSONArrayInstrumentation.init(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    PlanningGiftEntity entity = new PlanningGiftEntity();
                    // Each element is handed on as text, so jsonToEntity parses it again as its
                    // own object.
                    entity.jsonToEntity(jsonArray.getString(i));
                    entityList.add(entity);
                }
            } catch (JSONException e) {
            }
        }
        return entityList;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
