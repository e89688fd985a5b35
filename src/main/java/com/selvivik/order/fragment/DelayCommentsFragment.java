/*
 * Lists the orders waiting for a review, built on the shared OrderListFragment fields and loading
 * code. onCreateView inflates this tab's layout, wires its views and an empty adapter in
 * initViews, then loads at once only when resetFragment is 1. reload skips the request when
 * hasLoaded is already set or refreshNetworkState() returns false.
 */
package com.selvivik.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.order.adapter.OrderListAdapter;
import com.selvivik.widget.PullToRefreshView;

import java.util.ArrayList;

/**
 * 待评价的订单
 * 
 */
public class DelayCommentsFragment extends OrderListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.delay_comments_submit_order_fragment_layout, null);
        initViews(rootView);
        // Must follow initViews, because the load relies on the list, loading and empty views
        // assigned there.
        if (resetFragment == 1) {
            reload();
        }
        return rootView;
    }

    private void initViews(View rootView) {
        errorView = rootView.findViewById(R.id.delay_comments_order_no_net_work_view);
        errorView.setOnClickListener(retryClickListener);
        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.delay_comments_submit_order_refresh_view_id);
        listView = (ListView) rootView.findViewById(R.id.delay_comments_submit_order_listview_id);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.common_loading_dialog_id);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_submit_order_layout_id);
        // Footer setup comes before setAdapter, and the adapter starts empty until loadOrderList
        // delivers data.
        orderAdapter = new OrderListAdapter(activity, new ArrayList<>());
        addFooterView();
        listView.setAdapter(orderAdapter);
    }

    /**
     * The same guard as the other order tabs keeps a second visit from re-requesting once
     * hasLoaded is set.
     */
    @Override
    public void reload() {
        // 如果已经请求数据，则不再进行刷新请求
        if (!hasLoaded && refreshNetworkState()) {
            showLoading();
            loadOrderList();
        }

    }
}
