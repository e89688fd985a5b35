/*
 * Holds the mobile-exclusive promotion data for an order page: the online-payment reduction, a
 * discount, the free-shipping threshold and flag, points and several display texts. Each field
 * carries a @ServiceField annotation giving a service key, a type and a description, and otherwise
 * the class is plain state read and written through its getters and setters.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

/**
 * 移动专属活动入口实体
 */
public class MobileExclusiveEntity extends BaseEntity<MobileExclusiveEntity> {

	// 在线支付立减金额
	@ServiceField(field = "onlinePayReduc", type = int.class, desc = "在线支付立减金额")
	private int onlinePayReducePrice;
	// 折扣金额
	@ServiceField(field = "discount", type = int.class, desc = "折扣金额")
	private int discount;
	// 满足包邮所需最低消费的金额
	@ServiceField(type = int.class, desc = "免邮费所需最低消费的金额")
	private int sheepingFeeAmount;
	// 是否收运费,0:免运费 1:按正常逻辑处理
	@ServiceField(field = "sheepingFee", type = int.class, desc = "是否收运费,0为免运费 1按正常逻辑处理")
	private int sheepingFee = 1;
	// 描述信息
	@ServiceField(field = "desc", type = String.class, desc = "描述信息")
	private String desc;
	// 赠送积分
	@ServiceField(field = "point", type = String.class, desc = "赠送积分")
	private String point;

	//自营商品满168包邮,海外购商品单件包邮
	@ServiceField(field = "sheepingFeeDesc", type = String.class, desc = "自营商品满168包邮，海外购商品单件包邮")
	private String sheepingFeeDesc;
	//在线支付,立享98折
	@ServiceField(field = "subOrdDesc", type = String.class, desc = "在线支付,立享98折/描述信息")
	private String subOrdDesc;
	
	/**
	 * Carries the shopping-cart TV reduction text under the key tvReduceDesc; like the other text
	 * fields it is a String that may be null until set.
	 */
	@ServiceField(field = "tvReduceDesc", type = String.class, desc = "3.5.0购物车TV优惠文案字段")
	private String tvReduceDesc;

	/**
	 * The backing field's service key is onlinePayReduc, not the field name, so any lookup by key
	 * must use that shorter spelling.
	 */
	public int getOnlinePayReducePrice() {
		return onlinePayReducePrice;
	}

	public void setOnlinePayReducePrice(int onlinePayReducePrice) {
		this.onlinePayReducePrice = onlinePayReducePrice;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setSheepingFeeAmount(int sheepingFeeAmount) {
		this.sheepingFeeAmount = sheepingFeeAmount;
	}

	public int getSheepingFeeAmount() {
		return sheepingFeeAmount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getSheepingFee() {
		return sheepingFee;
	}

	/**
	 * Any int is stored as given; only 0, no fee, and 1, the default, normal fee logic, have a
	 * documented meaning.
	 */
	public void setSheepingFee(int sheepingFee) {
		this.sheepingFee = sheepingFee;
	}

	/**
	 * Points are kept as a String, as the annotation declares, so callers that need a number must
	 * parse it themselves.
	 */
	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getSheepingFeeDesc() {
		return sheepingFeeDesc;
	}

	public void setSheepingFeeDesc(String sheepingFeeDesc) {
		this.sheepingFeeDesc = sheepingFeeDesc;
	}

	/**
	 * Holds the order-level description text read from the subOrdDesc key.
	 */
	public String getSubOrdDesc() {
		return subOrdDesc;
	}

	public void setSubOrdDesc(String subOrdDesc) {
		this.subOrdDesc = subOrdDesc;
	}

	public String getTvReduceDesc() {
		return tvReduceDesc;
	}

	public void setTvReduceDesc(String tvReduceDesc) {
		this.tvReduceDesc = tvReduceDesc;
	}

}
