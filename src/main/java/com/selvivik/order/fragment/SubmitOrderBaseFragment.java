/*
 * Shows the user's orders as a paged list and runs actions on single orders. A subclass supplies
 * the views and the adapter and must call super.onCreateView; onViewCreated then connects the
 * refresh, scroll, touch, click and adapter-action listeners. loadOrderList sends a page request
 * whose tag carries the status filter. onEventMainThread, only when resetFragment is 1, picks up
 * the reply with that tag, appends full pages to orderList and stops paging on a short page or a
 * failure. Confirm-receipt and delete each go through a confirmation dialog, send their own tagged
 * request and reload from page one on success.
 */
package com.selvivik.order.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.db.LocalCartDao;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.compere.request.OrderApiRequest;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.compere.bean.UserSubmitedBean;
import com.selvivik.goods.popup.GoodsLivePopup;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.adapter.OrderListAdapter;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.order.activity.UserOrderDetailsActivity;
import com.selvivik.order.activity.UserOrderLogisticsActivity;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.order.refund.AfterSalesGoodListAct;
import com.selvivik.usercenter.activity.UserOrderCommentListActivity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.OrderNavigator;
import com.selvivik.widget.CommonPopupDialog.Builder;
import com.selvivik.widget.CommonPopupDialog.ButtonListener;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 订单列表
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class SubmitOrderBaseFragment<T extends BaseAdapter> extends
    BaseFragment {

    /**
     * The most recent list request, kept so loadOrderList can ask it whether a request with the
     * same tag is still running and skip sending a duplicate.
     */
    private OrderApiRequest orderRequest;
    // 是否还有更多数据
    private boolean loadFinished;
    // 重置Fragment
    public int resetFragment = 0;

    /**
     * Both dialog builders are created on first use and then reused; only their message and button
     * texts are set again on each show.
     */
    private Builder<Integer> receiveDialog;
    private Builder<Integer> deleteDialog;
    /** 待确认收货的订单 */
    private UserSubmitedBean pendingReceiveOrder;

    /** 存储订单列表对象 */
    private List<UserSubmitedBean> orderList = new ArrayList<UserSubmitedBean>();
    /** 分页，当前页 */
    protected int pageIndex = 1;
    /** 每一页个数 */
    private int pageSize = 20;
    /** 提前加在条目数 */
    public int prefetchCount = 10;
    /** 订单状态 */
    private int statusFilter = -10;

    /**
     * The footer's progress bar visibility also acts as a flag: after a page arrives, a further
     * page is requested only if this bar is still VISIBLE.
     */
    private ProgressBar footerProgress;
    private TextView footerText;
    protected ListView listView;
    protected OrderListAdapter orderAdapter;
    protected PullToRefreshView refreshView;

    protected LinearLayout loadingLayout;
    protected LinearLayout emptyLayout;
    protected View errorView;
    /**
     * An empty value sends an empty keywords parameter, so the server applies no keyword filter.
     */
    protected String keywords = "";
    public boolean isTouching = false;

    /**
     * Stays at -1 until a caller sets it; it is written to the saved state and read back in
     * onCreateView, so it survives the fragment being recreated.
     */
    private int requestCode = -1;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Created by addFooterView; the list reply handler uses it without a null check, so
     * addFooterView must run before the first page reply arrives.
     */
    private View footerView;
    private String bizCode = "";
    /**
     * Becomes true after the first reply that is not an empty first page, and is never set back to
     * false here.
     */
    public boolean hasLoaded = false;

    /**
     * 设置根据商品业务编码筛选
     * 
     * @param bizCode
     */
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    /**
     * 获取订单状态
     * 
     * @return the statusFilter
     */
    public int getStatusFilter() {
        return statusFilter;
    }

    /**
     * 设置订单状态
     * 
     * @param numberStatus the numberStatus to set
     */
    public void setStatusFilter(int numberStatus) {
        this.statusFilter = numberStatus;
    }

    /**
     * 根据业务单元代码重新加载订单列表
     */
    public void reloadByBizCode(String bizCode) {
        // The order of steps matters: showLoading hides the list, resetPaging puts pageIndex back
        // to 1 and clears orderList, and only then does loadOrderList request page one with the
        // new business code.
        this.bizCode = bizCode;
        showLoading();
        resetPaging();
        loadOrderList();
    }

    /**
     * 友盟统计
     * 
     * @param eventId
     */
    private void trackEvent(String eventId) {
        // Sends the event id to the Umeng analytics SDK, using the host activity as context.
        MobclickAgent.onEvent(activity, eventId);
    }

    /**
     * 显示订单列表
     */
    public void showListView() {
        // 防止坚挺对象为空
        if (loadingLayout == null || refreshView == null || errorView == null) {
            return;
        }

        loadingLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误页面
     */
    public void showErrorView() {
        // 防止坚挺对象为空
        if (loadingLayout == null || refreshView == null || errorView == null) {
            return;
        }

        loadingLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    /**
     * 刷新网络状态
     * 
     * @return true 有 false 无
     */
    public boolean refreshNetworkState() {
        boolean isNetworkActive;
        // Switches the page to match the connection: the list when a network is available, the
        // error view when there is none. The result lets callers decide whether to go on and load.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            showListView();
            isNetworkActive = true;
        } else {
            showErrorView();
            isNetworkActive = false;
        }
        return isNetworkActive;
    }

    /**
     * 确认收货
     * 
     * @param order
     */
    public void confirmReceipt(UserSubmitedBean order) {
        // 提示框提示当前状态
        showLoading();
        HashMap<String, String> mapParams = new HashMap<String, String>();
        // The order is identified by its dmzId. The userId is added only when the application
        // reports a logged-in user with a non-null currentUser; otherwise the request goes without
        // it.
        mapParams.put("dmzId", order.getDmz_id());
        mapParams.put("clientType", "1");
        if (Huimai365Application.loggedIn
            && Huimai365Application.currentUser != null) {
            // 获取用户信息
            mapParams.put("userId", Huimai365Application.currentUser.userId);
        }
        // The reply returns through onEventMainThread under the tag tag_confirm_order, where a
        // success reloads the list from page one.
        new OrderApiRequest().requestConfirmOrder(mapParams, addRequestTag("tag_confirm_order"));
    }

    /**
     * 
     * 打开评论列表
     * 
     * @param order
     */
    public void openComments(UserSubmitedBean order) {
        Intent i = new Intent(activity, UserOrderCommentListActivity.class);
        i.putExtra("erpOrderId", order.getErpOrderNumber());
        i.putExtra("dmzId", order.getDmz_id());
        i.putExtra("orderNo", order.getOrdernumber());
        i.putExtra("orderFrom", order.getChannel());
        i.putExtra("type", order.getOrd_type());
        i.putExtra("time", order.getCreatetime());
        activity.startActivity(i);
    }

    // 重置加载
    public void resetPaging() {
        // Clearing loadFinished lets scrolling request pages again after a short page or a failed
        // load had stopped it.
        pageIndex = 1;
        orderList.clear();
        loadFinished = false;
    }

    // 加载订单列表
    protected void loadOrderList() {

        // The running check uses the same status-suffixed tag as the request below, so a second
        // call for this filter while a page is still loading does nothing.
        if (orderRequest != null
            && orderRequest.isRequestRunning("tag_get_order_list"
                + getStatusFilter())) {
            return;
        }
        orderRequest = new OrderApiRequest();
        HashMap<String, String> mapParams = new HashMap<String, String>();
        // currentUser is read without the login check used by confirmReceipt and deleteOrder, so
        // this method expects a logged-in user.
        mapParams.put("userId", Huimai365Application.currentUser.userId);
        mapParams.put("pageSize", pageSize + "");
        mapParams.put("pageIndex", pageIndex + "");
        mapParams.put("from", "2");
        // Both an empty bizCode and the value appAll send an empty unit code, which stands for no
        // business-unit filter; any other value is passed through as is.
        if (!TextUtils.isEmpty(bizCode) && !"appAll".equals(bizCode)) {
            mapParams.put("iv_biz_unt_cd", bizCode);
        } else {
            mapParams.put("iv_biz_unt_cd", "");
        }
        // 关键字查询
        if (!TextUtils.isEmpty(keywords)) {
            mapParams.put("keywords", keywords);
        } else {
            mapParams.put("keywords", "");
        }
        // 判断是否是全部
        if (statusFilter == -10) {
            // 判断获取全部条件
            mapParams.put("status", "");
        } else {
            // 其他状态请求接口不变
            mapParams.put("status", "" + getStatusFilter());
        }
        // The tag ends with the status filter, for example tag_get_order_list-10 for all orders
        // and tag_get_order_list3 for status 3. Each fragment therefore reacts only to its own
        // reply, and the running check above uses the same name.
        orderRequest.requestOrderList(mapParams, addRequestTag("tag_get_order_list"
            + getStatusFilter()));
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        // All handling below runs only when resetFragment is 1, so an instance left at 0 ignores
        // list, confirm and delete replies.
        super.onEventMainThread(messageBean);
        // 默认会处理重新加载
        if (resetFragment == 1) {

            if (messageBean.getTag().equals("tag_get_order_list"
                + getStatusFilter())) {
                List<UserSubmitedBean> newOrders = null;
                showContent();
                // 停止下拉
                refreshView.finishHeaderRefresh();
                // The footer is made visible before the reply is checked; the branches below hide
                // it again only when the first page fails.
                footerView.setVisibility(View.VISIBLE);
                // On success the payload is cast to a list of orders. On failure newOrders stays
                // null, and the fixed message or the server's error text is passed to
                // sendToHandler.
                if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                    newOrders = (List<UserSubmitedBean>)messageBean.getObj();
                } else {
                    // 检查返回网络错误
                    if (messageBean.getErrorMsg() == null) {
                        sendToHandler("\u7f51\u7edc\u4e0d\u592a\u987a\u7545");
                    } else {
                        sendToHandler(messageBean.getErrorMsg());
                    }
                }
                // A null list, from a failure or a null payload, marks paging finished, so
                // scrolling stops requesting pages until a pull-down refresh calls resetPaging.
                if (newOrders == null) {
                    // 没有更多订单数据
                    loadFinished = true;
                    // 第一页就没有数据，隐藏footer
                    if (pageIndex == 1) {
                        footerView.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    // An empty first page swaps in the empty layout. An empty later page falls
                    // through to the short-page branch below, which marks paging finished.
                    if (newOrders.isEmpty() && pageIndex == 1) {
                        // 第一页空数据
                        loadingLayout.setVisibility(View.GONE);
                        refreshView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // 更多数据加载出来
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                // 已加载过数据
                hasLoaded = true;
                // 判断记录是否加载结束
                if (newOrders.size() == pageSize) {
                    // A full page means more may follow. With pageSize 20, a reply of 20 orders
                    // moves pageIndex from 1 to 2 and appends the 20 orders to orderList, which
                    // the adapter then shows.
                    pageIndex++;
                    orderList.addAll(newOrders);
                    orderAdapter.setOrders(orderList);
                    if (getStatusFilter() == -1) {
                        footerText.setText("\u66f4\u591a\u8ba2\u5355\u52a0\u8f7d\u4e2d...");
                    } else {
                        footerText.setText("");
                    }
                } else {
                    // 列表加载完成
                    loadFinished = true;
                    footerProgress.setVisibility(View.INVISIBLE);
                    // 全部订单不需要显示这条提示消息
                    if (getStatusFilter() == -1) {
                        footerText.setText("\u53ea\u6709\u8fd9\u4e48\u591a\u4e86~");
                    } else {
                        footerText.setText("");
                    }
                    // A short page, say 7 orders after 20 stored ones, ends paging. The adapter
                    // gets a new list of 27, and orderList keeps only the 20 full-page orders.
                    List<UserSubmitedBean> list = new ArrayList<UserSubmitedBean>(
                        orderList);
                    list.addAll(newOrders);
                    orderAdapter.setOrders(list);
                }
                orderAdapter.notifyDataSetChanged();
                // 如果订单列表当前条目是最后一条，下拉自动加载
                boolean inBottom = listView.getLastVisiblePosition() == orderAdapter
                    .getCount();
                // With one footer and no header views, the last visible position equals the
                // adapter count exactly when the footer is on screen. In that case the next page
                // is fetched at once, without waiting for a scroll.
                if (inBottom
                    && footerProgress.getVisibility() == View.VISIBLE) {
                    loadOrderList();
                }
            }
            // 确认收货
            if (messageBean.getTag().equals("tag_confirm_order")) {
                // The success payload is the server's message text, which is shown only when it is
                // not empty.
                String message = null;
                if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                    message = (String) messageBean.getObj();
                    if (!TextUtils.isEmpty(message)) {
                        sendToHandler(message);
                    }
                    // 刷新订单列表
                    showLoading();
                    resetPaging();
                    loadOrderList();
                } else {
                    if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                        sendToHandler(messageBean.getErrorMsg());
                    } else {
                        sendToHandler("\u7f51\u7edc\u4e0d\u592a\u987a\u7545");
                    }
                }
                // Runs on both outcomes. After a failure it restores the list that confirmReceipt
                // hid behind the loading view.
                showContent();
            }
            // 删除订单
            if (messageBean.getTag().equals("tag_order_delete")) {
                // deleteMsg stays null on failure, so only a success reaches the toast and the
                // refresh below.
                String deleteMsg = null;
                // 判断返回码
                if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                    deleteMsg = (String)messageBean.getObj();
                } else {
                    showContent();
                    if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                        sendToHandler(messageBean.getErrorMsg());
                    }
                }
                if (deleteMsg != null) {
                    if (!TextUtils.isEmpty(deleteMsg)) {
                        showToast(deleteMsg);
                    }
                    // Calls the refresh listener directly with a null view, which that listener
                    // ignores. It resets paging and requests page one, and the list reply then
                    // hides the loading view shown by deleteOrder.
                    headerRefreshListener.onHeaderRefresh(null);
                }
            }
        }
    }

    /**
     * 标记已经评价
     */
    public void markGraded(String dmzId) {
        // Every order in the adapter with a matching dmzId is marked graded (is_grade 1), and the
        // list is redrawn so its comment action can change.
        for (UserSubmitedBean order : orderAdapter.getOrders()) {
            if (order.getDmz_id().equals(dmzId)) {
                order.setIs_grade(1);
            }
        }
        orderAdapter.notifyDataSetChanged();

    }

    /**
     * 拉到底部增加footerView，加载更多显示
     */
    public void addFooterView() {

        // The footer is added only when the list has no footer yet, so repeated calls add at most
        // one. The progress bar and text fields are taken from it here and are used later by the
        // reply handler and the scroll listener.
        if (listView.getFooterViewsCount() == 0) {

            footerView = View.inflate(activity,
                R.layout.listview_footer, null);
            footerProgress = (ProgressBar)footerView
                .findViewById(R.id.pb_footerview);
            footerText = (TextView)footerView
                .findViewById(R.id.tv_footerview);
            // addFooterView 在adapter设置之前生效有效
            listView.addFooterView(footerView, null, false);
        }

    }

    /**
     * Unlike showListView, these two methods leave the error view as it is and switch only between
     * the loading layout and the refresh view.
     */
    public void showContent() {
        // 防止坚挺对象为空
        if (loadingLayout == null || refreshView == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        // 防止坚挺对象为空
        if (loadingLayout == null || refreshView == null) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Both values are saved so that a recreated fragment keeps handling replies
        // (resetFragment) and keeps the request code its caller set.
        outState.putInt("resetFragment", resetFragment);
        outState.putInt("requestCode", getRequestCode());

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Restoring here, before the subclass builds its views, means the values are ready before
        // any request or reply handling.
        if (savedInstanceState != null) {
            resetFragment = savedInstanceState.getInt("resetFragment");
            // requestCode等于-1表示未设置
            requestCode = savedInstanceState.getInt("requestCode");
        }
        // Set only by this super call. onViewCreated checks it to make sure every subclass reached
        // this method.
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private boolean viewCreated = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws when the subclass overrode onCreateView without calling super. bindListeners
        // below also needs refreshView, listView and orderAdapter already set by the subclass.
        if (!viewCreated) {
            throw new IllegalStateException("\u6bcf\u4e2a\u5b50\u7c7b\u5fc5\u987b\u8c03\u7528\u8d85\u7c7b\u7684onCreateView\u65b9\u6cd5");
        }
        bindListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindListeners() {
        // The footer pull is hidden because more pages are loaded by the scroll listener instead;
        // footerRefreshListener only ends a footer refresh.
        refreshView.hideFooter();
        refreshView.setOnHeaderRefreshListener(headerRefreshListener);
        refreshView.setOnFooterRefreshListener(footerRefreshListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(itemClickListener);
        orderAdapter.setOrderActionListener(orderActionListener);
    }

    /**
     * 
     * 再次购买
     * 
     * @param order
     */
    private void buyAgain(UserSubmitedBean order) {
        // Only goods with buy_type 1 are added to the local cart again; other goods in the order
        // are skipped.
        for (UserOrderGoodsInfo ordergoodsInfo : order.getProd_data()) {
            if (ordergoodsInfo.getBuy_type() == 1) {
                addToCart(ordergoodsInfo);
            }
        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing cart activity in the task to the front and
        // closes the activities above it, instead of stacking a second cart.
        Intent intent = new Intent(AppConstants.appContext,
            ShoppingCartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 
     * 加入购物车
     * 
     * @param userOrderGoodsInfo
     */
    private void addToCart(UserOrderGoodsInfo userOrderGoodsInfo) {
        // Builds a cart row from the ordered goods with the ordered quantity as both count and
        // change count, sync state 0 and checked state 1. It then merges it into a matching local
        // row or inserts it as new.
        int count = userOrderGoodsInfo.getProd_num();
        ColorStyleInfo colorStyleInfo = new ColorStyleInfo();
        colorStyleInfo.color = userOrderGoodsInfo.getColor_desc();
        colorStyleInfo.size = userOrderGoodsInfo.getStyle_desc();
        LocalCartDao localCartDao = LocalCartDao
            .getInstance(AppConstants.appContext);
        ShopCartGoodsEntity goodsEntity = new ShopCartGoodsEntity();
        goodsEntity.setGoodsId(userOrderGoodsInfo.getGoods_id() + "");
        goodsEntity.setPicUrl(userOrderGoodsInfo.getGoods_thumb());
        goodsEntity.setGoodsName(userOrderGoodsInfo.getProd_nm());
        goodsEntity.setCount(count);
        goodsEntity.setChangeCount(count);
        goodsEntity.setProductId(userOrderGoodsInfo.getProd_id());
        goodsEntity.setSynchState(0);
        goodsEntity.setColor(colorStyleInfo.color);
        goodsEntity.setSize(colorStyleInfo.size);
        goodsEntity.setProFlag(1);
        goodsEntity.setIsTravel(userOrderGoodsInfo
            .getIs_trav_pro());
        goodsEntity.setCheckedState(1);
        goodsEntity.setLastChangeTime(System.currentTimeMillis()
            + "");

        // When the same goods are already in the cart, the counts add up: an old count of 2 plus
        // an ordered 3 gives 5.
        ShopCartGoodsEntity oldGoodsEntity = localCartDao
            .findGoods(goodsEntity);
        if (oldGoodsEntity != null) {
            goodsEntity.setCount(oldGoodsEntity.getCount()
                + count);
            goodsEntity.setSynchState(1);
            // The sync state is set to 1 only for this lookup. If a row in state 1 is found, the
            // change count is just the new 3; otherwise it adds to the old change count, for
            // example 1 + 3 = 4.
            ShopCartGoodsEntity goodsEntity1 = localCartDao
                .findWithSynchState(goodsEntity);
            if (goodsEntity1 != null) {
                goodsEntity.setChangeCount(count);
            } else {
                goodsEntity.setChangeCount(count
                    + oldGoodsEntity.getChangeCount());
            }
            // Set back to 0 before the update, so the stored row is saved in sync state 0.
            goodsEntity.setSynchState(0);
            localCartDao.updateGoods(goodsEntity, true);
        } else {
            localCartDao.insertGoods(goodsEntity);
        }
        // Reports the added goods by product id and name to GoodsLivePopup, with an empty third
        // argument.
        GoodsLivePopup.onGoodsAdded(
            userOrderGoodsInfo.getProd_id(),
            userOrderGoodsInfo.getProd_nm(), "");
    }

    /**
     * 显示确认收货对话框
     * 
     */
    public void showReceiveDialog(UserSubmitedBean order) {
        // Kept in a field because the dialog and its button listener are built once; the right
        // button always confirms whichever order was passed most recently.
        pendingReceiveOrder = order;
        if (receiveDialog == null) {
            receiveDialog = new Builder<Integer>(activity,
                R.layout.delete_order_ios_dialog);
            receiveDialog.setButtonListener(new ButtonListener() {

                @Override
                public void onLeftClick(Dialog dialog, View power) {
                    dialog.cancel();
                }

                @Override
                public void onRightClick(Dialog dialog, View power) {
                    confirmReceipt(pendingReceiveOrder);
                    dialog.cancel();
                }
            });
            receiveDialog
                .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
                .setRightButtonTextColor(getResources().getColor(
                    R.color._0a56e1))
                .setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                .setLeftButtonTextColor(getResources().getColor(
                    R.color._0a56e1));
            receiveDialog.build();
        }
        // The message and button texts are set again on every show, and the builder returned here
        // is the one that is shown and passed to the analytics checks below.
        Builder<Integer> builder = receiveDialog.setMessage("\u8bf7\u60a8\u6536\u5230\u5546\u54c1\u540e\uff0c\u518d\u786e\u8ba4\u6536\u8d27\uff01")
            .setLeftButtonText("\u53d6\u6d88").setRightButtonText("\u786e\u8ba4\u6536\u8d27");
        builder.show();
        // GrowingIO 对 show 调用的统计
        int shown = 0;
        // Each VdsAgent.isRightClass check names the builder's show method and one framework
        // class. The shown flag ends the chain at the first match, so at most one VdsAgent show
        // call is made.
        if (VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) builder);
            shown = 1;
        }
        if (shown == 0 && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) builder);
            shown = 1;
        }
        if (shown == 0 && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) builder);
            shown = 1;
        }
        if (shown == 0 && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) builder);
        }

    }

    /**
     * 显示删除弹出框
     */
    public void showDeleteDialog() {
        // Built on the first delete and reused afterwards. The right button runs deleteOrder,
        // which reads pendingDeleteId set by onDelete just before this dialog opens.
        if (deleteDialog == null) {

            deleteDialog = new Builder<Integer>(activity,
                R.layout.delete_order_ios_dialog);
            deleteDialog.setButtonListener(new ButtonListener() {

                @Override
                public void onLeftClick(Dialog dialog, View power) {
                    dialog.cancel();
                }

                @Override
                public void onRightClick(Dialog dialog, View power) {
                    deleteOrder();
                    dialog.cancel();
                }
            });
            deleteDialog
                .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
                .setRightButtonTextColor(getResources().getColor(
                    R.color._0a56e1))
                .setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                .setLeftButtonTextColor(getResources().getColor(
                    R.color._0a56e1));
            deleteDialog.build();
        }
        // Same pattern as the receive dialog: new texts on every show, then the same chain of
        // VdsAgent checks, which stops at the first match.
        Builder<Integer> builder = deleteDialog.setMessage("\u5220\u9664\u8ba2\u5355\u540e\uff0c\u4f60\u4e0d\u80fd\u5728\u8ba2\u5355\u5217\u8868\u4e2d\u67e5\u8be2\u8be5\u8ba2\u5355\u3002\u786e\u8ba4\u5220\u9664\u6b64\u8ba2\u5355\uff1f")
            .setLeftButtonText("\u53d6\u6d88").setRightButtonText("\u5220\u9664");
        builder.show();
        // GrowingIO 对 show 调用的统计
        int shown = 0;
        if (VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) builder);
            shown = 1;
        }
        if (shown == 0 && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) builder);
            shown = 1;
        }
        if (shown == 0 && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) builder);
            shown = 1;
        }
        if (shown == 0 && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
            "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) builder);
        }

    }

    /**
     * 删除订单
     */
    public void deleteOrder() {
        // 提示框提示当前状态
        showLoading();
        HashMap<String, String> mapParams = new HashMap<String, String>();
        // pendingDeleteId comes from the last onDelete call. The reply returns under
        // tag_order_delete, and on success the list reloads from page one.
        mapParams.put("dmzId", pendingDeleteId);
        mapParams.put("clientType", "1");
        if (Huimai365Application.loggedIn
            && Huimai365Application.currentUser != null) {
            // 获取用户信息
            mapParams.put("userId", Huimai365Application.currentUser.userId);
        }
        new OrderApiRequest().requestDeleteOrder(mapParams, addRequestTag("tag_order_delete"));
    }

    /**
     * 重试点击
     */
    protected View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // The VdsAgent and NBSEventTraceEngine calls around reload record the click; the retry
            // behavior itself is left to the subclass.
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // 重试操作
            reload();
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 待删除订单的dmzId
     */
    private String pendingDeleteId;

    /**
     * Public so that the delete reply can call it directly. It clears paging and requests page
     * one, while the loading view stays as it is.
     */
    public PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {

            resetPaging();
            loadOrderList();

        }
    };

    PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {

            // Ends any footer pull at once without loading anything, because more pages come from
            // the scroll listener.
            refreshView.finishFooterRefresh();

        }
    };

    /**
     * Called by the retry button; each subclass decides how to load its list again.
     */
    public abstract void reload();

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent,
            View view,
            int position,
            long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // Throws when the adapter or host activity is missing, after first closing the
            // NBSEventTraceEngine item-click trace.
            if (orderAdapter == null || activity == null) {
                IllegalArgumentException exception = new IllegalArgumentException(
                    "mAdapter mContent \u5fc5\u987b\u88ab\u521d\u59cb\u5316");
                NBSEventTraceEngine.onItemClickExit();
                throw exception;
            }
            // A null order means the position has no order, so the click is ignored.
            UserSubmitedBean userSubmitedBean = orderAdapter
                .getOrder(position);
            // 为null则表示历史订单没有数据
            if (userSubmitedBean == null) {
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            Intent i = new Intent();
            i.putExtra("dmzId", userSubmitedBean.getDmz_id());
            i.putExtra("isGrade", userSubmitedBean.getIs_grade());

            i.setClass(activity, UserOrderDetailsActivity.class);
            activity.startActivity(i);
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * Marks the list as being touched on down and move events. This lets onScroll start
     * prefetching only for scrolls the user makes.
     */
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int action = event.getAction();
            int y = (int)event.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e(tag, "-----action down");
                isTouching = true;

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e(tag, "-----action move");

                isTouching = true;
                break;

            default:
                break;
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and handles
            // clicks as usual.
            return false;

        }
    };
    /**
     * Receives the per-order buttons from the adapter. Most actions first record an analytics
     * event, then open a screen or a confirmation dialog.
     */
    OrderListAdapter.OrderActionListener orderActionListener = new OrderListAdapter.OrderActionListener() {
        @Override
        public void onComment(UserSubmitedBean order) {
            trackEvent("order_list_page_comments_clicked");
            if (order != null) {

                openComments(order);
            }
        }

        @Override
        public void onPay(UserSubmitedBean order) {
            trackEvent("order_list_page_to_pay_clicked");
            OrderPayInfo payInfo = new OrderPayInfo();
            // An empty price is sent as 0; otherwise the price must parse as a whole number, or
            // Integer.valueOf throws.
            payInfo.setPayAmountMoney(Integer
                .valueOf(TextUtils.isEmpty(order.getCPrice()) ? "0"
                    : order.getCPrice()));
            payInfo.setOrderSns(order.getOrderSn());
            payInfo.setGoodsType(GoodsType.ORDERCENTER.getType());
            payInfo.setOrderType(order.getOrd_type());
            // 前往支付页面
            OrderNavigator.startPay(activity, payInfo);
        }

        @Override
        public void onBuyAgain(UserSubmitedBean order) {
            trackEvent("order_list_page_buy_goods_clicked");
            buyAgain(order);

        }

        @Override
        public void onConfirmReceipt(UserSubmitedBean order) {
            trackEvent("order_list_page_confirm_clicked");
            showReceiveDialog(order);

        }

        @Override
        public void onTrackLogistics(UserSubmitedBean order) {
            trackEvent("order_list_page_tracking_clicked");
            // Passes the order number, ERP id, carrier name, tracking number, pay-mode label and
            // channel to the logistics screen.
            Intent i = new Intent();
            i.setClass(activity, UserOrderLogisticsActivity.class);
            i.putExtra("ordernumber", order.getOrdernumber());
            i.putExtra("erpOrderId", order.getErpOrderNumber());
            i.putExtra("tranname", order.getExp_name());
            i.putExtra("trannumber", order.getInv_no());
            // The pay-mode name, as the detail page hands it (payType 2 is cash on delivery).
            i.putExtra("delivery", "2".equals(order.getPayType()) ? "货到付款" : "在线支付");
            i.putExtra("type", order.getChannel());
            startActivity(i);
        }

        @Override
        public void onAfterSales(UserSubmitedBean order) {
            Intent i = new Intent();
            i.setClass(activity, AfterSalesGoodListAct.class);
            // The order's dmzId is stored under the target class's simple name as the key.
            i.putExtra(AfterSalesGoodListAct.class.getSimpleName(),
                order.getDmz_id());
            startActivity(i);
        }

        @Override
        public void onDelete(UserSubmitedBean order) {
            // The id is stored before the dialog opens, because the dialog's button listener,
            // built once, reads it only when the user confirms.
            pendingDeleteId = order.getDmz_id();
            showDeleteDialog();
        }
    };
    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The touch flag is cleared when scrolling stops, so layout changes that call onScroll
            // later cannot start a load without a new touch.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 停止滚动后重置触摸状态
                isTouching = false;
            }
        }

        @Override
        public void onScroll(AbsListView absListView,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
            // lastVisibleItem counts visible rows past the header views, and a load starts once it
            // reaches prefetchIndex.
            if (isTouching) {
                int lastVisibleItem = firstVisibleItem
                    + visibleItemCount
                    - listView.getHeaderViewsCount();
                // The threshold sits prefetchCount rows before the end when the adapter holds more
                // than prefetchCount orders, and otherwise 5 rows before the end. For example, 20
                // orders give index 10, and 8 orders give index 3.
                int prefetchIndex = orderAdapter.getCount() - 5;
                if (orderAdapter.getCount() > prefetchCount) {
                    prefetchIndex = orderAdapter.getCount()
                        - prefetchCount;
                }

                // For example, with 20 orders, a first visible item of 5, 6 visible rows and no
                // headers, 11 is at least 10, so the next page is requested unless loadFinished is
                // set. loadOrderList itself drops repeats while the request is running.
                if (lastVisibleItem >= prefetchIndex
                    && !loadFinished) {
                    footerText.setText("\u66f4\u591a\u8ba2\u5355\u52a0\u8f7d\u4e2d...");
                    footerProgress.setVisibility(View.VISIBLE);
                    loadOrderList();
                }
            }
        }
    };
}
