/*
 * Represents an order created by the service, with its number and id, the main-order flag, the
 * shipping or payment mode, the split totals, the ID-card upload flag and parameter, and a
 * message. It overrides both jsonToList forms so that each array element is parsed by a fresh
 * entity's jsonToEntity. Both forms return an empty list for empty input.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.EmptyUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单后实体
 */
@NBSInstrumented
public class OrderResultEntity extends BaseEntity<OrderResultEntity> {

	// 订单编号
	@ServiceField(field = "order_no", type = String.class, desc = "订单编号")
	private String orderNumber;
	// 订单ID
	@ServiceField(field = "order_id", type = String.class, desc = "订单id")
	private String orderId;

	// 是否母单，1是0否，非子母单的订单is_main
	@ServiceField(field = "is_main", type = String.class, desc = "是否母单，1是0否，非子母单的订单is_main")
	private String isMain;

	// 支付方式id
	@ServiceField(field = "shipping_id", type = String.class, desc = "支付方式id")
	private String payModeId;

	// 支付方式名称
	@ServiceField(field = "shipping_name", type = String.class, desc = "支付方式名称")
	private String payModeName;

	// 分单总金额
	@ServiceField(field = "total", type = int.class, desc = "分单总金额")
	private int total;

	// 分担总应付金额
	@ServiceField(field = "cash", type = int.class, desc = "分担总应付金额")
	private int cash;

	// 是否显示上传身份证入口，1是0否
	@ServiceField(field = "haikwan", type = String.class, desc = "是否显示上传身份证入口，1是0否")
	private String haikwan;

	/**
	 * The parameter needed when the ID-card upload entry is shown.
	 */
	@ServiceField(field = "card_uuid", type = String.class, desc = "身份证上传所需参数")
	private String cardUuid;

	/**
	 * A message text, read from the showMsg key.
	 */
	@ServiceField(field = "showMsg", type = String.class, desc = "提示信息")
	private String showMsg;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	/**
	 * Filled from the shipping_id key even though it is named as a payment mode id.
	 */
	public String getPayModeId() {
		return payModeId;
	}

	public void setPayModeId(String payModeId) {
		this.payModeId = payModeId;
	}

	/**
	 * Filled from the shipping_name key, which pairs with shipping_id above.
	 */
	public String getPayModeName() {
		return payModeName;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}

	/**
	 * total is the split orders' total amount and cash the total amount payable; both are ints
	 * read from their own keys.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public String getHaikwan() {
		return haikwan;
	}

	public void setHaikwan(String haikwan) {
		this.haikwan = haikwan;
	}

	public String getCardUuid() {
		return cardUuid;
	}

	public void setCardUuid(String cardUuid) {
		this.cardUuid = cardUuid;
	}

	public String getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(String showMsg) {
		this.showMsg = showMsg;
	}

	@Override
	public List<OrderResultEntity> jsonToList(String str) {
		// Starts empty, so empty input or a parse failure before the first element returns an
		// empty list.
		List<OrderResultEntity> list = new ArrayList<OrderResultEntity>();
		if (!EmptyUtils.isEmpty(str)) {
			try {
				// Expects the whole string to be a JSON array of order objects.
				JSONArray array = NBSJSONArrayInstrumentation.init(str);
				for (int i = 0; i < array.length(); i++) {
					OrderResultEntity entity = new OrderResultEntity();
					// Each element is read as text and parsed separately; if a JSONException stops
					// the loop, the entities added so far stay in the list.
					entity.jsonToEntity(array.getString(i));
					list.add(entity);
				}
			} catch (JSONException e) {
				// Prints the stack trace and returns whatever was collected; the keyed overload
				// below stays silent.
				e.printStackTrace();
			}
		}
		return list;
	}

	@Override
	public List<OrderResultEntity> jsonToList(String str, String key) {
		// Returns an empty list for empty input, for a missing key, or when the value under the
		// key is not an array.
		List<OrderResultEntity> list = new ArrayList<OrderResultEntity>();
		if (!EmptyUtils.isEmpty(str)) {
			try {
				// Here the string must be a JSON object that holds the array under the given key.
				JSONObject object = NBSJSONObjectInstrumentation.init(str);
				if (object.has(key)) {
					// getJSONArray throws if the value is not an array; the catch below turns that
					// into an empty list.
					JSONArray array = object.getJSONArray(key);
					for (int i = 0; i < array.length(); i++) {
						OrderResultEntity entity = new OrderResultEntity();
						// The same per-element parse as the unkeyed form: each element is read as
						// text and handed to a new entity.
						entity.jsonToEntity(array.getString(i));
						list.add(entity);
					}
				}
			} catch (JSONException e) {
			}
		}
		return list;
	}
}
