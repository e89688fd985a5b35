/*
 * Serializable holder for compensation-gift data on an after-sale request: the gift goods, the
 * after-sale types offered for them and a refund amount. The two flags are kept as strings, not
 * booleans, so callers compare their text.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class OrderAfterSaleGift implements Serializable {

	private static final long serialVersionUID = -1517031673571183015L;

	private List<OrderGoodsInfo> appAfterGoodsInfos;   // 售后赠品列表
	private List<OrderAfterSaleTypeBean> afterTypes;   // 售后赠品类型列表
	private OrderAfterSaleMoneyBean ordRtnAmtInfo;     // 售后退款商品
	/**
	 * Kept as raw text; no default is set, so it is null until assigned.
	 */
	private String mustUploadPic;					   // 是否强制上传图片
	private String showPkup;						   // 商品是否需要取件
	
	public List<OrderGoodsInfo> getAppAfterGoodsInfos() {
		return appAfterGoodsInfos;
	}
	public void setAppAfterGoodsInfos(List<OrderGoodsInfo> appAfterGoodsInfos) {
		this.appAfterGoodsInfos = appAfterGoodsInfos;
	}
	public List<OrderAfterSaleTypeBean> getAfterTypes() {
		return afterTypes;
	}
	public void setAfterTypes(List<OrderAfterSaleTypeBean> afterTypes) {
		this.afterTypes = afterTypes;
	}
	public OrderAfterSaleMoneyBean getOrdRtnAmtInfo() {
		return ordRtnAmtInfo;
	}
	public void setOrdRtnAmtInfo(OrderAfterSaleMoneyBean ordRtnAmtInfo) {
		this.ordRtnAmtInfo = ordRtnAmtInfo;
	}
	public String getShowPkup() {
		return showPkup;
	}
	public void setShowPkup(String showPkup) {
		this.showPkup = showPkup;
	}
	public String getMustUploadPic() {
		return mustUploadPic;
	}
	public void setMustUploadPic(String mustUploadPic) {
		this.mustUploadPic = mustUploadPic;
	}
	
}
