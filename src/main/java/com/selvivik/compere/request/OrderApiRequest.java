/*
 * Renames three UserOrderRequest calls for the order list page, passing params and tag straight
 * through.
 */
package com.selvivik.compere.request;

import java.util.Map;

/**
 * 订单列表页的请求, 与 UserOrderRequest 同一组接口: 订单列表 getUserAllOrderInfo, 确认收货
 * confirmReciveGoods, 删除订单 deleteOrder。
 */
public class OrderApiRequest extends UserOrderRequest {

	public void requestOrderList(Map<String, String> params, String tag) {
		getOrderList(params, tag);
	}

	public void requestConfirmOrder(Map<String, String> params, String tag) {
		// This forwards to the superclass method under its own spelling, confirmReviveGoods.
		confirmReviveGoods(params, tag);
	}

	public void requestDeleteOrder(Map<String, String> params, String tag) {
		deleteGoods(params, tag);
	}
}
