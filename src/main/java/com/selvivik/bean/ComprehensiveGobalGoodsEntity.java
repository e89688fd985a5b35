/*
 * Models one goods item from the global goods area: picture, prices, discount text, selling point,
 * product id, sale count, overseas, free-shipping and tax flags, label and flag images, stock
 * status, and jump and share links. jsonToList turns a JSON array string into one entity per
 * element through the inherited jsonToEntity and tags each ITEM_TYPE_SUPER_GOODS.
 * ComprehensiveDataEntity keeps the result as its hot goods list. Most values, prices and flags
 * included, are kept as strings, so any numeric use needs parsing by the caller.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 返回类型为globalGoods开头的商品实体
 *
 */
public class ComprehensiveGobalGoodsEntity extends ComprehensiveBaseEntity {
  private static final long serialVersionUID = 1L;
  @ServiceField
  private String picUrl;

  @ServiceField
  private String marketPrice;

  @ServiceField
  private String goodsSn;

  @ServiceField
  private String desc;

  @ServiceField
  private String discount;

  @ServiceField
  private String ugoPrice;

  @ServiceField
  private String sellinPoint;

  @ServiceField
  private String discountDesc;

  @ServiceField
  private String promotionFlag;

  /**
   * Product id, separate from goodsSn; both are plain strings.
   */
  @ServiceField
  private String prodId; // productId

  /**
   * A string, not a number, per its annotation type.
   */
  @ServiceField(desc = "购买数量", type = String.class)
  private String saleNum;

  /**
   * An int that defaults to 0 when never set, which by the annotation's description reads as not
   * overseas.
   */
  @ServiceField(desc = "海外购商品标识  0：非海外购 1：海外购", type = int.class)
  private int isOversea;

  /**
   * The free-shipping and tax flags below are strings; this class does not define their values.
   */
  @ServiceField(desc = "是否免运费", field = "postFreeFlag", type = String.class)
  private String postFreeFlag;

  @ServiceField(desc = "是否免税", field = "taxFreeFlag", type = String.class)
  private String taxFreeFlag;

  @ServiceField(desc = "左上标签图", field = "leftUpLogo", type = String.class)
  private String leftUpLogo;

  @ServiceField(desc = "右下标签图", field = "rigDowLogo", type = String.class)
  private String rigDowLogo;

  @ServiceField(desc = "国旗图片", field = "nationalPic", type = String.class)
  private String nationalPic;

  /**
   * Defaults to 0 when never set, which by its description means normal status, so an item without
   * this value looks in stock.
   */
  @ServiceField(desc = "商品状态0:正常 1：售光 2：下架 3：库存紧张", type = int.class)
  private int goodsStatus;

  /**
   * By its description, a non-null value means the item jumps straight to the H5 page instead of a
   * normal goods page.
   */
  @ServiceField(desc = "H5活动跳转url,如果此属性不为null则直接跳H5")
  private String h5Url;

  @ServiceField
  private String shareUrl; // 分享链接

  public String getDesc() {
    return desc;
  }

  public String getDiscount() {
    return discount;
  }

  public String getDiscountDesc() {
    return discountDesc;
  }

  public String getGoodsSn() {
    return goodsSn;
  }

  public int getGoodsStatus() {
    return goodsStatus;
  }

  public String getH5Url() {
    return h5Url;
  }

  public int getIsOversea() {
    return isOversea;
  }

  public String getLeftUpLogo() {
    return leftUpLogo;
  }

  public String getMarketPrice() {
    return marketPrice;
  }

  public String getNationalPic() {
    return nationalPic;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public String getPostFreeFlag() {
    return postFreeFlag;
  }



  public String getProdId() {
    return prodId;
  }

  public String getPromotionFlag() {
    return promotionFlag;
  }

  public String getRigDowLogo() {
    return rigDowLogo;
  }

  public String getSaleNum() {
    return saleNum;
  }

  public String getSellinPoint() {
    return sellinPoint;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public String getTaxFreeFlag() {
    return taxFreeFlag;
  }

  public String getUgoPrice() {
    return ugoPrice;
  }

  @Override
  public List<ComprehensiveGobalGoodsEntity> jsonToList(String jsonStr) {
    // Only JSONException is caught, so another runtime exception thrown while parsing an element
    // reaches the caller; ComprehensiveDataEntity's own catch-all then ends its parsing.
    List<ComprehensiveGobalGoodsEntity> list = new ArrayList<ComprehensiveGobalGoodsEntity>();
    try {
      JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
      // A JSONException at element i stops the loop, and elements before i are kept, so a partly
      // bad array gives a partial list.
      for (int i = 0; i < array.length(); i++) {
        ComprehensiveGobalGoodsEntity entity = new ComprehensiveGobalGoodsEntity();
        entity.jsonToEntity(array.getString(i));
        // The type is set on each item here, so callers such as ComprehensiveDataEntity need not
        // tag them.
        entity.setType(Type.ITEM_TYPE_SUPER_GOODS);
        list.add(entity);
      }
    } catch (JSONException e) {

    }
    return list;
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

  public void setGoodsSn(String goodsSn) {
    this.goodsSn = goodsSn;
  }

  public void setGoodsStatus(int goodsStatus) {
    this.goodsStatus = goodsStatus;
  }

  public void setH5Url(String h5Url) {
    this.h5Url = h5Url;
  }

  public void setIsOversea(int isOversea) {
    this.isOversea = isOversea;
  }

  public void setLeftUpLogo(String leftUpLogo) {
    this.leftUpLogo = leftUpLogo;
  }

  public void setMarketPrice(String marketPrice) {
    this.marketPrice = marketPrice;
  }


  public void setNationalPic(String nationalPic) {
    this.nationalPic = nationalPic;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public void setPostFreeFlag(String postFreeFlag) {
    this.postFreeFlag = postFreeFlag;
  }

  public void setProdId(String prodId) {
    this.prodId = prodId;
  }

  public void setPromotionFlag(String promotionFlag) {
    this.promotionFlag = promotionFlag;
  }

  public void setRigDowLogo(String rigDowLogo) {
    this.rigDowLogo = rigDowLogo;
  }

  public void setSaleNum(String saleNum) {
    this.saleNum = saleNum;
  }

  public void setSellinPoint(String sellinPoint) {
    this.sellinPoint = sellinPoint;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public void setTaxFreeFlag(String taxFreeFlag) {
    this.taxFreeFlag = taxFreeFlag;
  }

  public void setUgoPrice(String ugoPrice) {
    this.ugoPrice = ugoPrice;
  }



}
