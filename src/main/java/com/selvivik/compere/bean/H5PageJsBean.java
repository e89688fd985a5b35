/*
 * One image region of an H5 page, given as a top offset and a height. The same type also serves as
 * the page-level response that wraps all regions in list, and y and h can be changed after
 * parsing.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * H5 页面中图片区域的位置 (y, 高度 h; 单位 dp), list 为页面的全部区域
 */
public class H5PageJsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int y;
	private int h;
	private List<H5PageJsBean> list;

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public List<H5PageJsBean> getList() {
		return list;
	}
}
