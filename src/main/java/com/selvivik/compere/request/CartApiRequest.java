/*
 * Sends the cart requests and turns their info payloads into entities. getCart hands the raw info
 * to parseCart, which builds a ShopCartEntity in a fixed order, while splitGoods parses info
 * straight into a list of windows. Both attach the caller's object as the bean's arg before
 * sending, so it comes back with the result whether the request succeeds or fails.
 */
package com.selvivik.compere.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductGroupEntity;
import com.selvivik.compere.bean.ShopCartEnterprisePlanActiveEntity;
import com.selvivik.compere.bean.ShopCartEntity;
import com.selvivik.compere.bean.ShopCartExtendEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterListEntity;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车的请求, 旧版格式 (info; 失败时 err_no, err_msg):
 * getCart 计算购物车 (商品、活动、分组、价格), splitGoods4Ord 结算前按仓源分窗。
 */
public class CartApiRequest extends BaseRequest {
	private static final String TAG = "CartApiRequest";

	/**
	 * 购物车: 成功时 obj 为 ShopCartEntity (info 为空时为 null), localGoods (提交的本地购物车) 作为
	 * arg 带回并存为 localGoodsList。
	 */
	public void getCart(Map<String, String> params, final String tag, final List<ShopCartGoodsEntity> localGoods) {
		final MessageBean bean = new MessageBean(tag);
		// The arg is set before sending so it is present even when the network call fails.
		bean.setArg(localGoods);
		executeString("getCart", params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getCart:" + response);
				if (bean.checkResponseCode(response)) {
					// localGoods is passed again so parseCart also stores it on the entity, not
					// only on the bean's arg.
					bean.setObj(parseCart(bean.getInfo(), localGoods));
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

	/** 结算分窗: 成功时 obj 为 info (数组) 解析出的 ArrayList<ShopCartSubmitFilterListEntity>, cart 作为 arg 带回 */
	public void splitGoods(Map<String, String> params, final String tag, ShopCartEntity cart) {
		final MessageBean bean = new MessageBean(tag);
		bean.setArg(cart);
		executeString("splitGoods4Ord", params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "splitGoods4Ord:" + response);
				if (bean.checkResponseCode(response)) {
					// Here info itself is the array, unlike getCart, where the parts sit under
					// keys inside info.
					ArrayList<ShopCartSubmitFilterListEntity> windows = JsonUtil.fromJson(bean.getInfo(),
							new TypeToken<ArrayList<ShopCartSubmitFilterListEntity>>() {
							}.getType());
					bean.setObj(windows);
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
	 * info: act 为企划结果 (活动 activities、总价、参与计算的商品 goods), goods 为购物车商品, group 为显示分组
	 * (showGroup), outStockGroup 为无库存的 productId 数组, showMsg 为提示, actImage 为大促图。
	 */
	static ShopCartEntity parseCart(String info, List<ShopCartGoodsEntity> localGoods) {
		// An empty or null info returns null, so the posted obj is null even though the response
		// code passed.
		if (TextUtils.isEmpty(info)) {
			return null;
		}
		ShopCartEntity cart = new ShopCartEntity();
		// The act and outStockGroup strings read back from the cart below exist only after this
		// call, so it must run first.
		cart.jsonToEntity(info);
		ShopCartEnterprisePlanActiveEntity plan = new ShopCartEnterprisePlanActiveEntity();
		// The plan is parsed from the act string held by the cart, not from info directly.
		plan.jsonToEntity(cart.getAct());
		cart.setShopCartEnterprisePlanActiveEntity(plan);
		// goods is parsed from info a second time, as its own list.
		cart.setGoodsList(new ShopCartGoodsEntity().jsonToList(info, "goods"));
		cart.setGroupEntity(JsonUtil.fromJson(JsonUtil.getJsonStr(info, "group"), ProductGroupEntity.class));
		// This reads a string back from the cart itself, so it depends on jsonToEntity having run.
		cart.jsonToList(cart.getOutStockGroup());
		cart.setShowMsg(JsonUtil.getJsonStr(info, "showMsg"));
		cart.setActImage(JsonUtil.fromJson(JsonUtil.getJsonStr(info, "actImage"), ShopCartExtendEntity.class));
		cart.setLocalGoodsList(localGoods);
		// The state flag is set last, after every part has been parsed.
		cart.setGetCartState(true);
		return cart;
	}
}
