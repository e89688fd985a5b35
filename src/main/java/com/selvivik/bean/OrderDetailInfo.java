/*
 * Plain holder for one order's detail view: receiver address, payment and fee amounts, logistics,
 * cross-border fields and the line items in prods. Most fields are public and also have a getter
 * and setter, so both access styles reach the same value. goodsName, ordInt and subChildCount are
 * private and are reached only through their accessors. Nothing here parses, validates or
 * computes, so any consistency between amounts such as orderPrice, couponFee, integralFee and
 * payprice depends on whoever fills the object.
 */
package com.selvivik.bean;

import java.util.ArrayList;

public class OrderDetailInfo  {	
	public String time;//订单提交时间
	private String goodsName;//商品名字
	public String ordernumber;//订单编号
	public int is_grade; // 目前的值(0，没有检验，显示时间 is_grade=1 ；is_grade=2 显示文字)
	/**
	 * Starts null; getProds returns null until setProds is called or the field is assigned
	 * directly.
	 */
	public ArrayList<OrderGoodsInfo> prods;
	public String delivery;//配送时间
	public String invoice;
	/**
	 * Every amount field is a String, so a caller that does arithmetic must parse it and handle
	 * empty or non-numeric text itself.
	 */
	public String postage;//邮费
	public String isPay;
	public String payprice;//支付金额
	public String total;
	public String consignee;
	public String pay_name;//支付方式
	public String provinceId;
	public String cityId;
	public String countyId;
	public String add;//收货地址
	public String mobile;
	public String invoContent;
	public String tel;
	public String descri;
	public String tranname;//物流公司名称
	public String trannumber;//物流单号
	public String orderRemark;
	public String couponFee;//优惠券金额 
	public String tranFee;  // 配送费用
	public String integralFee ;// 积分抵现金额
	public String orderPrice; // 订单金额
	public String invoType;
	public String favourablePrice; // 返利金额(订单原价和实付价格的差价)		
	//海淘订单相关字段
	public String tax_money;
	public String overseas_shipping;
	public String dmz_id;
	public String erp_order_no;
	public String isMain;
	public String orderStateDesc;           // 海淘或国货的订单用户可见的状态描述
	private int ordInt;                     // 操作订单的售后状态值
	public String lastTrackDesc;            // 最新轨迹的描述
	public String lastTrackTime;            // 最新轨迹的时间 
	public int ord_type;                    // 订单类型
	private int subChildCount;              // 主子订单对应子订单数量(主订单的数量等于子订单的个数)
	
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
	public String getCouponFee() {
		return couponFee;
	}
	public String getDelivery() {
		return delivery;
	}
	public String getDescri() {
		return descri;
	}
	public String getDmz_id() {
		return dmz_id;
	}
	public String getErp_order_no() {
		return erp_order_no;
	}
	public String getFavourablePrice() {
		return favourablePrice;
	}
	/**
	 * goodsName has no public field, so this getter and setGoodsName are its only access path.
	 */
	public String getGoodsName() {
		return goodsName;
	}
	public String getIntegralFee() {
		return integralFee;
	}
	public String getInvoContent() {
		return invoContent;
	}
	public String getInvoType() {
		return invoType;
	}
	public String getInvoice() {
		return invoice;
	}
	public String getIsMain() {
		return isMain;
	}
	public String getIsPay() {
		return isPay;
	}
	public int getIs_grade() {
		return is_grade;
	}
	public String getLastTrackDesc() {
		return lastTrackDesc;
	}
	public String getLastTrackTime() {
		return lastTrackTime;
	}
	public String getMobile() {
		return mobile;
	}
	/**
	 * ordInt is private; this getter and setOrdInt are the only way to read or change the
	 * after-sale state value.
	 */
	public int getOrdInt() {
		return ordInt;
	}
	public int getOrd_type() {
		return ord_type;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public String getOrderRemark() {
		return orderRemark;
	}
	public String getOrderStateDesc() {
		return orderStateDesc;
	}
	
	public String getOrdernumber() {
		return ordernumber;
	}
	public String getOverseas_shipping() {
		return overseas_shipping;
	}
	public String getPay_name() {
		return pay_name;
	}
	public String getPayprice() {
		return payprice;
	}
	public String getPostage() {
		return postage;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public ArrayList<OrderGoodsInfo> getProds() {
		return prods;
	}
	public String getProvinceId() {
		return provinceId;
	}
	/**
	 * Private like ordInt; defaults to 0 until setSubChildCount is called.
	 */
	public int getSubChildCount() {
		return subChildCount;
	}
	public String getTax_money() {
		return tax_money;
	}
	public String getTel() {
		return tel;
	}
	/**
	 * Returns the submission time exactly as it was stored; it is never parsed into a date here.
	 */
	public String getTime() {
		return time;
	}
	public String getTotal() {
		return total;
	}
	public String getTranFee() {
		return tranFee;
	}
	public String getTranname() {
		return tranname;
	}
	public String getTrannumber() {
		return trannumber;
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
	public void setCouponFee(String couponFee) {
		this.couponFee = couponFee;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	public void setDescri(String descri) {
		this.descri = descri;
	}
	public void setDmz_id(String dmz_id) {
		this.dmz_id = dmz_id;
	}
	public void setErp_order_no(String erp_order_no) {
		this.erp_order_no = erp_order_no;
	}
	public void setFavourablePrice(String favourablePrice) {
		this.favourablePrice = favourablePrice;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setIntegralFee(String integralFee) {
		this.integralFee = integralFee;
	}
	public void setInvoContent(String invoContent) {
		this.invoContent = invoContent;
	}
	public void setInvoType(String invoType) {
		this.invoType = invoType;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	/**
	 * No range check is made, so values other than those listed in the field comment are stored as
	 * given.
	 */
	public void setIs_grade(int is_grade) {
		this.is_grade = is_grade;
	}
	public void setLastTrackDesc(String lastTrackDesc) {
		this.lastTrackDesc = lastTrackDesc;
	}
	public void setLastTrackTime(String lastTrackTime) {
		this.lastTrackTime = lastTrackTime;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setOrdInt(int ordInt) {
		this.ordInt = ordInt;
	}
	public void setOrd_type(int ord_type) {
		this.ord_type = ord_type;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}
	public void setOrderStateDesc(String orderStateDesc) {
		this.orderStateDesc = orderStateDesc;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public void setOverseas_shipping(String overseas_shipping) {
		this.overseas_shipping = overseas_shipping;
	}
	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}
	public void setPayprice(String payprice) {
		this.payprice = payprice;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
	/**
	 * Keeps the caller's list by reference, so later edits to that list are visible here.
	 */
	public void setProds(ArrayList<OrderGoodsInfo> prods) {
		this.prods = prods;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	/**
	 * Any int is accepted, including 0 or a negative count.
	 */
	public void setSubChildCount(int subChildCount) {
		this.subChildCount = subChildCount;
	}
	public void setTax_money(String tax_money) {
		this.tax_money = tax_money;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setTranFee(String tranFee) {
		this.tranFee = tranFee;
	}
	public void setTranname(String tranname) {
		this.tranname = tranname;
	}
	public void setTrannumber(String trannumber) {
		this.trannumber = trannumber;
	}

	

}
