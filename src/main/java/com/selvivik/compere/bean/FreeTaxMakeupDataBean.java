/*
 * Groups what one listing page needs: header text and a count, an introduction image, activity
 * adverts, two banner advert lists and the product items, built from the other bean types in this
 * package. No list field is initialized, so each getter returns null until its setter runs, and
 * setters keep the caller's list reference without copying.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeTaxMakeupDataBean implements Serializable {

	private static final long serialVersionUID = 6810000575923553939L;

	private String title;

	private String count;

	private String introductionPicUrl;

	private List<FreeTaxMakeupActBean> actAdvert;

	// 广告横幅的左右两个广告部分
	private ArrayList<ComprehensiveAdBean> advertOne;

	/**
	 * Declared as ArrayList rather than List, like advertOne, so their setters accept only
	 * ArrayList instances.
	 */
	private ArrayList<ComprehensiveAdBean> advertTwo;
	
	private List<FreeTaxMakeupBean> list;

	public List<FreeTaxMakeupActBean> getActAdvert() {
		return actAdvert;
	}

	public ArrayList<ComprehensiveAdBean> getAdvertOne() {
		return advertOne;
	}

	public ArrayList<ComprehensiveAdBean> getAdvertTwo() {
		return advertTwo;
	}

	/**
	 * count is a string and is not kept in step with the size of list.
	 */
	public String getCount() {
		return count;
	}

	public String getIntroductionPicUrl() {
		return introductionPicUrl;
	}

	public List<FreeTaxMakeupBean> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setActAdvert(List<FreeTaxMakeupActBean> actAdvert) {
		this.actAdvert = actAdvert;
	}

	public void setAdvertOne(ArrayList<ComprehensiveAdBean> advertOne) {
		this.advertOne = advertOne;
	}

	public void setAdvertTwo(ArrayList<ComprehensiveAdBean> advertTwo) {
		this.advertTwo = advertTwo;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setIntroductionPicUrl(String introductionPicUrl) {
		this.introductionPicUrl = introductionPicUrl;
	}

	public void setList(List<FreeTaxMakeupBean> list) {
		this.list = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
