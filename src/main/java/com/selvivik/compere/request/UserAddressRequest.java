/*
 * Wraps six user-address endpoints (list, default lookup, add, update, set default and delete),
 * each sent as a Volley string request through BaseRequest.executeString. Every method builds one
 * MessageBean from the caller's tag. Whichever listener runs fills that bean and hands it to post,
 * and the tag is how callers match a result to its call. On a failed code check or a network
 * error, these methods set no obj before posting. The success payload differs per call, as noted
 * at each one.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.compere.bean.UserAddressDataBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class UserAddressRequest extends BaseRequest{

	public static final String TAG = "UserAddressRequest";
	
	/**
	 * 获取地址数据
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void getAddressData(Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("getUserAddress", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getAddressData" + response);
				if (messageBean.checkResponseCode(response)) {
					// The list endpoint's info is parsed into UserAddressDataBean, while
					// getDefaultAddress below parses a single UserAddressBean.
					UserAddressDataBean userAddressDataBean = JsonUtil.fromJson(messageBean.getInfo(), UserAddressDataBean.class);
					messageBean.setObj(userAddressDataBean);
				}
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				// In this class errors are logged at error level rather than info level. The bean
				// is still posted, so listeners for this tag get a reply on failure too.
				post(messageBean);
			}
		});
	}
	
	/**
	 * 获取默认地址
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void getDefaultAddress(Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("getDefaultAddress", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getDefaultAddress" + response);
				if (messageBean.checkResponseCode(response)) {
					UserAddressBean userAddressBean = JsonUtil.fromJson(messageBean.getInfo(), UserAddressBean.class);
					messageBean.setObj(userAddressBean);
				}
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(messageBean);
			}
		});
	}
	
	/**
	 * 增加地址
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void addAddress(Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("addUserAddress", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "addAddress" + response);
				if (messageBean.checkResponseCode(response)) {
					// The info string is stored unparsed as obj, so subscribers get the raw text
					// rather than a bean.
					messageBean.setObj(messageBean.getInfo());
				}
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(messageBean);
			}
		});
	}
	
	/**
	 * 修改地址
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void updateUserAddress(Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("updateUserAddress", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "updateUserAddress" + response);
				if (messageBean.checkResponseCode(response)) {
					try {
						// Unlike the other calls, this parses the whole raw response rather than
						// getInfo. It uses the instrumentation wrapper, which builds a JSONObject
						// from the string.
						JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
						// The top-level "code" field is stored as obj under the name addressId. If
						// that field is missing, getString throws JSONException.
						String addressId = jsonObject.getString("code");
						messageBean.setObj(addressId);
					} catch (JSONException e) {
						// A parse failure is only printed; obj stays unset and the bean is still
						// posted below.
						e.printStackTrace();
					}
				}
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(messageBean);
			}
		});
	}
	
	/**
	 * 设置默认地址
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void setDefaultAddress(Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("setDefaultAddress", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "setDefaultAddress" + response);
				// The boolean result is ignored here. Set-default and delete pass back only the
				// state checkResponseCode leaves in the bean, with no obj.
				messageBean.checkResponseCode(response);
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(messageBean);
			}
		});
	}
	
	
	/**
	 * 删除地址
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void deleteAddress(Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("deleteUserAddress", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "deleteAddress" + response);
				messageBean.checkResponseCode(response);
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(messageBean);
			}
		});
	}
}
