/*
 * Parses the home page payload in two stages. The inherited parsing fills the raw per-area JSON
 * strings (head area, four advert slots, activity area, TV, global goods, model). jsonToEntity
 * then turns each non-empty string into typed objects: ad slot wrappers, a flat activity ad list,
 * a TV live entity, a hot goods list and a clothes list, with display types set on them. An area
 * whose string is empty, or whose list parses empty, keeps its earlier value: null for single
 * entities and an empty list for the list fields.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.bean.ComprehensiveBaseEntity.Type;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.compere.bean.ComprehensiveClothesBean;
import com.selvivik.util.LogUtils;
import com.selvivik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页中所有数据的实体对象，json中所有的字段属性，和数据都该用实例化该类变量来获取。
 *
 */
public class ComprehensiveDataEntity extends BaseEntity<ComprehensiveDataEntity> {
  private static final long serialVersionUID = 1L;

  @ServiceField(field = "actArea", type = String.class)
  private String actArea; // 秒杀活动区域广告

  @ServiceField(field = "advertFour", type = String.class)
  private String advertFour;

  @ServiceField(field = "advertOne", type = String.class)
  private String advertOne;

  @ServiceField(field = "advertThird", type = String.class)
  private String advertThird;

  @ServiceField(field = "advertTwo", type = String.class)
  private String advertTwo;

  @ServiceField(field = "globalGoods", type = String.class)
  private String gobalGoods; // 热卖商品

  @ServiceField(field = "headArea", type = String.class)
  private String headArea; // 顶部广告位

  @ServiceField(field = "model", type = String.class)
  private String mode; // 模特商品

  @ServiceField(field = "tv", type = String.class)
  private String tv; // tv直播

  /**
   * Set only when headArea parses to a non-empty list; this wrapper holds the items in adList and
   * gets no type here, unlike the other slots.
   */
  private ComprehensiveAdEntity buttonAdEntity; // 顶部Button的广告位

  /**
   * Built from advertOne the same way as the head area, also without a type.
   */
  private ComprehensiveAdEntity marketingAdEntity; // 营销广告位

  /**
   * Starts empty, so the getter returns an empty list when no activity ads arrive; a non-empty
   * parse replaces the whole list.
   */
  private List<ComprehensiveAdEntity> activityAdList = new ArrayList<ComprehensiveAdEntity>(); // 活动区域广告位

  private ComprehensiveTvLiveEntity tvLiveEntity; // tv直播

  /**
   * Built from advertTwo as a wrapper tagged ITEM_TYPE_TV_RELATIVE.
   */
  private ComprehensiveAdEntity tvRelativeAdEntity; // tv直播相关商品广告

  /**
   * Built from advertThird as a single parsed object, not a list wrapper.
   */
  private ComprehensiveAdEntity horizontalAdEntity; // 水平广告

  /**
   * Starts empty and is replaced only by a non-empty parsed list, so it is never null after
   * parsing unless a setter passes null.
   */
  private List<ComprehensiveGobalGoodsEntity> superGoodslist = new ArrayList<ComprehensiveGobalGoodsEntity>(); // 热卖商品

  private ComprehensiveAdEntity doubleAdEntity; // 双排广告

  private List<ComprehensiveClothesBean> clothesList = new ArrayList<ComprehensiveClothesBean>(); // 模特商品

  public String getActArea() {
    return actArea;
  }

  public List<ComprehensiveAdEntity> getActivityAdList() {
    return activityAdList;
  }

  public String getAdvertFour() {
    return advertFour;
  }

  public String getAdvertOne() {
    return advertOne;
  }

  public String getAdvertThird() {
    return advertThird;
  }

  public String getAdvertTwo() {
    return advertTwo;
  }

  public ComprehensiveAdEntity getButtonAdEntity() {
    return buttonAdEntity;
  }

  public List<ComprehensiveClothesBean> getClothesList() {
    return clothesList;
  }

