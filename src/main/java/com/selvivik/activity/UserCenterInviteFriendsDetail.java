/*
 * Shows the paged list of invited friends, with a header giving the friend count and the total
 * coupon amount. reloadFirstPage and loadNextPage set pageIndex and call loadFriends. Its task
 * requests that page for the current user and stores the count and coupon totals in fields. Then,
 * on the main thread, it either replaces or appends to awardList before handing the list to the
 * adapter. The 继续邀请 button returns to UserCenterInviteActivity with an extra that makes it open
 * the share menu.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.a.InviteFriendsAdapter;
import com.selvivik.compere.bean.AwardBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.JsonUtils;
import com.selvivik.f.LogUtils;
import com.selvivik.f.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @description 我的好友列表
 */
@PageDesc(umengDesc = "user_center_invite_friends_detail", baiduStatsDesc = "user_center_invite_friends_detail")
public class UserCenterInviteFriendsDetail extends BaseActivity implements OnClickListener {

    private TextView titleView; // 标题
    private ImageView returnButton;
    private TextView rightButton; // 右侧按钮
    private View headerView; // ListView的头部
    private InviteFriendsAdapter friendsAdapter; // ListView的适配器
    private TextView friendCountView; // 邀请的好友个数
    private TextView couponView; // 获取到的代金券金额
    /**
     * Starts at 1 and is reset to 1 by reloadFirstPage. loadNextPage increments it before loading,
     * and each request sends it with pageSize.
     */
    private int pageIndex = 1; // 初始化页面
    private int pageSize = 10; // 默认加载10条
    private BaseAsyncTask<Void, Void, List<AwardBean>> loadTask;
    /**
     * Accumulates every loaded page, and the adapter is handed this same list.
     */
    private List<AwardBean> awardList = new ArrayList<AwardBean>();
    /**
     * Written by the background request and read when applyFriends builds the header text.
     */
    private String friendCount; // 好友的数量
    private String couponTotal; // 总共获得的代金券

    /**
     * @description 加载已邀请的好友列表
     */
    private void loadFriends(final boolean isPagination) {
        showLoading();
        // While a load is pending or running, a new call returns at once, so only one page request
        // runs at a time.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // With no current user, a toast is shown, the loading is hidden and no request is made.
        if (StringUtils.isEmpty(Huimai365Application.currentUser)) {
            showToast("获取用户信息异常"); // 获取用户信息错误
            hideLoading();
            return;
        }
        loadTask = new BaseAsyncTask<Void, Void, List<AwardBean>>() {

            protected List<AwardBean> doInBackground(Void... params) {
                return requestFriends(params);
            }

            protected List<AwardBean> requestFriends(Void... params) {
                List<AwardBean> result = null;
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("userId", Huimai365Application.currentUser.getUserId());
                paramMap.put("pageIndex", pageIndex + "");
                paramMap.put("pageSize", pageSize + "");
                // 调用接口，获取邀请奖励明细

                String json = ApiClient.get("getAwardDetail", paramMap);
                LogUtils.info(TAG, json);
                AwardBean awardEntity = new AwardBean();
                // Once checkResponseCode accepts the reply, getInfo supplies the data string
                // parsed below.
                if (awardEntity.checkResponseCode(json)) { // 返回正确
                    String data = awardEntity.getInfo();
                    try {
                        // A JSONException while reading counts or coupons is only printed, and the
                        // list is still parsed from the same data.
                        friendCount = JsonUtils.getValue(data, "counts");
                        couponTotal = JsonUtils.getValue(data, "coupons");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result = awardEntity.jsonToList(data);

                } else {
                    // The failure path returns null, so applyFriends leaves the current list
                    // unchanged. The failure views are updated on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed();
                            showErrorView(-2, null);
                        }
                    });
                }
                return result;
            }

            protected void applyFriends(List<AwardBean> items) {
                hideLoading();
                if (items == null) {
                    return;
                }
                // With isPagination false, as for the first page, the list is replaced; with true,
                // the new items are appended. For example, 10 items already shown plus a second
                // page of 10 gives 20.
                if (!isPagination) { // 如果是初始化，清理掉原始的awardList
                    awardList.clear();
                }
                awardList.addAll(items);
                friendsAdapter.setData(awardList);
                // 设置好友的数量和获取到金额
                friendCountView.setText(Html.fromHtml("你已邀请<br /><font color='#7cb909'><big>" + friendCount + "</big></font>位好友"));
                couponView.setText(Html.fromHtml("累计获得<br /><font  color='#7cb909'><big>" + couponTotal + "</big></font>元优惠券"));
            }

            @Override
            protected void onPreExecute() {
                showLoading(); // 数据加载的弹出框
            }

            @Override
            protected void onPostExecute(List<AwardBean> result) {
                applyFriends(result);
            }
        }.start();

    }

    /**
     * @description 加载第一页
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        loadFriends(false);
    }

    @Override
    protected void loadNextPage() {
        pageIndex++;
        loadFriends(true);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_more_return: // 返回按钮
                finish();
                break;
            case R.id.tv_right_btn: // 继续邀请按钮
                intent = new Intent(this, UserCenterInviteActivity.class);
                // 设置标志，在UserCenterInviteActivity重新加载跳转分享
                intent.putExtra("from", "from_invite_friends_detail");
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_invite_my_friends);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的好友");
        returnButton = (ImageView) findViewById(R.id.btn_more_return); // 返回按钮
        returnButton.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.tv_right_btn); // 右侧按钮
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(getResources().getColor(R.color._666666));
        rightButton.setText("继续邀请");
        rightButton.setOnClickListener(this);
        // applyFriends uses friendCountView, couponView and friendsAdapter, which are assigned
        // below. It runs from onPostExecute, after this method has returned.
        reloadFirstPage();

        headerView = LayoutInflater.from(this).inflate(R.layout.user_center_invite_my_friends_header, null);
        friendCountView = (TextView) headerView.findViewById(R.id.tv_count_friends); // 我的好友个数
        couponView = (TextView) headerView.findViewById(R.id.tv_add_up_coupon); // 总共获得的代金券

        listView = (ListView) findViewById(R.id.lv_invite_friends_detail);
        listView.addHeaderView(headerView); // 先添加头部，在设置适配器，否则将报错
        friendsAdapter = new InviteFriendsAdapter(this);
        listView.setAdapter(friendsAdapter);
        listView.setOnScrollListener(scrollListener);

        setViewsInitialized(true);
    }
}
