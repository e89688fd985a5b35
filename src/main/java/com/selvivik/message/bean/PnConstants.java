/*
 * Holds names for the push service's local storage and the keys for its stored app, user, request
 * and channel ids.
 */
package com.selvivik.message.bean;

public class PnConstants {
    /**
     * 本地存储百度push相关内容
     */
    public static final String PN_SP_NAME = "baidu_pn";
    /**
     * 百度push应用id
     */
    public static final String APPID_KEY = "appid";
    /**
     * 百度push返回userid
     */
    public static final String USERID_KEY = "userid";
    /**
     * 百度push返回了请求id
     */
    public static final String REQUESTID_KEY = "requestId";
    /**
     * 百度push返回了渠道id
     */
    public static final String CHANNELID_KEY = "channelId";


    /**
     * OPEN_TYPE gives codes 1 to 4 for panic buying, list, flash sale and special sale.
     */
    public static class OPEN_TYPE {
        public static final int PANIC_BUYING = 1; //抢购
        public static final int PLAY = 2; //列表
        public static final int SECKILL = 3; //秒杀
        public static final int SALE = 4; //特卖
    }
}
