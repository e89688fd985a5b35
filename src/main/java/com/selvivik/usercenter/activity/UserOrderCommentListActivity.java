/*
 * Shows the goods of one order for review and lets the user rate the delivery service. onCreate
 * reads the order identifiers from the launching Intent, builds the list with a footer holding
 * three rating bars, and requests the comment view. The reply arrives in onEventMainThread under
 * "tag_order_commentview", which fills the adapter and chooses which footer section to show. When
 * the adapter calls onEditComment, UserOrderCommentGoodsActivity opens with request code 1001, and
 * a RESULT_OK return reloads the list. The footer button posts the three ratings under
 * "tag_add_service_access", and a non-null reply swaps the rating section for the tip text.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserOrderCommentInfo;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.compere.request.UserOrderRequest;
import com.selvivik.util.LogUtil;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.adapter.OrderCommentAdapter;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能说明：个人中心->我的订单->商品评价页面<br>
 */
@PageDesc(umengDesc = "new_order_comment_list_page", baiduStatsDesc = "new_order_comment_list_page")
public class UserOrderCommentListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order identifiers copied from the launching Intent in onCreate, then forwarded both to the
     * goods comment page and to the request parameters.
     */
    private String orderNo;
    String erpOrderId;
    String time;
    int type;
    Activity activity;

    /**
     * Starts empty so the adapter can be built before any reply arrives. renderCommentInfo
     * replaces it with the server's list.
     */
    private List<UserOrderGoodsInfo> goodsList = new ArrayList<>();
    OrderCommentAdapter adapter;
    private ListView commentListView;
    private View footerView;
    private TextView commentTipView;
    private LinearLayout subCommentLayout;
    /**
     * The three rating bars and the button live in the list footer, so they stay null until
     * initFooter has run.
     */
    private RatingBar goodsPackRating;
    private RatingBar sendSpeedRating;
    private RatingBar senderRating;
    private TextView commentButton;
    /**
     * Defaults to 2 in onCreate when the Intent carries no "orderFrom" extra. It is sent as a
     * string in both the list request and the goods page Intent.
     */
    private int orderFrom;
    String dmzId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_order_comment_list);
        // Registers with the shared activityList from BaseActivity; onDestroy removes it again so
        // the list does not keep finished pages.
        activityList.add(this);
        erpOrderId = getIntent().getStringExtra("erpOrderId");
        orderNo = getIntent().getStringExtra("orderNo");
        time = getIntent().getStringExtra("time");
        type = getIntent().getIntExtra("type", 0);
        orderFrom = getIntent().getIntExtra("orderFrom", 2);
        dmzId = getIntent().getStringExtra("dmzId");
        // initViews must run before loadCommentList, because the reply handler writes to the
        // adapter and to footer views that are created there.
        initViews();
        loadCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityList.remove(this);
    }

    /**
     * Fills the page from a comment-view reply. A status of 1 shows the tip text and hides the
     * rating section; any other value shows the rating section. A successful submit reply produces
     * the same state as status 1.
     */
    private void renderCommentInfo(UserOrderCommentInfo info) {
        goodsList = info.getCommentArr();
        // A null or empty list is not passed on, so the adapter keeps whatever it held before.
        if (goodsList != null && !goodsList.isEmpty()) {
            adapter.setGoodsList(goodsList);
        }
        if(info.getServiceCommentStatus() == 1){
            commentTipView.setVisibility(View.VISIBLE);
            subCommentLayout.setVisibility(View.GONE);
        }else{
            commentTipView.setVisibility(View.GONE);
            subCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        NavigationLayout nav = (NavigationLayout) findViewById(R.id.navigation_order_comment_id);
        nav.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View v, int btnId) {
                switch (btnId) {
                    case NavigationLayout.BTN_RETURN:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // The item click listener is empty; goods rows act only through the adapter's edit
        // callback.
        commentListView = (ListView) findViewById(R.id.order_comment_listview_id);
        commentListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        // The adapter starts with the still-empty goodsList.
        adapter = new OrderCommentAdapter(this, goodsList);
        adapter.setOnAdapterListener(adapterListener);
        // initFooter runs before setAdapter because older Android versions require ListView
        // footers to be added first.
        initFooter();
        commentListView.setAdapter(adapter);
        afterInitViews(true);
    }

    /**
     * Initialised as a field during construction, so it already exists when initViews attaches it
     * to the adapter.
     */
    OrderCommentAdapter.OnAdapterListener adapterListener = new OrderCommentAdapter.OnAdapterListener() {
        @Override
        public void onEditComment(UserOrderGoodsInfo goods) {
            // A null goods item is ignored and nothing is opened.
            if (goods != null) {
                Intent intent = new Intent();
                intent.setClass(UserOrderCommentListActivity.this, UserOrderCommentGoodsActivity.class);
                intent.putExtra("info", goods);
                intent.putExtra("erpOrderId", erpOrderId);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("time", time);
                intent.putExtra("type", type);
                intent.putExtra("productId", goods.getProductId());
                intent.putExtra("goodsName", goods.getGoodsName());
                intent.putExtra("specification", goods.getSpecification());
                intent.putExtra("gift", goods.getGift());
                intent.putExtra("shopName", goods.getShopName());
                intent.putExtra("iconUrl", goods.getCover());
                intent.putExtra("aid", goods.getId());
                intent.putExtra("orderFrom", orderFrom);
                intent.putExtra("dmzId", dmzId);
                // userId is added only when the user is logged in and a current user exists;
                // otherwise the extra is left out.
                if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
                    intent.putExtra("userId", Huimai365Application.currentUser.userId);
                }
                // Request code 1001 is the only one that onActivityResult reacts to.
                startActivityForResult(intent, 1001);
            }
        }
    };

    private void loadCommentList() {
        // The loading indicator opened here is hidden in onEventMainThread on both success and
        // failure.
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("erpOrderId", erpOrderId);
        // Request values are strings, so the int is appended to an empty string; for example, 2
        // becomes "2".
        param.put("orderFrom", orderFrom+"");
        param.put("dmzId", dmzId);

        UserOrderRequest getCommentView = new UserOrderRequest();
        getCommentView.getCommentView(param, addRequestTag("tag_order_commentview"));
    }


    /**
     * Sends the three footer ratings for the service. RatingBar.getRating returns a float, so four
     * stars is sent as "4.0".
     */
    private void submitServiceAccess() {
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("erpOrderId", erpOrderId);
        param.put("orderNo", orderNo);
        // As in onEditComment, userId is included only for a logged-in user.
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            param.put("userId", Huimai365Application.currentUser.userId);
        }
        param.put("goodsPackLevel", goodsPackRating.getRating()+"");
        param.put("sendSpeedLevel", sendSpeedRating.getRating()+"");
        param.put("senderLevel", senderRating.getRating()+"");
        UserOrderRequest getCommentView = new UserOrderRequest();
        getCommentView.addServiceAccess(param, addRequestTag("tag_add_service_access"));
    }


    /**
     * Receives every bus message for this page and dispatches on the tag. The two tag checks are
     * independent if statements.
     */
    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        if (messageBean.getTag().equals("tag_order_commentview")) {
            UserOrderCommentInfo response = null;
            // On failure the server message is shown, or a fallback network toast if it is empty.
            // response stays null, so the loading indicator is still hidden but nothing is
            // rendered.
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                response = (UserOrderCommentInfo) messageBean.getObj();
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            } else {
                showToast("网络不太顺畅");
            }
            LogUtil.log("UserOrderCommentListActivity", "getOrderCommentGoodsList,onPostExecute得到的结果response:" + response);
            hideLoading();
            if (response != null) {
                renderCommentInfo(response);
            }
        }
        if (messageBean.getTag().equals("tag_add_service_access")) {
            String response = null;
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                // A successful submit carries a String, which is shown as a toast.
                response = (String) messageBean.getObj();
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            } else {
                showToast("网络不太顺畅");
            }
            LogUtil.log("UserOrderCommentListActivity", "getOrderDetails,onPostExecute得到的结果response:" + response);
            hideLoading();
            if (response != null) {
                showToast(response);
                // Matches the layout that renderCommentInfo uses for service status 1, so the
                // ratings cannot be submitted again from this screen.
                subCommentLayout.setVisibility(View.GONE);
                commentTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initFooter() {
        // The footer count guard means repeated calls never add a second footer or rebind the view
        // fields.
        if (commentListView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.order_comment_listview_footer, null);
            commentTipView = (TextView) footerView.findViewById(R.id.tv_comment_pj);
            subCommentLayout = (LinearLayout) footerView.findViewById(R.id.ll_comment_sub);
            goodsPackRating = (RatingBar) footerView.findViewById(R.id.rb_comment_1);
            sendSpeedRating = (RatingBar) footerView.findViewById(R.id.rb_comment_2);
            senderRating = (RatingBar) footerView.findViewById(R.id.rb_comment_3);
            commentButton = (TextView) footerView.findViewById(R.id.tv_order_comment_btn);
            commentButton.setOnClickListener(this);
            // false makes the footer non-selectable, so taps on it do not register as list item
            // clicks.
            commentListView.addFooterView(footerView, null, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning by cancel or with any other request code leaves the current list unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            loadCommentList();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped in an enter/exit pair of trace calls; exit runs even for
        // unmatched ids.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.tv_order_comment_btn:
                trackEvent("comments_list_page_service_clicked");
                submitServiceAccess();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
