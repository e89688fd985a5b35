/*
 * Carries the values for one item submitted with an order after the cart is filtered: picture,
 * quantity, product id and sale price. It can also carry a list of required-activity entries.
 * getActMsgJson turns those entries into a JSON array string, and each ProActmsg supplies its own
 * JSONObject through getJsonStr.
 */
package com.selvivik.order.bean;

import com.selvivik.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 ：过滤商品后，提交订单所需参数
 * 
 */
public class ShopCartSubmitFilterGoodsEntity implements Serializable
{

	private static final long serialVersionUID = 1L;

	private String picUrl;// 图片地址

	/**
	 * 数量
	 */
	private int qty;

	/**
	 * 商品id
	 */
	private String prodId;

	/**
	 * 商品售价
	 */
	private int salePrice;

    /**
     * 必选活动
     */
    private List<ProActmsg> pro_actmsg;

    /**
     * Returns null when the activity list is null or empty; otherwise it returns the array text
     * with one entry per ProActmsg, in list order.
     */
    public String getActMsgJson(){

        if(pro_actmsg != null && !pro_actmsg.isEmpty()){
            JSONArray array = new JSONArray();
            for (ProActmsg actmsg : pro_actmsg) {
                array.put(actmsg.getJsonStr());
            }
            // Serializes the array through the monitoring agent's instrumentation wrapper.
            return NBSJSONArrayInstrumentation.toString(array);
        }
        return null;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing entity, and
     * serializing it also serializes that entity.
     */
    public class ProActmsg  implements Serializable{

        private static final long serialVersionUID = 12L;

        private String act_style;//类别

        private String nchoice_role_id;//活动ID

        private String nchoice_price;//优惠价格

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

        public void setNchoice_price(String nchoice_price){
            this.nchoice_price = nchoice_price;
        }

        /**
         * Builds an object only when at least one of the three values is non-empty; if all are
         * empty it returns null.
         */
        public JSONObject getJsonStr(){
            JSONObject jObj = null;
            if (!StringUtil.isEmpty(this.act_style) || !StringUtil.isEmpty(this.nchoice_role_id) || !StringUtil.isEmpty(this.nchoice_price)) {
                jObj =new JSONObject();
                try {
                    // With org.json, putting a null value removes the key, so any null field is
                    // left out of the object, while an empty string is still written.
                    jObj.put("act_style",act_style);
                    jObj.put("nchoice_role_id",nchoice_role_id);
                    jObj.put("nchoice_price",nchoice_price);
                } catch (JSONException e) {
                    // On a JSONException the trace is printed and the object is returned with
                    // whatever keys were put before the failure.
                    e.printStackTrace();
                }
            }
            return jObj;
        }
    }



	public String getPicUrl()
	{
		return picUrl;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

    public List<ProActmsg> getPro_actmsg() {
        return pro_actmsg;
    }

    public void setPro_actmsg(List<ProActmsg> pro_actmsg) {
        this.pro_actmsg = pro_actmsg;
    }

    public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public String getProdId()
	{
		return prodId;
	}

	public void setProdId(String prodId)
	{
		this.prodId = prodId;
	}

	public int getSalePrice()
	{
		return salePrice;
	}

	public void setSalePrice(int salePrice)
	{
		this.salePrice = salePrice;
	}

}
