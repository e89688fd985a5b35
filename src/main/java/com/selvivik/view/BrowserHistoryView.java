/*
 * Lists the locally stored browsing history, read synchronously in the constructor, with one row
 * per item showing its name and, when it has one, its price. No network request is sent.
 */
package com.selvivik.view;

import android.content.Context;

import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.util.BrowseHistoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品浏览记录（本机保存的浏览历史）：每行商品名称与价格。
 */
public class BrowserHistoryView extends TitledListView {

	public BrowserHistoryView(Context context) {
		super(context, null, "浏览记录");
		List<String> rows = new ArrayList<String>();
		List<GoodsSummaryInfo> history = BrowseHistoryManager.getHistory(context);
		if (history != null) {
			for (GoodsSummaryInfo goods : history) {
				rows.add(goods.goodsName + (goods.price == null ? "" : "  ￥" + goods.price));
			}
		}
		showRows(rows, "暂无浏览记录");
	}

	/**
	 * Required by the base class but never reached, since this view never calls load.
	 */
	@Override
	protected void onResponse(String response) {
	}
}
