/*
 * Holds one gift item attached to a shopping-cart goods entry and builds lists of them from a JSON
 * array string. The fields carry @ServiceField annotations naming their JSON keys. jsonToList
 * creates a fresh entity for each array element and hands that element's text to the inherited
 * jsonToEntity, so filling individual fields is left to BaseEntity. ShopCartGoodsEntity calls
 * jsonToList on its own awards string to fill its gift list.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShopCartGiftEntity extends BaseEntity<ShopCartGiftEntity> {
	/** 所赠产品ID */
	@ServiceField(field = "award_pid", type = String.class, desc = "所赠产品ID")
	private String productId;
	/** 所赠产品的商品ID */
	@ServiceField(field = "award_gid", type = String.class, desc = "所赠产品的商品ID")
	private String goodsId;
	/** 所赠产品的商品名称 */
	@ServiceField(field = "award_pname", type = String.class, desc = "所赠产品的商品名称")
	private String goodsName;
	/** 所赠产品的商品数量 */
	@ServiceField(field = "award_amt", type = int.class, desc = "所赠产品的商品数量")
	private int count;
	/** 所赠产品是否有库存 0无库存 1有库存 */
	@ServiceField(field = "inStock", type = int.class, desc = "所赠产品是否有库存 0无库存 1有库存")
	private int stock;
	/** 所赠产品的渠道id */
	@ServiceField(field = "channel_id", type = String.class, desc = "所赠产品的渠道id")
	private String channelId;
	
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

	// 将json字符串转换成List 集合
	@Override
	public List<ShopCartGiftEntity> jsonToList(String jsonStr) {
		// The list is created before any checks, so callers always get a non-null list, empty when
		// the input is null, empty or unparsable.
		List<ShopCartGiftEntity> mGiftList = new ArrayList<ShopCartGiftEntity>();
		// Both null and "" skip parsing entirely and return the empty list.
		if (jsonStr != null && !"".equals(jsonStr)) {
			try {
				// 转换成JSONArray 对象
				JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
				// 遍历
				for (int i = 0; i < array.length(); i++) {
					// A new instance per element keeps entries independent; reusing one object
					// would fill the list with the same reference repeated.
					ShopCartGiftEntity mGiftEntity = new ShopCartGiftEntity();
					// getString turns each element back into JSON text, so an object element
					// becomes its serialized string for jsonToEntity.
					String item = array.getString(i);
					mGiftEntity.jsonToEntity(item);
					mGiftList.add(mGiftEntity);
				}
			} catch (JSONException e) {
				// A parse failure is only logged, and the elements added before the failing index
				// stay in the returned list, so the result can be partial.
				e.printStackTrace();
			}

		}

		return mGiftList;
	}

}
