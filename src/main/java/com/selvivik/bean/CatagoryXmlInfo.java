/*
 * Serializable category tree node with public id, name and icon fields; cats2 and cats3 hold
 * second- and third-level children and stay null until assigned.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CatagoryXmlInfo implements Serializable {
	private static final long serialVersionUID = 250754760015186691L;

	public String scid;// 类别id

	public String name;// 类别名称
	public String iconUrl;// 类别图片

	public ArrayList<CatagoryXmlInfo> cats2;// 二级菜单
	public ArrayList<CatagoryXmlInfo> cats3;// 三级菜单

	@Override
	public String toString() {
		// Prints the child lists recursively through each child's toString.
		return "CatagoryXmlInfo_bak [scid=" + scid + ", name=" + name
				+ ", iconUrl=" + iconUrl + ", cats2=" + cats2 + ", cats3="
				+ cats3 + "]";
	}

}
