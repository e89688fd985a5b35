/*
 * Shows the home-page TV live list: the TV live item, adverts, a "worth buying" goods section, a
 * host-life block and host-recommended goods, loaded page by page. requestChannelInfo sends a
 * TvChannelTask request tagged "goods/getTvChannelInfo", and onEventMainThread handles the reply.
 * On page 1 the reply rebuilds itemList; on later pages it appends goods and decides whether
 * another page exists. pageIndex, requestedPageIndex, isLastPage and pendingRefresh are shared
 * between the request and the reply. The embedded player, fetched per class from
 * TVLivePlayerHelper, is stopped on pause, on hide and when scrolled out of view.
 */
package com.selvivik.goods.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.bean.HolderGoodsBean;
import com.selvivik.compere.bean.HolderTitleBean;
import com.selvivik.compere.bean.HolderUgoLiveBean;
import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RecommendedBean;
import com.selvivik.compere.task.TvChannelTask;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.adapter.TVLiveAdapter;
import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.LiveRouter;
import com.selvivik.util.ScreenUtil;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.waynell.videolist.a.a.d_2;
import com.waynell.videolist.a.c.c_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 首页TV直播
 */
@NBSInstrumented
public class TVLiveFragment extends HomeBaseFragment {


	/**
	 * The next page to request; it only moves forward after a reply that returns a full page.
	 */
	private int pageIndex = 1;//页码
	private int pageSize = 20;//一页的内容
	private boolean headerVisible = true;//是否显示视频头部
	private boolean resumed;//是否处于resume状态
	/**
	 * Stays -1 until page 1 includes a TV live item; onListScrolled compares it with the list's
	 * visible range.
	 */
	private int tvLiveIndex = -1;//TV直播条目在列表中的位置
	/**
	 * The page sent with the last request, so a reply can be matched against pageIndex.
	 */
	private int requestedPageIndex = 1;//已发出请求的页码
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the list mode written by onSaveInstanceState; mode 1 loads data at once.
			listMode = savedInstanceState.getInt("IS_CUREENT_PAGE");
		}
		View v = inflater.inflate(R.layout.home_fragment_tv_live, container, false);
		initViews(v);
		if (listMode == 1) {
			reloadData();
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		videoPlayer = new c_2(listView);
		// Built here and not in initViews because it needs listView and adapter, both set during
		// onCreateView. The offset passed is the header height plus the status bar height.
		videoScrollHelper = new d_2((TVLiveAdapter) adapter, videoPlayer, headerHeight + ScreenUtil.getStatusBarHeight(getActivity()), 0);
	}

	@Override
	public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True only while the TV live row sits just above the visible window. Example: tvLiveIndex
		// 0, one header view and 5 visible rows put the row at list position 1, so the first
		// visible position must be below 1 and at least -4, which means it must be 0.
		headerVisible = listView.getFirstVisiblePosition() < tvLiveIndex + listView.getHeaderViewsCount() && listView.getFirstVisiblePosition() >= tvLiveIndex + listView.getHeaderViewsCount() - visibleItemCount;
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.lv_today_live_id);
		pullToRefreshView = (PullToRefreshView) v.findViewById(R.id.refresh_view_today_live);
		emptyLayout = (LinearLayout) v.findViewById(R.id.common_loading_layout_id);
		errorLayout = (LinearLayout) v.findViewById(R.id.network_layout_id);
		addFooterView();
		onScrollEnd();
		// The adapter is given the same itemList that onEventMainThread fills.
		adapter = new TVLiveAdapter(activity, listView, itemList);
		// Scroll-state changes are passed to the player helper so it can pause a player that has
		// scrolled out of sight.
		scrollWrapper.setDelegate(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (TVLivePlayerHelper.getInstance(TVLiveFragment.class) != null) {
					TVLivePlayerHelper.getInstance(TVLiveFragment.class).pauseIfHidden(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setOnScrollListener(scrollWrapper);
		listView.setOnTouchListener(touchListener);
	}

	// 设置刷新和条目点击监听
	@Override
	protected void onScrollEnd() {
		// The footer stays hidden; later pages are loaded through onNearEnd instead.
		pullToRefreshView.hideFooter();
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				reloadFirstPage();
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// A footer pull only ends its own animation and loads nothing.
				pullToRefreshView.finishFooterRefresh();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The header count is subtracted to turn the ListView position into an adapter
				// index.
				position -= listView.getHeaderViewsCount();
				ItemBaseBean itemBaseBean = ((TVLiveAdapter) adapter).getItemBean(position);
				// Only holder type 8, a goods row, reacts to a click; other rows and a null bean
				// are ignored.
				if (itemBaseBean != null && itemBaseBean.getHolderType() == 8) {
					HolderGoodsBean tempHolderGoodsBean = (HolderGoodsBean) itemBaseBean;
					AdvertisementJumper.trackEvent(activity, "home_page20", "click", tempHolderGoodsBean.getDesc(), tempHolderGoodsBean.getGoodsId(), "c" + tempHolderGoodsBean.getItemBIIndex());
					ClickTrackUtils.trackClick(activity, "", "c" + tempHolderGoodsBean.getItemBIIndex(), 20);
					LiveRouter.openGoodsDetail(getActivity(), tempHolderGoodsBean.getGoodsId());
					AnalyticsUtil.trackEvent("TV直播", "TV直播_今日值得买_"+tempHolderGoodsBean.getGoodsName());
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}
	private void requestChannelInfo() {
		try {
			TvChannelTask t = new TvChannelTask();
			// If a request with this tag is still running, a second trigger is dropped, not
			// queued.
			if (!t.isRunning("goods/getTvChannelInfo")) {

				JSONObject obj = new JSONObject();
				obj.put("pageIndex", pageIndex + "");
				obj.put("pageSize", pageSize + "");
				// Recorded here so the reply can be matched against pageIndex.
				requestedPageIndex = pageIndex;
				obj.put("chnlId", "20");//TV直播 20
				t.request(NBSJSONObjectInstrumentation.toString(obj), addRequestTag("goods/getTvChannelInfo"));
			}

		} catch (JSONException e) {

		}
	}



	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Written under the same key that onCreateView reads.
		savedInstanceState.putInt("IS_CUREENT_PAGE", listMode);
	}

	@Override
	public void resumeVideos() {
		super.resumeVideos();
		((MainActivity) getActivity()).setVideoMode(true);
	}

	@Override
	public void pauseVideos() {
		super.pauseVideos();
		if (TVLivePlayerHelper.getInstance(TVLiveFragment.class) != null) {
			TVLivePlayerHelper.getInstance(TVLiveFragment.class).stopPlayback();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This unbraced if wraps the whole if/else below, so neither branch runs while no helper
		// exists.
		if (TVLivePlayerHelper.getInstance(TVLiveFragment.class) != null)
		if (isVisibleToUser) {
			TVLivePlayerHelper.getInstance(TVLiveFragment.class).showEmbeddedView();
		} else {
			TVLivePlayerHelper.getInstance(TVLiveFragment.class).stopPlayback();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		if (TVLivePlayerHelper.getInstance(TVLiveFragment.class) != null) {
			TVLivePlayerHelper.getInstance(TVLiveFragment.class).stopPlayback();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (TVLivePlayerHelper.getInstance(TVLiveFragment.class) != null &&
				TVLivePlayerHelper.getInstance(TVLiveFragment.class).getPlaybackCallback() != null) {
			TVLivePlayerHelper.getInstance(TVLiveFragment.class).getPlaybackCallback().onResume();
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Releases the adapter's releasable holder, if it has one, when the fragment leaves its
		// activity.
		if (adapter != null && ((TVLiveAdapter) adapter).getReleasableHolder() != null) {
			((TVLiveAdapter) adapter).getReleasableHolder().release();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void reloadData() {
		// Does nothing after a successful load has set pendingRefresh, or when showByNetworkState
		// returns false.
		if (pendingRefresh || !showByNetworkState()) {
			return;
		}
		pageIndex = 1;// 默认都是刷第一页
		showEmptyView();
		reloadFirstPage();
	}

	private void reloadFirstPage() {
		pageIndex = 1;// 默认都是刷第一页
		// Resets paging state before asking for page 1. Pull-to-refresh calls this directly,
		// without the guard or the empty view used by reloadData.
		extraOffset = 0;
		isLastPage = false;
		requestChannelInfo();
	}

	// 到达列表底部
	@Override
	protected void onNearEnd() {
		requestChannelInfo();
	}

	@Override
	protected void onEventMainThread(MessageBean msgBean) {
		if ("goods/getTvChannelInfo".equals(msgBean.getTag())) {
			showRefreshView();
			pullToRefreshView.finishHeaderRefresh();
			if (requestedPageIndex != pageIndex) {
				// The response is for a page other than the current one; request the current page
				// once this delivery ends, as the tag counts as running until then.
				handler.post(new Runnable() {
					@Override
					public void run() {
						requestChannelInfo();
					}
				});
				return;
			}
			if (MessageBean.RequestStatus.REQUEST_OK.equals(msgBean.getStatus())) {
				RecommendedBean result = (RecommendedBean) msgBean.getObj();
				// A null result hides the list but still runs the paging check below, which marks
				// the last page.
				pullToRefreshView.setVisibility(result == null ? View.INVISIBLE : View.VISIBLE);

				// Set after any successful reply, so later reloadData calls return early. The
				// error branch clears it again.
				pendingRefresh = true;
				if (pageIndex == 1 && result != null) {
					resetData();
					if (result.getTvLive() != null) {
						// Recorded before the add, so it is the TV live row's adapter index.
						tvLiveIndex = itemList.size();
						result.getTvLive().setHolderType(1);
						itemList.add(result.getTvLive());
					}
					if (result.getAdvertLoopItem() != null) {
						itemList.add(result.getAdvertLoopItem());
					}
					if (result.getAdvertItemList() != null && result.getAdvertItemList().size() > 0) {
						itemList.addAll(result.getAdvertItemList());
					}
					if (result.getWorthBuyGoodsList() != null && result.getWorthBuyGoodsList().size() > 0) {
						HolderTitleBean tempHolderTitleBean = new HolderTitleBean();
						tempHolderTitleBean.setWhite(true);
						tempHolderTitleBean.setMainTitle(TextUtils.isEmpty(result.getWorthBuyTitle()) ? "今日值得买" : result.getWorthBuyTitle());
						itemList.add(tempHolderTitleBean);
						addTopIndexedItems(result.getWorthBuyGoodsList());
						// maxIndex starts at the number of worth-buy goods and grows by the server
						// count below. For example, 6 goods and a count of "40" give 46.
						maxIndex = result.getWorthBuyGoodsList().size();
					}
					if (result.getAncLifeAdvList() != null && result.getAncLifeAdvList().size() > 0) {
						itemList.addAll(result.getAncLifeAdvList());
					}
					HolderUgoLiveBean ancLifeHolderItem = result.getAncLifeHolderItem();
					if (ancLifeHolderItem != null && ancLifeHolderItem.getAncLife()!= null && !ancLifeHolderItem.getAncLife().isEmpty()) {
						ancLifeHolderItem.setHolderItemTitle(result.getAncLifeTitle());
						ancLifeHolderItem.setH5Url(result.getAncLifeUrl());
						itemList.add(ancLifeHolderItem);
					}
					if (result.getGoodsOrActList() != null && !result.getGoodsOrActList().isEmpty()) {
						HolderTitleBean tempHolder3 = new HolderTitleBean();
						tempHolder3.setMainTitle("主播推荐");
						tempHolder3.setViceTitle("源自真实使用体验");
						itemList.add(tempHolder3);
					}

					String count = result.getCount();
					if (!TextUtils.isEmpty(count)) {
						maxIndex += Integer.valueOf(count);
					}
				}
				// Goods are appended on every page, while the sections above are only built for
				// page 1.
				if (result != null && result.getGoodsOrActList() != null) {
					addTopIndexedItems(result.getGoodsOrActList());
					assignPlayIndexes(result.getGoodsOrActList());
				}
				// A page with fewer than pageSize (20) goods ends paging. For example, 20 goods
				// move to page 2 and show the loading footer, while 15 mark the last page.
				if (result == null || result.getGoodsOrActList() == null || result.getGoodsOrActList().size() < pageSize) {
					isLastPage = true;
					showIdleFooter();
				} else {
					pageIndex++;
					showLoadingFooter();
				}
				((TVLiveAdapter) adapter).setItems(itemList);
				adapter.notifyDataSetChanged();
			} else {
				String errorMsg = msgBean.getErrorMsg();
				if (!TextUtils.isEmpty(errorMsg)) {
					sendMessageObject(msgBean.getErrorMsg());
				}
				isLastPage = true;
				pendingRefresh = false;
				// A failure on page 1 hides the list; on later pages the loaded rows stay visible.
				if (pageIndex == 1) {
					pullToRefreshView.setVisibility(View.INVISIBLE);
				}
			}
		}
		if ("NEW_ORDER_NOTIFY".equals(msgBean.getTag())) {
			// A new-order notice is shown only when the adapter has a holder for it and no player
			// is playing.
			if (((TVLiveAdapter) adapter).getOrderNotifyHolder() != null && (TVLivePlayerHelper.getInstance(TVLiveFragment.class) == null ||
					!TVLivePlayerHelper.getInstance(TVLiveFragment.class).isPlaying())) {
				((TVLiveAdapter) adapter).getOrderNotifyHolder().showNewOrder((String)msgBean.getObj());
			}
		}
	}

}
