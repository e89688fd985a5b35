/*
 * Describes one day entry in a row of dates: the day and month text to show, a tag label such as
 * "today", whether it is selected, and its position. It holds plain accessors only. TagDate starts
 * as "", so getTagDate gives an empty string rather than null unless it is set to null.
 */
package com.selvivik.compere.bean;

/**
 * 多个日期实体类，用于显示日期，在规定日期的上头，用于不同的显示文字
 *
 */
public class DateTimeBean {

	/** 显示当前日 */
	private String showDate;

	/** 显示当前日所在的月 */
	private String showMonthDate;

	/** @Description: 标记当前日，如“明天”，“今天”等 */
	private String TagDate = "";

	/**
	 * 当前日是否被选中
	 */
	private boolean isSelected;

	/**
	 * 当前位置索引
	 */
	private int index;

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getShowMonthDate() {
		return showMonthDate;
	}

	public void setShowMonthDate(String showMonthDate) {
		this.showMonthDate = showMonthDate;
	}

	public String getTagDate() {
		return TagDate;
	}

	public void setTagDate(String tagDate) {
		TagDate = tagDate;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * index is only stored here; nothing in this class checks it against the entry's real position
	 * in a list.
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
