/*
 * Wraps the favorites endpoints for goods and brands, plus a cart-price query, as calls built on
 * BaseRequest. Each method creates a MessageBean keyed by the caller's handlerTag and starts the
 * call through executeString. On success the bean checks the reply code and, where data is
 * expected, parses its info into a typed bean stored as obj. Both the success and the failure
 * listener end in post, so a bean for handlerTag is delivered on either outcome, with info
 * cleared. Every call here is POST except getShopCartPrice, which is sent as GET.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.AttentionBrandDataBean;
import com.selvivik.compere.bean.AttentionGoodsBeanData;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 关注
 * 
 */
public class AttentionRequest extends BaseRequest {
	public static final String TAG = "AttentionRequest";

	/** 取消关注 (品牌)* */
	public void cancelFavoriteBrands(Map<String, String> map, final String handlerTag) {
		// The bean is created before the call so both anonymous listeners share it; it carries
		// handlerTag back with the reply.
		final MessageBean bean = new MessageBean(handlerTag);
		executeString("removeFavoriteBrand", map, handlerTag,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG, "cancelFavoriteGoods" + response);
						// Only the code check runs here and no payload is parsed, so the outcome
						// lives in the bean's code state, not in obj.
						bean.checkResponseCode(response);
						post(bean);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e(TAG, "请求异常");
						// On a transport failure the bean is posted without checkResponseCode, so
						// it keeps whatever state its constructor gave it.
						post(bean);
					}
				});
	}

	/** 取消关注 (商品)* */
	public void cancelFavoriteGoods(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		// Same pattern as cancelFavoriteBrands but against deleteFavorite; the overload without a
		// type sends it as POST.
		executeString("deleteFavorite", map, handlerTag,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG, "cancelFavoriteGoods:" + response);
						bean.checkResponseCode(response);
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

	/** 添加关注* */
	public void addFavoriteGoods(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		executeString("addFavorite", map, handlerTag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "addFavorite:" + response);
				// The outcome is reduced to a Boolean in obj: true when the code check passes, or
				// when it fails with error number 20117, which is accepted as success too; any
				// other failed code gives false.
				Boolean isSuc = false;
				if (bean.checkResponseCode(response)) {
					isSuc = true;
				} else {
					if (bean.getErrorNo() == 20117) {
						isSuc = true;
					}
				}
				bean.setObj(isSuc);
				post(bean);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				// Unlike the success path, obj is not set here, so a Boolean is only guaranteed in
				// obj after a reply actually arrived.
				post(bean);
			}
		});
	}

	/** 获取商品数据* */
	public void getGoodsData(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		executeString("getFavoriteGoods", map, handlerTag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getGoodsData" + response);
				// Info is parsed only when the code check passes; otherwise obj stays unset and
				// post still runs.
				if (bean.checkResponseCode(response)) {
					// Parsing has to happen before post, because post sets info to null.
					AttentionGoodsBeanData goodsBeanData = JsonUtil.fromJson(
							bean.getInfo(), AttentionGoodsBeanData.class);
					bean.setObj(goodsBeanData);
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

	/** 获取品牌数据* */
	public void getBrandsData(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		executeString("getFavoriteBrand", map, handlerTag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getBrandsData" + response);
				if (bean.checkResponseCode(response)) {
					// Same flow as getGoodsData, parsed into AttentionBrandDataBean instead.
					AttentionBrandDataBean beanData = JsonUtil.fromJson(
							bean.getInfo(), AttentionBrandDataBean.class);
					bean.setObj(beanData);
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

	/** 获取购物车价格*/
	public void getShopCartPrice(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		// Type 0 makes this a GET, so the parameters are appended to the URL by getUrl rather than
		// sent as a form body.
		executeString(0, "getShopCartPrice", map, handlerTag,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG, "getShopCartPrice" + response);
						if (bean.checkResponseCode(response)) {
							// The reply is parsed into AttentionGoodsBeanData, the same type
							// getGoodsData uses.
							AttentionGoodsBeanData attentionBrandDataBean = JsonUtil.fromJson(
									bean.getInfo(), AttentionGoodsBeanData.class);
							bean.setObj(attentionBrandDataBean);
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