  public ComprehensiveAdEntity getDoubleAdEntity() {
    return doubleAdEntity;
  }

  public String getGobalGoods() {
    return gobalGoods;
  }

  public String getHeadArea() {
    return headArea;
  }

  public ComprehensiveAdEntity getHorizontalAdEntity() {
    return horizontalAdEntity;
  }

  public ComprehensiveAdEntity getMarketingAdEntity() {
    return marketingAdEntity;
  }

  public String getMode() {
    return mode;
  }

  // 集合
  public List<ComprehensiveGobalGoodsEntity> getSuperGoodslist() {
    return superGoodslist;
  }

  public String getTv() {
    return tv;
  }

  public ComprehensiveTvLiveEntity getTvLiveEntity() {
    return tvLiveEntity;
  }

  public ComprehensiveAdEntity getTvRelativeAdEntity() {
    return tvRelativeAdEntity;
  }

  /**
   * 解析首页总数据，并将各区域的json解析为对应的实体
   *
   * @see com.selvivik.bean.BaseEntity#jsonToEntity(java.lang.String)
   */
  @Override
  public void jsonToEntity(String jsonStr) {
    // Must come first: the checks below read the raw area strings, and this method does not set
    // them itself.
    super.jsonToEntity(jsonStr);
    // One try covers every area in a fixed order (head, advertOne, activity, TV, advertTwo,
    // advertThird, goods, advertFour, model), so an exception in one area skips all later areas,
    // while areas parsed before it stay set.
    try {
      if (!StringUtils.isEmpty((Object) getHeadArea())) {
        // The new entity serves as the parser and, if the list is non-empty, becomes the slot
        // wrapper holding that list.
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        List<ComprehensiveAdEntity> list = entity.jsonToList(getHeadArea());
        // An empty result, such as from "[]" or malformed JSON, leaves buttonAdEntity unchanged,
        // which is null on a fresh instance.
        if (!list.isEmpty()) {
          entity.setAdList(list);
          this.buttonAdEntity = entity;
        }
      }

      if (!StringUtils.isEmpty((Object) getAdvertOne())) {
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        List<ComprehensiveAdEntity> list = entity.jsonToList(getAdvertOne());
        if (!list.isEmpty()) {
          entity.setAdList(list);
          this.marketingAdEntity = entity;
        }
      }

      if (!StringUtils.isEmpty((Object) getActArea())) {
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        List<ComprehensiveAdEntity> list = entity.jsonToList(getActArea());
        if (!list.isEmpty()) {
          // Activity ads are kept as a flat list, not wrapped in a slot, so the type goes on each
          // item instead of on a wrapper.
          for (ComprehensiveAdEntity comprehensiveAdEntity : list) {
            comprehensiveAdEntity.setType(Type.ITEM_TYPE_ACTIVITY);
          }
          this.activityAdList = list;
        }
      }

      if (!StringUtils.isEmpty((Object) getTv())) {
        ComprehensiveTvLiveEntity entity = new ComprehensiveTvLiveEntity();
        // TV data is one object, so it is parsed directly and assigned even when parsing fills no
        // fields; there is no emptiness check as the list areas have.
        entity.jsonToEntity(getTv());
        entity.setType(Type.ITEM_TYPE_TV_LIVE);
        this.tvLiveEntity = entity;
      }

      if (!StringUtils.isEmpty((Object) getAdvertTwo())) {
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        List<ComprehensiveAdEntity> list = entity.jsonToList(getAdvertTwo());
        if (!list.isEmpty()) {
          entity.setAdList(list);
          // Unlike the head and marketing slots, this wrapper carries a type, which is set on the
          // wrapper and not on the items inside adList.
          entity.setType(Type.ITEM_TYPE_TV_RELATIVE);
          this.tvRelativeAdEntity = entity;
        }
      }

      if (!StringUtils.isEmpty((Object) getAdvertThird())) {
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        entity.jsonToEntity(getAdvertThird());// 由于是固定数据，只有一个，所以这里直接解析即可，不用解析为集合
        // Set after parsing, on the single entity itself.
        entity.setType(Type.ITEM_TYPE_HORIZONTAL_AD);
        this.horizontalAdEntity = entity;
      }

      if (!StringUtils.isEmpty((Object) getGobalGoods())) {
        // The goods parser tags each item ITEM_TYPE_SUPER_GOODS itself, so no type is set here.
        List<ComprehensiveGobalGoodsEntity> list = new ComprehensiveGobalGoodsEntity().jsonToList(getGobalGoods());
        if (!list.isEmpty()) {
          this.superGoodslist = list;
        }
      }

      if (!StringUtils.isEmpty((Object) getAdvertFour())) {
        ComprehensiveAdEntity entity = new ComprehensiveAdEntity();
        List<ComprehensiveAdEntity> list = entity.jsonToList(getAdvertFour());
        if (!list.isEmpty()) {
          entity.setAdList(list);
          // Same wrapper pattern as advertTwo, with the double-row type.
          entity.setType(Type.ITEM_TYPE_DOUBLE_AD);
          this.doubleAdEntity = entity;
        }
      }

      if (!StringUtils.isEmpty((Object) getMode())) {
        // Uses the clothes bean's own Gson-based jsonToList, which tags each item
        // ITEM_TYPE_CLOTHES.
        List<ComprehensiveClothesBean> list = new ComprehensiveClothesBean().jsonToList(getMode());
        if (!list.isEmpty()) {
          this.clothesList = list;
        }
      }
    } catch (Exception e) {
      // Only the message is logged; the entity keeps whatever areas were parsed before the failure
      // and the caller sees no error.
      LogUtils.e(ComprehensiveDataEntity.class.getSimpleName() + " --- jsonToEntity()", e.getMessage());
    }
  }

