/*
 * Holds one gift item attached to an order plan, with every value kept as a String and each field
 * annotated with the service key it pairs with, such as product_id or amt. jsonToList turns JSON
 * array text into a list of these entities: it creates one fresh entity per array element and lets
 * the inherited jsonToEntity fill it. The getters and setters only read and write the fields, so
 * no value is parsed or checked here.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.EmptyUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @category 赠品实体
 */
@NBSInstrumented
public class PlanningGiftEntity extends BaseEntity<PlanningGiftEntity> {

    /**
     * 系列化编号
     */
    private static final long serialVersionUID = 1L;

    /**
     *  赠品商品ID
     */
    @ServiceField(desc = "赠品商品ID", field = "product_id", type = String.class)
    private String productId;

    /**
     *  赠品货号ID
     */
    @ServiceField(desc = "赠品货号ID", field = "goods_id", type = String.class)
    private String goodsId;

    /**
     *  赠品名称
     */
    @ServiceField(desc = "赠品名称", field = "goods_name", type = String.class)
    private String goodsName;

    /**
     *  赠品价格
     */
    @ServiceField(desc = "赠品价格", field = "price", type = String.class)
    private String price;

    /**
     *  购买类型
     */
    @ServiceField(desc = "购买类型", field = "buy_type", type = String.class)
    private String buyType;

    /**
     *  赠品数量
     */
    @ServiceField(desc = "赠品数量", field = "amt", type = String.class)
    private String amt;



    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
     * JSON 转 LIST
     */
    @Override
    public List<PlanningGiftEntity> jsonToList(String json){
        // The list is created before any parsing, so empty input and a parse failure both return a
        // list rather than null.
        List<PlanningGiftEntity> codelist = new ArrayList<PlanningGiftEntity>();
        if(!EmptyUtils.isEmpty(json)){
            try {
                // A JSONException here or inside the loop jumps to the empty catch. Malformed text
                // therefore yields an empty list, and a failure while reading, say, the third
                // element still returns the two entities already added.
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
                for(int i=0;i<jsonArray.length();i++){
                    // A new entity for each element keeps each gift's fields apart; otherwise
                    // every list entry would be the same object holding the last element's values.
                    PlanningGiftEntity entity = new PlanningGiftEntity();
                    entity.jsonToEntity(jsonArray.getString(i));
                    codelist.add(entity);
                }
            }catch (JSONException e) {

            }
        }
        return  codelist;
    }

}
