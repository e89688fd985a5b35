/*
 * Groups shopping-cart goods together with the activities that apply to the group, plus UI state
 * for whether the group is expanded and whether the category exists. Both lists start empty and
 * are exposed as live references, so callers either edit them in place or replace them via the
 * setters.
 */
package com.selvivik.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车分组类
 */
public class ShopCartGroupEntity extends BaseEntity<ShopCartGroupEntity> {
	private static final long serialVersionUID = 1L;
	private List<ShopCartGoodsEntity> mGoodsList = new ArrayList<ShopCartGoodsEntity>();
	// 购物车界面的列表是否是展开状态
	private boolean isExpand;
	private List<ShopCartActiveEntity> mActiveList = new ArrayList<ShopCartActiveEntity>();
	// 当前分类存在不，1：存在
	private int isExist;

	public List<ShopCartActiveEntity> getActiveList() {
		return mActiveList;
	}

	public List<ShopCartGoodsEntity> getGoodsList() {
		return mGoodsList;
	}

	/**
	 * Per the field comment, 1 means the category exists; other values are not interpreted here.
	 */
	public int getIsExist() {
		return isExist;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setActiveList(List<ShopCartActiveEntity> mActiveList) {
		this.mActiveList = mActiveList;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	/**
	 * Swaps in the caller's list object itself, so later changes the caller makes to that list
	 * show up in this group.
	 */
	public void setGoodsList(List<ShopCartGoodsEntity> mGoodsList) {
		this.mGoodsList = mGoodsList;
	}

	public void setIsExist(int isExist) {
		this.isExist = isExist;
	}

}
