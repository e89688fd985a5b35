/*
 * Gives each supermarket-channel item a SuperType that decides its layout. The type stays null
 * until setType is called, so a switch on it must check for null first.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 超市频道列表条目的基类: type 决定条目的显示样式。
 */
public class SupermarketBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 条目样式 */
	public enum SuperType {
		ITEM_TYPE_TITLE, ITEM_TYPE_ACTIVITY, ITEM_TYPE_NEW_BRAND, ITEM_TYPE_NEW
	}

	private SuperType type;

	public SuperType getType() {
		return type;
	}

	public void setType(SuperType type) {
		this.type = type;
	}
}
