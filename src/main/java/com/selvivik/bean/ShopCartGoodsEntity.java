/*
 * Models one goods line in the shopping cart, combining server fields bound by @ServiceField keys
 * with local-only state such as change count, group position, sync state and delete tag.
 * jsonToList reads an array stored under a given key in a JSON object and turns each element into
 * an entity. It then expands the nested activities and awards strings into ShopCartActiveEntity
 * and ShopCartGiftEntity lists. Entities built this way are marked synced with a zero change
 * count, while entities created directly keep the unsynced default. The SELECTED/UNSELECTED and
 * SYNCH_STATUS/UN_SYNCH_STATUS constants give the values stored in checkedState and synchState.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShopCartGoodsEntity extends BaseEntity<ShopCartGoodsEntity> {
	// 选中
	public static final int SELECTED = 1;
	// 未选中
	public static final int UNSELECTED = 0;
	// 已经同步
	public static final int SYNCH_STATUS = 1;
	// 未同步
	public static final int UN_SYNCH_STATUS = 0;
	/**
	 * Fixed serialization version for this entity, kept constant so serialized instances stay
	 * compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/** 商品ID */
	@ServiceField(field = "goods_id", type = String.class, desc = "商品ID")
	private String goodsId;
	/** 商品名称 */
	@ServiceField(field = "goods_name", type = String.class, desc = "商品名称")
	private String goodsName;
	/** 已选商品规格ID */
	@ServiceField(field = "product_id", type = String.class, desc = "已选商品规格ID")
	private String productId;
	/** 商品图片路径 */
	@ServiceField(field = "smallImg", type = String.class, desc = "商品图片路径")
	private String picUrl;
	/** 必选活动 */
	@ServiceField(field = "activities", type = String.class, desc = "必选活动")
	private String activities;
	/** 数量 */
	@ServiceField(field = "amt", type = int.class, desc = "数量")
	private int count;
	/** 必选活动折扣比例值 */
	@ServiceField(field = "discount", type = String.class, desc = "必选活动折扣比例值")
	private String discount;
	/** 使用活动之后的单价，只有在参加活动的单品种此价格才会变化 */
	@ServiceField(field = "sale_price", type = int.class, desc = "使用活动之后的单价，只有在参加活动的单品种此价格才会变化")
	private int useActiveUintPrice;
	/** 赠品列表 */
	@ServiceField(field = "awards", type = String.class, desc = "赠品列表")
	private String awards;
	/** 原价 */
	@ServiceField(field = "shop_price", type = int.class, desc = "原价")
	private int shopPrice;
	/** 市场价格 */
	private int marketPrice;
	/** 促销价 */
	@ServiceField(field = "promote_price", type = int.class, desc = "促销价")
	private int promotePrice;
	/** 是否是旅游商品0为普通商品，1是旅游商品 */
	@ServiceField(field = "is_trav_pro", type = int.class, desc = "是否是旅游商品0为普通商品，1是旅游商品")
	private int isTravel;
	/** 尺寸 */
	@ServiceField(field = "style_desc", type = String.class, desc = "尺寸")
	private String size;
	/** 颜色 */
	@ServiceField(field = "color_desc", type = String.class, desc = "颜色")
	private String color;
	/** 是否被选中 0未选中，1选中，本地默认选中状态 */
	@ServiceField(field = "isCheck", type = int.class, desc = "是否被选中 0未选中，1选中，本地默认选中状态")
	private int checkedState = 1;
	/** 是否有库存 0无库存 1有库存,本地默认为有库存 */
	@ServiceField(field = "inStock", type = int.class, desc = "是否有库存 0无库存 1有库存,本地默认为有库存")
	private int inStock = 1;
	/** 产品标识，1通用2手机专属3第三方4旅游商品 */
	@ServiceField(field = "pro_flg", type = int.class, desc = "产品标识，1通用2手机专属3第三方4旅游商品")
	private int proFlag;
	/**
	 * 订单来源来自哪个仓 1网销 2四仓 3贵重 4第三方 5旅游产品
	 */
	@ServiceField(field = "isFrom", type = int.class, desc = "订单来源来自哪个仓 1网销  2四仓 3贵重 4第三方 5旅游产品")
	private int isFrom;
	/** 商品来源，0电视(四仓) 1网站自采(网销) 2型录 3第三方商品 */
	@ServiceField(field = "goods_from", type = int.class, desc = "商品来源,0电视(四仓) 1网站自采(网销)  2型录  3第三方商品")
	private int goodsFrom;
	private int showPrice;// 显示的价格
	/**
	 * Defaults to 1 so an entity whose JSON lacks is_on_sale, or that is built locally, counts as
	 * on sale.
	 */
	@ServiceField(field = "is_on_sale", type = int.class, desc = "0下架 1上架 本地默认已上架")
	private int isOnSale = 1;

	/** 购物车商品来源从哪里购买 */
	private String buyFrom = "";
	// 变化的数量
	private int changeCount;
	// 购物车商品的分组的位置
	private int groupPosition;
	// 商品的同步状态 0是未同步，1 是已同步，本地默认是未同步状态
	private int synchState = UN_SYNCH_STATUS;
	// 是否删除标识
	private boolean isDeleteTag;
	// 必选活动
	private List<ShopCartActiveEntity> mActiveList = new ArrayList<ShopCartActiveEntity>();
	// 赠品List
	private List<ShopCartGiftEntity> mGiftList = new ArrayList<ShopCartGiftEntity>();

	/**
	 * Returns the live list, not a copy, so changes made by the caller alter this entity's
	 * activities directly.
	 */
	public List<ShopCartActiveEntity> getActiveList() {
		return mActiveList;
	}

	public String getActivities() {
		return activities;
	}

	public String getAwards() {
		return awards;
	}

	public String getBuyFrom() {
		return buyFrom;
	}

	/**
	 * Local value that JSON parsing resets to 0, so only edits made after loading show up here.
	 */
	public int getChangeCount() {
		return changeCount;
	}

	public int getCheckedState() {
		return checkedState;
	}

	public String getColor() {
		return color;
	}

	public int getCount() {
		return count;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * Returns the live list; after jsonToList it holds the gifts parsed from awards, otherwise the
	 * initial empty list or whatever setGiftList stored.
	 */
	public List<ShopCartGiftEntity> getGiftList() {
		return mGiftList;
	}

	public int getGoodsFrom() {
		return goodsFrom;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public int getInStock() {
		return inStock;
	}

	public int getIsFrom() {
		return isFrom;
	}

	public int getIsOnSale() {
		return isOnSale;
	}

	public int getIsTravel() {
		return isTravel;
	}

	public int getMarketPrice() {
		return marketPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getProFlag() {
		return proFlag;
	}

	public String getProductId() {
		return productId;
	}

	public int getPromotePrice() {
		return promotePrice;
	}

	public int getShopPrice() {
		return shopPrice;
	}

	public int getShowPrice() {
		return showPrice;
	}

	public String getSize() {
		return size;
	}

	/**
	 * Compare against SYNCH_STATUS or UN_SYNCH_STATUS; new instances start unsynced, and entities
	 * from jsonToList start synced.
	 */
	public int getSynchState() {
		return synchState;
	}

	public int getUseActiveUintPrice() {
		return useActiveUintPrice;
	}

	public boolean isDeleteTag() {
		return isDeleteTag;
	}

	@Override
	public List<ShopCartGoodsEntity> jsonToList(String jsonStr, String dataKey) {
		// The result list is created first so every early return and the failure path give an
		// empty list instead of null.
		List<ShopCartGoodsEntity> mGoodsList = new ArrayList<ShopCartGoodsEntity>();
		// Without both a payload and a key nothing can be looked up, so either being empty returns
		// no goods.
		if (StringUtils.isEmpty(jsonStr) || StringUtils.isEmpty(dataKey)) {
			return mGoodsList;
		}
		try {
			// The input must be a JSON object; a missing key or a non-array value makes
			// getJSONArray throw, which is caught below and yields an empty list.
			JSONArray array = NBSJSONObjectInstrumentation.init(jsonStr).getJSONArray(dataKey);
			// An array that StringUtils.isEmpty treats as empty returns at once with no goods.
			if (StringUtils.isEmpty(array)) {
				return mGoodsList;
			}
			for (int i = 0; i < array.length(); i++) {
				ShopCartGoodsEntity mShopCartGoodsEntity = new ShopCartGoodsEntity();
				// Each element's JSON text fills a fresh entity through the inherited
				// jsonToEntity.
				mShopCartGoodsEntity.jsonToEntity(array.getString(i));
				// Server data is the baseline, so the pending change count is reset to 0 and the
				// item is marked as already synced.
				mShopCartGoodsEntity.setChangeCount(0);// 数量改变量设置为0
				mShopCartGoodsEntity.setSynchState(SYNCH_STATUS);// 已经同步
				// The activities field arrives as a nested JSON string; it is parsed into the
				// active list only when non-empty, otherwise the default empty list stays.
				if (!StringUtils.isEmpty(mShopCartGoodsEntity.getActivities())) {
					mShopCartGoodsEntity
							.setActiveList(new ShopCartActiveEntity()
									.jsonToList(mShopCartGoodsEntity
											.getActivities()));
				}
				// Awards are parsed the same way through ShopCartGiftEntity.jsonToList, which
				// itself returns an empty list on bad input.
				if (!StringUtils.isEmpty(mShopCartGoodsEntity.getAwards())) {
					mShopCartGoodsEntity
							.setGiftList(new ShopCartGiftEntity()
									.jsonToList(mShopCartGoodsEntity.getAwards()));
				}
				mGoodsList.add(mShopCartGoodsEntity);
			}
		} catch (JSONException e) {
		}
		// If a JSONException occurs partway through the loop it is swallowed without logging, and
		// the goods added before it are still returned.
		return mGoodsList;

	}

	/**
	 * Replaces the list reference; passing null makes getActiveList return null.
	 */
	public void setActiveList(List<ShopCartActiveEntity> mActiveList) {
		this.mActiveList = mActiveList;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	public void setAwards(String awards) {
		this.awards = awards;
	}

	public void setBuyFrom(String buyFrom) {
		this.buyFrom = buyFrom;
	}

	public void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

	public void setCheckedState(int checkedState) {
		this.checkedState = checkedState;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDeleteTag(boolean isDeleteTag) {
		this.isDeleteTag = isDeleteTag;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Replaces the list reference; passing null makes getGiftList return null.
	 */
	public void setGiftList(List<ShopCartGiftEntity> mGiftList) {
		this.mGiftList = mGiftList;
	}

	public void setGoodsFrom(int goodsFrom) {
		this.goodsFrom = goodsFrom;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public void setInStock(int inStock) {
		this.inStock = inStock;
	}

	public void setIsFrom(int isFrom) {
		this.isFrom = isFrom;
	}

	public void setIsOnSale(int isOnSale) {
		this.isOnSale = isOnSale;
	}

	public void setIsTravel(int isTravel) {
		this.isTravel = isTravel;
	}

	public void setMarketPrice(int marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setProFlag(int proFlag) {
		this.proFlag = proFlag;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPromotePrice(int promotePrice) {
		this.promotePrice = promotePrice;
	}

	public void setShopPrice(int shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setShowPrice(int showPrice) {
		this.showPrice = showPrice;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSynchState(int synchState) {
		this.synchState = synchState;
	}

	public void setUseActiveUintPrice(int useActiveUintPrice) {
		this.useActiveUintPrice = useActiveUintPrice;
	}
}
