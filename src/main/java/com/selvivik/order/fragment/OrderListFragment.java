/*
 * Base for the order center tab lists. It adds a tab index, a first-page reload through
 * listLoader, and an order-number search that sets the keyword and then reloads.
 */
package com.selvivik.order.fragment;

import com.selvivik.order.adapter.OrderListAdapter;

/**
 * 订单中心各个选项卡（全部、待付款、待发货、待评价）的订单列表
 */
public abstract class OrderListFragment extends SubmitOrderBaseFragment<OrderListAdapter> {

    private int tabIndex;

    /**
     * 重新加载第一页订单
     */
    public final ListLoader listLoader = new ListLoader();

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * 清空已加载的订单，下次从第一页开始加载
     */
    public void resetList() {
        resetPaging();
    }

    /**
     * 按订单号查询订单
     */
    public void searchOrder(String orderNo) {
        // A null order number becomes an empty keyword, which clears the search before the reload.
        keywords = orderNo == null ? "" : orderNo;
        listLoader.load(null);
    }

    public class ListLoader {
        public void load(Object arg) {
            // resetFragment is set even when the view does not exist yet, so a later creation also
            // sees the reset request.
            resetFragment = 1;
            if (getView() == null) {
                // 页面还未创建，创建时按 hasLoaded 重新加载
                hasLoaded = false;
                return;
            }
            // Paging is reset before the request, so the results replace the list starting from
            // the first page and are not appended.
            resetPaging();
            showLoading();
            loadOrderList();
        }
    }
}
