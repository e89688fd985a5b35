/*
 * Holds one shopping-cart item as read from the order service, along with state the app keeps for
 * it locally. Each ServiceField annotation pairs a field with a service key, a type and a
 * description. Fields without the annotation, such as showPrice, marketPrice, changeCount, the
 * activity-page counters and the delete tag, are only reached through their setters. jsonToList
 * turns a JSON array held under a given key into entities. It marks each entity as already
 * synchronized and unpacks its raw activities and awards strings into the nested active and gift
 * lists. Several int flags start at 1 (checked, in stock, on sale) so a fresh local item is
 * selectable by default.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * @说明 单个商品实体
 * 
 */
public class ShopCartGoodsEntity extends BaseEntity<ShopCartGoodsEntity>
{

	private static final long serialVersionUID = 1L;

	/**
	 * 商品来源,0电视(四仓) 1网站自采(网销) 2型录
	 * 3第三方商品
	 */
	@ServiceField(field = "goods_from", type = int.class, desc = "商品来源,0电视(四仓) 1网站自采(网销)  2型录  3第三方商品")
	private int goodsFrom;

	/** 商品ID */
	@ServiceField(field = "goods_id", type = String.class, desc = "商品ID")
	private String goodsId;

	/** 已选商品规格ID */
	@ServiceField(field = "product_id", type = String.class, desc = "已选商品规格ID")
	private String productId;

	/** 第三方供应商编号 */
	@ServiceField(field = "extension_code", type = String.class, desc = "第三方供应商编号")
	private String extensionCode;

	/** 商品图片路径 */
	@ServiceField(field = "smallImg", type = String.class, desc = "商品图片路径")
	private String picUrl;

	/** 是否是旅游商品0为普通商品，1是旅游商品 */
	@ServiceField(field = "is_trav_pro", type = int.class, desc = "是否是旅游商品0为普通商品，1是旅游商品")
	private int isTravel;

	/***
	 * 产品标识，1通用2手机专属3第三方4旅游商品
	 */
	@ServiceField(field = "pro_flg", type = int.class, desc = "产品标识，1通用2手机专属3第三方4旅游商品")
	private int proFlag;

	/**
	 * 商品数量
	 */
	@ServiceField(field = "amt", type = int.class, desc = "数量")
	private int count;

    /**
     * 商品名称
     */
    @ServiceField(field = "goods_name", type = String.class, desc = "商品名称")
    private String goodsName;

    /**
     * 尺寸
     */
    @ServiceField(field = "style_desc", type = String.class, desc = "尺寸")
    private String size;
    /**
     * 用于区分尺寸和规格，此字段为null时显示规格
     */
    @ServiceField(field = "style_classify_desc", type = String.class, desc = "用于区分尺寸和规格，此字段为null时显示规格")
    private String sizeClassifyDesc;

    /**
     * 颜色
     */
    @ServiceField(field = "color_desc", type = String.class, desc = "颜色")
    private String color;

	/** 必选活动赠品列表 */
	@ServiceField(field = "awards", type = String.class, desc = "赠品列表")
	private String awards;

	/** 套组数量 */
	@ServiceField(field = "fewNum", type = String.class, desc = "套组数量")
	private String fewNum;

	/** 必选活动 */
	@ServiceField(field = "activities", type = String.class, desc = "必选活动")
	private String activities;

	/** 当前是否被选中 0未选中，1选中，本地默认选中状态 */
	@ServiceField(field = "isCheck", type = int.class, desc = "是否被选中 0未选中，1选中，本地默认选中状态")
	private int checkedState = 1;

	/** 是否有库存 0无库存 1有库存,本地默认为有库存 */
	@ServiceField(field = "inStock", type = int.class, desc = "是否有库存 0无库存 1有库存,本地默认为有库存")
	private int inStock = 1;

	// 0 下架 1 上架 本地默认已上架
	@ServiceField(field = "is_on_sale", type = int.class, desc = "0下架 1上架 本地默认已上架")
	private int isOnSale = 1;

	/** 是否是海外购商品 0普通商品 1海外购商品 */
	@ServiceField(field = "is_han", type = int.class, desc = "0普通商品 1海外购商品")
	private int isOverseas = 0;

    /**
     * 实时库存数量
     */
    @ServiceField(field = "numStock", type = int.class, desc = "实时库存数量")
    private int numStock = 0;


