/*
 * A list section header with a title and an image resource id; both can be changed through setters
 * after creation.
 */
package com.selvivik.compere.bean;

/**
 * 列表分组标题
 */
public class ComprehensiveTitleBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	private String title;
	// 标题图片 (0 为无图)
	private int imgRes;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImgRes() {
		return imgRes;
	}

	public void setImgRes(int imgRes) {
		this.imgRes = imgRes;
	}
}
