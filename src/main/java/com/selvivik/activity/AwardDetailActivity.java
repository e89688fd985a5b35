package com.selvivik.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.AwardEntityAdapter;
import com.selvivik.compere.bean.AwardBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀好友奖励详情页面
 */
@PageDesc (umengDesc = "award_detail_page", baiduStatsDesc = "邀好友奖励详情页")
public class AwardDetailActivity extends BaseActivity {
    private ListView listView;
    private TextView inviteNowButton;
    private NavigationLayout navigationLayout;
    PullToRefreshView refreshView;
    LinearLayout failTipsLayout;
    private TextView continueInviteButton;
    private TextView friendCountText;
    private TextView moneyCountText;

    View footerView;
    AwardEntityAdapter adapter;
    LoadingDialog loadingView;

    int pageIndex = 1;
    int pageSize = 10;
    List<AwardBean> awards = new ArrayList<>();
    boolean hasMore;
    String friendCount = "0";
    String moneyCount = "0";
    private AsyncTask<Void, Void, List<AwardBean>> loadTask;

    // Starts a load only when no earlier task is pending or running, so repeated scroll or refresh
    // events never run two loads at once. Without a user it shows a toast and loads nothing.
    private void loadAwards(boolean showLoadingDialog) {
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (NetworkUtil.isNull(Huimai365Application.user)) {
                showToast("获取用户信息异常");
            } else {
                loadTask = NBSAsyncTaskInstrumentation.execute(new AwardsTask(showLoadingDialog), new Void[0]);
            }
        }
    }

    private void bindListeners() {
        View.OnClickListener inviteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AwardDetailActivity.this, InviteForCouponActivity.class);
                // CLEAR_TOP reuses an InviteForCouponActivity already in the back stack and drops
                // whatever sits above it. finish() also closes this page, so Back does not return
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };

        inviteNowButton.setOnClickListener(inviteClickListener);
        continueInviteButton.setOnClickListener(inviteClickListener);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

            @Override
            public void onNavigationClick(View v) {
                finish();
            }
        });

        refreshView.onHeaderRefreshComplete();
        // Clears the list and resets to page 1 before asking for data. If a load is still running,
        // loadAwards ignores the call and this pull starts no new request.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                awards.clear();
                pageIndex = 1;
                loadAwards(false);
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            // Pulling up only dismisses both indicators. Paging is driven by the scroll listener
            // below instead.
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshView.onHeaderRefreshComplete();
                refreshView.onFooterRefreshComplete();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The header takes list position 0, so the footer sits at adapter.getCount() +
                    // 1. With 10 items the footer is at position 11, and this is true only once
                    // the footer scrolls into view.
                    if (view.getLastVisiblePosition() > adapter.getCount() && hasMore) {
                        footerView.setVisibility(View.VISIBLE);
                        loadAwards(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    private void initViews() {
        navigationLayout = (NavigationLayout) findViewById(R.id.navigate_award_detail_id);
        listView = (ListView) findViewById(R.id.award_listview_id);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_listview_id);
        failTipsLayout = (LinearLayout) findViewById(R.id.award_detail_faild_tips_id);
        inviteNowButton = (TextView) findViewById(R.id.bt_immediately_invite_id);

        loadingView = new LoadingDialog(this);
        // Header and footer are added before setAdapter because older Android versions reject
        // addHeaderView/addFooterView once an adapter is set. initHeader must also run before
        // bindListeners, which uses continueInviteButton.
        initHeader();
        initFooter();
        adapter = new AwardEntityAdapter(this, awards);
        listView.setAdapter(adapter);
    }

    class AwardsTask extends AsyncTask<Void, Void, List<AwardBean>> {

        private final boolean showLoadingDialog;

        public AwardsTask(boolean showLoadingDialog) {
            this.showLoadingDialog = showLoadingDialog;
        }

        @Override
        protected void onPreExecute() {
            // The blocking dialog appears only on the first load into an empty list. Refreshes and
            // paging rely on the list's own indicators.
            if (showLoadingDialog && awards.isEmpty()) {
                loadingView.showLoading();
            }
        }

        @Override
        protected List<AwardBean> doInBackground(Void... params) {
            return awards;
        }

        @Override
        protected void onPostExecute(List<AwardBean> result) {
            loadingView.hideLoading();
            adapter.notifyDataSetChanged();
            if (!hasMore) {
                footerView.setVisibility(View.GONE);
            } else {
                // The page number advances only while more data is expected, so after the last
                // page a later load asks for the same page again.
                pageIndex++;
            }
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            refreshCounts();
        }

        @Override
        protected void onCancelled(List<AwardBean> awardEntities) {
            loadingView.hideLoading();
        }

    }

    public void refreshCounts() {
        friendCountText.setText(friendCount);
        moneyCountText.setText(moneyCount + "元");
    }

    public void initFooter() {
        // The count check keeps a repeated call from adding a second footer.
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.listview_footer, null);
            TextView tv_footerview = (TextView) footerView.findViewById(R.id.tv_footerview);
            tv_footerview.setTextSize(16);
            tv_footerview.setTextColor(getResources().getColor(R.color.huimai_common_black));
            tv_footerview.setPadding(10, 0, 0, 0);
            tv_footerview.setText("加载中...");
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView, null, false);
        }
    }

    public void initHeader() {
        if (listView.getHeaderViewsCount() == 0) {
            View headerView = View.inflate(this, R.layout.award_detail_activity_header_layout, null);
            friendCountText = (TextView) headerView.findViewById(R.id.award_detail_invite_friend_count_id);
            moneyCountText = (TextView) headerView.findViewById(R.id.award_detail_obtain_money_count_id);
            continueInviteButton = (TextView) headerView.findViewById(R.id.bt_continue_invite_id);
            // Shows the initial "0" values until a load calls refreshCounts again.
            refreshCounts();
            listView.addHeaderView(headerView, null, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_detail_activity_layout);
        initViews();
        bindListeners();
        loadAwards(true);
    }
}
