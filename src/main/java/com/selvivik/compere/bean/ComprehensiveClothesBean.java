/*
 * Models one clothes item from the model area: picture, No.1 flag, link, discount text, brand id
 * and brand type, description, selling point and remaining count. Unlike the other entities, its
 * jsonToList parses each array element with Gson instead of an inherited parser, then tags it
 * ITEM_TYPE_CLOTHES. itemBIIndex is a position number that nothing in this class fills.
 */
package com.selvivik.compere.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 返回类型为mode开头的商品实体
 *
 */
public class ComprehensiveClothesBean extends ComprehensiveBaseBean {
  private static final long serialVersionUID = 1L;
  @ServiceField
  private String picUrl;

  /**
   * An int; by the field's comment, 1 marks the No.1 item, and it defaults to 0.
   */
  @ServiceField(field = "isNo1", type = int.class)
  private int isNo1; // 1:No.1 商品

  @ServiceField
  private String url;

  @ServiceField
  private String discountDesc;
  @ServiceField
  private String discount;

  @ServiceField
  private String brandId;

  @ServiceField(desc = "类型：1：子品牌、2：品牌商品列表、3：H5", field = "type", type = int.class)
  @SerializedName("type")
  private int brandType;

  @ServiceField
  private String desc;

  @ServiceField
  private String sellinPoint;

  @ServiceField
  private String remain;

  public String getBrandId() {
    return brandId;
  }

  public int getBrandType() {
    return brandType;
  }

  public String getDesc() {
    return desc;
  }

  public String getDiscount() {
    return discount;
  }

  public String getDiscountDesc() {
    return discountDesc;
  }

  public int getIsNo1() {
    return isNo1;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public String getRemain() {
    return remain;
  }

  public String getSellinPoint() {
    return sellinPoint;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Returns an empty list when the string is not a readable array; on a JSONException at element
   * i, items before i are kept.
   */
  public List<ComprehensiveClothesBean> jsonToList(String jsonStr) {
    List<ComprehensiveClothesBean> list = new ArrayList<ComprehensiveClothesBean>();
    try {
      JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
      for (int i = 0; i < array.length(); i++) {
        // A new Gson is made for each element; Gson maps fields by name or @SerializedName, so
        // @ServiceField has no effect on this path.
        ComprehensiveClothesBean entity = new Gson().fromJson(array.getString(i), ComprehensiveClothesBean.class);
        // Item type is set after Gson fills the fields, tagging every parsed item as clothes.
        entity.setItemType(ItemType.ITEM_TYPE_CLOTHES);
        list.add(entity);
      }
    } catch (JSONException e) {

    }
    return list;
  }

  public void setBrandId(String brandId) {
    this.brandId = brandId;
  }

  public void setBrandType(int brandType) {
    this.brandType = brandType;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setDiscountDesc(String discountDesc) {
    this.discountDesc = discountDesc;
  }

  public void setIsNo1(int isNo1) {
    this.isNo1 = isNo1;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public void setRemain(String remain) {
    this.remain = remain;
  }

  public void setSellinPoint(String sellinPoint) {
    this.sellinPoint = sellinPoint;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Not part of the JSON; jsonToList leaves it at 0 until setItemBIIndex is called.
   */
  private int itemBIIndex; // 统计用的位置序号

  public int getItemBIIndex() {
    return itemBIIndex;
  }

  public void setItemBIIndex(int itemBIIndex) {
    this.itemBIIndex = itemBIIndex;
  }
}
