/*
 * Serializable record of one after-sale request as shown to the user: order and payment
 * identifiers, bank details for a refund, the return or pickup contact and address, estimated and
 * actual refund figures, and display text with flags that decide what the screen shows. Raw codes
 * such as after_service_status and rtn_type sit beside matching display strings, so code should
 * branch on the raw fields and show the display ones. Every amount is a string, so arithmetic
 * needs parsing first. Accessors only store and return values; nothing is checked or derived.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAfterSaleOrderBean implements Serializable {

	/**
	 * Named values for after_service_status; only 1, 2 and 4 have constants here.
	 */
	public static final String AFTER_SERVICE_STATUS_1 = "1";
	public static final String AFTER_SERVICE_STATUS_2 = "2";
	public static final String AFTER_SERVICE_STATUS_4 = "4";
	/**
	 * Named values for rtn_type.
	 */
	public static final String RTN_TYPE_0 = "0";
	public static final String RTN_TYPE_1 = "1";
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8773320894193865597L;

	private String iv_order_no;
	private String ugo_order_id;
	private String ugo_usr_id;
	private String ctime;
	private String ugo_pay_id;
	
	/**
	 * Bank details for the refund, stored as plain strings.
	 */
	private String back_bank_no;
	private String back_bank_name;
	private String back_cardholder;
	private String rtn_contact;
	private String rtn_addr;
	
	/**
	 * Three groups of display text follow, each formatted elsewhere and stored as given.
	 */
	private String rtn_amts;              // 退款金额
	private String service_type_disp;     // 售后服务类型
	private String status_disp;           // 售后服务状态
	private String order_time_disp;       // 订单提交时间
	private String ctime_disp;            // 申请时间
	
	/**
	 * Raw after-sale fields; compare after_service_status against the AFTER_SERVICE_STATUS
	 * constants above.
	 */
	private String after_service_no;      // 退款编号
	private String after_service_type;    // 售后类型
	private String after_service_status;  // 售后状态
	private String after_service_desc;    // 售后原因

	private String rtn_express_com;       // 快递公司
	private String pkup_name;             // 取件人
	private String pkup_contact;          // 取件联系方式
	/**
	 * Province, city and county are each stored twice, as an id and as a name; setters are
	 * independent, so updating one does not change the other.
	 */
	private String pkup_province_id;      // 取件地址省编号
	private String pkup_city_id;		  // 取件地址市编号
	
	private String pkup_county_id;        // 取件地址县编号
	private String pkup_province_name;    // 取件地址省名称
	private String pkup_city_name;        // 取件地址市名称
	private String pkup_county_name;      // 取件地址县名称
	private String pkup_addr;			  // 取件地址
	
	/**
	 * Estimated figures (estmt_) and actual ones (rel_) are separate fields; nothing here fills
	 * the actual ones from the estimates.
	 */
	private String estmt_deduct_amts;	  // 优惠扣除金额
	private String estmt_rtn_amts;        // 退款金额
	private String estmt_rtn_pns;         // 退款系统
	private String rel_deduct_amts;       // 实际优惠扣除金额
	private String rel_rtn_amts;          // 实际退款金额
	
	private String rel_rtn_pns;			  // 实际退款系统
	private String rtn_type;
	private String rtn_time;
	private String rtn_express_no;
	private String rtn_name;
	
	/**
	 * Null until set; this class makes no copy of the list it is given.
	 */
	private List<OrderGoodsInfo> afterGoodsInfos;
	
	private String status_desc;         // 取件状态描述
	
	private String rtn_type_disp;       // 取件方式描述
	private String rtn_time_disp;       // 取件时间描述
	private String rtnItrcn;            // 退款流水号
	private String showEprs;            // 是否显示追踪信息
	
	private String showBk;              // 是否显示银行相关信息
	/**
	 * An int with no range check, so it is 0 until set.
	 */
	private int showButton;             // 按钮显示方式
	/**
	 * Negative-sense flag that defaults to false; setting it true is the only way to change it.
	 */
	private boolean notShowCancelAfterSaleBtn;
	
	public String getAfter_service_no() {
		return after_service_no;
	}
	public void setAfter_service_no(String after_service_no) {
		this.after_service_no = after_service_no;
	}
	public String getAfter_service_status() {
		return after_service_status;
	}
	public void setAfter_service_status(String after_service_status) {
		this.after_service_status = after_service_status;
	}
	public String getStatus_disp() {
		return status_disp;
	}
	public void setStatus_disp(String status_disp) {
		this.status_disp = status_disp;
	}
	public List<OrderGoodsInfo> getAfterGoodsInfos() {
		return afterGoodsInfos;
	}
	public void setAfterGoodsInfos(List<OrderGoodsInfo> afterGoodsInfos) {
		this.afterGoodsInfos = afterGoodsInfos;
	}
	public String getAfter_service_type() {
		return after_service_type;
	}
	public void setAfter_service_type(String after_service_type) {
		this.after_service_type = after_service_type;
	}
	public String getStatus_desc() {
		return status_desc;
	}
	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}
	public String getAfter_service_desc() {
		return after_service_desc;
	}
	public void setAfter_service_desc(String after_service_desc) {
		this.after_service_desc = after_service_desc;
	}
	public String getUgo_order_id() {
		return ugo_order_id;
	}
	public void setUgo_order_id(String ugo_order_id) {
		this.ugo_order_id = ugo_order_id;
	}
	/**
	 * The accessors below store and return each field unchanged.
	 */
	public String getIv_order_no() {
		return iv_order_no;
	}
	public void setIv_order_no(String iv_order_no) {
		this.iv_order_no = iv_order_no;
	}
	public String getUgo_usr_id() {
		return ugo_usr_id;
	}
	public void setUgo_usr_id(String ugo_usr_id) {
		this.ugo_usr_id = ugo_usr_id;
	}
	public String getPkup_name() {
		return pkup_name;
	}
	public void setPkup_name(String pkup_name) {
		this.pkup_name = pkup_name;
	}
	public String getPkup_contact() {
		return pkup_contact;
	}
	public void setPkup_contact(String pkup_contact) {
		this.pkup_contact = pkup_contact;
	}
	public String getPkup_province_id() {
		return pkup_province_id;
	}
	public void setPkup_province_id(String pkup_province_id) {
		this.pkup_province_id = pkup_province_id;
	}
	public String getPkup_city_id() {
		return pkup_city_id;
	}
	public void setPkup_city_id(String pkup_city_id) {
		this.pkup_city_id = pkup_city_id;
	}
	public String getPkup_county_id() {
		return pkup_county_id;
	}
	public void setPkup_county_id(String pkup_county_id) {
		this.pkup_county_id = pkup_county_id;
	}
	public String getPkup_province_name() {
		return pkup_province_name;
	}
	public void setPkup_province_name(String pkup_province_name) {
		this.pkup_province_name = pkup_province_name;
	}
	public String getPkup_city_name() {
		return pkup_city_name;
	}
	public void setPkup_city_name(String pkup_city_name) {
		this.pkup_city_name = pkup_city_name;
	}
	public String getPkup_county_name() {
		return pkup_county_name;
	}
	public void setPkup_county_name(String pkup_county_name) {
		this.pkup_county_name = pkup_county_name;
	}
	public String getPkup_addr() {
		return pkup_addr;
	}
	public void setPkup_addr(String pkup_addr) {
		this.pkup_addr = pkup_addr;
	}
	public String getRtn_type() {
		return rtn_type;
	}
	public void setRtn_type(String rtn_type) {
		this.rtn_type = rtn_type;
	}
	public String getRtn_time() {
		return rtn_time;
	}
	public void setRtn_time(String rtn_time) {
		this.rtn_time = rtn_time;
	}
	public String getRtn_express_com() {
		return rtn_express_com;
	}
	public void setRtn_express_com(String rtn_express_com) {
		this.rtn_express_com = rtn_express_com;
	}
	public String getRtn_express_no() {
		return rtn_express_no;
	}
	public void setRtn_express_no(String rtn_express_no) {
		this.rtn_express_no = rtn_express_no;
	}
	public String getRtn_name() {
		return rtn_name;
	}
	public void setRtn_name(String rtn_name) {
		this.rtn_name = rtn_name;
	}
	public String getRtn_contact() {
		return rtn_contact;
	}
	public void setRtn_contact(String rtn_contact) {
		this.rtn_contact = rtn_contact;
	}
	public String getRtn_addr() {
		return rtn_addr;
	}
	public void setRtn_addr(String rtn_addr) {
		this.rtn_addr = rtn_addr;
	}
	/**
	 * These amounts are returned as stored strings, with no rounding or parsing.
	 */
	public String getEstmt_deduct_amts() {
		return estmt_deduct_amts;
	}
	public void setEstmt_deduct_amts(String estmt_deduct_amts) {
		this.estmt_deduct_amts = estmt_deduct_amts;
	}
	public String getEstmt_rtn_amts() {
		return estmt_rtn_amts;
	}
	public void setEstmt_rtn_amts(String estmt_rtn_amts) {
		this.estmt_rtn_amts = estmt_rtn_amts;
	}
	public String getEstmt_rtn_pns() {
		return estmt_rtn_pns;
	}
	public void setEstmt_rtn_pns(String estmt_rtn_pns) {
		this.estmt_rtn_pns = estmt_rtn_pns;
	}
	public String getRel_deduct_amts() {
		return rel_deduct_amts;
	}
	public void setRel_deduct_amts(String rel_deduct_amts) {
		this.rel_deduct_amts = rel_deduct_amts;
	}
	public String getRel_rtn_amts() {
		return rel_rtn_amts;
	}
	public void setRel_rtn_amts(String rel_rtn_amts) {
		this.rel_rtn_amts = rel_rtn_amts;
	}
	public String getRel_rtn_pns() {
		return rel_rtn_pns;
	}
	public void setRel_rtn_pns(String rel_rtn_pns) {
		this.rel_rtn_pns = rel_rtn_pns;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	/**
	 * Boolean getter named with an is prefix, unlike the String flags showEprs and showBk.
	 */
	public boolean isNotShowCancelAfterSaleBtn() {
		return notShowCancelAfterSaleBtn;
	}
	public void setNotShowCancelAfterSaleBtn(boolean notShowCancelAfterSaleBtn) {
		this.notShowCancelAfterSaleBtn = notShowCancelAfterSaleBtn;
	}
	public String getRtn_type_disp() {
		return rtn_type_disp;
	}
	public void setRtn_type_disp(String rtn_type_disp) {
		this.rtn_type_disp = rtn_type_disp;
	}
	public String getRtn_time_disp() {
		return rtn_time_disp;
	}
	public void setRtn_time_disp(String rtn_time_disp) {
		this.rtn_time_disp = rtn_time_disp;
	}
	public String getShowEprs() {
		return showEprs;
	}
	public void setShowEprs(String showEprs) {
		this.showEprs = showEprs;
	}
	public String getShowBk() {
		return showBk;
	}
	public void setShowBk(String showBk) {
		this.showBk = showBk;
	}
	public String getRtnItrcn() {
		return rtnItrcn;
	}
	public void setRtnItrcn(String rtnItrcn) {
		this.rtnItrcn = rtnItrcn;
	}
	public String getCtime_disp() {
		return ctime_disp;
	}
	public void setCtime_disp(String ctime_disp) {
		this.ctime_disp = ctime_disp;
	}
	public String getUgo_pay_id() {
		return ugo_pay_id;
	}
	public void setUgo_pay_id(String ugo_pay_id) {
		this.ugo_pay_id = ugo_pay_id;
	}
	public String getBack_bank_name() {
		return back_bank_name;
	}
	public void setBack_bank_name(String back_bank_name) {
		this.back_bank_name = back_bank_name;
	}
	public String getBack_bank_no() {
		return back_bank_no;
	}
	public void setBack_bank_no(String back_bank_no) {
		this.back_bank_no = back_bank_no;
	}
	public String getBack_cardholder() {
		return back_cardholder;
	}
	public void setBack_cardholder(String back_cardholder) {
		this.back_cardholder = back_cardholder;
	}
	/**
	 * A separate field from estmt_rtn_amts and rel_rtn_amts; nothing here keeps the three in step.
	 */
	public String getRtn_amts() {
		return rtn_amts;
	}
	public void setRtn_amts(String rtn_amts) {
		this.rtn_amts = rtn_amts;
	}
	public String getService_type_disp() {
		return service_type_disp;
	}
	public void setService_type_disp(String service_type_disp) {
		this.service_type_disp = service_type_disp;
	}
	public String getOrder_time_disp() {
		return order_time_disp;
	}
	public void setOrder_time_disp(String order_time_disp) {
		this.order_time_disp = order_time_disp;
	}
	/**
	 * Returns 0 when never set.
	 */
	public int getShowButton() {
		return showButton;
	}
	public void setShowButton(int showButton) {
		this.showButton = showButton;
	}
	
}
