/*
 * Models one goods line of the shopping cart. Fields tagged with ServiceField name the server JSON
 * key they correspond to, while untagged fields such as sync state, change count, group layout and
 * display flags exist only on the client. jsonToList is the entry point for a server reply: it
 * reads the array under a given key and builds one entity per element with the inherited
 * jsonToEntity. It then marks each entity as synchronized with a zero change count and expands the
 * raw activities and awards strings into typed lists. Several fields start from non-zero defaults,
 * such as checkedState, inStock and isOnSale at 1 and the activity and limit fields at -1, and
 * those defaults stand until something overwrites them.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * jsonToList builds its JSONObject through NBSJSONObjectInstrumentation.init, not the plain
 * constructor, which goes with this agent annotation.
 */
@NBSInstrumented
public class ShopCartGoodsEntity extends BaseEntity<ShopCartGoodsEntity> {

	private static final long serialVersionUID = 1L;

	/**
	 * Values for synchState. jsonToList sets SYNCH_STATUS on every bean it parses, while a bean
	 * made with the constructor starts at UN_SYNCH_STATUS.
	 */
	public static final int SYNCH_STATUS = 1;
	public static final int UN_SYNCH_STATUS = 0;

	/**
	 * Values for checkedState, which starts at 1, so a new bean counts as SELECTED until it is set
	 * otherwise.
	 */
	public static final int SELECTED = 1;
	public static final int UNSELECTED = 0;

	// 判断大活动
	private boolean IsBigAct;

	/**
	 * IsBigAct has no ServiceField tag and is never set inside this class, so it stays false
	 * unless a caller uses setBigAct.
	 */
	public boolean isBigAct() {
		return IsBigAct;
	}

	public void setBigAct(boolean isBigAct) {
		IsBigAct = isBigAct;
	}

	// 媒体大类型
	@ServiceField(field = "final_media_large", type = String.class, desc = "v5.0.0 媒体大类型")
	private String finalMediaLarge;

	public String getFinalMediaLarge() {
		return finalMediaLarge;
	}

	public void setFinalMediaLarge(String finalMediaLarge) {
		this.finalMediaLarge = finalMediaLarge;
	}

	// 某一组套装中的第几个商品
	private int goodsIndex;

	/**
	 * goodsIndex and groupSize are untagged client fields, both 0 until set; this class never
	 * checks goodsIndex against groupSize.
	 */
	public int getGoodsIndex() {
		return goodsIndex;
	}

	public void setGoodsIndex(int goodsIndex) {
		this.goodsIndex = goodsIndex;

	}

	// 套装商品总数
	private int groupSize;

	public int getGroupSize() {
		return groupSize;
	}

	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	// 加入购物车时的价格描述
	private String addCartPrice;

	public String getAddCartPrice() {
		return addCartPrice;
	}

	public void setAddCartPrice(String addCartPrice) {
		this.addCartPrice = addCartPrice;
	}

	// 比加入时降价描述
	@ServiceField(field = "lessAddDesc", type = String.class, desc = "v3.6.1 比加入时降价描述")
	private String lessAddDesc;

	public String getLessAddDesc() {
		return lessAddDesc;
	}

	public void setLessAddDesc(String lessAddDesc) {
		this.lessAddDesc = lessAddDesc;
	}

	// 特价标签
	@ServiceField(field = "isBargain", type = String.class, desc = "特价标签")
	private String isBargain;

	public String getIsBargain() {
		return isBargain;
	}

	public void setIsBargain(String isBargain) {
		this.isBargain = isBargain;
	}

	// 商品类型 0TV(电视)
	@ServiceField(field = "goodsType", type = String.class, desc = "商品类型 0TV(电视) ")
	private String goodsType;

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	/** 是否是旅游商品，0为普通商品，1是旅游商品 */
	@ServiceField(field = "is_trav_pro", type = int.class, desc = "是否是旅游商品0为普通商品，1是旅游商品")
	private int isTravel;

