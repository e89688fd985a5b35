package com.selvivik.goods.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the local H5 page: the page title becomes the screen title; local links stay in
 * the page, web links open in the web page screen, phone links are left alone.
 */
class PageWebViewClient extends WebViewClient {
    final LocalH5Activity activity;

    PageWebViewClient(LocalH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String title = view.getTitle();
        activity.titleView.setText(title == null ? "" : title);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.regionMatches(true, 0, "file:", 0, 5)) {
            view.loadUrl(url);
        } else if (!url.startsWith("tel")) {
            Intent intent = new Intent(activity, SeoWebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
        return true;
    }
}
