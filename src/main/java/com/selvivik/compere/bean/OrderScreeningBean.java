/*
 * Selectable merchant entry that can hold more entries of the same type through bizList, so
 * entries can nest. Unlike the other beans it does not implement Serializable.
 */
package com.selvivik.compere.bean;

import java.util.List;

public class OrderScreeningBean {
    /**
     * isSelected is public and also served by isSelected() and setSelected(); both reach this one
     * field, which defaults to false.
     */
    public boolean isSelected;
    public String iv_biz_unt_cd;//商家编码
    public String iv_biz_unt_nm;//商家名称
    public String iv_biz_unt_logo_url;//商家图标路径
    /**
     * bizList is null until set, and the setter stores the given list reference.
     */
    public List<OrderScreeningBean> bizList;

    public List<OrderScreeningBean> getBizList() {
        return bizList;
    }

    public void setBizList(List<OrderScreeningBean> bizList) {
        this.bizList = bizList;
    }

    public String getIv_biz_unt_logo_url() {
        return iv_biz_unt_logo_url;
    }

    public void setIv_biz_unt_logo_url(String iv_biz_unt_logo_url) {
        this.iv_biz_unt_logo_url = iv_biz_unt_logo_url;
    }

    public String getIv_biz_unt_nm() {
        return iv_biz_unt_nm;
    }

    public void setIv_biz_unt_nm(String iv_biz_unt_nm) {
        this.iv_biz_unt_nm = iv_biz_unt_nm;
    }

    public String getIv_biz_unt_cd() {
        return iv_biz_unt_cd;
    }

    public void setIv_biz_unt_cd(String iv_biz_unt_cd) {
        this.iv_biz_unt_cd = iv_biz_unt_cd;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
