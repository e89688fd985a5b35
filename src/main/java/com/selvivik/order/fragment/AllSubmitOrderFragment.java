/*
 * Shows every submitted order in a pull-to-refresh list, using view fields and loading logic
 * inherited from OrderListFragment. onCreateView inflates the layout, assigns the error, refresh,
 * list, loading and empty views in initViews, and starts a load itself only when resetFragment
 * equals 1. reload is guarded by hasLoaded, so once that flag is set, later calls request nothing.
 * The empty-state button leaves the order screen for the main activity.
 */
package com.selvivik.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.order.adapter.OrderListAdapter;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 所有已提交的订单
 * 
 */
public class AllSubmitOrderFragment extends OrderListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.all_submit_order_fragment_layout, null);
        initViews(rootView);
        // Runs after initViews so every view field is assigned before a load starts; with any
        // other resetFragment value nothing is requested here and a later reload call must start
        // it.
        if (resetFragment == 1) {
            reload();
        }
        return rootView;
    }

    private void initViews(View rootView) {
        errorView = rootView.findViewById(R.id.all_submit_order_no_net_work_view);
        errorView.setOnClickListener(retryClickListener);
        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.all_submit_order_refresh_view_id);
        listView = (ListView) rootView.findViewById(R.id.all_submit_order_listview_id);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.common_loading_dialog_id);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_submit_order_layout_id);
        TextView btnGotoShop = (TextView) rootView.findViewById(R.id.btn_goto_shop);
        // The adapter starts with an empty list, so the ListView shows no order rows until a load
        // supplies data.
        orderAdapter = new OrderListAdapter(activity, new ArrayList<>());
        addFooterView();
        listView.setAdapter(orderAdapter);
        btnGotoShop.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // The two tracking calls bracket the handler: entry is recorded first and exit
                // only after the intent is sent and finish() is requested.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setAction("com.selvivik.MainActivity.default_home_page");
                AllSubmitOrderFragment.this.startActivity(intent);
                // Finishing the host activity after starting MainActivity means pressing back from
                // the shop page does not return to this order list.
                activity.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Both conditions must hold: if hasLoaded is already true, or refreshNetworkState() returns
     * false, neither showLoading nor loadOrderList runs.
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
