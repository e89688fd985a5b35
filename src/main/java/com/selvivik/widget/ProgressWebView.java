/*
 * A WebView that draws a 3dp horizontal progress bar over its top edge and shows a loading dialog
 * from construction until the page reaches 100% or a caller hides it. The chrome client created in
 * the constructor drives both: it fills the bar, hides it at 100, dismisses the dialog, and copies
 * page titles into the TextView set through setTitleView. init() and resetProgress() let callers
 * show or collapse the bar around loads they start or skip.
 */
package com.selvivik.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.selvivik.R;
import com.selvivik.util.DensityUtil;

/**
 * @describe：自定义Webview，处理进度
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private Activity activity;
    private LoadingDialog loadingHelper;
    private TextView titleView;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException. The Activity is
        // kept so isFinishing can be checked before the dialog is dismissed.
        this.activity = (Activity) context;

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Absolute params place the bar at (0,0), full width and 3dp tall, as a child drawn over
        // the page content.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, 3.0F), 0, 0));
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(context.getResources().getDrawable(
                R.drawable.webview_horizontal_progressbar));
        addView(progressBar);
        if (loadingHelper == null) {
            loadingHelper = new LoadingDialog(context);
        }
        // The dialog is shown as soon as the view is built, before any URL is loaded.
        loadingHelper.show();

        WebChromeClient webClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is an int from 0 to 100 and maps directly onto the bar's default
                // maximum of 100.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                    // When the Activity is finishing, the dialog is closed while this view is
                    // still attached to its window.
                    if (!activity.isFinishing() || getWindowToken() != null) {
                        // The dismiss runs unless the activity is finishing and the view has
                        // already lost its window token.
                        loadingHelper.dismiss();
                    }
                } else {
                    // A new load after a finished one brings the hidden bar back.
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        };
        // The same client object is also passed to VdsAgent when its class check succeeds.
        setWebChromeClient(webClient);
        if (VdsAgent.isRightClass("com/huimai365/widget/ProgressWebView", "setWebChromeClient",
                "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(this, webClient);
        }
    }

    public void hideLoading() {
        // Callers use this when they end loading themselves; resetProgress also reaches it.
        loadingHelper.dismiss();
    }

    /** 开始加载前：进度条归零并显示 */
    public void init() {
        // Call before starting a load, so a bar hidden by an earlier 100% shows again from zero.
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
    }

    /** 不加载（无网络）时：收起进度条和加载框 */
    public void resetProgress() {
        progressBar.setVisibility(GONE);
        hideLoading();
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

}
