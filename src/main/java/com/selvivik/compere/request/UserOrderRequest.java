/*
 * Wraps the app's order calls to the server: the order list, confirming receipt, cancelling,
 * deleting, logistics, order detail, comment view and the two review submissions. Each method
 * creates one MessageBean for the caller's className and passes the action name, params and two
 * listeners to executeString. Both the success and error listeners end by handing that same msg to
 * post, so the caller hears back through post on each path. Only the success listener fills in the
 * result. getOrderList also runs jsonToList, which folds each group of sub-orders into its main
 * order.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.ExpressInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.OrderDetailInfo;
import com.selvivik.compere.bean.UserOrderCommentInfo;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.compere.bean.UserSubmitedBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderRequest extends BaseRequest {
	public static final String TAG = "UserOrderRequest";

	/**
	 * @param params
	 * @param className
	 * 订单列表
	 */
	public void getOrderList(Map<String, String> params,
			final String className) {
		// The msg is created before the request so both listeners share it. REQUEST_OK is set only
		// after the list parses, so a failed parse posts msg with its status unchanged.
		final MessageBean msg = new MessageBean(className);
		executeString("getUserAllOrderInfo", params,
				className, new Response.Listener<String>() {
					@Override
					public void onResponse(String responses) {
						LogUtil.i(TAG, "getOrderList" + responses);
						if (responses != null) {
							// The "info" field holds a JSON object whose "list" array jsonToList
							// reads.
							String userInfos = JsonUtil.getJsonStr(responses, "info");
							try {
								List<UserSubmitedBean> userList = jsonToList(
										userInfos, "list");
								LogUtil.i(TAG, String.valueOf(userList.size()));
								msg.setObj(userList);
								msg.setStatus(MessageBean.RequestStatus.REQUEST_OK);
							} catch (JSONException e) {
								// A JSONException leaves msg without an object or an OK status,
								// but it is still posted below.
								e.printStackTrace();
							}
						}
						// This runs even when responses is null, so the caller still gets a
						// message.
						post(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The error path posts msg untouched, so callers must tell failure apart
						// by its status or object.
						LogUtil.i(TAG, "请求异常");
						post(msg);
					}
				});
	}

	/**
	 * @param listName
	 * 处理订单返回
	 */
	public List<UserSubmitedBean> jsonToList(String jsonStr,String listName) throws JSONException {
		// Each element of the list array is itself an array holding one order's sub-orders. The
		// method returns one bean per group that contains a main order, in array order. Null input
		// or a missing key gives an empty list rather than null.
		List<UserSubmitedBean> usersubmitedBeans=new ArrayList<UserSubmitedBean>();
		if (jsonStr == null || listName == null) {
			usersubmitedBeans = new ArrayList<>();
		} else {
			Gson gson = new Gson();

			JSONObject dataJosObject = new JSONObject(jsonStr);
			// Without the listName key the loop is skipped and the empty list is returned.
			if (dataJosObject.has(listName)) {
				JSONArray orderArray = dataJosObject.getJSONArray(listName);
				for (int i = 0; i < orderArray.length(); i++) {
					// Each entry is read as a string and reparsed, so a group may arrive either as
					// a nested array or as a JSON-encoded string.
					JSONArray goodsArray = new JSONArray(orderArray.getString(i));//同一订单
					//同一订单中的主订单
					UserSubmitedBean OrderBean=null;
					//储存同一订单的所有子订单的的集合
					List<UserSubmitedBean> mOrderBeans=new ArrayList<UserSubmitedBean>();
					
					for (int k = 0; k < goodsArray.length(); k++) {
						UserSubmitedBean mUserSubmitedBean=new UserSubmitedBean();
						String info=goodsArray.getString(k);
						mUserSubmitedBean=gson.fromJson(info, UserSubmitedBean.class);
						new UserSubmitedBean();
						List<UserOrderGoodsInfo> mgoodsInfo=mUserSubmitedBean.getProd_data();
						// Each bean starts its goods list from its own prod_data, so the main
						// order keeps its own products before the sub-orders' goods are appended.
						mUserSubmitedBean.setGoodsEntities(mgoodsInfo);

						//当这个是主订单时
						if(mUserSubmitedBean.getIsMain()==1){
							//是主订单
							OrderBean=mUserSubmitedBean;
							// Both branches add the bean, so mOrderBeans holds every sub-order in
							// array order. If more than one is marked main, the last one becomes
							// OrderBean.
							mOrderBeans.add(mUserSubmitedBean);
						}else{
							//副订单到这
							mOrderBeans.add(mUserSubmitedBean);
						}
					}
					// Order numbers are joined here. For example, "A1" and "B2" build "A1,B2,",
					// and the trailing comma is cut below to give "A1,B2".
					String ID="";
					BigDecimal thisPrice=BigDecimal.ZERO;
					// This pass runs only after the whole group is read, so a sub-order listed
					// before its main order is still merged into it.
					for(int q=0;q<mOrderBeans.size();q++){
						//遍历同一订单的所有子订单
						UserSubmitedBean model=mOrderBeans.get(q);
						ID+=model.getOrdernumber()+",";
						String price=model.getCPrice();
						if(price!=null && !TextUtils.isEmpty(price)){
							// Each price is added with its fractional part, e.g. "12.9" and
							// "5.5" sum to 18.4, and the total is then cut to whole yuan (18),
							// as paying reads it as an int. A null or empty price adds nothing.
							thisPrice=thisPrice.add(BigDecimal.valueOf(Double.parseDouble(price)));
						}
						// The main order's own goods are already in place, so only the other
						// sub-orders add their prod_data. A group with no main order merges
						// nothing.
						if(model.getIsMain()!=1 && OrderBean!=null){
							//遍历到不是主订单
							OrderBean.getGoodsEntities();
							List<UserOrderGoodsInfo> mall=OrderBean.getGoodsEntities();
							List<UserOrderGoodsInfo> mone=model.getProd_data();
							if(mone !=null && !mone.isEmpty()){
								// A null or empty goods list on the main order is replaced with a
								// fresh list before appending.
								if(mall==null || mall.isEmpty()){
									mall=new ArrayList<UserOrderGoodsInfo>();
								}
								mall.addAll(mone);
								OrderBean.setGoodsEntities(mall);
							}
							
						}
					}
					
					// A group with no bean whose isMain is 1 is dropped from the result.
					if(OrderBean !=null){
						if(ID.endsWith(",")){
							ID=ID.substring(0, ID.length()-1);
						}
						// The main order's order number is replaced by the joined numbers of every
						// sub-order in the group, its own included.
						OrderBean.setOrderSn(ID);
						OrderBean.setCPrice(thisPrice.intValue()+"");
						usersubmitedBeans.add(OrderBean);
					}
				}
			}
		}
		return usersubmitedBeans;
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 确认收货
	 */
	public void confirmReviveGoods(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("confirmReciveGoods", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "confirmReviveGoods" + responses);
					// When msg.checkResponseCode accepts the response, the value from
					// msg.getInfo() becomes the result object. Otherwise msg is posted without
					// one.
					if(msg.checkResponseCode(responses)){
						msg.setObj(msg.getInfo());
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 取消订单
	 */
	public void cancelGoods(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("cancelOrders", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "cancelGoods" + responses);
					// Same pattern as confirming receipt: on an accepted response, msg's info
					// becomes the result.
					if(msg.checkResponseCode(responses)){
						msg.setObj(msg.getInfo());
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 删除订单
	 */
	public void deleteGoods(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("deleteOrder", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "deleteGoods" + responses);
					// On an accepted response, msg's info becomes the result. Otherwise msg is
					// posted as it was created.
					if(msg.checkResponseCode(responses)){
						msg.setObj(msg.getInfo());
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 查看物流信息
	 */
	public void getExpressInfo(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("getOrderLog", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "getExpressInfo" + responses);
					try{
						// This uses the class's own checkResponseCode rather than msg's, so
						// REQUEST_OK is set by hand below.
						if(checkResponseCode(responses)){
							Gson gson = new Gson();
							String infoStr = JsonUtil.getJsonStr(responses, "info");
							String listStr = JsonUtil.getJsonStr(infoStr, "list");
							// An empty list string leaves msg without an object or an OK status,
							// even when the code is "0".
							if (!TextUtils.isEmpty(listStr)) {
								java.lang.reflect.Type type = new TypeToken<ArrayList<ExpressInfoBean>>() {
								}.getType();
								ArrayList<ExpressInfoBean> list = gson.fromJson(listStr, type);
								msg.setStatus(MessageBean.RequestStatus.REQUEST_OK);
								msg.setObj(list);
							}
						}else{
							// On a non-zero code, the server's err_msg text is stored for the
							// caller.
							String errMsg = JsonUtil.getJsonStr(responses, "err_msg");
							msg.setErrorMsg(errMsg);
						}
					}catch (Exception e){}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 获取订单详情信息
	 */
	public void getGoodsDetail(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("getNewUserOrderDetail", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "getGoodsDetail" + responses);
					if(msg.checkResponseCode(responses)){
						// On success, the info text is parsed into an OrderDetailInfo.
						msg.setObj(JsonUtil.fromJson(msg.getInfo(), OrderDetailInfo.class));
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 获取商品评论信息
	 */
	public void getCommentView(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("getCommentViewInfo", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "getCommentView" + responses);
					if(msg.checkResponseCode(responses)){
						// On success, the info text is parsed into a UserOrderCommentInfo.
						msg.setObj(JsonUtil.fromJson(msg.getInfo(), UserOrderCommentInfo.class));
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 提交订单评价
	 */
	public void addServiceAccess(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("addServiceAssess", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "getCommentView" + responses);
					// On an accepted response, msg's info becomes the result.
					if(msg.checkResponseCode(responses)){
						msg.setObj(msg.getInfo());
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	/**
	 * @param params
	 * @param className
	 * 提交商品评价
	 */
	public void addGoodsReply(Map<String, String> params,
			final String className) {
			final MessageBean msg = new MessageBean(className);
			executeString("addGoodsReply", params,
					className, new Response.Listener<String>() {
				@Override
				public void onResponse(String responses) {
					LogUtil.i(TAG, "getExpressInfo" + responses);
					// On an accepted response, msg's info becomes the result.
					if(msg.checkResponseCode(responses)){
						msg.setObj(msg.getInfo());
					}
					post(msg);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					LogUtil.i(TAG, "请求异常");
					post(msg);
				}
			});
	}
	
	
	//校验返回码
	public boolean checkResponseCode(String response) {
		// This returns true only when the response is non-null and its "code" field is exactly the
		// string "0". A missing code, an empty code or a code of "1" all give false.
		boolean finalResult = false;
		if (response != null) {
			String result = JsonUtil.getJsonStr(response, "code");
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("0")) {
					finalResult = true;
				}
			}
		}
		return finalResult;
	}
}
