/*
 * Holds a stock-check result. The ServiceField annotations map the JSON keys inStock and outStock
 * onto hasStock and stockOut. getPlanningGiftList reads a JSON object keyed by depot id to list
 * the gifts that one depot has in stock.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对应的仓中库存的赠品 和 无库存的赠品
 */
public class OrderCheckStockResultEntity extends BaseEntity<OrderCheckStockResultEntity> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 对应的仓中有库存的赠品
	 */
	@ServiceField(desc = "对应的仓中有库存的赠品", type = String.class, field = "inStock")
	private String hasStock;
	/**
	 * 无库存的赠品
	 */
	@ServiceField(desc = "无库存的赠品", type = String.class, field = "outStock")
	private String stockOut;


	public String getHasStock() {
		return hasStock;
	}
	
	/**
	 * 获取指定仓库有库存的赠品
	 * @param depotId
	 * @param jsonResult
	 * @return
	 */
	 public List<PlanningGiftEntity> getPlanningGiftList(String depotId, String jsonResult) {
		 // An empty list comes back when either argument is empty, when the JSON has no key equal
		 // to depotId, or when parsing throws. Otherwise the result is what
		 // PlanningGiftEntity.jsonToList returns for that key's value.
		 List<PlanningGiftEntity> gifts = new ArrayList<PlanningGiftEntity>();
		 if (StringUtils.isEmpty(jsonResult) || StringUtils.isEmpty(depotId))
			 return gifts;
		 try {
			 JSONObject object = NBSJSONObjectInstrumentation.init(jsonResult);
			 PlanningGiftEntity planningGift=new PlanningGiftEntity();
			 if(object.has(depotId))
				 gifts = planningGift.jsonToList(object.getString(depotId));
		 } catch (JSONException e) {
		 }	
		 return gifts;
	 }
	public String getStockOut() {
		return stockOut;
	}


	public void setHasStock(String hasStock) {
		this.hasStock = hasStock;
	}


	public void setStockOut(String stockOut) {
		this.stockOut = stockOut;
	}

}
