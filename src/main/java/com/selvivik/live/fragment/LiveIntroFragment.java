/*
 * Shows the intro tab of a live video screen as a pull-to-refresh list built from one page reply:
 * an anchor card, page adverts and two goods sections. Requests go out through RequestSender, and
 * their replies come back as MessageBean events to onEventMainThread, which rebuilds dataList and
 * refreshes the adapter that shares that list. The host activity is cast to LiveVideoActivity
 * wherever its loading overlay, tips, errors, tracking or video pause and resume are needed, and
 * its readiness check gates every load. For a video of type "1" with a logged-in user, the
 * host-side login status is checked first, and the page is requested only once that reply or its
 * dialog allows it.
 */
package com.selvivik.live.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.request.RequestSender;
import com.selvivik.compere.base.CompereBaseFragment;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.ComprehensiveAnchorBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean.ItemType;
import com.selvivik.compere.bean.ComprehensiveDataBean;
import com.selvivik.compere.bean.ComprehensiveTitleBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.ComprehensiveVideoBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.goods.popup.GoodsLivePopup;
import com.selvivik.goods.adapter.ComprehensiveAdapter;
import com.selvivik.goods.adapter.GoodsAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.AppConstants;
import com.selvivik.util.EmptyUtils;
import com.selvivik.util.LiveRouter;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.CommonPopupDialog;
import com.selvivik.widget.PullToRefreshView;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ugoshop.live.model.CurLiveInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that fills the intro list and handles anchor follows, goods taps and the host-login
 * prompt.
 */
