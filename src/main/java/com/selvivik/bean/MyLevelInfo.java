package com.selvivik.bean;

import java.util.ArrayList;
import java.util.List;

public class MyLevelInfo {
	//会员等级
	public String			level;
	//等级有效期
	public String			validDate;
	//近年消费金额
	public String			recentYearConsum;
	//去年消费金额
	public String			lastConsum;
	//会员等级到期提醒
	public String			alert;
	public String			date;
	// 等级说明
	public String			levelDesc;
	/**
	 * Holds entries of this same type and starts empty; neither constructor adds to it.
	 */
	public List<MyLevelInfo>	myLevelList = new ArrayList<MyLevelInfo>();

	/**
	 * 构造函数
	 * 
	 * @param level
	 *            会员等级
	 * @param validDate
	 *            等级有效期
	 * @param recentYearConsum
	 *            近年消费金额
	 * @param lastConsum
	 *            去年消费金额
	 * @param alert
	 *            会员等级到期提醒
	 */
	public MyLevelInfo(String level, String validDate, String recentYearConsum, String lastConsum, String alert,
			String date, String levelDesc) {
		super();
		this.level = level;
		this.validDate = validDate;
		this.recentYearConsum = recentYearConsum;
		this.lastConsum = lastConsum;
		this.alert = alert;
		this.date = date;
		this.levelDesc = levelDesc;
	}

	/**
	 * Leaves every string null and the list empty.
	 */
	public MyLevelInfo() {
		super();
	}

}
