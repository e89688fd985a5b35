/*
 * Drives the shopping cart page: a list of goods grouped by the server's activity groups, a footer
 * with coupon, point and invalid-goods rows, and a bottom bar that switches between settlement and
 * edit mode. loadCart chooses the data path by login state. Logged in, unsynced local changes are
 * handled first and otherwise the local goods are refreshed against the server; logged out, goods
 * come from the local database. Changes to counts, checks, activities, coupons and points update
 * shared fields such as cart, selectedActives, couponActive and pointInfo, then start a background
 * task that is handed this activity. buildGroups, separateFailure and the build*Param methods turn
 * that shared state into display groups and request parameters. onCreate must set the content view
 * before initViews, since the bar holders look up their views as soon as they are built.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.ShopCartListAdapter;
import com.selvivik.analytics.EventTracker;
import com.selvivik.bean.ActiveResultEntity;
import com.selvivik.bean.CouponInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.MobileExclusiveEntity;
import com.selvivik.bean.PointEntity;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.ShopCartActiveEntity;
import com.selvivik.bean.ShopCartEntity;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.ShopCartGroupEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.db.ShopCartDao;
import com.selvivik.util.AddressStore;
import com.selvivik.util.ApiClient;
import com.selvivik.util.Constants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LocationHolder;
import com.selvivik.util.LogUtils;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.util.RegionDao;
import com.selvivik.util.StringUtils;
import com.selvivik.util.TimingLogger;
import com.selvivik.util.ViewUtils;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shopping cart page.
 */
