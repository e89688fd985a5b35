/*
 * Describes one live-TV filter as a tree. Each bean has a title, a type (per the class note, 0 for
 * TV channel and 1 for goods category) and child options.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 电视直播的筛选项 (0 电视频道, 1 商品分类), screeningList 为其下的选项
 */
public class TVScreeningBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private int screeningtype;
	/**
	 * Children are beans of this same class, so filters can nest to any depth.
	 */
	private List<TVScreeningBean> screeningList;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setScreeningtype(int screeningtype) {
		this.screeningtype = screeningtype;
	}

	public void setScreeningList(List<TVScreeningBean> screeningList) {
		this.screeningList = screeningList;
	}
}
