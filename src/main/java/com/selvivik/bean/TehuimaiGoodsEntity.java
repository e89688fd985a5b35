/*
 * One goods item of a programme. Its fields are marked with ServiceField, which records the type
 * and description of each server field. Prices and the discount are kept as strings and
 * goodsStatus as an int. jsonToList turns a JSON array into a list of these items, filling each
 * one through the inherited jsonToEntity.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.compere.bean.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 特惠卖节目中的一件商品（由 TehuimaiEntity 的 products 解析）。
 */
public class TehuimaiGoodsEntity extends BaseEntity<TehuimaiGoodsEntity> {

    private static final long serialVersionUID = 1L;

    @ServiceField(type = String.class, desc = "商品ID")
    private String goodsId;
    @ServiceField(type = String.class, desc = "节目ID")
    private String programId;
    @ServiceField(type = String.class, desc = "市场价")
    private String marketPrice;
    @ServiceField(type = String.class, desc = "会买价")
    private String ugoPrice;
    @ServiceField(type = String.class, desc = "特惠价")
    private String discountPrice;
    @ServiceField(type = String.class, desc = "折扣")
    private String discountNew;
    @ServiceField(type = int.class, desc = "商品状态")
    private int goodsStatus;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getUgoPrice() {
        return ugoPrice;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountNew() {
        return discountNew;
    }

    public void setDiscountNew(String discountNew) {
        this.discountNew = discountNew;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /** products（商品数组的 JSON 文本）解析为商品列表 */
    @Override
    public List<TehuimaiGoodsEntity> jsonToList(String jsonStr) {
        // The list is created before parsing, so it is returned even when nothing could be read.
        List<TehuimaiGoodsEntity> resultList = new ArrayList<TehuimaiGoodsEntity>();
        try {
            JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                TehuimaiGoodsEntity entity = new TehuimaiGoodsEntity();
                // getString gives each array element as JSON text, which jsonToEntity then parses
                // into the new entity.
                entity.jsonToEntity(array.getString(i));
                // An entity is added only after jsonToEntity returns, so an element that throws is
                // not added.
                resultList.add(entity);
            }
        } catch (Exception e) {
        }
        // Any exception, whether from null or malformed input or from one element, ends the loop.
        // Items already added are kept, so the method never throws and may return a partial or
        // empty list.
        return resultList;
    }
}
