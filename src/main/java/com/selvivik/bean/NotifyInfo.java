/*
 * Plain data holder for a push notification. Its public fields carry product, H5 link, statistics
 * and timing data, and it has no accessors or logic. The nested TYPE class lists destination
 * codes, and MSG_TYPE lists the message-kind codes that the msgType comment points to.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 *  通知消息 NotifyInfo：类型封装		
 */
public class NotifyInfo implements Serializable {
	/**
	 * The explicit id keeps serialized instances loadable after fields are added; the new fields
	 * take default values.
	 */
	private static final long serialVersionUID = -5021727615241046511L;	
	/**
	 * 消息中商品详情   prodId:商品id brandType:商品品牌 （1：中国制造，0：国外品牌）
	 * **/
	public String prodId;
	public int brandType;
	
	
	/** 消息中跳转H5详情页   imgUrl:分享消息小图标 h5Url:h5对应的地址 title:主标题  appVersion:适配的App版本 description:副标题描述 activityType:通知消息的类型  advId:数据统计用的id**/
	
	public String imgUrl;
	public String h5Url;
	public String title;
	public String appVersion;
	public String description;
	public int activityType;
	public String advId;
	public String advDesc;  // 在h5广告统计中表示广告描述
	public int msgType; // 消息类型，见 MSG_TYPE
	public String activityName; // 推送消息内容
	public String date;     // 推送时间描述
	public long time;       // 毫秒数时间戳
	public int visited;
	
	
	
	/**
	 * The codes are sparse (1, 10 to 60 in steps of 10, 70, 80, 100, 120, 140, 160, 180, 400, 700,
	 * 800, 1003), so a new code has to be checked against every existing one to avoid a clash.
	 */
	public static class TYPE {
		
		/*** 
		 首页
		 ***/
		public static final int HOME_ID = 1;
		
		// 今日新品
		public static final int HOME_TODAY_NEW_GOODS_ID = 10;
		// 晚间直播
		public static final int HOME_TV_LIVE_ID = 20;
		// 末日疯抢
		public static final int HOME_LAST_CRAZY_BUY_ID = 30;
		// 返乡热销
		public static final int HOME_COMING_SALE_ID = 40;
		// 限时限量
		public static final int HOME_H5_ACTION_ID = 50;
		// 进口免税
		public static final int HOME_FREE_TAX_MAKEUP_ID = 60;
		
		 // 品牌
		public static final int  BRAND_ID = 70;
		// 商品详情
		public static final int PRODUCT_DETAIL_ID = 80;
		
		//代表H5
		public static final int H5_ACTION_ID = 100;
		
		
		 // 晚间种草
		public static final int TV_PLAYER=120;
		
	    //晚间种草列表
        public static final int TV_LIST=140;
        
     // 综合推荐首页的消息推送
        public static final int HOME_COMPREHENSIVE_ID=700;
        public static final int HOME_SUPERMARKET_ID=800;
       //消息推送到商品分类
        public static final int PRODUCT_CLASSIFY_ID=1003;
        
       // 本地跳转到启动上报
        public static final int LOCAL_H5_ID = 160; 
        
      // 黑马秒杀提醒
         public static final int SECKILL_CHANNEL_ID=180;
		/*** 
		 个人中心
		 ***/
		public static final int USER_CENTER_ID= 400;
				
	}
	
	/**
	 * Message kinds run consecutively from 1 to 4.
	 */
	public static class MSG_TYPE {

		public static final int MSG_DISCOUNT = 1;
		public static final int MSG_UGO_NOTIFY = 2;  
		public static final int MSG_DOWN_PRICE = 3; 
		public static final int MSG_EXPRESS = 4; 
		
	}
	
	/**
	 * These fields are declared after the nested classes but are ordinary instance fields like the
	 * ones above, and they are serialized with them.
	 */
	public int location_type; 
	public int subLocation_type;
	
	public String mainPic; 
}
