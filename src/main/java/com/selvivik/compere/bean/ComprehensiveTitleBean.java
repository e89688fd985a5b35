package com.selvivik.compere.bean;

/**
 * 列表分组标题
 */
public class ComprehensiveTitleBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
}
