/*
 * Groups one result set: four advertisement lists, a count kept as text, and the list of
 * MotherChildBean entries. Each getter returns the stored list itself rather than a copy, so
 * additions or removals made through it are seen by every holder of this bean.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;

public class MotherChildDataBean {

    /**
     * actAdvert and fixAdvert share one element type, as do advertOne and advertTwo, so the
     * compiler will not catch a list handed to the wrong setter.
     */
    private ArrayList<MotherChildAdBean> actAdvert;
    private ArrayList<ComprehensiveAdBean> advertOne; // 广告位1
    private ArrayList<ComprehensiveAdBean> advertTwo; // 广告位2
    /**
     * count is text set separately from list, and nothing keeps it equal to list.size().
     */
    private String count;
    private ArrayList<MotherChildAdBean> fixAdvert; // 固定广告
    private ArrayList<MotherChildBean> list;

    public ArrayList<MotherChildAdBean> getActAdvert() {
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

    public ArrayList<MotherChildAdBean> getFixAdvert() {
        return fixAdvert;
    }

    /**
     * Null until setList is called, so callers check for null before iterating.
     */
    public ArrayList<MotherChildBean> getList() {
        return list;
    }

    public void setActAdvert(ArrayList<MotherChildAdBean> actAdvert) {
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

    public void setFixAdvert(ArrayList<MotherChildAdBean> fixAdvert) {
        this.fixAdvert = fixAdvert;
    }

    public void setList(ArrayList<MotherChildBean> list) {
        this.list = list;
    }

}
