/*
 * Holds one store page's data: a FlagShipInfoBean, category and advertisement lists, a goods list
 * with a separate count, the chosen sub-category, and a background height. Every getter returns
 * the stored reference, so changes made to a returned list alter this bean. Nothing ties count to
 * list.size(); each is set on its own.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旗舰店bean
 */
public class FlagshipStoreBean extends ComprehensiveBaseBean {

    private FlagShipInfoBean flagshipInfo;
    private ArrayList<FilterStyleBean> categories;

    /**
     * Defaults to 0 until setFlagshipStoreBgHeight is called, since the field is only assigned
     * there.
     */
    public int getFlagshipStoreBgHeight() {
        return flagshipStoreBgHeight;
    }

    public FlagShipInfoBean getFlagshipInfo() {
        return flagshipInfo;
    }

    public void setFlagshipInfo(FlagShipInfoBean flagshipInfo) {
        this.flagshipInfo = flagshipInfo;
    }

    public ArrayList<FilterStyleBean> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<FilterStyleBean> categories) {
        this.categories = categories;
    }

    /**
     * count is stored on its own and may differ from the size of list; neither setter updates the
     * other.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GoodsSummaryInfoBean> getList() {
        return list;
    }

    public void setList(List<GoodsSummaryInfoBean> list) {
        this.list = list;
    }

    private int flagshipStoreBgHeight;

    private int count;
    private List<GoodsSummaryInfoBean> list;


    // 已选中的二级分类标签
    private FilterStyleBean mFilterStyleEntity;

    public void setFlagshipStoreBgHeight(int flagshipStoreBgHeight) {
        this.flagshipStoreBgHeight = flagshipStoreBgHeight;
    }

    /**
     * Holds the chosen secondary category; it is not checked against categories, so it can point
     * to an entry that is not in that list.
     */
    public FilterStyleBean getmFilterStyleEntity() {
        return mFilterStyleEntity;
    }

    public void setmFilterStyleEntity(FilterStyleBean mFilterStyleEntity) {
        this.mFilterStyleEntity = mFilterStyleEntity;
    }

    public List<AdvertisementBean> getAdvertInfo() {
        return advertInfo;
    }

    public void setAdvertInfo(List<AdvertisementBean> advertInfo) {
        this.advertInfo = advertInfo;
    }

    private List<AdvertisementBean> advertInfo;
}
