/*
 * Shows a paged list of the friends the user has invited, with a header giving the invite count
 * and total coupons. Each page is requested through AwardRequest under the tag
 * tag_invitefriend_detail, and onEventMainThread parses the JSON reply. The reply either replaces
 * the list (first page) or appends to it (next page), with loadingMore choosing which. The
 * "continue inviting" button reopens the invite screen with an extra that makes it show its share
 * sheet.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.AwardBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.AwardRequest;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.util.AsyncLoadTask;
import com.selvivik.util.StringUtil;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.adapter.InviteFriendsAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

@PageDesc(baiduStatsDesc = "user_center_invite_friends_detail", umengDesc = "user_center_invite_friends_detail")
public class UserCenterInviteFriendsDetail extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 1-based page number sent to the server. resetAndLoad sets it back to 1, and loadNextPage
	 * advances it before each request.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private View headerView;
	private AsyncLoadTask<Void, Void, List<AwardBean>> loadTask;
	private List<AwardBean> friendList = new ArrayList<AwardBean>();
	private InviteFriendsAdapter friendsAdapter;
	private TextView titleView;
	private TextView continueInviteButton;
	private ImageView backButton;
	private TextView friendCountView;
	private TextView addUpCouponView;
	/**
	 * True while a next-page request is pending. It chooses whether the reply appends or replaces,
	 * and whether a failure rolls the page number back.
	 */
	private boolean loadingMore;
	/**
	 * Raw string values read from the reply. Both stay null until the first successful reply, and
	 * the header is only updated once both are set.
	 */
	private String counts;
	private String coupons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_invite_my_friends);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的好友");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);

		continueInviteButton = (TextView) findViewById(R.id.tv_right_btn);
		continueInviteButton.setVisibility(View.VISIBLE);
		continueInviteButton.setTextColor(getResources().getColor(
				R.color._666666));
		continueInviteButton.setText("继续邀请");
		continueInviteButton.setOnClickListener(this);

		// Starts the first-page request. Its reply is handled in onEventMainThread, which writes
		// into friendsAdapter and the header views created below.
		resetAndLoad();

		headerView = LayoutInflater.from(this).inflate(
				R.layout.user_center_invite_my_friends_header, null);
		friendCountView = (TextView) headerView
				.findViewById(R.id.tv_count_friends);
		addUpCouponView = (TextView) headerView
				.findViewById(R.id.tv_add_up_coupon);

		listView = (ListView) findViewById(R.id.lv_invite_friends_detail);
		listView.addHeaderView(headerView);
		friendsAdapter = new InviteFriendsAdapter(this);
		listView.setAdapter(friendsAdapter);
		listView.setOnScrollListener(scrollListener);

		addShortCutDialog(true);
	}

	private void loadFriends(boolean loadMore) {
		showLoading();
		// A request is sent only when loadTask is null or has finished. In any other case the
		// method just shows the loading view.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			final String INFO_NET_STATUS_FAILED = "获取用户信息异常";
			// Without a current user no request is made; a toast is shown and loading is hidden
			// right away.
			if (StringUtil.isEmpty(Huimai365Application.currentUser)) {
				showToast(INFO_NET_STATUS_FAILED);
				hideLoading();
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userId", Huimai365Application.currentUser.getUserId());
				params.put("pageIndex", pageIndex + "");
				params.put("pageSize", pageSize + "");
				AwardRequest request = new AwardRequest();
				request.getInvieteDetail(params,
						addRequestTag("tag_invitefriend_detail"));
			}
		}
	}

	private void resetAndLoad() {
		pageIndex = 1;
		loadingMore = false;
		loadFriends(false);
	}

	/**
	 * 加载下一页内容
	 */
	@Override
	protected void loadNextPage() {
		// Advances the page before requesting it. For example, from page 1 this asks for page 2,
		// and if that reply fails the handler moves back to 1.
		pageIndex++;
		loadingMore = true;
		loadFriends(true);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.tv_right_btn:
			// The "from" extra makes the invite screen open its share sheet in onNewIntent when an
			// existing instance is reused.
			Intent intent = new Intent(this, UserCenterInviteActivity.class);
			intent.putExtra("from", "from_invite_friends_detail");
			startActivity(intent);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onEventMainThread(MessageBean eventMainThreadObj) {
		super.onEventMainThread(eventMainThreadObj);
		if (eventMainThreadObj.getTag().equals("tag_invitefriend_detail")) {
			List<AwardBean> tempList = null;
			if (MessageBean.RequestStatus.REQUEST_OK == eventMainThreadObj
					.getStatus()) {
				String jsonStr = (String) eventMainThreadObj.getObj();
				// The reply is a JSON string: counts and coupons are read as strings, and "list"
				// is parsed by Gson into an ArrayList of AwardBean.
				counts = JsonUtil.getJsonStr(jsonStr, "counts");
				coupons = JsonUtil.getJsonStr(jsonStr, "coupons");
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<AwardBean>>() {
				}.getType();
				tempList = gson.fromJson(JsonUtil.getJsonStr(jsonStr, "list"),
						type);

			} else {
				if (loadingMore) {
					// Undoes the increment from loadNextPage, so the next scroll asks for the same
					// page again instead of skipping it.
					pageIndex--;
				}
				if (!TextUtils.isEmpty(eventMainThreadObj.getErrorMsg())) {
					showMessage(eventMainThreadObj.getErrorMsg());
				} else {
					showMessage("网络不太顺畅");
				}
			}
			hideLoading();
			// A first-page reply replaces the list, even when it fails, while a next-page reply
			// appends. For example, 10 items plus a next page of 10 gives 20.
			if (!loadingMore) {
				friendList.clear();
			}
			
			if (tempList != null) {
				friendList.addAll(tempList);
			}
			// The same friendList instance is handed to the adapter each time.
			friendsAdapter.setData(friendList);
			// On failure counts and coupons are not updated, so the header shows the values from
			// the last successful reply, or the layout's text before any.
			if (counts != null && coupons != null) {
				friendCountView.setText(Html
						.fromHtml("你已邀请<br /><font color='#7cb909'><big>" + counts
								+ "</big></font>位好友"));
				addUpCouponView.setText(Html
						.fromHtml("累计获得<br /><font  color='#7cb909'><big>"
								+ coupons + "</big></font>元优惠券"));
			}

		}
	}
}
