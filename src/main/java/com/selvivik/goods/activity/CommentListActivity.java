/*
 * Shows the paged reviews of one product. onCreate reads goodsId and commentCount from the Intent,
 * builds the list, footer and loading dialog, binds listeners and requests the first page. The
 * reply reaches onEventMainThread, which appends the page to comments, updates the footer and
 * advances pageIndex when a full page came back. The request tag includes tagPrefix and
 * refreshCount, so only the reply to the latest request tag is handled. The loading flag blocks a
 * new request until that reply arrives.
 */
package com.selvivik.goods.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.CommentInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.CommentListRequest;
import com.selvivik.goods.adapter.CommentAdapter;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageDesc(baiduStatsDesc = "全部评论界面", umengDesc = "all_comment_orders_page")
public class CommentListActivity extends BaseActivity {

    private View returnView;

    private TextView commentFooterText;
    private View commentFooterProgress;
    private PullToRefreshView refreshView;
    private ListView commentListView;
    /**
     * Receives a fresh copy of comments after each page that has comments.
     */
    CommentAdapter commentAdapter;
    // 评论列表数据集
    List<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();
    // 当前页码
    int pageIndex = 1;
    // 每页显示条目数
    private int pageSize = 20;
    // 是否可以加载更多
    boolean hasMore;
    // 评论列表异步任务
    private AsyncTask<Void, Void, List<CommentInfoBean>> loadTask;
    // 是否正在请求评论列表
    boolean loading;
    // 下拉刷新的次数，刷新前发出的请求的结果不再处理
    int refreshCount;
    // 加载提示
    private LoadingDialog loadingDialog;

    /**
     * Read from the Intent with a default of 0 and used only in the title, so the title may differ
     * from the number of comments loaded.
     */
    private int commentCount;

    // 商品id
    private String goodsId = null;

    private void initViews() {
        returnView = findViewById(R.id.iv_commentlist_return);
        TextView tv = (TextView) findViewById(R.id.tv_commentlist_title);
        tv.setText("商品评价(" + commentCount + ")");
        commentListView = (ListView) findViewById(R.id.comments_activity_listview_id);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_listview_id);
        addFooter();
        commentAdapter = new CommentAdapter(this, comments, 1);
        commentListView.setAdapter(commentAdapter);
        loadingDialog = new LoadingDialog(this);
        // The dialog runs and the list stays invisible until the first reply; the list becomes
        // visible only when a reply contains comments.
        loadingDialog.startLoading();
        commentListView.setVisibility(View.INVISIBLE);
    }

    private void initListeners() {
        returnView.setOnClickListener(new CommentListReturnClickListener(this));
        refreshView.setOnFooterRefreshListener(new CommentListFooterRefreshListener(this));
        refreshView.setOnHeaderRefreshListener(new CommentListHeaderRefreshListener(this));
        commentListView.setOnScrollListener(new CommentListScrollListener(this));
    }

    private void readIntent() {
        goodsId = getIntent().getStringExtra("goodsId");
        // A missing goodsId throws at once, because every request sends it.
        if (goodsId == null) {
            throw new IllegalArgumentException("goodsId should not null");
        }
        commentCount = getIntent().getIntExtra("commentCount",0);
    }

    final void loadComments() {
        // Returns while a request is outstanding, or while loadTask exists and has not finished.
        if (loading || (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }

        CommentListRequest request = new CommentListRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // Set before sending; only a reply whose tag matches the current refreshCount clears it.
        loading = true;
        request.getData(params, "tag_get_comments" + tagPrefix + refreshCount);
    }

    @Override
    public void addFooter() {
        // Adds the footer at most once. Its text and progress start hidden, and the first reply
        // makes the text visible.
        if (commentListView.getFooterViewsCount() != 0) {
            return;
        }
        View footerView = View.inflate(this, R.layout.listview_footer, null);
        commentFooterText = (TextView) footerView.findViewById(R.id.tv_footerview);
        commentFooterProgress = footerView.findViewById(R.id.pb_footerview);
        commentFooterProgress.setVisibility(View.GONE);
        commentFooterText.setTextSize(16);
        commentFooterText.setTextColor(getResources().getColor(R.color.huimai_common_black));
        commentFooterText.setPadding(10, 0, 0, 0);
        commentFooterText.setText("加载中...");
        commentFooterText.setVisibility(View.GONE);
        commentListView.addFooterView(footerView, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_activity_layout);
        // readIntent runs first because initViews puts commentCount in the title and loadComments
        // sends goodsId.
        readIntent();
        initViews();
        initListeners();
        loadComments();
    }

    /**
     * 处理异步请求返回的数据
     * **/
    @Override
    protected void onEventMainThread(MessageBean event) {
        super.onEventMainThread(event);
        // Rebuilds the expected tag from the current refreshCount, so a reply to a request sent
        // with an older count does not match.
        if (("tag_get_comments" + tagPrefix + refreshCount).equals(event.getTag())) {
            loading = false;
            List list = null;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                CommentInfoBean bean = (CommentInfoBean) event.getObj();
                if (bean != null) {
                    list = bean.getList();
                }
            } else {
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    showToast(event.getErrorMsg());
                }
            }
            // 取消加载提示
            loadingDialog.stopLoading();
            // 停止刷新
            refreshView.finishHeaderRefresh();
            refreshView.finishFooterRefresh();
            commentFooterText.setVisibility(View.VISIBLE);
            if(list!= null && list.size() > 0){
                commentListView.setVisibility(View.VISIBLE);
                comments.addAll(list);
                // The adapter gets a copy, so later changes to comments reach it only through
                // another setData.
                commentAdapter.setData(new ArrayList<CommentInfoBean>(comments));
                commentAdapter.notifyDataSetChanged();
                // 如果当前加载的数量 与 设定的每页数量一致，则认为可以加载更多
                if (list.size() == pageSize) {
                    // 系列下一页
                    pageIndex += 1;
                    // With pageSize 20, a reply of 20 comments moves to the next page, while a
                    // reply of 7 ends paging.
                    hasMore = true;
                    commentFooterText.setText("加载中...");
                    commentFooterProgress.setVisibility(View.VISIBLE);
                } else {
                    hasMore = false;
                    commentFooterText.setText("只有这么多了～");
                    commentFooterProgress.setVisibility(View.GONE);
                }
            }else{
                // A failed or empty reply ends paging and keeps the comments already shown.
                hasMore = false;
                commentFooterText.setText("只有这么多了～");
                commentFooterProgress.setVisibility(View.GONE);
            }

        }
    }

}
