/*
 * Shows one category's goods as a paged grid inside ProductClassifyActivity, with a filter bar
 * above it. reload and resetAndLoad call requestGoods, which sends a JSON query tagged with the
 * category's scid. The reply comes back through onEventMainThread, which appends the page to
 * goodsList (shared with ProductListAdapter) and builds the filter bar once from the first reply
 * that carries options. The scroll listener asks for the next page near the end of the list and
 * drives the activity-owned LoadMoreController. Filter popups edit selectedOptions, backed by the
 * savedSelectedOptions snapshot; OK commits the choice and reloads page 1. onAttach must run
 * before onCreateView, because views and the controller come from the host activity.
 */
package com.selvivik.goods.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.request.GoodsRequestSender;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RelHotWordBean;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.goods.adapter.ProductListAdapter;
import com.selvivik.util.BackgroundTask;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.LoadMoreController;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@PageDesc(umengDesc = "Each_page_PV_List_page_Categories ")
public class ProductClassifyFragment extends BaseFragment {
    /**
     * Required argument: its scid goes into the categoryId field and the request tag, and its
     * catName into the page suffix.
     */
    private CatagoryXmlInfoBean catagoryInfo;
    /**
     * Set in onAttach. The cast throws ClassCastException if the fragment is attached to any other
     * activity. Serves as Context and as the source of the LoadMoreController.
     */
    private ProductClassifyActivity productClassifyActivity;
    /**
     * Taken from the host activity instead of created here, so back-to-top and position state
     * belong to the activity.
     */
    private LoadMoreController loadMoreController;
    /**
     * When these two are equal at creation, this fragment is the current page and loads at once;
     * CURRENT_ITEM defaults to 0.
     */
    private int pageIndex, currentItemIndex;
    private GridViewWithHeaderAndFooter productGrid;
    private ProductListAdapter productAdapter;
    private TextView emptyHintView;
    private ProgressBar loadingProgress;
    private View noNetworkView;

    /**
     * One inflated view per filter-bar entry, in bar order. showFilterOptions rebuilds it and
     * refreshFilterItems walks it to recolour.
     */
    private List<View> filterItemViews = new ArrayList<>();
    private LinearLayout orderLayout;
    /**
     * Its tag holds the RelHotWordBean of the open popup, which hideFilterPopup reads back.
     */
    private LinearLayout filterPopupLayout;
    /**
     * Holds the clear and OK buttons; hidden for the sort popup, where tapping a row confirms at
     * once.
     */
    private LinearLayout popOperatorLayout;

    /**
     * 过滤item对应的整个view
     */
    private View selectedFilterView;
    /**
     * 过滤项清除和确定按钮
     */
    private TextView clearButton, okButton;
    /**
     * 弹出的列表
     */
    private ListView popList;
    /**
     * Tapping it closes the popup without committing. It is hidden for the composite 筛选 popup.
     */
    private View popBackground;

    /**
     * Gates showing back-to-top when scrolling stops, and is kept across state save and restore.
     */
    public boolean isCurrentPage;

    /* *
     * 加载更多
     */
    private View footerView;
    /**
     * These are null until addFooterView inflates the footer, which is why both footer methods
     * check footerView first.
     */
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * 是否有商品
     */
    private boolean hasProducts;
    private BackgroundTask<String, Void, List<GoodsSummaryInfoBean>> goodsTask;
    /**
     * 重置时有请求仍在进行，需丢弃其结果并重新请求
     */
    private boolean reloadPending;

    /**
     * False before the first successful reply; afterwards it follows whether goodsList is
     * non-empty. A null data payload leaves it unchanged.
     */
    public boolean hasGoods() {
        return hasProducts;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before onCreate and onCreateView, which both rely on it.
        productClassifyActivity = (ProductClassifyActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the bundle and the category bean are required; the fragment fails fast with
        // IllegalArgumentException instead of running without a category.
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }

        catagoryInfo = (CatagoryXmlInfoBean) bundle.getSerializable("CatagoryXmlInfoBean");
        if (catagoryInfo == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }
        // getInt returns 0 when the key is absent, so with neither key present the fragment counts
        // as the current page.
        pageIndex = bundle.getInt("PAGE_INDEX");
        currentItemIndex = bundle.getInt("CURRENT_ITEM", 0);

        LogUtil.info("ProductClassifyFragment", catagoryInfo.toString());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.product_catagory_products, null);

