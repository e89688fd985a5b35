package com.selvivik.goods.bridge;

import android.webkit.WebView;

import com.selvivik.compere.bean.ShareEntity;

/**
 * 网页频道页给 JS 桥的分享入口：share 弹出分享面板，buildShareText 设置分享成功后回调网页，
 * getWebView 为桥所在的网页。
 */
public interface ShareCallback {
    void share(ShareEntity shareEntity);

    void buildShareText();

    WebView getWebView();
}
