/*
 * Shows a paged list of goods for one activity id taken from the intent, and lets the user pick a
 * color and size for one goods item in a bottom popup and add it to the local shopping cart.
 * Requests are sent with tags built from this activity's string form, and onEventMainThread routes
 * each result by tag to the list, color-style, multi-SKU stock or single-SKU stock handling. The
 * add-to-cart path runs from requestColorStyles to handleColorStyles, then a stock request,
 * applyInventory and refreshAddCartViews, and on button press validateAndAddToCart and
 * addToShopCart. Fields such as selectedColor, selectedStyle, colorStyleMap, inventoryMap and
 * pendingAddToCart carry state between these steps, and goodsId and goodsSummary must be set
 * before the flow starts.
 */
package com.selvivik.goods.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductInventoryBean;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.request.FillOrderGoodsRequest;
import com.selvivik.compere.request.GoodsRequest;
import com.selvivik.db.ShopCartDao;
import com.selvivik.goods.adapter.FillOrderGoodsAdapter;
import com.selvivik.goods.share.BaseShareActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.AddressStore;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.GoodsListUtils;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.RegionDao;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.FlowRowLayout;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NestRadioGroup;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * <p>
 * Description：凑单商品列表
 * </p>
 */
@PageDesc(umengDesc = "fill_order_goods_list_page", baiduStatsDesc = "fill_order_goods_list_page")
public class FillOrderGoodsActivity extends BaseShareActivity implements
        View.OnClickListener, NestRadioGroup.OnCheckedChangeListener {
    /**
     * 下拉刷新、上拉加载
     */
    PullToRefreshView pullToRefreshView;
    /**
     * listView
     */
    ListView listView;
    /**
     * 适配器
     */
    FillOrderGoodsAdapter goodsAdapter;
    /**
     * 商品列表
     */
    private List<GoodsSummaryInfoBean> goodsList = new ArrayList<GoodsSummaryInfoBean>();
    protected boolean autoLoad = true;
    /**
     * 数据请求的页面大小
     */
    private final int pageSize = 60;
    /**
     * 当前页
     */
    private int pageIndex = 1;
    /**
     * 区域
     */
    private RegionEntity region = new RegionEntity();
    /**
     * 无网显示
     */
    private View noNetWorkView;
    /**
     * 加载对话框
     */
    LoadingDialog loadingView;
    /**
     * 区域数据库操作类
     */
    RegionDao regionDao;
    /**
     * 记录当前浏览页面总数
     */
    int totalCount;


    /**
     * Parsed from the activity info's nyuanNum on every list response; an empty value counts as 0.
     */
    int nyuanNum;


    TextView headerTextView2;
    /**
     * The goods item whose styles are being chosen. Its isClothing flag picks the size label and
     * prompt, and addToShopCart copies its prices, times and flags into the cart row.
     */
    GoodsSummaryInfoBean goodsSummary;

    /**
     * listview 顶部头布局
     */
    private View headerView;
    /**
     * Rewritten on every list response with a prefix plus the activity name from nyuanInfo.
     */
    private TextView headerTextView1;

    /**
     * 购买数量
     */
    private int buyCount = 1;
    /**
     * listview 底部布局
     */
    private View footerView;
    /**
     * Text and spinner of the footer, switched by showLoadingFooter and showNoMoreFooter after
     * each page arrives.
     */
    private TextView footerTextView;
    private ProgressBar footerProgressBar;
    /**
     * 商品列表是否不为空
     */
    private boolean hasLoadedAll;
    /**
     * 活动id
     */
    String activeId = "1";
    /**
     * 添加到购物车弹窗界面
     */
    private PopupWindow addCartPopup;
    /**
     * 添加到购物车弹窗布局控件
     */
    private AddCartViewHolder addCartViewHolder;
    /**
     * 颜色
     */
    private String selectedColor = "";
    /**
     * Color to every style in that color, in response order until refreshAddCartViews sorts a
     * color's list in place by size. Rebuilt on each multi-style response.
     */
    private HashMap<String, ArrayList<GoodsColorStyleBean>> colorStyleMap;
    /**
     * Size radio button id, as a string, to that size's product id; onCheckedChanged uses it to
     * turn a checked id into a stock request.
     */
    private HashMap<String, String> sizeNameMap;
    /**
     * Color radio button id, as a string, to the color name; filled by addColorButton and read in
     * onCheckedChanged.
     */
    private HashMap<String, String> colorNameMap;
    /**
     * True only when there is exactly one color and it is the literal "共同"; a single color with
     * any other name still shows the color row.
     */
    private boolean isSingleColor;
    private boolean isSingleSize;
    /**
     * Product id to stock info. Replaced with a new map on each multi-SKU stock response and
     * created on demand by the single-SKU branch.
     */
    private HashMap<String, ProductInventoryBean> inventoryMap;
    /**
     * The chosen SKU. Null means no size is picked yet, which makes validateAndAddToCart prompt
     * for a choice instead of adding.
     */
    private GoodsColorStyleBean selectedStyle;
    private String unusedText = "";
    /**
     * Product id to style for the sizes of the current color; rebuilt each time the size row is
     * rebuilt.
     */
    private HashMap<String, GoodsColorStyleBean> sizeStyleMap;
    /**
     * When true, the next single-SKU stock response calls validateAndAddToCart for an in-stock
     * item. That branch always clears it afterwards, whether the request succeeded or not.
     */
    private boolean pendingAddToCart;
    /**
     * Goods whose styles are requested; requestColorStyles throws if it is empty, and
     * handleColorStyles uses it to preselect a color.
     */
    String goodsId;
    /**
     * Set from the list response, or an empty bean when absent; sharing needs its share content to
     * be non-null.
     */
    GoodsSummaryInfoBean.NYuanInfoBean nyuanInfo;
    /**
     * Cap used in checkCanAddToCart, applied only to an item that is already in the cart, and
     * shown in the limit toast.
     */
    int maxAddCount;
    /** 已加载到最后一页 */
    boolean noMoreData;
    /**
     * Set when a single-SKU stock request fails or returns nothing. While true,
     * validateAndAddToCart fetches stock again instead of writing to the cart.
     */
    private boolean stockRequestFailed;

    /**
     * The count check keeps the header from being added twice. The header is added as not
     * selectable, and it takes position 0, so adapter positions in list callbacks are shifted by
     * one.
     */
    private void initHeaderView() {
        if (listView.getHeaderViewsCount() == 0) {
            headerView = View.inflate(context, R.layout.fill_order_list_header_layout, null);
            headerTextView1 = (TextView) headerView.findViewById(R.id.fill_order_header_tv1);
            headerTextView2 = (TextView) headerView.findViewById(R.id.fill_order_header_tv2);

            listView.addHeaderView(headerView, null, false);
        }
    }

    /**
     * 初始化ListView底部加载控件
     */
    private void initFooterView() {
        // Added only once and hidden until the first list response decides between the loading and
        // no-more texts.
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(context, R.layout.listview_footer, null);
            footerView.setVisibility(View.GONE);

            footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerTextView = (TextView) footerView.findViewById(R.id.tv_footerview);
            listView.addFooterView(footerView, null, false);
        }
    }



    /**
     * 加载N元数据
     */
    private void loadNyuanInfo() {
        // Starts the task only for a non-empty activeId. It runs after each list response and
        // after each successful add to cart.
        if (!StringUtil.isEmpty(activeId)) {
            new NyuanInfoTask(this).start();
        }
    }

    /**
     * Orders styles by comparing their size strings as text, so "L", "M", "XL" stay in that order,
     * and "10" sorts before "9".
     */
    class SizeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((GoodsColorStyleBean) o1).getSize().compareTo(((GoodsColorStyleBean) o2).getSize());
        }
    }

    /**
     * Full-width popup that wraps its height. Being focusable and outside-touchable with a
     * non-null background drawable lets a tap outside close it.
     */
    private void initAddCartWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.fill_order_add_cart_window_layout, null);
        addCartPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addCartPopup.setContentView(view);
        addCartPopup.setAnimationStyle(R.style.share_popwindow_anim_style);
        addCartPopup.setTouchable(true);
        addCartPopup.setFocusable(true);
        addCartPopup.setOutsideTouchable(true);
        addCartPopup.setBackgroundDrawable(new BitmapDrawable());
        addCartPopup.setOnDismissListener(new DismissListener(this));
    }

    private void showAddCartWindow() {
        // Does nothing until initAddCartWindow has built the popup; initViews builds it at start.
        if (addCartPopup != null) {
            NetworkUtils.setBackgroundAlpha(FillOrderGoodsActivity.this, 0.2f);
            addCartPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);

        }
    }

    private void dismissAddCartWindow() {
        if (addCartPopup != null) {
            addCartPopup.dismiss();
        }
    }

    /**
     * Opens the goods detail page for the item's goods id; a null item does nothing.
     */
    private void saveBrowseHistory(GoodsSummaryInfoBean item) {
        if (item != null) {
            GoodsNavigator.toGoodsDetail(context, item.getGoodsId());
        }
    }

    /**
     * Two modes. The literal "single" sends productId as the only id, and the plain tag routes the
     * reply to the single-SKU branch. Any other value is a comma list of ids, and the "-check"
     * suffix routes the reply to the multi-SKU branch. Each id carries the buy count, for example
     * "P1-1,P2-1" when buyCount is 1. The region ids come from whatever resolveRegion left in
     * region.
     */
    private void requestProductStock(String pids, String productId) {
        HashMap<String, String> params = new HashMap<String, String>();
        String tag = "";
        if ("single".equals(pids)) {
            //单个sku查询库存
            params.put("prod_ids", productId);
        } else {
            params.put("prod_ids", pids);
            tag = "-check";
        }
        //请求商品具体库存
        GoodsRequest request = new GoodsRequest();
        params.put("province_id", region.getProvinceId());
        params.put("city_id", region.getCityId());
        params.put("county_id", region.getDistrictId());
        request.getProductStockInfo(params, addRequestTag("tag_product_detail_page_get_stock" + this + tag));
    }

    /**
     * Turns the style list into popup state. An empty or null list shows a sold-out toast. A
     * single style with select "0" is also sold out; otherwise that style is selected and a
     * single-SKU stock request is sent with pendingAddToCart set, so the item is added once stock
     * is confirmed. Several styles are grouped by color, and stock is requested for every product
     * of the selected color.
     */
    private void handleColorStyles(ArrayList<GoodsColorStyleBean> obj) {
        String pids = "";
        if (obj == null || obj.isEmpty()) {
            showToast("已抢光");
            return;
        }
        if (obj.size() == 1) {
            if ("0".equals(obj.get(0).select)) {
                showToast("已抢光");
            } else {
                selectedStyle = obj.get(0);
                pendingAddToCart = true;
                requestProductStock("single", obj.get(0).getProductId() + "-" + buyCount);
            }
        } else {
            // Tree sets drop duplicates, so their size shows how many distinct colors and sizes
            // exist, and first() is the only element when the size is 1.
            TreeSet<String> set = new TreeSet<String>();
            TreeSet<String> sizeSet = new TreeSet<String>();
            //将颜色数据归类到一个HashMap
            colorStyleMap = new HashMap<String, ArrayList<GoodsColorStyleBean>>();
            //存储颜色 尺寸数据
            for (int i = 0; i < obj.size(); i++) {
                String color = obj.get(i).getColor();
                set.add(color);
                sizeSet.add(obj.get(i).getSize());
                // After the loop, selectedColor holds the color of the last style whose goods id
                // matches goodsId. If none match, it holds the first style's color, because index
                // 0 always assigns it.
                if (obj.get(i).getGoodsId().equals(goodsId)) {
                    selectedColor = color;
                }
                selectedColor = i == 0 ? color : selectedColor;
                ArrayList<GoodsColorStyleBean> items;
                if (colorStyleMap.containsKey(color)) {
                    items = colorStyleMap.get(color);
                } else {
                    items = new ArrayList<GoodsColorStyleBean>();
                }
                items.add(obj.get(i));
                colorStyleMap.put(color, items);
                LogUtil.d("constructColorData", color + "--" + obj.get(i).getSize());
            }
            // For example, sizes {"标准"} with colors {"红", "蓝"} hide only the size row. Colors
            // {"共同"} alone hide the color row.
            this.isSingleColor = set.size() == 1 && set.first().equals("共同");
            this.isSingleSize = sizeSet.size() == 1 && (sizeSet.first().equals("共同") || sizeSet.first().equals("标准"));

            // Never null, because selectedColor was taken from one of the styles in this list. Two
            // products P1 and P2 with buyCount 1 build the id list "P1-1,P2-1".
            ArrayList<GoodsColorStyleBean> bs = colorStyleMap.get(selectedColor);
            for (int i = 0; i < bs.size(); i++) {
                String myPid = bs.get(i).getProductId() + "-" + buyCount;
                if (i > 0) {
                    myPid = "," + myPid;
                }
                pids += myPid;
            }
            requestProductStock(pids, "");
        }
    }

    /**
     * Merges the reply into inventoryMap, which the caller has just replaced, then rebuilds the
     * popup rows and shows the popup on the first reply. An empty reply shows a sold-out toast and
     * leaves the popup as it is. The loading dialog is dismissed on both paths.
     */
    private void applyInventory(ArrayList<ProductInventoryBean> obj, boolean isCheckStockOfAllItem, boolean isRefreshSize) {
        if (obj != null && !obj.isEmpty()) {
            for (ProductInventoryBean temp : obj) {
                inventoryMap.put(temp.getProdId(), temp);
            }
            loadingView.dismiss();
            refreshAddCartViews(isCheckStockOfAllItem, isRefreshSize);
            if (!addCartPopup.isShowing()) {
                showAddCartWindow();
            }

        } else {
            showToast("已抢光");
            loadingView.dismiss();
        }
    }

    /**
     * In stock enables the button. The remaining-count text appears only for a non-empty stock
     * number of 6 or less, so "3" shows the count and "10" hides the text. Out of stock disables
     * the button and shows the no-stock text.
     */
    private void updateStockView(boolean isInStock, String stockNumber) {
        if (isInStock) {
            addCartViewHolder.addToCartButton.setEnabled(true);
            if (!StringUtil.isEmpty(stockNumber) && Integer.valueOf(stockNumber) <= 6) {
                addCartViewHolder.stockText.setVisibility(View.VISIBLE);
                addCartViewHolder.stockText.setText("仅剩" + stockNumber + "件");
            } else {
                addCartViewHolder.stockText.setVisibility(View.GONE);

            }
        } else {
            addCartViewHolder.addToCartButton.setEnabled(false);
            addCartViewHolder.stockText.setVisibility(View.VISIBLE);
            addCartViewHolder.stockText.setText("无库存");
        }
    }

    /**
     * @param isCheckStockOfAllItem 请求多个商品的库存
     * @param isRefreshSize         实时刷新颜色尺码
     */
    private void refreshAddCartViews(boolean isCheckStockOfAllItem,
                                     boolean isRefreshSize) {
        // Normally already built in initViews; this guard builds it from the popup's content view
        // otherwise.
        if (addCartViewHolder == null) {
            addCartViewHolder = new AddCartViewHolder(addCartPopup.getContentView());
        }
        addCartViewHolder.colorContainer
                .setVisibility(isSingleColor ? View.GONE : View.VISIBLE);
        addCartViewHolder.sizeContainer
                .setVisibility(isSingleSize ? View.GONE : View.VISIBLE);
        //初始化添加到购物车弹窗中的颜色控件
        if (isCheckStockOfAllItem && !isSingleColor) {
            // The map is null before the first build, so old buttons are cleared only when a
            // previous build exists. The map is always recreated, because addColorButton registers
            // every new button id in it.
            if (colorNameMap != null) {
                addCartViewHolder.colorGroup.removeAllViews();
            }
            colorNameMap = new HashMap<String, String>();
            for (String color : colorStyleMap.keySet()) {
                boolean isColorChecked = this.selectedColor.equals(color);
                addCartViewHolder.addColorButton(FillOrderGoodsActivity.this, color, isColorChecked);
            }
        }

        //初始化添加到购物车弹窗中的尺码控件

        if (isRefreshSize && !isSingleSize) {
            // A value of "1" labels the row as sizes; anything else labels it as specifications.
            // The same check chooses the prompt in validateAndAddToCart.
            if (goodsSummary.getIsClothing().equals("1")) {
                addCartViewHolder.sizeDescText.setText("尺码");
            } else {
                addCartViewHolder.sizeDescText.setText("规格");
            }
            if (sizeNameMap != null) {
                addCartViewHolder.sizeGroup.removeAllViews();
            }
            sizeNameMap = new HashMap<String, String>();
            ArrayList<GoodsColorStyleBean> sizeRelated = colorStyleMap.get(this.selectedColor);
            // Sorting changes the list stored in colorStyleMap, so later id lists for this color
            // follow size order.
            Collections.sort(sizeRelated, new SizeComparator());
            // Clearing the selection makes the user choose a size again after every rebuild, and
            // it skips the stock check below.
            selectedStyle = null;
            sizeStyleMap = new HashMap<String, GoodsColorStyleBean>();
            for (GoodsColorStyleBean item : sizeRelated) {
                sizeStyleMap.put(item.getProductId(), item);
                String sizeDesc = item.getSize();
                ProductInventoryBean sizePibean = inventoryMap.get(item.getProductId());
                // Each size button is enabled only when its stock entry has inStock 1. This
                // expects the multi-SKU reply to cover every product of the color.
                addCartViewHolder.addSizeButton(FillOrderGoodsActivity.this, sizeDesc, item.getProductId(), sizePibean.getInStock() == 1);
            }
        }
        // Reached with a style already chosen when sizes are hidden, or when the size row was not
        // rebuilt. A missing or zero inStock disables the add button and shows a toast.
        if (this.selectedStyle != null) {
            ProductInventoryBean pi = inventoryMap.get(selectedStyle.getProductId());
            if (pi != null && pi.getInStock() != 0) {
                addCartViewHolder.addToCartButton.setEnabled(true);
            } else {
                showToast("暂无库存");
                addCartViewHolder.addToCartButton.setEnabled(false);
            }
        }
    }

    /**
     * 检查购物车中是否有该商品，及判断能否再加商品
     */
    private boolean checkCanAddToCart(String productId,
                                      ProductInventoryBean pii) {
        // Checks run in order: stock present, cart total under 50, the per-item cap for items
        // already in the cart, then the combined quantity against numStock. The first check that
        // fails shows its toast and returns false.
        int cartGoodsCount = ShopCartDao.getInstance(context).getGoodsCount();
        LogUtil.e("checkProductInShoppingCartCout", "productId---" + productId);
        LogUtil.e("checkProductInShoppingCartCout", "ProductInventoryBean---" + pii);
        if (pii == null || pii.getInStock() == 0) {
            showToast("暂无库存");
            return false;
        }
        // 购物车商品数不能超过50
        if (cartGoodsCount >= 50) {
            showToast("购物车商品数量不能超过50个，请先清理！");
            return false;
        }
        // A null product id gets the same no-stock toast and refuses the add.
        if (productId != null) {
            // 本地允许加入数量不能超出库存数量
            int inventAll = Integer.valueOf(StringUtil.isEmpty(pii.getNumStock()) ? "0" : pii.getNumStock());
            ShopCartGoodsEntity shopCartGoodsEntity1 = new ShopCartGoodsEntity();
            shopCartGoodsEntity1.setProductId(productId);
            ShopCartGoodsEntity shopCartGoodsEntity = ShopCartDao
                    .getInstance(context)
                    .queryGoods(shopCartGoodsEntity1);
            // 商品已经在购物车中
            int numInCart = 0;
            if (shopCartGoodsEntity != null) {
                numInCart = shopCartGoodsEntity.getCount();
            }
            // The popup count is only changed by the plus and minus buttons, so it stays a whole
            // number from 1 to 6.
            int addNum = Integer.valueOf(addCartViewHolder.countText.getText().toString());

            // The cap applies only when a row already exists. For example, 4 in cart plus 3 more
            // with maxAddCount 6 gives 7 > 6, so the add is refused.
            if (shopCartGoodsEntity != null
                    && addNum + numInCart > maxAddCount) {
                showToast("数量有限，购物车最多只能添加" + maxAddCount + "件！");
                return false;
            }

            // This blocks when the quantity in the cart plus the amount being added exceeds
            // numStock. An empty numStock counts as 0, which refuses every add.
            if (numInCart + addNum > inventAll) {
                showToast("库存告急，再慢点可就没有咯！");
                return false;
            }

        } else {
            showToast("暂无库存");
            return false;
        }
        return true;
    }

    /**
     * 初始化界面控件和对象
     */
    private void initViews() {
        // 获取控件
        noNetWorkView = findViewById(R.id.fill_order_no_net_work_view);
        // Created before any request, because checkNetworkAndLoad shows it and the list and stock
        // handlers dismiss it.
        loadingView = new LoadingDialog(this);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.fill_order_ptr);
        listView = (ListView) findViewById(R.id.fill_order_lv);
        // 添加listView的header和footer，一定要在添加适配器之前添加
        initFooterView();
        initHeaderView();
        // Both pull-to-refresh indicators are hidden. Further pages are signalled through the list
        // footer built above instead.
        pullToRefreshView.hideHeader();
        pullToRefreshView.hideFooter();
        //初始化适配器
        goodsAdapter = new FillOrderGoodsAdapter(GoodsListUtils.toDisplayList(goodsList), this);
        listView.setAdapter(goodsAdapter);
        initAddCartWindow();
        // Built right away so the popup's buttons and radio groups have their listeners before any
        // style data arrives. bindViews also computes the row widths used for button layout.
        addCartViewHolder = new AddCartViewHolder(addCartPopup.getContentView());
    }

    /**
     * 获取Activity传递过来的值
     */
    private void readIntentArgs() {
        // Replaces the default "1" with the intent extra, which may be null. An empty id makes
        // requestGoodsList and loadNyuanInfo do nothing, and addToShopCart later parses this value
        // as an integer.
        activeId = getIntent().getStringExtra(
                "fill_order_active_id");
        if (StringUtil.isEmpty(activeId)) {
            showToast("数据错误");
        }
    }

    /**
     * 绑定控件的事件监听器
     */
    private void bindListeners() {
        // 绑定监听器
        noNetWorkView.setOnClickListener(this);
        findViewById(R.id.iv_return_id).setOnClickListener(this);
        findViewById(R.id.iv_fill_order_share_id).setOnClickListener(this);
        // The field initializer has already created this listener before onCreate runs, so it is
        // non-null here.
        listView.setOnScrollListener(scrollListener);
        pullToRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        pullToRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
        // The adapter was created in initViews, which is why onCreate calls initViews before this
        // method.
        goodsAdapter.setOnNavigationClickListener(new NavigationClickListener(this));
        goodsAdapter.setOnFilterItemClickListener(new FilterItemClickListener(this));
    }

    /**
     * 检查网络是否可用，可用则自动加载数据，否则显示未联网界面
     */
    private void checkNetworkAndLoad() {
        // Also used as the retry action when the no-network view is clicked. The loading dialog
        // shown here is dismissed when the list response arrives.
        boolean connected = NetworkUtil.isNetworkAvailable(context);
        if (connected) {
            // 网络可用
            noNetWorkView.setVisibility(View.GONE);
            // 界面加载时先显示加载页面
            loadingView.show();
            requestGoodsList();
        } else {
            // 无网络，显示无网提示
            noNetWorkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解析当前所在的地址
     */
    protected void resolveRegion() {
        // 当系统设置默认区域时，优先使用默认区域
        boolean isSaveDefaultRegion = !TextUtils.isEmpty((String) PrefsUtil.get(FillOrderGoodsActivity.this,
                "operate_record_name",
                "default_region_id", String.class));
        // A saved default-region id takes priority over the address provider.
        if (isSaveDefaultRegion) {
            region = AddressStore.getDefaultRegion(FillOrderGoodsActivity.this);
        } else if (Huimai365Application.addressProvider != null) {
            AddressProvider.Address savedAddress = Huimai365Application.addressProvider.getAddress();
            RegionEntity provinceBean = null;
            RegionEntity cityBean = null;
            RegionEntity districtBean = null;
            if (savedAddress.province != null) {
                provinceBean = regionDao.queryProvince(savedAddress.province);
                if (provinceBean != null) {
                    region.setProvinceName(provinceBean.getProvinceName());
                    region.setProvinceId(provinceBean.getProvinceId());
                } else {
                    region = new RegionEntity();
                }
            }
            if (provinceBean != null && savedAddress.city != null) {
                cityBean = regionDao.queryCity(savedAddress.city, provinceBean.getProvinceId());
                if (cityBean != null) {
                    region.setCityName(cityBean.getCityName());
                    region.setCityId(cityBean.getCityId());
                } else {
                    region = new RegionEntity();
                }
            }
            if (cityBean != null && savedAddress.district != null) {
                districtBean = regionDao.queryDistrict(savedAddress.district, cityBean.getCityId());
                if (districtBean != null) {
                    region.setDistrictName(districtBean.getDistrictName());
                    region.setDistrictId(districtBean.getDistrictId());
                } else {
                    region = new RegionEntity();
                }
            }
        }
    }

    /**
     * 初始化地址信息和加载数据
     */
    private void initRegionAndLoad() {
        // resolveRegion reads regionDao, so the DAO is created here before the task starts.
        regionDao = new RegionDao(FillOrderGoodsActivity.this);
        new InitRegionTask(this).start();
    }

    /**
     * 请求凑单商品分页数据
     */
    final void requestGoodsList() {
        // Nothing is sent without an activity id. The isRunning check on the same tag stops a
        // second request for the page while one is in flight.
        if (!StringUtil.isEmpty(activeId)) {

            FillOrderGoodsRequest fillOrderGoodsRequest = new FillOrderGoodsRequest();
            if (!fillOrderGoodsRequest.isRunning("tag_get_fill_order_goods_id_" + this)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("nyuanId", activeId);
                params.put("pageIndex", pageIndex + "");
                // The literal 60 matches pageSize, which the response handler compares with the
                // page length to decide whether more pages exist.
                params.put("pageSize", 60 + "");
                fillOrderGoodsRequest.getData(
                        params, addRequestTag("tag_get_fill_order_goods_id_" + this));
            }
        }
    }

    /**
     * 验证并提交
     */
    private void validateAndAddToCart() {
        // Without a chosen SKU, the user is prompted to pick a size or specification, depending on
        // isClothing.
        if (selectedStyle == null) {
            if (goodsSummary.getIsClothing().equals("1")) {
                showToast("请选择商品尺码");
            } else {
                showToast("请选择商品规格");
            }
            return;
        }
        ProductInventoryBean pii = inventoryMap.get(selectedStyle.getProductId());
        if (checkCanAddToCart(selectedStyle.getProductId(), pii)) {
            // After a failed stock fetch, the stock is fetched again with pendingAddToCart set.
            // The single-SKU reply then calls this method again with fresh inventory.
            if (stockRequestFailed) {
                pendingAddToCart = true;
                requestProductStock("single", selectedStyle.getProductId() + "-" + buyCount);
            } else {
                addToShopCart();
            }
        }
    }

    /**
     * 加入到购物车
     */
    private void addToShopCart() {
        // Builds a cart row from goodsSummary and the chosen style, then merges it with an
        // existing row for the same goods or inserts a new row.
        TextView tvCount = addCartViewHolder.countText;
        int count = Integer.valueOf(tvCount.getText().toString());

        GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
        goodsSummaryInfo.productId = selectedStyle.getProductId();
        goodsSummaryInfo.beginTime = goodsSummary.getBeginTime();
        // A positive remaining time later picks the promote price as the shown price; otherwise
        // the shop price is used. Both are copied from goodsSummary.price below, so the shown
        // price equals that price either way.
        int remainTime = StringUtil.isEmpty(goodsSummary.getRemainTime()) ? 0 : Integer.valueOf(goodsSummary.getRemainTime());
        goodsSummaryInfo.endTime = goodsSummary.endTime;
        goodsSummaryInfo.count = count;
        goodsSummaryInfo.goodsId = goodsSummary.goodsId;
        goodsSummaryInfo.goodsDesc = goodsSummary.goodsDesc;
        goodsSummaryInfo.goodsName = goodsSummary.goodsName;
        if (!StringUtils.isEmpty(goodsSummary.getMarketPrice())) {
            // intValue drops the fraction, so a market price of "99.9" is stored as "99"; an empty
            // price becomes "0".
            BigDecimal shopPrice = new BigDecimal(goodsSummary.getMarketPrice());
            goodsSummaryInfo.marketPrice = "" + shopPrice.intValue();
        } else {
            goodsSummaryInfo.marketPrice = "0";
        }
        goodsSummaryInfo.shopPrice = goodsSummary.price;
        goodsSummaryInfo.promotePrice = goodsSummary.price;
        // A mobile flag of 0 becomes 1 and any other value becomes 2, so the proFlag set below is
        // 2 or 3.
        if (goodsSummary.isMobile == 0) {
            goodsSummaryInfo.isMobile = 1;
        } else {
            goodsSummaryInfo.isMobile = 2;
        }
        // picUrl is always null on a freshly built info object, so the goods picture is always
        // copied here.
        if (goodsSummaryInfo.picUrl == null) {
            goodsSummaryInfo.picUrl = goodsSummary.getPicUrl();
        }

        ShopCartDao shopCartDao = ShopCartDao.getInstance(getApplicationContext());
        ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
        entity.setGoodsId(goodsSummaryInfo.goodsId);
        entity.setPicUrl(goodsSummaryInfo.picUrl);
        entity.setGoodsName(goodsSummaryInfo.goodsName);
        if (!StringUtil.isEmpty(goodsSummaryInfo.shopPrice)) {
            entity.setShopPrice(new BigDecimal(goodsSummaryInfo.shopPrice).intValue());
        }
        if (!StringUtil.isEmpty(goodsSummaryInfo.promotePrice)) {
            entity.setPromotePrice(new BigDecimal(goodsSummaryInfo.promotePrice).intValue());
        }
        if (!StringUtil.isEmpty(goodsSummaryInfo.marketPrice)) {
            entity.setMarketPrice(new BigDecimal(goodsSummaryInfo.marketPrice).intValue());
        }
        if (remainTime > 0) {
            if (!StringUtil.isEmpty(goodsSummaryInfo.promotePrice)) {
                entity.setShowPrice(new BigDecimal(goodsSummaryInfo.promotePrice).intValue());
            }
        } else {
            if (!StringUtil.isEmpty(goodsSummaryInfo.shopPrice)) {
                entity.setShowPrice(new BigDecimal(goodsSummaryInfo.shopPrice).intValue());
            }
        }
        // The activity id must parse as an integer here. The activity style is always 10000.
        entity.setAct_id(Integer.valueOf(activeId));
        entity.setAct_style(Integer.valueOf("10000"));
        entity.setCount(count);
        entity.setChangeCount(count);
        entity.setProductId(goodsSummaryInfo.productId);
        entity.setSynchState(0);
        entity.setColor(selectedStyle.getColor());
        entity.setSize(selectedStyle.getSize());
        entity.setProFlag(goodsSummaryInfo.isMobile + 1);
        if (!StringUtil.isEmpty(goodsSummary.getIsTravPro())) {
            entity.setIsTravel(Integer.valueOf(goodsSummary.getIsTravPro()));
        }
        entity.setIsOverseas(goodsSummary.isOverSea);
        entity.setCheckedState(1);
        entity.setBuyFrom(BuyFromUtil.getBuyFrom(this));
        entity.setLastChangeTime(System.currentTimeMillis() + "");
        // An existing row for this goods has the new count added to its stored count.
        ShopCartGoodsEntity localGoodsInfo = shopCartDao.queryGoods(entity);
        if (localGoodsInfo != null) {
            // 数据已经存在， 重新存储
            entity.setCount(localGoodsInfo.getCount() + count);
            entity.setSynchState(1);


            // The sync state is set to 1 only for this lookup. If a row with that state exists,
            // the change count is just this addition; otherwise it is added to the stored change
            // count. For example, stored count 2 and change count 2 plus 1 more gives count 3, and
            // a change count of 1 or 3 depending on the lookup.
            ShopCartGoodsEntity snCode = shopCartDao.queryBySynchState(entity);


            if (snCode != null) {
                entity.setChangeCount(count);
            } else {
                // 改变数量：该商品原来的改变数量加上还要再加入到购物车的数量
                entity.setChangeCount(localGoodsInfo.getChangeCount() + count);
            }
            // 此步操作是上面操作完之后  还原状态
            entity.setSynchState(0);
            shopCartDao.update(entity);

        } else {
            // 数据不存在，插入一条新的
            shopCartDao.insert(entity);
        }
        ToastUtil.show(context, "成功加入购物车");
        // Reloads the activity info after a successful add.
        loadNyuanInfo();

    }


    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.fill_order_add_cart_color_rg:
                LogUtil.e("onCheckedChanged", colorNameMap.get(checkedId + ""));
                if (isSingleSize) {
                    // With sizes hidden, the first style of the checked color is the only choice,
                    // so it is selected directly.
                    this.selectedStyle = colorStyleMap.get(colorNameMap.get(checkedId + "")).get(0);
                }
                if (!selectedColor.equals(colorNameMap.get(checkedId + ""))) {
                    selectedColor = colorNameMap.get(checkedId + "");
                    String pids = "";
                    ArrayList<GoodsColorStyleBean> bs = colorStyleMap.get(this.selectedColor);
                    for (int i = 0; i < bs.size(); i++) {
                        String myPid = bs.get(i).getProductId() + "-" + buyCount;
                        if (i > 0) {
                            myPid = "," + myPid;
                        }
                        pids += myPid;
                    }
                    loadingView.show();
                    requestProductStock(pids, "");
                }
                break;
            case R.id.fill_order_add_cart_size_rg:
                // sizeNameMap holds the product id, so pid becomes "productId-buyCount".
                String pid = sizeNameMap.get(checkedId + "") + "-" + buyCount;
                selectedStyle = sizeStyleMap.get(sizeNameMap.get(checkedId + ""));
                loadingView.show();
                requestProductStock("single", pid);
                break;
            default:
                break;
        }
    }

    /**
     * 获取商品颜色的集合数据
     */
    public void requestColorStyles() {
        // Fails fast with IllegalStateException when goodsId is empty. The reply's tag routes it
        // to handleColorStyles.
        LogUtil.log("ColorSizeInfo", goodsId);
        if (TextUtils.isEmpty(goodsId)) {
            throw new IllegalStateException("传入的参数为空");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        GoodsRequest goodsRequest = new GoodsRequest();
        goodsRequest.getGoodsStyle(params, addRequestTag("tag_product_detail_page_good_style" + FillOrderGoodsActivity.this));
    }

    /**
     * 显示加载更多
     */
    public void showLoadingFooter() {
        // Does nothing before initFooterView has created the footer.
        if (footerView != null) {
            footerTextView.setText("更多商品加载中...");
            footerView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示没有更多
     */
    public void showNoMoreFooter() {
        if (footerView != null) {
            footerTextView.setText("只有这么多了～");
            footerView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit, so each enter call is paired with one
        // exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_return_id:
                // 返回
                finish();
                break;
            case R.id.iv_fill_order_share_id:
                // 分享
                ShareEntity shareEntity = new ShareEntity();
                // Share data comes only from a list response, so sharing before one arrives shows
                // a failure toast.
                if (nyuanInfo == null || nyuanInfo.getShareContent() == null) {
                    showToast("获取分享信息失败");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                //设置分享内容
                shareEntity.setShareContentEntity(nyuanInfo.getShareContent());
                shareEntity.setShareText(nyuanInfo.getNyuanDesc());
                shareEntity.setShareImgUrl(nyuanInfo.getPicUrl());
                shareEntity.setShareUrl(nyuanInfo.getShareUrl());
                showShareWindow(v, shareEntity);
                break;
            case R.id.fill_order_no_net_work_view:
                // 逻辑同上OnCreate里的逻辑
                checkNetworkAndLoad();
                break;
            case R.id.fill_order_add_cart_exit_btn:
                dismissAddCartWindow();
                break;
            case R.id.fill_order_add_cart_sub_id:
                int tempCount = Integer.valueOf(addCartViewHolder.countText.getText().toString());
                // The count never goes below 1.
                if (tempCount == 1) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    tempCount = tempCount - 1;
                    addCartViewHolder.countText.setText(tempCount + "");
                }
                break;
            case R.id.fill_order_add_cart_add_id:
                int addCount = Integer.valueOf(addCartViewHolder.countText.getText().toString());
                // The count stops at 6, so together with the minus button it stays between 1 and
                // 6.
                if (addCount == 6) {
                    showToast("数量有限，购物车最多只能添加" + maxAddCount + "件！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    addCount = addCount + 1;
                    addCartViewHolder.countText.setText(addCount + "");
                }
                break;
            case R.id.fill_order_add_cart_add_btn:
                validateAndAddToCart();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Holds the popup's views and creates the color and size radio buttons at runtime, wrapping
     * them into FlowRowLayout rows inside the two NestRadioGroups.
     */
    class AddCartViewHolder {
        ImageView subButton, addButton;
        TextView countText;
        Button addToCartButton;
        TextView exitButton;
        NestRadioGroup colorGroup, sizeGroup;
        LinearLayout colorContainer, sizeContainer;
        TextView colorDescText, sizeDescText, stockText;
        /**
         * Starts at Integer.MAX_VALUE and is decremented for every button. It never resets, so
         * each generated id is unique for this holder's lifetime across both groups.
         */
        private int idCounter = Integer.MAX_VALUE, itemWidth, maxRowWidth;

        public AddCartViewHolder(View contentView) {
            bindViews(contentView);
        }

        /**
         * Creates one horizontal row with a 6dp bottom margin; each radio group holds a vertical
         * stack of these rows.
         */
        private FlowRowLayout createFlowRow(Context c) {
            FlowRowLayout layout = new FlowRowLayout(c);
            NestRadioGroup.LayoutParams params = new NestRadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtil.dip2px(c, 6);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            return layout;
        }

        /**
         * The button is at least itemWidth wide, or wider to fit its text plus 24dp. For example,
         * with itemWidth 168px, text 40px and padding 72px, 112 < 168 gives 168. The button goes
         * into the last row unless that row's measured width plus this button would pass
         * maxRowWidth, in which case a new row is started. sizeNameMap must already exist, because
         * the button's id is registered in it.
         */
        private void addSizeButton(Context c, final String sizeName, final String sizePid, boolean isEnabled) {
            RadioButton sizeButton = new RadioButton(c);
            idCounter--;

            sizeButton.setId(idCounter);
            sizeButton.setBackgroundResource(R.drawable.bg_color_size_radion_button_sel);
            sizeButton.setButtonDrawable(null);
            sizeButton.setGravity(Gravity.CENTER);
            sizeButton.setPadding(12, 12, 12, 12);
            sizeButton.setSingleLine();
            sizeButton.setTextColor(c.getResources().getColorStateList(R.color.bg_text_color_f70800_to_666666));
            sizeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Sizes out of stock are added disabled, so they cannot be chosen.
            sizeButton.setEnabled(isEnabled);

            float originButtonWidth, textWidth = sizeButton.getPaint().measureText(sizeName),
                    buttonPadding = DensityUtil.dip2px(c, 24);
            if (textWidth + buttonPadding < itemWidth) {
                originButtonWidth = itemWidth;
            } else {
                originButtonWidth = textWidth + buttonPadding;
            }
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) originButtonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(c, 10);
            sizeButton.setLayoutParams(new NestRadioGroup.LayoutParams(layoutParams));

            sizeNameMap.put(sizeButton.getId() + "", sizePid);
            sizeButton.setText(sizeName);
            int childCount = sizeGroup.getChildCount();
            if (childCount > 0) {
                FlowRowLayout row = (FlowRowLayout) sizeGroup.getChildAt(childCount - 1);
                if (originButtonWidth + measureWidth(row) > this.maxRowWidth) {
                    FlowRowLayout newRow = createFlowRow(c);
                    newRow.setNestRadioGroup(sizeGroup);
                    newRow.addView(sizeButton);
                    sizeGroup.addView(newRow);
                } else {
                    row.addView(sizeButton);
                }
            } else {
                FlowRowLayout row = createFlowRow(c);
                row.setNestRadioGroup(sizeGroup);
                row.addView(sizeButton);
                sizeGroup.addView(row);
            }
        }

        /**
         * Same sizing and row wrapping as addSizeButton, but it registers the color name in
         * colorNameMap, and the button is never disabled.
         */
        private void addColorButton(Context c, final String colorName, final boolean isChecked) {
            RadioButton colorButton = new RadioButton(c);
            idCounter--;

            colorButton.setId(idCounter);
            colorButton.setBackgroundResource(R.drawable.bg_color_size_radion_button_sel);
            colorButton.setButtonDrawable(null);
            colorButton.setGravity(Gravity.CENTER);
            colorButton.setPadding(12, 12, 12, 12);
            colorButton.setSingleLine();
            colorButton.setTextColor(c.getResources().getColorStateList(R.color.bg_text_color_f70800_to_666666));
            colorButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            float originButtonWidth, textWidth = colorButton.getPaint().measureText(colorName),
                    buttonPadding = DensityUtil.dip2px(c, 24);
            if (textWidth + buttonPadding < itemWidth) {
                originButtonWidth = itemWidth;
            } else {
                originButtonWidth = textWidth + buttonPadding;
            }
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) originButtonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(c, 10);
            colorButton.setLayoutParams(new NestRadioGroup.LayoutParams(layoutParams));

            colorNameMap.put(colorButton.getId() + "", colorName);
            colorButton.setText(colorName);
            int childCount = colorGroup.getChildCount();
            if (childCount > 0) {
                FlowRowLayout row = (FlowRowLayout) colorGroup.getChildAt(childCount - 1);
                if (originButtonWidth + measureWidth(row) > this.maxRowWidth) {
                    FlowRowLayout newRow = createFlowRow(c);
                    newRow.setNestRadioGroup(colorGroup);
                    newRow.addView(colorButton);
                    colorGroup.addView(newRow);
                } else {
                    row.addView(colorButton);
                }
            } else {
                FlowRowLayout row = createFlowRow(c);
                row.setNestRadioGroup(colorGroup);
                row.addView(colorButton);
                colorGroup.addView(row);
            }
            // Checked last, after its id is in colorNameMap and the button sits in a row of
            // colorGroup.
            colorButton.setChecked(isChecked);
        }

        private void bindViews(View contentView) {
            colorContainer = (LinearLayout) contentView
                    .findViewById(R.id.fill_order_add_cart_color_ll);
            colorDescText = (TextView) contentView.findViewById(R.id.fill_order_add_cart_color_desc_tv);
            colorGroup = (NestRadioGroup) contentView.findViewById(R.id.fill_order_add_cart_color_rg);
            sizeContainer = (LinearLayout) contentView.findViewById(R.id.fill_order_add_cart_size_ll);
            sizeDescText = (TextView) contentView.findViewById(R.id.fill_order_add_cart_color_size_tv);
            sizeGroup = (NestRadioGroup) contentView.findViewById(R.id.fill_order_add_cart_size_rg);
            colorGroup.setOrientation(LinearLayout.VERTICAL);
            sizeGroup.setOrientation(LinearLayout.VERTICAL);
            subButton = (ImageView) contentView
                    .findViewById(R.id.fill_order_add_cart_sub_id);
            addButton = (ImageView) contentView
                    .findViewById(R.id.fill_order_add_cart_add_id);
            countText = (TextView) contentView
                    .findViewById(R.id.fill_order_add_cart_count_id);
            addToCartButton = (Button) contentView
                    .findViewById(R.id.fill_order_add_cart_add_btn);
            exitButton = (TextView) contentView.findViewById(R.id.fill_order_add_cart_exit_btn);
            stockText = (TextView) contentView.findViewById(R.id.fill_order_add_cart_stock_number_id);

            // 绑定事件
            colorGroup.setOnCheckedChangeListener(FillOrderGoodsActivity.this);
            sizeGroup.setOnCheckedChangeListener(FillOrderGoodsActivity.this);
            subButton.setOnClickListener(FillOrderGoodsActivity.this);
            addButton.setOnClickListener(FillOrderGoodsActivity.this);
            addToCartButton.setOnClickListener(FillOrderGoodsActivity.this);
            exitButton.setOnClickListener(FillOrderGoodsActivity.this);

            // For example, a 1080px screen at density 3 gives maxRowWidth 1080 - 90 = 990px and
            // itemWidth (1080 - 240) / 5 = 168px, so about five minimum-width buttons fit in a
            // row.
            int screenWidth = ScreenUtil.getScreenWidth(FillOrderGoodsActivity.this);
            maxRowWidth = screenWidth
                    - NetworkUtils.dip2px(FillOrderGoodsActivity.this, 30.0f);
            itemWidth = (screenWidth - NetworkUtils
                    .dip2px(FillOrderGoodsActivity.this, 80.0f)) / 5;
        }

        private int measureWidth(View view) {
            // UNSPECIFIED specs let the row report its natural width, the sum of its buttons and
            // margins, which the wrap check compares with maxRowWidth.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredWidth();
        }
    }

    @Override
    protected void onEventMainThread(MessageBean bus) {
        // The four tag checks are separate ifs. Each tag includes this activity's string form, so
        // only replies to this instance's requests match.
        super.onEventMainThread(bus);
        // 凑单商品列表
        if (("tag_get_fill_order_goods_id_" + this).equals(bus.getTag())) {
            loadingView.dismiss();
            if (MessageBean.RequestStatus.REQUEST_OK.equals(bus.getStatus())) {
                final GoodsSummaryInfoBean item = (GoodsSummaryInfoBean) bus.getObj();
                // A null body returns after the dialog is dismissed, leaving hasLoadedAll
                // unchanged.
                if (item == null) {
                    return;
                }
                if (item.getNyuanInfo() != null) {
                    nyuanInfo = item.getNyuanInfo();
                } else {
                    // An empty info bean keeps the getters below and the share check from running
                    // on a null nyuanInfo.
                    nyuanInfo = item.new NYuanInfoBean();
                }
                nyuanNum = Integer.valueOf(StringUtil.isEmpty(nyuanInfo.getNyuanNum()) ? "0" : nyuanInfo.getNyuanNum());

                loadNyuanInfo();
                totalCount = item.getCount();
                List<GoodsSummaryInfoBean> items = item.getList();
                headerTextView1.setText("以下商品" + nyuanInfo.getNyuanName());


                if (items != null) {
                    //添加N元信息
                    for (GoodsSummaryInfoBean goodsSummaryInfoBean : items) {
                        // Every goods item is stamped with the activity's price, count and suffix
                        // texts.
                        goodsSummaryInfoBean.setNyuanPrice(nyuanInfo.getNyuanPrice());
                        goodsSummaryInfoBean.setNyuanNum(nyuanInfo.getNyuanNum());
                        goodsSummaryInfoBean.setNyuanPriceSuff(nyuanInfo.getNyuanPriceSuff());
                        goodsSummaryInfoBean.setNyuanNumSuff(nyuanInfo.getNyuanNumSuff());
                    }
                    goodsList.addAll(items);
                    // A full page of 60 moves to the next page and shows the loading footer; a
                    // shorter page ends paging. For example, 120 goods give two full pages, then
                    // an empty third page that sets noMoreData.
                    if (items.size() == pageSize) {
                        pageIndex++;
                        showLoadingFooter();
                    } else {
                        noMoreData = true;
                        showNoMoreFooter();
                    }
                    // 刷新适配器
                    goodsAdapter.setData(GoodsListUtils.toDisplayList(goodsList));
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    noMoreData = true;
                    showNoMoreFooter();
                }
            } else {
                showRequestError(-2, bus.getErrorMsg());
            }
            // Updated after success or failure, so it reflects whether any goods are loaded so
            // far.
            hasLoadedAll = !goodsList.isEmpty();
        }
        //加载到购物车商品颜色尺码
        if (("tag_product_detail_page_good_style" + this).equals(bus.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK == bus.getStatus()) {
                ArrayList<GoodsColorStyleBean> goodsColorStyleBeanList = (ArrayList<GoodsColorStyleBean>) bus.getObj();
                // 存储相关的颜色、尺寸列表数据 和 库存数据
                handleColorStyles(goodsColorStyleBeanList);
            } else {
                showToast(bus.getErrorMsg());
            }
        }
        //获取多个sku库存信息（颜色变动后）
        if (("tag_product_detail_page_get_stock" + this + "-check").equals(bus.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK == bus.getStatus()) {
                ArrayList<ProductInventoryBean> stockList = (ArrayList<ProductInventoryBean>) bus.getObj();
                // Each multi-SKU reply starts a fresh map, dropping stock entries for the previous
                // color.
                inventoryMap = new HashMap<String, ProductInventoryBean>();
                // With the popup already open, this follows a color change, so only sizes are
                // rebuilt. Otherwise this is the first reply before opening, and colors and sizes
                // are both built.
                if (addCartPopup.isShowing()) {
                    applyInventory(stockList, false, true);
                } else {
                    // 弹窗前请求库存信息
                    applyInventory(stockList, true, true);
                }
            } else {
                showToast(bus.getErrorMsg());
                loadingView.dismiss();
            }
        }
        //获取sku库存信息
        if (("tag_product_detail_page_get_stock" + this).equals(bus.getTag())) {
            loadingView.dismiss();
            if (MessageBean.RequestStatus.REQUEST_OK == bus.getStatus()) {
                ArrayList<ProductInventoryBean> stockList = (ArrayList<ProductInventoryBean>) bus.getObj();
                if (inventoryMap == null) {
                    inventoryMap = new HashMap<String, ProductInventoryBean>();
                }
                if (stockList != null && !stockList.isEmpty()) {
                    // A non-empty reply clears the failure flag, so the next add writes to the
                    // cart directly.
                    stockRequestFailed = false;
                    for (ProductInventoryBean item : stockList) {
                        inventoryMap.put(item.getProdId(), item);
                        if (pendingAddToCart) {
                            if (item.getInStock() == 1) {
                                validateAndAddToCart();
                            } else {
                                showToast("暂无库存");
                            }
                        }
                        updateStockView(item.getInStock() == 1, item.getNumStock());
                    }
                } else {
                    showToast("网络不太顺畅");
                    stockRequestFailed = true;
                }
            } else {
                stockRequestFailed = true;
                showToast(bus.getErrorMsg());
            }
            // Cleared on every outcome, so a pending add runs at most once per reply.
            pendingAddToCart = false;
        }
    }

    /**
     * Built at field initialization with this activity, before onCreate, so bindListeners can
     * attach it.
     */
    protected AbsListView.OnScrollListener scrollListener = new FillOrderActivityListViewOnScrollListener(
            this);

    /**
     * The order matters: initViews creates the views and adapter that bindListeners uses.
     * initRegionAndLoad creates regionDao before checkNetworkAndLoad starts the first page
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order_goods);
        // 初始化控件
        initViews();
        // 解析Intent参数
        readIntentArgs();
        // 绑定监听器
        bindListeners();
        initRegionAndLoad();
        // 检测网络，并加载数据
        checkNetworkAndLoad();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