        initViews(root);
        setListeners();

        // Saved state overrides the argument-based value, so the page that was current before
        // recreation decides whether to load now.
        isCurrentPage = pageIndex == currentItemIndex;

        if (savedInstanceState != null) {
            isCurrentPage = savedInstanceState.getBoolean("IS_CURRENT_PAGE");
        }

        // Other pages stay empty until reload or resetAndLoad is called on them.
        if (isCurrentPage) {
            reload();
        }

        return root;
    }

    public void scrollToTop() {
        // Both checks keep this harmless before onCreateView has built the views.
        if (productGrid != null && productAdapter != null) {
            productGrid.setSelection(0);
            loadMoreController.resetBackToTop(true, true);
        }
    }

    @Override
    protected String getPageSuffix() {
        // For example, category name Shoes gives "_Shoes".
        return "_" + catagoryInfo.getCatName();
    }

    /**
     * Server-reported total from the last successful reply; it caps the position shown by the
     * load-more indicator.
     */
    private int totalCount;
    /**
     * Next page to request. It starts at 1, rises only after a successful reply not marked as
     * bottom, and returns to 1 in resetAndLoad.
     */
    private int pageNo = 1;
    private String sortParam = "salenum|desc";

    /**
     * Set when a reply is marked bottom or has no list; it stops scroll-triggered paging until
     * resetAndLoad clears it.
     */
    protected boolean isLastPage;

    private void initViews(View rootView) {
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.pb_product);

        noNetworkView = rootView.findViewById(R.id.product_catagory_no_net_work_view);

        productGrid = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.lv_catagory_product);
        // The footer is added before the adapter is attached, so it belongs to the grid from the
        // first layout.
        addFooterView();

        // The adapter receives the same goodsList instance that onEventMainThread clears and
        // appends to.
        productAdapter = new ProductListAdapter(productClassifyActivity, goodsList);
        productGrid.setAdapter(productAdapter);

        loadMoreController = productClassifyActivity.getLoadMoreController();

        emptyHintView = (TextView) rootView.findViewById(R.id.tv_empty_hint);
        orderLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_layout);
        filterPopupLayout = (LinearLayout) rootView.findViewById(R.id.ll_show_fileter_pop);

        popOperatorLayout = (LinearLayout) rootView.findViewById(R.id.pop_classify_operator_layout);
        clearButton = (TextView) rootView.findViewById(R.id.tv_clear);
        okButton = (TextView) rootView.findViewById(R.id.tv_ok);
        popList = (ListView) rootView.findViewById(R.id.product_classify_pop_list);
        popBackground = rootView.findViewById(R.id.v_bg);
    }

    private void setListeners() {

        // Tapping the no-network view retries the same page through reload.
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        productGrid.setOnScrollListener(scrollListener);


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_CURRENT_PAGE", isCurrentPage);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (goodsTask != null) {
            goodsTask.cancel(true);
        }
    }

    /**
     * Does not reset pageNo, so it requests whatever page is next. Without network it only shows
     * the retry view, and the spinner stays as it was.
     */
    public void reload() {
        if (NetworkUtil.isNetworkAvailable(productClassifyActivity)) {
            noNetworkView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            requestGoods();
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If a request with this category's tag is already running, nothing is sent; this keeps
     * repeated scroll callbacks from duplicating a page. The titles and server field names are
     * parallel arrays: 默认排序→sortList, 分类→categoryList, 品牌→brandList, 筛选→selectList. A null or
     * empty selection omits its field. Example body:
     * {"paramOptions":{"pageNo":2,"categoryId":scid,"brandList":[{"key":k,"value":v,"foo":f}]}}.
     * On JSONException nothing is sent.
     */
    private void requestGoods() {
        try {
            GoodsRequestSender requestSender = new GoodsRequestSender();
            if (!requestSender.isRunning("tag_get_goods_by_catalog_id_" + catagoryInfo.getScid())) {
                JSONObject jbody = new JSONObject();
                jbody.put("pageNo", pageNo);
                jbody.put("categoryId", catagoryInfo.getScid());
                String[] languangeTitle = {"默认排序", "分类", "品牌", "筛选"};
                String[] languangeCondition = {"sortList", "categoryList", "brandList", "selectList"};

                // Reads the live map of confirmed selections, keyed by filter title.
                HashMap<String, List<RelHotWordBean>> selectedOpts = getSelectedOptions();
                for (int i = 0; i < languangeTitle.length; i++) {
                    List<RelHotWordBean> filterList = selectedOpts.get(languangeTitle[i]);
                    if (filterList != null && filterList.size() > 0) {
                        JSONArray filterArray = new JSONArray();
                        for (RelHotWordBean item : filterList) {
                            JSONObject jfilter = new JSONObject();
                            jfilter.put("key", item.getKey());
                            jfilter.put("value", item.getValue());
                            jfilter.put("foo", item.getFoo());
                            filterArray.put(jfilter);
                        }
                        jbody.put(languangeCondition[i], filterArray);
                    }
                }

                JSONObject jparams = new JSONObject();
                jparams.put("paramOptions", jbody);
                requestSender.sendRequest(jparams.toString(), addRequestTag("tag_get_goods_by_catalog_id_" + catagoryInfo.getScid()));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * If an older request is still running, requestGoods below sends nothing. reloadPending then
     * makes the handler drop that older reply and ask again for page 1 with the new filters.
     */
    public void resetAndLoad() {
        pageNo = 1;
        isLastPage = false;
        reloadPending = new GoodsRequestSender().isRunning("tag_get_goods_by_catalog_id_" + catagoryInfo.getScid());
        requestGoods();
    }

    /**
     * EventBus主线程回调
     *
     * @param messageBean
     */
    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        // Replies for other tags, including other categories' fragments, are ignored.
        if (("tag_get_goods_by_catalog_id_" + catagoryInfo.getScid()).equals(messageBean.getTag())) {
            // A reply dropped here does not touch the spinner, the list or pageNo, which
            // resetAndLoad has already set to 1.
            if (reloadPending) {
                // The tag counts as running until this delivery ends, so page 1 is requested
                // right after it.
                reloadPending = false;
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestGoods();
                    }
                });
                return;
            }
            // The spinner is hidden on success and failure alike.
            loadingProgress.setVisibility(View.GONE);
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                GoodsSummaryInfoBean data = (GoodsSummaryInfoBean) messageBean.getObj();
                // A null payload returns early, leaving the footer, the empty hint and hasProducts
                // unchanged.
                if (data == null) {
                    return;
                }
                totalCount = data.getCount();
                // Builds the filter bar only on the first suitable reply; later pages and filter
                // changes keep the bar as built.
                showFilterOptions(data);
                List<ItemBaseBean> dataList = data.getGoodsOrActList();
                if (dataList != null) {
                    productGrid.setVisibility(View.VISIBLE);
                    emptyHintView.setVisibility(View.GONE);
                    // Page 1 replaces the list and scrolls to the top. Example: page 1 returns 20
                    // items, not bottom → the list holds 20, pageNo becomes 2 and the loading
                    // footer shows.
                    if (pageNo == 1) {
                        productGrid.smoothScrollToPosition(0);
                        goodsList.clear();
                    }
                    goodsList.addAll(dataList);
                    if (!data.isToBottom()) {
                        pageNo = pageNo + 1;
                        showLoadingFooter();
                    } else {
                        isLastPage = true;
                        showEndFooter();
                    }
                    // The adapter gets the same list instance it already holds, followed by a
                    // refresh.
                    productAdapter.setData(goodsList);
                    productAdapter.notifyDataSetChanged();
                } else {
                    // A missing list counts as the last page, and earlier items stay.
                    isLastPage = true;
                    showEndFooter();
                }
                // Checked after both branches, so an empty first page swaps the grid for the empty
                // hint.
                if (goodsList.isEmpty()) {
                    productGrid.setVisibility(View.GONE);
                    emptyHintView.setVisibility(View.VISIBLE);
                }
            } else {
                // On failure the list and pageNo stay as they were, so the next scroll near the
                // end asks for the same page again. The error shows as a toast through the
                // handler.
                sendMessage(-2, messageBean.getErrorMsg());
            }
            hasProducts = !goodsList.isEmpty();
        }
    }

    /**
     * Turns message codes into toasts on the thread that created the fragment. Code -2 shows the
     * message text, or the generic system-error text when obj is null. onEventMainThread also
     * posts its retry through this handler.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case -3:
                    ToastUtil.show(productClassifyActivity, "系统错误,请稍后重试");
                    break;
                case -2:
                    ToastUtil.show(productClassifyActivity, message.obj != null ? message.obj.toString() : "系统错误,请稍后重试");
                    break;
                case -1:
                    ToastUtil.show(productClassifyActivity, "网络不太顺畅");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reuses a pooled Message from obtainMessage and fills in the code and payload.
     */
    private void sendMessage(int what, Object obj) {
        Message message = messageHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        messageHandler.sendMessage(message);
    }


    /**
     * 底部加载更多
     */
    public void showLoadingFooter() {
        // Shows the loading text together with the progress bar, for lists that still have more
        // pages.
        if (footerView != null) {
            footerText.setText("更多商品加载中...");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    public void showEndFooter() {
        // Shows the end text and hides the progress bar once isLastPage holds.
        if (footerView != null) {
            footerText.setText("更多优品  即将上线");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
        }
    }

    private void addFooterView() {
        // Adds the footer only when the grid has none. It is inserted as non-selectable with null
        // data.
        if (productGrid.getFooterViewCount() == 0) {
            footerView = View.inflate(productClassifyActivity, R.layout.listview_footer, null);
            footerView.setVisibility(View.GONE);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            productGrid.addFooterView(footerView, null, false);
        }
    }

    /**
     * Lets resetBackToTop run only on the first move after idle, not again when a touch scroll
     * turns into a fling.
     */
    private boolean isScrollIdle = true; // 标记列表滚动状态,默认停止

    /**
     * Unlike the scroll listener, this does not subtract header views. Example: last visible index
     * 7 gives position 8, so with at least 8 adapter items back-to-top shows; otherwise it is
     * hidden. The position indicator is hidden either way.
     */
    public void updateLoadMoreState() {
        if (productGrid != null) {
            int lastPosition = productGrid.getLastVisiblePosition() + 1;
            if (productAdapter != null && productAdapter.getCount() >= 8 && lastPosition >= 8) {
                loadMoreController.showBackToTop();

            } else {

                loadMoreController.hideBackToTop(true);
            }
        } else {
            loadMoreController.hideBackToTop(true);
        }

        loadMoreController.hidePosition();
    }

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        /**
         * 滚动状态改变时调用
         */
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // A 1-based count of items up to the last visible one, excluding headers. Example:
            // last visible index 11 with no headers gives 12.
            int lastPosition = view.getLastVisiblePosition() + 1 - productGrid.getHeaderViewCount();
            LogUtil.debug("ProductClassifyFragment", "-----lastPosition " + lastPosition);

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isScrollIdle = true;
                    if (productAdapter != null && productAdapter.getCount() >= 8 && lastPosition >= 8) {
                        // Only the current page may show back-to-top; a non-current page with
                        // enough items leaves it as it was.
                        if (isCurrentPage) {
                            loadMoreController.showBackToTop();
                        }
                    } else {
                        loadMoreController.hideBackToTop(true);
                    }
                    loadMoreController.hidePosition();

                    LogUtil.debug("ProductClassifyFragment", "---------->" + "scrollState：" + scrollState);

                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    if (isScrollIdle) {
                        loadMoreController.resetBackToTop(false, false);
                    }
                    isScrollIdle = false;
                    break;
            }
        }

        /**
         * 滚动时调用
         */
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first 10 plus 6 visible minus 0 headers gives 16. The visible count can
            // include the footer.
            int lastPosition = firstVisibleItem + visibleItemCount - productGrid.getHeaderViewCount();


            LogUtil.debug("ProductClassifyFragment", "---------->lastPosition " + lastPosition);

            if (productAdapter != null && productAdapter.getCount() >= 8 && lastPosition >= 8) {
                if (!loadMoreController.isPositionShowing()) {
                    loadMoreController.showPosition();
                }

                // Capped at totalCount. Example: 16 against a count of 14 shows 14 of 14.
                int shownPosition = lastPosition > totalCount ? totalCount : lastPosition;
                loadMoreController.setPosition(shownPosition, totalCount);
            } else {
                loadMoreController.hidePosition();
            }

            if (productAdapter != null) {
                LogUtil.debug("ProductClassifyFragment", "---------->lastPosition，adapterCount：" + lastPosition + "，" + productAdapter.getCount());

                //最后一行的起始处向上偏移5个位置
                int loadNextPageDataPosition = productAdapter.getCount() - 5;

                if (productAdapter.getCount() > 20) { //if判断是判断数据量比较大的情况下，底部最后一行的起始处向上偏移20个位置
                    loadNextPageDataPosition = productAdapter.getCount() - 20;
                }
                // Example thresholds: 12 items → 7, 40 items → 20. This runs on every scroll
                // callback; requestGoods' running-tag check keeps it to one request at a time.
                // This path does not show the spinner.
                if (lastPosition >= loadNextPageDataPosition && productAdapter != null && productAdapter.getCount() > 0 && !isLastPage) {
                    LogUtil.debug("ProductClassifyFragment", "---------->lastPosition，loadNextPageDataPosition，adapterCount：" + lastPosition + "，" + loadNextPageDataPosition + "，" + productAdapter.getCount());
                    requestGoods();
                }
            }

        }
    };


    /**
     * Tapping the entry whose popup is open closes it. Tapping another entry first recolours every
     * entry from the confirmed selections, then highlights the tapped one and opens its popup with
     * the bean from the view's tag.
     */
    private void bindFilterClick(final View filterView) {
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFilterView != null) {
                    if (selectedFilterView == v && filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                        hideFilterPopup();
                        return;
                    }
                    refreshFilterItems();
                }
                selectedFilterView = v;
                RelHotWordBean filterData = (RelHotWordBean) selectedFilterView.getTag();
                TextView item = (TextView) selectedFilterView.findViewById(R.id.tv_content);
                selectedFilterView.setBackgroundColor(productClassifyActivity.getResources().getColor(R.color._ffefef));
                item.setTextColor(productClassifyActivity.getResources().getColor(R.color._ff504a));
                ImageView filterPriceIcon = (ImageView) selectedFilterView.findViewById(R.id.iv_filter_price_id);
                filterPriceIcon.setBackgroundResource(R.drawable.arrow_up_select);
                showFilterPopup(filterData);
            }
        });
    }

    private void hideFilterPopup() {
        // Needs the popup to have been opened once, since that is what sets this tag.
        RelHotWordBean filterData = (RelHotWordBean) filterPopupLayout.getTag();
        filterPopupLayout.setVisibility(View.GONE);
        if (selectedFilterView != null) {
            // Puts back the copy taken when the popup opened, so picks made in the popup but not
            // confirmed are discarded. After OK, the copy equals the confirmed list. Only the
            // popup's own key is restored; a key with no snapshot becomes null.
            selectedOptions.put(filterData.getKey(), savedSelectedOptions.get(filterData.getKey()));
        }
        refreshFilterItems();

    }

    /**
     * The 筛选 entry is highlighted if any of its sub-keys (筛选, 分类, 品牌) has a non-empty selection.
     * The sort entry is highlighted unless its first selected option has key DEFAULT. Other
     * entries are highlighted when their list is non-empty.
     */
    private void refreshFilterItems() {
        for (View item : filterItemViews) {
            TextView textView = (TextView) item.findViewById(R.id.tv_content);
            ImageView filterPriceIcon = (ImageView) item.findViewById(R.id.iv_filter_price_id);
            boolean hasSelected = false;
            RelHotWordBean option = (RelHotWordBean) item.getTag();
            if ("筛选".equals(option.getKey())) {
                List<RelHotWordBean> queryList = option.getRelHotWordBeanList();
                for (RelHotWordBean queryItem : queryList) {
                    List<RelHotWordBean> selectedItems = selectedOptions.get(queryItem.getKey());
                    if (selectedItems != null && selectedItems.size() > 0) {
                        hasSelected = true;
                        break;
                    }
                }
            } else {
                List<RelHotWordBean> selectedItems = selectedOptions.get(option.getKey());
                if (selectedItems != null && selectedItems.size() > 0) {
                    hasSelected = true;
                    if ("默认排序".equals(option.getKey())) {
                        RelHotWordBean relHotWord = selectedItems.get(0);
                        if ("DEFAULT".equals(relHotWord.getKey())) {
                            hasSelected = false;
                        }
                    }
                }
            }

            if (hasSelected) {
                item.setBackgroundColor(productClassifyActivity.getResources().getColor(R.color._ffefef));
                textView.setTextColor(productClassifyActivity.getResources().getColor(R.color._ff504a));
                filterPriceIcon.setBackgroundResource(R.drawable.arrow_down_select);

            } else {
                item.setBackgroundColor(productClassifyActivity.getResources().getColor(R.color._f5f8fa));
                textView.setTextColor(productClassifyActivity.getResources().getColor(R.color._333333));
                filterPriceIcon.setBackgroundResource(R.drawable.arrow_down_default);
            }
        }
    }

    /**
     * Listeners are set again on every open, so clear and OK work on the popup's current
     * filterData and row list.
     */
    private void showFilterPopup(final RelHotWordBean filterData) {
        filterPopupLayout.setTag(filterData);
        popBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilterPopup();
            }
        });


        final List<ItemBaseBean> minAndMaxOptionList = new ArrayList<>();
        // 筛选 lists its sub-beans (its own select list plus 分类 and 品牌) as rows; every other entry
        // shows as a single row.
        if ("筛选".equals(filterData.getKey())) {
            popBackground.setVisibility(View.GONE);
            minAndMaxOptionList.addAll(filterData.getRelHotWordBeanList());
        } else {
            popBackground.setVisibility(View.VISIBLE);
            minAndMaxOptionList.add(filterData);
        }

        for (ItemBaseBean filterItem : minAndMaxOptionList) {
            RelHotWordBean beanItem = (RelHotWordBean) filterItem;
            // The live selection list is handed to the row, and a separate copy goes into the
            // snapshot, so edits to the row's list can later be undone from the snapshot.
            List<RelHotWordBean> value = selectedOptions.get(beanItem.getKey());
            if (value != null) {
                List<RelHotWordBean> saveItem = new ArrayList<>();
                saveItem.addAll(value);
                savedSelectedOptions.put(beanItem.getKey(), saveItem);
            }
            beanItem.setSelectWordList(value);
        }

        final ProductListAdapter filterAdapter = new ProductListAdapter(getActivity(), minAndMaxOptionList);
        // Sort is single-choice: tapping a row runs OK directly, and the clear/OK bar is hidden.
        if ("默认排序".equals(filterData.getKey())) {
            popOperatorLayout.setVisibility(View.GONE);
            filterAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    okButton.callOnClick();
                }
            });
        } else {
            filterAdapter.setItemClickListener((View.OnClickListener) null);
            popOperatorLayout.setVisibility(View.VISIBLE);
        }
        popList.setAdapter(filterAdapter);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap clears every row's selection. A tap when nothing is selected
                // closes the popup without reloading.
                boolean hasSelect = false;
                for (ItemBaseBean filterItem : minAndMaxOptionList) {
                    RelHotWordBean beanItem = (RelHotWordBean) filterItem;
                    if (beanItem.getSelectWordList() != null) {
                        hasSelect = true;
                        beanItem.setSelectWordList(null);
                    }

                    filterAdapter.notifyDataSetChanged();
                }
                if (!hasSelect) {
                    hideFilterPopup();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For 筛選 each sub-key is committed on its own, so requestGoods also finds 分类 and
                // 品牌 selections made here.
                if ("筛选".equals(filterData.getKey())) {
                    for (RelHotWordBean filterItem : filterData.getRelHotWordBeanList()) {
                        savedSelectedOptions.put(filterItem.getKey(), filterItem.getSelectWordList());
                        selectedOptions.put(filterItem.getKey(), filterItem.getSelectWordList());
                    }
                } else {
                    // The sort entry's label becomes the chosen option's value, or 默认排序 when
                    // nothing is chosen.
                    if ("默认排序".equals(filterData.getKey())) {
                        if (selectedFilterView != null) {
                            List<RelHotWordBean> selectWords = filterData.getSelectWordList();
                            if (selectWords != null && selectWords.size() > 0) {

                                TextView contentView = (TextView) selectedFilterView.findViewById(R.id.tv_content);
                                contentView.setText(filterData.getSelectWordList().get(0).getValue());

                            } else {
                                TextView contentView = (TextView) selectedFilterView.findViewById(R.id.tv_content);
                                contentView.setText("默认排序");
                            }
                        }
                    }
                    savedSelectedOptions.put(filterData.getKey(), filterData.getSelectWordList());
                    selectedOptions.put(filterData.getKey(), filterData.getSelectWordList());
                }
                // Closing after the commit restores a snapshot equal to the new selection;
                // resetAndLoad then fetches page 1 with the new filters.
                hideFilterPopup();
                resetAndLoad();
            }
        });

        filterPopupLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Options offered per filter key, taken from the reply that built the bar. 筛选 maps to a
     * composite list of sub-beans.
     */
    private HashMap<String, List<RelHotWordBean>> optionsByKey = new HashMap<>();
    /**
     * Confirmed selection per filter key, read by requestGoods. The public getter returns this
     * live map, not a copy.
     */
    private HashMap<String, List<RelHotWordBean>> selectedOptions = new HashMap<>();
    /**
     * Per-key copies taken when a popup opens, used to undo unconfirmed edits.
     */
    private HashMap<String, List<RelHotWordBean>> savedSelectedOptions = new HashMap<>();

    public HashMap<String, List<RelHotWordBean>> getSelectedOptions() {
        return selectedOptions;
    }

    /**
     * Shared with productAdapter and cleared only when page 1 arrives.
     */
    private List<ItemBaseBean> goodsList = new ArrayList<>();

    public void showFilterOptions(GoodsSummaryInfoBean data) {
        // selectedFilterView is set to the first entry at the end of the build. That marks the bar
        // as built, so later replies skip this method.
        if (data.getResultOptions() == null || !data.getResultOptions().isShowSelectFlag() || selectedFilterView != null) {
            return;
        }

        String[] languangeTitle = new String[]{"默认排序", "分类", "品牌", "筛选"};
        String[] languangeSubTitle = new String[]{"", "全部分类", "商品品牌", ""};
        // Parallel to the titles by index: sort is the only single-choice entry, and 筛选 alone gets
        // holder type 22.
        int[] wordNums = new int[]{1, 2, 2, 1};
        int[] holderTypes = new int[]{21, 21, 21, 22};
        boolean[] isMultiChoices = new boolean[]{false, true, true, true};

        List<RelHotWordBean> data2 = new ArrayList<>();
        for (int i = 0; i < languangeTitle.length; i++) {
            String langugeItem = languangeTitle[i];
            if ("默认排序".equals(langugeItem)) {
                optionsByKey.put(langugeItem, data.getResultOptions().getSortList());
            } else if ("分类".equals(langugeItem)) {
                optionsByKey.put(langugeItem, data.getResultOptions().getCategoryList());
            } else if ("品牌".equals(langugeItem)) {
                optionsByKey.put(langugeItem, data.getResultOptions().getBrandList());
            } else if ("筛选".equals(langugeItem)) {
                // The composite for 筛选 is its own bean carrying selectList, followed by beans for
                // 分类 and 品牌 (j = 1 and 2). These reuse lists stored earlier in this loop, which
                // the title order guarantees.
                List<RelHotWordBean> temp = new ArrayList<>();
                RelHotWordBean filterItem = new RelHotWordBean();
                filterItem.setHolderType(holderTypes[i]);

                filterItem.setKey(langugeItem);
                filterItem.setRelHotWordBeanList(data.getResultOptions().getSelectList());
                temp.add(filterItem);

                for (int j = 1; j < languangeTitle.length - 1; j++) {
                    RelHotWordBean queryItem = new RelHotWordBean();
                    queryItem.setKey(languangeTitle[j]);
                    queryItem.setHolderType(holderTypes[i]);
                    queryItem.setTitle(languangeSubTitle[j]);
                    queryItem.setRelHotWordBeanList(optionsByKey.get(languangeTitle[j]));
                    temp.add(queryItem);
                }

                optionsByKey.put(langugeItem, temp);
            }


            RelHotWordBean item = new RelHotWordBean();
            item.setValue(langugeItem);
            item.setKey(langugeItem);
            item.setNums(wordNums[i]);
            item.setHolderType(holderTypes[i]);
            item.setMultiChoice(isMultiChoices[i]);
            item.setRelHotWordBeanList(optionsByKey.get(langugeItem));
            data2.add(item);
        }

        if (data2 != null) {
            orderLayout.setVisibility(View.VISIBLE);
            orderLayout.removeAllViews();
            final List<RelHotWordBean> finalData = data2;
            if (finalData != null) {
                int orderSize = finalData.size();
                filterItemViews.clear();
                for (int i = 0; i < orderSize; i++) {
                    RelHotWordBean filterData = finalData.get(i);
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.search_goods_result_order_item, null);
                    TextView textView = (TextView) item.findViewById(R.id.tv_content);
                    ImageView filterPriceIcon = (ImageView) item.findViewById(R.id.iv_filter_price_id);
                    filterPriceIcon.setVisibility(View.VISIBLE);

                    item.setTag(filterData);
                    filterItemViews.add(item);
                    bindFilterClick(item);
                    // The first entry (sort) preselects its first option when nothing is selected
                    // yet, and records that choice as confirmed. It is also the entry stored in
                    // selectedFilterView.
                    if (i == 0) {
                        if (filterData.getSelectWordList() == null && filterData.getRelHotWordBeanList().size() > 0) {
                            filterData.setSelectWordList(new ArrayList<RelHotWordBean>());
                            filterData.getSelectWordList().add(filterData.getRelHotWordBeanList().get(0));
                            selectedOptions.put(filterData.getKey(), filterData.getSelectWordList());
                        }
                        selectedFilterView = item;
                        filterPriceIcon.setBackgroundResource(R.drawable.arrow_down_default);
                    } else {
                        filterPriceIcon.setBackgroundResource(R.drawable.arrow_down_default);
                        item.setBackgroundColor(productClassifyActivity.getResources().getColor(R.color._f5f8fa));
                        textView.setTextColor(productClassifyActivity.getResources().getColor(R.color._333333));
                    }

                    textView.setText(filterData.getValue());
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A right margin from DensityUtil.dip2px with 10 goes after each entry except
                    // the last.
                    itemParams.setMargins(0, 0, i != (orderSize - 1) ? DensityUtil.dip2px(getActivity(), 10.0F) : 0, 0);
                    orderLayout.addView(item, itemParams);
                }
            }
        } else {
            orderLayout.setVisibility(View.GONE);
        }
    }

}