	/**
	 * Filled from the is_trav_pro key; by its field comment 0 is an ordinary item and 1 a travel
	 * item, and 0 is also the Java default.
	 */
	public int getIsTravel() {
		return isTravel;
	}

	public void setIsTravel(int isTravel) {
		this.isTravel = isTravel;
	}

	/**
	 * 单品全部优惠金额,用户计算tv商品在线支付98 折扣使用
	 */
	@ServiceField(field = "dsnAmt", type = String.class, desc = "单品全部优惠金额,用户计算tv商品在线支付98 折扣使用")
	private String dsnAmt;

	/** jsonToEntity 以此 setter 填写 dsnAmt; 缺少它时解析停在这里, 其后的字段 (商品ID、数量、价格...) 都不会被填写 */
	public void setDsnAmt(String dsnAmt) {
		this.dsnAmt = dsnAmt;
	}

	/** 删除标记 */
	private boolean isDeleteTag;
	/** 是否显示分割线 */
	private boolean isShowLines = true;

	/**
	 * isShowLines is the one boolean field here that starts true, so a divider shows unless
	 * setShowLines(false) is called.
	 */
	public boolean isShowLines() {
		return isShowLines;
	}

	public void setShowLines(boolean isShowLines) {
		this.isShowLines = isShowLines;
	}

	/** 是否被选中 0未选中，1选中，本地默认选中状态 */
	@ServiceField(field = "isCheck", type = int.class, desc = "是否被选中 0未选中，1选中，本地默认选中状态")
	private int checkedState = 1;

	/** 是否有库存 0无库存 1有库存,本地默认为有库存 */
	@ServiceField(field = "inStock", type = int.class, desc = "是否有库存 0无库存 1有库存,本地默认为有库存")
	private int inStock = 1;

	/** 0下架 1上架 本地默认已上架*/
	@ServiceField(field = "is_on_sale", type = int.class, desc = "0下架 1上架 本地默认已上架")
	private int isOnSale = 1;

	/** 0普通商品 1海外购商品*/
	@ServiceField(field = "is_han", type = int.class, desc = "0普通商品 1海外购商品")
	private int isOverseas = 0;

	/** 实时库存数量*/
	@ServiceField(field = "numStock", type = int.class, desc = "实时库存数量")
	private int numStock = 0;
	/** 商品change修改时间 */
	private String lastChangeTime;
	/** 活动类型 */
	private int act_style = -1;
	/** 活动id */
	private int act_id = -1;
	/** 会员总限购量 */
	private int total_num = -1;
	/** 单用户限购量 */
	private int user_num = -1;
	/** 剩余会员总限购量 */
	private int total_num_last;
	/** 剩余单用户限购量 */
	private int user_num_last;

	/** 搭配购赠品 */
	private LinkedHashMap<String, ShopCartActiveEntity> giftMap = new LinkedHashMap<String, ShopCartActiveEntity>();

	/**
	 * @return the giftMap
	 */
	public LinkedHashMap<String, ShopCartActiveEntity> getGiftMap() {
		// Returns the live map, not a copy, so entries a caller adds or removes change this bean;
		// it starts empty and is null only after setGiftMap(null).
		return giftMap;
	}

	/**
	 * @param giftMap the giftMap to set
	 */
	public void setGiftMap(LinkedHashMap<String, ShopCartActiveEntity> giftMap) {
		this.giftMap = giftMap;
	}

	/**
	 * The remaining-limit counters default to 0, unlike total_num and user_num, which default to
	 * -1, so a 0 read back here may mean none left or never set.
	 */
	public int getTotal_num_last() {
		return total_num_last;
	}

	public void setTotal_num_last(int total_num_last) {
		this.total_num_last = total_num_last;
	}

	public int getUser_num_last() {
		return user_num_last;
	}

	public void setUser_num_last(int user_num_last) {
		this.user_num_last = user_num_last;
	}

	/**
	 * Starts at -1 and keeps it until set, so callers can tell an unset per-user limit from a
	 * limit of 0.
	 */
	public int getUser_num() {
		return user_num;
	}

