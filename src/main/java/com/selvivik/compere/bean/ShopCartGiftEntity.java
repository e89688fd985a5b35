/*
 * Describes one gift attached to a cart entry (its goods and product ids, name, count, stock flag,
 * channel id and large image) and turns a JSON array of gift objects into a list of such entities.
 * Each array element's text is handed to a fresh instance's jsonToEntity; the annotated fields
 * name service keys such as award_gid, while ivMediaLarge has no annotation and is set only
 * through its setter.
 */
package com.selvivik.compere.bean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
/**
 *
 * <br>类描述: 购物车赠品实体类
 */
public class ShopCartGiftEntity extends BaseEntity<ShopCartGiftEntity> {
    /**
     * 所赠产品的商品ID
     */
    @ServiceField(field = "award_gid", desc = "所赠产品的商品ID", type = String.class)
    private String goodsId;
    /**
     * 所赠产品的商品名称
     */
    @ServiceField(field = "award_pname", desc = "所赠产品的商品名称", type = String.class)
    private String goodsName;
    /**
     * 所赠产品的商品数量
     */
    @ServiceField(field = "award_amt", desc = "所赠产品的商品数量", type = int.class)
    private int count;
    /**
     * 所赠产品ID
     */
    @ServiceField(field = "award_pid", desc = "所赠产品ID", type = String.class)
    private String productId;
    /**
     * 所赠产品是否有库存 0无库存 1有库存
     */
    @ServiceField(field = "inStock", desc = "所赠产品是否有库存 0无库存 1有库存", type = int.class)
    private int stock;
    /**
     * 所赠产品的渠道id
     */
    @ServiceField(field = "channel_id", desc = "所赠产品的渠道id", type = String.class)
    private String channelId;

    /**
     * 赠品的高清大图片
     */
    private String ivMediaLarge;

    public String getIvMediaLarge() {
        return ivMediaLarge;
    }

    public void setIvMediaLarge(String ivMediaLarge) {
        this.ivMediaLarge = ivMediaLarge;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Ignores this instance's own fields and returns a new list, never null: an array of three
     * gift objects yields three entities in array order.
     */
    @Override
    public List<ShopCartGiftEntity> jsonToList(String JsonResult) {
        List<ShopCartGiftEntity> giftsList = new ArrayList<ShopCartGiftEntity>();
        // Null or empty text returns the empty list without parsing.
        if (JsonResult != null && !"".equals(JsonResult)) {
            try {
                JSONArray aray = NBSJSONArrayInstrumentation.init(JsonResult);
                for (int i = 0; i < aray.length(); i++) {
                    ShopCartGiftEntity giftEntity = new ShopCartGiftEntity();
                    // Each element is read in its string form, so a nested object is passed on as
                    // JSON text.
                    giftEntity.jsonToEntity(aray.getString(i));
                    giftsList.add(giftEntity);
                }
            } catch (JSONException e) {
            }
        }
        // After a JSONException the gifts built so far are still returned, so the list can be
        // shorter than the array.
        return giftsList;
    }
}
