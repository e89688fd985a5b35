/*
 * Requests a regenerated seller category list and reports it two ways: through the
 * UpdateCatagoryResponse callback passed in, and by posting the tagged MessageBean. The callback
 * runs before post, and only when a response is received.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 更新商品类别
 *
 */
public class UpdateCatagoryRequest extends BaseRequest{
	private final String TAG = "UpdateCatagoryRequest";
	
	/**
	 * 获取数据
	 */
	public void getData(final Map<String, String> param, final String tag, final UpdateCatagoryResponse updateCatagoryResponse){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("generateNewSellerCats31", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getData:" + response);
				if (messageBean.checkResponseCode(response)) {
					CatagoryXmlInfoBean catagoryXmlInfoBean = JsonUtil.fromJson(messageBean.getInfo(), CatagoryXmlInfoBean.class);
					// The callback gets true with the parsed bean when the code check passes,
					// otherwise false with null. In both cases the bean is posted afterwards, and
					// this method never sets its obj.
					updateCatagoryResponse.onResponse(true, catagoryXmlInfoBean);
				} else {
					updateCatagoryResponse.onResponse(false, null);
				}
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i(TAG, "请求异常");
				// On a network error only the bean is posted; the callback is not invoked on this
				// path.
				post(messageBean);
			}
		});
	}
	
	public interface UpdateCatagoryResponse{
		public void onResponse(boolean resp, CatagoryXmlInfoBean catagoryXmlInfoBean);
	}
	
}
