/*
 * One filter or hot-word entry that nests further entries of the same type. relHotWordBeanList
 * holds the options beneath it and selectWordList the chosen ones, while list holds one nested
 * entry whose keyWord carries the related words. Entries can be marked for count and multi-choice
 * after parsing.
 */
package com.selvivik.compere.bean;

import java.util.List;

/**
 * 搜索热词/筛选项: key 与 value, 其下的选项 relHotWordBeanList 与已选的 selectWordList; list.keyWord 为逗号分隔的相关热词
 */
public class RelHotWordBean extends ItemBaseBean {
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;
	private String foo;
	private String title;
	private String keyWord;
	private int nums;
	/**
	 * Defaults to false, so an entry is single-choice unless this is set.
	 */
	private boolean multiChoice;
	/**
	 * A single object rather than a collection, despite its name; getList returns it as is,
	 * possibly null.
	 */
	private RelHotWordBean list;
	private List<RelHotWordBean> relHotWordBeanList;
	private List<RelHotWordBean> selectWordList;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFoo() {
		return foo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public boolean isMultiChoice() {
		return multiChoice;
	}

	public void setMultiChoice(boolean multiChoice) {
		this.multiChoice = multiChoice;
	}

	public RelHotWordBean getList() {
		return list;
	}

	public List<RelHotWordBean> getRelHotWordBeanList() {
		return relHotWordBeanList;
	}

	public void setRelHotWordBeanList(List<RelHotWordBean> relHotWordBeanList) {
		this.relHotWordBeanList = relHotWordBeanList;
	}

	public List<RelHotWordBean> getSelectWordList() {
		return selectWordList;
	}

	public void setSelectWordList(List<RelHotWordBean> selectWordList) {
		this.selectWordList = selectWordList;
	}
}
