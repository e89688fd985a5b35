/*
 * Searches the user's orders by keyword, with a search bar above a result list whose loading comes
 * from SubmitOrderBaseFragment. initViews sets up the search bar, its clear and search buttons and
 * the keyboard search action, then wires the list views and hides the results until a search runs.
 * Both the search button and the keyboard action go through bindListeners, which stores the
 * trimmed text in keywords and calls reload. Unlike the order tabs, reload has no hasLoaded guard,
 * so each search sends a new request.
 */
package com.selvivik.order.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.order.adapter.OrderListAdapter;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 搜索订单的Fragment
 * 
 */
@NBSInstrumented
public class OrderSearchFragment extends SubmitOrderBaseFragment<OrderListAdapter> implements
        View.OnClickListener {

    // 顶部搜索输入框
    private EditText searchInput;
    // 搜索框清除按钮
    private View clearButton;
    // 搜索按钮
    private View searchIconButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.submit_order_search_activity_layout, null);
        initViews(rootView);
        // Set to 1 without calling reload: nothing is loaded on creation, and the first request
        // waits for a non-empty search term.
        resetFragment = 1;
        return rootView;
    }

    private void initViews(View rootView) {
        // -----头部输入框相关-----
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams) ((LinearLayout) rootView
                .findViewById(R.id.ll_input_view)).getLayoutParams();
        // Gives the input area a right margin of 20 dp, converted to pixels for the current screen
        // density.
        inputLayoutParams.rightMargin = DensityUtil.dip2px(activity, 20.0F);
        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        // The editable EditText is shown and the tv_search view is hidden, so the bar takes typed
        // input directly.
        searchInput.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tv_search).setVisibility(View.GONE);
        clearButton = rootView.findViewById(R.id.iv_clear_input);
        clearButton.setOnClickListener(this);
        searchIconButton = rootView.findViewById(R.id.search_fangdajing_id);
        searchIconButton.setOnClickListener(this);
        // 监听搜索输入框数据的变化
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable content) {

                // Trimming means input made only of spaces counts as empty and hides the clear
                // button; INVISIBLE keeps its space in the layout, so the input does not shift.
                String contentStr = content.toString().trim();
                // 若有输入内容,显示清除输入框内容的按钮
                if (!TextUtils.isEmpty(contentStr)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A null event (soft keyboard action) or a key-down event starts a search, so the
                // matching key-up does not search a second time. Returning true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 隐藏键盘
                    ScreenUtil.hideKeyboard(v);
                    // Reads the keyword and either shows a hint or starts the search, the same
                    // path the search icon uses.
                    bindListeners();
                    return true;
                }
                return false;
            }
        });

        // ----列表相关----
        errorView = rootView.findViewById(R.id.search_order_no_net_work_view);
        errorView.setOnClickListener(retryClickListener);
        refreshView = (PullToRefreshView) rootView
                .findViewById(R.id.submit_search_order_refresh_view_id);
        listView = (ListView) rootView.findViewById(R.id.submit_search_order_listview_id);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.common_loading_dialog_id);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_submit_order_layout_id);

        orderAdapter = new OrderListAdapter(activity, new ArrayList<>());
        addFooterView();
        listView.setAdapter(orderAdapter);

        // The result list and loading view stay hidden until a search is made, so an empty result
        // area is never shown on entry.
        refreshView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void reload() {

        // Only the network check gates the request, so repeated searches with new keywords always
        // reload.
        if (refreshNetworkState()) {
            showLoading();
            loadOrderList();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // 取消按钮
            case R.id.btn_cancel:
                // Cancel closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            // 清空搜索输入框的内容
            case R.id.iv_clear_input:
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    // setText(null) leaves the field empty, and afterTextChanged then hides the
                    // clear button.
                    searchInput.setText(null);
                }
                break;
            // 开始搜索
            case R.id.search_fangdajing_id:
                bindListeners();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 读取搜索词并开始搜索，搜索词为空时给出提示
     */
    private void bindListeners() {

        // 获取并保存搜索内容
        keywords = searchInput.getText().toString().trim();
        // For example, input "  shoes " is stored as "shoes" and searched, while "   " becomes
        // empty and only shows the toast.
        if (TextUtils.isEmpty(keywords)) {
            ToastUtil.showToast(activity, "请输入搜索词");
        } else {
            reload();
        }
    }

}
