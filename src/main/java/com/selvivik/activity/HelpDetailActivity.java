/*
 * Shows one help article. onCreate builds the views, wires the back button, and then reads the
 * article id and title from the launching Intent. loadArticle requests the article body by id
 * through HttpUtil in ApiTask's background step and keeps the "info" field of a successful reply
 * in the task's result field. onPostExecute then renders that HTML in the WebView and closes the
 * loading dialog. initViews must run before readIntentData, because the title view, WebView and
 * loadingDialog it fills are used directly by the loading path.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.widget.LoadingDialog;

import java.util.HashMap;

@PageDesc(baiduStatsDesc = "", umengDesc = "help_detail_page")
public class HelpDetailActivity extends BaseActivity {

  private TextView titleView;
  private WebView webView;
  private View returnButton;
  private String articleId;
  private String title;
  private LoadingDialog loadingDialog;

  /**
   * Throws when no Intent is present rather than showing an empty page; the extras themselves are
   * not checked, so a null id or title is passed on unchanged.
   */
  private void readIntentData() {
    // 获取页面传入的参数
    Intent intent = getIntent();
    if (intent == null) {
      throw new IllegalStateException("传入的参数为空");
    } else {
      // 获取页面传入的参数
      articleId = intent.getStringExtra("articleId");
      title = intent.getStringExtra("title");
    }
    // 加载文章
    titleView.setText(title);
    loadArticle(articleId);
  }

  private void loadArticle(final String articleId) {
    new ApiTask(HelpDetailActivity.this) {
      // Filled by doInBackground and read by onPostExecute; it stays null when the request
      // returned nothing or the reply carried an error, since only handleError runs in those
      // branches.
      String result = null;
      @Override
      protected void onPreExecute() {
        loadingDialog.showLoading();
        super.onPreExecute();
      }

      @Override
      protected Void doInBackground(Void... params) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("articleId", articleId);
        String r = HttpUtil.request("getNewArticle", paramMap);
        if (r == null) {
          HelpDetailActivity.this.handleError(-1);
        } else {
          LogUtil.debug(HelpDetailActivity.this.tag, r);
          if (JsonValueUtil.hasError(r)) {
            String msg = JsonValueUtil.getValue(r, "err_msg");
            HelpDetailActivity.this.handleError((Object) msg);
          } else {
            String code = JsonValueUtil.getValue(r, "code");
            // Only code "0" yields content: code "0" with info "<p>Hi</p>" renders that paragraph,
            // while code "1" sets result to an empty string and the page shows blank.
            if ("0".equals(code)) {
              // 成功
              result = JsonValueUtil.getValue(r, "info");
            } else {
              // 失败
              result = "";
            }
          }
        }
        return super.doInBackground(params);
      }

      @Override
      protected void onPostExecute(Void result) {
        if (loadingDialog != null) {
          loadingDialog.hideLoading();
        }
        // A null base URL with mime type text/html and utf-8 encoding renders the reply as a
        // standalone HTML document.
        webView.loadDataWithBaseURL(null, this.result, "text/html", "utf-8", null);

        LogUtil.info("msg", this.result);
        super.onPostExecute(result);
      }

    }.execute();
  }

  private void bindListeners() {

    returnButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initViews() {

    titleView = (TextView) findViewById(R.id.tv_help_title);
    returnButton = findViewById(R.id.iv_help_dtl_return);
    webView = (WebView) findViewById(R.id.helpDetail);
    webView.getSettings().setJavaScriptEnabled(true);


    webView.getSettings().setSupportZoom(false);
    webView.requestFocus();

    webView.getSettings().setBuiltInZoomControls(true);
    // SINGLE_COLUMN reflows the article to the screen width.
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    loadingDialog = new LoadingDialog(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.help_detail_view);

    initViews();

    bindListeners();

    readIntentData();

  }

}