@PageDesc(baiduStatsDesc = "\u8d2d\u7269\u8f66\u9875\u9762", umengDesc = "shopping_car_page")
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by separateFailure with goods that are out of stock or off sale. showFailureGoods
     * renders them in the footer, and the delete-all link passes this same list to deleteGoods.
     */
    List<ShopCartGoodsEntity> failureGoods = new ArrayList<ShopCartGoodsEntity>(); // invalid goods
    /**
     * The four mode values serve two methods: syncGoods passes them on to its task, and
     * selectBatch reads SELECT, DESELECT and DELETE to decide how goods are marked in edit mode.
     */
    private final int MODE_SELECT = 1;
    private final int MODE_DESELECT = 2;
    private final int MODE_DELETE = 3;
    private final int MODE_SYNC = 4;
    /**
     * Current cart, null until loaded. Several handlers check it first, while refreshTotals,
     * refreshPrices, getDiscountAmount and goToSettlement read it directly, so they need it set.
     */
    ShopCartEntity cart;
    /**
     * Never reassigned in this class after creation; selectBatch always redraws the list from it.
     */
    List<ShopCartGroupEntity> groupList = new ArrayList<ShopCartGroupEntity>();
    /**
     * Activity with style "71", picked out by buildGroups. It is cleared when nothing is checked
     * and is read by updateFooter, buildOrderParam and the coupon page.
     */
    ShopCartActiveEntity couponActive; // coupon activity
    /**
     * Chosen activities keyed by info id. Insertion order decides the order of the "acts"
     * parameter in buildOrderParam. It is cleared whenever the checked set changes, so buildGroups
     * picks up the server's selections again.
     */
    private LinkedHashMap<String, ShopCartActiveEntity> selectedActives = new LinkedHashMap<String, ShopCartActiveEntity>();
    /**
     * Handed unchanged to the coupon page as COUPON_LIST.
     */
    ArrayList<CouponInfo> couponList = new ArrayList<CouponInfo>();
    private View noNetView;
    private TextView titleView;
    private SettlementBarHolder settlementBar;
    private EditBarHolder editBar;
    private FooterHolder footerHolder;
    private TextView editButton;
    private TextView strollButton;
    boolean firstLoad = true;
    private LinearLayout emptyView;
    ListView listView;
    private PullToRefreshView refreshView;
    ShopCartListAdapter cartAdapter;
    LoadingDialog loadingDialog;
    private AlertDialogs.DialogBuilder<String> loginDialog;
    boolean allTravel = true; // whether all checked goods are travel goods
    private List<Map<String, String>> buyFromList; // <goods_id, buy_from>
    private boolean allChecked = true; // whether all available goods are checked

    private boolean noneChecked = true; // whether no goods are checked
    /**
     * Readiness of goods, coupon and point data for updateReadyFlags. Once all three are true the
     * footer is redrawn and all three drop back to false.
     */
    boolean goodsFlag = false;
    boolean couponFlag = false;
    boolean pointFlag = false;
    /**
     * Separate readiness flags read by allLoaded. loadCartFromServer clears goodsReady,
     * loadActives clears groupReady, and refreshSelectedCoupon sets or clears couponReady.
     */
    boolean goodsReady = false;
    boolean groupReady = false;
    boolean couponReady = false;
    /**
     * Goods read from the local database by loadLocalCart. They are used instead of cart's goods
     * while logged out.
     */
    private List<ShopCartGoodsEntity> cachedGoods;

    // true while in edit mode
    private boolean editMode = false;
    /**
     * Goods marked for deletion in edit mode, rebuilt by selectBatch. buildGroups copies their
     * delete marks, by product id, onto the goods it builds.
     */
    List<ShopCartGoodsEntity> selectedGoods = new ArrayList<ShopCartGoodsEntity>();

    /**
     * Its province, city and district ids go into buildOrderParam; it is set by initRegion.
     */
    private RegionEntity region;

    private RegionDao regionDao;

    /**
     * Payable amount taken from the cart's plan entity by refreshTotals. It is shown by
     * refreshPrices and passed on to settlement.
     */
    private int totalMoney = 0;
    /**
     * Point data. Each unit of point money counts as 200 points wherever this class converts it.
     * onNewIntent resets it.
     */
    PointEntity pointInfo;
    MobileExclusiveEntity exclusiveInfo;
    private boolean pendingRefresh = false;

    /**
     * Finds the views and sets up holders, list and listeners.
     */
    private void initViews() {
        // Views are looked up before the holders are built. addFooter must run before any use of
        // footerHolder, and bindListeners needs cartAdapter and the buttons to be set already.
        noNetView = findViewById(R.id.shop_cart_no_net_work_view);
        refreshView = (PullToRefreshView) findViewById(R.id.shopping_cart_pull_refresh_view_cart_id);
        listView = (ListView) findViewById(R.id.shopping_cart_listview_id);
        emptyView = (LinearLayout) findViewById(R.id.shop_cart_empty_layout_id);
        strollButton = (TextView) findViewById(R.id.shop_cart_empty_goto_stroll_id);
        editButton = (TextView) findViewById(R.id.tv_edit_id);
        titleView = (TextView) findViewById(R.id.tv_title_id);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelableOnTouch(true);

        // Starts with an empty list; real groups arrive through showGroups, which attaches the
        // adapter to the list on its first call.
        cartAdapter = new ShopCartListAdapter(this, new ArrayList<ShopCartGroupEntity>());
        settlementBar = new SettlementBarHolder();
        editBar = new EditBarHolder();
        loginDialog = new AlertDialogs.DialogBuilder<String>(this, R.layout.quit_application_dialog_new_layout);
        // Header and footer both go in before showGroups first sets the adapter on the list.
        addHeader();
        addFooter();
        setupRefresh();
        bindListeners();
    }

    /**
     * Loads the cart goods and their activities.
     */
    final void loadCart() {
        // Without a network nothing else runs: the no-network view is shown, and tapping it calls
        // loadCart again through onClick.
        if (ApiClient.isNetworkAvailable(this)) {
            noNetView.setVisibility(View.GONE);
        } else {
            noNetView.setVisibility(View.VISIBLE);
            return;
        }
        // Built from the local database before any sync, so applyBuyFrom can later copy the
        // buy-from paths of local goods onto server goods.
        buyFromList = buildBuyFromList();

        if (isLoggedIn()) {
            // goods with local changes not yet synced
            ShopCartGoodsEntity matcher = new ShopCartGoodsEntity();
            // An entity with only the sync state set serves as the query filter. State 0 marks
            // goods changed locally and not yet sent.
            matcher.setSynchState(0);
            List<ShopCartGoodsEntity> status0 = ShopCartDao.getInstance(this).query(matcher);
            if (!status0.isEmpty()) {
                loadingDialog.showLoading();
                List<ShopCartGoodsEntity> toAdd = new ArrayList<ShopCartGoodsEntity>();
                for (ShopCartGoodsEntity goods : status0) {
                    // Only goods with a negative change count are queued. They are marked synced
                    // with a zero change count before sending, so a later load does not pick them
                    // up again. Example: change counts -1 and 2 → only the first is sent with
                    // MODE_SYNC.
                    if (goods.getChangeCount() < 0) {
                        goods.setSynchState(1);
                        goods.setChangeCount(0);
                        toAdd.add(goods);
                    }
                }
                // If no goods qualified, the whole unsynced list goes to removeGoodsAsync instead.
                if (toAdd.isEmpty()) {
                    removeGoodsAsync(status0);
                } else {
                    syncGoods(toAdd, MODE_SYNC);
                }
            } else {
                // With no pending local changes, the server cart is refreshed with all locally
                // stored goods, or with a new empty list when there are none.
                List<ShopCartGoodsEntity> go = ShopCartDao.getInstance(this).queryAll();
                loadingDialog.showLoading();
                if (go.isEmpty()) {
                    refreshGoodsAsync(new ArrayList<ShopCartGoodsEntity>());
                } else {
                    refreshGoodsAsync(go);
                }
            }
        } else {
            // Logged out: the cart comes only from the local database.
            loadLocalCart();
        }
    }

    private void bindListeners() {
        // The no-network view and the back and edit buttons share onClick, which switches on the
        // view id.
        noNetView.setOnClickListener(this);

        findViewById(R.id.iv_return_id).setOnClickListener(this);
        editButton.setOnClickListener(this);
        cartAdapter.setOnItemClickListener(new ShopCartListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, ShopCartGoodsEntity goods) {
                openProductDetail(goods);
            }
        });
        // Count and check actions from list rows go to increaseCount, decreaseCount and
        // toggleCheck.
        cartAdapter.setOnItemActionListener(new ShopCartListAdapter.OnItemActionListener() {

            @Override
            public void onSubtractClick(View convertView, ShopCartGoodsEntity goods) {
                decreaseCount(goods);
            }

            @Override
            public void onCheckClick(ShopCartGoodsEntity goods) {
                toggleCheck(goods);
            }

            @Override
            public void onAddClick(View convertView, ShopCartGoodsEntity goods) {
                increaseCount(goods);
            }
        });
        cartAdapter.setOnActiveSelectListener(new ShopCartListAdapter.OnActiveSelectListener() {
            @Override
            public void onActiveSelected(ShopCartActiveEntity active) {
                // remove the activity selected before in this group
                selectedActives.remove(active.getSelectedInfoId());
                // State 0 means the tapped activity was not selected, so it becomes the group's
                // choice. A tapped activity that was already selected stays removed, which
                // deselects it. Example: A selected, user taps B → A's key removed, B added.
                if (active.getSelectedState() == 0) {
                    selectedActives.put(active.getInfoId(), active);
                }
                loadingDialog.showLoading();
                // The refresh uses cart's goods, so this listener expects a loaded cart.
                refreshGoodsAsync(cart.getGoodsList());
            }
        });
        strollButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                goHome();
            }
        });
    }


    /**
     * Resets the price and title labels.
     */
    private void resetLabels() {
        // Used when no valid goods remain; it puts the price labels, pay button and title back to
        // their fixed starting texts.
        settlementBar.totalPriceView.setText("\uffe50");
        settlementBar.couponPriceView.setText("\uffe50");
        settlementBar.payButton.setText("\u7ed3\u7b97");
        titleView.setText("\u8d2d\u7269\u8f66");
    }

    /**
     * Adjusts the bottom padding of the cart footer to the settlement bar height.
     */
    final void updateFooterPadding() {
        // The price layout is measured explicitly so its height is known even before layout. The
        // value is also stored in the shared Constants field.
        ViewUtils.measureView(settlementBar.priceLayout);
        Constants.cartBottomBarHeight = settlementBar.priceLayout.getMeasuredHeight();
        LogUtils.debug(TAG, "\u7ed3\u7b97\u533a\u57df\u9ad8\u5ea6--------------->" + Constants.cartBottomBarHeight);
        // The edit bar gets the same height as the settlement bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editBar.editLayout.getLayoutParams();
        lp.height = Constants.cartBottomBarHeight;
        editBar.editLayout.setLayoutParams(lp);
        int distance = 0;

        // The footer's bottom padding equals the bar height so the last rows can scroll above the
        // bar. A non-positive measurement leaves the padding at 0. Example: measured 120 px →
        // padding 120.
        if (Constants.cartBottomBarHeight > 0) {
            distance = Constants.cartBottomBarHeight;
            LogUtils.debug(TAG, "\u8ddd\u79bb\u4e0b\u8fb9\u8ddd\u9ad8\u5ea6---------------->" + distance);
        }
        footerHolder.paddingBottom.setPadding(footerHolder.paddingBottom.getPaddingLeft(), footerHolder.paddingBottom
                        .getPaddingTop(), footerHolder.paddingBottom.getPaddingRight(),
                distance);
    }

    /**
     * Sets up pull to refresh; both directions finish immediately.
     */
    private void setupRefresh() {
        // Each pull completes straight away in its listener, so pulling never triggers a reload.
        refreshView.enableHeaderRefresh();
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshView.onHeaderRefreshComplete();
            }
        });
        refreshView.enableFooterRefresh();
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                refreshView.onFooterRefreshComplete();
            }
        });
    }


    /**
     * Whether goods, groups and coupons are all loaded.
     *
     * @return
     */
    final boolean allLoaded() {
        // True only when all three loads have finished. loadCartFromServer, loadActives and
        // refreshSelectedCoupon each clear their own flag before their task starts.
        return goodsReady && groupReady && couponReady;
    }

    /**
     * Goes to settlement with the checked goods.
     */
    private void goToSettlement() {
        // Only goods with checked state 1 go to the pay page. With none checked, a message is
        // shown and nothing starts.
        ShopCartEntity newCart = new ShopCartEntity();
        List<ShopCartGoodsEntity> checked = new ArrayList<ShopCartGoodsEntity>();
        String orderString = "";
        for (ShopCartGoodsEntity goods : cart.getGoodsList()) {
            if (goods.getCheckedState() == 1) {
                checked.add(goods);
                orderString += goods.getGoodsId() + ",";
            }
        }
        if (checked.isEmpty()) {
            showToast("\u8bf7\u9009\u62e9\u8981\u7ed3\u7b97\u7684\u5546\u54c1");
            return;
        }
        orderString.substring(0, orderString.length() - 1);
        // Analytics are reported before the intent is built. reportPayClick swallows its own
        // errors, so reporting never stops settlement.
        reportPayClick(checked);

        // Activities sent to the pay page are those the server marked selected, plus the coupon
        // activity when it is among the chosen activities.
        List<ShopCartActiveEntity> selected = new ArrayList<ShopCartActiveEntity>();
        for (ShopCartActiveEntity active : cart.getShopCartEnterprisePlanActiveEntity().getActivityList()) {
            if (active.getSelectedState() == 1) {
                selected.add(active);
            }
        }
        if (couponActive != null && selectedActives.containsKey(couponActive.getInfoId())) {
            selected.add(couponActive);
        }
        newCart.setGoodsList(checked);
        // The full list is kept so the cart's activities can be set back after the pay page is
        // started.
        List<ShopCartActiveEntity> allActives = cart.getShopCartEnterprisePlanActiveEntity().getActivityList();
        newCart.setShopCartEnterprisePlanActiveEntity(cart.getShopCartEnterprisePlanActiveEntity());
        newCart.getShopCartEnterprisePlanActiveEntity().setActivityList(selected);
        newCart.setTotalMoney(totalMoney);
        // Points are point money × 200. Example: 5 units of point money → 1000 points. The value
        // is zero when point info has not been loaded.
        if (pointInfo != null) {
            newCart.setPonitNumber(pointInfo.getUsePointMoney() * 200); // points used
        } else {
            newCart.setPonitNumber(0);
        }
        // Discount and shipping fee both come from exclusiveInfo, so it must be loaded before
        // settlement.
        newCart.setDiscountPrice(exclusiveInfo.getDiscount());

        Intent intent = new Intent(ShoppingCartActivity.this, PayActivity.class);
        intent.putExtra("PAY_GOODS_INFO", newCart);
        intent.putExtra("sheepingFee", exclusiveInfo.getSheepingFee());
        startActivity(intent);
        // the live cart keeps its full activity list
        cart.getShopCartEnterprisePlanActiveEntity().setActivityList(allActives);
    }

    /**
     * Collects the buy-from path of each locally stored goods.
     */
    private List<Map<String, String>> buildBuyFromList() {
        // Each entry is a one-entry map from goods id to buy-from path, and goods missing either
        // value are skipped. Returns null when the database holds no goods.
        List<ShopCartGoodsEntity> localGoods = ShopCartDao.getInstance(this).queryAll();
        List<Map<String, String>> buyFromList;
        if (localGoods.isEmpty() || localGoods.isEmpty()) {
            buyFromList = null;
        } else {
            buyFromList = new ArrayList<Map<String, String>>();
            for (ShopCartGoodsEntity goods : localGoods) {
                if (goods.getGoodsId() != null && goods.getBuyFrom() != null) {
                    Map<String, String> mapBuyForm = new HashMap<String, String>();
                    LogUtils.error(TAG, "getBuyFromList:" + goods.getBuyFrom());
                    mapBuyForm.put(goods.getGoodsId(), goods.getBuyFrom()); // <goods_id, buy_from>
                    buyFromList.add(mapBuyForm);
                }
            }
        }
        return buyFromList;
    }

    /**
     * Groups the cart goods by their activity groups.
     *
     * @param newCart
     * @return
     */
    private List<ShopCartGroupEntity> buildGroups(ShopCartEntity newCart) {
        // allTravel and noneChecked are reset here and recomputed from the checked goods below;
        // the timing log wraps the whole build.
        TimingLogger.start();
        allTravel = true;
        noneChecked = true;
        List<ShopCartGroupEntity> groups = new ArrayList<ShopCartGroupEntity>();
        // Each inner list is one group of product ids from the server, and groups are built in
        // that order.
        List<List<String>> infos = newCart.getGroupEntity().getResultList();
        for (List<String> group : infos) {
            ShopCartGroupEntity groupEntity = new ShopCartGroupEntity();
            // Keyed by info id, so an activity that fits several goods in the group appears only
            // once.
            LinkedHashMap<String, ShopCartActiveEntity> filledActive = new LinkedHashMap<String, ShopCartActiveEntity>();
            String selectInfoId = "";
            for (String goodsId : group) {
                List<ShopCartActiveEntity> actives = newCart.getShopCartEnterprisePlanActiveEntity().getActivityList();
                List<ShopCartGoodsEntity> goodsList = newCart.getShopCartEnterprisePlanActiveEntity().getGoodsList();
                for (ShopCartActiveEntity active : actives) {

                    // Activities the server marks selected are added to the choices unless already
                    // there, so existing choices keep their place in the order.
                    if (active.getSelectedState() == 1
                            && !selectedActives.containsKey(active.getInfoId())) {
                        selectedActives.put(active.getInfoId(), active);
                    }

                    // coupon activities are kept apart from the group activities
                    if ("71".equals(active.getActiveStyle())) {
                        // A coupon activity is taken when none is held yet or the held one has no
                        // coupons used, so one with coupons in use is not replaced.
                        if (couponActive == null || couponActive.getUseCount() == 0) {
                            couponActive = active;
                        }
                    } else if (active.getFitProdsList().contains(goodsId)) {
                        if (active.getSelectedState() == 1) {
                            selectInfoId = active.getInfoId();
                        }
                        filledActive.put(active.getInfoId(), active);
                    }
                }

                // The product's activity list comes from the plan's goods entry. With several
                // matches the last one wins; with none the list stays empty.
                List activeList = new ArrayList();
                for (ShopCartGoodsEntity goods : newCart.getShopCartEnterprisePlanActiveEntity().getGoodsList()) {
                    if (goodsId.equals(goods.getProductId())) {
                        activeList = goods.getActiveList();
                    }
                }

                // Every cart goods with this product id is filled in and added to the group.
                for (ShopCartGoodsEntity goods : newCart.getGoodsList()) {
                    if (goodsId.equals(goods.getProductId())) {
                        goods.setShowPrice(goods.getShopPrice()); // original price
                        if (goods.getShopPrice() > goods.getPromotePrice() && goods.getPromotePrice() != 0) {
                            goods.setShowPrice(goods.getPromotePrice()); // promotion price
                        }
                        // The plan's unit price replaces the shown price whenever the plan lists
                        // the product. The shop and promotion prices only remain for goods the
                        // plan leaves out.
                        for (ShopCartGoodsEntity goods1 : goodsList) {
                            if (goodsId.equals(goods1.getProductId())) {
                                goods.setShowPrice(goods1.getUseActiveUintPrice());

                                goods.setUseActiveUintPrice(goods1.getUseActiveUintPrice());
                                goods.setActiveList(goods1.getActiveList());

                                // A non-empty discount other than "0" multiplies the plan price,
                                // rounding up to a whole number. Example: 199 × 0.85 = 169.15 →
                                // 170.
                                if (!StringUtils.isEmpty(goods1.getDiscount())
                                        && !"0".equals(goods1.getDiscount())) {
                                    int mMoney;
                                    BigDecimal mBigDecimal = new BigDecimal(
                                            goods1.getUseActiveUintPrice());
                                    BigDecimal mBigrate = new BigDecimal(goods1.getDiscount());
                                    mMoney = mBigDecimal.multiply(mBigrate).setScale(0,
                                            BigDecimal.ROUND_UP).intValue();
                                    goods.setShowPrice(mMoney);
                                }
                                break;
                            }
                        }
                        // One checked goods in any group is enough to clear noneChecked.
                        if (goods.getCheckedState() == 1) {
                            noneChecked = false;
                        }

                        // stock when not logged in
                        if (!isLoggedIn()) {
                            // Logged out, goods count as in stock unless their product id is in
                            // the cart's no-stock list.
                            goods.setInStock(1);
                            if (!newCart.getNoStockList().isEmpty()
                                    && newCart.getNoStockList().contains(goods.getProductId())) {
                                goods.setInStock(0);
                            }
                        }

                        // Any checked goods that is not a travel goods clears allTravel.
                        if ((goods.getIsTravel()) == 0 && goods.getCheckedState() == 1) {
                            allTravel = false;
                        }
                        // Overwrites the list set from the plan above with the one found earlier
                        // for this product id.
                        goods.setActiveList(activeList);
                        groupEntity.getGoodsList().add(goods);
                    }
                    // Runs for every cart goods on each product id, not only the matching ones. It
                    // copies delete marks from the edit-mode selection, so marks survive a
                    // rebuild.
                    for (ShopCartGoodsEntity item : selectedGoods) {
                        if (goods.getProductId().equals(item.getProductId())) {
                            goods.setDeleteTag(item.isDeleteTag());
                        }
                    }
                }
            }
            // Every activity of the group records the group's selected info id, which is empty
            // when none is selected. onActiveSelected uses it to drop the previous choice.
            for (Map.Entry<String, ShopCartActiveEntity> entry : filledActive.entrySet()) {
                entry.getValue().setSelectedInfoId(selectInfoId);
            }
            groupEntity.setActiveList(new ArrayList<ShopCartActiveEntity>(filledActive.values()));

            // Groups whose ids match no cart goods are left out.
            if (!groupEntity.getGoodsList().isEmpty()) {
                groups.add(groupEntity);
            }
        }
        // With nothing checked the coupon activity is dropped, so no coupons are sent or shown.
        if (noneChecked) {
            couponActive = null;
        }
        TimingLogger.end(" \u6784\u9020\u6570\u636e\u8017\u65f6.............. ");
        return groups;
    }


    /**
     * Initializes the region used for the cart requests.
     */
    private void initRegion(Bundle savedInstanceState) {
        // The dao is created first because the location fallback below looks names up in it.
        regionDao = new RegionDao(this);
        if (getIntent() == null) {
            throw new IllegalArgumentException("\u4f20\u9012\u53c2\u6570\u4e0d\u80fd\u4e3anull");
        }
        // A stored default region id makes this method use AddressStore's default region in full.
        String defaultRegionId = (String) PreferenceUtils.getValue(this, "operate_record_name", "default_region_id", String.class);
        if (!TextUtils.isEmpty(defaultRegionId)) {
            region = AddressStore.getDefaultRegion(this);
        } else {
            // fall back to the located address
            this.region = new RegionEntity();
            // Otherwise province, city and district are matched by name from the located address,
            // one level after another.
            LocationHolder.Address location = Huimai365Application.locationService.getAddress();
            if (location.province != null) {
                RegionEntity longestRegion = regionDao.findProvinceByName(location.province);
                // A province or city name with no match resets region to an empty entity and
                // stops. A missing district match also resets it.
                if (longestRegion == null) {
                    region = new RegionEntity();
                    return;
                } else {
                    region.setProvinceName(longestRegion.getProvinceName());
                    region.setProvinceId(longestRegion.getProvinceId());
                }
            }
            if (location.city != null) {
                RegionEntity longestRegion = regionDao.findCityByName(location.city);
                if (longestRegion == null) {
                    region = new RegionEntity();
                    return;
                } else {
                    region.setCityName(longestRegion.getCityName());
                    region.setCityId(longestRegion.getCityId());
                }
            }
            if (location.district != null) {
                RegionEntity longestRegion = regionDao.findDistrictByName(location.district);
                if (longestRegion != null) {
                    region.setDistrictName(longestRegion.getDistrictName());
                    region.setDistrictId(longestRegion.getDistrictId());
                } else {
                    region = new RegionEntity();
                }
            }
        }
    }

    /**
     * bind failure item
     *
     * @param goods
     */
    private void bindFailureItem(ShopCartGoodsEntity goods, FailureGoodsHolder viewHolder) {
        // Null goods leave the row untouched.
        if (goods != null) {
            viewHolder.nameView.setText(goods.getGoodsName());
            // One particular size value hides both the size text and its label, using INVISIBLE so
            // the row keeps its layout.
            if ("\u5171\u540c".equals(goods.getSize())) {
                viewHolder.sizeView.setVisibility(View.INVISIBLE);
                viewHolder.sizeLabel.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.sizeView.setVisibility(View.VISIBLE);
                viewHolder.sizeLabel.setVisibility(View.VISIBLE);
                viewHolder.sizeView.setText(goods.getSize());
            }
            // The goods is stored as a tag on both clickable views. FailureGoodsHolder's listeners
            // read it back to open details or to delete.
            viewHolder.disabledLayout.setTag(goods);
            viewHolder.deleteButton.setTag(goods);
            // The delete button appears only in edit mode. showFailureGoods rebuilds the rows when
            // the mode changes.
            viewHolder.deleteButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            viewHolder.priceView.setText("\uffe5" + goods.getShowPrice());
            ImageDisplayUtil.loadImage(viewHolder.productImage, goods.getPicUrl(), R.drawable.product_bg, DensityUtil.dip2px(
                    this, 3.0F));

        }
    }

    private void updateReadyFlags(boolean goods, boolean coupon, boolean point) {
        // the footer is updated once goods, coupon and point info are all ready
        this.goodsFlag = goods;
        this.couponFlag = coupon;
        this.pointFlag = point;
        // Callers pass the current values of the flags they don't set. For example,
        // refreshSelectedCoupon passes goodsFlag, true, pointFlag. The footer is redrawn once per
        // round, and then all three flags are cleared for the next round.
        if (goodsFlag && couponFlag && pointFlag) {
            updateFooter();

            goodsFlag = false;
            couponFlag = false;
            pointFlag = false;
        }
    }

    /**
     * Increases the count of the given goods.
     *
     * @param goods
     */
    private void increaseCount(ShopCartGoodsEntity goods) {
        // The cap is 6 per goods. Example: count 6 → 7 is refused with a message and the count is
        // left unchanged.
        int count = goods.getCount() + 1;
        if (count > 6) {
            showToast("\u6570\u91cf\u6709\u9650\uff0c\u8d2d\u7269\u8f66\u6700\u591a\u53ea\u80fd\u6dfb\u52a06\u4ef6\uff01");
        } else {
            goods.setCount(count);
            // Logged in, the changed goods goes to the server with MODE_SELECT. If no cart is
            // loaded nothing is sent, although the count was already raised.
            if (isLoggedIn()) {
                if (cart != null) {
                    List<ShopCartGoodsEntity> added = new ArrayList<ShopCartGoodsEntity>();
                    added.add(goods);
                    loadingDialog.showLoading();
                    syncGoods(added, MODE_SELECT);
                }
            } else {
                // Logged out, the change is stored locally. State 0 marks it unsynced and the
                // change count grows by one, e.g. 0 → 1. Activity choices are cleared because the
                // checked totals change.
                clearSelectedActives();
                goods.setSynchState(0);
                goods.setChangeCount(goods.getChangeCount() + 1);
                ShopCartDao.getInstance(ShoppingCartActivity.this).update(goods);

                loadingDialog.showLoading();
                refreshGoodsAsync(cachedGoods);
            }
        }
    }

    /**
     * Sets the title with the goods count.
     *
     * @param count
     */
    private void setTitleCount(int count) {
        // A count of 0 shows the plain title; any other count is appended in parentheses, e.g. 3 →
        // "(3)".
        if (count == 0) {
            titleView.setText("\u8d2d\u7269\u8f66");
        } else {
            titleView.setText("\u8d2d\u7269\u8f66(" + count + ")");
        }
    }

    /**
     * Clears the selected activities and the coupon activity.
     */
    public void clearSelectedActives() {
        // Clearing both lets buildGroups take the server's selections again on the next rebuild.
        selectedActives.clear();
        couponActive = null;
    }

    /**
     * Decreases the count of the given goods.
     *
     * @param goods
     */
    private void decreaseCount(ShopCartGoodsEntity goods) {
        // Counts never go below 1 here; at 1 the tap does nothing, so removing goods has to go
        // through delete.
        if (goods.getCount() > 1) {
            goods.setCount(goods.getCount() - 1);
            // Logged in, the change is sent with MODE_DESELECT. Logged out, it is stored with the
            // change count lowered by one and then refreshed from cachedGoods.
            if (isLoggedIn()) {
                if (cart != null) {
                    List<ShopCartGoodsEntity> subtracted = new ArrayList<ShopCartGoodsEntity>();
                    subtracted.add(goods);
                    loadingDialog.showLoading();
                    syncGoods(subtracted, MODE_DESELECT);
                }
            } else {
                if (goods.getCount() > 0) {
                    clearSelectedActives();
                    goods.setSynchState(0);
                    goods.setChangeCount(goods.getChangeCount() - 1);
                    ShopCartDao.getInstance(ShoppingCartActivity.this).update(goods);

                    loadingDialog.showLoading();
                    refreshGoodsAsync(cachedGoods);
                }
            }
        }
    }


    /**
     * Shows the invalid goods and sets the state of the bottom bar.
     *
     * @param invalid whether there are no valid goods
     */
    private void showFailureGoods(boolean invalid) {
        // When no valid goods remain, check-all and pay are disabled and the pay button turns
        // grey.
        settlementBar.checkAllLayout.setEnabled(!invalid);
        settlementBar.payButton.setEnabled(!invalid);

        if (invalid) {
            resetLabels();

            settlementBar.payButton.setBackgroundResource(R.color._b3b3b3);
        } else {

            settlementBar.payButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_0dp);
        }

        if (failureGoods != null && !failureGoods.isEmpty()) {
            showEmpty(false);
            footerHolder.failureLayout.setVisibility(View.VISIBLE);
            footerHolder.deleteAllFailure.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);

            // Rows are rebuilt from scratch on each call, so repeated calls don't stack duplicate
            // views.
            footerHolder.failureList.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ShopCartGoodsEntity goods : failureGoods) {
                View failureGoodsView = inflater
                        .inflate(R.layout.shopping_cart_activity_failure_goods_item_layout, null);
                FailureGoodsHolder viewHolder = new FailureGoodsHolder();
                viewHolder.bindViews(failureGoodsView);
                this.bindFailureItem(goods, viewHolder);
                footerHolder.failureList.addView(failureGoodsView);
            }
            // With only invalid goods, the sub and login rows are hidden; the logged-out row shows
            // only when not logged in.
            if (invalid) {
                footerHolder.immediateSubLayout.setVisibility(View.GONE);
                footerHolder.loginLayout.setVisibility(View.GONE);
                if (isLoggedIn()) {
                    footerHolder.noLoginLayout.setVisibility(View.GONE);
                } else {
                    footerHolder.noLoginLayout.setVisibility(View.VISIBLE);
                }

                settlementBar.checkAllIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            }
        } else {
            // Without invalid goods, the empty page depends only on whether valid goods are
            // missing.
            showEmpty(invalid);
            footerHolder.failureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "goodsId-productId-count" items joined by "_" for the checked goods in stock.
     *
     * @param goodsList
     * @return
     */
    final String buildCartParam(final List<ShopCartGoodsEntity> goodsList) {

        // Goods count only when both checked state and stock are nonzero. Example: g1/p1 count 2
        // and g2/p2 count 1, both checked → "g1-p1-2_g2-p2-1". The last "_" is cut off. Returns
        // null for a null or empty list, or when nothing qualifies.
        String param = null;
        if (goodsList != null && !goodsList.isEmpty()) {
            StringBuffer cartGoods = new StringBuffer();
            for (ShopCartGoodsEntity goods : goodsList) {
                if (goods.getCheckedState() != 0 && goods.getInStock() != 0) {
                    cartGoods.append(goods.getGoodsId());
                    cartGoods.append("-");
                    cartGoods.append(goods.getProductId());
                    cartGoods.append("-");
                    cartGoods.append(goods.getCount());
                    cartGoods.append("_");
                }
            }
            if (cartGoods.length() > 1) {
                param = cartGoods.substring(0, cartGoods.length() - 1);
            }
        }

        return param;
    }

    /**
     * Deletes goods on the server when logged in, otherwise from the local database.
     *
     * @param goods
     */
    private void deleteGoods(final List<ShopCartGoodsEntity> goods) {
        // Null or empty input does nothing.
        if (goods != null && !goods.isEmpty()) {
            if (isLoggedIn()) {
                loadingDialog.showLoading();
                syncGoods(goods, MODE_DELETE);
            } else {
                // Logged out, goods are removed from the database; the page then either shows
                // empty or reloads the local cart.
                ShopCartDao.getInstance(ShoppingCartActivity.this).delete(goods);
                if (ShopCartDao.getInstance(ShoppingCartActivity.this).count() == 0) {
                    showEmpty(true);

                } else {
                    loadLocalCart();
                }
            }
        }

    }

    /**
     * Sets the buy-from path on the given goods.
     *
     * @param goods
     */
    final void applyBuyFrom(List<ShopCartGoodsEntity> goods) {

        if (goods != null && !goods.isEmpty()) {
            if (buyFromList != null && !buyFromList.isEmpty()) {
                for (ShopCartGoodsEntity item : goods) {
                    for (Map<String, String> map : buyFromList) {
                        if (map.get(item.getGoodsId()) != null) {
                            item.setBuyFrom(map.get(item.getGoodsId()));
                            LogUtils.error(TAG, "setBuyFromList:" + map.get(item.getGoodsId()));
                        }
                    }
                }
            }

        }
    }

    /**
     * Updates the buttons of the edit bar.
     */
    public void updateEditBar() {
        // The delete label carries the summed counts of marked goods, e.g. counts 2 and 1 → 3. Any
        // marked goods enables both buttons, even when the sum is 0.
        boolean enable = false;
        if (!selectedGoods.isEmpty()) {
            int checked = 0;
            for (ShopCartGoodsEntity goods : selectedGoods) {
                checked += goods.getCount();
            }

            if (checked != 0) {
                editBar.deleteButton.setText("\u5220\u9664(" + checked + ")");
                enable = true;
            } else {
                editBar.deleteButton.setText("\u5220\u9664");
                enable = true;
            }
        } else {
            editBar.deleteButton.setText("\u5220\u9664");
        }


        // Check-all shows as selected only when every cart goods is marked; this needs a loaded
        // cart.
        if (selectedGoods.size() > 0 && selectedGoods.size() == cart.getGoodsList().size()) {
            editBar.checkAllIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
        } else {
            editBar.checkAllIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
        }

        editBar.deleteButton.setEnabled(enable);
        editBar.focusButton.setEnabled(enable);
    }

    /**
     * Shows the settlement bar and hides the edit bar.
     */
    public void exitEditMode() {
        // Both bars animate at once while their visibilities switch, and the footer content
        // returns together with the settlement bar.
        editButton.setText("\u7f16\u8f91");
        settlementBar.priceLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
        editBar.editLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_bottom));
        settlementBar.priceLayout.setVisibility(View.VISIBLE);
        editBar.editLayout.setVisibility(View.GONE);
        footerHolder.footerContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the edit bar and hides the settlement bar.
     */
    public void enterEditMode() {
        // The adapter is notified so the rows redraw for edit mode.
        editButton.setText("\u5b8c\u6210");
        editBar.editLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
        settlementBar.priceLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_from_bottom));
        editBar.editLayout.setVisibility(View.VISIBLE);
        settlementBar.priceLayout.setVisibility(View.GONE);
        footerHolder.footerContent.setVisibility(View.GONE);
        cartAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the login page.
     *
     * @param requestCode
     */
    @Override
    public void startLogin(final int requestCode) {
        // The result returns to onActivityResult with the given code: 2 reloads the cart, and 4
        // starts deleteGoodsAsync for the marked goods.
        Intent intent = new Intent();
        intent.setClass(this, UserLoginActivity.class);
        intent.putExtra("fromActivity", this.getClass().getName());
        startActivityForResult(intent, requestCode);
    }

    /**
     * Checks or unchecks the goods; in edit mode toggles its delete mark.
     *
     * @param goods
     */
    public void toggleCheck(ShopCartGoodsEntity goods) {
        // Outside edit mode, the checked state flips between 0 and 1. Activities are then cleared
        // so buildGroups takes fresh selections after the refresh.
        if (!editMode) {
            if ((goods.getCheckedState()) == 0) {
                goods.setCheckedState(1);
            } else {
                goods.setCheckedState(0);
            }
            clearSelectedActives();
            if (isLoggedIn()) {

                if (cart != null) {
                    loadingDialog.showLoading();
                    refreshGoodsAsync(cart.getGoodsList());
                }
            } else {
                loadingDialog.showLoading();
                refreshGoodsAsync(cachedGoods);
            }

        } else {

            // In edit mode only the delete mark flips. selectBatch(MODE_DELETE) then rebuilds
            // selectedGoods from all the marks.
            if (goods.isDeleteTag()) {
                goods.setDeleteTag(false);
                selectBatch(MODE_DELETE);
            } else {
                goods.setDeleteTag(true);
                selectBatch(MODE_DELETE);
            }
        }
    }

    /**
     * Shows the login dialog.
     *
     * @param materiel
     */
    public void showLoginPrompt(String materiel) {
        // The left button opens login with code 2, so a successful login reloads the cart. The
        // right button closes the dialog and goes home.
        loginDialog.setButtonListener(new AlertDialogs.DialogButtonListener() {

            @Override
            public void onLeftClick(Dialog dialog, View view) {
                startLogin(2);
            }

            @Override
            public void onRightClick(Dialog dialog, View view) {
                dialog.dismiss();
                goHome();
            }
        });
        loginDialog.setCancelable(true);
        // Platform levels up to 11 get their own button backgrounds.
        if (Build.VERSION.SDK_INT <= 11) {
            loginDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft_below_sdk).setRightButtonBackground(
                    R.drawable.solid_d8d8d8_corners_3_bright_below_sdk);
        } else {
            loginDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                    .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright);
        }
        loginDialog.setMessage(materiel).setLeftButtonText("\u767b\u5f55")
                .setLeftButtonTextColor(this.getResources().getColor(R.color._0358D4))
                .setRightButtonText("\u8fd4\u56de\u9996\u9875")
                .setRightButtonTextColor(this.getResources().getColor(R.color._0358D4)).create().showDialog();
    }

    /**
     * Shows the groups in the list.
     *
     * @param groups
     */
    public void showGroups(List<ShopCartGroupEntity> groups) {
        // The adapter is set on the list only the first time; later calls just notify it.
        cartAdapter.setData(groups);
        if (firstLoad) {
            listView.setAdapter(cartAdapter);
            firstLoad = false;
        } else {
            cartAdapter.notifyDataSetChanged();
        }
        // The empty page shows only when there are neither valid groups nor invalid goods.
        if (groups.isEmpty() && failureGoods.isEmpty()) {
            showEmpty(true);
        } else {
            showEmpty(false);
        }
    }

    /**
     * Sends the goods changes to the server.
     *
     * @param goods
     * @param mode
     */
    public void syncGoods(final List<ShopCartGoodsEntity> goods, final int mode) {
        // The task gets this activity, the goods and the mode. An AsyncTask is started through the
        // instrumentation helper with no parameters; anything else runs through its own execute.
        ShoppingCartActivity$2 task = new ShoppingCartActivity$2(this, goods, mode);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * Shows the empty page when the cart has no goods.
     *
     * @param empty
     */
    public void showEmpty(boolean empty) {
        // Empty hides both bars, the list and the edit button, and resets the title count.
        if (empty) {
            settlementBar.priceLayout.setVisibility(View.GONE);
            editBar.editLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);

            setTitleCount(0);
        } else {
            // Non-empty restores the bar that matches the mode; in edit mode the edit bar's labels
            // are refreshed too.
            if (editMode) {
                editBar.editLayout.setVisibility(View.VISIBLE);
                updateEditBar();
            } else {
                settlementBar.priceLayout.setVisibility(View.VISIBLE);
            }
            refreshView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request parameters for changing goods in the cart.
     *
     * @param goods
     * @param mode
     * @return
     */
    public HashMap<String, String> buildAddParam(final List<ShopCartGoodsEntity> goods, final int mode) {

        // Needs a non-empty list and a logged-in user, whose id goes into the request. An empty or
        // null list throws IllegalArgumentException.
        if (goods == null || goods.isEmpty()) {
            throw new IllegalArgumentException("\u6dfb\u52a0\u8d2d\u7269\u8f66\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("channel", "102");
            requestJson.put("user_id", Huimai365Application.currentUser.userId);
            JSONArray jsonArray = new JSONArray();
            for (ShopCartGoodsEntity item : goods) {
                JSONObject goodsInfoJson = new JSONObject();
                // Old ids are always sent; the new ids depend on the mode.
                goodsInfoJson.put("pro_flg", item.getProFlag());
                goodsInfoJson.put("amt", item.getCount());
                goodsInfoJson.put("old_pro_id", item.getProductId());
                goodsInfoJson.put("old_goods_id", item.getGoodsId());

                if (mode == MODE_DELETE) {
                    // empty ids remove the goods
                    goodsInfoJson.put("product_id", "");
                    goodsInfoJson.put("goods_id", "");
                } else {
                    goodsInfoJson.put("product_id", item.getProductId());
                    goodsInfoJson.put("goods_id", item.getGoodsId());
                }
                jsonArray.put(goodsInfoJson);
            }
            requestJson.put("goods", jsonArray);
            // The whole request goes as one JSON string under "param". A JSONException returns
            // null instead of a map.
            paramMap.put("param", !(requestJson instanceof JSONObject) ? requestJson.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) requestJson));

        } catch (JSONException e) {
            e.printStackTrace();
            paramMap = null;
        }
        return paramMap;
    }

    /**
     * Adds the list header.
     */
    public void addHeader() {
        // The header is added as a non-selectable row.
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.shopping_cart_activity_header_layout, null);
        listView.addHeaderView(headerView, null, false);
    }

    /**
     * Opens the product detail page.
     */
    public void openProductDetail(ShopCartGoodsEntity goods) {
        // Only the goods id is passed to the detail page.
        GoodsSummaryInfo info = new GoodsSummaryInfo();
        info.goodsId = goods.getGoodsId();
        Intent detailIntent = new Intent(ShoppingCartActivity.this, ProductDetailActivity.class);
        detailIntent.putExtra("goodsSummaryInfo", info);
        startActivity(detailIntent);
    }

    /**
     * Removes the given goods asynchronously.
     *
     * @param result
     */
    public void removeGoodsAsync(final List<ShopCartGoodsEntity> result) {
        // loadCart calls this with the unsynced local goods when none of them qualify for
        // MODE_SYNC.
        ShoppingCartActivity$13 task = new ShoppingCartActivity$13(this, result);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * Refreshes the selected coupon.
     *
     * @param freshGoods
     */
    public void refreshSelectedCoupon(final boolean freshGoods) {
        // Without a coupon activity there is nothing to fetch, so coupon readiness is set at once
        // and the footer may redraw. Otherwise readiness waits for the task.
        if (couponActive == null) {
            couponReady = true;
            updateReadyFlags(goodsFlag, true, pointFlag);
        } else {
            couponReady = false;
            ShoppingCartActivity$4 task = new ShoppingCartActivity$4(this, freshGoods);
            Void[] params = new Void[0];
            if (!(task instanceof AsyncTask)) {
                task.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
            }
        }
    }

    /**
     * Adds the list footer.
     */
    public void addFooter() {
        // The holder binds all footer views and their clicks before the footer joins the list.
        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.shopping_cart_activity_footer_layout, null);
        footerHolder = new FooterHolder(footerView);
        listView.addFooterView(footerView, null, false);

    }

    /**
     * Selects, deselects or collects the goods marked for deletion.
     *
     * @param mode
     */
    public void selectBatch(final int mode) {
        // The adapter learns the current mode on every call, even outside edit mode.
        cartAdapter.setEditMode(editMode);

        if (editMode) {

            // selectedGoods is rebuilt from scratch. With no cart, the method returns before
            // redrawing.
            selectedGoods.clear();
            if (cart == null) {
                return;
            }
            for (ShopCartGoodsEntity goods : cart.getGoodsList()) {
                // SELECT marks and collects all goods. DESELECT clears all marks and leaves the
                // selection empty. DELETE collects the goods already marked.
                if (mode == MODE_SELECT) {
                    goods.setDeleteTag(true);
                    selectedGoods.add(goods);
                } else if (mode == MODE_DESELECT) {
                    goods.setDeleteTag(false);
                } else if (mode == MODE_DELETE) {
                    if (goods.isDeleteTag()) {
                        selectedGoods.add(goods);
                    }
                }
            }
            updateEditBar();
        }

        showGroups(groupList);
    }


    /**
     * Refreshes the goods asynchronously.
     *
     * @param goodsList
     */
    public void refreshGoodsAsync(final List<ShopCartGoodsEntity> goodsList) {
        // Called after check, count, activity, coupon and point changes; callers show the loading
        // dialog first.
        ShoppingCartActivity$14 task = new ShoppingCartActivity$14(this, goodsList);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * Moves the invalid goods into the failure list.
     *
     * @param goods
     */
    protected List<ShopCartGoodsEntity> separateFailure(final List<ShopCartGoodsEntity> goods) {
        // failureGoods is emptied in place, then invalid goods are moved into it from the caller's
        // list. The returned list is that same input list, now holding only valid goods.
        failureGoods.removeAll(failureGoods);
        if (goods != null && !goods.isEmpty()) {
            Iterator<ShopCartGoodsEntity> iterator = goods.iterator();
            while (iterator.hasNext()) {
                ShopCartGoodsEntity good = iterator.next();
                // out of stock or off sale
                if (good.getInStock() == 0 || good.getIsOnSale() == 0) {
                    // The show price is the promotion price when it is nonzero and lower, e.g.
                    // shop 199, promote 159 → 159; otherwise it is the shop price.
                    if (good.getShopPrice() > good.getPromotePrice() && good.getPromotePrice() != 0) {
                        good.setShowPrice(good.getPromotePrice());
                    } else {
                        good.setShowPrice(good.getShopPrice());
                    }
                    failureGoods.add(good);
                    iterator.remove();
                }
            }
        }

        return goods;
    }

    public void refreshPrices() {
        // The total shows totalMoney, the saving shows getDiscountAmount, and the pay button
        // carries the plan's total. The bar is then re-measured so the footer padding follows its
        // current height.
        settlementBar.totalPriceView.setText("\uffe5" + totalMoney);
        settlementBar.couponPriceView.setText("\uffe5" + getDiscountAmount());
        settlementBar.payButton.setText("\u7ed3\u7b97\uff08" + cart.getShopCartEnterprisePlanActiveEntity().getTotal() + "\uff09");

        updateFooterPadding();
    }

    public void updateFooter() {
        // Coupon and point rows are filled only when logged in with a loaded cart.
        if (isLoggedIn()) {
            footerHolder.loginLayout.setVisibility(View.VISIBLE);
            footerHolder.noLoginLayout.setVisibility(View.GONE);

            if (this.cart != null) {
                // The coupon activity counts as usable unless its state is -1 or 0. With no
                // coupons used it is only offered; otherwise the count and saved money are shown
                // with the edit link.
                if (couponActive != null && couponActive.getUseableState() != -1 && couponActive.getUseableState() != 0) {
                    if (couponActive.getUseCount() == 0) {
                        footerHolder.couponCountView.setText("\u53ef\u4f7f\u7528");
                        footerHolder.modifyCouponView.setVisibility(View.GONE);
                    } else {
                        footerHolder.couponCountView.setText("\u5df2\u4f7f\u7528" + couponActive.getUseCount()
                                + "\u5f20\u4f18\u60e0\u5238\uff0c\u62b5\u73b0" + couponActive.getSaveMoney() + "\u5143");
                        footerHolder.modifyCouponView.setVisibility(View.VISIBLE);
                    }
                } else {
                    footerHolder.modifyCouponView.setVisibility(View.GONE);
                    footerHolder.couponCountView.setText("\u65e0\u53ef\u7528");
                }

                // With no point info or no available points, the row shows none available and its
                // arrow and edit link hide.
                if (pointInfo == null || pointInfo.getPointAvail() == 0) {
                    footerHolder.pointCountView.setText("\u65e0\u53ef\u7528");
                    footerHolder.modifyPointView.setVisibility(View.GONE);
                    footerHolder.pointArrow.setVisibility(View.GONE);
                } else {
                    footerHolder.pointArrow.setVisibility(View.VISIBLE);
                    if (pointInfo.getSaveMoney() == 0 || pointInfo.getUsePointMoney() == 0) {
                        footerHolder.pointCountView.setText("\u73b0\u6709\u79ef\u5206" + pointInfo.getPointAvail());
                        footerHolder.modifyPointView.setVisibility(View.GONE);
                    } else {
                        // Used points are point money × 200, e.g. 5 → 1000 points, saving 5.
                        footerHolder.pointCountView.setText("\u5df2\u4f7f\u7528" + pointInfo.getUsePointMoney() * 200
                                + "\u79ef\u5206\uff0c\u62b5\u73b0" + pointInfo.getUsePointMoney() + "\u5143");
                        footerHolder.modifyPointView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            footerHolder.loginLayout.setVisibility(View.GONE);
            footerHolder.noLoginLayout.setVisibility(View.VISIBLE);
        }

        // The immediate-sub row shows only for a positive exclusive discount.
        if (exclusiveInfo != null && exclusiveInfo.getDiscount() > 0) {
            footerHolder.immediateSubLayout.setVisibility(View.VISIBLE);
        } else {
            footerHolder.immediateSubLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the task for the selected goods of the edit bar.
     *
     * @param goodsList
     */
    public void deleteGoodsAsync(final List<ShopCartGoodsEntity> goodsList) {
        // Started by the edit bar's focus button, and again after a login with code 4.
        ShoppingCartActivity$15 task = new ShoppingCartActivity$15(this, goodsList);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * Builds the request parameters with the changed counts of the goods.
     */
    public HashMap<String, String> buildUpdateParam(final List<ShopCartGoodsEntity> goodsList) {

        // Unlike buildAddParam, amt is the change count: a goods raised twice while logged out
        // sends 2, not its total count.
        if (goodsList == null || goodsList.isEmpty()) {
            throw new IllegalArgumentException("\u6dfb\u52a0\u8d2d\u7269\u8f66\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("channel", "102");
            requestJson.put("user_id", Huimai365Application.currentUser.userId);
            JSONArray jsonArray = new JSONArray();
            for (ShopCartGoodsEntity item : goodsList) {
                JSONObject goodsInfoJson = new JSONObject();
                goodsInfoJson.put("pro_flg", item.getProFlag());
                goodsInfoJson.put("product_id", item.getProductId());
                goodsInfoJson.put("amt", item.getChangeCount());
                goodsInfoJson.put("goods_id", item.getGoodsId());
                // biScanPath is added only for a non-empty buy-from path.
                if (item.getBuyFrom() != null && !item.getBuyFrom().equals("")) {
                    goodsInfoJson.put("biScanPath", item.getBuyFrom());
                }
                LogUtils.error(TAG, "biScanPath===" + item.getBuyFrom());
                jsonArray.put(goodsInfoJson);
            }
            requestJson.put("goods", jsonArray);
            paramMap.put("param", !(requestJson instanceof JSONObject) ? requestJson.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) requestJson));
        } catch (JSONException e) {
            e.printStackTrace();
            paramMap = null;
        }
        return paramMap;
    }

    /**
     * Loads the locally stored cart.
     */
    public void loadLocalCart() {
        // cachedGoods is re-read on every call, so later count changes work on the current
        // database rows.
        cachedGoods = ShopCartDao.getInstance(this).queryAll();
        if (cachedGoods.isEmpty()) {
            showEmpty(true);
        } else {
            loadingDialog.showLoading();
            syncLocalGoods(cachedGoods);
        }
    }

    /**
     * Builds the order parameters: user, region, points, goods, coupons and activities.
     *
     * @param groups
     * @return
     */
    public HashMap<String, String> buildOrderParam(final List<ShopCartGoodsEntity> groups) {
        HashMap<String, String> param = new HashMap<String, String>();
        // Logged-out requests send flag 0 and an empty user id.
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            param.put("loginFlag", "1");
            param.put("userId", Huimai365Application.currentUser.userId);
        } else {
            param.put("loginFlag", "0");
            param.put("userId", "");
        }
        // Region must already be set by initRegion; an empty region sends whatever its getters
        // return.
        param.put("proId", region.getProvinceId());
        param.put("cityId", region.getCityId());
        param.put("countyId", region.getDistrictId());
        // Point use is sent as points, saveMoney × 200, or as an empty value when there is no
        // point info.
        param.put("useIntegral", pointInfo == null ? "" : "" + pointInfo.getSaveMoney() * 200);
        // goods: goodsId-productId-count-shopPrice-promotePrice-checked-type
        StringBuilder builder = new StringBuilder("");
        boolean allUncheck = true;
        for (ShopCartGoodsEntity goods : groups) {
            builder.append(goods.getGoodsId()).append("-");
            builder.append(goods.getProductId()).append("-");
            builder.append(goods.getCount()).append("-");
            builder.append(goods.getShopPrice()).append("-");
            // A zero promotion price becomes an empty field. Example: g1, p1, count 2, shop 199,
            // no promotion, checked, not travel, flag 1 → "g1-p1-2-199--1-1".
            builder.append(goods.getPromotePrice() != 0 ? goods.getPromotePrice() : "").append("-");
            if (goods.getCheckedState() == 1) {
                builder.append(1);
                allUncheck = false;
            } else {
                builder.append(0);
            }
            builder.append("-");

            // travel goods are sent as type 4
            if (goods.getIsTravel() == 1) {
                builder.append(4);
            } else {
                builder.append(goods.getProFlag());
            }
            builder.append("_");
        }
        // The trailing "_" is cut; with no goods the value is an empty string.
        if (builder.length() > 0) {
            param.put("goods", builder.substring(0, builder.length() - 1));
        } else {
            param.put("goods", "");
        }
        param.put("coupons", "");
        param.put("acts", "");
        // Coupons go out only when at least one goods is checked and coupons are chosen. The
        // coupon activity is then also added to selectedActives, so it appears in "acts" too.
        if (couponActive != null) {
            if (!allUncheck) {
                List<CouponInfo> coupons = couponActive.getSelectedCouponList();
                if (!coupons.isEmpty()) {
                    selectedActives.put(couponActive.getInfoId(), couponActive);
                    StringBuilder build = new StringBuilder();
                    for (CouponInfo info : coupons) {
                        build.append(info.getCouponId()).append("-");
                        build.append(info.getCouponTypeId()).append("-");
                        build.append(info.getCouponFee()).append("_");
                    }
                    if (build.length() > 0) {
                        param.put("coupons", build.substring(0, build.length() - 1));
                    }
                }
            }
        }

        // Each chosen activity adds "activeId-infoId", joined by "_" in insertion order.
        if (!selectedActives.isEmpty()) {
            StringBuilder acts = new StringBuilder("");
            for (Map.Entry<String, ShopCartActiveEntity> entry : selectedActives.entrySet()) {
                acts.append(entry.getValue().getActiveId()).append("-");
                acts.append(entry.getValue().getInfoId()).append("_");
            }
            if (acts.length() > 0) {
                param.put("acts", acts.substring(0, acts.length() - 1));
            }
        }
        LogUtils.debug(TAG, param.toString());
        return param;
    }

    /**
     * Loads the cart from the server.
     */
    public void loadCartFromServer() {
        // goodsReady is cleared before the task starts, so allLoaded reports false until the task
        // sets it again.
        goodsReady = false;
        ShoppingCartActivity$3 task = new ShoppingCartActivity$3(this);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * Syncs the local cart goods.
     *
     * @param goodsList
     */
    public void syncLocalGoods(final List<ShopCartGoodsEntity> goodsList) {
        // loadLocalCart starts this with the database goods when logged out.
        ShoppingCartActivity$5 task = new ShoppingCartActivity$5(this, goodsList);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    public void refreshTotals() { // updates the total count and money
        List<ShopCartGoodsEntity> goods;
        // Logged in with a cart, the cart's goods are counted; otherwise cachedGoods is used.
        if (isLoggedIn() && this.cart != null) {
            goods = this.cart.getGoodsList();
        } else {
            goods = cachedGoods;
        }
        int total = 0;
        if (goods != null && !goods.isEmpty()) {
            // allChecked is recomputed only for a non-empty list; otherwise it keeps its last
            // value. Out-of-stock goods don't count against it. Example: one in-stock checked, one
            // in-stock unchecked → false.
            allChecked = true;
            for (ShopCartGoodsEntity goodsInfo : goods) {
                total += goodsInfo.getCount();
                if (goodsInfo.getInStock() == 1 && goodsInfo.getCheckedState() == 0) {
                    allChecked = false;
                }
            }

        }
        if (allChecked) {
            settlementBar.checkAllIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
        } else {
            settlementBar.checkAllIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
        }
        // totalMoney always comes from cart, so cart must be loaded on both paths.
        totalMoney = this.cart.getShopCartEnterprisePlanActiveEntity().getAmount();
        refreshPrices();

        // The title shows the summed counts, e.g. counts 2 and 3 → 5.
        setTitleCount(total);
    }

    /**
     * Loads the activities of the given goods.
     */
    public void loadActives(final List<ShopCartGoodsEntity> goodsList) {

        // groupReady is cleared before the task, like goodsReady in loadCartFromServer.
        groupReady = false;
        ShoppingCartActivity$6 task = new ShoppingCartActivity$6(this, goodsList);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * reportPayClickLog
     *
     * @param checked
     */
    public void reportPayClick(final List<ShopCartGoodsEntity> checked) {
        try {
            // Ids and names are joined with "-" with the trailing one removed, e.g. p1, p2 →
            // "p1-p2". Any exception is dropped, so reporting can't stop settlement.
            HashMap<String, String> options = new HashMap<String, String>();
            options.put("product_count_to_pay_in_shopping_cart_page", "" + checked.size());
            String proIds = "";
            String proName = "";
            for (ShopCartGoodsEntity goods : checked) {
                proName = proName + goods.getGoodsName() + "-";
                proIds = proIds + goods.getProductId() + "-";
            }
            if (proIds.length() > 0) {
                proIds = proIds.substring(0, proIds.length() - 1);
            }
            if (proName.length() > 0) {
                proName = proName.substring(0, proName.length() - 1);
            }
            options.put("product_id", proIds);
            options.put("product_name", proName);
            MobclickAgent.onEvent(this, "BTN_GOTO_PAY_IN_SHOPPING_CART_PAGE_CLICKED", options);
            StatService.onEvent(this, "BTN_GOTO_PAY_IN_SHOPPING_CART_PAGE_CLICKED", "\u5546\u54c1\u4e3a\uff1a" + proIds);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isLoggedIn() {
        return (Huimai365Application.loggedIn && Huimai365Application.currentUser != null);
    }


    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Codes: 1 for the coupon page, 2 for login from the prompt or
        // link, 3 for the point page, 4 for login before the edit bar's task.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: { // coupon chosen
                    if (data != null) {
                        ArrayList<CouponInfo> chosenCoupon = (ArrayList<CouponInfo>) data.getSerializableExtra("CHOOSE_COUPON_RESULT");

                        // An empty choice, or no coupon activity, drops the coupon activity from
                        // the selection.
                        if (chosenCoupon.isEmpty() || couponActive == null) {
                            selectedActives.remove(couponActive == null ? null : couponActive.getInfoId());
                            couponActive = null;
                        } else {
                            couponActive.setSelectedCouponList(chosenCoupon);
                            couponActive.setUseCount(chosenCoupon.size());
                            // The saving is the sum of coupon fees, capped by the first result's
                            // maximum. Example: 30 + 20 = 50 with a maximum of 40 → 40.
                            int totalMoney = 0;
                            for (CouponInfo info : chosenCoupon) {
                                totalMoney += info.getCouponFee();
                            }

                            // the saving is limited by the maximum of the coupon activity
                            if (!couponActive.getResultList().isEmpty()) {
                                int max = ((ActiveResultEntity) couponActive.getResultList().get(0)).getProdSaveMoney();
                                totalMoney = Math.min(max, totalMoney);
                                couponActive.setSaveMoney(totalMoney);
                            } else {
                                couponActive.setSaveMoney(totalMoney);
                            }
                        }
                        loadingDialog.showLoading();
                        // Both the coupon and point results refresh from cart's goods, so a loaded
                        // cart is assumed.
                        refreshGoodsAsync(cart.getGoodsList());
                    }
                    break;
                }
                case 3: { // points chosen
                    if (data != null) {
                        // pointInfo must exist, which holds because the point page only opens when
                        // it does. A missing extra gives 0.
                        pointInfo.setSaveMoney(data.getIntExtra("USE_SCORE", 0));
                        loadingDialog.showLoading();
                        refreshGoodsAsync(cart.getGoodsList());
                    }
                    break;
                }
                case 4: {
                    loadingDialog.showLoading();
                    // After login, the marked goods go to the same task the edit bar's focus
                    // button starts.
                    deleteGoodsAsync(selectedGoods);
                    break;
                }
                case 2: {
                    loadCart();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * onClick
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_return_id: {
                finish();
                break;
            }
            case R.id.tv_edit_id: {
                // Leaving edit mode reloads the cart; entering it only switches the bars.
                if (editMode) {
                    editMode = false;
                    exitEditMode();
                    loadCart();
                } else {
                    editMode = true;
                    enterEditMode();
                }
                // Failure rows are rebuilt so their delete buttons follow the new mode. A missing
                // or empty cart counts as having no valid goods.
                showFailureGoods(cart == null || cart.getGoodsList() == null || cart.getGoodsList().isEmpty());

                // All delete marks are cleared on every mode switch.
                selectBatch(MODE_DESELECT);
                break;
            }
            case R.id.shop_cart_no_net_work_view: {
                loadCart();
                break;
            }
            default:
                break;
        }
    }

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initRegion runs before initViews and loadCart, so the region is set before any request
        // parameters are built. The content view is set before both, since the holders look up
        // views.
        recordBehavior("shop_cart_page_scan_record");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_activity_layout);
        initRegion(savedInstanceState);
        initViews();
        loadCart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Point info is dropped so the fresh load does not reuse old point choices.
        pointInfo = null;
        loadCart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.recordPageView(this, "cart_page", "cart_page");
        LogUtils.info(TAG, "BI\u7edf\u8ba1onResume\u8d2d\u7269\u8f66\u9875\u9762");
    }

    public int getDiscountAmount() {
        // The saving is the product amount minus the payable total, e.g. 300 − 260 = 40.
        return (0 + (cart.getShopCartEnterprisePlanActiveEntity().getProductAmount())) - totalMoney;
    }

    public void onEmptyHook() {
    }

    /**
     * Opens the page for using points.
     */
    public void openPointPage() {
        new Intent();
        // The result comes back with code 3 and a USE_SCORE extra.
        Intent intent = new Intent(this, UseScoreActivity.class);
        intent.putExtra("POINT_ENTITY", pointInfo);
        startActivityForResult(intent, 3);
    }

    /**
     * open coupon page
     */
    public void openCouponPage() {
        try {
            // Offered coupon types and the maximum saving come from the first result only. Any
            // exception while preparing or starting the page is ignored.
            Intent intent = new Intent();
            intent.setClass(this, ChooseCouponActivity.class);
            intent.putExtra("COUPON_LIST", couponList);
            // pass the current coupon selection
            if (couponActive != null) {
                if (!couponActive.getResultList().isEmpty()) {
                    intent.putExtra("USEABLE_COUPON_TYPE", ((ActiveResultEntity) couponActive.getResultList()
                            .get(0)).getUseableTickedList());
                    intent.putExtra("COUPON_MAX_MONEY", ((ActiveResultEntity) couponActive.getResultList()
                            .get(0)).getProdSaveMoney());
                }
                intent.putExtra("USED_COUPON_LIST", couponActive.getSelectedCouponList());
            }
            intent.putExtra("ORDER_MONEY", this.cart.getShopCartEnterprisePlanActiveEntity().getAmount());
            ShoppingCartActivity.this.startActivityForResult(intent, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the home page and closes the cart.
     */
    public void goHome() {
        // The cart closes after the home page starts.
        Intent address = new Intent(this, HomeActivity.class);
        startActivity(address);
        finish();
    }

    /**
     * Footer of the cart list.
     */
    class FooterHolder {

        RelativeLayout noLoginLayout;
        TextView loginLink;
        RelativeLayout loginLayout;
        LinearLayout couponLayout;
        TextView couponCountView;
        TextView modifyCouponView;
        LinearLayout pointLayout;
        TextView pointCountView;
        TextView modifyPointView;
        RelativeLayout immediateSubLayout;
        LinearLayout paddingBottom;

        LinearLayout footerContent;
        ImageView couponArrow;
        ImageView pointArrow;
        LinearLayout failureLayout;
        LinearLayout failureList;
        View deleteAllFailure;
        View rootView;

        public FooterHolder(View headerView) {
            // Binding views also binds the clicks, so the holder is ready as soon as it is built.
            rootView = headerView;
            bindViews(headerView);
        }

        public void bindClicks() {

            couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // Logged in: no coupon activity, or state 1 or 0, opens the coupon page; state
                    // -1 reloads coupon data with freshGoods true; any other state does nothing.
                    // Logged out: login prompt.
                    if (isLoggedIn()) {
                        if (couponActive == null || couponActive.getUseableState() == 1
                                || couponActive.getUseableState() == 0) {
                            openCouponPage();
                        } else if (couponActive.getUseableState() == -1) {
                            loadingDialog.showLoading();
                            refreshSelectedCoupon(true);
                        }
                    } else {
                        showLoginPrompt("\u767b\u5f55\u4e4b\u540e\u624d\u53ef\u4ee5\u4f7f\u7528\u4f18\u60e0\u5238");
                    }
                }
            });

            loginLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    startLogin(2);
                }
            });

            pointLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    if (isLoggedIn()) {
                        // The point page opens only when points are available.
                        if (pointInfo != null && pointInfo.getPointAvail() != 0) {
                            openPointPage();
                        }
                    } else {
                        showLoginPrompt("\u767b\u5f55\u4e4b\u540e\u624d\u53ef\u4ee5\u4f7f\u7528\u79ef\u5206");
                    }
                }
            });

            deleteAllFailure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // Deletes every invalid goods at once through deleteGoods.
                    deleteGoods(failureGoods);
                }
            });

        }

        public void bindViews(View view) {
            loginLink = (TextView) view.findViewById(R.id.tv_shopping_cart_login_id);
            // The underline is added to the existing paint flags with a bitwise OR.
            loginLink.getPaint().setFlags(loginLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

            noLoginLayout = (RelativeLayout) view.findViewById(R.id.rl_shopping_cart_no_login_show_id);
            loginLayout = (RelativeLayout) view.findViewById(R.id.ll_shopping_cart_login_show_id);
            couponLayout = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_use_coupon_id);
            couponCountView = (TextView) view.findViewById(R.id.tv_shopping_cart_use_coupon_count_id);
            modifyCouponView = (TextView) view.findViewById(R.id.tv_shopping_cart_modify_use_coupon_id);
            pointLayout = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_use_point_id);
            pointCountView = (TextView) view.findViewById(R.id.tv_shopping_cart_use_point_count_id);
            modifyPointView = (TextView) view.findViewById(R.id.tv_shopping_cart_modify_use_point_id);
            immediateSubLayout = (RelativeLayout) view.findViewById(R.id.tv_shopping_cart_immediately_sub_layout_id);
            paddingBottom = (LinearLayout) view.findViewById(R.id.vv_shopping_cart_padding_bottom_id);

            footerContent = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_footer_content_id);
            couponArrow = (ImageView) view.findViewById(R.id.iv_shopping_cart_use_coupon_right_arrow_id);
            pointArrow = (ImageView) view.findViewById(R.id.iv_shopping_cart_use_point_right_arrow_id);
            failureLayout = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_failure_goods_layout_id);
            failureList = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_failure_goods_id);
            deleteAllFailure = view.findViewById(R.id.tv_shopping_cart_delete_all_failure_goods_id);

            bindClicks();
        }

    }

    /**
     * Item of shopping_cart_activity_failure_goods_item_layout.
     */
    class FailureGoodsHolder {
        ImageView productImage;
        TextView nameView;
        TextView sizeLabel;
        TextView sizeView;
        TextView priceView;
        ImageView subButton;
        ImageView addButton;
        TextView countView;
        LinearLayout subtractLayout;
        LinearLayout subtractItemLayout;
        LinearLayout originalPriceLayout;
        CenterLineTextView originalPriceView;
        LinearLayout editLayout;
        View discountIcon;
        View deleteButton;
        View disabledLayout;

        public void bindViews(View convertView) {
            disabledLayout = convertView.findViewById(R.id.ll_shopping_cart_item_no_enable_layout_id);
            productImage = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_product_id);
            nameView = (TextView) convertView.findViewById(R.id.tv_shopping_cart_product_name_id);
            sizeLabel = (TextView) convertView.findViewById(R.id.tv_shopping_cart_size_label_id);
            sizeView = (TextView) convertView.findViewById(R.id.tv_shopping_cart_size_id);
            priceView = (TextView) convertView.findViewById(R.id.tv_shopping_cart_price_id);
            subButton = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_sub_id);
            addButton = (ImageView) convertView.findViewById(R.id.iv_shopping_cart_add_id);
            countView = (TextView) convertView.findViewById(R.id.tv_shopping_cart_count_id);
            subtractItemLayout = (LinearLayout) convertView
                    .findViewById(R.id.shopping_cart_now_subtract_item_content_layout_id);
            subtractLayout = (LinearLayout) convertView
                    .findViewById(R.id.shopping_cart_now_subtract_content_layout_id);
            originalPriceLayout = (LinearLayout) convertView
                    .findViewById(R.id.tv_shopping_cart_original_price_layout_id);
            originalPriceView = (CenterLineTextView) convertView.findViewById(
                    R.id.tv_shopping_cart_original_price_id);
            editLayout = (LinearLayout) convertView.findViewById(R.id.ll_shopping_cart_edit_id);
            discountIcon = convertView.findViewById(R.id.tv_product_discount_time_icon);
            deleteButton = convertView.findViewById(R.id.iv_shopping_cart_delete_id);

            // the image is as high as the text column beside it
            ViewUtils.measureView(this.nameView);
            ViewUtils.measureView(this.sizeLabel);
            ViewUtils.measureView(this.priceView);
            ViewUtils.measureView(this.editLayout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.productImage
                    .getLayoutParams();
            // The sum of the four measured heights plus 6 dp. Example: 40 + 30 + 40 + 60 px plus
            // 12 px at density 2 → a 182 px square.
            int leftHeight = nameView.getMeasuredHeight() + sizeLabel.getMeasuredHeight()
                    + priceView.getMeasuredHeight() + editLayout.getMeasuredHeight() + DensityUtil.dip2px(ShoppingCartActivity.this, 6.0F);

            LogUtils.info("\u8d2d\u7269\u8f66\u4e2d\u5931\u6548\u5355\u54c1\u56fe\u7247\u9ad8\u5ea6 \uff1a", "" + leftHeight);
            lp.width = leftHeight;
            lp.height = leftHeight;
            this.productImage.setLayoutParams(lp);

            // A click opens details only when the tagged goods has an id.
            disabledLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    ShopCartGoodsEntity goods = (ShopCartGoodsEntity) view.getTag();
                    if (goods != null && goods.getGoodsId() != null) {
                        openProductDetail(goods);
                    }
                }
            });

            // A single delete wraps the tagged goods in a one-item list for deleteGoods.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    ShopCartGoodsEntity goods = (ShopCartGoodsEntity) view.getTag();
                    if (goods != null) {
                        List<ShopCartGoodsEntity> del = new ArrayList<ShopCartGoodsEntity>();
                        del.add(goods);
                        deleteGoods(del);
                    }
                }
            });

        }


    }

    class EditBarHolder {
        public EditBarHolder() {
            // Field initializers run before this body, so the buttons are already looked up from
            // the activity's content view; the holder must be built after setContentView.
            this.focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // Logged out, login opens with code 4, and onActivityResult starts the same
                    // task after success.
                    if (isLoggedIn()) {
                        loadingDialog.showLoading();
                        deleteGoodsAsync(selectedGoods);
                    } else {
                        startLogin(4);
                    }
                }
            });

            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    deleteGoods(selectedGoods);
                }
            });

            this.checkAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    if (cart != null) {
                        // Fewer marked goods than cart goods selects all; otherwise all marks are
                        // cleared.
                        if (selectedGoods.size() < cart.getGoodsList().size()) {
                            selectBatch(MODE_SELECT);
                        } else {
                            selectBatch(MODE_DESELECT);
                        }
                    }
                }
            });
        }

        RelativeLayout editLayout = (RelativeLayout) findViewById(R.id.shop_cart_edit_layout_id);
        LinearLayout checkAllLayout = (LinearLayout) findViewById(R.id.ll_shopping_cart_edit_all_check);
        ImageView checkAllIcon = (ImageView) findViewById(R.id.cb_shopping_cart_edit_all_check);
        TextView focusButton = (TextView) findViewById(R.id.tv_shopping_cart_focus_id);
        TextView deleteButton = (TextView) findViewById(R.id.tv_shopping_cart_delete_id);


    }

    /**
     * Settlement bar at the bottom of the page.
     */
    class SettlementBarHolder {
        public SettlementBarHolder() {
            // Views and clicks are bound at once, so the content view must already be set.
            bindViews();
        }

        LinearLayout priceLayout;
        MoneyTextView totalPriceView;
        MoneyTextView couponPriceView;
        TextView payButton;
        LinearLayout checkAllLayout;
        ImageView checkAllIcon;

        public void bindViews() {
            priceLayout = (LinearLayout) findViewById(R.id.shop_cart_all_price_layout_id);
            this.totalPriceView = (MoneyTextView) findViewById(R.id.tv_shopping_cart_total_money);
            this.couponPriceView = (MoneyTextView) findViewById(R.id.tv_shopping_cart_coupon_money);
            this.payButton = (TextView) findViewById(R.id.btn_goto_pay);
            this.checkAllIcon = (ImageView) findViewById(R.id.cb_shopping_cart_all_check);
            this.checkAllLayout = (LinearLayout) findViewById(R.id.ll_shopping_cart_all_check);
            bindClicks();
        }

        public void bindClicks() {
            this.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // Behavior is recorded before the login check, so logged-out taps are recorded
                    // too.
                    recordBehavior("shop_cart_settlement_clicked");
                    if (isLoggedIn()) {
                        goToSettlement();
                    } else {
                        showLoginPrompt("\u60a8\u672a\u767b\u5f55,\u8bf7\u5148\u767b\u5f55\u518d\u53bb\u7ed3\u7b97");
                    }
                }
            });

            this.checkAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // Activities are cleared before any change; without a cart nothing else
                    // happens.
                    selectedActives.clear();
                    if (cart != null) {
                        loadingDialog.showLoading();
                        for (ShopCartGoodsEntity goods : cart.getGoodsList()) {
                            // With allChecked true, every goods is unchecked. With it false,
                            // in-stock goods are checked and the rest unchecked. The flag flips
                            // before the refresh starts.
                            if (allChecked || goods.getInStock() != 1) {
                                goods.setCheckedState(0);
                            } else {
                                goods.setCheckedState(1);
                            }
                        }
                        if (allChecked) {
                            allChecked = false;
                        } else {
                            allChecked = true;
                        }
                        refreshGoodsAsync(cart.getGoodsList());
                    }
                }
            });
        }
    }


}
