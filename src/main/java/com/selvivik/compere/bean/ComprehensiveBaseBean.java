/*
 * Gives each item of a mixed list an ItemType that picks its layout, and subclasses add the item's
 * own data. itemType stays null until setItemType is called, which
 * ComprehensiveClothesBean.jsonToList does after parsing each item.
 */
package com.selvivik.compere.bean;

/**
 * 综合列表中各条目的基类: itemType 决定条目的显示样式。
 */
public class ComprehensiveBaseBean extends ItemBaseBean {
	private static final long serialVersionUID = 1L;

	/** 条目样式 */
	public enum ItemType {
		ITEM_TYPE_A_MARKING, ITEM_TYPE_ACTIVITY, ITEM_TYPE_SMALL_ACTIVITY, ITEM_TYPE_TV_HOME_LIVE, ITEM_TYPE_TV_RELATIVE,
		ITEM_TYPE_TV_LIVE, ITEM_TYPE_OTHER_TV, ITEM_TYPE_HORIZONTAL_AD, ITEM_TYPE_DOUBLE_AD, ITEM_TYPE_HANDPICK,
		ITEM_TYPE_CATEGORY, ITEM_TYPE_HOT_TYPE, ITEM_TYPE_NEW_BRAND, ITEM_TYPE_SUPER_GOODS, ITEM_TYPE_CLOTHES,
		ITEM_TYPE_ANCHOR, ITEM_TYPE_GOODS_STYLE_1, ITEM_TYPE_COMMENT, ITEM_TYPE_TITLE, ITEM_TYPE_MSG_LEFT,
		ITEM_TYPE_MSG_RIGHT, ITEM_TYPE_HOT_VIDEO_TITLE, ITEM_TYPE_HOT_VIDEO, ITEM_TYPE_GREAT_VIDEO,
		ITEM_RECOMMEND_TITLE, ITEM_SEC_LEVEL_GOOD
	}

	/**
	 * A switch on this enum throws NullPointerException while the value is still null, so check
	 * for null first.
	 */
	private ItemType itemType;

	public ItemType getItemType() {
		return itemType;
	}

	public void setItemType(ItemType itemType) {
		this.itemType = itemType;
	}
}