  public void setActArea(String actArea) {
    this.actArea = actArea;
  }

  public void setActivityAdList(List<ComprehensiveAdEntity> activityAdList) {
    this.activityAdList = activityAdList;
  }

  public void setAdvertFour(String advertFour) {
    this.advertFour = advertFour;
  }

  public void setAdvertOne(String advertOne) {
    this.advertOne = advertOne;
  }

  public void setAdvertThird(String advertThird) {
    this.advertThird = advertThird;
  }

  public void setAdvertTwo(String advertTwo) {
    this.advertTwo = advertTwo;
  }

  public void setButtonAdEntity(ComprehensiveAdEntity buttonAdEntity) {
    this.buttonAdEntity = buttonAdEntity;
  }

  public void setClothesList(List<ComprehensiveClothesBean> clothesList) {
    this.clothesList = clothesList;
  }

  public void setDoubleAdEntity(ComprehensiveAdEntity doubleAdEntity) {
    this.doubleAdEntity = doubleAdEntity;
  }

  public void setGobalGoods(String gobalGoods) {
    this.gobalGoods = gobalGoods;
  }

  public void setHeadArea(String headArea) {
    this.headArea = headArea;
  }

  public void setHorizontalAdEntity(ComprehensiveAdEntity horizontalAdEntity) {
    this.horizontalAdEntity = horizontalAdEntity;
  }

  public void setMarketingAdEntity(ComprehensiveAdEntity marketingAdEntity) {
    this.marketingAdEntity = marketingAdEntity;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public void setSuperGoodslist(List<ComprehensiveGobalGoodsEntity> superGoodslist) {
    this.superGoodslist = superGoodslist;
  }

  public void setTv(String tv) {
    this.tv = tv;
  }

  public void setTvLiveEntity(ComprehensiveTvLiveEntity tvLiveEntity) {
    this.tvLiveEntity = tvLiveEntity;
  }

  public void setTvRelativeAdEntity(ComprehensiveAdEntity tvRelativeAdEntity) {
    this.tvRelativeAdEntity = tvRelativeAdEntity;
  }
}