	public void setUser_num(int user_num) {
		this.user_num = user_num;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	/**
	 * act_style and act_id both start at -1, so -1 is what a bean reads when no activity was ever
	 * assigned to it.
	 */
	public int getAct_style() {
		return act_style;
	}

	public void setAct_style(int act_style) {
		this.act_style = act_style;
	}

	public int getAct_id() {
		return act_id;
	}

	public void setAct_id(int act_id) {
		this.act_id = act_id;
	}

	public String getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(String lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	/**
	 * numStock starts at 0 while inStock starts at 1, so an untouched bean reports in stock with a
	 * stock count of 0; the two are stored independently.
	 */
	public int getNumStock() {
		return numStock;
	}

	public void setNumStock(int numStock) {
		this.numStock = numStock;
	}

	/**
	 * 商品change与服务端同步状态，'1'已同步服务端，'0'未同步服务端
	 */
	private int synchState = UN_SYNCH_STATUS;

	/**
	 * Starts at 1, so a bean reads as on sale until the server value or a caller says otherwise.
	 */
	public int getIsOnSale() {
		return isOnSale;
	}

	public void setIsOnSale(int isOnSale) {
		this.isOnSale = isOnSale;
	}

	public int getIsOverseas() {
		return isOverseas;
	}

	public void setIsOverseas(int isOverseas) {
		this.isOverseas = isOverseas;
	}

	public boolean isDeleteTag() {
		return isDeleteTag;
	}

	public void setDeleteTag(boolean isDeleteTag) {
		this.isDeleteTag = isDeleteTag;
	}

	/**
	 * fewNum and awards stay raw strings. jsonToList turns a non-empty awards value into
	 * mGiftList, and fewNum is not parsed any further in this class.
	 */
	@ServiceField(field = "fewNum", type = String.class, desc = "套组数量")
	private String fewNum;
	@ServiceField(field = "awards", type = String.class, desc = "赠品列表")
	private String awards;

	public String getFewNum() {
		return fewNum;
	}

	public void setFewNum(String fewNum) {
		this.fewNum = fewNum;
	}

	/**
	 * Starts as an empty list and is replaced by jsonToList only when awards is non-empty, so it
	 * stays empty, not null, for items without awards.
	 */
	private List<ShopCartGiftEntity> mGiftList = new ArrayList<ShopCartGiftEntity>();

	public List<ShopCartGiftEntity> getGiftList() {
		return mGiftList;
	}

	public void setGiftList(List<ShopCartGiftEntity> mGiftList) {
		this.mGiftList = mGiftList;
	}

	public String getAwards() {
		return awards;
	}

	public void setAwards(String awards) {
		this.awards = awards;
	}

	/**
	 * Filled from goods_from and 0 when never set, which by the description is also a real source
	 * value.
	 */
	@ServiceField(field = "goods_from", type = int.class, desc = "商品来源,0电视(四仓) 1网站自采(网销)  2型录  3第三方商品")
	private int goodsFrom;

	public int getGoodsFrom() {
		return goodsFrom;
	}

	public void setGoodsFrom(int goodsFrom) {
		this.goodsFrom = goodsFrom;
	}

	/**
	 * 此条字段同活动信息里的折扣，在所有参与具体活动中都会有折扣的比例值
	 */
	@ServiceField(field = "discount", type = String.class, desc = "必选活动折扣比例值")
	private String discount;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/** 显示价格 */
	private int showPrice;

	/**
	 * showPrice, marketPrice and groupPosition carry no ServiceField tag and change only through
	 * their setters.
	 */
	public int getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(int showPrice) {
		this.showPrice = showPrice;
	}

	/** 购物车分组 */
	private int groupPosition;

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	/** 活动集合，由 activities 字段解析而来 */
	private List<ShopCartActiveEntity> mActiveList = new ArrayList<ShopCartActiveEntity>();

	/**
	 * Returns the list itself, holding what jsonToList parsed from the activities string, or the
	 * empty default when that string was empty.
	 */
	public List<ShopCartActiveEntity> getActiveList() {
		return mActiveList;
	}

	public void setActiveList(List<ShopCartActiveEntity> mActiveList) {
		this.mActiveList = mActiveList;
	}

	/** 市场价格 */
	private int marketPrice;
	/**
	 * picUrl comes from the smallImg key and proFlag from pro_flg; the field names differ from the
	 * keys, so trace server data by key.
	 */
	@ServiceField(field = "smallImg", type = String.class, desc = "商品图片路径")
	private String picUrl;
	/**
	 * 产品标识
	 */
	@ServiceField(field = "pro_flg", type = int.class, desc = "产品标识，1通用2手机专属3第三方4旅游商品")
	private int proFlag;

	public int getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(int marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getProFlag() {
		return proFlag;
	}

	public void setProFlag(int proFlag) {
		this.proFlag = proFlag;
	}

	/**
	 * productId is the chosen spec (product_id) and goodsId the goods itself (goods_id); count
	 * maps to amt, and the prices are ints from shop_price, promote_price and sale_price.
	 */
	@ServiceField(field = "product_id", type = String.class, desc = "已选商品规格ID")
	private String productId;
	@ServiceField(field = "goods_id", type = String.class, desc = "商品ID")
	private String goodsId;
	@ServiceField(field = "goods_name", type = String.class, desc = "商品名称")
	private String goodsName;
	@ServiceField(field = "amt", type = int.class, desc = "数量")
	private int count;
	@ServiceField(field = "extension_code", type = String.class, desc = "第三方供应商编号")
	private String extensionCode;
	@ServiceField(field = "shop_price", type = int.class, desc = "原价")
	private int shopPrice;
	@ServiceField(field = "promote_price", type = int.class, desc = "促销价")
	private int promotePrice;

	/**
	 * 如果商品属于活动，则原有高亮价格显示形式用户改变，但是单品的价格会变化
	 */
	@ServiceField(field = "sale_price", type = int.class, desc = "使用活动之后的单价，只有在参加活动的单品种此价格才会变化")
	private int useActiveUintPrice;

	/**
	 * Maps to sale_price, the unit price after activities; per its description it differs from the
	 * plain price only for items taking part in an activity.
	 */
	public int getUseActiveUintPrice() {
		return useActiveUintPrice;
	}

	public void setUseActiveUintPrice(int useActiveUintPrice) {
		this.useActiveUintPrice = useActiveUintPrice;
	}

	public int getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(int shopPrice) {
		this.shopPrice = shopPrice;
	}

	/**
	 * Filled from isFrom, a warehouse code that is separate from goodsFrom even though both
	 * describe where the item comes from.
	 */
	@ServiceField(field = "isFrom", type = int.class, desc = "订单来源来自哪个仓 1网销  2四仓 3贵重 4第三方 5旅游产品")
	private int isFrom;

	public int getPromotePrice() {
		return promotePrice;
	}

	public void setPromotePrice(int promotePrice) {
		this.promotePrice = promotePrice;
	}

	@ServiceField(field = "color_desc", type = String.class, desc = "颜色")
	private String color;
	/**
	 * size holds style_desc, and sizeClassifyDesc decides whether it is labelled as a size or a
	 * specification, with null meaning specification per its comment.
	 */
	@ServiceField(field = "style_desc", type = String.class, desc = "尺寸")
	private String size;

	/** 用于区分尺寸和规格，此字段为null时显示规格 */
	@ServiceField(field = "style_classify_desc", type = String.class, desc = "用于区分尺寸和规格，此字段为null时显示规格")
	private String sizeClassifyDesc;

	/** 本地保存的购买来自哪里，不用赋值 */
	private String buyFrom = "";

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getCheckedState() {
		return checkedState;
	}

	public void setCheckedState(int checkedState) {
		this.checkedState = checkedState;
	}

	public int getSynchState() {
		return synchState;
	}

	public void setSynchState(int synchState) {
		this.synchState = synchState;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSizeClassifyDesc() {
		return sizeClassifyDesc;
	}

	public void setSizeClassifyDesc(String sizeClassifyDesc) {
		this.sizeClassifyDesc = sizeClassifyDesc;
	}

	public int getInStock() {
		return inStock;
	}

	public void setInStock(int inStock) {
		this.inStock = inStock;
	}

	public int getIsFrom() {
		return isFrom;
	}

	public void setIsFrom(int isFrom) {
		this.isFrom = isFrom;
	}

	public String getExtensionCode() {
		return extensionCode;
	}

	public void setExtensionCode(String extensionCode) {
		this.extensionCode = extensionCode;
	}

	/**
	 * 必选活动
	 */
	@ServiceField(field = "activities", type = String.class, desc = "必选活动")
	private String activities;

	/**
	 * Raw activities string as received; jsonToList parses it into mActiveList only when it is
	 * non-empty.
	 */
	public String getActivities() {
		return activities;
	}

	public void setActivities(String activities) {
		this.activities = activities;
	}

	/**
	 * buyFrom starts as an empty string, not null, and no ServiceField tag feeds it.
	 */
	public String getBuyFrom() {
		return buyFrom;
	}

	public void setBuyFrom(String buyFrom) {
		this.buyFrom = buyFrom;
	}

	/** 活动信息 */
	private String pro_actmsg;

	public String getPro_actmsg() {
		return pro_actmsg;
	}

	public void setPro_actmsg(String pro_actmsg) {
		this.pro_actmsg = pro_actmsg;
	}

	/**
	 * jsonToList creates each element with this no-argument constructor, so every field default
	 * above is in place before jsonToEntity runs.
	 */
	public ShopCartGoodsEntity() {

	}

	/**
	 * Parses json as an object, reads the array under optionName and returns one bean per element
	 * in array order. Null or empty json or optionName returns an empty list at once. Example:
	 * json {"list":[{...},{...}]} with optionName "list" yields two beans, each with changeCount 0
	 * and synchState SYNCH_STATUS.
	 */
	@Override
	public List<ShopCartGoodsEntity> jsonToList(String json, String optionName) {

		ArrayList<ShopCartGoodsEntity> entitylist = new ArrayList<ShopCartGoodsEntity>();

		if (TextUtils.isEmpty(json) || TextUtils.isEmpty(optionName)) {
			return entitylist;
		}

		try {

			// Both json that is not a JSON object and an absent or non-array optionName throw
			// JSONException, which the catch below turns into an empty result.
			JSONArray result = NBSJSONObjectInstrumentation.init(json).getJSONArray(optionName);
			if (result == null) {
				return entitylist;
			}

			for (int i = 0; i < result.length(); i++) {

				ShopCartGoodsEntity bean = new ShopCartGoodsEntity();
				// Each element is turned back into text with getString and parsed by jsonToEntity
				// into a fresh bean.
				bean.jsonToEntity(result.getString(i));
				// These two calls come after jsonToEntity, so they decide the final values
				// whatever the parse did: fresh server data counts as synchronized with no pending
				// change.
				bean.setChangeCount(0);
				bean.setSynchState(SYNCH_STATUS);
				// 解析活动列表
				if (!TextUtils.isEmpty(bean.getActivities())) {
					// The nested lists can only be built after jsonToEntity has filled the raw
					// activities and awards strings; when a string is null or empty, the bean
					// keeps its empty default list.
					bean.setActiveList(new ShopCartActiveEntity().jsonToList(bean.getActivities()));
				}

				// 解析赠品列表
				if (!TextUtils.isEmpty(bean.getAwards())) {
					bean.setGiftList(new ShopCartGiftEntity().jsonToList(bean.getAwards()));
				}

				entitylist.add(bean);
			}

		} catch (JSONException e) {

		}

		// After a JSONException partway through the loop, the beans already added are still
		// returned, so the result may be shorter than the array.
		return entitylist;
	}

	/**
	 * changeCount is 0 for every bean from jsonToList; it is untagged, so only setChangeCount
	 * changes it.
	 */
	private int changeCount;
	/** 商品分条显示套组个数 */
	private int groupId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getChangeCount() {
		return changeCount;
	}

	public void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

}
