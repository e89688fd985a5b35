/*
 * Shows the shopping cart as a grouped list, lets the user check, count, delete, favourite and
 * pick gifts for goods, and passes the checked goods on to checkout. loadCartData first pushes
 * goods that were changed locally but not yet synced through addCart or updateCart, then calls
 * loadCartFromServer. The tagged getCart reply reaches onEventMainThread, which moves dead goods
 * aside, attaches activities, builds rows with refreshCartGroupsFromEntity, overwrites the local
 * store and then starts the discount and recommendation requests. Shared fields such as
 * cartEntity, selectedActivities, selectedGoods and failureGoods are read on every rebuild, so
 * checked states and gift choices survive a reload. Checkout first asks for splitGoods4Ord, and
 * goToCheckout then opens either the split-window page or the pay page.
 */
package com.selvivik.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.bean.ActiveResultEntity;
import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.MessageAppBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductGroupEntity;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.compere.bean.ShopCartEnterprisePlanActiveEntity;
import com.selvivik.compere.bean.ShopCartEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterGoodsEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterListEntity;
import com.selvivik.compere.task.AsyncTaskCompat;
import com.selvivik.compere.util.PerfLogger;
import com.selvivik.compere.request.CartApiRequest;
import com.selvivik.compere.request.GoodsApiRequest;
import com.selvivik.db.LocalCartDao;
import com.selvivik.goods.activity.FillOrderGoodsActivity;
import com.selvivik.goods.activity.FlagshipStoreActivity;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.activity.ProductDetailActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.order.activity.PayActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.order.activity.ShoppingCartSubmitFilterActivity;
import com.selvivik.order.adapter.GiftGoodsAdapter;
import com.selvivik.order.adapter.ShopCartAdapter;
import com.selvivik.order.bean.MobileExclusiveEntity;
import com.selvivik.order.bean.ShopCartGroupEntity;
import com.selvivik.order.bean.ShopCartSubmitFilterEntity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.DataResetHelper;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.EmptyUtils;
import com.selvivik.util.EventTrackUtil;
import com.selvivik.util.GoodsListConverter;
import com.selvivik.util.LogUtil;
import com.selvivik.util.MeasureUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PrefsHelper;
import com.selvivik.util.AddressStore;
import com.selvivik.util.RegionDao;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.CommonPopupDialog;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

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
 *<购物车>
 *
 */
