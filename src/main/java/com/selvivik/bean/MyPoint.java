package com.selvivik.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MyPoint {
	// 账户积分记录拥有积分数
	public String			point;
	// 账户积分记录日期
	public String			date;
	// 账户积分说明
	public String			pointDesc;
	// 查询日期类型
	public String			dateType		= "1";
	// 积分记录
	public List<MyPoint>	pointList	= new ArrayList<MyPoint>();
}
