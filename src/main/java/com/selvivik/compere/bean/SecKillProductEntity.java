/*
 * Describes one flash-sale entry, which may be an item, an activity or a special session, and may
 * nest related entries of the same type in relGoods. jsonToEntity fills a fixed set of fields from
 * a JSON string, reading each key in turn and stopping silently at the first key it cannot read.
 * It does not fill relGoods, isExpand, isSub, actId or relId. The remaining members are plain
 * accessors.
 */
package com.selvivik.compere.bean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 秒杀商品实体类
 *
 */
@NBSInstrumented
public class SecKillProductEntity extends BaseEntity<SecKillProductEntity> implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 商品id
	 */
	private String goodsId;

	/**
	 * 商品标题
	 */
	private String title;

	/**
	 * 商品描述
	 */
	private String desc;

	/**
	 * 秒杀商品id
	 */
	private String aid;

	/**
	 * 秒杀类型：1:  秒杀商品，2：秒杀活动 ,3：专场
	 */
	private int type;

	/**
	 * 关联的秒杀商品
	 */
	private ArrayList<SecKillProductEntity> relGoods;

	/**
	 *  折扣，如果为三折，则为30
	 */
	private String discount;

	/**
	 *  UGO价格
	 */
	private String ugoPrice;

	/**
	 *  折后价格
	 */
	private String discountPrice;

	/**
	 *
	 * 折后显示价格,为空时不显示
	 */
	private String limit;

	/**
	 *  剩余时间,s
	 */
	private int remainTime;

	/**
	 * 秒杀商品图片
	 */
	private String mainPic;

	/**
	 * 秒杀商品标识，是否为H5页面
	 */
	private String isMobile;

	/**
	 *  是否为二级，默认false
	 */
	private boolean isExpand;

	/**
	 *  CMS 为你推荐专场订阅按钮状态
	 */
	public int isSub;

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	public String getIsMobile() {
		return isMobile;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public String getMainPic() {
		return mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getUgoPrice() {
		return ugoPrice;
	}

	public void setUgoPrice(String ugoPrice) {
		this.ugoPrice = ugoPrice;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public int getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the stored list or null. jsonToEntity never fills it, so it stays null until
	 * setRelGoods is called.
	 */
	public ArrayList<SecKillProductEntity> getRelGoods() {
		return relGoods;
	}

	public void setRelGoods(ArrayList<SecKillProductEntity> relGoods) {
		this.relGoods = relGoods;
	}

	/**
	 * 解析json，初始化数据
	 */
	@Override
	public void jsonToEntity(String jsonStr) {
		// Any exception is caught and ignored, including a JSONException for a missing key or for
		// a value getInt cannot read as a number. Bad input therefore leaves the entity partly
		// filled, and the caller is not told.
		try {
			// Builds the JSONObject from jsonStr; if this throws, the catch below swallows it and
			// no field is changed.
			JSONObject json =NBSJSONObjectInstrumentation.init(jsonStr);

			// Keys are read in this fixed order, and each setter runs right after its own read. If
			// "discount" is missing, title, aid and desc are already set, while discountPrice and
			// every later field keep their previous values.
			this.setTitle(json.getString("title"));
			this.setAid(json.getString("aid"));
			this.setDesc(json.getString("desc"));
			this.setDiscount(json.getString("discount"));
			this.setDiscountPrice(json.getString("discountPrice"));
			this.setIsMobile(json.getString("isMobile"));
			this.setLimit(json.getString("limit"));
			this.setMainPic(json.getString("mainPic"));
			this.setGoodsId(json.getString("goodsId"));
			// getInt, unlike getString, needs a value it can read as a number. remainTime holds
			// seconds.
			this.setRemainTime(json.getInt("remainTime"));
			this.setType(json.getInt("type"));
			this.setUgoPrice(json.getString("ugoPrice"));
		} catch (Exception e) {

		}
	}

	/**
	 * Nothing in this class assigns these two, and neither has a setter, so they stay null unless
	 * filled from outside these methods.
	 */
	private String actId; // 活动 ID
	private String relId; // 活动商品关联 ID

	public String getActId() {
		return actId;
	}

	public String getRelId() {
		return relId;
	}
}