@PageDesc(umengDesc = "Each_page_PV_Order_shopping_cart")
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag for the request and layout logs below, taken from the runtime class name.
     */
    public final String tag2 = getClass().getSimpleName();
    /**
     * Appended to every request tag (getCart, splitGoods4Ord, getRecommendGoodsByType).
     * onEventMainThread only handles replies whose tag ends with this fragment's own suffix, so a
     * cart hosted in MainActivity and one hosted in ShoppingCartActivity do not take each other's
     * replies.
     */
    public String pageSuffix = "";
    /**
     * 后台返回数据实体
     */
    private ShopCartEntity cartEntity;
    /**
     * 立减信息实体
     */
    private MobileExclusiveEntity exclusiveEntity;
    /**
     * 当前选赠品的活动
     */
    private ShopCartActiveEntity selectedActive;
    /**
     * 选赠品弹框
     */
    private PopupWindow giftPopup;
    /**
     * 赠品列表
     */
    private GridView giftGridView;
    /**
     * 选赠品类别
     */
    private TextView giftCategoryText;
    /**
     * 选赠品数量
     */
    private TextView giftCountText;
    /**
     * 选赠品Adapter
     */
    private GiftGoodsAdapter giftAdapter;
    /**
     * 弹框关闭按钮
     */
    private View cancelSelectView;
    /**
     * 弹框确认按钮
     */
    private View confirmGiftButton;
    /**
     * 点击取消元素
     */
    private View cancelGiftView;

    /**
     * 是否从分窗跳转过来
     */
    private boolean splitWindowStatus;
    /**
     * 结算分窗数据
     */
    private List<ShopCartSubmitFilterListEntity> submitFilterList;

    private CommonPopupDialog.Builder<String> quitDialog;
    /**
     * 商品购买途径
     */
    private List<Map<String, String>> goodsBuyFromMaps;
    /**
     * 商品最后改变时间
     */
    private List<Map<String, String>> goodsChangeTimeMaps;
    /**
     * BI统计用的sourceId
     */
    private String sourceId;
    /**
     * 下拉刷新控件
     */
    private PullToRefreshView refreshView;
    /**
     * 无效商品列表
     */
    private List<ShopCartGoodsEntity> failureGoods = new ArrayList<>();
    /**
     * 当前地区
     */
    private RegionEntity currentRegion;

    /**
     * 购物车FooterView
     */
    private View footerView;
    /**
     * 当前实例,销毁后置空
     */
    private ShoppingCartFragment instance;

    /**
     * Created lazily by loadCartFromServer or splitGoodsForOrder and then reused, so that its
     * isRequesting check can see a getCart or split request that is still in flight and skip
     * sending a duplicate.
     */
    private CartApiRequest cartRequest;

    /**
     * Set in onCreate and used for toasts, handler messages and intent sources. The cast there
     * expects the hosting activity to be either MainActivity or ShoppingCartActivity; any other
     * host fails that cast.
     */
    private BaseActivity host;
    /**
     * 是否处于隐藏状态
     */
    private boolean hidden = false;
    /**
     * 含立减描述的商品序号与其在列表中的位置
     */
    private SparseArray<Integer> discountPositions = new SparseArray<>();
    /**
     * 头部优惠提示布局
     */
    private LinearLayout headerContentLayout;
    /**
     * 点击头部优惠后展示的悬浮布局
     */
    private LinearLayout contentLayout;
    /**
     * 大促活动提示布局
     */
    private LinearLayout bigActLayout1;
    /**
     * 大促活动提示布局
     */
    private LinearLayout bigActLayout2;
    /**
     * 头部优惠提示文本
     */
    private TextView headerRemindText;
    /**
     * 大促活动提示文本
     */
    private TextView bigActText1;
    /**
     * 大促活动提示文本
     */
    private TextView bigActText2;
    /**
     * 关闭头部优惠提示
     */
    private ImageView headerCloseButton;
    /**
     * 关闭悬浮布局
     */
    private ImageView listCloseButton;
    /**
     * 无网络布局.
     */
    private View noNetworkView;
    /**
     * 去逛逛按钮.
     */
    private TextView emptyStrollButton;
    /**
     * 标题栏"编辑"按钮
     */
    private TextView editButton;
    /**
     * 标题文本
     */
    private TextView titleText;
    /**
     * 标题Bar
     */
    private RelativeLayout titleLayout;

    /**
     * Empty-cart block inside the list header view, shown or hidden by showEmptyState.
     */
    private LinearLayout emptyLayout;
    /**
     * 用户未登录布局.
     */
    private LinearLayout emptyLoginLayout;
    /**
     * 本地购物车商品
     */
    private List<ShopCartGoodsEntity> cartGoodsList;
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;
    /**
     * 购物车适配器
     */
    private ShopCartAdapter cartAdapter;
    /**
     * 购物车购物清单列表
     */
    private ListView cartListView;
    /**
     * 底部结算栏
     */
    private CheckoutBarHolder checkoutBar;
    /**
     * 底部编辑栏
     */
    private EditBarHolder editBar;
    /**
     * 是否首次设置适配器
     */
    private boolean firstLoad = true;
    /**
     * 购物车编辑模式选中商品.
     */
    private List<ShopCartGoodsEntity> selectedGoods = new ArrayList<>();
    /**
     * 显示结构封装的集合
     */
    private List<ShopCartGroupEntity> displayGroups = new ArrayList<>();
    /**
     * 悬浮布局是否待隐藏
     */
    private boolean listHeaderHidden = false;
    /**
     * 全选
     */
    private boolean allSelected = true; // 第一次,默认全选
    /**
     * 71类型活动集合
     */
    private ArrayList<ShopCartActiveEntity> activeList = new ArrayList<>();

    /**
     * 是否编辑模式
     */
    private boolean editMode = false;
    /**
     * 下拉刷新.
     */
    private boolean refreshing = false;
    /**
     * 总金额
     */
    private int totalMoney = 0;
    /**
     * 分组后的购物车数据
     */
    private List<ShopCartGroupEntity> cartGroups = new ArrayList<>();
    /**
     * 购物车数据是否加载完成.
     */
    private boolean cartLoaded = false;
    /**
     * 被选中的活动集合
     */
    private LinkedHashMap<String, ShopCartActiveEntity> selectedActivities = new LinkedHashMap<>();
    /**
     * 推荐商品是否加载完成.
     */
    private boolean recommendLoaded = false;
    /**
     * 猜你喜欢数据
     */
    private List<ShopCartGroupEntity> recommendGroups = new ArrayList<>();

    /**
     * 购物车数据是否正在加载.
     */
    private boolean loading = false;

    /**
     * 登录请求码
     */
    private final int loginRequestCode = 2;
    /**
     * 登录后加入关注的请求码
     */
    private final int favoriteRequestCode = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page-scan analytics event is sent before super.onCreate, so it counts every fragment
        // creation, including re-creation after a configuration change.
        recordPageEvent("shop_cart_page_scan_record");
        super.onCreate(savedInstanceState);
        // pageSuffix is decided here, once per instance, and every request tag built later depends
        // on it, so it must be set before the first load in onResume.
        if (getActivity() instanceof MainActivity) {
            this.host = (MainActivity) getActivity();
            this.pageSuffix = "_MainActivity";
        } else {
            this.host = (ShoppingCartActivity) getActivity();
            this.pageSuffix = "_ShoppingCartActivity";
        }
        LogUtil.e("ShoppingCartFragment", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout_ attributes are not applied
        // from XML. The containing ViewGroup sizes the returned view.
        View rootView = inflater.inflate(R.layout.shopping_cart_fragment_layout, null);
        // instance acts as an "alive" flag. Async callbacks and bus replies compare it with null
        // and stop updating the UI once onDestroy has cleared it.
        instance = this;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views must exist before onResume runs loadCartData, which touches noNetworkView,
        // loadingDialog and cartAdapter.
        bindViews(view);
    }

    /**
     * 记录是否从分窗跳转过来
     *
     * @param data intent
     */
    public void handleNewIntent(Intent data) {
        // A missing intent or a missing extra both give false. The flag is read when the getCart
        // reply arrives to start the split request automatically, and onPause clears it again.
        splitWindowStatus = data != null && data.getBooleanExtra("split_window_status_name", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this makes pending AsyncTask results and getCart or split replies return early
        // instead of touching views that are gone.
        instance = null;
    }

    /**
     * 接收登录页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled logins (any result other than RESULT_OK) are ignored. After a login for the
        // pay button or the empty-cart button the whole cart is reloaded with the new user. After
        // a login triggered by "add to favourites", the favourite call is retried with the goods
        // still held in selectedGoods.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 登录请求码.
                case loginRequestCode:
                    loadCartData();
                    break;
                // 登录后继续加入关注
                case favoriteRequestCode:
                    // favoriteGoods dismisses this dialog itself, both when its request finishes
                    // and when the list is empty.
                    loadingDialog.showLoading();
                    favoriteGoods(selectedGoods);
                    break;
                default:
                    break;
            }
        }
    }

    private void recordPageEvent(String eventId) {
        // Sends a bare event id, without attributes, to the analytics agent for the hosting
        // activity.
        MobclickAgent.onEvent(getActivity(), eventId);
    }

    /**
     * 查找并初始化组件
     */
    private void bindViews(View view) {
        refreshView = view.findViewById(R.id.refresh_view_shop_cart);
        noNetworkView = view.findViewById(R.id.shop_cart_no_net_work_view);
        cartListView = view.findViewById(R.id.shopping_cart_listview_id);
        editButton = view.findViewById(R.id.shopcart_title_edit_id);
        titleText = view.findViewById(R.id.tv_title_id);
        titleLayout = view.findViewById(R.id.title_layout_id);
        contentLayout = view.findViewById(R.id.ll_list_content);
        bigActLayout1 = view.findViewById(R.id.ll_bottom_big_act1);
        bigActText1 = view.findViewById(R.id.tv_bottom_big_act1);
        bigActLayout2 = view.findViewById(R.id.ll_bottom_big_act2);
        bigActText2 = view.findViewById(R.id.tv_bottom_big_act2);
        listCloseButton = view.findViewById(R.id.iv_shopping_cart_close);
        // The dialog cannot be cancelled inside MainActivity. In the stand-alone cart activity the
        // user can cancel it with back.
        loadingDialog = new LoadingDialog(getActivity());
        if (getActivity() instanceof MainActivity) {
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog.setCancelable(true);
        }
        // The adapter is bound to the displayGroups list object itself. onEventMainThread refills
        // that same list instead of replacing it, and setData is also called with it.
        cartAdapter = new ShopCartAdapter(getActivity(), displayGroups);
        // Both holders look up their views in this root view and wire their own click listeners.
        // The edit bar's height is later matched to the checkout bar in updateBottomBarHeight.
        checkoutBar = new CheckoutBarHolder(view);
        editBar = new EditBarHolder(view);
        quitDialog = new CommonPopupDialog.Builder<>(getActivity(), R.layout.quit_application_dialog_new_layout);
        // 在MainActivity中不显示返回按钮
        ImageView imageView = view.findViewById(R.id.iv_return_id);
        // Inside MainActivity the cart is a tab, so the back arrow is hidden and gets no listener.
        // Only the stand-alone activity can be closed with it.
        if (getActivity() instanceof MainActivity) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(this);
        }
        // Order matters here: the header and footer need cartListView and are added before
        // refreshCartGroups first calls setAdapter, and bindListeners needs the adapter and the
        // views found above.
        initGiftPopup();
        initHeaderView();
        initFooterView();
        bindListeners();
        initRefreshView();
    }

    /**
     * 初始化赠品弹出框
     */
    private void initGiftPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_activity_select_gift_popupwindow_layout, null);
        // A full-screen popup. Its content layout carries the gift grid at the bottom and a
        // transparent cancel area above it.
        giftPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        giftPopup.setContentView(contentView);
        giftPopup.setAnimationStyle(R.style.share_popwindow_anim_style);
        giftPopup.setTouchable(true);
        giftPopup.setFocusable(true);
        giftPopup.setOutsideTouchable(true);
        // Giving the popup a background drawable is what lets outside touches and the back key
        // dismiss it on older platform versions, together with setOutsideTouchable.
        giftPopup.setBackgroundDrawable(new BitmapDrawable());
        giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.2 dimming applied in showGiftPopup, whichever way the popup is
                // closed.
                ScreenUtil.setBackgroundAlpha(getActivity(), 1.0F);
            }
        });
        cancelSelectView = contentView.findViewById(R.id.iv_cancel_select);
        giftCategoryText = contentView.findViewById(R.id.tv_category_title);
        cancelGiftView = contentView.findViewById(R.id.view_cancel_select_gift);
        giftGridView = contentView.findViewById(R.id.gv_goods_list);
        giftCountText = contentView.findViewById(R.id.tv_select_gift_count);
        confirmGiftButton = contentView.findViewById(R.id.btn_select_gift_confirm);
        // Grid taps go to this fragment's onItemClick. The close, cancel-area and confirm views go
        // to onClick.
        giftAdapter = new GiftGoodsAdapter(getActivity(), giftGridView);
        giftGridView.setAdapter(giftAdapter);
        cancelSelectView.setOnClickListener(this);
        cancelGiftView.setOnClickListener(this);
        confirmGiftButton.setOnClickListener(this);
        giftGridView.setOnItemClickListener(this);
    }

    /**
     * 展示赠品弹出框
     */
    private void showGiftPopup() {
        if (giftPopup != null) {
            // The window behind is dimmed before showing. The anchor view only provides the window
            // token, and the popup is placed at the bottom of the screen.
            ScreenUtil.setBackgroundAlpha(getActivity(), 0.2F);
            giftPopup.showAtLocation(cartListView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 隐藏赠品弹出框
     */
    private void dismissGiftPopup() {
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
    }

    /**
     * 更新赠品选择弹框内容
     */
    private void refreshGiftView(ShopCartActiveEntity active) {
        // Fills the popup header from the active. For style "51" (exchange) the count is 0 or 1
        // because onItemClick allows at most one selected result. For other styles, when
        // getIsSingle() is 0 every result is counted as received. Example: three results with
        // isSingle 0 give "已领取3/3件"; isSingle 1 with one result picked gives "已领取1/3件".
        if (giftAdapter != null && active != null && active.getResultList() != null) {
            giftAdapter.setActive(active);
            giftAdapter.notifyDataSetChanged();
            boolean isSelected = hasSelectedResult(active);
            // 51为换购,其余为领取赠品
            if ("51".equals(active.getActiveStyle())) {
                giftCategoryText.setText("换购商品");
                String content = "已换购" + (isSelected ? "1" : "0") + "/" + active.getResultList().size() + "件";
                giftCountText.setText(content);
            } else {
                giftCategoryText.setText("领取赠品");
                String selectedCount = isSelected ? "1" : "0";
                String count = (active.getIsSingle() == 0 && active.getResultList() != null && !active.getResultList().isEmpty()) ? (active.getResultList().size() + "") : selectedCount;
                giftCountText.setText("已领取" + count + "/" + active.getResultList().size() + "件");
            }
        }
    }

    /**
     * 赠品选择弹框中的item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works as a single-choice toggle on the cloned active held by the adapter. Tapping an
        // item flips it and clears all others. For style "31" a tap on an already selected item
        // returns early, so it cannot be deselected. Example: states [1,0,0], tap index 2 gives
        // [0,0,1]; tapping index 2 again gives [0,0,0] unless the style is "31".
        if (giftAdapter == null) {
            return;
        }
        ActiveResultEntity item = giftAdapter.getResult(position);
        ShopCartActiveEntity activeEntity = giftAdapter.getActive();
        if (item != null && activeEntity != null) {
            if (item.getIsSelect() == 1 && "31".equals(activeEntity.getActiveStyle())) {
                return;
            }
            List<ActiveResultEntity> itemList = giftAdapter.getResultList();
            if (itemList == null || itemList.isEmpty()) {
                return;
            }
            for (int i = 0; i < itemList.size(); i++) {
                ActiveResultEntity result = itemList.get(i);
                if (i == position) {
                    int status = result.getIsSelect() == 1 ? 0 : 1;
                    result.setIsSelect(status);
                } else {
                    result.setIsSelect(0);
                }
            }
            refreshGiftView(activeEntity);
        }
    }

    /**
     * 选赠品弹框事件——确定按钮
     */
    private void confirmGiftSelection() {
        // Writes the edited clone back into selectedActivities under its infoId. Removing before
        // putting moves the entry to the end of the LinkedHashMap, and that order decides the
        // order of the acts parameter. If nothing is selected the entry is dropped entirely. The
        // cart is then re-requested so the server prices the gift. cartEntity must already be
        // loaded here.
        ShopCartActiveEntity activeEntity = giftAdapter.getActive();
        if (activeEntity != null) {
            boolean isSelected = hasSelectedResult(activeEntity);
            selectedActivities.remove(activeEntity.getInfoId());
            selectedActivities.put(activeEntity.getInfoId(), activeEntity);
            if (!isSelected) { // 未选中赠品时不记录该活动
                selectedActivities.remove(activeEntity.getInfoId());
            }
            dismissGiftPopup();
            // 重新更新购物车界面
            loadingDialog.showLoading();
            loadCartFromServer(cartEntity.getGoodsList());
        }
    }

    /**
     * 是否有选中赠品
     */
    private boolean hasSelectedResult(ShopCartActiveEntity active) {
        // Null actives, null lists and null items all count as "nothing selected".
        if (active != null && active.getResultList() != null) {
            for (ActiveResultEntity result : active.getResultList()) {
                if (result != null && result.getIsSelect() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden behind another tab, and while a load started earlier has not yet
        // been answered. The loading flag is cleared when a getCart reply is handled, when there
        // is no network, or when the local cart is empty.
        if (!hidden && !loading) {
            loading = true;
            // 获取本次操作的sourceid
            if (sourceId != null && !sourceId.equals("")) {
                ClickTrackUtils.setSourceId(getActivity(), 1, sourceId);
            } else {
                sourceId = ClickTrackUtils.createSourceId(getActivity());
            }
            AdvertisementJumper.recordPage(getActivity(), "cart_page", "cart_page");
            instance = this;
            // Clearing the cached recommendations makes requestRecommendGoods fetch them again
            // instead of reusing the old rows.
            recommendGroups.clear();
            loadCartData();
            // BI统计
            LogUtil.i(tag2, "BI统计onResume购物车页面");
            EventTrackUtil.trackPageView(getActivity(), "购物流程-购物车");
        }
        if (checkoutBar != null) {
            // goToCheckout disables the pay button when it opens the next page, and it is enabled
            // again here on return, whether or not a reload runs.
            checkoutBar.payButton.setEnabled(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            // Other components can react on the event bus when the cart tab is hidden.
            mEventBus.post(new MessageAppBean("ShoppingCartFragment_hidden"));
        }
        // Showing the tab again always reloads, without the loading guard used in onResume,
        // because onResume does not run on tab switches.
        if (!hidden) {
            // 获取本次操作的sourceid
            if (sourceId != null && !sourceId.equals("")) {
                ClickTrackUtils.setSourceId(getActivity(), 1, sourceId);
            } else {
                sourceId = ClickTrackUtils.createSourceId(getActivity());
            }
            AdvertisementJumper.recordPage(getActivity(), "cart_page", "cart_page");
            recommendGroups.clear();
            loadCartData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here keeps a later reload from re-opening the split page on its own.
        splitWindowStatus = false;
    }

    /**
     * 加载默认地区
     */
    private void loadDefaultRegion() {
        // Fills currentRegion, whose ids are sent with getCart and splitGoods4Ord. A non-empty
        // cached default region id wins. Otherwise the located province, city and district are
        // looked up in turn, each using the id of the level above. A province or city miss resets
        // the region to an empty entity and stops, and a district miss also resets it. When the
        // preferences helper is missing, the region stays empty.
        RegionDao regionQueryHelper = new RegionDao(getActivity());
        // 从本地缓存获取默认地区id
        String cacheRegionId = (String) DataResetHelper.getValue(getActivity(), "operate_record_name", "default_region_id", String.class);
        if (!TextUtils.isEmpty(cacheRegionId)) {
            currentRegion = AddressStore.getDefaultRegion(getActivity());
            return;
        }
        // 根据定位信息获取
        currentRegion = new RegionEntity();
        if (Huimai365Application.prefsHelper != null) {
            PrefsHelper.LocationIds locationIds = Huimai365Application.prefsHelper.getLocationIds();
            // 获得省名
            if (locationIds.province != null) {
                RegionEntity regionEntity = regionQueryHelper.queryProvince(locationIds.province);
                if (regionEntity == null) {
                    currentRegion = new RegionEntity();
                    return;
                }
                currentRegion.setProvinceName(regionEntity.getProvinceName());
                currentRegion.setProvinceId(regionEntity.getProvinceId());
            }
            // 获得市名
            if (locationIds.city != null) {
                RegionEntity regionEntity = regionQueryHelper.queryCity(locationIds.city, currentRegion.getProvinceId());
                if (regionEntity == null) {
                    currentRegion = new RegionEntity();
                    return;
                }
                currentRegion.setCityName(regionEntity.getCityName());
                currentRegion.setCityId(regionEntity.getCityId());
            }
            // 获得区县名
            if (locationIds.district != null) {
                RegionEntity regionEntity = regionQueryHelper.queryDistrict(locationIds.district, currentRegion.getCityId());
                if (regionEntity != null) {
                    currentRegion.setDistrictName(regionEntity.getDistrictName());
                    currentRegion.setDistrictId(regionEntity.getDistrictId());
                } else {
                    currentRegion = new RegionEntity();
                }
            }
        }
    }

    /**
     * 加载购物车数据
     * <p>
     * 已登录时先把本地未同步的商品同步到服务器,再请求购物车;未登录时使用本地购物车.
     */
    private void loadCartData() {
        // The region is refreshed first because every request built below reads its ids.
        loadDefaultRegion();
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            noNetworkView.setVisibility(View.GONE);
            // buyFrom and lastChangeTime of local goods are kept aside here so applyCachedExtras
            // can put them back on the goods in the getCart reply.
            cacheGoodsExtras();
            if (isAppReady()) {
                if (!refreshing) {
                    loadingDialog.showLoading();
                }
                // Logged in: only goods whose synchState is 0 (changed locally and not yet sent)
                // are picked.
                ShopCartGoodsEntity queryEntity = new ShopCartGoodsEntity();
                queryEntity.setSynchState(0);
                List<ShopCartGoodsEntity> shopCartGoodsEntityList = LocalCartDao.getInstance(getActivity()).query(queryEntity);
                LogUtil.e("loadData", "size---" + shopCartGoodsEntityList.size());

                // Goods whose count was lowered locally have a negative changeCount and go through
                // updateCart (action 4). That request sends the absolute count, and on success it
                // reloads. If no goods were lowered, all unsynced goods go through addCart, which
                // sends changeCount as a delta. Example: A with +2 and B with -1 → only B is sent
                // now, and A is left for a later load.
                if (!shopCartGoodsEntityList.isEmpty()) {
                    // 本地数量被减少过的商品需先更新到服务器
                    List<ShopCartGoodsEntity> needUpdateEntityList = new ArrayList<>();
                    for (ShopCartGoodsEntity entity1 : shopCartGoodsEntityList) {
                        if (entity1.getChangeCount() < 0) {
                            entity1.setSynchState(1);
                            entity1.setChangeCount(0);
                            needUpdateEntityList.add(entity1);
                        }
                    }
                    if (needUpdateEntityList.isEmpty()) {
                        addCartRemote(shopCartGoodsEntityList);
                    } else {
                        updateCartGoods(needUpdateEntityList, 4);
                    }
                } else {
                    // Nothing to sync, so the whole local store is priced by getCart. An empty
                    // store still sends a request, with an empty goods string.
                    List<ShopCartGoodsEntity> list = LocalCartDao.getInstance(getActivity()).queryAll();
                    if (!list.isEmpty()) {
                        loadCartFromServer(list);
                    } else {
                        List<ShopCartGoodsEntity> localList = new ArrayList<>();
                        loadCartFromServer(localList);
                    }
                }
            } else {
                // Logged out: the cart comes from the local store only.
                loadLocalCart();
            }
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            // Without network no request is made, so the guard is cleared here to let the next
            // resume try again.
            loading = false;
        }
    }

    /**
     * 初始化下拉刷新view
     */
    private void initRefreshView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
        // The refresh view is pushed below the title bar by the title bar's current height.
        lp.topMargin = titleLayout.getHeight();
        refreshView.hideFooter();
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView sender) {
                // There is no paging, so a pull at the bottom ends at once.
                refreshView.finishFooterRefresh();
            }
        });
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView sender) {
                // While refreshing, loadCartData shows no loading dialog. isLoadFinished clears
                // the flag and stops the header spinner once both the cart and the recommendations
                // are done.
                refreshing = true;
                cartAdapter.setRefreshing(true);
                recommendGroups.clear();
                loadCartData();
            }
        });
        refreshView.setmOnPullDownStateChangeListener(new PullToRefreshView.OnPullDownStateChangeListener() {
            @Override
            public void onPullUp() {

            }

            @Override
            public void onPullDown() {

            }
        });
    }

    /**
     * 绑定点击,滚动事件监听.
     */
    private void bindListeners() {
        // 关闭悬浮布局
        listCloseButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        // 购物清单滚动时触发
        cartListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the very top of the list the floating discount layout is hidden. That happens
                // when a hide is still pending, or, with none pending, when the first child sits
                // exactly at top 0.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = view.getChildAt(0);
                    if (firstVisibleItemView != null && listHeaderHidden) {
                        contentLayout.setVisibility(View.GONE);
                        listHeaderHidden = false;
                    } else if (!listHeaderHidden && firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        contentLayout.setVisibility(View.GONE);
                        listHeaderHidden = false;
                    }
                }
                LogUtil.i("wwwww", "滚动位置=" + firstVisibleItem + ",=" + cartListView.getFirstVisiblePosition());
            }
        });
        noNetworkView.setOnClickListener(this);
        // 标题栏编辑按钮
        editButton.setOnClickListener(this);

        cartAdapter.setOnGoodsActionListener(new ShopCartAdapter.OnGoodsActionListener() {

            @Override
            public void onGoodsClick(View view, ShopCartGoodsEntity good) {
                EventTrackUtil.onEvent(getActivity(), "shopping_cart", "shopping_cart_all_goods", "");
                // Goods without an id are not opened.
                if (good != null && good.getGoodsId() != null) {
                    openProductDetail(good.getGoodsId());
                }
            }

            @Override
            public void onGoodsIdClick(String goodid) {
                openProductDetail(goodid);
            }

            // 清空失效商品
            @Override
            public void onClearFailureGoods(List<ShopCartGoodsEntity> removeGoodsList) {
                EventTrackUtil.onEvent(getActivity(), "shopping_cart", "shopping_cart_empty", "");
                // Failure goods are deleted through the same path as edit-mode deletes: updateCart
                // with action 3 when logged in, the local store otherwise.
                deleteGoods(removeGoodsList);
            }
        });
        cartAdapter.setOnGoodsEditListener(new ShopCartAdapter.OnGoodsEditListener() {

            /**
             * 商品数量减一
             */
            @Override
            public void onReduceClick(View view, ShopCartGoodsEntity goods) {
                decreaseGoodsCount(goods);
            }

            /**
             * 点击跳转旗舰店界面
             * @param flagshipId 旗舰店的ID
             */
            @Override
            public void onFlagshipClick(String flagshipId) {
                // Opens the flagship store page through the BaseFragment activity reference, with
                // the store id passed as an extra.
                Intent flagship = new Intent(activity, FlagshipStoreActivity.class);
                flagship.putExtra("flagshipId", flagshipId);
                activity.startActivity(flagship);
            }

            /**
             * 商品选中状态切换
             */
            @Override
            public void onCheckClick(ShopCartGoodsEntity good) {
                toggleGoodsChecked(good);
            }

            /**
             * 分组选中按钮
             */
            @Override
            public void onGroupCheckClick(ShopCartGroupEntity group) {
                // In normal mode the group's check state has to be re-priced, so the current goods
                // are sent to getCart again. In edit mode only the group's delete tag is flipped
                // and spread to its goods by updateGroupEditState(3).
                if (!editMode) {
                    loadingDialog.showLoading();
                    loadCartFromServer(cartEntity.getGoodsList());
                } else {
                    // 编辑模式下切换整组的删除标记
                    group.setDeleteTag(!group.isDeleteTag());
                    updateGroupEditState(3, group);
                }
            }

            /**
             * 商品数量加一
             */
            @Override
            public void onAddClick(View view, ShopCartGoodsEntity good) {
                increaseGoodsCount(good);
            }
        });
        cartAdapter.setOnActiveActionListener(new ShopCartAdapter.OnActiveActionListener() {
            @Override
            public void onSelectGiftClick(ShopCartActiveEntity active) {
                if (active != null) {
                    // The popup works on a deep copy, so taps in the grid do not change the cart's
                    // active until confirmGiftSelection stores the copy.
                    selectedActive = cloneActiveEntity(active);
                    refreshGiftView(selectedActive);
                    showGiftPopup();
                }
            }

            @Override
            public void onGatherOrderClick(ShopCartActiveEntity active) {
                // Opens the add-on page for this activity, passing its id and style. The active
                // must not be null here.
                Intent intent = new Intent(host, FillOrderGoodsActivity.class);
                intent.putExtra("fill_order_active_id", active.getId());
                intent.putExtra("fill_order_TYPE", active.getActiveStyle());
                startActivity(intent);
            }

            @Override
            public void onGroupGatherOrderClick(ShopCartGroupEntity group) {
                Intent intent = new Intent(host, FillOrderGoodsActivity.class);
                // Fill type "2" passes the whole group instead of an activity id.
                intent.putExtra("fill_order_TYPE", "2");
                intent.putExtra("fill_order_params", group);
                startActivity(intent);
            }
        });
        cartAdapter.setOnActiveClickListener(new ShopCartAdapter.OnActiveClickListener() {
            @Override
            public void onBigActiveClick(ShopCartActiveEntity active) {
                // Only style "10000" opens the add-on page. It passes getActiveId rather than
                // getId, with fill type "1".
                if (active != null && active.getActiveStyle() != null && active.getActiveStyle().equals("10000")) {
                    Intent intent = new Intent(host, FillOrderGoodsActivity.class);
                    intent.putExtra("fill_order_active_id", active.getActiveId());
                    intent.putExtra("fill_order_TYPE", "1");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 克隆赠品实体对象
     */
    private ShopCartActiveEntity cloneActiveEntity(ShopCartActiveEntity active) {
        // Clones the active and replaces its result list with clones of each result, so toggling
        // isSelect on the copy leaves the originals alone. A null or empty result list is left as
        // active.clone() returned it.
        ShopCartActiveEntity activeClone = null;
        if (active != null) {
            activeClone = active.clone();
            List<ActiveResultEntity> list = active.getResultList();
            if (list != null && !list.isEmpty()) {
                List<ActiveResultEntity> resultClone = new ArrayList<>();
                for (ActiveResultEntity result : list) {
                    resultClone.add(result.clone());
                }
                activeClone.setResultList(resultClone);
            }
        }
        return activeClone;
    }

    /**
     * 购物车HeaderView构建
     */
    public void initHeaderView() {
        // The header holds the empty-cart and login blocks and the discount tip bar, so the empty
        // state is shown inside the list rather than in place of it.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_activity_header_layout, null);
        // 空购物车布局
        emptyLayout = headerView.findViewById(R.id.shop_cart_empty_layout_id);
        emptyLoginLayout = headerView.findViewById(R.id.shop_cart_empty_login_layout_id);
        // The header's own login button uses this listener, which does the same as the matching
        // onClick case.
        headerView.findViewById(R.id.shop_cart_empty_login_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTrackUtil.onEvent(getActivity(), "shopping_cart", "hopping_cart_Login", "");
                ShoppingCartFragment.this.goToLogin(loginRequestCode);
            }
        });
        emptyStrollButton = headerView.findViewById(R.id.shop_cart_empty_goto_stroll_id);
        emptyStrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 跳转逛逛
                openNotifyPage();
            }
        });
        headerContentLayout = headerView.findViewById(R.id.ll_header_content);
        // Tapping the tip bar is handled in onClick as ll_header_content.
        headerContentLayout.setOnClickListener(this);
        // 优惠提示文本
        headerRemindText = headerView.findViewById(R.id.tv_shopping_cart_header_remind);
        // 关闭优惠提示
        headerCloseButton = headerView.findViewById(R.id.iv_shopping_cart_header_close);
        headerCloseButton.setOnClickListener(this);
        // Added as not selectable, before any adapter is set. It takes list position 0, which is
        // why scroll targets built from discountPositions add 1.
        cartListView.addHeaderView(headerView, null, false);
    }

    /**
     * 购物车FooterView构建
     */
    public void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_activity_footer_layout, null);
        // The footer's padding view is what updateBottomBarHeight resizes so the last rows can
        // scroll clear of the bottom bar.
        footerHolder = new FooterHolder(footerView);
        cartListView.addFooterView(footerView, null, false);
    }

    private void requestRecommendGoods() {
        LogUtil.e("购物车", "请求getRecommendGoods");
        // Cached rows are reused when present, and in that case recommendLoaded keeps its earlier
        // value. Otherwise a type "3" request goes out, unless one with the same tag is already
        // running. recommendLoaded stays false until its reply arrives.
        if (recommendGroups != null && !recommendGroups.isEmpty()) {
            loadRecommendGoodsFromCache();
        } else {
            GoodsApiRequest request = new GoodsApiRequest();
            if (!request.isRequesting("getRecommendGoodsByType" + pageSuffix)) {
                if (loadingDialog != null) {
                    loadingDialog.showLoading();
                }
                recommendLoaded = false;
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", "3");
                if (Huimai365Application.currentUser != null) {
                    // The user id is sent only when a user object exists. Logged-out requests omit
                    // it.
                    paramsMap.put("userId", Huimai365Application.currentUser.userId);
                }
                request.getRecommendGoods(paramsMap, addRequestTag("getRecommendGoodsByType" + pageSuffix));
            }
        }
    }

    private void loadRecommendGoodsFromCache() {
        LogUtil.e("购物车", "获取缓存getRecommendGoods");
        if (cartAdapter != null) {
            // Builds a new list of the adapter's current rows followed by the recommendation rows,
            // so the cart rows keep their order and the recommendations come last.
            List<ShopCartGroupEntity> groups = new ArrayList<>();
            groups.addAll(cartAdapter.getData());
            groups.addAll(recommendGroups);
            cartAdapter.setData(groups);
        }
    }

    /**
     * 底部价格总结刷新函数
     */
    public void refreshPriceSummary() {
        // Needs the plan entity from the last getCart reply; nothing is updated without it. The
        // pay button shows the plan's goods total, and the saved amount is productAmount minus
        // totalMoney.
        if (checkoutBar != null && cartEntity != null && cartEntity.getShopCartEnterprisePlanActiveEntity() != null) {
            checkoutBar.totalMoneyText.setText("" + AppConstants.currencySymbol + totalMoney);
            checkoutBar.couponMoneyText.setText("" + AppConstants.currencySymbol + getSavedAmount());
            checkoutBar.payButton.setText("结算(" + cartEntity.getShopCartEnterprisePlanActiveEntity().getTotal() + ")");
            updateBottomBarHeight();
        }
    }

    /**
     * 重置底部价格与标题
     */
    private void resetPriceSummary() {
        // Used when entering edit or empty state, so the checkout bar shows no amounts or goods
        // count.
        checkoutBar.totalMoneyText.setText(AppConstants.currencySymbol + "0");
        checkoutBar.couponMoneyText.setText(AppConstants.currencySymbol + "0");
        checkoutBar.payButton.setText("结算");
        titleText.setText("购物车");
    }

    /**
     * 按结算栏高度更新编辑栏高度与列表底部留白
     */
    private void updateBottomBarHeight() {
        // The measured height is stored in the shared AppConstants value. The edit bar is then
        // given the same height, so the bars swap without the list jumping, and the footer gets
        // that height as bottom padding. A measured height of 0 leaves the padding at 0.
        MeasureUtil.measureView(checkoutBar.priceLayout);
        AppConstants.bottomBarHeight = checkoutBar.priceLayout.getMeasuredHeight(); // 获取视图的高度
        LogUtil.w(tag2, "结算区域高度--------------->" + AppConstants.bottomBarHeight);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editBar.editContentLayout.getLayoutParams();
        params.height = AppConstants.bottomBarHeight;
        editBar.editContentLayout.setLayoutParams(params);
        int footerBarHeight = 0;
        if (AppConstants.bottomBarHeight > 0) {
            footerBarHeight = AppConstants.bottomBarHeight;
            LogUtil.w(tag2, "距离下边距高度---------------->" + footerBarHeight);
        }
        footerHolder.paddingLayout.setPadding(footerHolder.paddingLayout.getPaddingLeft(), footerHolder.paddingLayout.getPaddingTop(), footerHolder.paddingLayout.getPaddingRight(), footerBarHeight);
    }

    /**
     * 更新底部结算栏和编辑按钮状态.
     *
     * @param isEditMode 为true时禁用结算栏
     */
    private void updateEditState(boolean isEditMode) {
        // The argument means "disable checkout", and callers also pass true for an empty cart.
        // While failure goods exist, the empty state is never shown, so the failure group stays
        // reachable. In that case the all-check icon is forced to unselected when disabling.
        checkoutBar.allCheckLayout.setEnabled(!isEditMode);
        checkoutBar.payButton.setEnabled(!isEditMode);
        if (failureGoods != null && !failureGoods.isEmpty()) {
            showEmptyState(false);
            if (isEditMode) {
                checkoutBar.allCheckImage.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            }
        } else {
            showEmptyState(isEditMode);
        }

        if (isEditMode) {
            // Disabling also clears the amounts and title, greys the pay button and hides the
            // title edit button.
            resetPriceSummary();
            checkoutBar.payButton.setBackgroundResource(R.color._b3b3b3);
            editButton.setVisibility(View.GONE);
        } else {
            checkoutBar.payButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_0dp);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新头部提示、大促提示和列表数据
     */
    public void refreshCartGroups(List<ShopCartGroupEntity> groups) {
        // The tip is shown only when the reply carries a message, the user has not closed it (the
        // "gone" tag set in onClick), and there are rows. groups must not be null, because the
        // loop below reads it without a check.
        if (cartEntity != null && !TextUtils.isEmpty(cartEntity.getShowMsg()) && !"gone".equals(headerContentLayout.getTag()) && groups != null && !groups.isEmpty()) {
            headerRemindText.setText(cartEntity.getShowMsg()); // 顶部头布局提醒
            headerContentLayout.setVisibility(View.VISIBLE);
        } else {
            headerContentLayout.setVisibility(View.GONE);
        }

        // Both big-promotion bars show the same message and are shown or hidden together.
        if (cartEntity != null && cartEntity.getShopCartEnterprisePlanActiveEntity() != null && !TextUtils.isEmpty(cartEntity.getShopCartEnterprisePlanActiveEntity().getBigActMessage())) {
            String bigActMessage = cartEntity.getShopCartEnterprisePlanActiveEntity().getBigActMessage();
            bigActLayout1.setVisibility(View.VISIBLE);
            bigActLayout2.setVisibility(View.VISIBLE);
            bigActText1.setText(bigActMessage);
            bigActText2.setText(bigActMessage);
        } else {
            bigActLayout1.setVisibility(View.GONE);
            bigActLayout2.setVisibility(View.GONE);
        }
        // Maps the n-th goods that has a discount description to its flat row index, counting one
        // row per goods, or one row for a group without goods. Example: [group header with no
        // goods, goods A without description, goods B with description] gives index 0, 1 and 2,
        // and stores {0→2}.
        int descriptionCount = 0;
        discountPositions.clear();

        // 记录带立减描述的商品所在位置
        int highLightPosition = 0;
        for (ShopCartGroupEntity group : groups) {
            List<ShopCartGoodsEntity> goodsList = group.getGoodsList();
            if (goodsList != null && !goodsList.isEmpty()) {
                for (ShopCartGoodsEntity goods : goodsList) {
                    if (goods != null && !TextUtils.isEmpty(goods.getLessAddDesc())) {
                        discountPositions.put(descriptionCount, highLightPosition);
                        LogUtil.i("wwwww", "" + highLightPosition);
                        descriptionCount++;
                    }
                    highLightPosition += 1;
                }
            } else {
                highLightPosition += 1;
            }
        }
        // The adapter gets the rows before it is attached. It is attached once, on the first
        // render, after the header and footer were added in bindViews.
        cartAdapter.setData(groups);
        if (firstLoad) {
            cartListView.setAdapter(cartAdapter);
            firstLoad = false;
        }
        // Every render fetches or re-appends recommendations, which also decides when
        // recommendLoaded becomes true.
        requestRecommendGoods();
        // Empty only when there are neither rows nor failure goods.
        if (groups.isEmpty() && failureGoods.isEmpty()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }
    }

    /**
     * 设置是否显示空布局
     *
     * @param isEmptyState 是否为空购物车状态
     */
    public void showEmptyState(boolean isEmptyState) {
        // Empty: both bottom bars hidden, list padded 10dp, empty block shown, login prompt shown
        // only to logged-out users, edit button hidden, title reset to "购物车". Not empty: in edit
        // mode the edit bar is shown, the list padded 65dp to clear it, and the delete button
        // recounted; otherwise the checkout bar is shown.
        if (isEmptyState) {
            checkoutBar.actPriceLayout.setVisibility(View.GONE);
            editBar.editLayout.setVisibility(View.GONE);
            cartListView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 10.0F));
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (isAppReady()) { // 已登录时不显示登录提示
                emptyLoginLayout.setVisibility(View.INVISIBLE);
            } else {
                emptyLoginLayout.setVisibility(View.VISIBLE);
            }

            editButton.setVisibility(View.GONE);
            updateTitleCount(0);
        } else {
            if (editMode) {
                editBar.editLayout.setVisibility(View.VISIBLE);
                cartListView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 65.0F));
                updateDeleteButton();
            } else {
                checkoutBar.actPriceLayout.setVisibility(View.VISIBLE);
            }
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未登录时加载本地购物车
     */
    public void loadLocalCart() {
        // Logged-out path. An empty store renders an empty cart straight away and clears the
        // loading guard. Otherwise the stored goods are still priced by getCart, which sends
        // loginFlag 0.
        cartGoodsList = LocalCartDao.getInstance(getActivity()).queryAll();
        if (cartGoodsList.isEmpty()) {
            loading = false;
            refreshCartGroups(new ArrayList<ShopCartGroupEntity>());
            markCartLoadFinished();
            showEmptyState(true);
        } else {
            if (!refreshing) {
                loadingDialog.showLoading();
            }
            loadCartFromServer(cartGoodsList);
        }
    }

    /**
     * 将本地购物车商品同步到服务器
     */
    public void addCartRemote(final List<ShopCartGoodsEntity> goodsList) {
        // Runs addCart off the main thread, sending each goods' changeCount as the amount. On an
        // error code the message goes to the host's handler and null is returned. On success the
        // whole local store is re-read and priced by getCart.
        new AsyncTaskCompat<Void, Void, List<ShopCartGoodsEntity>>() {
            @Override
            protected List<ShopCartGoodsEntity> doInBackground(Void... arg0) {
                HashMap<String, String> addCartParams = buildAddCartParams(goodsList);
                String apiUrl = NetworkUtil.sendRequest("addCart", addCartParams);
                LogUtil.i(tag2, apiUrl);
                ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
                boolean responseCode = entity.checkResponseCode(apiUrl);
                List<ShopCartGoodsEntity> goods = null;
                if (!responseCode) {
                    host.sendToHandler(entity.getErrorMsg());
                } else {
                    goods = LocalCartDao.getInstance(getActivity()).queryAll();
                }
                return goods;
            }

            @Override
            protected void onPostExecute(List<ShopCartGoodsEntity> resultGoods) {
                // Skips all UI work when the fragment was destroyed while the request ran.
                if (instance == null) { // 页面已销毁,不再更新
                    return;
                }
                if (resultGoods != null && !resultGoods.isEmpty()) {
                    loadCartFromServer(resultGoods);
                } else {
                    // A failed addCart, or an empty store after it, only closes the dialog. No
                    // getCart follows.
                    loadingDialog.dismissLoading();
                }
            }
        }.execute2();

    }

    /**
     * 处理请求结果
     */
    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        // Recommendation reply. On success the old cached rows are dropped and rebuilt as a
        // divider row (type 4) followed by one type 5 row per converted goods, appended after the
        // cart rows now in the adapter. Whether it succeeds or fails, recommendLoaded becomes
        // true, so the dialog can close.
        if (("getRecommendGoodsByType" + pageSuffix).equals(messageBean.getTag())) {// 猜你喜欢的商品.
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                List recommendGoods = (List) messageBean.getObj();
                if (recommendGroups == null) {
                    recommendGroups = new ArrayList<>();
                }
                recommendGroups.clear();
                List<ShopCartGroupEntity> cartGroups = new ArrayList<>();
                cartGroups.addAll(cartAdapter.getData());
                if (recommendGoods != null && recommendGoods.size() > 0) {
                    // 添加分隔标示
                    ShopCartGroupEntity dividerEntity = new ShopCartGroupEntity();
                    dividerEntity.setItemType(4);
                    recommendGroups.add(dividerEntity);
                    List recommendGoodsList = GoodsListConverter.convert(recommendGoods, ComprehensiveBaseBean.ItemType.ITEM_SEC_LEVEL_GOOD);
                    for (Object item : recommendGoodsList) {
                        ShopCartGroupEntity groupEntity = new ShopCartGroupEntity();
                        groupEntity.setItemType(5);
                        groupEntity.setRecommendGoods((ComprehensiveBaseBean) item);
                        recommendGroups.add(groupEntity);
                    }
                    cartGroups.addAll(recommendGroups);
                    cartAdapter.setData(cartGroups);
                }
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendToHandler(messageBean.getErrorMsg());
                }
            }
            recommendLoaded = true;
            if (isLoadFinished()) {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }
        } else if (("getCart" + pageSuffix).equals(messageBean.getTag())) {// 购物车接口返回
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                // The reply came after onDestroy. The guard is cleared so a new instance is not
                // blocked, and nothing else is touched.
                if (instance == null) {  // 页面已销毁
                    loading = false;
                    return;
                }
                if (messageBean.getObj() != null) {
                    cartEntity = (ShopCartEntity) messageBean.getObj();

                    // The steps below run in a fixed order. Cached buyFrom and time are restored
                    // first, so failure goods carry them too. Dead goods are then split off,
                    // activities are attached to the goods that remain, and the pruned list is
                    // written back into cartEntity.
                    List<ShopCartGoodsEntity> goodsList = cartEntity.getGoodsList();

                    // 恢复缓存的购买途径和修改时间
                    applyCachedExtras(goodsList);

                    // 将失效商品移入无效组,返回有效商品
                    goodsList = filterOutOfStock(goodsList);

                    // 绑定活动到商品上
                    goodsList = attachActivities(goodsList, cartEntity.getShopCartEnterprisePlanActiveEntity());
                    cartEntity.setGoodsList(goodsList);
                    // 未登录时沿用本地的同步状态和修改次数
                    if (!isAppReady() && cartEntity != null && (cartEntity.getGoodsList() != null || cartEntity.getLocalGoodsList() != null)) {
                        HashMap<String, Integer> synchStateMap = new HashMap<>();
                        HashMap<String, Integer> changeCountMap = new HashMap<>();
                        for (ShopCartGoodsEntity temp : cartEntity.getLocalGoodsList()) {
                            synchStateMap.put(temp.getProductId(), temp.getSynchState());
                            changeCountMap.put(temp.getProductId(), temp.getChangeCount());
                        }

                        for (ShopCartGoodsEntity entity : cartEntity.getGoodsList()) {
                            if (synchStateMap.containsKey(entity.getProductId())) {
                                entity.setSynchState(synchStateMap.get(entity.getProductId()));
                                entity.setChangeCount(changeCountMap.get(entity.getProductId()));
                            }
                        }
                    }
                    // 构建分组数据
                    cartGroups = refreshCartGroupsFromEntity(cartEntity);
                    List<ShopCartGoodsEntity> entities = new ArrayList<>();
                    entities.addAll(cartEntity.getGoodsList());
                    entities.addAll(failureGoods);
                    LocalCartDao.getInstance(getActivity()).replaceAll(entities);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateCartBadge();
                    }
                    cartAdapter.setRefreshing(false);

                    // displayGroups is refilled in place because the adapter holds it.
                    // addFailureGroup then appends the failure row (type 3) last.
                    displayGroups.clear();
                    if (cartGroups != null && !cartGroups.isEmpty()) {
                        displayGroups.addAll(cartGroups);
                    }

                    addFailureGroup();
                    // Non-empty cart: render, then request discount info, which keeps the dialog
                    // up until it returns. Checkout is enabled, and when the page was opened from
                    // the split window and is visible, the split request starts on its own.
                    if (cartGroups != null && !cartGroups.isEmpty()) {
                        refreshCartGroups(displayGroups);
                        loadExclusivePromotion(cartEntity.getGoodsList());
                        updateEditState(false);
                        if (splitWindowStatus && !hidden) {
                            splitGoodsForOrder(cartEntity.getGoodsList());
                        }
                    } else if (cartGroups != null && cartGroups.isEmpty()) {
                        markCartLoadFinished();
                        if (firstLoad) {
                            cartListView.setAdapter(cartAdapter);
                            firstLoad = false;
                        } else {
                            cartAdapter.setData(displayGroups);
                        }
                        updateEditState(true);
                        refreshCartGroups(displayGroups);
                        // 显示空布局
                        showEmptyState(true);
                    }
                } else {
                    // 返回数据为空,显示空数据布局
                    markCartLoadFinished();
                    // A reply without data is treated as an empty cart. The failure row is added
                    // before failureGoods is cleared, and because the row holds that same list
                    // object it renders as empty. The tip message is blanked and the local store
                    // is cleared.
                    if (displayGroups == null) {
                        displayGroups = new ArrayList<>();
                    } else {
                        displayGroups.clear();
                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateCartBadge();
                    }
                    cartAdapter.setRefreshing(false);
                    addFailureGroup();
                    if (failureGoods != null) {
                        failureGoods.clear();
                    }
                    if (cartEntity != null) {
                        cartEntity.setShowMsg("");
                    }
                    updateEditState(true);
                    refreshCartGroups(displayGroups);
                    showEmptyState(true);
                    // 清空本地购物车
                    LocalCartDao.getInstance(getActivity()).clear();
                    cartAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed getCart still marks the cart part as done so the dialog can close, and
                // keeps whatever is on screen.
                markCartLoadFinished();
                // 显示提示信息
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendToHandler(messageBean.getErrorMsg());
                }
            }
            PerfLogger.end("购物车 getCart接口new组装数据耗时------------->");
            // Cleared after every getCart reply, successful or not, so onResume can start the next
            // load.
            loading = false;
        } else if (("splitGoods4Ord" + pageSuffix).equals(messageBean.getTag())) {// 结算分窗
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                if (messageBean.getObj() != null) {
                    // The split lists are kept for goToCheckout, which runs only while the
                    // fragment is alive. The dialog is closed whatever the outcome.
                    submitFilterList = (List<ShopCartSubmitFilterListEntity>) messageBean.getObj();
                    if (instance != null) {
                        goToCheckout();
                    }
                }
            } else {
                // 提示错误消息
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendToHandler(messageBean.getErrorMsg());
                }
            }
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
        }
    }

    /**
     * 请求结算分窗
     */
    public void splitGoodsForOrder(List<ShopCartGoodsEntity> goodsList) {
        // The dialog is shown even when a split request with this tag is already running. In that
        // case the running one's reply closes it.
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
        if (cartRequest == null) {
            cartRequest = new CartApiRequest();
        }
        if (!cartRequest.isRequesting("splitGoods4Ord" + pageSuffix)) {
            cartRequest.splitGoods(buildSplitGoodsParams(goodsList), addRequestTag("splitGoods4Ord" + pageSuffix), cartEntity);
        }
    }

    /**
     * 请求getCart接口加载购物车数据
     */
    public void loadCartFromServer(List<ShopCartGoodsEntity> goodsList) {
        if (cartRequest == null) {
            cartRequest = new CartApiRequest();
        }
        // Checked states from the last reply are copied onto the list first, so goods read fresh
        // from the local store keep the user's ticks. A call made while a getCart with this tag is
        // in flight is dropped, list and all.
        if (!cartRequest.isRequesting("getCart" + pageSuffix)) {
            syncCheckedState(goodsList);
            cartRequest.getCart(buildCartSubmitParams(goodsList), addRequestTag("getCart" + pageSuffix), goodsList);
        }
    }

    /**
     * 添加无效商品分组
     */
    private void addFailureGroup() {
        // The failure row refers to failureGoods itself rather than a copy, so later changes to
        // that list show up in the row. It is marked as "empty" when no cart rows precede it.
        ShopCartGroupEntity shopCartGroupEntity = new ShopCartGroupEntity();
        shopCartGroupEntity.setItemType(3);
        shopCartGroupEntity.setLogin(isAppReady());
        shopCartGroupEntity.setFailureGoodsList(failureGoods);
        if (displayGroups.isEmpty()) {
            shopCartGroupEntity.setFailureGoodsEmpty(true);
        }
        displayGroups.add(shopCartGroupEntity);
    }

    /**
     * 购物车数据结束
     */
    private void markCartLoadFinished() {
        // Sets the cart half of the completion pair. The dialog closes only if recommendations are
        // also done.
        cartLoaded = true;
        if (isLoadFinished() && loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * 结算分窗请求参数,只包含选中商品
     */
    private HashMap<String, String> buildSplitGoodsParams(List<ShopCartGoodsEntity> groups) {
        // Only checked goods are included, each as goodsId-productId-count, joined by "_".
        // Example: g1/p1/2 and g2/p2/1 give "g1-p1-2_g2-p2-1". With nothing checked the goods key
        // is left out. userId is empty when logged out, and currentRegion must already be loaded.
        HashMap<String, String> params = new HashMap<>();
        StringBuilder goods4Filter = new StringBuilder("");
        for (ShopCartGoodsEntity good : groups) {
            if (good.getCheckedState() == 1) {
                goods4Filter.append(good.getGoodsId());
                goods4Filter.append("-");
                goods4Filter.append(good.getProductId());
                goods4Filter.append("-");
                goods4Filter.append(good.getCount());
                goods4Filter.append("_");
            }
        }

        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            params.put("userId", Huimai365Application.currentUser.userId);
        } else {
            params.put("userId", "");
        }
        params.put("proId", currentRegion.getProvinceId());
        params.put("cityId", currentRegion.getCityId());
        params.put("countyId", currentRegion.getDistrictId());
        params.put("cancelActs", "");
        if (goods4Filter.length() > 0) {
            params.put("goods", goods4Filter.substring(0, goods4Filter.length() - 1));
        }
        return params;
    }

    /**
     * 商品与活动关联起来
     */
    private List<ShopCartGoodsEntity> attachActivities(List<ShopCartGoodsEntity> goodsList, ShopCartEnterprisePlanActiveEntity activeEntity) {
        // Combines the plan's activities with each plan goods' own activities, whose fit list is
        // set to that single product. Each goods is reset to style 0 and id 0 and then scanned
        // against every activity, so the last matching one in the list wins. Style "10000" stores
        // activeId; "31", "53" and "54" store id, or -1 when it is empty. Both values must be
        // numeric strings for Integer.valueOf.
        if (goodsList != null && !goodsList.isEmpty()) {
            List<ShopCartActiveEntity> activityList = new ArrayList<>();
            activityList.addAll(activeEntity.getActivityList());
            // 商品自带的活动只适用于该商品
            if (activeEntity.getGoods() != null) {
                for (ShopCartGoodsEntity entity : activeEntity.getGoodsList()) {
                    if (entity.getActiveList() != null) {
                        ArrayList<String> fitProds = new ArrayList<>();
                        fitProds.add(entity.getProductId());
                        for (ShopCartActiveEntity detailEntity : entity.getActiveList()) {
                            detailEntity.setFitProdsList(fitProds);
                        }
                        activityList.addAll(entity.getActiveList());
                    }
                }
            }
            for (ShopCartGoodsEntity goodsEntity : goodsList) {
                goodsEntity.setAct_style(0);
                goodsEntity.setAct_id(0);
                for (ShopCartActiveEntity e : activityList) {
                    if (e.getActiveStyle().equals("10000") && e.getFitProdsList().contains(goodsEntity.getProductId())) {
                        goodsEntity.setAct_style(Integer.valueOf(e.getActiveStyle()));
                        goodsEntity.setAct_id(Integer.valueOf(e.getActiveId()));
                    }
                    if ((e.getActiveStyle().equals("31") || e.getActiveStyle().equals("53") || e.getActiveStyle().equals("54")) && e.getFitProdsList().contains(goodsEntity.getProductId())) {
                        goodsEntity.setAct_style(Integer.valueOf(e.getActiveStyle()));
                        goodsEntity.setAct_id(TextUtils.isEmpty(e.getId()) ? -1 : Integer.valueOf(e.getId()));
                    }
                }
            }
        }
        return goodsList;
    }

    /**
     * 将无库存或下架商品移入无效商品
     *
     * @return 有效商品
     */
    protected List<ShopCartGoodsEntity> filterOutOfStock(List<ShopCartGoodsEntity> goodsList) {
        // Emptied first, so it holds only this reply's dead goods. Goods with no stock or off sale
        // are removed from the given list in place and moved here.
        failureGoods.removeAll(failureGoods);
        if (goodsList != null && !goodsList.isEmpty()) {
            Iterator<ShopCartGoodsEntity> iterator = goodsList.iterator();
            while (iterator.hasNext()) {
                ShopCartGoodsEntity goodsEntity = iterator.next();
                if (goodsEntity.getInStock() == 0 || goodsEntity.getIsOnSale() == 0) {
                    // The shown price is the promotion price when it is non-zero and below the
                    // shop price, otherwise the shop price. Example: shop 199 and promote 159 give
                    // 159; promote 0 gives 199.
                    if (goodsEntity.getShopPrice() > goodsEntity.getPromotePrice() && goodsEntity.getPromotePrice() != 0) {
                        goodsEntity.setShowPrice(goodsEntity.getPromotePrice());
                    } else {
                        goodsEntity.setShowPrice(goodsEntity.getShopPrice());
                    }
                    failureGoods.add(goodsEntity);
                    iterator.remove();
                }
            }
        }
        return goodsList;
    }

    /**
     * 加入关注 接口：addFavorite
     */
    public void favoriteGoods(final List<ShopCartGoodsEntity> goodsList) {
        // Sends the goods ids joined with "-" together with the current user's name, so a
        // logged-in user is required. An empty anonymous BaseEntity subclass is used only to parse
        // the status and message. An empty list just closes the dialog.
        if (goodsList != null && !goodsList.isEmpty()) {
            new AsyncTaskCompat<Void, Void, BaseEntity>() {
                @Override
                protected BaseEntity doInBackground(Void... args) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userName", Huimai365Application.currentUser.userName);
                    StringBuilder allGoods4Favorite = new StringBuilder();
                    for (ShopCartGoodsEntity good : goodsList) {
                        allGoods4Favorite.append(good.getGoodsId()).append("-");
                    }
                    if (allGoods4Favorite.length() > 0) {
                        allGoods4Favorite = new StringBuilder(allGoods4Favorite.substring(0, allGoods4Favorite.length() - 1));
                    }
                    params.put("goodsId", allGoods4Favorite.toString());
                    String apiUrl = NetworkUtil.sendRequest("addFavorite", params);
                    LogUtil.i(tag2, apiUrl);
                    BaseEntity entity = new BaseEntity() {
                    };
                    entity.checkResponseCode(apiUrl);
                    return entity;
                }

                @Override
                protected void onPostExecute(BaseEntity favoriteResult) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissLoading();
                    }
                    if (favoriteResult.getStatus() == BaseEntity.RequestStatus.REQUEST_OK) {
                        host.showShortToast("关注成功");
                    } else {
                        host.showShortToast(favoriteResult.getErrorMsg());
                    }
                }

            }.execute2();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
        }
    }

    private boolean isLoadFinished() {
        // Besides answering, this stops the pull-to-refresh spinner and clears refreshing once
        // both halves are done, so every caller that checks it also ends a pull.
        boolean cartFinished = cartLoaded && recommendLoaded;
        if (cartFinished) {
            refreshView.finishHeaderRefresh();
            refreshing = false;
        }
        return cartFinished;
    }

    /**
     * 通过服务器返回数据构建列表显示的分组结构
     *
     * @return 返回分组商品数据
     */
    private List<ShopCartGroupEntity> refreshCartGroupsFromEntity(ShopCartEntity cartEntity) {

        // Builds the flat row list: for each show group, a header row (type 1, groupId from 1001
        // upward) followed by one row per goods. Within a group, each inner product-id list is a
        // sub-group whose applicable activities are collected and hung on its first goods row.
        // Type "71" activities are kept once per infoId in activeList for checkout, and
        // server-selected activities are added to selectedActivities only when their infoId is not
        // there yet, so local gift choices win.
        PerfLogger.start();
        List<ShopCartGroupEntity> groups = new ArrayList<>();
        List<ProductGroupEntity> productGroupEntities = new ArrayList<>();

        if (cartEntity != null && cartEntity.getGroupEntity() != null && cartEntity.getGroupEntity().getShowGroup() != null) {
            productGroupEntities = cartEntity.getGroupEntity().getShowGroup();
        }
        int groupId = 1000;
        ShopCartGroupEntity entity;
        int groupNum = 0;

        // 71类型活动按infoId去重
        ArrayMap<String, ShopCartActiveEntity> tmpCollection = new ArrayMap<>();

        activeList.clear();
        for (ProductGroupEntity gEntity : productGroupEntities) {
            groupId += 1;
            entity = new ShopCartGroupEntity();
            entity.setItemType(1);
            entity.setGroup(gEntity);
            entity.setGroupId(groupId);
            // The header starts as fully checked, nothing selected and tagged for delete. Each
            // goods can then clear allSelect, set select, or clear the delete tag.
            entity.setAllSelect(true);
            entity.setSelect(false);
            entity.setDeleteTag(true);
            groups.add(entity);
            for (List<String> productIDGroup : gEntity.getGroupInfo()) {
                groupNum = groupNum + 1;
                LogUtil.d("wwww", "************商品分组****第" + groupNum + "组************");
                // 同一组商品的活动
                LinkedHashMap<String, ShopCartActiveEntity> hashMap = new LinkedHashMap<>();
                // 当前组中选中活动的infoId
                String activityInfoId = "";
                // 已处理的商品个数
                int dataCount = 0;
                // 组内商品个数
                int productIDGroupCount = productIDGroup.size();
                boolean isGroupBigAct = false;
                boolean isGroupAct = false;
                for (String no : productIDGroup) {
                    List<ShopCartActiveEntity> activeEntityList = new ArrayList<>();
                    if (cartEntity != null && cartEntity.getShopCartEnterprisePlanActiveEntity() != null && cartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList() != null) {
                        activeEntityList = cartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList();
                    }

                    List<ShopCartGoodsEntity> actGoodsList = new ArrayList<>();
                    if (cartEntity != null && cartEntity.getShopCartEnterprisePlanActiveEntity() != null && cartEntity.getShopCartEnterprisePlanActiveEntity().getGoodsList() != null) {
                        actGoodsList = cartEntity.getShopCartEnterprisePlanActiveEntity().getGoodsList();
                    }
                    boolean isBigAct = false;
                    for (ShopCartActiveEntity activeEntity : activeEntityList) {
                        // 记录选中的活动
                        if (activeEntity.getSelectedState() == 1 && !selectedActivities.containsKey(activeEntity.getInfoId())) {
                            selectedActivities.put(activeEntity.getInfoId(), activeEntity);
                        }
                        if ("71".equals(activeEntity.getActiveStyle())) {
                            if (activeList != null && !tmpCollection.containsKey(activeEntity.getInfoId())) {
                                tmpCollection.put(activeEntity.getInfoId(), activeEntity);
                                activeList.add(activeEntity);
                            }
                        } else {
                            // 只取适用于当前商品的活动
                            if (activeEntity.getFitProdsList().contains(no)) {
                                if (activeEntity.getSelectedState() == 1) {
                                    activityInfoId = activeEntity.getInfoId();
                                }
                                hashMap.put(activeEntity.getId() + "_" + activeEntity.getActiveId(), activeEntity);
                                if ("1".equals(activeEntity.getIs_big_act())) {
                                    isBigAct = true;
                                    activeEntity.setActImage(cartEntity.getActImage());
                                }
                            }
                        }
                    }
                    // 组内是否有大促活动和非大促活动
                    if (hashMap.entrySet() != null) {
                        for (Map.Entry<String, ShopCartActiveEntity> entry : hashMap.entrySet()) {
                            if ("1".equals(entry.getValue().getIs_big_act())) {
                                isGroupBigAct = true;
                            } else {
                                isGroupAct = true;
                            }
                        }
                    }
                    LogUtil.d("wwww", "--第" + dataCount + "个--" + no + "------isGroupBigAct=" + isGroupBigAct + ",isGroupAct=" + isGroupAct);
                    List<ShopCartActiveEntity> activeGoodsActiveList = new ArrayList<>();
                    for (ShopCartGoodsEntity activeGoodsEntity : actGoodsList) {
                        if (no.equals(activeGoodsEntity.getProductId())) {
                            activeGoodsActiveList = activeGoodsEntity.getActiveList();
                        }
                    }

                    // Delete tags from the previous edit selection are copied onto the fresh goods
                    // by product id, so edit-mode marks survive a reload.
                    for (ShopCartGoodsEntity good : cartEntity.getGoodsList()) {
                        for (ShopCartGoodsEntity goodsEntity2 : selectedGoods) {
                            if (good.getProductId().equals(goodsEntity2.getProductId())) {
                                good.setDeleteTag(goodsEntity2.isDeleteTag());
                            }
                        }

                        if (no.equals(good.getProductId())) {
                            ShopCartGroupEntity subEntity = new ShopCartGroupEntity();
                            dataCount = dataCount + 1;
                            LogUtil.d("wwww", "--第" + dataCount + "个--" + no + "------" + good.getGoodsName());
                            good.setBigAct(isBigAct);
                            good.setShowPrice(good.getShopPrice());
                            // The starting price is the promotion price when non-zero and lower
                            // than the shop price. A plan goods entry for the same product then
                            // overrides it with its per-unit activity price, and copies the
                            // purchase limits of its first style "57" activity.
                            if (good.getShopPrice() > good.getPromotePrice() && good.getPromotePrice() != 0) {
                                good.setShowPrice(good.getPromotePrice());
                            }
                            // 用活动数据中的价格和活动覆盖商品信息
                            for (ShopCartGoodsEntity groupEntity : actGoodsList) {
                                if (no.equals(groupEntity.getProductId())) {
                                    good.setShowPrice(groupEntity.getUseActiveUintPrice());//设置商品的结算单价
                                    good.setUseActiveUintPrice(groupEntity.getUseActiveUintPrice()); // 优惠的单价
                                    good.setActiveList(groupEntity.getActiveList());
                                    good.setFinalMediaLarge(groupEntity.getFinalMediaLarge());
                                    // 57类型活动的限购数量
                                    for (ShopCartActiveEntity temp : groupEntity.getActiveList()) {
                                        LogUtil.d("activeGoodsEntity", no + "---" + good.getGoodsName() + "---" + temp.getActiveStyle());
                                        if (temp.getActiveStyle().equals("57")) {
                                            good.setTotal_num(temp.getTotal_num());
                                            good.setUser_num(temp.getUser_num());
                                            good.setTotal_num_last(temp.getTotal_num_last());
                                            good.setUser_num_last(temp.getUser_num_last());
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // 根据商品的选中状态，设置商品分组的选中状态
                            if (good.getCheckedState() == 1) {
                                entity.setSelect(true);
                            } else {
                                entity.setAllSelect(false);
                            }
                            if (!good.isDeleteTag()) {
                                entity.setDeleteTag(false);
                            }

                            // 未登录时按无库存列表设置库存
                            if (!isAppReady()) {
                                good.setInStock(1);
                                if (!cartEntity.getNoStockList().isEmpty() && cartEntity.getNoStockList().contains(good.getProductId())) {
                                    good.setInStock(0);
                                }
                            }

                            // The row's activity list ends up as the plan goods entry's list for
                            // this product, or an empty list when the plan has none.
                            good.setActiveList(activeGoodsActiveList);
                            good.setGroupId(groupId);
                            subEntity.getGoodsList().add(good);
                            if (hashMap.entrySet() != null && isGroupAct) {
                                subEntity.setMyAct(true);
                                LogUtil.d("wwww", "--第" + dataCount + "个--" + no + "------此组商品存在非大促活动");
                            }
                            // A row without non-big activities whose previous row also has none
                            // gets a separator line under that previous row.
                            if (!subEntity.isMyAct() && groups.size() > 0 && !groups.get(groups.size() - 1).isMyAct()) {
                                groups.get(groups.size() - 1).setShowLine(true);
                                LogUtil.d("wwww", "--第" + dataCount + "个--" + no + "------上一个商品显示横线");
                            }
                            // 组内最后一个商品时,把活动集合设置到组内第一个商品项上
                            if (dataCount == productIDGroupCount) {
                                int groupIndex = groups.size() - dataCount + 1;
                                LogUtil.d("wwww", "加入促销=" + groups.size() + ",goodIndex=" + dataCount + ",数组索引=" + groupIndex);
                                if (groupIndex >= 0 && groupIndex < groups.size() && groups.get(groupIndex) != null) {
                                    if (hashMap.entrySet() != null) {
                                        for (Map.Entry<String, ShopCartActiveEntity> entry : hashMap.entrySet()) {
                                            entry.getValue().setSelectedInfoId(activityInfoId);
                                        }
                                        groups.get(groupIndex).setActiveList(new ArrayList<>(hashMap.values()));
                                    }
                                    // 去掉前面活动的分割线
                                    if (isGroupBigAct && !isGroupAct) {
                                        if ((groupIndex - 1) >= 0 && (groupIndex - 1) < groups.size()) {
                                            groups.get(groupIndex - 1).setShowLine(false);
                                        }
                                    }
                                } else if (dataCount == 1) {
                                    if (hashMap.entrySet() != null) {
                                        for (Map.Entry<String, ShopCartActiveEntity> entry : hashMap.entrySet()) {
                                            entry.getValue().setSelectedInfoId(activityInfoId);
                                        }
                                        subEntity.setActiveList(new ArrayList<>(hashMap.values()));
                                    }
                                    // 去掉前面活动的分割线
                                    if (isGroupBigAct && !isGroupAct && groups.size() > 0) {
                                        groups.get(groups.size() - 1).setShowLine(false);
                                    }
                                }
                                subEntity.setEnd(true);
                            }
                            if (!subEntity.getGoodsList().isEmpty()) {
                                subEntity.setGroupId(groupId);
                                groups.add(subEntity);
                            }
                        }
                    }
                }
                LogUtil.w("wwww", "chang=" + hashMap.size());
            }
        }
        // Closes the timing started at the top of this method.
        PerfLogger.end(" \u6784\u9020\u6570\u636e\u8017\u65f6.............. ");
        return groups;
    }

    /**
     * updateCart 接口参数
     *
     * @param goodsList  需要进行相关操作的商品列表
     * @param updateType 为3时删除商品
     */
    public HashMap<String, String> buildUpdateParams(List<ShopCartGoodsEntity> goodsList, int updateType) {
        // Empty or null lists throw here. updateCartGoods catches this and treats the call as
        // failed.
        if (goodsList == null || goodsList.isEmpty()) {
            throw new IllegalArgumentException("\u6dfb\u52a0\u8d2d\u7269\u8f66\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        JSONObject params = new JSONObject();
        try {
            params.put("channel", "102");
            // Needs a logged-in user; callers reach this only when isAppReady is true.
            params.put("user_id", Huimai365Application.currentUser.userId);
            JSONArray goods = new JSONArray();
            for (ShopCartGoodsEntity cartGoods : goodsList) {
                JSONObject product = new JSONObject();
                product.put("pro_flg", cartGoods.getProFlag());
                // amt is the absolute count, unlike addCart, which sends the change. For action 3
                // (delete) the new ids are blank and only the old ids name the goods. A
                // JSONException yields a null map.
                product.put("amt", cartGoods.getCount());
                product.put("old_pro_id", cartGoods.getProductId());
                product.put("old_goods_id", cartGoods.getGoodsId());
                if (updateType == 3) {
                    product.put("product_id", "");
                    product.put("goods_id", "");
                } else {
                    product.put("product_id", cartGoods.getProductId());
                    product.put("goods_id", cartGoods.getGoodsId());
                }
                goods.put(product);
            }
            params.put("goods", goods);
            paramsMap.put("param", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            paramsMap = null;
        }
        return paramsMap;
    }

    /**
     * addCart 接口参数
     */
    public HashMap<String, String> buildAddCartParams(List<ShopCartGoodsEntity> goodsList) {
        // Builds the addCart body. amt is the local changeCount delta, and scan path, timestamp
        // and price are added only when non-empty. A null or empty list, or a JSONException,
        // yields null.
        HashMap<String, String> paramsMap;
        if (goodsList != null && !goodsList.isEmpty()) {
            paramsMap = new HashMap<>();
            JSONObject params = new JSONObject();
            try {
                params.put("channel", "102");
                params.put("user_id", Huimai365Application.currentUser.userId);
                JSONArray goods = new JSONArray();
                for (ShopCartGoodsEntity shopCartGoodsEntity : goodsList) {
                    JSONObject product = new JSONObject();
                    product.put("pro_flg", shopCartGoodsEntity.getProFlag());
                    product.put("product_id", shopCartGoodsEntity.getProductId());
                    product.put("amt", shopCartGoodsEntity.getChangeCount());
                    product.put("goods_id", shopCartGoodsEntity.getGoodsId());

                    if (shopCartGoodsEntity.getBuyFrom() != null && !shopCartGoodsEntity.getBuyFrom().equals("")) {
                        product.put("biScanPath", shopCartGoodsEntity.getBuyFrom());
                    }
                    if (shopCartGoodsEntity.getLastChangeTime() != null && !shopCartGoodsEntity.getLastChangeTime().equals("")) {
                        product.put("timestamp", shopCartGoodsEntity.getLastChangeTime());
                    }
                    if (!TextUtils.isEmpty(shopCartGoodsEntity.getAddCartPrice())) {
                        product.put("price", shopCartGoodsEntity.getAddCartPrice());
                    }
                    goods.put(product);
                }
                params.put("goods", goods);
                paramsMap.put("param", params.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                paramsMap = null;
            }
        } else {
            paramsMap = null;
        }
        return paramsMap;
    }

    /**
     * 按商品Id把上次的选中状态同步到新列表
     */
    public void syncCheckedState(List<ShopCartGoodsEntity> goodsList) {
        // For each goods of the last reply, the checked state is copied onto every goods in the
        // new list with the same product id. Nothing happens before the first reply or for empty
        // lists.
        if (cartEntity != null && cartEntity.getGoodsList() != null && !cartEntity.getGoodsList().isEmpty() && goodsList != null && !goodsList.isEmpty()) {
            for (ShopCartGoodsEntity oldCart : cartEntity.getGoodsList()) {
                for (ShopCartGoodsEntity newCartGoods : goodsList) {
                    if (newCartGoods.getProductId().equals(oldCart.getProductId())) {
                        newCartGoods.setCheckedState(oldCart.getCheckedState());
                    }
                }
            }
        }
    }

    /**
     * getCart 请求参数
     *
     * @return hashMap 集合
     */
    public HashMap<String, String> buildCartSubmitParams(List<ShopCartGoodsEntity> selectedGoodsList) {
        // Builds the getCart query. Login flag and user id are blank when logged out, and the
        // region ids come from currentRegion, integral is off, and coupons and cancelActs are sent
        // empty.
        HashMap<String, String> params = new HashMap<>();
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            params.put("loginFlag", "1");
            params.put("userId", Huimai365Application.currentUser.userId);
        } else {
            params.put("loginFlag", "0");
            params.put("userId", "");
        }
        params.put("proId", currentRegion.getProvinceId());
        params.put("cityId", currentRegion.getCityId());
        params.put("countyId", currentRegion.getDistrictId());
        params.put("useIntegral", "0");

        StringBuilder good4Pay = new StringBuilder("");
        // Every goods is sent as goodsId-productId-count-shopPrice-promotePrice-checked-flag. A
        // zero promote price leaves its slot empty, and travel goods send 4 as flag. Example: g1,
        // p1, 2, 100, promote 0, checked, flag 1 gives "g1-p1-2-100--1-1". Entries are joined by
        // "_".
        for (ShopCartGoodsEntity goodsEntity : selectedGoodsList) {
            good4Pay.append(goodsEntity.getGoodsId());
            good4Pay.append("-");
            good4Pay.append(goodsEntity.getProductId());
            good4Pay.append("-");
            good4Pay.append(goodsEntity.getCount());
            good4Pay.append("-");
            good4Pay.append(goodsEntity.getShopPrice());
            good4Pay.append("-");
            if (goodsEntity.getPromotePrice() != 0) {
                good4Pay.append(goodsEntity.getPromotePrice());
            }
            good4Pay.append("-");
            if (goodsEntity.getCheckedState() == 1) {
                good4Pay.append(1);
            } else {
                good4Pay.append(0);
            }
            good4Pay.append("-");
            if (goodsEntity.getIsTravel() == 1) {
                // 旅游商品标识为4
                good4Pay.append(4);
            } else {
                good4Pay.append(goodsEntity.getProFlag());
            }
            good4Pay.append("_");
        }
        if (good4Pay.length() > 0) {
            params.put("goods", good4Pay.substring(0, good4Pay.length() - 1));
        } else {
            params.put("goods", "");
        }
        params.put("coupons", "");
        params.put("acts", "");
        // Selected activities are sent in insertion order as activeId-infoId-resultId, joined by
        // "_". The result id is added only for styles "31" and "51" with a selected result, so
        // others end in "-", e.g. "A1-I1-". Every stored activity must have a non-null result
        // list.
        if (!selectedActivities.isEmpty()) {
            StringBuilder activesStr = new StringBuilder("");
            for (Map.Entry<String, ShopCartActiveEntity> entry : selectedActivities.entrySet()) {
                ShopCartActiveEntity activeEntity = entry.getValue();
                activesStr.append(activeEntity.getActiveId());
                activesStr.append("-");

                activesStr.append(activeEntity.getInfoId());
                activesStr.append("-");
                if (activeEntity != null && !activeEntity.getResultList().isEmpty() && ("31".equals(activeEntity.getActiveStyle()) || "51".equals(activeEntity.getActiveStyle()))) {
                    String result = null;
                    List<ActiveResultEntity> activeResultEntityList = activeEntity.getResultList();
                    for (ActiveResultEntity resultEntity : activeResultEntityList) {
                        if (resultEntity.getIsSelect() == 1) {
                            result = resultEntity.getResultId();
                            break;
                        }
                    }
                    if (result != null) {
                        activesStr.append(result);
                    }

                }
                activesStr.append("_");

            }
            if (activesStr.length() > 0) {
                params.put("acts", activesStr.substring(0, activesStr.length() - 1));
            }
        }

        params.put("cancelActs", "");
        LogUtil.w(tag2, params.toString());
        return params;
    }

    /**
     * 加载立减信息 接口：getNewPromoteDiscount
     */
    public void loadExclusivePromotion(final List<ShopCartGoodsEntity> goodsList) {
        // cartLoaded is reset so the dialog stays up until this request returns, even though the
        // getCart reply was already handled.
        cartLoaded = false;
        new AsyncTaskCompat<Void, Void, MobileExclusiveEntity>() {

            // 没有可提交的商品时不提示错误
            boolean emptyProductIds = false;

            @Override
            protected MobileExclusiveEntity doInBackground(Void... arg0) {
                // A missing product-id string marks the call as "nothing to price", which
                // suppresses the error toast below.
                String productIds = buildProductIdsParam(goodsList);
                if (TextUtils.isEmpty(productIds)) {
                    emptyProductIds = true;
                }
                HashMap<String, String> params = new HashMap<>();
                // The request still goes out with a null prodIds value when no goods qualify.
                params.put("userId", isAppReady() ? Huimai365Application.currentUser.userId : "");
                params.put("prodIds", productIds);

                String apiUrl = NetworkUtil.sendRequest("getNewPromoteDiscount", params);
                LogUtil.i(tag2, apiUrl);
                MobileExclusiveEntity entity = new MobileExclusiveEntity();
                boolean responseCode = entity.checkResponseCode(apiUrl);
                // On an error code the message goes to the host's handler and null is returned.
                // Otherwise the info payload is parsed into the entity.
                if (!responseCode) {
                    host.sendToHandler(entity.getErrorMsg());
                    entity = null;
                } else {// 解析数据
                    entity.jsonToEntity(entity.getInfo());
                }
                return entity;
            }

            @Override
            protected void onPostExecute(MobileExclusiveEntity result) {
                // Results that arrive after destruction are dropped, which also leaves cartLoaded
                // unset.
                if (instance != null) {
                    cartLoaded = true;
                    // 当其他请求也结束加载数据的时候，取消进度对话框
                    if (isLoadFinished()) {
                        loadingDialog.dismissLoading();
                    }
                    if (result != null) {
                        refreshCartSummary();
                        exclusiveEntity = result;
                    } else {
                        // On failure an empty discount entity is kept, so checkout can still read
                        // discount, fee and description values from it.
                        if (!emptyProductIds) {
                            host.showShortToast("获取获取立减信息异常");
                            if (isLoadFinished()) {
                                onPromotionFailed();
                            }
                        }
                        exclusiveEntity = new MobileExclusiveEntity();
                        refreshCartSummary();
                    }
                    // 把立减信息设置到YPH_SELF分组上
                    List<ShopCartGroupEntity> originals = cartAdapter.getData();
                    if (originals != null) {
                        for (ShopCartGroupEntity temp : originals) {
                            ProductGroupEntity groupEntity = temp.getGroup();
                            if (groupEntity != null && "YPH_SELF".equals(groupEntity.getGroupType())) {
                                temp.setTvActive(exclusiveEntity);
                                if (cartAdapter != null) {
                                    cartAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }.execute2();
    }

    public void onPromotionFailed() {

    }

    /**
     * Only goods that are checked and in stock are included, as goodsId-productId-count joined by
     * "_". Returns null when the list is null, empty or has no such goods.
     */
    private String buildProductIdsParam(List<ShopCartGoodsEntity> goodsList) {
        String productIds = null;
        if (goodsList != null && !goodsList.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (ShopCartGoodsEntity goodsEntity : goodsList) {
                if (goodsEntity.getCheckedState() != 0 && goodsEntity.getInStock() != 0) {
                    sb.append(goodsEntity.getGoodsId());
                    sb.append("-");
                    sb.append(goodsEntity.getProductId());
                    sb.append("-");
                    sb.append(goodsEntity.getCount());
                    sb.append("_");
                }
            }
            if (sb.length() > 1) {
                productIds = sb.substring(0, sb.length() - 1);
            }
        }
        return productIds;
    }

    private void goToCheckout() {
        if (checkoutBar != null) {
            // Disabled to block double taps while the next page opens.
            checkoutBar.payButton.setEnabled(false); // 返回页面时在onResume中恢复
        }
        // res_type为6表示海外购,为4表示国补
        boolean needOverseas = false;
        boolean needNationalSupport = false;
        // Scans the split lists once for an overseas list (res_type 6) and a national-support list
        // (res_type 4).
        for (ShopCartSubmitFilterListEntity entity : submitFilterList) {
            if (!needOverseas && entity.getRes_type() == 6) {
                needOverseas = true;
            }
            if (!needNationalSupport && entity.getRes_type() == 4) {
                needNationalSupport = true;
            }
        }
        List<ShopCartGoodsEntity> selectedGoodsList = new ArrayList<>();
        for (ShopCartGoodsEntity goods : cartEntity.getGoodsList()) {
            if (goods.getCheckedState() == 1) {
                selectedGoodsList.add(goods);
            }
        }
        // With nothing checked a toast is shown and nothing opens. Otherwise the analytics event
        // goes out before the split list is checked.
        if (selectedGoodsList.isEmpty()) {
            host.showShortToast("请选择要结算的商品");
        } else {
            reportCheckoutEvent(selectedGoodsList);
            if (submitFilterList == null) {
                showToast("刷新后重试！");
            } else {
                // 只携带选中的活动
                List<ShopCartActiveEntity> filterList = new ArrayList<>();
                for (ShopCartActiveEntity temp : cartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList()) {
                    if (temp.getSelectedState() == 1) {
                        ShopCartActiveEntity activeEntity = temp.clone();
                        if ("31".equals(activeEntity.getActiveStyle()) || "51".equals(activeEntity.getActiveStyle())) {
                            if (activeEntity.getResultList() != null && !activeEntity.getResultList().isEmpty()) {
                                List<ActiveResultEntity> resultEntityList = new ArrayList<>();
                                for (ActiveResultEntity entity : activeEntity.getResultList()) {
                                    // 单选时去掉未选择的赠品
                                    if (activeEntity.getIsSingle() == 1) {
                                        if (entity.getIsSelect() == 0) {
                                            continue;
                                        }
                                    }
                                    resultEntityList.add(entity.clone());
                                }
                                activeEntity.setResultList(resultEntityList);
                            }
                        }
                        filterList.add(activeEntity);
                    }
                }
                // 是否分窗提交
                if (splitWindowStatus || ((needNationalSupport && submitFilterList.size() > 1) || (needOverseas && submitFilterList.size() > 1))) {
                    for (ShopCartSubmitFilterListEntity entity : submitFilterList) {
                        List<ShopCartGoodsEntity> detailFilterList = new ArrayList<>();
                        // Each split list gets clones of the matching checked goods with the split
                        // quantity. The split entries receive the activity unit price and picture
                        // of those goods.
                        for (ShopCartSubmitFilterGoodsEntity goodsEntity : entity.getProds()) {
                            ShopCartGoodsEntity temp = null;
                            for (ShopCartGoodsEntity good : selectedGoodsList) {
                                if (good.getProductId().equals(goodsEntity.getProdId())) {
                                    goodsEntity.setSalePrice(good.getUseActiveUintPrice());
                                    goodsEntity.setPicUrl(good.getPicUrl());

                                    if (!EmptyUtils.isEmpty((Object) goodsEntity.getPro_actmsg())) {
                                        good.setPro_actmsg(goodsEntity.getActMsgJson());
                                    }

                                    temp = good.clone();
                                    temp.setCount(goodsEntity.getQty());
                                    break;
                                }
                            }
                            detailFilterList.add(temp);
                        }
                        entity.setGroupDetailGoodsList(detailFilterList);
                    }
                    ShopCartSubmitFilterEntity submitEntity = new ShopCartSubmitFilterEntity();
                    submitEntity.setGroupEntity(cartEntity.getGroupEntity());
                    submitEntity.setGoodsList(selectedGoodsList);
                    submitEntity.setShopCartEnterprisePlanActiveEntity(cartEntity.getShopCartEnterprisePlanActiveEntity());
                    submitEntity.getShopCartEnterprisePlanActiveEntity().setActivityList(filterList);
                    submitEntity.setPonitNumber(0);
                    submitEntity.setDiscountPrice(exclusiveEntity.getDiscount());
                    submitEntity.setOnlinePayReducePrice(exclusiveEntity.getOnlinePayReducePrice());
                    submitEntity.setSubOrdDesc(exclusiveEntity.getSubOrdDesc());
                    submitEntity.setSheepingFee(exclusiveEntity.getSheepingFee());//运费
                    submitEntity.setSheepingFeeAmount(exclusiveEntity.getSheepingFeeAmount());
                    submitEntity.setShowGoodsList((ArrayList) submitFilterList);//分拆清单数据
                    submitEntity.setActive(activeList);
                    submitEntity.setmActivitySelectedMap(selectedActivities);
                    // 跳转到分窗页面
                    if (!hidden) {
                        Intent filterIntent = new Intent(getActivity(), ShoppingCartSubmitFilterActivity.class);
                        filterIntent.putExtra("SHOPPING_CART_FROM", host.getClass().getName());
                        filterIntent.putExtra("INTENT_PAY_GOODS_INFO", submitEntity);
                        startActivity(filterIntent);
                        getActivity().overridePendingTransition(0, 0);
                    }
                } else {    // 不分窗提交
                    ShopCartEntity cartOrder = new ShopCartEntity();
                    cartOrder.setShopCartEnterprisePlanActiveEntity(cartEntity.getShopCartEnterprisePlanActiveEntity());
                    cartOrder.getShopCartEnterprisePlanActiveEntity().setActivityList(filterList);

                    cartOrder.setTotalMoney(totalMoney);
                    cartOrder.setPonitNumber(0);
                    // A single split list passes its third-party type on. Overseas orders also
                    // take its stock model and type and copy per-goods activity messages. National
                    // support is type 5, and everything else is a plain order, type 0.
                    if (submitFilterList != null && submitFilterList.size() == 1) {
                        cartOrder.setThird_type(submitFilterList.get(0).getThird_type());
                    }
                    if (needOverseas && submitFilterList != null && submitFilterList.size() == 1) {
                        cartOrder.setOverseasType(submitFilterList.get(0).getStk_model());
                        cartOrder.setOverseasStkType(submitFilterList.get(0).getStk_type());
                        cartOrder.setOrderType(2);//海外购下单
                        for (ShopCartSubmitFilterGoodsEntity shopCartSubmitFilterGoodsEntity : submitFilterList.get(0).getProds()) {
                            for (ShopCartGoodsEntity good : selectedGoodsList) {
                                if (good.getProductId().equals(shopCartSubmitFilterGoodsEntity.getProdId())) {
                                    if (!EmptyUtils.isEmpty((Object) shopCartSubmitFilterGoodsEntity.getPro_actmsg())) {
                                        good.setPro_actmsg(shopCartSubmitFilterGoodsEntity.getActMsgJson());
                                    }

                                    break;
                                }
                            }
                        }
                    } else if (needNationalSupport && submitFilterList != null && submitFilterList.size() == 1) {
                        cartOrder.setOrderType(5);
                    } else {
                        cartOrder.setOrderType(0);//普通下单
                    }
                    cartOrder.setGroupEntity(cartEntity.getGroupEntity());
                    cartOrder.setGoodsList(selectedGoodsList);
                    cartOrder.setDiscountPrice(exclusiveEntity.getDiscount());
                    cartOrder.setOnlinePayReducePrice(exclusiveEntity.getOnlinePayReducePrice());
                    cartOrder.setSubOrdDesc(exclusiveEntity.getSubOrdDesc());
                    cartOrder.setActive(activeList);
                    cartOrder.setmActivitySelectedMap(selectedActivities);
                    if (!hidden) {
                        Intent payIntent = new Intent(getActivity(), PayActivity.class);
                        payIntent.putExtra("SHOPPING_CART_FROM", host.getClass().getName());
                        payIntent.putExtra("INTENT_PAY_GOODS_INFO", cartOrder);
                        payIntent.putExtra("INTENT_SHEEPING_FEE", exclusiveEntity.getSheepingFee());//运费
                        payIntent.putExtra("INTENT_SHEEPING_FEE_UP_LIMIT", exclusiveEntity.getSheepingFeeAmount());
                        startActivity(payIntent);
                    }
                }
            }
        }
    }

    /**
     * 上报去结算事件
     */
    public void reportCheckoutEvent(List<ShopCartGoodsEntity> selectedGoodsList) {
        // Sends the checked goods count together with ids and names joined by "-". Any exception
        // is swallowed, so analytics cannot stop checkout.
        try {
            HashMap<String, String> products = new HashMap<>();
            products.put("product_count_to_pay_in_shopping_cart_page", "" + selectedGoodsList.size());
            String productNames = "";
            String productIds = "";
            for (ShopCartGoodsEntity goodsEntity : selectedGoodsList) {
                productNames = productNames + goodsEntity.getGoodsName() + "-";
                productIds = productIds + goodsEntity.getProductId() + "-";
            }
            if (productIds.length() > 0) {
                productIds = productIds.substring(0, productIds.length() - 1);
            }
            if (productNames.length() > 0) {
                productNames = productNames.substring(0, productNames.length() - 1);
            }
            products.put("product_id", productIds);
            products.put("product_name", productNames);
            MobclickAgent.onEvent(getActivity(), "BTN_GOTO_PAY_IN_SHOPPING_CART_PAGE_CLICKED", products);
        } catch (Exception ignored) {
        }
    }

    /**
     * 刷新全选框、总金额和标题商品数量
     */
    public void refreshCartSummary() {
        // The title count is the sum of unit counts, not of lines. Example: counts 2 and 3 give
        // "购物车(5)". allSelected turns false only for an in-stock goods that is unchecked, so dead
        // goods never clear the all-check icon. totalMoney comes from the plan amount. Without a
        // plan entity only a toast is shown.
        int totalAmount = 0;
        if (cartEntity.getShopCartEnterprisePlanActiveEntity() != null) {
            List<ShopCartGoodsEntity> goodsEntities;
            if (isAppReady() && cartEntity != null) {
                goodsEntities = cartEntity.getGoodsList();
            } else {
                goodsEntities = cartEntity.getGoodsList();
            }
            if (goodsEntities != null && !goodsEntities.isEmpty()) {
                allSelected = true;
                for (ShopCartGoodsEntity cartGoodsEntity : goodsEntities) {
                    totalAmount += cartGoodsEntity.getCount();
                    // 有货且未选中即为未全选
                    if (cartGoodsEntity.getInStock() == 1 && cartGoodsEntity.getCheckedState() == 0) {
                        allSelected = false;
                    }
                }
            }
            if (allSelected) {
                checkoutBar.allCheckImage.setImageResource(R.drawable.icon_shopping_cart_item_select);
            } else {
                checkoutBar.allCheckImage.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            }

            totalMoney = cartEntity.getShopCartEnterprisePlanActiveEntity().getAmount();
            refreshPriceSummary();
            updateTitleCount(totalAmount);
        } else {
            ToastUtil.show(activity, "数据异常,请刷新后重试！");
        }
    }

    /**
     * 刷新标题title
     */
    private void updateTitleCount(int totalAmount) {
        // A zero count shows the bare title, so an empty cart never shows "(0)".
        if (totalAmount == 0) {
            titleText.setText("购物车");
        } else {
            titleText.setText("购物车(" + totalAmount + ")");
        }
    }

    /**
     * 返回优惠金额
     */
    public int getSavedAmount() {
        // Saved amount is the plan's goods amount minus the paid total. Example: 500 - 420 = 80.
        return 0 + cartEntity.getShopCartEnterprisePlanActiveEntity().getProductAmount() - totalMoney;
    }

    /**
     * 普通模式下切换商品选中状态并刷新购物车;编辑模式下切换删除标记
     */
    public void toggleGoodsChecked(ShopCartGoodsEntity good) {
        // Normal mode flips the checked state and re-prices the cart through getCart. Edit mode
        // flips only the delete tag and recounts the selection with updateAllEditState(3).
        if (!editMode) {
            if (good.getCheckedState() == 0) {
                good.setCheckedState(1);
            } else {
                good.setCheckedState(0);
            }

            // Exchange choices (style "51") are dropped before re-pricing, so they are not sent in
            // acts for the new selection.
            if (!selectedActivities.isEmpty()) {
                Iterator<Map.Entry<String, ShopCartActiveEntity>> iterator = selectedActivities.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getValue().getActiveStyle().equals("51")) {
                        iterator.remove();
                    }
                }
            }

            if (isAppReady()) {
                // Logged in, nothing is reloaded when no reply has been received yet. The
                // logged-out branch expects cartEntity to be set.
                if (cartEntity != null) {
                    loadingDialog.showLoading();
                    loadCartFromServer(cartEntity.getGoodsList());
                }
            } else {
                loadingDialog.showLoading();
                loadCartFromServer(cartEntity.getGoodsList());
            }
        } else {
            if (good.isDeleteTag()) {
                good.setDeleteTag(false);
                updateAllEditState(3);
            } else {
                good.setDeleteTag(true);
                updateAllEditState(3);
            }
        }
    }

    /**
     * 商品数量加一,最多6件
     */
    private void increaseGoodsCount(ShopCartGoodsEntity goods) {
        // At most 6 units per goods. Example: count 6 → 7 > 6 → toast, and the count stays 6.
        // Logged in, the new count is sent through updateCart (action 1), which undoes the
        // increase if the request fails. Logged out, the change is recorded as unsynced with
        // changeCount + 1 and the local cart is re-priced.
        int currentNum = goods.getCount() + 1;
        if (currentNum > 6) {
            host.showShortToast("数量有限，购物车最多只能添加6件！");
            return;
        }
        goods.setCount(currentNum);
        if (isAppReady()) { // 已登录,更新服务器
            if (cartEntity != null) {
                List<ShopCartGoodsEntity> updateGoods = new ArrayList<>();
                updateGoods.add(goods);
                loadingDialog.showLoading();
                updateCartGoods(updateGoods, 1);
            }
        } else { // 未登录,更新本地购物车
            goods.setSynchState(0);
            goods.setChangeCount(goods.getChangeCount() + 1);
            LocalCartDao.getInstance(getActivity()).update(goods);
            cartGoodsList = LocalCartDao.getInstance(getActivity()).queryAll();
            loadingDialog.showLoading();
            loadCartFromServer(cartGoodsList);
        }
    }

    /**
     * 商品数额减一操作
     */
    private void decreaseGoodsCount(ShopCartGoodsEntity goods) {
        // A count of 1 is the floor; removal goes through delete. Logged in, the new count is sent
        // with action 2, which is undone on failure. Logged out, changeCount drops by one; a
        // negative value later sends these goods through updateCart on the next logged-in load.
        if (goods.getCount() > 1) {
            goods.setCount(goods.getCount() - 1);
            if (isAppReady()) {
                if (cartEntity != null) {
                    List<ShopCartGoodsEntity> updateGoods = new ArrayList<>();
                    updateGoods.add(goods);
                    loadingDialog.showLoading();
                    updateCartGoods(updateGoods, 2);
                }
            } else {
                if (goods.getCount() > 0) {
                    goods.setSynchState(0);
                    goods.setChangeCount(goods.getChangeCount() - 1);
                    LogUtil.e("subGoods", "count" + goods.getCount());
                    //更新本地数据库
                    LocalCartDao.getInstance(getActivity()).update(goods);
                    cartGoodsList = LocalCartDao.getInstance(getActivity()).queryAll();
                    loadingDialog.showLoading();
                    loadCartFromServer(cartGoodsList);
                }
            }
        }
    }

    /**
     * 更新购物车商品 接口：updateCart
     *
     * @param goodsList 更新购物车商品
     * @param actionWay 1:数量加一 2:数量减一 3:删除 4:同步本地修改
     */
    public void updateCartGoods(final List<ShopCartGoodsEntity> goodsList, final int actionWay) {
        // Result meanings: null means failure (error code or any exception, including the
        // empty-list one from buildUpdateParams), true means counts were updated and the local
        // store updated, false means goods were deleted and removed from the local store.
        if (goodsList != null && !goodsList.isEmpty()) {
            new AsyncTaskCompat<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... args) {
                    Boolean checking = null;
                    try {
                        HashMap<String, String> updateParams = buildUpdateParams(goodsList, actionWay);
                        String apiUrl = NetworkUtil.sendRequest("updateCart", updateParams);
                        LogUtil.i(tag2, apiUrl);
                        ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
                        boolean responseCode = entity.checkResponseCode(apiUrl);
                        if (!responseCode) {
                            host.sendToHandler(entity.getErrorMsg());
                        } else {
                            if (goodsList != null && !goodsList.isEmpty()) {
                                if (actionWay == 3) {
                                    LocalCartDao.getInstance(getActivity()).deleteAll(goodsList);
                                    checking = false;
                                } else {
                                    LocalCartDao.getInstance(getActivity()).updateAll(goodsList);
                                    checking = true;
                                }
                            } else {
                                checking = true;
                            }
                        }
                    } catch (IllegalArgumentException ignored) {
                    } catch (Exception ignored) {
                    }
                    return checking;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (instance != null) {
                        if (result != null) {
                            // After an update the cart is re-priced from the held goods, or fully
                            // reloaded when no reply exists yet.
                            if (result) {
                                if (cartEntity != null) {
                                    loadCartFromServer(cartEntity.getGoodsList());
                                } else {
                                    loadCartData();
                                }
                            } else {
                                // 删除后没有商品时直接显示空布局
                                if (cartEntity.getGoodsList().isEmpty() && failureGoods.isEmpty()) {
                                    loadingDialog.dismissLoading();
                                    showEmptyState(true);
                                } else {
                                    selectedGoods.clear();
                                    loadCartData();
                                }
                            }
                        } else {
                            loadingDialog.dismissLoading();
                            // 更新失败时还原商品数量
                            if (goodsList != null && !goodsList.isEmpty()) {
                                ShopCartGoodsEntity good = goodsList.get(0);
                                if (actionWay == 1) {
                                    good.setCount(good.getCount() - 1);
                                } else if (actionWay == 2) {
                                    good.setCount(good.getCount() + 1);
                                }
                                cartAdapter.notifyDataSetChanged();
                            }
                        }
                        // The tab badge is refreshed after every finished update while the
                        // fragment is alive.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).updateCartBadge();
                        }
                    }
                }
            }.execute2();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
        }
    }

    /**
     * 用户是否已登录
     */
    @Override
    public boolean isAppReady() {
        // Logged in means the app-level login flag is set and a current user object exists. Every
        // login branch in this class goes through this check.
        return Huimai365Application.loggedIn && Huimai365Application.currentUser != null;
    }

    /**
     * 跳转登录
     */
    public void goToLogin(int requestCode) {
        Intent intent = new Intent();
        // The result comes back to onActivityResult with the given request code, which decides
        // what resumes after login.
        intent.setClass(getActivity(), UserLoginActivity.class);
        intent.putExtra("fromActivity", getClass().getName());
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开商品详情
     */
    public void openProductDetail(String goodsId) {
        // The click source id is reset to "0" before the id check, so it is reset even when no
        // page opens.
        ClickTrackUtils.setSourceId(getActivity(), 1, "0");
        if (!TextUtils.isEmpty(goodsId)) {
            Intent productDetail = new Intent(getActivity(), ProductDetailActivity.class);
            productDetail.putExtra("goodsId", goodsId);
            getActivity().startActivity(productDetail);
        }
    }

    /**
     * 跳转逛逛
     */
    public void openNotifyPage() {

        // Both location fields are set to 1 and resolved by AdvertJumper to the page the "stroll"
        // button leads to.
        NotifyInfo notifyInfo = new NotifyInfo();
        notifyInfo.location_type = 1;
        notifyInfo.subLocation_type = 1;

        AdvertJumper.jump(getActivity(), notifyInfo);
    }

    /**
     * 删除商品
     */
    private void deleteGoods(List<ShopCartGoodsEntity> goodsList) {
        // Logged in, deletes go through updateCart (action 3). Logged out, the goods are removed
        // from the local store and the local cart is reloaded.
        if (goodsList != null && !goodsList.isEmpty()) {
            if (isAppReady()) {
                loadingDialog.showLoading();
                updateCartGoods(goodsList, 3);
            } else {
                // 在本地删除
                LocalCartDao.getInstance(getActivity()).deleteAll(goodsList);
                loadLocalCart();
            }
        }
    }

    /**
     * 更新编辑栏删除按钮文字、全选图标和按钮可用状态
     */
    public void updateDeleteButton() {
        // The label counts units: selected counts 2 and 1 give "删除(3)". Both buttons are enabled
        // whenever something is selected. The all-check icon is selected only when every valid
        // goods is selected; cartEntity is read only in that case.
        boolean isEnable = false;
        if (selectedGoods.isEmpty()) {
            editBar.deleteText.setText("删除");
        } else {
            int delete = 0;
            for (ShopCartGoodsEntity goods : selectedGoods) {
                delete += goods.getCount();
            }
            if (delete == 0) {
                editBar.deleteText.setText("删除");
                isEnable = true;
            } else {
                editBar.deleteText.setText("删除(" + delete + ")");
                isEnable = true;
            }
        }
        if (selectedGoods.size() > 0 && selectedGoods.size() == cartEntity.getGoodsList().size()) {
            editBar.allCheckImage.setImageResource(R.drawable.icon_shopping_cart_item_select);
        } else {
            editBar.allCheckImage.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
        }
        editBar.deleteText.setEnabled(isEnable);
        editBar.focusText.setEnabled(isEnable);
    }

    /**
     * 编辑模式下更新删除标记
     *
     * @param updateWay 1:全部选中 2:全部取消 3:按商品标记重新统计
     */
    public void updateAllEditState(int updateWay) {
        // Rebuilds selectedGoods from scratch: mode 1 tags and selects all valid goods, mode 2
        // untags all, mode 3 collects those already tagged. In mode 3 a group header is tagged
        // only if every goods with its groupId is tagged, and a group without goods stays tagged.
        // With no reply yet it returns before re-rendering.
        cartAdapter.setEditMode(editMode);
        if (editMode) {
            selectedGoods.clear();
            if (cartEntity == null) {
                return;
            }
            for (ShopCartGoodsEntity goodsEntity : cartEntity.getGoodsList()) {
                if (updateWay == 1) {
                    goodsEntity.setDeleteTag(true);
                    selectedGoods.add(goodsEntity);
                } else if (updateWay == 2) {
                    goodsEntity.setDeleteTag(false);
                } else if (updateWay == 3) {
                    if (goodsEntity.isDeleteTag()) {
                        selectedGoods.add(goodsEntity);
                    }
                }
            }
            if (cartGroups != null) {
                for (ShopCartGroupEntity g : cartGroups) {
                    if (g.getItemType() == 1) {
                        if (updateWay == 1) {
                            g.setDeleteTag(true);
                        } else if (updateWay == 2) {
                            g.setDeleteTag(false);
                        } else if (updateWay == 3) {
                            boolean support = true;
                            for (ShopCartGoodsEntity e : cartEntity.getGoodsList()) {
                                if (g.getGroupId() == e.getGroupId()) {
                                    if (!e.isDeleteTag()) {
                                        support = false;
                                        break;
                                    }
                                }
                            }
                            g.setDeleteTag(support);
                        }
                    }
                }
            }
            updateDeleteButton();
        }
        refreshCartGroups(cartGroups);
    }

    /**
     * 编辑模式下按分组更新删除标记
     *
     * @param updateWay 1:全部选中 2:全部取消 3:按商品标记重新统计
     * @param group     分组
     */
    public void updateGroupEditState(int updateWay, ShopCartGroupEntity group) {
        // Goods of the given group first take the group's delete tag, then the same mode rules as
        // updateAllEditState apply to all goods. Group headers are not recomputed here.
        cartAdapter.setEditMode(editMode);
        if (editMode) {
            selectedGoods.clear();
            if (cartEntity == null) {
                return;
            }
            for (ShopCartGoodsEntity good : cartEntity.getGoodsList()) {

                if (good.getGroupId() == group.getGroupId()) {
                    good.setDeleteTag(group.isDeleteTag());
                }

                if (updateWay == 1) {
                    good.setDeleteTag(true);
                    selectedGoods.add(good);
                } else if (updateWay == 2) {
                    good.setDeleteTag(false);
                } else if (updateWay == 3) {
                    if (good.isDeleteTag()) {
                        selectedGoods.add(good);
                    }
                }
            }
            updateDeleteButton();
        }
        refreshCartGroups(cartGroups);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_gift_confirm:
                confirmGiftSelection();
                break;
            case R.id.iv_cancel_select:
            case R.id.view_cancel_select_gift:
                dismissGiftPopup();
                break;
            case R.id.iv_return_id:
                EventTrackUtil.onEvent(getActivity(), "shopping_cart", "shopping_cart_return", "");
                getActivity().finish();
                break;
            case R.id.iv_shopping_cart_close:
            case R.id.iv_shopping_cart_header_close:
                contentLayout.setVisibility(View.GONE);
                headerContentLayout.setVisibility(View.GONE);
                // The "gone" tag keeps the tip hidden on later reloads, since refreshCartGroups
                // checks it, for as long as this header view lives.
                headerContentLayout.setTag("gone");
                break;
            case R.id.ll_header_content:
                // 点击顶部优惠提示，ListView滚动到对应商品，同时展开悬浮布局
                if (cartListView != null && discountPositions != null && discountPositions.size() > 0) {
                    if (!"gone".equals(headerContentLayout.getTag())) {
                        contentLayout.setVisibility(View.VISIBLE);
                        // 只有一个优惠信息时直接渐隐悬浮布局
                        if (discountPositions.size() == 1) {
                            listHeaderHidden = true;
                            hideContentAnimated();
                        } else {
                            contentLayout.setClickable(true);
                        }
                        cartListView.setSelectionFromTop(discountPositions.get(0) + 1, DensityUtil.dip2px(activity, 38.0F));
                    }
                }
                break;
            case R.id.ll_list_content:
                if (cartListView != null) {
                    // Steps to the first discount row below the first visible position. Reaching
                    // the last entry also fades the layout. Example: rows {2, 7, 12} with first
                    // visible 5 → scroll to 8; with first visible 15 → fades and scrolls to 13.
                    // With no entries position stays -1 and the list goes to the top.
                    int firstVisiblePosition = cartListView.getFirstVisiblePosition();
                    int position = -1;
                    for (int i = 0, length = discountPositions.size(); i < length; i++) {
                        position = discountPositions.get(i);
                        if (i == length - 1) {
                            listHeaderHidden = true;
                            hideContentAnimated();
                        }
                        if (position > firstVisiblePosition) {
                            break;
                        }
                    }
                    cartListView.setSelectionFromTop(position + 1, DensityUtil.dip2px(activity, 38.0F));
                }
                break;
            case R.id.shop_cart_empty_login_btn_id: // 未登录,跳转登录.
                EventTrackUtil.onEvent(getActivity(), "shopping_cart", "hopping_cart_Login", "");
                goToLogin(loginRequestCode);
                break;
            case R.id.shop_cart_no_net_work_view:
                // Tapping the no-network view retries the full load.
                loadCartData();
                break;
            case R.id.shopcart_title_edit_id: // 标题-编辑
                // Leaving edit mode reloads to restore normal prices. Entering is refused while
                // the loading dialog is up.
                if (editMode) {
                    editMode = false;
                    exitEditMode();
                    loadCartData();
                } else {
                    if (loadingDialog.isLoading()) {
                        return;
                    }
                    editMode = true;
                    enterEditMode();
                }
                // Checkout is disabled when the cart has no valid goods. Every toggle then untags
                // all goods and clears the selection.
                updateEditState(!(cartEntity != null && cartEntity.getGoodsList() != null && !cartEntity.getGoodsList().isEmpty()));
                updateAllEditState(2);
                break;
            default:
                break;
        }
    }

    /**
     * 购物车编辑模式底部栏：全选、加入关注、删除
     */
    class EditBarHolder {
        /**
         * 编辑模式下,总布局
         */
        LinearLayout editLayout;
        /**
         * 编辑栏内容布局
         */
        RelativeLayout editContentLayout;
        /**
         * 全选
         */
        LinearLayout allCheckLayout;
        // 是否全选
        ImageView allCheckImage;
        // 加入关注
        TextView focusText;
        // 删除
        TextView deleteText;

        /**
         * Finds the edit bar views and wires favourite, delete and all-check. The handlers read
         * selectedGoods and cartEntity when clicked.
         */
        public EditBarHolder(View convertView) {
            editLayout = convertView.findViewById(R.id.ll_act_edit_layout_id);
            editContentLayout = convertView.findViewById(R.id.shop_cart_edit_layout_id);
            allCheckLayout = convertView.findViewById(R.id.ll_shopping_cart_edit_all_check);
            allCheckImage = convertView.findViewById(R.id.cb_shopping_cart_edit_all_check);
            // 加入关注
            focusText = convertView.findViewById(R.id.tv_shopping_cart_focus_id);
            // 删除
            deleteText = convertView.findViewById(R.id.tv_shopping_cart_delete_id);
            focusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged out, login is opened with favoriteRequestCode, and onActivityResult
                    // then favourites the same selection.
                    if (isAppReady()) {
                        loadingDialog.showLoading();
                        favoriteGoods(selectedGoods);
                    } else {
                        goToLogin(favoriteRequestCode);
                    }
                }
            });
            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When nothing is selected, or every valid goods is selected, the dead goods
                    // are deleted too. Example: 0 selected and 2 dead → just those 2 are deleted.
                    boolean status = selectedGoods.size() > 0 && selectedGoods.size() == cartEntity.getGoodsList().size();
                    // 未选商品或全部选中时连同无效商品一起删除
                    if (selectedGoods.size() == 0 || status) {
                        List<ShopCartGoodsEntity> removeGoodsList = new ArrayList<>();
                        if (selectedGoods != null && !selectedGoods.isEmpty()) {
                            removeGoodsList.addAll(selectedGoods);
                        }
                        if (failureGoods != null && !failureGoods.isEmpty()) {
                            removeGoodsList.addAll(failureGoods);
                        }
                        deleteGoods(removeGoodsList);
                    } else {
                        deleteGoods(selectedGoods);
                    }
                }
            });
            allCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartEntity == null) {
                        return;
                    }
                    // Fewer selected than valid goods selects all; otherwise everything is
                    // cleared.
                    if (selectedGoods.size() < cartEntity.getGoodsList().size()) { // 未全选
                        updateAllEditState(1);
                    } else { // 全部选中
                        updateAllEditState(2);
                    }
                }
            });
        }
    }

    /**
     * 购物车底部结算栏
     */
    class CheckoutBarHolder {
        /**
         * 购物总金额
         */
        MoneyTextView totalMoneyText;
        /**
         * 优惠金额
         */
        MoneyTextView couponMoneyText;
        /**
         * 全选
         */
        LinearLayout allCheckLayout;
        /**
         * 是否全选
         */
        ImageView allCheckImage;
        /**
         * 结算区域
         */
        LinearLayout priceLayout;
        /**
         * 结算栏总布局
         */
        LinearLayout actPriceLayout;
        /**
         * 结算按钮
         */
        TextView payButton;


        /**
         * Finds the checkout bar views and wires them once, at construction.
         */
        public CheckoutBarHolder(View view) {
            bindViews(view);
        }

        public void bindViews(View view) {
            actPriceLayout = view.findViewById(R.id.ll_act_all_price_layout_id);
            priceLayout = view.findViewById(R.id.shop_cart_all_price_layout_id);
            totalMoneyText = view.findViewById(R.id.tv_shopping_cart_total_money);
            couponMoneyText = view.findViewById(R.id.tv_shopping_cart_coupon_money);
            payButton = view.findViewById(R.id.btn_goto_pay);
            allCheckImage = view.findViewById(R.id.cb_shopping_cart_all_check);
            allCheckLayout = view.findViewById(R.id.ll_shopping_cart_all_check);
            setListeners();
        }

        public void setListeners() {
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTrackUtil.onEvent(getActivity(), "shopping_cart", "shopping_cart_next", "");
                    // Logged-in users start the split request, whose reply runs goToCheckout;
                    // others are sent to login first.
                    if (isAppReady()) {
                        splitGoodsForOrder(cartEntity.getGoodsList());
                    } else {
                        goToLogin(loginRequestCode);
                    }
                }
            });
            // 全选/取消全选,只选中有货商品
            allCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cartEntity != null && cartEntity.getGoodsList() != null) {
                        // The event label is taken before the flip. Selecting all ticks only
                        // in-stock goods; clearing unticks every goods. The cart is then
                        // re-priced.
                        String allChecked = allSelected ? "购物车_全选" : "购物车_取消全选";
                        EventTrackUtil.onEvent(getActivity(), "shopping_cart", "shopping_cart_ALL", allChecked);
                        loadingDialog.showLoading();
                        for (ShopCartGoodsEntity good : cartEntity.getGoodsList()) {
                            if (!allSelected && good.getInStock() == 1) {
                                good.setCheckedState(1);
                            } else {
                                good.setCheckedState(0);
                            }
                        }
                        allSelected = !allSelected;
                        loadCartFromServer(cartEntity.getGoodsList());
                    }
                }
            });
        }
    }


    /**
     * 购物车Footer
     */
    FooterHolder footerHolder;

    /**
     * Holds the footer's padding view, whose bottom padding updateBottomBarHeight sets to the
     * bottom bar height.
     */
    class FooterHolder {
        LinearLayout paddingLayout;
        View rootView;

        public FooterHolder(View view) {
            rootView = view;
            bindViews(view);
        }

        public void bindViews(View view) {
            paddingLayout = view.findViewById(R.id.vv_shopping_cart_padding_bottom_id);
        }
    }

    /**
     * 渐隐悬浮布局
     */
    private void hideContentAnimated() {
        // Made unclickable at once so taps during the fade do nothing. It becomes GONE only when
        // the fade ends.
        contentLayout.setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shopping_cart_alpha);
        contentLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Swaps the bars with slide animations and restores the button label. loadCartData is
        // called by onClick right after.
        editButton.setText("编辑");
        checkoutBar.actPriceLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom));
        editBar.editLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_bottom));
        checkoutBar.actPriceLayout.setVisibility(View.VISIBLE);
        editBar.editLayout.setVisibility(View.GONE);
    }

    /**
     * 进入编辑模式,隐藏结算栏,显示编辑栏
     */
    public void enterEditMode() {
        // After swapping the bars, the cached recommendation rows are appended to the adapter's
        // current rows.
        editButton.setText("完成");
        editBar.editLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom));
        checkoutBar.actPriceLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_from_bottom));
        editBar.editLayout.setVisibility(View.VISIBLE);
        checkoutBar.actPriceLayout.setVisibility(View.GONE);
        loadRecommendGoodsFromCache();
    }

    /**
     * 缓存本地商品的购买途径和最后修改时间
     */
    private void cacheGoodsExtras() {
        // Keeps one single-entry map per local goods for its buy path and last change time. The
        // lists are replaced only when the store has goods; an empty store leaves the previous
        // lists in place.
        List<ShopCartGoodsEntity> extras = LocalCartDao.getInstance(getActivity()).queryAll();
        if (extras != null && !extras.isEmpty()) {
            goodsBuyFromMaps = new ArrayList<>();
            goodsChangeTimeMaps = new ArrayList<>();
            for (ShopCartGoodsEntity goods : extras) {
                if (goods.getGoodsId() != null && goods.getBuyFrom() != null) {
                    HashMap<String, String> buyFromMap = new HashMap<>();
                    buyFromMap.put(goods.getGoodsId(), goods.getBuyFrom());
                    goodsBuyFromMaps.add(buyFromMap);
                }
                if (goods.getGoodsId() != null && goods.getLastChangeTime() != null) {
                    HashMap<String, String> changeTimeMap = new HashMap<>();
                    changeTimeMap.put(goods.getGoodsId(), goods.getLastChangeTime());
                    goodsChangeTimeMaps.add(changeTimeMap);
                }
            }
        }
    }

    /**
     * Matches by goodsId across all cached maps. If several maps hold the same goodsId, the last
     * one wins, and every goods sharing that goodsId gets the same values.
     */
    private void applyCachedExtras(List<ShopCartGoodsEntity> goodsList) {

        if (goodsList != null && !goodsList.isEmpty()) {
            // 加载购买途径数据
            if (goodsBuyFromMaps != null && !goodsBuyFromMaps.isEmpty()) {
                for (ShopCartGoodsEntity good : goodsList) {
                    for (Map<String, String> buyFromMap : goodsBuyFromMaps) {
                        if (buyFromMap.get(good.getGoodsId()) != null) {
                            good.setBuyFrom(buyFromMap.get(good.getGoodsId()));
                        }
                    }
                }
            }
            // 加载商品最后一次改变时间
            if (goodsChangeTimeMaps != null && !goodsChangeTimeMaps.isEmpty()) {
                for (ShopCartGoodsEntity good : goodsList) {
                    for (Map<String, String> changeTimeMap : goodsChangeTimeMaps) {
                        if (changeTimeMap.get(good.getGoodsId()) != null) {
                            good.setLastChangeTime(changeTimeMap.get(good.getGoodsId()));
                        }
                    }
                }
            }
        }
    }

}
