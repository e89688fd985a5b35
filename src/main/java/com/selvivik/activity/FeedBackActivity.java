/*
 * Runs a feedback screen with two tabs. On one, a signed-in user picks a type (1, 2 or 3), types
 * text and submits it. The other lists that user's past feedback page by page. onCreate builds the
 * views and listeners, and clicks go through onClick either to submitFeedback or to
 * showFeedbackList, which starts loadFeedbackPage when nothing is loaded yet. The submit task, the
 * load task and the scroll listener all read and write the paging state (pageIndex, noMoreData,
 * hasData) and the shared params map, so a successful submit resets that state to force a reload
 * from page 1.
 */
package com.selvivik.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.UserAdviceAdapter;
import com.selvivik.bean.UserAdviceAndReply;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiTask;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.Logger;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈界面
 * */
@PageDesc(baiduStatsDesc="意见反馈界面", umengDesc="feedback_page")
public class FeedBackActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set to this activity in onCreate and used for the loading dialog, toasts, the adapter and
	 * inflating the footer.
	 */
	private Context context;
	private View returnButton; // 返回按钮
	private String tag ="FeedBackActivity"; // 日志标签

	/**
	 * Created once in onCreate and reused by both submitFeedback and requestFeedbackList; each
	 * clears it before filling it, so keys from the other request never carry over.
	 */
	private HashMap<String, String> params; // 请求参数的集合对象
	private View submitButton; // 意见反馈提交按钮
	private TextView submitTab; // 切换到提交意见反馈
	private TextView feedbackListTab; // 切换到我的反馈记录Tab按钮
	private LinearLayout submitLayout; // 切换到意见反馈提交页
	private LinearLayout feedbackListLayout; // 切换到我的意见反馈记录列表展示页
	/**
	 * Kept so that submitFeedback can ignore a tap while an earlier submit is still pending or
	 * running.
	 */
	private ApiTask submitTask; // 提交意见反馈异步任务
	private LinearLayout functionLayout; // 功能意见布局
	private LinearLayout questionLayout; // 问题意见布局
	private LinearLayout elseLayout; // 其他意见布局
	private ImageView functionIcon; // 功能意见Icon
	private ImageView questionIcon; // 问题意见Icon
	private ImageView elseIcon; // 其他意见Icon
	/**
	 * Sent as the type parameter; onClick sets it to 1, 2 or 3 and moves the checked icon to the
	 * matching row.
	 */
	private String feedbackType ="1"; // 反馈的类型 （功能意见或者问题意见，其他意见），默认功能意见
	private EditText contentEdit; // 反馈内容编辑框
	/**
	 * Null until the first page arrives; later pages are appended to this same list, which the
	 * adapter also holds.
	 */
	private ArrayList<UserAdviceAndReply> feedbackList; // 用户反馈的记录
	private UserAdviceAdapter adapter;
	private View footerView;// 加载条
	private ProgressBar footerProgress;// 加载条控件
	private TextView footerText;// “加载中...”

	/**
	 * Page number sent to the server, starting at 1; it advances only after a full page arrives
	 * and goes back to 1 after a successful submit.
	 */
	private int pageIndex = 1;// 列表当前页面

	private int pageSize = 10;// "行数限制"每次加载的数据条数

	private LoadingDialog loadingDialog; // 加载进度提示框
	private BaseAsyncTask<Void, Void, ArrayList<UserAdviceAndReply>> loadTask; // 加载列表的异步任务
	/**
	 * Set when a page comes back short or fails; it stops the scroll listener from requesting more
	 * and makes the footer show the end text instead of the progress bar.
	 */
	protected boolean noMoreData; // 没有更多数据
	/**
	 * Once true, showFeedbackList keeps the loaded list instead of reloading it; it is cleared
	 * after a successful submit.
	 */
	protected boolean hasData; // 是否有数据

	private LinearLayout myFeedbackLayout;// 我的反馈内容布局
	private LinearLayout emptyLayout; // 无反馈记录出现的布局
	private ListView listView; // 显示我的反馈记录列表

	// 滚动监听器
	protected OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when scrolling has stopped and a list has been loaded, because adapter
			// stays null until the first page succeeds.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& adapter != null) {
				// 判断滚动到底部
				if (view.getLastVisiblePosition() >= adapter.getCount() - 2) {
					// Reached when the last visible row is within two of the end: with 10 rows
					// loaded, position 8 or later counts, so the next page is asked for just
					// before the footer scrolls into view.
					if (!noMoreData) { // 有更多数据
						if (footerView != null
								&& footerView.getVisibility() != View.VISIBLE)
							footerView.setVisibility(View.VISIBLE);
						if (footerText != null
								&& !"加载中...".equals(footerText.getText()
										.toString()))
							footerText.setText("加载中...");
						if (footerProgress != null
								&& footerProgress.getVisibility() != View.VISIBLE)
							footerProgress.setVisibility(View.VISIBLE);
						// loadFeedbackPage does nothing while a load is still running, so repeated
						// idle events do not start parallel requests.
						loadFeedbackPage(); // 加载下一页消息
					} else { // 没有更多数据
						if (footerView != null
								&& footerView.getVisibility() != View.VISIBLE)
							footerView.setVisibility(View.VISIBLE);
						if (footerText != null
								&& !"只有这么多了～".equals(footerText.getText()
										.toString()))
							footerText.setText("只有这么多了～");
						if (footerProgress != null
								&& footerProgress.getVisibility() != View.GONE)
							footerProgress.setVisibility(View.GONE);
					}
				} else {
					// Away from the bottom, the footer is hidden while more pages may exist, but
					// it keeps showing the end text once the list is complete.
					if (!noMoreData) { // 有更多数据
						if (footerView != null
								&& footerView.getVisibility() != View.INVISIBLE)
							footerView.setVisibility(View.INVISIBLE);
					} else { // 没有更多数据
						if (footerView != null
								&& footerView.getVisibility() != View.VISIBLE)
							footerView.setVisibility(View.VISIBLE);
						if (footerText != null
								&& !"只有这么多了～".equals(footerText.getText()
										.toString()))
							footerText.setText("只有这么多了～");
						if (footerProgress != null
								&& footerProgress.getVisibility() != View.GONE)
							footerProgress.setVisibility(View.GONE);
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	// 给控件添加监听器
	private void bindListeners() {
		// 返回按钮
		returnButton.setOnClickListener(this);
		// 提交意见反馈按钮
		submitButton.setOnClickListener(this);
		// 切换的提交意见反馈页面Tab
		submitTab.setOnClickListener(this);
		// 切换到我的反馈记录页面
		feedbackListTab.setOnClickListener(this);
		// 功能意见布局
		functionLayout.setOnClickListener(this);
		// 问题意见布局
		questionLayout.setOnClickListener(this);
		// 其他意见布局
		elseLayout.setOnClickListener(this);
		// 给listView添加滚动监听
		listView.setOnScrollListener(scrollListener);
		// 反馈内容编辑框输入改变监听器 根据输入的文字个数对"提交"按钮进行隐藏/显示
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Hides the submit button for an empty box, so empty text cannot be submitted;
				// whitespace-only text still shows the button and becomes an empty string after
				// the trim in onClick.
				if (s.length() > 0)
					submitButton.setVisibility(View.VISIBLE);
				else
					submitButton.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 提交意见反馈
	 * 
	 * @param content
	 *            反馈内容
	 * */
	private void submitFeedback(String content) {
		// A tap while a submit is still pending or running does nothing.
		if (submitTask != null
				&& submitTask.getStatus() != AsyncTask.Status.FINISHED) {
			return;
		}
		// 检查是否登录
		if (Huimai365Application.currentUser == null
				|| !Huimai365Application.loggedIn || Huimai365Application.currentUser.userId == null)
			return;
		params.clear();
		params.put("userId", Huimai365Application.currentUser.userId);
		params.put("content", content);
		params.put("type", feedbackType); // 反馈的类型
		// The task fills result in the background and reads it on the main thread. It stays empty
		// when the request returns nothing or the JSON reports an error; then only the code posted
		// through sendResult marks the failure, and neither toast appears.
		submitTask = new ApiTask(context) {
			String result ="";

			@Override
			protected void onPreExecute() {
				// 显示进度框
				loadingDialog.setMessage("提交中...");
				loadingDialog.showDialog();
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// 请求网络
				String json = HttpUtil.request("feedbackIdea",
						FeedBackActivity.this.params);
				if (json == null) {
					sendResult(-1);
				} else { // 处理数据
					Logger.debug(tag, json);
					if (JsonValueUtil.hasError(json)) { // JSON数据出错
						sendResult(-2);
					} else { // 得到提交结果
						// A code of "0" counts as success; any other value, including a missing
						// one, is treated as a failed submit.
						if ("0".equals(JsonValueUtil.getValue(json, "code")))
							result = "ok";
						else
							result = "error";
					}
				}
				return super.doInBackground(params);
			}

			@Override
			protected void onPostExecute(Void result) {
				if (loadingDialog != null)
					loadingDialog.dismissDialog();
				// this.result is the task's own field; the parameter named result here is the Void
				// returned by doInBackground.
				if (this.result.equals("ok")) {
					Toast.makeText(context, "成功提交意见反馈", Toast.LENGTH_LONG).show();
					// 重新设置加载器,改为从第一页加载 恢复默认值
					noMoreData = false;
					// Clearing hasData along with the paging state makes showFeedbackList drop the
					// old list and load page 1 again, so the new entry shows up.
					hasData = false;
					pageIndex = 1;
					// 重置反馈意见编辑栏里面的文字
					contentEdit.setText("");
					// 切换到我的反馈记录页面
					showFeedbackList();
				} else if(this.result.equals("error")) {
					Toast.makeText(context, "提交意见反馈失败，请重试！", Toast.LENGTH_LONG).show();
				}
				super.onPostExecute(result);
			}

		};
		NBSAsyncTaskInstrumentation.execute(submitTask, new Void[0]);
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		// 初始化加载提示框
		loadingDialog = new LoadingDialog(context);
		// 返回按钮
		returnButton = findViewById(R.id.iv_feedback_return);
		// 提交意见反馈按钮
		submitButton = findViewById(R.id.tv_feedback_submit);
		// 提交意见反馈的Tab
		submitTab = (TextView) findViewById(R.id.tv_change_to_submit);
		// 我的反馈记录的Tab
		feedbackListTab = (TextView) findViewById(R.id.tv_change_to_feedback_list);
		// 意见反馈页面
		submitLayout = (LinearLayout) findViewById(R.id.ll_submit_feedback_content);
		// 我的反馈记录页面
		feedbackListLayout = (LinearLayout) findViewById(R.id.ll_feedback_list);
		// 功能意见布局
		functionLayout = (LinearLayout) findViewById(R.id.ll_feedback_function);
		// 问题意见布局
		questionLayout = (LinearLayout) findViewById(R.id.ll_feedback_question);
		// 其他意见布局
		elseLayout = (LinearLayout) findViewById(R.id.ll_feedback_else);
		// 功能意见Icon
		functionIcon = (ImageView) findViewById(R.id.iv_feedback_function);
		// 问题意见Icon
		questionIcon = (ImageView) findViewById(R.id.iv_feedback_question);
		// 其他意见Icon
		elseIcon = (ImageView) findViewById(R.id.iv_feedback_else);
		// 编辑输入反馈内容
		contentEdit = (EditText) findViewById(R.id.et_edit_feedback_content);
		// 空的反馈记录显示布局
		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_feedback);
		// 我的反馈内容布局
		myFeedbackLayout = (LinearLayout) findViewById(R.id.ll_my_feedback_list);
		// 反馈内容列表
		listView = (ListView) findViewById(R.id.lv_feedback_list);
		// 增加底部视图 进度条
		addFooterView();
	}

	/**
	 * 显示我的反馈记录
	 * */
	private void showFeedbackList() {
		// 改变"我的反馈记录"Tab
		feedbackListTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
		submitTab.setBackgroundColor(getResources().getColor(R.color.transparent));
		feedbackListTab.setTextColor(getResources().getColor(R.color._fd5800));
		submitTab.setTextColor(getResources().getColor(R.color._444444));
		submitLayout.setVisibility(View.GONE);
		// Hidden here; it reappears when the edit text changes or the submit tab is shown with text.
		submitButton.setVisibility(View.GONE);
		feedbackListLayout.setVisibility(View.VISIBLE);
		// 加载当前显示的页面
		if (!hasData) {
			// Dropping the list and adapter makes the next onPostExecute build a fresh adapter
			// instead of appending to stale rows. It also keeps the scroll listener inactive until
			// that first page arrives.
			feedbackList = null;
			adapter = null;
			noMoreData = false;
			footerView.setVisibility(View.INVISIBLE);
			loadFeedbackPage();
		}
	}

	/**
	 * 分页加载下一页数据
	 * */
	private void loadFeedbackPage() {
		// A new load starts only when none exists or the previous one has finished; otherwise the
		// call returns without doing anything.
		if (loadTask == null
				|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new BaseAsyncTask<Void, Void, ArrayList<UserAdviceAndReply>>() {
				@Override
				protected void onPreExecute() {
					loadingDialog.setMessage("加载中...");
					loadingDialog.showDialog();
					super.onPreExecute();
				}

				@Override
				protected ArrayList<UserAdviceAndReply> doInBackground(Void... params) {
					// Runs off the main thread. Null means no response, an error JSON or a parse
					// failure; an empty list means the server sent no entries.
					return requestFeedbackList();
				}

				@Override
				protected void onPostExecute(ArrayList<UserAdviceAndReply> result) {
					if (loadingDialog != null)
						loadingDialog.dismissDialog();
					// hasData becomes true on the first non-null result, even an empty one, and
					// then stays true.
					hasData = hasData ? hasData : result != null;
					// After merging, the row count is compared with pageIndex * pageSize. Page 1
					// with 10 rows gives 10 == 10 and moves on to page 2. Page 2 with 4 more rows
					// gives 14 against 20, so noMoreData is set and paging stops.
					if (result != null) {
						if (feedbackList == null)
							feedbackList = result;
						else
							feedbackList.addAll(result);
						if (adapter != null) {
							// After the first page, setData receives the same list the adapter
							// already holds, and notifyDataSetChanged redraws it.
							adapter.setData(feedbackList);
							adapter.notifyDataSetChanged();
						} else {
							adapter = new UserAdviceAdapter(context, feedbackList);
							listView.setAdapter(adapter);
						}
						// 如果当前返回的数据条数不是当前页面应该有的数据条数,则说明是最后一页
						if (pageIndex * pageSize != adapter.getCount())
							noMoreData = true;
						else
							pageIndex++;
					} else {// 解析/获取数据出错
						// A null result comes from no response, error JSON or a parse failure.
						// Paging then stops until a submit or a reload of the list resets the flags.
						noMoreData = true;
					}
					// Picks between the list and the empty-state layout from the whole accumulated
					// list, so a failed later page still leaves the earlier rows visible.
					if(null != feedbackList && feedbackList.size()>0){
						// 有反馈记录 ,隐藏无反馈记录显示
						emptyLayout.setVisibility(View.GONE);
						// 显示我的反馈记录布局
						myFeedbackLayout.setVisibility(View.VISIBLE);
					}else if(null == feedbackList || feedbackList.size() <=0){
						// 没有反馈记录,显示无反馈记录显示布局,隐藏我的反馈记录布局
						myFeedbackLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			};
			loadTask.executeTask(new Void[0]);
		}
	}

	/**
	 * 请求用户反馈记录列表
	 * 
	 * @return 如果发生异常返回null
	 * */
	@SuppressWarnings("unchecked")
	private ArrayList<UserAdviceAndReply> requestFeedbackList() {
		// Runs on the load task's background thread and reads pageIndex at call time, so it always
		// requests the page not yet loaded.
		params.clear();
		params.put("userId", Huimai365Application.currentUser.userId);
		params.put("pageIndex", "" + pageIndex);
		params.put("pageSize", "" + pageSize);
		String json = HttpUtil.request("getUserFeedBack", params);
		ArrayList<UserAdviceAndReply> adviceList = null;
		Logger.debug(tag, json);
		// A null response posts -1, an error flag in the JSON posts -2 and a Gson parse failure
		// posts -3; in all three cases the method returns null.
		if (json == null) {
			sendResult(-1);
		} else {
			try {
				if (JsonValueUtil.hasError(json)) {
					sendResult(-2);
				} else {
					String info = JsonValueUtil.getValue(json, "info");
					// A missing info or list value gives an empty list rather than null. The
					// caller treats that as a short page: on page 1 it compares 10 against 0, sets
					// noMoreData and shows the empty layout.
					if (TextUtils.isEmpty(info)) {
						adviceList = new ArrayList<UserAdviceAndReply>();
					} else {
						String detail = JsonValueUtil.getValue(info, "list");
						if (TextUtils.isEmpty(detail)) {
							adviceList = new ArrayList<UserAdviceAndReply>();
						} else {
							Gson gson = new Gson();
							// TypeToken captures the generic list type, so Gson builds
							// UserAdviceAndReply elements rather than untyped maps.
							Type type = new TypeToken<ArrayList<UserAdviceAndReply>>() {
							}.getType();
							adviceList = (ArrayList<UserAdviceAndReply>) NBSGsonInstrumentation.fromJson(gson, detail, type);
						}
					}
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
				sendResult(-3);
				adviceList = null;
			}
		}
		return adviceList;
	}

	/**
	 * 添加listView的底部视图
	 * */
	private void addFooterView() {
		// Adds the footer only once, so repeated calls leave a single footer; it is added as
		// non-selectable and starts invisible.
		if (listView.getFooterViewsCount() == 0) {
			footerView = View.inflate(context, R.layout.listview_footer, null);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
			footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
			footerText.setText("加载中...");
			footerView.setVisibility(View.INVISIBLE);
			listView.addFooterView(footerView, null, false);
		}
	}

	/**
	 * 将结果码发送给handler处理
	 * */
	protected void sendResult(int resultCode) {
		// Posts the code to the handler field this class has access to; the codes used in this
		// file are -1, -2 and -3.
		Message msg = new Message();
		msg.what = resultCode;
		handler.sendMessage(msg);
	}

	// 点击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_feedback_return:
			this.finish();
			break;
		// 提交意见反馈按钮
		case R.id.tv_feedback_submit:
			// 提交意见反馈按钮
			submitFeedback(contentEdit.getText().toString().trim());
			break;
		// 切换到意见反馈提交页
		case R.id.tv_change_to_submit:
			// 改变select
			submitTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			feedbackListTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			submitTab.setTextColor(getResources().getColor(R.color._fd5800));
			feedbackListTab.setTextColor(getResources().getColor(R.color._444444));
			submitLayout.setVisibility(View.VISIBLE);
			feedbackListLayout.setVisibility(View.GONE);
			// Showing the submit tab brings the button back only if text remains, because
			// showFeedbackList hid it.
			if (contentEdit.getText().length() > 0)
				submitButton.setVisibility(View.VISIBLE);
			break;
		// 切换到"我的反馈记录页"
		case R.id.tv_change_to_feedback_list:
			showFeedbackList();
			break;
		// 功能意见布局
		case R.id.ll_feedback_function:
			// 设置反馈内容为功能意见
			feedbackType ="1";
			functionIcon.setImageResource(R.drawable.icon_feedback_check);
			questionIcon.setImageResource(R.drawable.icon_feedback_uncheck);
			elseIcon.setImageResource(R.drawable.icon_feedback_uncheck);
			break;
		// 问题意见布局
		case R.id.ll_feedback_question:
			// 设置反馈内容为问题意见
			feedbackType ="2";
			functionIcon.setImageResource(R.drawable.icon_feedback_uncheck);
			questionIcon.setImageResource(R.drawable.icon_feedback_check);
			elseIcon.setImageResource(R.drawable.icon_feedback_uncheck);
			break;
		// 其他意见布局
		case R.id.ll_feedback_else:
			// 设置反馈内容为其他意见
			feedbackType ="3";
			functionIcon.setImageResource(R.drawable.icon_feedback_uncheck);
			questionIcon.setImageResource(R.drawable.icon_feedback_uncheck);
			elseIcon.setImageResource(R.drawable.icon_feedback_check);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		// context must be set before initViews, which creates the LoadingDialog and inflates the
		// footer with it; params must exist before any submit or load uses it.
		context = this;
		params = new HashMap<String, String>();
		// 初始化视图
		initViews();
		// 绑定监听事件
		bindListeners();
	}
}
