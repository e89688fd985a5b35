/*
 * Holds one country's id, display name and a selected flag that starts false; COUNTRY_ID and
 * COUNTRY_NAME are shared string keys, static but not final.
 */
package com.selvivik.bean;

public class Country {
	public static String COUNTRY_ID = "country_id";
	public static String COUNTRY_NAME = "country_name";

	private String counryId;
	private String countryName;
	private boolean isSelected;

	public String getCounryId() {
		return counryId;
	}

	public void setCounryId(String counryId) {
		this.counryId = counryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
