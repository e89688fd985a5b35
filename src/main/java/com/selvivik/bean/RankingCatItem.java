/*
 * State kept for one ranking category: its id and name, a chosen index, the product list, the page
 * index, and two flags that record whether more data exists and whether loading has happened. It
 * only stores values that callers set and read.
 */
package com.selvivik.bean;

import java.util.ArrayList;

public class RankingCatItem {

    private String catId;
    private String catName;
    private int chooseIndex;
    /**
     * Null until setExampleList is called. The setter keeps the given list itself, not a copy, so
     * later changes to that list show here.
     */
    private ArrayList<ExampleListProductEntity> exampleList;
    private int pageIndex;
    private boolean noMoreData;
    /**
     * Read through isLoad and written through setLoad. The boolean fields start false and
     * pageIndex starts at 0.
     */
    private boolean isLoad;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    public ArrayList<ExampleListProductEntity> getExampleList() {
        return exampleList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public void setExampleList(ArrayList<ExampleListProductEntity> exampleList) {
        this.exampleList = exampleList;
    }

    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
