/*
 * Groups SaleGoodsEntity items under a name, colour and picture; it is Serializable with a fixed
 * version id.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsSummaryGroupInfo implements Serializable {

	/**
	 * 组颜色.
	 */
	private String				color;
	/**
	 * 组名.
	 */
	private String				groupName;

	/**
	 * 图片.
	 */
	private String				pic;

	/**
	 * group starts as an empty ArrayList, so getGroup is non-null unless setGroup(null) is called.
	 */
	private List<SaleGoodsEntity>	group	= new ArrayList<SaleGoodsEntity>();

	private static final long	serialVersionUID	= 1L;

	public String getColor() {
		return color;
	}

	/**
	 * Returns the live list rather than a copy, so adding to it changes this group.
	 */
	public List<SaleGoodsEntity> getGroup() {
		return group;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getPic() {
		return pic;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setGroup(List<SaleGoodsEntity> group) {
		this.group = group;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
