/*
 * Serializable holder for a group's title, brand type and type strings, read and written through
 * plain accessors with no checks.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class AttentionGroupInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1721400472397915627L;
    
    private String title;// 分类标题
    private String brandType;// 品牌类型
    private String type;// 分类类型

    public String getBrandType() {
        return brandType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
