/*
 * Base for items of a mixed list. It adds only a Type, which picks how each item is drawn. type is
 * null until setType is called, so adapters must handle an item that was never given a style.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;

/**
 * 综合页列表条目的基类：type 决定条目的显示样式。
 */
@SuppressWarnings("rawtypes")
public class ComprehensiveBaseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /** 条目样式 */
    public enum Type {
        ITEM_TYPE_ACTIVITY, ITEM_TYPE_TV_LIVE, ITEM_TYPE_TV_RELATIVE, ITEM_TYPE_HORIZONTAL_AD, ITEM_TYPE_DOUBLE_AD,
        ITEM_TYPE_SUPER_GOODS, ITEM_TYPE_CLOTHES
    }

    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
