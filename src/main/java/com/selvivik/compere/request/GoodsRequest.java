/*
 * Wraps four goods endpoints: product details, two colour-and-style lookups and stock. Each method
 * creates one MessageBean keyed by orderTag, sends the named action through the inherited
 * executeString, and posts that bean from both the success and the error callback, so a receiver
 * matches replies by tag. Details are mapped from getInfo with JsonUtil, while the three list
 * calls parse the raw response text again, read info and then its list field, and let Gson build a
 * typed ArrayList.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.GoodsInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductInventoryBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 获取商品信息
 */
public class GoodsRequest extends BaseRequest {
	/**
	 * 日志标识
	 */
	private static final String TAG = "GoodsRequest";

	/**
	 * 商品详情
	 */
	public void getGoodsDetail(Map<String, String> params, final String orderTag) {
		final MessageBean bean = new MessageBean(orderTag);
		// Uses the executeString overload without the leading int argument; the other three
		// methods pass 0 there.
		executeString("getGoodsDetails", params, orderTag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getGoodsDetails接口返回数据:" + response);
				if (bean.checkResponseCode(response)) {
					GoodsInfoBean detailInfo = JsonUtil.fromJson(bean.getInfo(),GoodsInfoBean.class);
					bean.setObj(detailInfo);
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}

		});
	}

	/**
	 * 获取商品颜色款式接口
	 */
	public void getGoodsStyle(Map<String, String> params, final String orderTag) {
		final MessageBean bean = new MessageBean(orderTag);
		executeString(0, "getAllColorStyle", params, orderTag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getColorStyle接口返回数据:" + response);
				if (bean.checkResponseCode(response)) {
					try {
						// Parses the raw response again instead of using getInfo; info must itself
						// parse as a JSON object holding a list field, or a JSONException is
						// thrown.
						JSONObject jsonObject = new JSONObject(response);
						JSONObject innerObject = new JSONObject(jsonObject.getString("info"));
						String list= innerObject.getString("list");
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic element type at
						// runtime, so Gson builds GoodsColorStyleBean instances instead of untyped
						// maps.
						Type t = new TypeToken<ArrayList<GoodsColorStyleBean>>() {}.getType();
						ArrayList<GoodsColorStyleBean> styleBeanList = gson.fromJson(list,t);
						bean.setObj(styleBeanList);
					} catch (JSONException e) {
						// On a parse failure setObj is skipped but the bean is still posted below,
						// so a receiver can see an accepted response code with no list attached.
						LogUtil.e(TAG, "getAllColorStyle数据解析异常:" + e.getMessage());
					}
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}

		});
	}


	/**
	 * 获取商品颜色款式接口(旧)
	 */
	public void getGoodsStyleOld(Map<String, String> params, final String orderTag) {
		final MessageBean bean = new MessageBean(orderTag);
		// Same parsing as getGoodsStyle, aimed at the getColorStyle action instead of
		// getAllColorStyle.
		executeString(0, "getColorStyle", params, orderTag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getColorStyle接口返回数据:" + response);
				if (bean.checkResponseCode(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject innerObject = new JSONObject(jsonObject.getString("info"));
						String list= innerObject.getString("list");
						Gson gson = new Gson();
						Type t = new TypeToken<ArrayList<GoodsColorStyleBean>>() {}.getType();
						ArrayList<GoodsColorStyleBean> styleBeanList = gson.fromJson(list,t);
						bean.setObj(styleBeanList);
					} catch (JSONException e) {
						LogUtil.e(TAG, "getColorStyle数据解析异常:" + e.getMessage());
					}
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}

		});
	}

	/**
	 * 获取商品库存接口
	 */
	public void getProductStockInfo(Map<String, String> params, final String orderTag) {
		final MessageBean bean = new MessageBean(orderTag);
		executeString(0, "getStock", params, orderTag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getStock接口返回数据:" + response);
				if (bean.checkResponseCode(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject innerObject = new JSONObject(jsonObject.getString("info"));
						String list= innerObject.getString("list");
						Gson gson = new Gson();
						// Same info-then-list extraction as the style calls, with the elements
						// typed as ProductInventoryBean.
						Type t = new TypeToken<ArrayList<ProductInventoryBean>>() {}.getType();
						ArrayList<ProductInventoryBean> styleBeanList = gson.fromJson(list,t);
						bean.setObj(styleBeanList);
					} catch (JSONException e) {
						LogUtil.e(TAG, "getStock数据解析异常:" + e.getMessage());
					}
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}

		});
	}

}
