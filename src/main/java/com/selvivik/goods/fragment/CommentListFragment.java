/*
 * Shows a paged, pull-to-refresh list of comments for the goods whose id comes from the host
 * activity's intent, and lets the user toggle a like on a comment. onCreateView reads the id,
 * wires the views and listeners, then sends the first page request. Responses arrive in
 * onEventMainThread, matched by a tag that includes selectFlag; the handler appends each page to
 * the comments list shared with the adapter. It also sets hasMore, which decides whether the next
 * idle scroll at the list end asks for another page. A like goes through thumbsUp, which stores
 * the comment as refreshView's tag so the success event can flip its state and count.
 */
package com.selvivik.goods.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.api.CommentRequest;
import com.selvivik.compere.base.CompereBaseFragment;
import com.selvivik.compere.bean.CommentInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.ThumbsUpRequest;
import com.selvivik.compere.utils.DeviceUtil;
import com.selvivik.goods.adapter.CommentAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情 评论列表fragment
 */
@NBSInstrumented
public class CommentListFragment extends CompereBaseFragment implements CommentAdapter.OnThumbsUpListener {
    private PullToRefreshView refreshView;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Backing list shared with the adapter by reference; pages are appended here and a header
     * refresh clears it, so every change must be followed by notifyDataSetChanged.
     */
    private List<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();
    private CommentAdapter commentAdapter;
    private String goodsId = null;
    /**
     * One-based page number sent with each request; it only advances when a full page of pageSize
     * items comes back, so a short page ends paging.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private TextView footerText;// 刷新footer 文本
    private View footerProgress;// 刷新footer 进度条
    /**
     * Set true only after a full page arrives and cleared before the next request is sent, so a
     * burst of idle scroll events at the list end sends at most one request per page.
     */
    private boolean hasMore;
    private LinearLayout emptyLayout;
    /**
     * Sent with each request and appended to the event tag, so fragments with different flags
     * react only to their own responses; set it before onCreateView, since the first request is
     * sent there.
     */
    private int selectFlag = 0;

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.comment_list_fragment, container, false);
        // Order matters: the goods id must be read before requestComments, and the views and
        // adapter must exist before the listeners that use them are set.
        readGoodsId();
        initViews(layout);
        setListeners();
        requestComments();
        return layout;
    }

    /**
     * 添加刷新Footer
     */
    public void addLoadingFooter() {
        // The guard keeps a single footer even if this is called again; the footer is added
        // non-selectable and its text stays hidden until the first response makes it visible.
        if (listView.getFooterViewsCount() == 0) {
            View view = View.inflate(getActivity(), R.layout.listview_footer, null);
            footerText = (TextView) view.findViewById(R.id.tv_footerview);
            footerProgress = view.findViewById(R.id.pb_footerview);
            footerProgress.setVisibility(View.GONE);
            footerText.setTextSize(16);
            footerText.setTextColor(getResources().getColor(R.color.huimai_common_black));
            footerText.setPadding(10, 0, 0, 0);
            footerText.setText("加载中...");
            footerText.setVisibility(View.GONE);
            listView.addFooterView(view, null, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews(View layout) {
        listView = ((ListView) layout.findViewById(R.id.comments_activity_listview_id));
        refreshView = (PullToRefreshView) layout.findViewById(R.id.refresh_listview_id);
        addLoadingFooter();
        commentAdapter = new CommentAdapter(getActivity(), comments, 1);
        commentAdapter.setOnThumbsUpListener(this);
        listView.setAdapter(commentAdapter);
        loadingDialog = new LoadingDialog(getActivity());
        // The dialog stays up and the list stays invisible until onEventMainThread handles the
        // first response; the list becomes visible only once a non-empty page arrives.
        loadingDialog.show();
        listView.setVisibility(View.INVISIBLE);
        //初始化空白布局
        emptyLayout = (LinearLayout) layout.findViewById(R.id.ll_empty_layout);

    }

    private void setListeners() {
        // The pull-up footer of the refresh view is not used for paging, which is driven by the
        // list scroll listener below, so a footer pull is closed at once.
        refreshView.hideFooter();
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                view.hideFooter();
                view.finishFooterRefresh();
            }
        });
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A pull-down restarts from page one; clearing first keeps the fresh first page
                // from being appended after stale entries.
                pageIndex = 1;
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                requestComments();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last comment visible: with 20
                // comments the adapter count is 20, so the condition holds once position 19 or the
                // footer after it is on screen.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= commentAdapter.getCount() - 1
                        && hasMore) {
                    hasMore = false;
                    requestComments();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * 读取商品的ID
     */
    private void readGoodsId() {
        // A missing extra fails fast with an exception instead of sending requests with a null
        // goods id.
        goodsId = getActivity().getIntent().getStringExtra("goodsId");
        if (goodsId == null) {
            throw new IllegalArgumentException("goodsId should not null");
        }
    }

    /**
     * 分页获取商品评论
     */
    private void requestComments() {
        CommentRequest commentRequest = new CommentRequest();
        HashMap<String, String> param = new HashMap<>();
        param.put("goodsId", goodsId);
        param.put("selectFlag", "" + selectFlag);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageSize", "" + pageSize);
        // The user id is sent only when a current user with a non-null id exists; the device id is
        // always sent.
        if (Huimai365Application.currentUser != null) {
            if (Huimai365Application.currentUser.userId != null) {
                param.put("userId", Huimai365Application.currentUser.userId);
            }
        }
        param.put("deviceId", DeviceUtil.getDeviceId(false));
        // The tag must match the one checked in onEventMainThread, including selectFlag.
        commentRequest.getComments(param, "tag_get_comments" + selectFlag);
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        if (("tag_get_comments" + selectFlag).equals(messageBean.getTag())) {
            List<CommentInfoBean> list = null;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                CommentInfoBean mCommentInfoBean = (CommentInfoBean) messageBean.getObj();
                if (mCommentInfoBean != null) {
                    list = mCommentInfoBean.getList();
                }
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    ToastUtil.showToast(getContext(), messageBean.getErrorMsg());
                }
            }
            // Runs for success and failure alike, so the dialog and the header refresh spinner are
            // closed after every matching response.
            loadingDialog.dismiss();
            refreshView.finishHeaderRefresh();
            footerText.setVisibility(View.VISIBLE);
            // The empty view appears only when the first page is empty or failed; an empty later
            // page keeps the comments already loaded on screen.
            if (pageIndex == 1 && (list == null || list.isEmpty())) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

            if (list != null && list.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                comments.addAll(list);
                commentAdapter.notifyDataSetChanged();
                // Example: with pageSize 20, a page of 20 items advances pageIndex and re-arms
                // hasMore, while a page of 13 marks the end and shows the end text in the footer.
                if (list.size() == pageSize) {
                    pageIndex++;
                    hasMore = true;
                    footerText.setText("加载中...");
                    footerProgress.setVisibility(View.VISIBLE);
                } else {
                    hasMore = false;
                    footerText.setText("视频优选.购物APP");
                    footerProgress.setVisibility(View.GONE);
                }
            } else {
                hasMore = false;
                footerText.setText("视频优选.购物APP");
                footerProgress.setVisibility(View.GONE);
            }

        } else if ("goods/thumbsupComment".equals(messageBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                // 修改点赞
                CommentInfoBean comment = (CommentInfoBean) refreshView.getTag();
                // The local state flips only after the server confirms, and the count follows it:
                // a liked comment at 5 likes becomes unliked at 4.
                comment.setThumbsup(!comment.isThumbsup());
                int thumbsupCount = comment.getThumbsupCount();
                if (comment.isThumbsup()) {
                    thumbsupCount++;
                } else {
                    thumbsupCount--;
                }
                comment.setThumbsupCount(thumbsupCount);
                commentAdapter.notifyDataSetChanged();
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                   ToastUtil.showToast(getContext(), messageBean.getErrorMsg());
                }
            }
        }
    }

    @Override
    public void thumbsUp(CommentInfoBean comment) {
        try {
            ThumbsUpRequest thumbsUpRequest = new ThumbsUpRequest();
            // Ignores the tap while an earlier like request is running, which also keeps the
            // refreshView tag from being replaced before that response arrives.
            if (!thumbsUpRequest.isRunning("goods/thumbsupComment")) {
                refreshView.setTag(comment);
                // 创建请求的JSON
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", goodsId);
                jsonObject.put("commentId", comment.getCommentId());
                // operateType asks for the opposite of the current state: Y to like an unliked
                // comment, N to remove an existing like.
                jsonObject.put("operateType", comment.isThumbsup() ? "N" : "Y");
                thumbsUpRequest.thumbsupComment(NBSJSONObjectInstrumentation.toString(jsonObject),
                        addRequestTag("goods/thumbsupComment"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
