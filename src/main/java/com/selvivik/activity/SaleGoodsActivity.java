/*
 * Sets up a goods list screen with a title, slogan, filter bar and pull-to-refresh list. onCreate
 * finds the views, adds a fixed header and one footer to the list, then attaches refresh listeners
 * that end each refresh at once and a scroll listener. The scroll listener pauses the inherited
 * imageLoader while the list moves and resumes it when scrolling stops, tracking the movement in
 * isScrollIdle.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.DensityUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;

/**
 * 促销推广界面
 */
@PageDesc(umengDesc = "sale_goods_page", baiduStatsDesc = "促销推广界面")
public class SaleGoodsActivity extends BaseActivity implements OnClickListener {

    /** 刷新视图 */
    private PullToRefreshView refreshView;
    /** 列表视图 */
    private ListView listView;
    /** 头View */
    private TextView headerView;
    /** 标题 */
    private TextView titleView;
    /** 推广标语 */
    private TextView sloganView;
    // Filter:筛选
    /** 库存筛选的布局 */
    private LinearLayout stockFilterLayout;
    /** 库存筛选的图标 */
    private ImageView stockFilterIcon;
    /** 价格筛选布局 */
    private LinearLayout priceFilterLayout;
    /** 价格筛选图标 */
    private ImageView priceFilterIcon;
    /** 折扣筛选布局 */
    private LinearLayout discountFilterLayout;
    /** 其它筛选图标 */
    private ImageView otherFilterIcon;
    /** 其它筛选布局 */
    private LinearLayout otherFilterLayout;

    /** 加载对话框 */
    private LoadingDialog adapter;

    /**
     * 列表是否处于静止状态
     */
    protected boolean isScrollIdle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_goods_activity_layout);
        initViews();
        initRefresh();
    }

    /** 初始化界面 */
    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.brand_goods_refresh_id);
        listView = (ListView) findViewById(R.id.brand_goods_listview_id);
        titleView = (TextView) findViewById(R.id.tv_brand_goods_title_id);
        sloganView = (TextView) findViewById(R.id.tv_brand_goods_promotion_slogan_id);

        stockFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_stock_id);
        stockFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_stock_id);
        priceFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_price_id);
        priceFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_price_id);
        discountFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_discount_id);
        otherFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_other_id);
        otherFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_other_id);
        // 返回按钮
        findViewById(R.id.iv_brand_goods_return_id).setOnClickListener(this);
        // 分享按钮
        findViewById(R.id.iv_brand_goods_share_id).setOnClickListener(this);
        // 收藏按钮
        findViewById(R.id.iv_brand_goods_collect_id).setOnClickListener(this);
        adapter = new LoadingDialog(this);
        // Header and footer go in before any adapter is set on the list, which older Android
        // versions require for addHeaderView and addFooterView.
        this.addHeader();
        this.addFooter();
    }

    /** 增加头 */
    private void addHeader() {
        headerView = new TextView(this);
        headerView.setText("谢谢使用");
        // Passing false makes the header row unselectable, so it fires no item clicks, yet list
        // positions still count it as position 0.
        listView.addHeaderView(headerView, null, false);
    }

    /** 初始化刷新功能并且绑定事件 */
    private void initRefresh() {
        // The load-more footer starts hidden; the footer listener below hides it again after each
        // pull.
        refreshView.hideFooter();
        // 加载更多
        refreshView
                .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                    @Override
                    public void onFooterRefresh(PullToRefreshView view) {
                        // Loading more ends immediately and hides the footer; no further data is
                        // fetched here.
                        view.finishFooterRefresh();
                        view.hideFooter();
                    }
                });
        // 下拉刷新
        refreshView
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        // Pull-down ends at once without reloading anything.
                        view.finishHeaderRefresh();
                    }
                });
        refreshView.initRefreshState();
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        // scrollListener is a field initialised when the activity is constructed, so it already
        // exists here.
        listView.setOnScrollListener(scrollListener);
    }

    /** 添加底部加载视图 */
    public void addFooter() {
        // The footer count check means this method adds at most one footer, however often it is
        // called.
        if (listView.getFooterViewsCount() == 0) {

            TextView footerView = new TextView(this);
            footerView.setGravity(Gravity.CENTER);
            // The footer is a blank row 40 dip high, converted to pixels by DensityUtil, spanning
            // the list width.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40.0F));
            footerView.setLayoutParams(params);
            listView.addFooterView(footerView, null, false);
        }
    }

    private OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The position counts the header view, so 0 means the list is scrolled to its very
            // top.
            int position = view.getFirstVisiblePosition();
            // 正在滑动
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                // isScrollIdle makes the pause happen once per gesture: a touch-scroll followed by
                // a fling calls setLoadState only on the first of the two states.
                if (isScrollIdle) {
                    imageLoader.setLoadState(false, false);
                }
                isScrollIdle = false;
            } else {
                // Reset before resuming so the next scroll start pauses the loader again.
                isScrollIdle = true;
                // 不滑动
                if (position == 0) {
                    imageLoader.setLoadState(true, true);
                } else {
                    imageLoader.loadVisible();
                }

            }
        }

        /**
         * @param view
         * @param firstVisibleItem：当前第一个可见的项索引（item index: 下标从0开始）
         * @param visibleItemCount ：可见的项的个数
         * @param totalItemCount ：列表的总的项的个数
         * */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    public void onClick(View v) {

    }

}
