/*
 * Queries getOnlineCustomerInfo with an empty parameter map and posts the result through c_2.a()
 * as a MessageBean tagged tag_user_onlineserviceinfo.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;

import com.selvivik.compere.bean.MessageBean;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;

import c.a.a.c_2;

/**
 * 查询在线客服是否可用（getOnlineCustomerInfo），结果以 tag_user_onlineserviceinfo 发给订单详情页
 */
class OnlineServiceInfoTask extends AsyncTask<Void, Void, MessageBean> {
    private final UserOrderDetailsActivity activity;

    OnlineServiceInfoTask(UserOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected MessageBean doInBackground(Void... voids) {
        MessageBean bean = new MessageBean("tag_user_onlineserviceinfo");
        String response = NetworkUtil.request("getOnlineCustomerInfo", new HashMap<String, String>());
        // The bean is returned even on failure. Only a successful response sets its obj to the
        // info, so receivers get the tag either way.
        if (bean.checkResponseCode(response)) {
            bean.setObj(bean.getInfo());
        }
        return bean;
    }

    @Override
    protected void onPostExecute(MessageBean bean) {
        // Nothing is posted once the details activity is finishing.
        if (!activity.isFinishing()) {
            c_2.a().post(bean);
        }
    }
}