@NBSInstrumented
public class LiveIntroFragment extends CompereBaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private PullToRefreshView refreshView;
	/**
	 * Rows shown by the adapter. The adapter is built over this same list instance, so each load
	 * clears and refills it instead of replacing it.
	 */
	public List<ComprehensiveBaseBean> dataList = new ArrayList<ComprehensiveBaseBean>();
	private ComprehensiveAdapter goodsAdapter;
	protected View footerView;
	protected ProgressBar footerProgress;
	protected TextView footerText;
	/**
	 * Set only when a goods row passes the coming-soon and sold-out checks, just before its popup
	 * opens.
	 */
	private String selectedGoodsId;
	private GoodsSummaryInfoBean selectedGoods;
	/**
	 * Holds the last successful page reply, including a null one, since it is stored before the
	 * null check.
	 */
	private ComprehensiveDataBean liveData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_live_fragment_liveintro, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		refreshView = (PullToRefreshView) view.findViewById(R.id.refresh_goods_view_id);
		listView.setOnItemClickListener(this);

		ViewCompat.setNestedScrollingEnabled(listView, true);

		// set up pull to refresh
		setupRefresh();

		// The intent carries a ComprehensiveTvLiveBean keyed by the activity's simple class name.
		// When its video type is "2", the refresh view's margins are all set to zero. The extra is
		// not null-checked, so the intent must hold it.
		if ("2".equals(((ComprehensiveTvLiveBean) getActivity().getIntent()
				.getSerializableExtra(LiveVideoActivity.class.getSimpleName()))
						.getVideoType())) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
		}

		// Adapter setup also starts the first data load, so it runs last, after the views and
		// refresh listeners exist.
		setupAdapter();
		return view;
	}

	private void setupRefresh() {
		refreshView.hideFooter();
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull reloads the page without the loading overlay. The reply handler
				// then ends the refresh animation.
				requestWatchVideoPage(false);
			}
		});

		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// There are no further pages, so a footer pull ends at once.
				refreshView.finishFooterRefresh();
			}
		});
	}

	public void addFooter() {
		if (listView.getFooterViewsCount() == 0) { // 防止多次加载
			// The footer is a fixed end-of-list note with its spinner hidden. Passing false makes
			// it unselectable, so it raises no item clicks.
			footerView = View.inflate(getActivity(), R.layout.listview_footer, null);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
			footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
			footerProgress.setVisibility(View.GONE);
			footerText.setText("只有这么多了～");
			listView.addFooterView(footerView, null, false);
		}
	}

	private void setupAdapter() {
		// 添加无数据的底部
		addFooter();
		
		// The footer is added before setAdapter, which ListView on older Android versions
		// requires.
		goodsAdapter = new ComprehensiveAdapter(getActivity(), dataList);
		goodsAdapter.setOnAnchorClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);

				// Following an anchor needs a logged-in user. Otherwise the login screen opens
				// with this fragment's class name as the fromActivity extra.
				if (!Huimai365Application.loggedIn) {
					Intent intent2Login = new Intent();
					intent2Login.setClass(getActivity(), UserLoginActivity.class);
					intent2Login.putExtra("fromActivity", LiveIntroFragment.class.getName());
					getActivity().startActivity(intent2Login);
				} else {
					// The adapter keeps the anchor bean in the clicked view's tag.
					ComprehensiveAnchorBean anchorBean = (ComprehensiveAnchorBean) v.getTag();

					concernAnchor(anchorBean);
				}
				
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		goodsAdapter.setOnGoodsClickListener(new GoodsAdapter.OnGoodsClickListener() {

			@Override
			public void onGoodsClick(View v, GoodsSummaryInfoBean goodsBean) {

				// A goods row needs a bean with a non-empty id. Anything else shows an error
				// instead.
				if (goodsBean != null && !EmptyUtils.isEmpty(goodsBean.getGoodsId())) {
					// 判断链接商品状态 1 敬请期待
					if (goodsBean.getLinkGoodState() != null && goodsBean.getLinkGoodState().equals("1")) {
						showTip("商品:敬请期待");
						ToastUtil.show(getContext(), "直播期间，会有优惠哦…");

					} else {
						int goodsStatus = goodsBean.getGoodsStatus();// 商品状态
						// Status 1 or 2 is handled as sold out, per the tip shown. Any other
						// status opens the buy popup.
						if (goodsStatus == 1 || goodsStatus == 2) {
							showTip("商品:已抢光");
							ToastUtil.show(getContext(), "已抢光了，先瞧瞧别的!");

						} else {
							selectedGoodsId = goodsBean.getGoodsId();
							selectedGoods = goodsBean;

							// show popup dialog
							ViewGroup contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
							View entry = contentView.getChildAt(0);
							GoodsLivePopup popup = GoodsLivePopup.create((BaseActivity) getActivity(), entry);
							popup.setPopupCallback(new GoodsLivePopup.PopupCallback() {

								// Closing the popup resumes the video that opening it paused.
								@Override
								public void onDismiss() {
									((LiveVideoActivity) getActivity()).resumeVideo();
								}

								@Override
								public View getAnchorView() {
									return ((LiveVideoActivity) getActivity()).getVideoContainer();
								}
							});

							if (selectedGoods != null) {
								popup.show(v, selectedGoods);
								((LiveVideoActivity) getActivity()).pauseVideo();
							}
						}
					}
				} else {
					showError("数据错误");
				}
			}
		});

		listView.setAdapter(goodsAdapter);

		// load data
		loadLiveData(true);
	}

	private void loadLiveData(boolean showLoading) {
		// Nothing loads until the activity reports its data ready. A call made before then does
		// nothing and is not retried here.
		if (((LiveVideoActivity) getActivity()).isDataReady()) {
			// For video type "1" with a logged-in user, only the host-login check is sent, and its
			// reply decides whether the page is requested. In every other case the page is
			// requested directly.
			if ("1".equals(((ComprehensiveTvLiveBean) getActivity().getIntent()
					.getSerializableExtra(LiveVideoActivity.class.getSimpleName()))
							.getVideoType())
					&& Huimai365Application.loggedIn
					&& Huimai365Application.currentUser != null) {
				RequestSender useraccSender = new RequestSender();
				if (!useraccSender.isRequesting("checkHostLoginStatus")) {
					HashMap<String, String> params1 = new HashMap<String, String>();
					params1.put("loginType", "2");
					params1.put("userId", Huimai365Application.currentUser.userId);
					// The reply handler later reads the reply's boolean arg and passes it on to
					// the page request.
					useraccSender.postRequest(params1, addRequestTag("checkHostLoginStatus"), showLoading);
				}
			} else {
				requestWatchVideoPage(showLoading);
			}
		}
	}

	/**
	 * Needs currentUser to be set. It is called only from the dialog's continue button after the
	 * login check.
	 */
	private void logoutHost() {
		RequestSender logoutSender = new RequestSender();
		if (!logoutSender.isRequesting("setHostLogOut")) {
			HashMap<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("userId", Huimai365Application.currentUser.userId);
			logoutSender.sendRequest(requestParams, addRequestTag("setHostLogOut"));
		}
	}

	private void requestWatchVideoPage(boolean showLoading) {
		LiveVideoActivity activity = (LiveVideoActivity) getActivity();
		if (showLoading) {
			activity.showLoading();
		}

		RequestSender requestSender = new RequestSender();
		if (!requestSender.isRequesting("getWatchVideoPage")) {
			HashMap<String, String> params = new HashMap<String, String>();
			ComprehensiveTvLiveBean tvLiveBean = (ComprehensiveTvLiveBean) getActivity().getIntent()
					.getSerializableExtra(LiveVideoActivity.class.getSimpleName());
			params.put("videoId", tvLiveBean.getVideoId());
			params.put("videoType", tvLiveBean.getVideoType());
			// The device's push client id and the fixed push type "gt" go with every page request.
			// userId is added only for a logged-in user.
			params.put("pushId", PushManager.getInstance().getClientid(AppConstants.appId));
			params.put("pushType", "gt");
			if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
				params.put("userId", Huimai365Application.currentUser.userId);
			}
			requestSender.getRequest(params, addRequestTag("getWatchVideoPage"), showLoading);
		}
	}

	/**
	 * 关注或取消关注主播
	 * @param anchorBean
	 */
	private void concernAnchor(ComprehensiveAnchorBean anchorBean) {
		RequestSender requestSender = new RequestSender();
		if (!requestSender.isRequesting("concernVideoOrAnchor")) {
			HashMap<String, String> params = new HashMap<String, String>();
			ComprehensiveTvLiveBean tvLiveBean = (ComprehensiveTvLiveBean) getActivity().getIntent()
					.getSerializableExtra(LiveVideoActivity.class.getSimpleName());
			params.put("videoId", tvLiveBean.getVideoId());
			params.put("videoType", tvLiveBean.getVideoType());
			params.put("pushId", PushManager.getInstance().getClientid(AppConstants.appId));
			params.put("pushType", "gt");
			// Toggles the follow state: an anchor already marked "1" sends concernType "0", and
			// any other value sends "1".
			params.put("concernType", "1".equals(anchorBean.getIsFavorited()) ? "0" : "1");
			// currentUser must be set. The anchor click handler only calls this method when the
			// user is logged in.
			params.put("userId", Huimai365Application.currentUser.userId);

			requestSender.postRequest(params, addRequestTag("concernVideoOrAnchor"));
		}
	}

	private void showTip(final String title) {
		final LiveVideoActivity activity = (LiveVideoActivity) getActivity();
		activity.showTip(title);
	}

	private void trackEvent(int category, String action) {
		final LiveVideoActivity activity = (LiveVideoActivity) getActivity();
		activity.trackEvent(category, action);
	}

	/**
	 * Request replies and app events arrive here on the main thread, routed by tag. Each tag check
	 * runs independently, in sequence.
	 */
	@Override
	protected void onEventMainThread(MessageBean msg) {

		// loaded video data
		if ("getWatchVideoPage".equals(msg.getTag())) {

			// The header refresh is ended and the overlay hidden for every reply to this tag,
			// whether it succeeded or failed.
			refreshView.finishHeaderRefresh();

			LiveVideoActivity activity = (LiveVideoActivity) getActivity();
			activity.hideLoading();

			if (MessageBean.RequestStatus.REQUEST_OK.equals(msg.getStatus())) {

				ComprehensiveDataBean liveData = (ComprehensiveDataBean) msg.getObj();
				this.liveData = liveData;
				// The reply's arg marks initial data, and only then is the whole reply also handed
				// to the activity.
				boolean isInitData = (boolean) msg.getArg();
				if (liveData != null) { // 设置数据
					if (isInitData) {
						activity.setData(liveData);
					}

					// Clears the list, then appends rows in a fixed order: anchor, page adverts, a
					// title plus linked goods, and a title plus more goods. A null or empty
					// section is skipped together with its title.
					dataList.removeAll(dataList);
					// 添加主播信息
					if (liveData.getAnchor() != null) {
						ComprehensiveAnchorBean anchorBean = liveData.getAnchor();
						// The anchor row is given the video's type and state so its card can be
						// drawn from the one bean.
						anchorBean.setVideoType(liveData.getVideoType());
						anchorBean.setState(liveData.getState());

						dataList.add(liveData.getAnchor());
					}

					// 添加运营位
					if (liveData.getPageAdvert() != null && !liveData.getPageAdvert().isEmpty()) {
						dataList.addAll(liveData.getPageAdvert());
					}

					// 添加链接商品
					if (liveData.getLinkGoods() != null && !liveData.getLinkGoods().isEmpty()) {
						ComprehensiveTitleBean linkGoodsTitle = new ComprehensiveTitleBean();
						linkGoodsTitle.setImgRes(R.drawable.live_video_title_goods);
						linkGoodsTitle.setItemType(ItemType.ITEM_TYPE_TITLE);
						dataList.add(linkGoodsTitle);
						dataList.addAll(liveData.getLinkGoods());
					}

					// 添加更多商品
					if (liveData.getMoreGoods() != null && !liveData.getMoreGoods().isEmpty()) {
						ComprehensiveTitleBean moreGoodsTitle = new ComprehensiveTitleBean();
						moreGoodsTitle.setImgRes(R.drawable.live_video_title_moregoods);
						moreGoodsTitle.setItemType(ItemType.ITEM_TYPE_TITLE);
						dataList.add(moreGoodsTitle);
						dataList.addAll(liveData.getMoreGoods());
					}

					goodsAdapter.setData(dataList);

					goodsAdapter.notifyDataSetChanged();
				}
			}
		}

		// 用户关注成功
		if ("concernVideoOrAnchor".equals(msg.getTag())) {
			// Only the first anchor row is updated, because the loop breaks after it.
			if (MessageBean.RequestStatus.REQUEST_OK.equals(msg.getStatus()) && dataList != null) {
				for (int i = 0; i < dataList.size(); i++) {
					ComprehensiveBaseBean baseBean = dataList.get(i);
					if (baseBean.getItemType() == ItemType.ITEM_TYPE_ANCHOR) {
						ComprehensiveAnchorBean anchorBean = (ComprehensiveAnchorBean) baseBean;

						// update dataList
						String isFavorited = (String) msg.getObj();
						anchorBean.setIsFavorited(isFavorited);

						if ("1".equals(isFavorited)) {
							trackEvent(2, "正在直播观看页_关注");
						} else {
							trackEvent(2, "正在直播观看页_取消关注");
						}

						// update anchor's favorite count
						int favoriteCount = 0;
						try {
							favoriteCount = Integer.valueOf(anchorBean.getFavoriteNum());
							if ("1".equals(isFavorited)) {
								favoriteCount++;
							} else {
								favoriteCount--;
							}
						} catch (Exception e) {
						}
						anchorBean.setFavoriteNum(favoriteCount + "");

						dataList.set(i, anchorBean);
						goodsAdapter.setData(dataList);
						goodsAdapter.notifyDataSetChanged();

						// 广播当前直播间的关注状态
						ComprehensiveVideoBean curData = new ComprehensiveVideoBean();
						curData.setAvRoomId(CurLiveInfo.getChatRoomId());
						ComprehensiveAnchorBean anchor = new ComprehensiveAnchorBean();
						anchor.setFavoriteNum(favoriteCount + "");
						anchor.setIsFavorited(isFavorited);
						curData.setAnchor(anchor);
						EventBus.getDefault().post(curData);

						break;
					}
				}

			}
		}

		if ("checkHostLoginStatus".equals(msg.getTag())) {

			if (MessageBean.RequestStatus.REQUEST_OK.equals(msg.getStatus())) {
				UserAccountInfoBean userAccountInfo = (UserAccountInfoBean) msg.getObj();
				// This boolean is carried through to the page request, whether that request is
				// sent directly or from the dialog's button.
				boolean refreshOnDismiss = (boolean) msg.getArg();

				// 判断主播端登录状态 0:未登录主播端 1:已经登录主播端 其他:正在直播
				String loginStatus = userAccountInfo.getFlag();
				if ("0".equals(loginStatus)) {
					requestWatchVideoPage(refreshOnDismiss);
				} else {
					// 已登录主播端时可选择继续观看,正在直播时只能退出
					String message = "", confirm = "", cancel = "";

					CommonPopupDialog.Builder<?> builder = new CommonPopupDialog.Builder<>(getActivity());
					builder.setButtonListener(new LoginPromptListener(refreshOnDismiss));

					if ("1".equals(loginStatus)) {
						message = "您已经登录主播端,继续将退出主播端";
						confirm = "继续观看";
						cancel = "退出当前";
					} else {
						message = "您的账号当前正在直播,不允许进入观看端";
						cancel = "知道啦";
					}

					if (!TextUtils.isEmpty(message)) {
						builder.setMessage(message);
					}
					if (!TextUtils.isEmpty(cancel)) {
						builder.setLeftText(cancel);
					}
					if (!TextUtils.isEmpty(confirm)) {
						builder.setRightText(confirm);
					}

					builder.setStyle(3);
					CommonPopupDialog.Builder<?> dialog = builder.build();
					dialog.show();

					// The show call is reported to the analytics agent as the first platform type
					// that isRightClass accepts. The tracked flag stops any later checks.
					boolean tracked = false;
					if (VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
							"android/widget/PopupMenu")) {
						VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
						tracked = true;
					}
					if (!tracked && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show",
							"()V", "android/app/TimePickerDialog")) {
						VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
						tracked = true;
					}
					if (!tracked && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show",
							"()V", "android/app/Dialog")) {
						VdsAgent.showDialog((Dialog) (Object) dialog);
						tracked = true;
					}
					if (!tracked && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show",
							"()V", "android/widget/Toast")) {
						VdsAgent.showToast((Toast) (Object) dialog);
					}
				}
			}

		}

		if ("no_network_reload_data".equals(msg.getTag())) { // 点击重新加载
			loadLiveData(true);
		}

		// A goods update reloads quietly, without the overlay.
		if ("notify_goods_ui_update".equals(msg.getTag())) {
			loadLiveData(false);
		}
	}

	/**
	 * Button handler for the host-login dialog. It keeps the flag needed to load the page after
	 * the user chooses to continue.
	 */
	class LoginPromptListener extends CommonPopupDialog.ButtonListener {
		private boolean refreshOnDismiss;

		public LoginPromptListener(boolean refreshOnDismiss) {
			this.refreshOnDismiss = refreshOnDismiss;
		}

		@Override
		public void onLeftClick(Dialog dialog, View v) {
			// The left button closes the whole live screen.
			dialog.cancel();
			getActivity().finish();
		}

		@Override
		public void onRightClick(Dialog dialog, View v) {
			// The right button logs the host side out and then requests the page. Both requests
			// are sent without waiting for each other.
			dialog.dismiss();
			// 注销主播端
			logoutHost();
			requestWatchVideoPage(refreshOnDismiss);
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);

		// getItem goes through the list's wrapping adapter, so positions match dataList even with
		// the footer added.
		ComprehensiveBaseBean baseBean = (ComprehensiveBaseBean) parent.getAdapter().getItem(position);

		// Advert rows open through AdvertJumper, and goods rows of style 1 open the goods detail.
		// Other row types do nothing.
		if (baseBean.getItemType() == ItemType.ITEM_TYPE_SMALL_ACTIVITY) {
			showTip("活动广告位分别点击");
			AdvertisementBean advertBean = (AdvertisementBean) baseBean;
			AdvertJumper.jump(getActivity(), advertBean);

		} else if (baseBean.getItemType() == ItemType.ITEM_TYPE_GOODS_STYLE_1) {
			trackEvent(3, "正在直播观看页_商品区_商品总点击");
			AnalyticsUtil.onEvent("商品列表", "商品列表");
			GoodsSummaryInfoBean goodsSummaryInfoBean = (GoodsSummaryInfoBean) baseBean;
			LiveRouter.openGoodsDetail(getActivity(), goodsSummaryInfoBean.getGoodsId());
		}
		
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Errors are shown by the host activity, which must be a LiveVideoActivity.
	 */
	private void showError(final String message) {
		final LiveVideoActivity activity = (LiveVideoActivity) getActivity();
		activity.showError(message);
	}
}
