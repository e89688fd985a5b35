/*
 * Search entry screen with two switchable panels, a category list and a brand list with an
 * alphabetic SideBar, plus a tap area that opens SearchGoodsActivity. onCreate binds views,
 * attaches listeners, starts LoadBrandsTask and sends the brand request. The reply arrives later
 * in onEventMainThread, matched by its tag, where brands get first letters, are sorted, and are
 * handed to the SideBar and a BrandAdapter. A letter overlay TextView is added straight to the
 * WindowManager during setup and removed in onDestroy. The selected panel's stats tag is reported
 * on every resume.
 */
package com.selvivik.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SearchBrandBean;
import com.selvivik.compere.request.SearchBrandRequest;
import com.selvivik.goods.adapter.BrandAdapter;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PinyinUtil;
import com.selvivik.widget.SideBar;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@PageDesc(umengDesc = "brand_catagory_page", baiduStatsDesc = "brand_catagory_page")
public class SearchBrandActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 取消按钮
     */
    private View cancelButton;
    private View noNetworkView;
    private View loadingView;
    /**
     * 搜索图标和输入框视图和点击区域
     */
    private View searchEditView;
    private View searchTextView;
    private View searchInputView;
    /**
     * 品牌和商城分类视图
     */
    private View categoryPanel;
    private View brandPanel;
    private View brandContainer;
    private View brandLayout;
    private TextView categoryLabel;
    private TextView brandLabel;
    private ImageView categoryIcon;
    private ImageView brandIcon;
    ListView categoryList;
    private ListView brandList;
    /**
     * 字母索引
     */
    private SideBar sideBar;
    TextView flyLetterView;
    private TextView letterOverlay;
    private WindowManager windowManager;
    List<CatagoryXmlInfoBean> catagories;
    protected List<SearchBrandBean> brands;
    protected boolean initialized = true;
    /**
     * Stats tag of the selected panel. It starts on the category panel's tag, is switched by the
     * panel clicks, and is reported by onResume.
     */
    private String currentStatsTag = "search1_class";
    /**
     * Set first thing in onCreate; addLetterOverlay reads it during bindViews, so it must be
     * assigned before they run.
     */
    Context context;

    /**
     * Turns each letter string into its first char for the SideBar, e.g. [A, C, K] becomes
     * {'A','C','K'}. An empty list leaves the SideBar untouched, and each string must be non-empty
     * or the [0] index throws.
     */
    private void setupSideBarLetters(List<String> letters) {
        if (!letters.isEmpty()) {
            char[] target = new char[letters.size()];
            for (int i = 0; i < letters.size(); i++) {
                target[i] = letters.get(i).toCharArray()[0];
            }
            sideBar.setLetters(target);
            //监听字母索引
            sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
            // Redraws the SideBar so the new letters show right away.
            sideBar.invalidate();
        }
    }

    private void loadBrands() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.GONE);
            // This tag must match the one checked in onEventMainThread, or the reply is never
            // handled.
            String tag = "tag_get_all_brand_by_new_and_last";
            SearchBrandRequest request = new SearchBrandRequest();
            HashMap<String, String> params = new HashMap<String, String>();
            // The request is identified by the key addRequestTag returns for this tag, and the
            // params map is sent empty.
            String key = addRequestTag(tag);
            request.getData(params, key);
        } else {
            // Without a network nothing is sent; the no-network view is shown, and tapping it
            // calls loadBrands again.
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 异步加载商品品牌
     */
    private void loadBrandsAsync() {
        LoadBrandsTask task = new LoadBrandsTask(this);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            // LoadBrandsTask is started through NBSAsyncTaskInstrumentation.execute with an empty
            // Void array.
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    private void bindListeners() {
        searchInputView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        brandPanel.setOnClickListener(this);
        categoryPanel.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        brandList.setOnItemClickListener(new BrandItemClickListener(this));
        brandList.setOnScrollListener(new BrandScrollListener(this));
        brandList.setOnTouchListener(new BrandTouchListener(this));
    }

    private void bindViews() {
        cancelButton = findViewById(R.id.btn_cancel);
        searchEditView = findViewById(R.id.et_search);
        // The editable field is hidden and a plain text view is shown instead, so the input area
        // acts only as a button that opens SearchGoodsActivity.
        searchEditView.setVisibility(View.GONE);
        searchTextView = findViewById(R.id.tv_search);
        searchTextView.setVisibility(View.VISIBLE);
        searchInputView = findViewById(R.id.ll_input_view);
        categoryPanel = findViewById(R.id.view_show_catagory);
        brandPanel = findViewById(R.id.view_show_brand);
        categoryLabel = (TextView) findViewById(R.id.tv_catagory_lebal);
        brandLabel = (TextView) findViewById(R.id.tv_brand_lebal);
        categoryIcon = (ImageView) findViewById(R.id.iv_catagory_icon);
        brandIcon = (ImageView) findViewById(R.id.iv_brand_icon);
        categoryList = (ListView) findViewById(R.id.lv_category);
        brandList = (ListView) findViewById(R.id.lv_brand);
        // sideBar must be found before addLetterOverlay runs, because the overlay is handed to it.
        sideBar = (SideBar) findViewById(R.id.sideBar);
        //设置底部的Listview
        sideBar.setListView(brandList);
        //添加字母触摸的浮层
        addLetterOverlay();

        brandContainer = findViewById(R.id.fl_brand);
        brandLayout = findViewById(R.id.ll_brand);
        noNetworkView = findViewById(R.id.brand_search_no_net_work_view);
        loadingView = findViewById(R.id.pb_loading);
        flyLetterView = (TextView) findViewById(R.id.fly_brand_letter);
    }

    /**
     * 添加字母触摸的浮层
     */
    private void addLetterOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null root, so the layout root's own params are dropped and the explicit
        // WindowManager params below size it.
        letterOverlay = (TextView) inflater.inflate(R.layout.brand_search_index, null);
        letterOverlay.setVisibility(View.INVISIBLE);
        // The overlay is 76 dip square; both dimensions are computed from context, which onCreate
        // must already have set.
        int w = DensityUtil.dip2px(context, 76.0F);
        int h = DensityUtil.dip2px(context, 76.0F);
        // 透明，不影响其他控件的焦点，其他触屏事件可传递下去
        LayoutParams lp = new LayoutParams(w, h,
                LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Added as a separate window rather than into the view tree, so it floats over the lists
        // and has to be removed in onDestroy.
        windowManager.addView(letterOverlay, lp);
        //字母
        sideBar.setTextView(letterOverlay);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent;
        switch (view.getId()) {
            case R.id.view_show_catagory://商品分类
                // Category panel: shows the category list, hides the brand container, swaps label
                // colors and icons, and records the tag that onResume will report.
                currentStatsTag = "search1_class";
                PageTracker.trackPage(context, "search1_class", "search_page");
                categoryList.setVisibility(View.VISIBLE);
                brandContainer.setVisibility(View.GONE);
                brandLabel.setTextColor(getResources().getColor(R.color._222222));
                categoryLabel.setTextColor(getResources().getColor(R.color._f70800));
                brandIcon.setImageResource(R.drawable.brand_search_brand_nor);
                categoryIcon.setImageResource(R.drawable.brand_search_category_press);
                break;
            case R.id.view_show_brand://品牌精选
                // Brand panel: the mirror of the category case, showing the brand container and
                // recording the brand tag.
                currentStatsTag = "search1_brand";
                PageTracker.trackPage(context, "search1_brand", "search_page");
                categoryList.setVisibility(View.GONE);
                brandContainer.setVisibility(View.VISIBLE);
                brandLabel.setTextColor(getResources().getColor(R.color._f70800));
                categoryLabel.setTextColor(getResources().getColor(R.color._222222));
                brandIcon.setImageResource(R.drawable.brand_search_brand_press);
                categoryIcon.setImageResource(R.drawable.brand_search_category_nor);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.brand_search_no_net_work_view:
                // Retry from the no-network view.
                loadBrands();
                break;
            case R.id.ll_input_view:
                intent = new Intent();
                intent.setClass(context, SearchGoodsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede bindViews, because addLetterOverlay sizes the overlay using context.
        context = this;
        // requestWindowFeature has to come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_search_activity);
        //设置视图
        bindViews();
        //添加事件监听
        bindListeners();
        //加载商品品牌
        loadBrandsAsync();
        // Both the background task and the network request are started; the request's result
        // reaches onEventMainThread.
        loadBrands();
        // Records a fixed buy-from value each time the screen is created.
        BuyFromUtil.setBuyFrom(this, 1, "100000");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay window added in addLetterOverlay; leaving it would leak the window
        // past the activity.
        windowManager.removeView(letterOverlay);
    }

    /**
     * 接收事件的处理
     *
     * @param msgObj 接收到的MessageBean对象
     */
    @Override
    protected void onEventMainThread(MessageBean msgObj) {
        if (msgObj != null) {
            //品牌的请求处理
            if ("tag_get_all_brand_by_new_and_last".equals(msgObj.getTag())) {
                // Only the reply to the brand request is handled; replies with other tags are
                // ignored.
                if (MessageBean.RequestStatus.REQUEST_OK.equals(msgObj.getStatus())) {//成功
                    SearchBrandBean searchBrandBean = (SearchBrandBean) msgObj.getObj();
                    // A null body on success changes nothing, so the loading view stays visible.
                    if (searchBrandBean != null) {
                        // This local list shadows the brandList ListView field; below, the
                        // ListView is reached as this.brandList.
                        List<SearchBrandBean> brandList = searchBrandBean.getList();
                        if (brandList != null && brandList.size() > 0) {
                            List<String> letters = new ArrayList<String>();
                            for (SearchBrandBean brand : brandList) {
                                //获取字母索引并添加到本地缓存对象中
                                String brandName = brand.getDesc();
                                // Each brand's desc must be non-empty, since an empty string makes
                                // substring(0, 1) throw. The first character goes through
                                // PinyinUtil, and the first character of that result becomes the
                                // letter: if getPinyin returned li, the letter would be l.
                                String firstChar = brandName.substring(0, 1);
                                String fullPinyin = PinyinUtil.getPinyin(firstChar);
                                String letter = fullPinyin.substring(0, 1);
                                // letters holds each letter once, in first-seen order until the
                                // sort below.
                                if (!letters.contains(letter)) {
                                    letters.add(letter);
                                }
                                // Every brand gets its letter before the sort, so the comparator
                                // never meets a null.
                                brand.setFirstLetter(letter);
                            }
                            //字母排序
                            Collections.sort(letters);
                            //品牌根据字母排序
                            Collections.sort(brandList, new BrandLetterComparator());
                            //设置左边的字母列表
                            setupSideBarLetters(letters);
                        } else {
                            // An empty list is treated like no list: the loading view is still
                            // hidden and brandLayout shown, but the SideBar and adapter are left
                            // as they were.
                            brandList = null;
                        }
                        // Skips view updates once the activity is finishing.
                        if (!isFinishing()) {
                            if (loadingView != null) {// 品牌加载完成后隐藏提示view
                                loadingView.setVisibility(View.GONE);
                            }
                            brandLayout.setVisibility(View.VISIBLE);
                            if (brandList != null && !brandList.isEmpty()) {
                                sideBar.setVisibility(View.VISIBLE);
                                // brands keeps the same sorted list the adapter shows.
                                // Collections.sort is stable, so brands that share a letter keep
                                // the server's order.
                                brands = brandList;
                                BrandAdapter adapter = new BrandAdapter(context, brandList);
                                this.brandList.setAdapter(adapter);// 设置品牌列表
                            }
                        }
                    }
                } else {
                    // On failure the loading view is hidden and the server's message, if any, is
                    // toasted; brandLayout is not made visible.
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(msgObj.getErrorMsg())) {//如果获取的信息中的错误消息信息不为空
                        showToast(msgObj.getErrorMsg());
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports whichever panel was last selected each time the screen comes back.
        PageTracker.trackPage(context, currentStatsTag, "search_page");
    }

    /**
     * Raw Comparator that orders brands by their firstLetter strings. It casts both arguments, so
     * it works only on lists of SearchBrandBean.
     */
    class BrandLetterComparator implements Comparator {
        @Override public int compare(Object lhs, Object rhs) {
            SearchBrandBean b1 = (SearchBrandBean) lhs;
            SearchBrandBean b2 = (SearchBrandBean) rhs;
            return b1.getFirstLetter().compareTo(b2.getFirstLetter());
        }
    }

}
