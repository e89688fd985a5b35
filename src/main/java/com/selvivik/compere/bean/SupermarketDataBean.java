/*
 * Gathers one supermarket response into a single holder: a count, the list of SupermarketBean
 * items, two lists of SupermarketAdBean and two lists of AdvertisementBean. Each getter returns
 * the very list object its setter stored, not a copy. A caller that edits a returned list
 * therefore changes this bean. Every field stays null until its setter runs.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;

public class SupermarketDataBean {
    /**
     * Kept as text and never compared with list.size() in this class, so the two are not forced to
     * agree.
     */
    private String count;

    /**
     * An empty list and an unset (null) list are different states. Callers must check for null
     * before iterating.
     */
    private ArrayList<SupermarketBean> list;
    private ArrayList<SupermarketAdBean> fixAdvert;
    private ArrayList<SupermarketAdBean> actAdvert;
    private ArrayList<AdvertisementBean> advertOne;
    private ArrayList<AdvertisementBean> advertTwo;
    public ArrayList<SupermarketAdBean> getFixAdvert() {
        return fixAdvert;
    }

    public void setFixAdvert(ArrayList<SupermarketAdBean> fixAdvert) {
        this.fixAdvert = fixAdvert;
    }

    public ArrayList<SupermarketAdBean> getActAdvert() {
        return actAdvert;
    }

    public void setActAdvert(ArrayList<SupermarketAdBean> actAdvert) {
        this.actAdvert = actAdvert;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored list reference itself, or null if setList was never called.
     */
    public ArrayList<SupermarketBean> getList() {
        return list;
    }

    public void setList(ArrayList<SupermarketBean> list) {
        this.list = list;
    }

    public ArrayList<AdvertisementBean> getAdvertOne() {
        return advertOne;
    }

    public void setAdvertOne(ArrayList<AdvertisementBean> advertOne) {
        this.advertOne = advertOne;
    }

    public ArrayList<AdvertisementBean> getAdvertTwo() {
        return advertTwo;
    }

    public void setAdvertTwo(ArrayList<AdvertisementBean> advertTwo) {
        this.advertTwo = advertTwo;
    }
}
