/*
 * Uses the brand goods row building from its superclass and, as rows are produced, asks the footer
 * refresh listener for the next page.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvivik.widget.PullToRefreshView;

import java.util.List;

/**
 * 搜索结果（两列）：显示到最后一行时通知加载下一页。
 */
public class SearchResultAdapter extends BrandGoodsAdapter {
    private PullToRefreshView.OnFooterRefreshListener listener;

    public SearchResultAdapter(Context context, List<? extends List<?>> rows) {
        super(context, rows);
    }

    public void setListener(PullToRefreshView.OnFooterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Fires with a null view argument every time the last row is built or rebound, not once
        // per page. With no listener set, no further pages are requested.
        if (position == getCount() - 1 && listener != null) {
            listener.onFooterRefresh(null);
        }
        return view;
    }
}
