/*
 * Adds a show type and a group colour, name and picture to the fields of GoodsSummaryInfo. The
 * enum distinguishes a title entry from a common one.
 */
package com.selvivik.bean;

/**
 * 同类必卖商品封装模型
 */
public class SaleGoodsEntity extends GoodsSummaryInfo {

    private static final long serialVersionUID = 1L;
    /**
     * goodsShowType starts null until it is set, so code that switches on it must handle an unset
     * value as well as these two constants.
     */
    public enum GoodsShowType {
        TYPE_TITLE, TYPE_COMMON
    }

    private GoodsShowType goodsShowType;
    private String groupColor;
    private String groupName; // 标题
    private String groupPic;

    public GoodsShowType getGoodsShowType() {
        return goodsShowType;
    }

    public String getGroupColor() {
        return groupColor;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGoodsShowType(GoodsShowType goodsShowType) {
        this.goodsShowType = goodsShowType;
    }

    public void setGroupColor(String groupColor) {
        this.groupColor = groupColor;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

}
