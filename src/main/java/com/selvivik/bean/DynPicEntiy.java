/*
 * Holds five image-address strings: daytimeUrl and nightUrl, plus collection, my and shoppingCar.
 * Each has a getter and setter, and the class has no logic of its own.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;

/**
 * BaseEntity is parameterised with this class itself, as in the other entities, so an override of
 * jsonToList here would return List<DynPicEntiy>. None is overridden.
 */
public class DynPicEntiy extends BaseEntity<DynPicEntiy> {

	private String	collection;

	/**
	 * daytimeUrl pairs with nightUrl; nothing here chooses between them, and both stay null until
	 * set.
	 */
	private String	daytimeUrl;

	private String	my;

	/** 夜间url */
	private String	nightUrl;

	private String	shoppingCar;
	
	

	public String getCollection() {
		return collection;
	}

	public String getDaytimeUrl() {
		return daytimeUrl;
	}

	public String getMy() {
		return my;
	}

	public String getNightUrl() {
		return nightUrl;
	}

	public String getShoppingCar() {
		return shoppingCar;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public void setDaytimeUrl(String daytimeUrl) {
		this.daytimeUrl = daytimeUrl;
	}

	public void setMy(String my) {
		this.my = my;
	}

	public void setNightUrl(String nightUrl) {
		this.nightUrl = nightUrl;
	}

	public void setShoppingCar(String shoppingCar) {
		this.shoppingCar = shoppingCar;
	}

	
}
