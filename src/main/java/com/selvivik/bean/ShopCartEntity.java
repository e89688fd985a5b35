/*
 * Shopping cart data. From the server it keeps the act text and, for a signed-out user, the
 * outStockGroup text; the goods list, the enterprise-plan entity, the product group and the money
 * and point totals are set by callers. jsonToList reads its input as a JSON array of strings into
 * noStockList, then passes the same input to the base jsonToList and returns that result.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 购物车数据实体类
 */
public class ShopCartEntity extends BaseEntity<ShopCartEntity> {

    private static final long serialVersionUID = 1L;
    @ServiceField(desc = "所有活动信息", field = "act", type = String.class)
    private String act;
    @ServiceField(desc = "在未登录下获取没有库存的商品productId组", field = "outStockGroup", type = String.class)
    private String outStockGroup;

    //未登录下，组装信息入口列表信息入口组，包括单品入口组与套装入口组
    List<ShopCartGoodsEntity> mGoodsList;
    /**
     * Package-private like mGoodsList and mGroupEntity; none of the three has an initialiser, so
     * their getters return null until set, unlike noStockList.
     */
    ShopCartEnterprisePlanActiveEntity mShopCartEnterprisePlanActiveEntity;
    ProductGroupEntity mGroupEntity;

    private int totalMoney;
    /**
     * The explicit 0 and false match the defaults; totalMoney and ponitNumber start at 0
     * implicitly.
     */
    private int discountPrice = 0;
    private int ponitNumber;
    private boolean isGetCartState = false;

    /**
     * Has no setter and only jsonToList changes it; getNoStockList hands out this same list, so
     * callers see later refills.
     */
    private List<String> noStockList = new ArrayList<>();

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public List<ShopCartGoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> goodsList) {
        this.mGoodsList = goodsList;
    }

    public ProductGroupEntity getGroupEntity() {
        return mGroupEntity;
    }

    public void setGroupEntity(ProductGroupEntity groupEntity) {
        this.mGroupEntity = groupEntity;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPonitNumber() {
        return ponitNumber;
    }

    public void setPonitNumber(int ponitNumber) {
        this.ponitNumber = ponitNumber;
    }

    public String getOutStockGroup() {
        return outStockGroup;
    }

    public void setOutStockGroup(String outStockGroup) {
        this.outStockGroup = outStockGroup;
    }

    public List<String> getNoStockList() {
        return noStockList;
    }

    public ShopCartEnterprisePlanActiveEntity getShopCartEnterprisePlanActiveEntity() {
        return mShopCartEnterprisePlanActiveEntity;
    }

    public void setShopCartEnterprisePlanActiveEntity(ShopCartEnterprisePlanActiveEntity enterprisePlanActiveEntity) {
        this.mShopCartEnterprisePlanActiveEntity = enterprisePlanActiveEntity;
    }

    public boolean isGetCartState() {
        return isGetCartState;
    }

    public void setGetCartState(boolean isGetCartState) {
        this.isGetCartState = isGetCartState;
    }


    @Override
    public List<ShopCartEntity> jsonToList(String jsonString) {
        // noStockList is cleared before it is filled, so repeated calls don't pile up ids. An
        // empty string leaves it untouched.
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONArray array = NBSJSONArrayInstrumentation.init(jsonString);
                // Cleared only after the array parses, so input that is not a JSON array leaves
                // the previous ids in place; a failure midway keeps the ids read before it.
                noStockList.clear();
                for (int i = 0; i < array.length(); i++) {
                    String str = array.getString(i);
                    noStockList.add(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when the string was empty or failed to parse, so the base parser is given the
        // same input in every case.
        return super.jsonToList(jsonString);
    }
}