    /**
     * 原价
     */
    @ServiceField(field = "shop_price", type = int.class, desc = "原价")
    private int shopPrice;

    /** 使用活动之后的单价，只有在参加活动的单品种此价格才会变化 */
    @ServiceField(field = "sale_price", type = int.class, desc = "使用活动之后的单价，只有在参加活动的单品种此价格才会变化")
    private int useActiveUintPrice;

    /**
     * 商品来源，用户选择哪个仓的货
     */
    @ServiceField(field = "isFrom", type = int.class, desc = "订单来源来自哪个仓 1网销  2四仓 3贵重 4第三方 5旅游产品")
    private int isFrom ;

    /**
     * 优惠价
     */
    @ServiceField(field = "promote_price", type = int.class, desc = "促销价")
    private int promotePrice;

    /**  必选活动标签 */
    private String pro_actmsg;
    /** 折扣 */
    @ServiceField(field = "discount", type = String.class, desc = "必选活动折扣比例值")
    private String discount;
    /** 折扣前金额 */
    private int marketPrice;

    /** 展示价格 */
    private int showPrice;

    // ====================接口未返回========================

    /**
     * 修改数量成功之后做的临时保存
     */
    private int changeCount;

    /**
     * 最后一次更改选择商品数量的时间
     */
    private String lastChangeTime;

    /**
     * ==============================本地处理数据
     * start=================================================
     */
    /** 活动列表 */
    private List<ShopCartActiveEntity> mActiveList = new ArrayList<ShopCartActiveEntity>();
    /** 赠品 */
    private List<ShopCartGiftEntity> mGiftList = new ArrayList<ShopCartGiftEntity>();

	/** 标记商品来源购物车页面，详情通过id， */
	private String buyFrom = "";

	/** 当前是否是已更改到服务器，0未更改，1已更改 */
	private int synchState = UN_SYNCH_STATUS;

    /** 活动页使用数据 */
    private int act_style = -1;

    /**
     * Starts at -1 like act_style, so an id that was never set reads as -1 rather than the int
     * default of 0.
     */
    private int act_id = -1;

    /**
     * Also starts at -1, which separates "not provided" from a real total of 0.
     */
    private int total_num = -1;

    private int user_num = -1;

    /**
     * Unlike total_num and user_num, the two "_last" counters have no initializer and start at 0.
     */
    private int total_num_last;

    private int user_num_last;

    /**
     * 删除标示位
     */
    private boolean isDeleteTag;

	/** 已选中标记 */
	public static final int SELECTED = 1;

	/** 未选中标记 */
	public static final int UNSELECTED = 0;

	/** 已同步标记 */
	public static final int SYNCH_STATUS = 1;

	/** 未同步标记 */
	public static final int UN_SYNCH_STATUS = 0;

	/**
	 * ===============================================
	 * end===========================================
	 */

    public int getShowPrice() {
        return showPrice;
    }

    /**
     * showPrice has no ServiceField mapping, unlike shopPrice and promotePrice, so it holds
     * whatever a caller stores here.
     */
    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    /**
     * Builds the list in four steps: it parses json, takes the array under field, and fills one
     * entity per array element. It then unpacks each entity's nested activities and gift lists.
     */
    @Override
	public List<ShopCartGoodsEntity> jsonToList(String json, String field)
	{
		// Created up front so every path returns a non-null list; empty input or an early parse
		// failure yields this empty list.
		List<ShopCartGoodsEntity> entitys = new ArrayList<ShopCartGoodsEntity>();
		// Both the JSON text and the key must be non-empty; otherwise parsing is skipped entirely.
		if (!StringUtil.isEmpty(json) && !StringUtil.isEmpty(field))
		{
			JSONArray jsonArray = null;
			try
			{
				// Parses the text into a JSONObject through the monitoring agent's instrumentation
				// wrapper instead of calling the constructor directly.
				JSONObject o = NBSJSONObjectInstrumentation.init(json);
				// getJSONArray throws JSONException when the key is missing or its value is not an
				// array, so that case ends in the empty list.
				jsonArray = o.getJSONArray(field);
				if (!StringUtil.isEmpty(jsonArray))
				{
					for (int i = 0; i < jsonArray.length(); i++)
					{
						ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
						// Each array element is read as text and handed to the inherited
						// jsonToEntity, which fills the annotated fields of this new instance.
						entity.jsonToEntity(jsonArray.getString(i));
						// Resets the temporary saved quantity so no earlier edit carries over into
						// freshly loaded data.
						entity.setChangeCount(0);// 临时保存修改商品的数量
						// Items just read from the service count as synchronized; items built any
						// other way keep the UN_SYNCH_STATUS default.
						entity.setSynchState(SYNCH_STATUS);
						// activities and awards arrive as raw JSON strings. They are parsed into
						// typed lists only when non-empty, and otherwise the initial empty lists
						// stay in place.
						if (!StringUtil.isEmpty(entity.getActivities()))
						{
							entity.setActiveList(new ShopCartActiveEntity().jsonToList(entity.getActivities()));
						}
						if (!StringUtil.isEmpty(entity.getAwards()))
						{
							entity.setGiftList(new ShopCartGiftEntity().jsonToList(entity.getAwards()));
						}
						entitys.add(entity);
					}
				}
			} catch (JSONException e)
			{
			}
		}
		// A JSONException inside the loop is swallowed, so the entities built before the failing
		// element are still returned. For example, a failure at element 3 of 5 returns the first
		// 3.
		return entitys;
	}

