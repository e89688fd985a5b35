/*
 * Holds the data for placing an order: receiver address and contact, delivery and invoice choices,
 * order status strings and the ordered products. Most accessors pass fields straight through. The
 * exception is getOrderProductInfo, which does not return the list but encodes it into one string,
 * while setOrderProductInfo takes the list itself.
 */
package com.selvivik.bean;

import java.util.List;

public class OrderInfo {
	public String consignee;
	public String provinceId;
	public String cityId;
	public String countyId;
	public String add;
	public String postage;
	public String mobile;
	public String tel;
	public String note;
	/**
	 * Starts null and is filled only through setOrderProductInfo or direct assignment.
	 */
	public List<OrderProductInfo> orderProductInfo;
	public String invoice;	
	public String delivery;
	public String receivingtime;
	public String state;
	public String orderState;
	public String orderType;	
	public String ordernumber;
	
	public String getAdd() {
		return add;
	}
	public String getCityId() {
		return cityId;
	}
	public String getConsignee() {
		return consignee;
	}
	public String getCountyId() {
		return countyId;
	}
	public String getDelivery() {
		return delivery;
	}
	public String getInvoice() {
		return invoice;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNote() {
		return note;
	}
	
	
	/**
	 * Builds "code-SKU-num" for each product and joins the items with "_", with no trailing
	 * separator. For example, (A, S1, 2) and (B, S2, 1) give "A-S1-2_B-S2-1", and an empty list
	 * gives "". A null code, SKU or number is written as the text "null" by string concatenation.
	 */
	public String getOrderProductInfo() {
		String result="";
		for (int i = 0; i < orderProductInfo.size(); i++) {
			String orderProductCode=orderProductInfo.get(i).getProductCode()+"-"+orderProductInfo.get(i).getProductSKU()+"-"+orderProductInfo.get(i).getProductNum();
			// Every item except the last is followed by "_", which keeps separators between items
			// only.
			if(i<orderProductInfo.size()-1){
				result=result+orderProductCode+"_";				
			}else if(i==orderProductInfo.size()-1){
				result=result+orderProductCode;		
			}			
		}
		return result;
	}
	public String getOrderState() {
		return orderState;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public String getPostage() {
		return postage;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getReceivingtime() {
		return receivingtime;
	}
	public String getState() {
		return state;
	}
	public String getTel() {
		return tel;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * Stores the list by reference, so later changes to it alter what getOrderProductInfo encodes.
	 */
	public void setOrderProductInfo(List<OrderProductInfo> orderProductInfo) {
		this.orderProductInfo = orderProductInfo;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setReceivingtime(String receivingtime) {
		this.receivingtime = receivingtime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	@Override
	public String toString() {
		// The product list prints through its own toString, and OrderProductInfo does not override
		// toString, so its entries show as class name and hash.
		return "OrderInfo [consignee=" + consignee + ", provinceId=" + provinceId + ", cityId=" + cityId
				+ ", countyId=" + countyId + ", add=" + add + ", postage=" + postage + ", mobile=" + mobile + ", tel="
				+ tel + ", note=" + note + ", orderProductInfo=" + orderProductInfo + ", invoice=" + invoice + ", delivery="
				+ delivery + ", receivingtime=" + receivingtime + ", state=" + state + ", orderState=" + orderState
				+ ", orderType=" + orderType + ", ordernumber=" + ordernumber + "]";
	}
	
	
	
	
}
