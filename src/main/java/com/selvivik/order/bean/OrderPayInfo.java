/*
 * Gathers what a payment step needs for an order: split order numbers, goods names, the pay order
 * number, the pay method, the status and the amount, plus the payloads two payment SDKs need to
 * start. Only some fields carry a @ServiceField key. Order type, goods type, source, the return
 * flag, the customs flag, the card id and the message have no annotation and are written through
 * their setters.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

/**
 * 订单对应的支付信息实体
 */
public class OrderPayInfo extends BaseEntity<OrderPayInfo> {

	// 订单单号
	@ServiceField(field = "order_sns", type = String.class, desc = "分单之后 的订单号，多个订单号用,隔开")
	private String orderSns;
	/**
	 * allGoodsName covers every split order, while goodsName covers only the main order.
	 */
	@ServiceField(field = "all_goods_name", type = String.class, desc = "所有订单的商品名称")
	private String allGoodsName;
	@ServiceField(field = "goods_name", type = String.class, desc = "主订单的商品名称")
	private String goodsName;
	// 订单类型
	private int orderType;

	/**
	 * Has no service key and is read and written only through getDmzId and setDmzId.
	 */
	private String dmzId;

	// 商城类型
	private int goodsType;

	// 支付单号
	@ServiceField(field = "pay_order_sn", type = String.class, desc = "多个订单的支付订单号")
	private String payOrderNumber;

	/**
	 * Has no service key; it is stored as a String, unlike the int type fields above.
	 */
	private String overSeasStkType;

	/**
	 * The accessors drop the is prefix: isAutomaticReturn() reads it and setAutomaticReturn writes
	 * it.
	 */
	private boolean isAutomaticReturn;

	private int source;
	
	/**
	 * Pay method, status and amount are ints, so the service values for these keys must be whole
	 * numbers.
	 */
	@ServiceField(field = "pay_id", type = int.class, desc = "支付方式id")
	private int payId;
	
	@ServiceField(field = "status", type = int.class, desc = "订单状态")
	private int payStatus;
	
	@ServiceField(field = "order_amount", type = int.class, desc = "支付金额")
	private int payAmountMoney;
	
	private String haikwan;
	
	/**
	 * Its accessors keep the underscore: getCard_uuid and setCard_uuid.
	 */
	private String card_uuid;
	
	private String showMsg;
	
	/**
	 * This annotation and the one below give no type, unlike the other annotated fields in this
	 * class.
	 */
	@ServiceField(field = "wx_response_data", desc = "微信支付唤起sdk所需要的json对象")
	private String wxResponseData;
	
	@ServiceField(field = "ehking_response_data",  desc = "易汇金支付返回唤起sdk的url")
	private String ehkingResponseData;
	
	public String getWxResponseData() {
		return wxResponseData;
	}

	public void setWxResponseData(String wxResponseData) {
		this.wxResponseData = wxResponseData;
	}

	public String getEhkingResponseData() {
		return ehkingResponseData;
	}

	public void setEhkingResponseData(String ehkingResponseData) {
		this.ehkingResponseData = ehkingResponseData;
	}

	public String getOverSeasStkType() {
		return overSeasStkType;
	}

	public void setOverSeasStkType(String overSeasStkType) {
		this.overSeasStkType = overSeasStkType;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * May hold several order numbers joined by commas after an order is split, so callers split on
	 * ',' to handle each one.
	 */
	public String getOrderSns() {
		return orderSns;
	}

	public void setOrderSns(String orderSns) {
		this.orderSns = orderSns;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getPayAmountMoney() {
		return payAmountMoney;
	}

	public void setPayAmountMoney(int payAmountMoney) {
		this.payAmountMoney = payAmountMoney;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getAllGoodsName() {
		return allGoodsName;
	}

	public void setAllGoodsName(String allGoodsName) {
		this.allGoodsName = allGoodsName;
	}

	public String getPayOrderNumber() {
		return payOrderNumber;
	}

	public void setPayOrderNumber(String payOrderNumber) {
		this.payOrderNumber = payOrderNumber;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public String getDmzId() {
		return dmzId;
	}

	public void setDmzId(String dmzId) {
		this.dmzId = dmzId;
	}

	public boolean isAutomaticReturn() {
		return isAutomaticReturn;
	}

	public void setAutomaticReturn(boolean isAutomaticReturn) {
		this.isAutomaticReturn = isAutomaticReturn;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getHaikwan() {
		return haikwan;
	}

	public void setHaikwan(String haikwan) {
		this.haikwan = haikwan;
	}

	public String getCard_uuid() {
		return card_uuid;
	}

	public void setCard_uuid(String card_uuid) {
		this.card_uuid = card_uuid;
	}

	public String getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(String showMsg) {
		this.showMsg = showMsg;
	}

}
