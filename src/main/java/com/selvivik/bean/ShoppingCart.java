/*
 * Holds the goods in a cart and a total price. The total is stored separately and is never
 * recomputed from the list.
 */
package com.selvivik.bean;

import java.util.List;

/**
 * 购物车类型
 */
public class ShoppingCart {

    /**
     * 商品的总价
     */
    private double totalMoney;

    /**
     * 购物车中的所有商品
     */
    private List<GoodsSummaryInfo> goodsList;

    public List<GoodsSummaryInfo> getGoodsList() {
        return goodsList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }
    
    /**
     * Returns false when no list has been set; otherwise List.remove drops the first element equal
     * to good. totalMoney is left unchanged either way.
     */
    public boolean removeGood(GoodsSummaryInfo good){
        if(goodsList!=null){
          return  goodsList.remove(good);
        }
        return false;
    }

    public void setGoodsList(List<GoodsSummaryInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
