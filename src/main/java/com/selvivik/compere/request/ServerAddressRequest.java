/*
 * Starts a new AsyncTask on each updateServerAddress call whose background step only returns null
 * and posts no MessageBean.
 */
package com.selvivik.compere.request;

import android.os.AsyncTask;

/**
 * 更新服务器地址的接口
 *
 */
public class ServerAddressRequest extends BaseRequest {

    public void updateServerAddress(String gatewayUrl) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();

    }
}
