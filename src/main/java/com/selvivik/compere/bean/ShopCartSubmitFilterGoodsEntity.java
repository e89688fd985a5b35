/*
 * Holds one goods line of an order submission: product id, quantity, unit price, picture and a
 * list of activity entries. getActMsgJson turns those entries into a JSON array string through
 * ProActmsg.getJsonStr.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 递交订单的参数
 * 
 */
@NBSInstrumented
public class ShopCartSubmitFilterGoodsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 商品id*/
	private String prodId;
	/** 购买商品数量*/
	private int qty;
	/** 单品价格*/
	private int salePrice;
	/** 商品图片*/
	private String picUrl;
	/** 活动信息*/
	private List<ProActmsg> pro_actmsg;
	
	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(int salePrice) {
		this.salePrice = salePrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public List<ProActmsg> getPro_actmsg() {
		return pro_actmsg;
	}

	public void setPro_actmsg(List<ProActmsg> proActmsg) {
		this.pro_actmsg = proActmsg;
	}


	/** 返回的json串 */
	public String getActMsgJson() {
		// Returns null, not an empty array, when pro_actmsg is null or empty. Otherwise it builds
		// one array element per entry in list order, and an entry whose getJsonStr gives null is
		// put as that null.
		if (pro_actmsg != null && !pro_actmsg.isEmpty()) {
			JSONArray jsaActmsg = new JSONArray();
			for (ProActmsg ctm : pro_actmsg) {
				jsaActmsg.put(ctm.getJsonStr());
			}
			return NBSJSONArrayInstrumentation.toString(jsaActmsg);
		}
		return null;
	}
	
	/**
	 * As an inner class, each ProActmsg keeps a reference to its enclosing goods entity. It must
	 * be created through an instance (outer.new ProActmsg()), and serializing it also serializes
	 * that instance.
	 */
	public class ProActmsg implements Serializable {
		private static final long serialVersionUID = 12L;
		/** actstyle*/
		private String act_style;
		/**活动id */
		private String nchoice_role_id;
		/**商品总金额*/
		private String nchoice_price;

		public String getAct_style() {
			return act_style;
		}

		public void setAct_style(String act_style) {
			this.act_style = act_style;
		}

		public String getNchoice_role_id() {
			return nchoice_role_id;
		}

		public void setNchoice_role_id(String nchoice_role_id) {
			this.nchoice_role_id = nchoice_role_id;
		}

		public String getNchoice_price() {
			return nchoice_price;
		}

		public void setNchoice_price(String nchoice_price) {
			this.nchoice_price = nchoice_price;
		}

		public JSONObject getJsonStr() {

			// Builds an object unless all three fields are null or empty. Example: act_style "1"
			// with the other two null gives {"act_style":"1"}, since JSONObject.put with a null
			// value removes the key instead of storing it.
			if (!(TextUtils.isEmpty(act_style) && TextUtils.isEmpty(nchoice_role_id) && TextUtils
					.isEmpty(nchoice_price))) {
				
				JSONObject jso = new JSONObject();
				try {
					jso.put("act_style", act_style);
					jso.put("nchoice_role_id", nchoice_role_id);
					jso.put("nchoice_price", nchoice_price);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return jso;
			}
			return null;
		}

	}
}
