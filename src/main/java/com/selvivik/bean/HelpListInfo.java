/*
 * One help section: a title, its expanded state, and a list of child entries.
 */
package com.selvivik.bean;

import java.util.ArrayList;

public class HelpListInfo {
	/** 标题 */
	public String title = "";
	/** 是否展开 */
	public boolean isExpand;
	/** 子类标题、文章id */
	public ArrayList<HelpListSubInfo> child = new ArrayList<HelpListSubInfo>();

	/**
	 * child has no accessor; callers use the public list directly, and it starts empty.
	 */
	public String getTitle() {
		return title;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
