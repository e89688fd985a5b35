/*
 * Groups one page of product-listing data: the product entries, two kinds of advertising lists and
 * a count kept as a string. All three lists stay null until their setters run, so readers must
 * handle null.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.SupermarketAdBean;

import java.util.ArrayList;

public class SupermarketDataBean {
    /**
     * Kept as text; convert it before any numeric use.
     */
    private String count;
    private ArrayList<SupermarketBean> list;
    private ArrayList<SupermarketAdBean> fixAdvert;// 定位广告
    private ArrayList<SupermarketAdBean> actAdvert;// 活动广告


    public ArrayList<SupermarketAdBean> getActAdvert() {
        return actAdvert;
    }

    public String getCount() {
        return count;
    }

    public ArrayList<SupermarketAdBean> getFixAdvert() {
        return fixAdvert;
    }

    public ArrayList<SupermarketBean> getList() {
        return list;
    }

    public void setActAdvert(ArrayList<SupermarketAdBean> actAdvert) {
        this.actAdvert = actAdvert;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFixAdvert(ArrayList<SupermarketAdBean> fixAdvert) {
        this.fixAdvert = fixAdvert;
    }

    public void setList(ArrayList<SupermarketBean> list) {
        this.list = list;
    }

}
