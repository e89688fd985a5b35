/*
 * Shows the goods of one order for review, each with a button to write or view its comment, plus a
 * footer where the order's service is rated once. onCreate reads the order keys from the launching
 * Intent. initViews builds the list, adapter and footer, and loadCommentList then fetches
 * getCommentViewInfo and hands the parsed result to bindCommentInfo. Tapping a goods row opens a
 * product detail page chosen by order type. Tapping its comment button opens either the read-only
 * comment page or the write page, and a RESULT_OK return from the write page (request 1001)
 * reloads the list. The footer's submit button posts the three star ratings through
 * submitServiceAssess.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.OrderCommentListAdapter;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.UserOrderCommentInfo;
import com.selvivik.bean.UserOrderGoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/** 
 * @ClassName: UserOrderCommentListActivity 
 * @Description: 订单评价列表
 */
@PageDesc(baiduStatsDesc = "new_order_comment_list_page", umengDesc = "new_order_comment_list_page")
public class UserOrderCommentListActivity extends BaseActivity implements View.OnClickListener {

	// 上下文句柄
	private Activity activity;

	// 流水号
	private String erpOrderId;
	// 订单编号
	private String orderNo;
	// 创建时间
	private String time;

	// 订单类型，2：境外购
	private int type;
	// 订单来源
	private int orderFrom;
	/**
	 * Passed through unchanged to getCommentViewInfo and to the comment-writing page.
	 */
	private String dmzId;

	// 订单评价列表
	private ListView commentListView;
	// 底部视图
	private View footerView;
	// 服务评价已完成文本
	private TextView serviceCommentText;
	// 服务评价未完成布局
	private LinearLayout serviceCommentLayout;
	// 商品包装评价
	private RatingBar goodsPackRating;
	// 发货速度评价
	private RatingBar sendSpeedRating;
	// 发货人评价
	private RatingBar senderRating;
	// 底部提交评价按钮
	private TextView submitButton;

	// 订单商品列表
	private List<UserOrderGoodsInfo> goodsList = new ArrayList<UserOrderGoodsInfo>();

