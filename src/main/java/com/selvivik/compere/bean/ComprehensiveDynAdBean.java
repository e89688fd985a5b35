/*
 * A mixed-list item whose only added state is an int position, written through setPosition.
 */
package com.selvivik.compere.bean;

/**
 * 列表中插入的动态广告位, position 为插入位置
 */
public class ComprehensiveDynAdBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	private int position;

	public void setPosition(int position) {
		this.position = position;
	}
}
