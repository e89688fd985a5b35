/*
 * Holds a mobile-exclusive offer: discount, description, points and a shipping-fee flag. Each
 * field is annotated with @ServiceField, giving its key, description and type.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

/**
 * 移动专享实体对象.
 *
 */
public class MobileExclusiveEntity extends BaseEntity<MobileExclusiveEntity> {

	/**
	 * 折扣金额.
	 */
	@ServiceField(field = "discount", desc = "折扣金额", type = int.class)
	private int discount;

	/**
	 * 描述信息.
	 */
	@ServiceField(field = "desc", desc = "描述信息", type = String.class)
	private String desc;

	/**
	 * 赠送积分.
	 */
	@ServiceField(field = "point", desc = "赠送积分", type = String.class)
	private String point;

	/**
	 * 是否收运费,0为免运费 1按正常逻辑处理.
	 */
	@ServiceField(field = "sheepingFee", desc = "是否收运费,0为免运费 1按正常逻辑处理", type = int.class)
	private int sheepingFee = 1;

	public String getDesc() {
		return desc;
	}

	public int getDiscount() {
		return discount;
	}

	/**
	 * point is a String, while discount and sheepingFee are ints, matching the type each
	 * annotation declares.
	 */
	public String getPoint() {
		return point;
	}

	/**
	 * Defaults to 1, the normal-shipping value given in its annotation; only 0 means no shipping
	 * fee.
	 */
	public int getSheepingFee() {
		return sheepingFee;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setSheepingFee(int sheepingFee) {
		this.sheepingFee = sheepingFee;
	}
}
