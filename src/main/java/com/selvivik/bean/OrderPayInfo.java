/*
 * Payment summary for one or more main orders. The ServiceField annotations tie each mapped field
 * to its JSON key: goods_name, all_goods_name, pay_order_sn, order_amount, pay_id, status and
 * order_sns. dmzId and goodsType carry no such annotation and are set through their setters.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

/**
 * 多个主订单信息
 *
 */
public class OrderPayInfo extends BaseEntity<OrderPayInfo> {

	@ServiceField(desc = "主订单的商品名称",type=String.class,field="goods_name")
	private String goodsName;	

	@ServiceField(desc="所有订单的商品名称",type=String.class,field="all_goods_name")
	private String allGoodsName;
	
	private String dmzId;
	/**
	 * 所有订单的支付订单号
	 */
	@ServiceField(desc = "多个订单的支付订单号", type = String.class, field = "pay_order_sn")
	private String payOrderNumber;
	/**
	 * The amount is an int, so a fractional value cannot be held here.
	 */
	@ServiceField(desc = "支付金额", type = int.class, field = "order_amount")
	private int payAmountMoney;
	@ServiceField(desc = "支付方式id", type = int.class, field = "pay_id")
	private int payId;
	@ServiceField(desc = "订单状态", type = int.class, field = "status")
	private int payStatus;
	@ServiceField(desc = "分单之后 的订单号，多个订单号用,隔开", type = String.class, field = "order_sns")
	private String orderSns;
	
	public String getAllGoodsName() {
		return allGoodsName;
	}
	public String getDmzId() {
		return dmzId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public int getGoodsType() {
		return goodsType;
	}
	
	/**
	 * Private and unannotated, unlike the mapped fields above; it stays 0 until setGoodsType is
	 * called.
	 */
	private int goodsType;//订单的类型
	/**
	 * Returned as one string; splitting on "," gives each order number, so "A1,A2" yields two, and
	 * a single order has no comma.
	 */
	public String getOrderSns() {
		return orderSns;
	}
	public int getPayAmountMoney() {
		return payAmountMoney;
	}			
	public int getPayId() {
		return payId;
	}
	public String getPayOrderNumber() {
		return payOrderNumber;
	}	
	public int getPayStatus() {
		return payStatus;
	}	
	public void setAllGoodsName(String allGoodsName) {
		this.allGoodsName = allGoodsName;
	}
	public void setDmzId(String dmzId) {
		this.dmzId = dmzId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}
	public void setOrderSns(String orderSns) {
		this.orderSns = orderSns;
	}

	public void setPayAmountMoney(int payAmountMoney) {
		this.payAmountMoney = payAmountMoney;
	}
	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setPayOrderNumber(String payOrderNumber) {
		this.payOrderNumber = payOrderNumber;
	}	
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	
}
