/*
 * Shows one product's comments in a paged list. onCreate reads the goods id and comment count from
 * the intent, builds the list with a loading footer, wires the listeners, then starts the first
 * load. All loads go through the single AsyncTask held in loadTask. A new task starts only when
 * there is none or the last one has finished, so repeated scroll events never run two loads at
 * once. Each finished load appends its page to the shared comments list shown by the adapter,
 * advances pageNo and sets hasMore. A header pull resets to page 1 and clears the list.
 */
package com.selvivik.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.CommentListAdapter;
import com.selvivik.bean.CommentInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表界面
 */
@PageDesc(umengDesc = "all_comment_orders_page",
        baiduStatsDesc = "全部评论界面")
public class CommentListActivity extends BaseActivity {

	ListView listView;
	PullToRefreshView refreshView;
	TextView footerText;
	View footerProgress;
	CommentListAdapter commentAdapter;
	/**
	 * Owned by this activity and shared with the adapter, so it is changed in place and then
	 * notifyDataSetChanged is called, never replaced.
	 */
	List<CommentInfo> comments = new ArrayList<CommentInfo>();
	LoadingDialog statusView;

    private View returnButton;

	String goodsId = null;
    private int commentCount;

    int pageNo = 1;
    int pageSize = 20;

	/**
	 * Set only in onPostExecute; it gates the scroll listener's request for the next page.
	 */
	boolean hasMore;
	/**
	 * Kept so loadComments can refuse to start a second load while one is pending, and so a header
	 * refresh can cancel it.
	 */
	private AsyncTask<Void, Void, List<CommentInfo>> loadTask;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_activity_layout);
		// Must run before initViews, which puts commentCount into the title.
		readIntent();
		initViews();
		bindListeners();
		loadComments();
	}

	private void initViews() {
        returnButton = findViewById(R.id.iv_commentlist_return);
        TextView commentTitle = (TextView) findViewById(R.id.tv_commentlist_title);
        // With commentCount 12 the title reads "商品评价(12)"; it reads (0) when the extra is absent.
        commentTitle.setText("商品评价" + "(" + commentCount + ")");

		listView = (ListView) findViewById(R.id.comments_activity_listview_id);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_listview_id);
        // Must run after listView is found and before any load, because onPreExecute uses
        // footerProgress and footerText, which are set only here.
        addFooterView();
		commentAdapter = new CommentListAdapter(this, comments);
		listView.setAdapter(commentAdapter);
		statusView = new LoadingDialog(CommentListActivity.this);
		// The dialog stays up and the list stays invisible until the first load's onPostExecute
		// reverses both.
		statusView.showLoading();
		listView.setVisibility(View.INVISIBLE);
	}

	private void bindListeners() {
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });
		// Pull-up refresh is turned off; paging comes from the scroll listener instead, and this
		// footer listener only closes the gesture if it ever fires.
		refreshView.disableFooterRefresh();
		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.disableFooterRefresh();
				view.onFooterRefreshComplete();
			}
		});
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				pageNo = 1;
				// A load that is still running is cancelled, so its result is not appended to this
				// cleared list and a new load starts.
				if (loadTask != null) {
					loadTask.cancel(true);
					loadTask = null;
				}
				comments.clear();
				commentAdapter.notifyDataSetChanged();
				loadComments();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter count excludes the footer. With 20 comments the rows are positions
				// 0–19, so reaching position 19 or the footer at 20 asks for more. An empty list
				// gives -1, so any position passes, and hasMore alone decides.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() >= commentAdapter.getCount() - 1
						&& hasMore) {
                    loadComments();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

    private void readIntent() {
	    // A missing goodsId throws, so the activity fails in onCreate rather than showing an empty
	    // page.
	    goodsId = getIntent().getStringExtra("goodsId");
	    if(goodsId == null) {
	        throw new IllegalArgumentException("goodsId should not null");
	    }
        commentCount = getIntent().getIntExtra("commentCount", 0);
    }

    private void loadComments() {

        // Only one load runs at a time. A call made while a task is pending or running does
        // nothing and is not queued.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new AsyncTask<Void, Void, List<CommentInfo>>() {

                @Override
                protected void onPreExecute() {
                    // The footer shows "加载中..." with its progress bar for the duration of the
                    // load.
                    footerProgress.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                }

                @Override
                protected List<CommentInfo> doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(List<CommentInfo> result) {
                    statusView.hideLoading();
                    footerProgress.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // A null result adds nothing, but the views are still restored above.
                    if (result != null) {
                        comments.addAll(result);
                        commentAdapter.notifyDataSetChanged();
                    }
                    // With pageSize 20, a page of 20 keeps paging on, a page of 7 ends it, and
                    // null ends it too.
                    hasMore = result != null && result.size() >= pageSize;
                    refreshView.onHeaderRefreshComplete();
                    // pageNo advances after every completed load, even one that returned nothing.
                    // Only the header refresh puts it back to 1.
                    pageNo++;
                }


            };
            NBSAsyncTaskInstrumentation.execute(loadTask);

        }
    }

    @Override
	public void addFooterView() {
		// Guards against adding a second footer. footerText and footerProgress are assigned only
		// the first time.
		if (listView.getFooterViewsCount() == 0) {
			View footerView = View.inflate(this, R.layout.listview_footer, null);
			footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
			footerProgress = footerView.findViewById(R.id.pb_footerview);
			footerProgress.setVisibility(View.GONE);
			footerText.setTextSize(16);
			footerText.setTextColor(getResources().getColor(R.color.huimai_common_black));
			footerText.setPadding(10, 0, 0, 0);
			footerText.setText("加载中...");
			footerText.setVisibility(View.GONE);
			// The footer is added as non-selectable, so tapping it does nothing.
			listView.addFooterView(footerView, null, false);
		}

	}



}