	// 订单评价商品列表适配器
	private OrderCommentListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.activity_order_comment_list);
		// Registered here and removed in onDestroy, so the shared activityStack holds this page
		// only while it is alive.
		activityStack.add(this);

		Intent intent = getIntent();
		// erpOrderId
		erpOrderId = intent.getStringExtra("erpOrderId");
		// 订单编号
		orderNo = intent.getStringExtra("orderNo");
		time = intent.getStringExtra("time");
		// Defaults to 0 when the Intent lacks it; it selects the detail page in the row click
		// handler and is forwarded to the write page.
		type = intent.getIntExtra("type", 0);
		// Falls back to 2 when the extra is missing; it is sent as a string, so the default
		// reaches the server as "2".
		orderFrom = intent.getIntExtra("orderFrom", 2);
		dmzId = intent.getStringExtra("dmzId");

		// Views must exist before loading, because the result is bound into the footer views that
		// initViews creates.
		initViews();
		loadCommentList();
	}

	private void initViews() {
		NavigationLayout titleBar = (NavigationLayout) findViewById(R.id.navigation_order_comment_id);
		titleBar.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
			@Override
			public void onNavigationClick(View v) {
				finish();
			}
		});

		commentListView = (ListView) findViewById(R.id.order_comment_listview_id);
		commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				trackEvent("comments_list_page_to_goods_details_clicked");// 订单评论商品详情
				// The adapter's item id, not the raw position, is the index passed to
				// getGoodsInfo.
				int pos = (int) parent.getAdapter().getItemId(position);
				UserOrderGoodsInfo goodsInfo = adapter.getGoodsInfo(pos);
				if (goodsInfo != null) {
					// Type 2 goes to the overseas detail page, types 5 and 6 open nothing beyond
					// the tracking event, and any other type, e.g. the default 0, opens
					// ProductDetailActivity with a summary carrying only the goods id.
					if (type == 2) {
						// 境外购商品进入境外商品详情
						openOverseasProductDetail(goodsInfo.getGoodsId());
					} else if (type != 5 && type != 6) {
						GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
						goodsSummaryInfo.setGoodsId(goodsInfo.getGoodsId());
						Intent intent = new Intent();
						intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
						intent.setClass(activity, ProductDetailActivity.class);
						activity.startActivity(intent);
					}

				}
			}
		});

		// The adapter starts on the empty goodsList; bindCommentInfo later replaces its data.
		adapter = new OrderCommentListAdapter(this, goodsList);
		adapter.setCommentItemListener(commentItemListener);
		// The footer is added before setAdapter, the order that older ListView versions require
		// for footer views.
		this.initFooter();

		commentListView.setAdapter(adapter);

		configurePage(true);
	}

	@Override
	public void initFooter() {
		// The footer-count check keeps a repeat call from inflating a second footer and rebinding
		// the rating fields to it.
		if(commentListView.getFooterViewsCount()==0) {
			footerView = View.inflate(this, R.layout.order_comment_listview_footer, null);
			serviceCommentText = (TextView) footerView.findViewById(R.id.tv_comment_pj);
			serviceCommentLayout = (LinearLayout) footerView.findViewById(R.id.ll_comment_sub);
			goodsPackRating = (RatingBar) footerView.findViewById(R.id.rb_comment_1);
			sendSpeedRating = (RatingBar) footerView.findViewById(R.id.rb_comment_2);
			senderRating = (RatingBar) footerView.findViewById(R.id.rb_comment_3);
			submitButton = (TextView) footerView.findViewById(R.id.tv_order_comment_btn);
			submitButton.setOnClickListener(this);
			// Passing false for isSelectable keeps the footer out of item clicks, so the row
			// handler only sees goods rows.
			commentListView.addFooterView(footerView, null, false);
		}
    }

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// 1001 is the request code used when opening the comment-writing page; only a successful
		// return triggers a full reload, so the row's comment status is refreshed.
		if (resultcode == Activity.RESULT_OK && requestcode == 1001) {
			loadCommentList();
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Only the footer's submit button is registered with this listener in this class.
		switch (view.getId()) {
			// 提交服务评价
			case R.id.tv_order_comment_btn:
				trackEvent("comments_list_page_service_clicked");
				submitServiceAssess();
				break;
			default:
				break;
			}
	}

	/**
	 * @Title: loadCommentList
	 * @Description: 加载订单评价列表
	 * @return void
	 */
	private void loadCommentList() {
		// Shows the loading state, then the background step posts erpOrderId, orderFrom and dmzId
		// to getCommentViewInfo; onPostExecute always hides loading and binds only a non-null
		// result.
		showLoading();
		new BaseAsyncTask<String, String, UserOrderCommentInfo>() {
			@Override
			protected UserOrderCommentInfo doInBackground(String... params) {
				UserOrderCommentInfo commentInfo = null;
				Map<String, String> param = new HashMap<String, String>();
				param.put("erpOrderId", erpOrderId);
				param.put("orderFrom", orderFrom + "");
				param.put("dmzId", dmzId);
				String response = ApiClient.request("getCommentViewInfo", param);
				LogUtils.debug("UserOrderCommentListActivity", response);
				// A null response is reported with code -1; every failure path below leaves
				// commentInfo null, so nothing is bound.
				if (response == null) {
					sendHandlerMessage( -1, null);
				} else {
					try {
						// 判断是否有错误信息
						if (JsonUtils.hasError(response)) {
							String errMsg = JsonUtils.getString(response, "err_msg");
							showMessage(errMsg);
							return null;
						}
						// Reached only when hasError is false; a code other than "0", or code "0"
						// with an empty info, is reported with -3.
						String code = JsonFieldUtil.getString(response, "code");
						// 0: 成功
						if ("0".equals(code)) {
							String info = JsonFieldUtil.getString(response, "info");
							if (!TextUtils.isEmpty(info)) {
								// 解析评价信息
								commentInfo = JsonFieldUtil.parseObject(info, UserOrderCommentInfo.class);
							}else{
								showMessage(-3);
							}
						}else {
							showMessage(-3);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON is reported with -3, and the method still returns the
						// null commentInfo.
						sendHandlerMessage( -3, null);
					}
				}
				return commentInfo;
			}
			@Override
			protected void onPostExecute(UserOrderCommentInfo commentInfo) {
				LogUtils.debug("UserOrderCommentListActivity", "getOrderCommentGoodsList,onPostExecute得到的结果response:" + commentInfo);
				hideLoading();
				if (commentInfo != null) {
					// 绑定详情信息
					bindCommentInfo(commentInfo);
				}
			}
		}.startTask();
	}

	private void bindCommentInfo(UserOrderCommentInfo commentInfo) {
		// The field takes the server list even when it is null or empty, but the adapter is only
		// updated when the list has items.
		goodsList = commentInfo.getCommentArr();
		if (goodsList != null && !goodsList.isEmpty()) {
			adapter.setData(goodsList);
		}

		// 订单服务是否已评价
		int serviceCommentStatus = commentInfo.getServiceCommentStatus();
		// Status 1 means the service is already rated, so the done text shows and the rating
		// layout hides; any other value shows the rating layout instead.
		if (serviceCommentStatus == 1) {
			serviceCommentText.setVisibility(View.VISIBLE);
			serviceCommentLayout.setVisibility(View.GONE);
		} else {
			serviceCommentText.setVisibility(View.GONE);
			serviceCommentLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 功能描述: 提交订单服务评论
	 */
	private void submitServiceAssess() {
		// Sends erpOrderId, orderNo, the user id when available and the three ratings to
		// addServiceAssess; a non-null serviceId taken from info marks success.
		showLoading();
		new BaseAsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String serviceId = null;
				Map<String, String> param = new HashMap<String, String>();
				param.put("erpOrderId", erpOrderId);
				param.put("orderNo", orderNo);
				// 如果是登录状态
				if (Huimai365Application.loggedIn) {
					// 登录用户信息不为空
					if (Huimai365Application.currentUser != null) {
						// userId is left out entirely when not logged in or when currentUser is
						// null.
						param.put("userId", Huimai365Application.currentUser.userId);
					}
				}
				// getRating returns a float, so a four-star rating is sent as "4.0".
				param.put("goodsPackLevel", goodsPackRating.getRating() + "");
				param.put("sendSpeedLevel", sendSpeedRating.getRating() + "");
				param.put("senderLevel", senderRating.getRating() + "");
				String response = ApiClient.request("addServiceAssess", param);
				LogUtils.debug("UserOrderCommentListActivity", response);
				if (response == null) {
					sendHandlerMessage( -1, null);
				} else {
					try {
						// 判断是否有错误信息
						if (JsonUtils.hasError(response)) {
							String errMsg = JsonUtils.getString(response, "err_msg");
							showMessage(errMsg);
							return null;
						}
						String code = JsonFieldUtil.getString(response, "code");
						// 0: 成功
						if ("0".equals(code)) {
							// On code "0" the info string becomes the result, and onPostExecute
							// shows it to the user.
							serviceId = JsonFieldUtil.getString(response, "info");
						}else {
							showMessage(-3);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendHandlerMessage( -3, null);
					}
				}
				return serviceId;
			}
			@Override
			protected void onPostExecute(String serviceId) {
				LogUtils.debug("UserOrderCommentListActivity", "getOrderDetails,onPostExecute得到的结果response:" + serviceId);
				hideLoading();
				// Success switches the footer to its rated state without reloading, matching what
				// bindCommentInfo shows for status 1.
				if (serviceId != null) {
					showMessage((Object) serviceId);
					serviceCommentLayout.setVisibility(View.GONE);
					serviceCommentText.setVisibility(View.VISIBLE);
				}
			}
		}.startTask();
	}

	/**
	 * Receives comment-button taps from the adapter rows.
	 */
	private OrderCommentListAdapter.OrderCommentListItemClickListener commentItemListener = new OrderCommentListAdapter.OrderCommentListItemClickListener() {
		@Override
		public void onCommentClick(UserOrderGoodsInfo listItemInfo) {
			if (listItemInfo != null) {
				Intent intent = new Intent();
				// 评价状态为1表示已评价，进入查看评价页面；其他状态进入评价页面
				int commentStatus = listItemInfo.getCommentStatus();
				// Status 1 opens the view-only page keyed by erpOrderId and the row's product id.
				// Any other status opens the write page with the whole goods item and the order
				// data, using request code 1001 so that onActivityResult can reload.
				if (commentStatus == 1) {
					trackEvent("comments_list_page_comments_clicked");//已评论
					intent.setClass(activity, UserToViewOrderCommentActivity.class);
					intent.putExtra("erpOrderId", erpOrderId);
					intent.putExtra("prov_id", listItemInfo.getProductId());
					activity.startActivity(intent);
				} else {
					trackEvent("comments_list_page_to_comments_clicked");//去评论
					intent.setClass(activity, UserOrderCommentGoodsActivity.class);
					intent.putExtra("time", time);
					intent.putExtra("info", listItemInfo);
					intent.putExtra("dmzId", dmzId);
					intent.putExtra("erpOrderId", erpOrderId);
					intent.putExtra("type", type);
					activity.startActivityForResult(intent, 1001);
				}
			}
		}
	};

	/**
	 * 功能描述: 进入“境外商品详情”
	 * @param goodsId  商品id
	 */
	private void openOverseasProductDetail(String goodsId) {
		// Same launch as the domestic detail path in the row click handler, but targets
		// OverseasProductDetailActivity.
		GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
		goodsSummaryInfo.setGoodsId(goodsId);
		Intent intent = new Intent();
		intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
		intent.setClass(activity, OverseasProductDetailActivity.class);
		startActivity(intent);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate.
		activityStack.remove(this);
	};

}
