/*
 * Carries the result of a gift stock check as two raw JSON strings, one for gifts in stock and one
 * for gifts out of stock. getPlanningGiftList takes such a string and a key, finds the array under
 * that key, and parses it into PlanningGiftEntity items.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.EmptyUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测赠品是否有库存实体
 */
@NBSInstrumented
public class OrderCheckStockResultEntity extends BaseEntity<OrderCheckStockResultEntity> {

	/**
	 * Serialization version id; keep it unchanged unless the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	// 对应仓库有库存的赠品
	@ServiceField(field = "inStock", type = String.class, desc = "对应的仓中有库存的赠品")
	private String hasStock;

	// 无库存的赠品
	@ServiceField(field = "outStock", type = String.class, desc = "无库存的赠品")
	private String stockOut;

	/**
	 * Filled from the service key inStock, not hasStock.
	 */
	public String getHasStock() {
		return hasStock;
	}

	public void setHasStock(String hasStock) {
		this.hasStock = hasStock;
	}

	/**
	 * Filled from the service key outStock, not stockOut.
	 */
	public String getStockOut() {
		return stockOut;
	}

	public void setStockOut(String stockOut) {
		this.stockOut = stockOut;
	}

	/**
	 * 获取筹划赠品实体集合
	 * 
	 * @param key
	 *            赠品列表在json中的键
	 * @param str
	 *            json字符串
	 * @return List<{@link PlanningGiftEntity}> 筹划赠品实体集合 若解析异常则返回空集合
	 */
	public List<PlanningGiftEntity> getPlanningGiftList(String key, String str) {
		// Starting with an empty list means null or empty inputs, a missing key and malformed JSON
		// all return an empty list, never null.
		List<PlanningGiftEntity> list = new ArrayList<PlanningGiftEntity>();
		if (!EmptyUtils.isEmpty(str) && !EmptyUtils.isEmpty(key)) {
			try {
				// A JSONException from parsing or from getString is swallowed, which leaves the
				// empty list.
				JSONObject object = NBSJSONObjectInstrumentation.init(str);
				// This entity is used only to call its jsonToList on the extracted string.
				PlanningGiftEntity entity = new PlanningGiftEntity();
				// If the key is missing the list stays empty; otherwise the value is read as text
				// and parsed by the gift entity's jsonToList.
				if (object.has(key)) {
					list = entity.jsonToList(object.getString(key));
				}
			} catch (JSONException e) {
			}
		}
		return list;
	}

}
