/*
 * Holds one gift product granted by a cart promotion: channel, goods and product IDs, name, count
 * and a 0/1 stock flag. jsonToList turns a JSON array of gift objects into a list, filling each
 * element with the inherited jsonToEntity.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 赠品实体
 */

public class ShopCartGiftEntity extends BaseEntity<ShopCartGiftEntity> {
    @ServiceField(desc = "所赠产品的渠道id", field = "channel_id", type = String.class)
    private String channelId;
    /**
     * Number of gift items, read from award_amt into the field named count.
     */
    @ServiceField(desc = "所赠产品的商品数量", field = "award_amt", type = int.class)
    private int count;
    @ServiceField(desc = "所赠产品的商品ID", field = "award_gid", type = String.class)
    private String goodsId;
    @ServiceField(desc = "所赠产品的商品名称", field = "award_pname", type = String.class)
    private String goodsName;
    @ServiceField(desc = "所赠产品ID", field = "award_pid", type = String.class)
    private String productId;
    @ServiceField(desc = "所赠产品是否有库存 0无库存 1有库存", field = "inStock", type = int.class)
    private int stock;

    public String getChannelId() {
        return channelId;
    }

    public int getCount() {
        return count;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getProductId() {
        return productId;
    }

    public int getStock() {
        return stock;
    }

    /**
     * Parses a JSON array string into gift entities, one fresh instance per element. The returned
     * list is never null.
     */
    @Override
    public List<ShopCartGiftEntity> jsonToList(String value) {
        List<ShopCartGiftEntity> list = new ArrayList<ShopCartGiftEntity>();
        // Null or empty input returns the empty list without parsing.
        if (value != null && !"".equals(value)) {
            try {
                JSONArray ja = NBSJSONArrayInstrumentation.init(value);
                for (int i = 0; i < ja.length(); i++) {
                    ShopCartGiftEntity o = new ShopCartGiftEntity();
                    // Each array element is read as a string and parsed on its own instance.
                    o.jsonToEntity(ja.getString(i));
                    // On a JSONException the loop stops silently. Gifts added before the bad
                    // element are kept, and that element and all later ones are dropped.
                    list.add(o);
                }
            } catch (JSONException e) {

            }
        }
        return list;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

}
