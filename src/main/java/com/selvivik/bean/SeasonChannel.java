/*
 * Serializable container for a titled channel whose blocks list holds item records; each item
 * packs four parallel slots numbered 0 to 3, and slot n is described by the fields ending in n
 * (image, activity name and type, image URL, two int ids and a goods id).
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 季节频道
 */
public class SeasonChannel implements Serializable {

    private static final long serialVersionUID = -5198840589008315849L;
    public String title; // 标题
    public ArrayList<SeasonChannelItem> blocks;

    /**
     * Declared static, so items serialize without an enclosing SeasonChannel; the int slot fields
     * read 0 when the source never set them.
     */
    public static class SeasonChannelItem implements Serializable {
        private static final long serialVersionUID = 8289641460823011663L;
        public String img0; // 图片
        public String img1; // 图片
        public String img2; // 图片
        public String img3; // 图片
        public String activityName0;
        public String activityName1;
        public String activityName2;
        public String activityName3;
        public String title; // 标题
        public String type; // 类型
        public int activityType0;
        public int activityType1;
        public int activityType2;
        public int activityType3;
        public String imgUrl0;
        public String imgUrl1;
        public String imgUrl2;
        public String imgUrl3;
        public int masId0;
        public int masId1;
        public int masId2;
        public int masId3;
        public int subId0;
        public int subId1;
        public int subId2;
        public int subId3;
        public String goodsId0;
        public String goodsId1;
        public String goodsId2;
        public String goodsId3;
    }
}
