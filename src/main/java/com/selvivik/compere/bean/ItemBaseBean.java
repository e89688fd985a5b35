/*
 * Base item for list entries: holderType picks the entry kind, isNormalRefresh starts true and
 * topIndex starts at 0, so a new item counts as a normal refresh until told otherwise.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 该类为商品详情个页面的基础Item
 */
public class ItemBaseBean implements Serializable{

    /**
     * Fixed version id, so serialized items stay readable while this class's serialized form is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    /**
     * Holder类型
     */
    private int holderType;

    /**
     * 是否是普通刷新(即重新拉取数据)，是为true，不是为false
     * (针对商品详情的商品Item来说，
     * 因为要添加优惠券，滑动时需要重新拉取数据，用该判断)
     */
    private boolean isNormalRefresh = true;


    /**
     * 位于ListView的顶部index(用作于优惠券悬浮时用到)
     */
    private int topIndex = 0;

    public boolean isNormalRefresh() {
        return isNormalRefresh;
    }

    public void setNormalRefresh(boolean normalRefresh) {
        isNormalRefresh = normalRefresh;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }
}
