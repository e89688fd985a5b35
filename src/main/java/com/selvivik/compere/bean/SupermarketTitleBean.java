/*
 * Carries one supermarket group heading's title, description and index. The fields have setters
 * only, so nothing in this class reads them back.
 */
package com.selvivik.compere.bean;

/**
 * 超市频道的分组标题
 */
public class SupermarketTitleBean extends SupermarketBaseBean {
	private static final long serialVersionUID = 1L;

	private String title;
	private String desc;
	private int index;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
