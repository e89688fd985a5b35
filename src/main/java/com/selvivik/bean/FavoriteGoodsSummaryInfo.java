/*
 * Adds a public isEditing flag, false by default, to GoodsSummaryInfo.
 */
package com.selvivik.bean;

public class FavoriteGoodsSummaryInfo extends GoodsSummaryInfo {

	//编辑状态
	public boolean		isEditing;

}