	public int getGoodsFrom()
	{
		return goodsFrom;
	}

	public void setGoodsFrom(int goodsFrom)
	{
		this.goodsFrom = goodsFrom;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public String getGoodsId()
	{
		return goodsId;
	}

	public void setGoodsId(String goodsId)
	{
		this.goodsId = goodsId;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public String getDiscount()
	{
		return discount;
	}

	public void setDiscount(String discount)
	{
		this.discount = discount;
	}

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public String getGoodsName()
	{
		return goodsName;
	}

	public void setGoodsName(String goodsName)
	{
		this.goodsName = goodsName;
	}

	public String getAwards()
	{
		return awards;
	}

	public void setAwards(String awards)
	{
		this.awards = awards;
	}

	public String getFewNum()
	{
		return fewNum;
	}

	public void setFewNum(String fewNum)
	{
		this.fewNum = fewNum;
	}

	public int getProFlag()
	{
		return proFlag;
	}

	public void setProFlag(int proFlag)
	{
		this.proFlag = proFlag;
	}

	/**
	 * @return the marketPrice
	 */
	public int getMarketPrice()
	{
		return marketPrice;
	}

	/**
	 * @param marketPrice
	 *            the marketPrice to set
	 */
	public void setMarketPrice(int marketPrice)
	{
		this.marketPrice = marketPrice;
	}

	/**
	 * @return the shopPrice
	 */
	public int getShopPrice()
	{
		return shopPrice;
	}

	/**
	 * @param shopPrice
	 *            the shopPrice to set
	 */
	public void setShopPrice(int shopPrice)
	{
		this.shopPrice = shopPrice;
	}

	/**
	 * @return the promotePrice
	 */
	public int getPromotePrice()
	{
		return promotePrice;
	}

	/**
	 * @param promotePrice
	 *            the promotePrice to set
	 */
	public void setPromotePrice(int promotePrice)
	{
		this.promotePrice = promotePrice;
	}

	/**
	 * Backed by the service key sale_price; per its field doc this unit price only differs for
	 * items taking part in an activity.
	 */
	public int getUseActiveUintPrice() {
		return useActiveUintPrice;
	}

	public void setUseActiveUintPrice(int useActiveUintPrice) {
		this.useActiveUintPrice = useActiveUintPrice;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this entity.
	 */
	public List<ShopCartActiveEntity> getActiveList()
	{
		return mActiveList;
	}

	/**
	 * @param activeList
	 *            要设置的 mActiveList
	 */
	public void setActiveList(List<ShopCartActiveEntity> activeList)
	{
		// Stores the reference as given; passing null replaces the default empty list with null.
		mActiveList = activeList;
	}

	public List<ShopCartGiftEntity> getGiftList()
	{
		return mGiftList;
	}

	/**
	 * @param mGiftList
	 *            要设置的 mGiftList
	 */
	public void setGiftList(List<ShopCartGiftEntity> mGiftList)
	{
		// Same as setActiveList: the reference is kept, and null is accepted.
		this.mGiftList = mGiftList;
	}

	public String getBuyFrom()
	{
		return buyFrom;
	}

	public void setBuyFrom(String buyFrom)
	{
		this.buyFrom = buyFrom;
	}

	public String getActivities()
	{
		return activities;
	}

	public void setActivities(String activities)
	{
		this.activities = activities;
	}

	public String getExtensionCode()
	{
		return extensionCode;
	}

	public void setExtensionCode(String extensionCode)
	{
		this.extensionCode = extensionCode;
	}

	public int getIsTravel()
	{
		return isTravel;
	}

	public void setIsTravel(int isTravel)
	{
		this.isTravel = isTravel;
	}

	/**
	 * Compared against SELECTED (1) and UNSELECTED (0); the default is 1, so a new item starts
	 * checked.
	 */
	public int getCheckedState()
	{
		return checkedState;
	}

	public void setCheckedState(int checkedState)
	{
		this.checkedState = checkedState;
	}

	/**
	 * jsonToList sets this to 0 for every loaded item.
	 */
	public int getChangeCount()
	{
		return changeCount;
	}

	public void setChangeCount(int changeCount)
	{
		this.changeCount = changeCount;
	}

	/**
	 * @return the synchState
	 */
	public int getSynchState()
	{
		// Holds SYNCH_STATUS (1) or UN_SYNCH_STATUS (0); jsonToList sets 1, and other instances
		// start at 0.
		return synchState;
	}

	/**
	 * @param synchState
	 *            the synchState to set
	 */
	public void setSynchState(int synchState)
	{
		this.synchState = synchState;
	}

	/**
	 * groupPosition is declared below its accessors, has no ServiceField mapping and defaults to
	 * 0.
	 */
	public int getGroupPosition()
	{
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition)
	{
		this.groupPosition = groupPosition;
	}

	/**
	 * Declared here rather than with the other local fields; its placement has no effect on
	 * behaviour.
	 */
	private int groupPosition;

    /**
     * @return the isOnSale
     */
    public int getIsOnSale()
    {
        return isOnSale;
    }

    /**
     * @param isOnSale
     *            the isOnSale to set
     */
    public void setIsOnSale(int isOnSale)
    {
        this.isOnSale = isOnSale;
    }

	/**
	 * @return the inStock
	 */
	public int getInStock()
	{
		return inStock;
	}

	/**
	 * @param inStock
	 *            the inStock to set
	 */
	public void setInStock(int inStock)
	{
		this.inStock = inStock;
	}

	/**
	 * @return the isOverseas
	 */
	public int getIsOverseas()
	{
		return isOverseas;
	}

    /**
     * @param isOverseas
     *            the isOverseas to set
     */
    public void setIsOverseas(int isOverseas)
    {
        this.isOverseas = isOverseas;
    }

    /**
     * @return the isFrom
     */
    public int getIsFrom()
    {
        return isFrom;
    }

    /**
     * @param isFrom
     *            the isFrom to set
     */
    public void setIsFrom(int isFrom)
    {
        this.isFrom = isFrom;
    }


    /**
     * @return the numStock
     */
    public int getNumStock()
    {
        return numStock;
    }

    /**
     * @param numStock
     *            the numStock to set
     */
    public void setNumStock(int numStock)
    {
        this.numStock = numStock;
    }

    /**
     * @return the lastChangeTime
     */
    public String getLastChangeTime()
    {
        return lastChangeTime;
    }

    /**
     * @param lastChangeTime
     *            the lastChangeTime to set
     */
    public void setLastChangeTime(String lastChangeTime)
    {
        this.lastChangeTime = lastChangeTime;
    }


    /**
     * Returns -1 until setAct_id is called, because of the field's initializer.
     */
    public int getAct_id() {
        return act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public int getAct_style() {
        return act_style;
    }

    public void setAct_style(int act_style) {
        this.act_style = act_style;
    }

    public String getPro_actmsg() {
        return pro_actmsg;
    }

    public void setPro_actmsg(String pro_actmsg) {
        this.pro_actmsg = pro_actmsg;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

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
     * The boolean accessors follow the JavaBean pattern for a field named isDeleteTag, so the
     * getter and the field share one name.
     */
    public boolean isDeleteTag() {
        return isDeleteTag;
    }

    public void setDeleteTag(boolean deleteTag) {
        isDeleteTag = deleteTag;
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

    /**
     * Per the field's doc, a null value here means the specification should be displayed in place
     * of the size.
     */
    public String getSizeClassifyDesc() {
        return sizeClassifyDesc;
    }

    public void setSizeClassifyDesc(String sizeClassifyDesc) {
        this.sizeClassifyDesc = sizeClassifyDesc;
    }



}
