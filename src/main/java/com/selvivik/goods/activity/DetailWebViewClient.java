package com.selvivik.goods.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the picture-text description of the product detail inside its own WebView.
 */
class DetailWebViewClient extends WebViewClient {
    final ProductDetailActivity activity;

    DetailWebViewClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
