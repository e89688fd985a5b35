/*
 * Turns a response body into the data for a timed sale section. jsonToEntity runs the inherited
 * parse first, then reads two of the string fields it relies on being set: the current-program
 * JSON goes to a new CurrentPgmEntity, and the header picture array is split into picList.
 * CurrentPgmEntity repeats the pattern one level down, parsing its own fields and then turning its
 * products string into a goods list. Until jsonToEntity has run, currentPgmEntity is null and
 * picList is empty.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特惠卖
 */
public class TehuimaiEntity extends BaseEntity<TehuimaiEntity> {

	@ServiceField(type=String.class,field="currentPgm",desc="当前节目")
	private String currentPgm;
	public CurrentPgmEntity currentPgmEntity;
	@ServiceField(type=String.class,field="nextPgm",desc="下几期节目")
	private String nextPgm;
	@ServiceField(type=String.class,field="titleName",desc="栏目名称")
	private String titleName;
	@ServiceField(type=String.class,field="titlePics",desc="头部广告图片")
	private String titlePics;
	/**
	 * Filled by jsonToPicsList with one entry per header picture. setPicList swaps in the caller's
	 * list, which later parses then clear and append to.
	 */
	private List<String> picList = new ArrayList<>();

	public String getCurrentPgm() {
		return currentPgm;
	}

	public CurrentPgmEntity getCurrentPgmEntity() {
		return currentPgmEntity;
	}

	public String getNextPgm() {
		return nextPgm;
	}

	public List<String> getPicList() {
		return picList;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getTitlePics() {
		return titlePics;
	}

	@Override
	public void jsonToEntity(String body) {
		super.jsonToEntity(body);
		// A fresh CurrentPgmEntity is built on every parse, so nothing from an earlier call
		// survives. The super call must come first because getCurrentPgm and getTitlePics are read
		// after it.
		currentPgmEntity = new CurrentPgmEntity();
		currentPgmEntity.jsonToProductsList(getCurrentPgm());
		// jsonToPicsList only appends, so clearing here keeps a second parse from doubling the
		// pictures: two parses of a two-picture array leave two entries, not four.
		picList.clear();
		jsonToPicsList(getTitlePics());
	}

	public void jsonToPicsList(String body) {
		// Input that StringUtils.isEmpty reports empty is skipped. Every array element must be an
		// object with a "pic" key, and getString throws otherwise. The exception is printed, and
		// pictures added before it stay, so [{"pic":"a"},{}] leaves just "a".
		if (!StringUtils.isEmpty(body)) {
			try {
				JSONArray jsonArray = NBSJSONArrayInstrumentation.init(body);
				JSONObject object;
				for (int i = 0; i < jsonArray.length(); i++) {
					object = jsonArray.getJSONObject(i);
					picList.add(object.getString("pic"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCurrentPgm(String currentPgm) {
		this.currentPgm = currentPgm;
	}

	public void setCurrentPgmEntity(CurrentPgmEntity currentPgmEntity) {
		this.currentPgmEntity = currentPgmEntity;
	}

	public void setNextPgm(String nextPgm) {
		this.nextPgm = nextPgm;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setTitlePics(String titlePics) {
		this.titlePics = titlePics;
	}

	/**
	 * Inner class for the current program; each instance holds a reference to the enclosing
	 * TehuimaiEntity.
	 */
	public class CurrentPgmEntity extends BaseEntity<CurrentPgmEntity> {
		@ServiceField(type=int.class,field="programStatus",desc="当前一期状态 0、未开始 1、已开始")
		private int pgmStatus;
		@ServiceField(type=String.class,field="season",desc="期编号")
		private String pgmSeason;
		@ServiceField(type=int.class,field="remainTime",desc="UI填出倒计时时间")
		private int remainTime;
		@ServiceField(type=int.class,field="refreshDataRemainTime",desc="刷数据倒计时时间")
		private int refreshDataRemainTime;
		@ServiceField(type=String.class,field="hour",desc="具体时间")
		private String hour;
		@ServiceField(type=String.class,field="products",desc="商品列表")
		private String products;
		private List<TehuimaiGoodsEntity> resultList = new ArrayList<>();

		public String getHour() {
			return hour;
		}

		public String getPgmSeason() {
			return pgmSeason;
		}

		public int getPgmStatus() {
			return pgmStatus;
		}

		public String getProducts() {
			return products;
		}

		public int getRefreshDataRemainTime() {
			return refreshDataRemainTime;
		}

		public int getRemainTime() {
			return remainTime;
		}

		public List<TehuimaiGoodsEntity> getResultList() {
			return resultList;
		}

		public void jsonToProductsList(String products) {
			// The parameter is the whole current-program body. The inherited parse runs on it
			// first, and the products field is read only afterwards, to replace resultList through
			// TehuimaiGoodsEntity.jsonToList.
			super.jsonToEntity(products);
			resultList = new TehuimaiGoodsEntity().jsonToList(getProducts());
		}

		public void setHour(String hour) {
			this.hour = hour;
		}

		public void setPgmSeason(String pgmSeason) {
			this.pgmSeason = pgmSeason;
		}

		public void setPgmStatus(int pgmStatus) {
			this.pgmStatus = pgmStatus;
		}

		public void setProducts(String products) {
			this.products = products;
		}

		public void setRefreshDataRemainTime(int refreshDataRemainTime) {
			this.refreshDataRemainTime = refreshDataRemainTime;
		}

		public void setRemainTime(int remainTime) {
			this.remainTime = remainTime;
		}

		public void setResultList(List<TehuimaiGoodsEntity> resultList) {
			this.resultList = resultList;
		}

	}
}
