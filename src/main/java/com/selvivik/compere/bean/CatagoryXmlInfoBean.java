/*
 * Models a category tree node and rebuilds a trimmed copy of such a tree. Each node keeps children
 * in categories and cats2, both created empty, and in cats3, which stays null until set, plus a
 * parent link, a current index and a holder list. processData takes a root, walks its categories
 * list and each entry's cats2, and returns new nodes that carry only scid, catName, iconUrl and
 * picUrl. In that result, each copied second-level node's cats3 points at its source parent's
 * cats2 list.
 */
package com.selvivik.compere.bean;

import com.selvivik.compere.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 *
 */
public class CatagoryXmlInfoBean extends ItemBaseBean {


    private static final long serialVersionUID = -5625358916937994405L;

    /**
     * Starts as an empty ArrayList, so getCategories returns null only after setCategories(null);
     * processData reads this list from its argument, not from this instance.
     */
    private List<CatagoryXmlInfoBean> categories = new ArrayList<CatagoryXmlInfoBean>();
    /**
     * 商品分类ID
     */
    private String scid;
    /**
     * 商品分类名称
     */
    private String catName;
    /**
     * 分类图片
     */
    private String picUrl;
    /**
     * 分类展示方式
     */
    private String showIndex;
    /**
     * 品牌馆图标
     */
    private String iconUrl;

    /**
     * Created empty so processData can add copied children through getCats2().add without calling
     * setCats2 on each new node; cats3 below has no such default and stays null.
     */
    private ArrayList<CatagoryXmlInfoBean> cats2 = new ArrayList<>();
    private ArrayList<CatagoryXmlInfoBean> cats3;
    private int currentItem = 0;
    private CatagoryXmlInfoBean parentCatagoryBean;
    private List<CatagoryXmlInfoBean> holderCategoryList;

    /**
     * 频道跳转H5链接
     */
    private String chanShowUrl;

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public CatagoryXmlInfoBean getParentCatagoryBean() {
        return parentCatagoryBean;
    }

    public void setParentCatagoryBean(CatagoryXmlInfoBean parentCatagoryBean) {
        this.parentCatagoryBean = parentCatagoryBean;
    }

    public List<CatagoryXmlInfoBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CatagoryXmlInfoBean> categories) {
        this.categories = categories;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ArrayList<CatagoryXmlInfoBean> getCats2() {
        return cats2;
    }

    public void setCats2(ArrayList<CatagoryXmlInfoBean> cats2) {
        this.cats2 = cats2;
    }

    public ArrayList<CatagoryXmlInfoBean> getCats3() {
        return cats3;
    }

    public void setCats3(ArrayList<CatagoryXmlInfoBean> cats3) {
        this.cats3 = cats3;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public List<CatagoryXmlInfoBean> getHolderCategoryList() {
        return holderCategoryList;
    }

    public void setHolderCategoryList(List<CatagoryXmlInfoBean> holderCategoryList) {
        this.holderCategoryList = holderCategoryList;
    }

    public String getChanShowUrl() {
        return chanShowUrl;
    }

    public void setChanShowUrl(String chanShowUrl) {
        this.chanShowUrl = chanShowUrl;
    }

    @Override
    public String toString() {
        // categories, cats2 and cats3 print by calling each child's toString, which recurses down
        // the tree; parentCatagoryBean, currentItem, holderCategoryList and chanShowUrl are left
        // out, so the back link to a parent isn't followed.
        return "CatagoryXmlInfoBean{" +
                "categories=" + categories +
                ", scid='" + scid + '\'' +
                ", catName='" + catName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", showIndex='" + showIndex + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", cats2=" + cats2 +
                ", cats3=" + cats3 +
                '}';
    }

    /***
     * 处理数据
     */
    public List<CatagoryXmlInfoBean> processData(CatagoryXmlInfoBean catagoryXmlInfoBean) {
        // Uses none of this instance's own fields and reads only the argument; it returns null
        // both for a null argument and when StringUtils.isEmpty reports the argument's categories
        // empty.
        if (null != catagoryXmlInfoBean) {
            List<CatagoryXmlInfoBean> list1 = catagoryXmlInfoBean.getCategories();
            if (!StringUtils.isEmpty(list1)) {
                List<CatagoryXmlInfoBean> list = new ArrayList<>();
                int size = list1.size();
                for (int i = 0; i < size; i++) {
                    CatagoryXmlInfoBean catBean = list1.get(i);
                    ArrayList<CatagoryXmlInfoBean> catsBean2 = catBean.getCats2();
                    // A fresh node per top-level entry, so the result shares no top-level objects
                    // with the input; showIndex, chanShowUrl and categories keep their defaults
                    // because only four fields are copied.
                    CatagoryXmlInfoBean categoryInfoBean = new CatagoryXmlInfoBean();
                    categoryInfoBean.setScid(catBean.getScid());
                    categoryInfoBean.setCatName(catBean.getCatName());
                    categoryInfoBean.setIconUrl(catBean.getIconUrl());
                    categoryInfoBean.setPicUrl(catBean.getPicUrl());
                    for (CatagoryXmlInfoBean catagoryXmlInfoBean2 : catsBean2) {

                        CatagoryXmlInfoBean goodsInfoBean = new CatagoryXmlInfoBean();
                        goodsInfoBean.setScid(catagoryXmlInfoBean2.getScid());
                        goodsInfoBean.setCatName(catagoryXmlInfoBean2.getCatName());
                        goodsInfoBean.setIconUrl(catagoryXmlInfoBean2.getIconUrl());
                        goodsInfoBean.setPicUrl(catagoryXmlInfoBean2.getPicUrl());
                        // Each copied child gets the source parent's whole cats2 list as its
                        // cats3, the same list object for all siblings and not a copy. For
                        // example, a source entry with cats2 [A, B, C] yields copies A', B', C',
                        // each with cats3 pointing to the source list [A, B, C].
                        goodsInfoBean.setCats3(catBean.getCats2());
                        categoryInfoBean.getCats2().add(goodsInfoBean);
                    }
                    list.add(categoryInfoBean);
                }
                // The result holds one node per source category in the same order; for example,
                // two source categories give a two-element list.
                return list;
            } else {

                return null;
            }
        }
        return null;
    }

    /** 分类名称 (catName) */
    public String getName() {
        // Returns catName itself, so it is null whenever catName was never set.
        return catName;
    }
}
