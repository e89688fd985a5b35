/*
 * Serializable push message record with public fields for title, text, images, ids, video data,
 * read state and targets. MSG_TYPE lists message category codes 1 to 4, and TYPE lists integer ids
 * named after app screens and channels. The class has no methods, so callers read and write the
 * fields directly.
 */
package com.selvivik.message.bean;

import java.io.Serializable;

/**
 * 推送消息类
 *
 */
public class NotifyInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -5021727615241046511L;

    /**
     * Category codes for a pushed message: discount, notice, price drop and delivery.
     */
    public static class MSG_TYPE {
        public static final int MSG_DISCOUNT = 1; // 优惠活动
        public static final int MSG_UGO_NOTIFY = 2; // 通知
        public static final int MSG_DOWN_PRICE = 3; // 降价通知
        public static final int MSG_EXPRESS = 4; // 物流快递
    }

    /**
     * Screen and channel ids. Each value in TYPE is distinct, so a code matches only one constant,
     * but HOME_SHOPPING_CART and HOME_USER share the values 4 and 5 with MSG_TYPE entries in the
     * other group.
     */
    public static class TYPE {
        public static final int HOME_ID = 1;//默认为首页
        public static final int HOME_TODAY_NEW_GOODS_ID = 10;
        public static final int HOME_TV_LIVE_ID = 20;
        public static final int HOME_LAST_CRAZY_BUY_ID = 30;
        public static final int HOME_COMING_SALE_ID = 40;
        public static final int HOME_H5_ACTION_ID = 50;
        public static final int HOME_FREE_TAX_MAKEUP_ID = 60;
        public static final int BRAND_ID = 70;
        public static final int PRODUCT_DETAIL_ID = 80;
        public static final int HOME_SHOPPING_CART = 4;
        public static final int HOME_USER = 5;
        public static final int HOME_COMPREHENSIVE_ID = 700;
        public static final int HOME_SUPERMARKET_ID = 800;
        public static final int HOME_HOUSEHOLD_ID = 900;
        public static final int HOME_MOTHER_CHILD_ID = 1000;
        public static final int USER_CENTER_ID = 400;
        public static final int HOME_GREAT_VIDEO_ID = 221;
        public static final int HOME_HOT_VIDEO_ID = 222;
        public static final int HOT_VIDEO_DETAILS_ID = 223;
        public static final int INVITE_NEW_ID = 210;

        public static final int H5_ACTION_ID = 100;

        public static final int TV_PLAYER = 120;
        public static final int TV_LIST = 140;
        public static final int LOCAL_H5_ID = 160;
        public static final int SECKILL_CHANNEL_ID = 180;
        public static final int BRAND_CHANNEL_ID = 191;


        public static final int FLAGSHIP_STORE_ID = 200;

        public static final int PRODUCT_CLASSIFY_ID = 1003;

        public static final int HOME_WEB_H5_ID = 1400;


        public static final int OVERSEAS_ID = 1100; //海淘

        public static final int HOME_BEST_SELLING_LIST_ID = 1200;  //热销榜单

        public static final int HOME_VIDEO_ID = 220; //每日新视频首页

    }

    public String date; //月份与第几天
    public long time; //具体时间
    public String title; //标题
    public String description; //简述
    public String mainPic; //主图
    public String imgUrl; //配图
    /**
     * Together with taskid, identifies the message when it is clicked.
     */
    public String messageid; //用于点击的时候标识唯一性的
    public String taskid; //用于点击的时候标识唯一性的
    public String outlinkUrl; //外链地址
    public String videoType; //视频类型
    public String videoId; //视频id
    /**
     * 0 means unread and 1 means read.
     */
    public int visited; //0是未读 1是已读
    public String appVersion; //当前版本号

    public int msgType; //消息类型

    public String pushType;


    public String advId;
    public String sound;

    public String prodId;
    /**
     * Integer target fields; the record itself does not check their values.
     */
    public int location_type;
    public int subLocation_type;
    public String advDesc;
    public String activityName;
    public int activityType;
    public int brandType;
    public String h5Url;

}
