/*
 * Shows the browsing-history screen: a title-less activity whose entire content is a
 * BrowserHistoryView.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.view.Window;

import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.view.BrowserHistoryView;

@PageDesc(umengDesc = "browser_histroy_page" , baiduStatsDesc = "商品浏览记录")
public class BrowserHistroyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Must stay before setContentView; Android rejects window-feature requests once content is
    	// set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
		BrowserHistoryView browserHistoryView = new BrowserHistoryView(this);
		this.setContentView(browserHistoryView);
		
	}
}
