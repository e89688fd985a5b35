/*
 * Collects everything an after-sale application carries: the chosen service type, the order
 * detail, the selected reasons, refund amount, contact, description, uploaded pictures and any
 * compensation gift. Fields are set and read through plain accessors with no validation, so null
 * stands for any part not yet filled in. Java serialization of the bean also serializes every
 * referenced object, so each field's type has to be Serializable as well.
 */
package com.selvivik.compere.bean;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 提交申请售后实体类
 */
public class OrderAfterSaleBean implements Serializable{
	/**
	 * Changing this value makes objects serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -4232091840381316897L;
	private OrderAfterSaleTypeBean orderAfterSaleTypeBean;//售后服务类型
	private OrderDetailInfo afterOrderDetail;//售后服务业务对象
	private List<OrderAfterSaleReasonBean> reasonInfos;//退货原因
	private OrderAfterSaleMoneyBean ordRtnAmtInfo;//退款的金额和系统
    
	private OrderAfterSaleUserBean afterSaleUserBean;//售后服务联系人信息
	private String after_service_desc;//售后描述
	/**
	 * Keyed by an Integer position, with the File stored at that position; putting a new file
	 * under an existing key replaces the old one.
	 */
	private HashMap<Integer,File> fileMap;//记录上传图片的位置和文件
	private OrderAfterSaleGift orderAfterSaleGift;//赔偿赠品
	/**
	 * A String identifier stored as given, alongside the refund number that
	 * OrderAfterSaleMoneyBean keeps separately.
	 */
	private String afterItrcn;//售后退款编号
	
	public OrderDetailInfo getAfterOrderDetail() {
		return afterOrderDetail;
	}
	public void setAfterOrderDetail(OrderDetailInfo afterOrderDetail) {
		this.afterOrderDetail = afterOrderDetail;
	}
	public List<OrderAfterSaleReasonBean> getReasonInfos() {
		return reasonInfos;
	}
	public void setReasonInfos(List<OrderAfterSaleReasonBean> reasonInfos) {
		this.reasonInfos = reasonInfos;
	}
	public OrderAfterSaleMoneyBean getOrdRtnAmtInfo() {
		return ordRtnAmtInfo;
	}
	public void setOrdRtnAmtInfo(OrderAfterSaleMoneyBean ordRtnAmtInfo) {
		this.ordRtnAmtInfo = ordRtnAmtInfo;
	}
	public OrderAfterSaleUserBean getAfterSaleUserBean() {
		return afterSaleUserBean;
	}
	public void setAfterSaleUserBean(OrderAfterSaleUserBean afterSaleUserBean) {
		this.afterSaleUserBean = afterSaleUserBean;
	}
	public OrderAfterSaleTypeBean getOrderAfterSaleTypeBean() {
		return orderAfterSaleTypeBean;
	}
	public void setOrderAfterSaleTypeBean(OrderAfterSaleTypeBean orderAfterSaleTypeBean) {
		this.orderAfterSaleTypeBean = orderAfterSaleTypeBean;
	}
	public String getAfter_service_desc() {
		return after_service_desc;
	}
	public void setAfter_service_desc(String after_service_desc) {
		this.after_service_desc = after_service_desc;
	}
	public HashMap<Integer, File> getFileMap() {
		return fileMap;
	}
	public void setFileMap(HashMap<Integer, File> fileMap) {
		this.fileMap = fileMap;
	}
	public OrderAfterSaleGift getOrderAfterSaleGift() {
		return orderAfterSaleGift;
	}
	public void setOrderAfterSaleGift(OrderAfterSaleGift orderAfterSaleGift) {
		this.orderAfterSaleGift = orderAfterSaleGift;
	}
	public String getAfterItrcn() {
		return afterItrcn;
	}
	public void setAfterItrcn(String afterItrcn) {
		this.afterItrcn = afterItrcn;
	}
	
}
