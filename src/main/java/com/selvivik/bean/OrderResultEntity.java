/*
 * Holds one order result (split payable cash, main-order flag, order id and number, payment mode
 * id and name, split total) and turns a JSON object holding an array into a list of these.
 * jsonToList parses the root, finds the array under keyOfArray and passes each element's text to a
 * fresh instance's inherited jsonToEntity. The ServiceField annotations pair each field with an
 * external key name and a type.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderResultEntity extends BaseEntity<OrderResultEntity> {

	@ServiceField(desc = "分拆总应付金额", type = int.class, field = "cash")
	private int cash;
	@ServiceField(desc = "是否母单，1是0否，非子母单的订单is_main", type = String.class, field = "is_main")
	private String isMain;
	@ServiceField(desc = "订单id", type = String.class, field = "order_id")
	private String orderId;
	@ServiceField(desc = "订单编号", type = String.class, field = "order_no")
	private String orderNumber;
	@ServiceField(desc = "支付方式id", type = String.class, field = "shipping_id")
	private String payModeId;
	@ServiceField(desc = "支付方式名称", type = String.class, field = "shipping_name")
	private String payModeName;
	@ServiceField(desc = "分单总金额", type = int.class, field = "total")
	private int total;

	public int getCash() {
		return cash;
	}

	public String getIsMain() {
		return isMain;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPayModeId() {
		return payModeId;
	}

	public String getPayModeName() {
		return payModeName;
	}

	public int getTotal() {
		return total;
	}

	@Override
	public List<OrderResultEntity> jsonToList(String jsonString, String keyOfArray) {
		List<OrderResultEntity> entityList = new ArrayList<OrderResultEntity>();
		if (!StringUtils.isEmpty(jsonString)) {
			JSONObject rootObj;
			try {
				rootObj = NBSJSONObjectInstrumentation.init(jsonString);
				// The has() check means a missing key is not an error here and simply leaves the
				// list empty.
				if (rootObj.has(keyOfArray)) {
					JSONArray jsonArray = rootObj.getJSONArray(keyOfArray);
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderResultEntity resultEntity = new OrderResultEntity();
						// getString hands each element on as text, so jsonToEntity parses it again
						// as its own object.
						resultEntity.jsonToEntity(jsonArray.getString(i));
						entityList.add(resultEntity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entityList;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPayModeId(String payModeId) {
		this.payModeId = payModeId;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
