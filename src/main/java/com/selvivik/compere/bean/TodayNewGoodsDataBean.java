/*
 * Groups one result set: entries of TodayNewGoodsActBean, two ComprehensiveAdBean lists, a count
 * and a title as text, and the TodayNewGoodsBean list. The class is Serializable with a fixed id.
 * Whether the stored lists serialize depends on their implementation and element types.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TodayNewGoodsDataBean implements Serializable {

    private static final long serialVersionUID = -2302280845207285431L;
    /**
     * actAdvert and list are declared as List, while advertOne and advertTwo require ArrayList, so
     * those two setters reject other List types at compile time.
     */
    private List<TodayNewGoodsActBean> actAdvert;
    private ArrayList<ComprehensiveAdBean> advertOne;
    private ArrayList<ComprehensiveAdBean> advertTwo;
    /**
     * count is text set separately from list, and nothing keeps it equal to list.size().
     */
    private String count;
    private List<TodayNewGoodsBean> list;
    private String title;

    public List<TodayNewGoodsActBean> getActAdvert() {
        return actAdvert;
    }

    public ArrayList<ComprehensiveAdBean> getAdvertOne() {
        return advertOne;
    }

    public ArrayList<ComprehensiveAdBean> getAdvertTwo() {
        return advertTwo;
    }

    public String getCount() {
        return count;
    }

    /**
     * Returns the stored list rather than a copy, and returns null until setList is called.
     */
    public List<TodayNewGoodsBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setActAdvert(List<TodayNewGoodsActBean> actAdvert) {
        this.actAdvert = actAdvert;
    }

    public void setAdvertOne(ArrayList<ComprehensiveAdBean> advertOne) {
        this.advertOne = advertOne;
    }

    public void setAdvertTwo(ArrayList<ComprehensiveAdBean> advertTwo) {
        this.advertTwo = advertTwo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<TodayNewGoodsBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
