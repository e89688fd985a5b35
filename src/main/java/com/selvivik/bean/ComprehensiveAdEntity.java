/*
 * Models one ad item (material id, parent id, picture, link, promo text, brand type, goods id),
 * and can also act as an ad slot whose adList holds several items. jsonToList(String) turns a JSON
 * array string into entities by running the inherited jsonToEntity on each element. The
 * two-argument form first reads one named key from a JSON object and passes its value to the
 * one-argument form.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 返回类型为ad开头的广告活动实体
 *
 */
public class ComprehensiveAdEntity extends ComprehensiveBaseEntity {

  private static final long serialVersionUID = 1L;

  @ServiceField
  private String masId; // 商品素材ID

  @ServiceField
  private String subId; // 父素材ID

  @ServiceField
  private String picUrl; // 图片地址

  @ServiceField(field = "h5Url", type = String.class)
  private String h5url; // 跳转地址

  @ServiceField(field = "proMsg", type = String.class, desc = "促销信息（限时活动所用）")
  private String proMsg;

  @ServiceField
  private String brandType;

  @ServiceField
  private String goodsId;

  public String getBrandType() {
    return brandType;
  }

  public void setBrandType(String brandType) {
    this.brandType = brandType;
  }

  public String getGoodsId() {
    return goodsId;
  }

  public void setGoodsId(String goodsId) {
    this.goodsId = goodsId;
  }

  // 一个广告位中包含的广告集合
  private List<ComprehensiveAdEntity> adList = new ArrayList<ComprehensiveAdEntity>();

  /**
   * The field starts as an empty list, so this is non-null unless setAdList was given null.
   */
  public List<ComprehensiveAdEntity> getAdList() {
    return adList;
  }

  public String getH5url() {
    return h5url;
  }

  public String getMasId() {
    return masId;
  }


  public String getPicUrl() {
    return picUrl;
  }

  public String getProMsg() {
    return proMsg;
  }

  public String getSubId() {
    return subId;
  }

  @Override
  public List<ComprehensiveAdEntity> jsonToList(String jsonStr) {
    // Any exception stops the loop and the items added so far are returned, so a bad or partly bad
    // array gives a partial or empty list but never null.
    List<ComprehensiveAdEntity> list = new ArrayList<ComprehensiveAdEntity>();
    try {
      JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
      for (int i = 0; i < array.length(); i++) {
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        // Each element is read as a string and parsed by the inherited jsonToEntity into a fresh
        // entity.
        entity.jsonToEntity(array.getString(i));
        list.add(entity);
      }
    } catch (JSONException e) {

    } catch (Exception e) {

    }
    return list;
  }

  /**
   * json 字符串转变为 BaseEntity 的集合
   *
   * @param jsonStr
   * @param getByAction
   * @return
   */
  @Override
  public List<ComprehensiveAdEntity> jsonToList(String jsonStr, String getByAction) {
    // Unlike the one-argument form, this returns null, not an empty list, when jsonStr is null or
    // the key cannot be read. For example, {"ads":[...]} with getByAction "ads" parses the array
    // under "ads".
    if (jsonStr != null) {
      try {
        String adjsonStr = NBSJSONObjectInstrumentation.init(jsonStr).getString(getByAction);
        return jsonToList(adjsonStr);
      } catch (JSONException e) {
        // The stack trace is printed and control falls through to the null return below.
        e.printStackTrace();
      }
    }
    return null;
  }

  public void setAdList(List<ComprehensiveAdEntity> adList) {
    this.adList = adList;
  }

  public void setH5url(String h5url) {
    this.h5url = h5url;
  }

  public void setMasId(String masId) {
    this.masId = masId;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public void setProMsg(String proMsg) {
    this.proMsg = proMsg;
  }

  public void setSubId(String subId) {
    this.subId = subId;
  }
}
