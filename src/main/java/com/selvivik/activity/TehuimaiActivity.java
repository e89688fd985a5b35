/*
 * Shows a flash-sale channel: a looping image banner and a program title bar with a live countdown
 * as list headers, followed by the program's goods. refreshData fetches the program in an
 * AsyncTask, then onPostExecute hands pictures, program info and goods to the TehuimaiHeaderView
 * helper and the adapter. startCountdown ticks the program's remaining times once a second and
 * calls refreshData again when either reaches zero. Goods clicks pass a login check, then go by
 * goods status to the detail page, a reminder dialog, the order page, or a server check before the
 * detail page. The countdown digits and program texts exist twice: in the list header, and in a
 * pinned copy shown once the banner scrolls off.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.goods.activity.TehuimaiDetailActivity;
import com.selvivik.adapter.BannerPagerAdapter;
import com.selvivik.adapter.TehuimaiGoodsAdapter;
import com.selvivik.bean.TehuimaiEntity;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.ImageLoader;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.TimeFormatUtil;
import com.selvivik.widget.ForViewPagerListView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.ScrollRefreshHelper;
import com.selvivik.widget.SuportViewPagerPullToRefreshView;
import com.selvivik.widget.dialog.BaseDialog;
import com.selvivik.widget.dialog.DialogClickListener;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 特惠买活动页面
 */
@PageDesc(umengDesc = "new_tehuimai_page", baiduStatsDesc = "新版超级惠买页面")
public class TehuimaiActivity extends BaseActivity {
  /**
   * Created in initViews before any refresh; each refresh dismisses it in onPostExecute, whether
   * or not the load succeeded.
   */
  LoadingDialog loadingDialog;
  Context context;
  private View returnView;
  /**
   * The three request codes are compared in onActivityResult; loginRequestCode and
   * detailRequestCode also serve as the Integer payload of loginDialog, which picks the confirm
   * action.
   */
  private final int loginRequestCode = 1;
  private final int detailRequestCode = 2;
  private final int orderRequestCode = 3;
  TehuimaiGoodsAdapter goodsAdapter;
  /**
   * Helper that owns the list-header views, banner pages and countdown scheduler; built in
   * initViews and used by refreshData and onDestroy.
   */
  TehuimaiHeaderView banner;
  SuportViewPagerPullToRefreshView refreshView;
  ForViewPagerListView listView;
  /**
   * Pinned title bar views in the activity layout; TehuimaiHeaderView writes the same values to
   * its own header copies and to these through TehuimaiActivity.this.
   */
  private TextView timeText, seasonText, programStatusText, hour1Text, hour2Text, hour3Text,
      minute1Text, minute2Text, second1Text, second2Text;
  private LinearLayout programTitleLayout;
  /**
   * Last started program fetch, kept so refreshData can drop a call while it is still running.
   */
  private AsyncTask<Void, Void, TehuimaiEntity> refreshTask;
  BaseDialog<Integer> loginDialog;
  /**
   * Carries the clicked goods item as its data so the confirm button can open that item's detail
   * page.
   */
  private BaseDialog<TehuimaiGoodsEntity> remindDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_tehuimai_channel_layout);
    // initViews must run first: bindListeners reaches refreshView, goodsAdapter and listView, and
    // refreshData uses banner and loadingDialog, all of which are set there.
    initViews();
    bindListeners();
    // Only the first load asks for the loading dialog; pull-to-refresh, the countdown and
    // returning activities pass false.
    refreshData(true);
  }

  private void initViews() {
    // 上下文
    context = this;
    // 标题栏返回按钮
    returnView = findViewById(R.id.view_return);
    refreshView = (SuportViewPagerPullToRefreshView) findViewById(R.id.tehuimai_refresh_view_id);
    listView = (ForViewPagerListView) findViewById(R.id.tehuimai_listview_id);
    // 列表标题栏布局
    programTitleLayout = (LinearLayout) findViewById(R.id.ll_tehuimai_current_program_title_id);
    timeText = (TextView) findViewById(R.id.tv_tehuimai_time_id);
    seasonText = (TextView) findViewById(R.id.tv_tehuimai_season_id);
    programStatusText = (TextView) findViewById(R.id.tv_program_status_id);
    hour1Text = (TextView) findViewById(R.id.tv_hour_1);
    hour2Text = (TextView) findViewById(R.id.tv_hour_2);
    hour3Text = (TextView) findViewById(R.id.tv_hour_3);
    minute1Text = (TextView) findViewById(R.id.tv_minute_1);
    minute2Text = (TextView) findViewById(R.id.tv_minute_2);
    second1Text = (TextView) findViewById(R.id.tv_second_1);
    second2Text = (TextView) findViewById(R.id.tv_second_2);
    // 隐藏列表标题栏布局
    programTitleLayout.setVisibility(View.GONE);
    goodsAdapter = new TehuimaiGoodsAdapter(context);
    // Starts with an empty URL list so the auto-scroll task and page listener can read its size
    // before the first response arrives.
    banner = new TehuimaiHeaderView(new ArrayList<String>());
    // 初始化并显示进度对话框
    loadingDialog = new LoadingDialog(context);
    loadingDialog.show();
    // Headers and the footer are added before setAdapter, which older ListView versions require,
    // so the banner is list position 0, the program title position 1, and goods start at 2.
    banner.inflateViews();
    addFooterSpacer();
    listView.setAdapter(goodsAdapter);
    initLoginDialog();
    initRemindDialog();
    scrollRefreshHelper = new ScrollRefreshHelper();
    scrollRefreshHelper.attach(this, null, handler, null);
    scrollRefreshHelper.show();
    // Scrolling back to the top redraws the adapter, selects position 0 (the banner header) and
    // then updates the helper.
    scrollRefreshHelper.setCallback(new ScrollRefreshHelper.Callback() {
      @Override
      public void onScrollToTop() {
        if (listView != null && goodsAdapter != null) {
          goodsAdapter.notifyDataSetChanged();
          listView.setSelection(0);
          scrollRefreshHelper.update(true, true);
        }
      }
    });
  }


  private void addFooterSpacer() {
    // Adds a 42dp blank row below the goods; the count check keeps a repeat call from adding a
    // second one.
    if (listView.getFooterViewsCount() == 0) {
      // 需要添加底部空白区域
      TextView emptyView = new TextView(context);
      emptyView.setGravity(Gravity.CENTER);
      emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
          DensityUtil.dip2px(context, 42.0F)));
      listView.addFooterView(emptyView);
    }
  }

  private void bindListeners() {
    // 标题栏返回按钮
    returnView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    setupRefresh();
    goodsAdapter.setOnGoodsClickListener(new TehuimaiGoodsAdapter.OnGoodsClickListener() {

      @Override
      public void onItemClick(View view, TehuimaiGoodsEntity goodsItem) {
        // Only item clicks are logged, to Umeng and Baidu Mobstat with the goods id, and the
        // logging comes before the login check, so clicks by logged-out users are counted too.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("product_id", "商品ID:" + goodsItem.getGoodsId());
        MobclickAgent.onEvent(context, "tehuimai_product_click", map);
        StatService.onEvent(context, "TEHUIMAI_PRODUCT_CLICK", "商品ID:" + goodsItem.getGoodsId());
        // 已登录才处理点击
        if (!isLoggedIn()) {
          loginDialog.setMessage("亲！您还未登录,请先登录").setConfirmText("立即登录").setCancelText("取消")
              .setData(loginRequestCode);
          loginDialog.show();
        } else {
          handleGoodsClick(goodsItem);
        }
      }

      // Same login gate and status routing as onItemClick, but without the analytics events.
      @Override
      public void onActionClick(View view, TehuimaiGoodsEntity goodsItem) {
        // 已登录才处理点击
        if (!isLoggedIn()) {
          loginDialog.setMessage("亲！您还未登录,请先登录").setConfirmText("立即登录").setCancelText("取消")
              .setData(loginRequestCode);
          loginDialog.show();
        } else {
          handleGoodsClick(goodsItem);
        }
      }

      // Routes a click by goods status: 1 and 4 open the detail page; 10, 12 and 11 show
      // remindDialog with differing messages, and its confirm opens the detail page; 9 opens the
      // order page; any other status does nothing.
      public void handleGoodsClick(TehuimaiGoodsEntity goodsItem) {
        int status = goodsItem.getGoodsStatus();
        switch (status) {
          case 1:
          case 4:
            // 跳到详情页
            openDetail(goodsItem);
            break;
          case 10:
          case 12:
            // 弹出提示，可进入详情页面
            remindDialog.setData(goodsItem).setMessage("特价！即将开始，敬请期待～");
            remindDialog.show();
            break;
          case 9:
            // 进入订单列表
            openSubmitOrder();
            break;
          case 11:
            // 弹出提示，可进入详情页面
            remindDialog.setData(goodsItem).setMessage("活动未开始，请留意上方开始时间");
            remindDialog.show();
            break;
          default:
            break;
        }
      }

      // Buying goes through buyGoods, which asks the server before opening the detail page, unlike
      // the plain click paths.
      @Override
      public void onBuyClick(View view, TehuimaiGoodsEntity goodsItem) {
        // 已登陆，才购买
        if (!isLoggedIn()) {
          loginDialog.setMessage("亲！您还未登录,请先登录").setConfirmText("立即登录").setCancelText("取消")
              .setData(loginRequestCode);
          loginDialog.show();
        } else {
          buyGoods(goodsItem);
        }
      }
    });
    listView.setOnScrollListener(this.scrollListener);
  }


  /**
   * 初始化登录提示对话框
   */
  public void initLoginDialog() {
    // Both dialogs share one two-button layout and are created once here; later shows change only
    // the message, button texts and data.
    loginDialog = new BaseDialog<Integer>(context, R.layout.quit_application_dialog_layout);
    loginDialog.setOnDialogClickListener(new DialogClickListener() {
      @Override
      public void onConfirmClick(Dialog d, View v) {
        // The Integer set through setData before show decides the action. loginRequestCode opens
        // UserLoginActivity for a result; detailRequestCode opens the coupon list without one.
        switch (loginDialog.getData()) {
          case loginRequestCode:
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("fromActivity", TehuimaiDetailActivity.class.getName());
            startActivityForResult(intent, loginRequestCode);
            break;
          // 跳转至我的优惠券
          case detailRequestCode:
            Intent couponIntent = new Intent(context, MyCouponActivity.class);
            startActivity(couponIntent);
            break;
          default:
            break;
        }
      }
    });
    loginDialog.setCancelable(true);
    // API level 11 and lower get a separate pair of button drawables; newer levels use the plain
    // pair.
    if (Build.VERSION.SDK_INT <= 11) {
      loginDialog.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp_bow_sdk).setRightButtonBackground(
          R.drawable.solid_ee3f10_corners_buttom_right_5dp_low_sdk);
    } else {
      loginDialog.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp).setRightButtonBackground(
          R.drawable.solid_ee3f10_corners_buttom_right_5dp);
    }
    loginDialog.create();
  }

  /**
   * 初始化提醒对话框
   */
  public void initRemindDialog() {
    remindDialog = new BaseDialog<TehuimaiGoodsEntity>(context, R.layout.quit_application_dialog_layout);
    remindDialog.setOnDialogClickListener(new DialogClickListener() {
      @Override
      public void onConfirmClick(Dialog d, View v) {
        // getData returns the item set in handleGoodsClick just before show was called.
        TehuimaiGoodsEntity goodsItem = remindDialog.getData();
        openDetail(goodsItem);
      }
    });
    remindDialog.setCancelable(true);
    if (Build.VERSION.SDK_INT <= 11) {
      remindDialog.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp_bow_sdk).setRightButtonBackground(
          R.drawable.solid_ee3f10_corners_buttom_right_5dp_low_sdk);
    } else {
      remindDialog.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp).setRightButtonBackground(
          R.drawable.solid_ee3f10_corners_buttom_right_5dp);
    }
    remindDialog.setConfirmText("去看看").setCancelText("关闭").create();
  }

  protected void setupRefresh() {
    // init() runs before the listeners are attached. A footer pull ends at once because all goods
    // arrive in one response. A header pull starts a refresh without the loading dialog, and
    // onPostExecute ends the header animation.
    refreshView.init();
    refreshView.setOnFooterRefreshListener(new SuportViewPagerPullToRefreshView.OnFooterRefreshListener() {
      @Override
      public void onFooterRefresh(SuportViewPagerPullToRefreshView view) {
        refreshView.onFooterRefreshComplete();
      }
    });
    refreshView.setOnHeaderRefreshListener(new SuportViewPagerPullToRefreshView.OnHeaderRefreshListener() {
      @Override
      public void onHeaderRefresh(SuportViewPagerPullToRefreshView view) {
        refreshData(false);
      }
    });
  }


  /**
   * Owns the in-list header: the banner pager with its indicator dots and auto-scroll, the program
   * title with its countdown, and the single-thread scheduler that drives the countdown. As an
   * inner class it uses the activity's context, handler and listView.
   */
  class TehuimaiHeaderView {
    ViewPager bannerPager;
    BannerPagerAdapter bannerAdapter;
    List<String> imageUrls;
    LinearLayout indexLayout;// 广告索引布局
    TextView timeText, seasonText, programStatusText, hour1Text, hour2Text, hour3Text, minute1Text, minute2Text, second1Text,
        second2Text;
    /**
     * Replaced on each startCountdown call and shut down in onDestroy; null until the first
     * program arrives.
     */
    ScheduledExecutorService scheduler;
    /**
     * Banner page index, 1..N for N images once onPageSelected has normalized it; the padding
     * pages 0 and N+1 are never kept here.
     */
    int currentIndex = 0;
    /**
     * Runs on handler every 2 seconds and reposts itself. Stepping past the last real page reaches
     * the padding copy, which onPageSelected swaps for page 1. For example, with 3 images
     * currentIndex 3 steps to 4, the pager shows the copy of image 0, and then it jumps to page 1.
     */
    Runnable autoScrollTask = new Runnable() {
      @Override
      public void run() {
        if (currentIndex == imageUrls.size() + 1) {
          currentIndex = 0;
        } else {
          currentIndex++;
        }
        bannerPager.setCurrentItem(currentIndex, true);
        handler.postDelayed(this, 2000L);
      }
    };

    public TehuimaiHeaderView(List<String> imageUrls) {
      this.imageUrls = imageUrls;
    }

    public void inflateViews() {
      // 初始化页面元素
      View bannerView =
          View.inflate(context, R.layout.tehuimai_fragment_adver_layout, null);
      bannerPager = (ViewPager) bannerView.findViewById(R.id.vp_special_benefits_id);
      // 设置宽高比为2.56 : 1
      int width = ScreenUtil.getScreenWidth(context);
      RelativeLayout.LayoutParams layoutParams =
          (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
      layoutParams.width = width;
      // For example, a 1080 px wide screen gives 1080 / 2.56 = 421.875, which the cast truncates
      // to 421 px.
      layoutParams.height = (int) (width / 2.56);
      bannerPager.setLayoutParams(layoutParams);
      indexLayout = (LinearLayout) bannerView.findViewById(R.id.ll_special_benefits_index_id);
      // 初始化标题栏
      View programTitleView =
          View.inflate(context, R.layout.tehuimai_fragment_current_program_title_layout, null);
      // 初始化列表标题栏布局
      timeText = (TextView) programTitleView.findViewById(R.id.tv_tehuimai_time_id);
      seasonText = (TextView) programTitleView.findViewById(R.id.tv_tehuimai_season_id);
      programStatusText = (TextView) programTitleView.findViewById(R.id.tv_program_status_id);
      hour1Text = (TextView) programTitleView.findViewById(R.id.tv_hour_1);
      hour2Text = (TextView) programTitleView.findViewById(R.id.tv_hour_2);
      hour3Text = (TextView) programTitleView.findViewById(R.id.tv_hour_3);
      minute1Text = (TextView) programTitleView.findViewById(R.id.tv_minute_1);
      minute2Text = (TextView) programTitleView.findViewById(R.id.tv_minute_2);
      second1Text = (TextView) programTitleView.findViewById(R.id.tv_second_1);
      second2Text = (TextView) programTitleView.findViewById(R.id.tv_second_2);

      // An empty adapter makes the pager usable before setBanners supplies real pages.
      bannerAdapter = new BannerPagerAdapter(new ArrayList<ImageView>());
      bannerPager.setAdapter(bannerAdapter);
      // Both headers are non-selectable, and the banner is added first, so it is list position 0.
      listView.addHeaderView(bannerView, null, false);
      listView.addHeaderView(programTitleView, null, false);
      listenPageChanges();
    }

    /**
     * 设置广告位索引状态
     *
     * @param position
     */
    public void updateIndicator(int position) {
      // Marks dot `position` as selected and every other dot as unselected; a position outside
      // 0..count-1 leaves all dots unselected.
      for (int i = 0; i < indexLayout.getChildCount(); i++) {
        ImageView v = (ImageView) indexLayout.getChildAt(i);
        if (i == position) {
          v.setBackgroundResource(R.drawable.icon_tehuimai_selected);
        } else {
          v.setBackgroundResource(R.drawable.icon_tehuimai_unselected);
        }
      }
    }

    /**
     * 刷新当前特惠专案标题栏信息
     *
     * @param currentPgm
     */

    public void showProgram(TehuimaiEntity.CurrentPgmEntity currentPgm) {
      // 更新banner栏的场次及开抢时间
      timeText.setText(currentPgm.getHour());
      seasonText.setText(currentPgm.getPgmSeason());
      // 更新悬浮标题栏中场次及开抢时间
      TehuimaiActivity.this.timeText.setText(currentPgm.getHour());
      TehuimaiActivity.this.seasonText.setText(currentPgm.getPgmSeason());
      // 更新banner栏开始状态
      // 更新滚动标题栏开始状态
      if (currentPgm.getPgmStatus() == 0) {
        // Status 0 shows a countdown to the start; any other status shows a red 进行中 and a
        // countdown to the end, in both the header and the pinned bar.
        programStatusText.setText("距本期开播");
        TehuimaiActivity.this.programStatusText.setText("距本期开播");
      } else {
        programStatusText.setText(Html.fromHtml("<font color='#f31315'>进行中</font> 距结束"));
        TehuimaiActivity.this.programStatusText.setText(Html.fromHtml("<font color='#f31315'>进行中</font> 距结束"));
      }
    }

    /**
     * 设置广告位图片
     *
     * @param imageUrls
     */
    public void setBanners(List<String> imageUrls) {
      // On a null or empty list the old pages, indicators and list stay, since the page listener
      // and auto-scroll read them.
      if (NetworkUtil.isEmpty(imageUrls)) {
        return;
      }
      // Kept for the page listener and auto-scroll, which work out the padding page N+1 from its
      // size.
      this.imageUrls = imageUrls;
      // Pages are built as [last, all N images, first], N+2 in total; for example, images A,B,C
      // give pages C,A,B,C,A, with A,B,C at indexes 1..3.
      List<ImageView> bannerImages = new ArrayList<ImageView>();
      // Old dots are cleared so that the dot count equals N after each refresh.
      indexLayout.removeAllViews();
      // 首位放最后一张图，用于循环滚动
      ImageView firstImage = createBannerImage();
      ImageLoader.loadImage(firstImage, imageUrls.get(imageUrls.size() - 1),
          R.color._ffffff);
      bannerImages.add(firstImage);
      for (String imageUrl : imageUrls) {
        ImageView bannerImage = createBannerImage();
        ImageLoader.loadImage(bannerImage, imageUrl, R.color._ffffff);
        bannerImages.add(bannerImage);
        // 添加广告位索引条目
        ImageView indicatorView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marginLeft = DensityUtil.dip2px(context, 5.0F);
        layoutParams.setMargins(marginLeft, marginLeft, marginLeft, marginLeft);
        indicatorView.setLayoutParams(layoutParams);
        indexLayout.addView(indicatorView);
      }
      // 末尾放第一张图，用于循环滚动
      ImageView lastImage = createBannerImage();
      ImageLoader.loadImage(lastImage, imageUrls.get(0),
          R.color._ffffff);
      bannerImages.add(lastImage);
      bannerAdapter = new BannerPagerAdapter(bannerImages);
      bannerPager.setAdapter(bannerAdapter);
      // Dot 0 belongs to page 1, the first real image.
      updateIndicator(0);
      // 默认展示第一张广告
      bannerPager.setCurrentItem(1, true);
      // Restarts the 2-second auto-scroll; scheduleAutoScroll first removes any pending run, so
      // repeated refreshes never stack loops.
      scheduleAutoScroll();
    }

    
    public ImageView createBannerImage() {
      ImageView bannerImage = new ImageView(context);
      bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT));
      // FIT_XY stretches each image to fill the 2.56:1 pager without keeping the image's own
      // ratio.
      bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
      return bannerImage;
    }

    /**
     * 显示倒计时
     *
     * @param remainTime 剩余时间
     */
    public void showCountdown(int remainTime) {
      try {
        // 转化为 时:分:秒
        String countdownTime = TimeFormatUtil.formatTime(remainTime, "000");
        String[] countdownTimeArr = countdownTime.split(":");
        char[] hour = countdownTimeArr[0].toCharArray();
        char[] minute = countdownTimeArr[1].toCharArray();
        char[] second = countdownTimeArr[2].toCharArray();


        // 小时的最高位为0时隐藏
        if ("0".equals(String.valueOf(hour[0]))) {
          hour1Text.setVisibility(View.GONE);
        } else {
          hour1Text.setVisibility(View.VISIBLE);
        }
        hour1Text.setText(String.valueOf(hour[0]));

        hour2Text.setText(String.valueOf(hour[1]));

        hour3Text.setText(String.valueOf(hour[2]));

        minute1Text.setText(String.valueOf(minute[0]));

        minute2Text.setText(String.valueOf(minute[1]));

        second1Text.setText(String.valueOf(second[0]));

        second2Text.setText(String.valueOf(second[1]));

        // 标题栏时分秒
        if ("0".equals(String.valueOf(hour[0]))) {
          TehuimaiActivity.this.hour1Text.setVisibility(View.GONE);
        } else {
          TehuimaiActivity.this.hour1Text.setVisibility(View.VISIBLE);
        }
        TehuimaiActivity.this.hour1Text.setText(String.valueOf(hour[0]));

        TehuimaiActivity.this.hour2Text.setText(String.valueOf(hour[1]));

        TehuimaiActivity.this.hour3Text.setText(String.valueOf(hour[2]));

        TehuimaiActivity.this.minute1Text.setText(String.valueOf(minute[0]));

        TehuimaiActivity.this.minute2Text.setText(String.valueOf(minute[1]));

        TehuimaiActivity.this.second1Text.setText(String.valueOf(second[0]));

        TehuimaiActivity.this.second2Text.setText(String.valueOf(second[1]));

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * 开启倒计时任务
     *
     * @param currentPgm
     */
    public void startCountdown(final TehuimaiEntity.CurrentPgmEntity currentPgm) {
      // Stops any previous ticker so that only one thread counts down; shutdownNow also interrupts
      // a tick in progress.
      if (scheduler != null) {
        scheduler.shutdownNow();
        scheduler = null;
      }
      scheduler = Executors.newSingleThreadScheduledExecutor();
      // Each tick runs on the scheduler thread and lowers both of currentPgm's counters by 1. Once
      // either counter is 0, the tick stops lowering them and posts refreshData(false) to the main
      // thread on every tick; refreshData ignores calls while its task runs, and a successful
      // response replaces this ticker with one for the new program.
      scheduler.scheduleWithFixedDelay(new Runnable() {
        @Override
        public void run() {
          if (0 == currentPgm.getRefreshDataRemainTime() || 0 == currentPgm.getRemainTime()) {
            // 数据刷新倒数或剩余时间归零后，刷新数据
            handler.post(new Runnable() {
              @Override
              public void run() {
                refreshData(false);
              }
            });
          } else {
            currentPgm.setRemainTime(currentPgm.getRemainTime() - 1);
            currentPgm.setRefreshDataRemainTime(currentPgm.getRefreshDataRemainTime() - 1);
          }
          // View updates are posted through handler because views must be touched on the main
          // thread.
          handler.post(new Runnable() {
            @Override
            public void run() {
              showCountdown(currentPgm.getRemainTime());
            }
          });
        }
      }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * 监听广告位滚动
     */
    public void listenPageChanges() {
      // Keeps the pager looping. Selecting a padding page jumps, without animation, to the real
      // page with the same image, which fires onPageSelected again for that page. Only real pages
      // update the dot and currentIndex. For example, with 3 images page 0 jumps to 3, page 4
      // jumps to 1, and page 2 marks dot 1.
      bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
          int pageIndex = index;
          if (index == 0) {
            index = imageUrls.size();
          } else if (index == imageUrls.size() + 1) {
            index = 1;
          }
          if (pageIndex != index) {
            bannerPager.setCurrentItem(index, false);
          } else {
            updateIndicator(index - 1);
            currentIndex = index;
          }
        }
      });
    }

    /**
     * 定时滚动轮播广告位
     */
    public void scheduleAutoScroll() {
      // Removing first leaves at most one pending run of autoScrollTask.
      handler.removeCallbacks(autoScrollTask);
      handler.postDelayed(autoScrollTask, 2000L);
    }
  }



  /**
   * 滚动监听
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // firstVisibleItem大于等于1，表示banner展示在不可见区域，显示列表标题栏布局
    if (firstVisibleItem >= 1) {
      programTitleLayout.setVisibility(View.VISIBLE);
    } else {
      // 否则隐藏列表标题栏布局
      programTitleLayout.setVisibility(View.GONE);
    }
  }

  /**
   * The item goes as the extra "goodsInfo"; returning from the detail page reloads the program
   * through onActivityResult.
   */
  public void openDetail(TehuimaiGoodsEntity goodsItem) {
    Intent intent = new Intent(context, TehuimaiDetailActivity.class);
    intent.putExtra("goodsInfo", goodsItem);
    startActivityForResult(intent, detailRequestCode);
  }

  /**
   * 刷新数据
   *
   * @param showDialog 是否显示对话框
   */
  public void refreshData(final boolean showDialog) {
    // Only a task that is still RUNNING blocks a new one, and a finished task is simply replaced;
    // a call made while one runs is dropped, not queued.
    if (refreshTask != null && refreshTask.getStatus() == AsyncTask.Status.RUNNING) {
      return;
    }
    AsyncTask<Void, Void, TehuimaiEntity> task = new AsyncTask<Void, Void, TehuimaiEntity>() {
      @Override
      protected void onPreExecute() {
        if (showDialog) {
          loadingDialog.show();
        }
      }

      @Override
      protected TehuimaiEntity doInBackground(Void... params) {
        // Runs off the main thread; the request sends no parameters.
        String json = HttpUtil.request("getTehuimaiProgram", new HashMap<String, String>());
        TehuimaiEntity entity = new TehuimaiEntity();
        if (!entity.checkResponseCode(json)) {
          // handleError gets -1 when no response came back and -2 when a response failed the code
          // check; returning null makes onPostExecute skip the update.
          handleError(json == null ? -1 : -2, entity.getErrorMsg());
          return null;
        }
        entity.jsonToEntity(entity.getInfo());
        return entity;
      }

      @Override
      protected void onPostExecute(TehuimaiEntity entity) {
        // The dialog and the header animation are dismissed before the null check, so a failed
        // load never leaves either one showing.
        loadingDialog.dismiss();
        refreshView.onHeaderRefreshComplete();
        if (entity == null) {
          return;
        }
        // setBanners ignores an empty picture list and keeps the old banner.
        banner.setBanners(entity.getPicList());
        TehuimaiEntity.CurrentPgmEntity currentPgm = entity.getCurrentPgmEntity();
        // Without a current program, the title bar, countdown and goods list keep their previous
        // state.
        if (currentPgm != null) {
          programTitleLayout.setVisibility(View.VISIBLE);
          banner.showProgram(currentPgm);
          // Restarted on every refresh with the new program's counters, replacing the old ticker.
          banner.startCountdown(currentPgm);
          goodsAdapter.setData(currentPgm.getResultList());
        }
      }
    };
    Void[] params = new Void[0];
    refreshTask = !(task instanceof AsyncTask) ? task.execute(params)
        : NBSAsyncTaskInstrumentation.execute(task, params);
  }

  public void openSubmitOrder() {
    // Starts the order page by action string rather than by class; its request code gets no
    // handling in onActivityResult.
    Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
    startActivityForResult(intent, orderRequestCode);
  }

  /**
   * 购买商品
   *
   * @param goodsItem 商品信息
   */
  public void buyGoods(final TehuimaiGoodsEntity goodsItem) {
    // Checks with the server that the goods can still be bought, then opens its detail page, where
    // it is ordered.
    AsyncTask<Void, Void, BaseEntity> task = new AsyncTask<Void, Void, BaseEntity>() {
      @Override
      protected void onPreExecute() {
        // Shown for the whole server check and dismissed in onPostExecute whatever the outcome.
        loadingDialog.show();
      }

      @Override
      protected BaseEntity doInBackground(Void... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("goodsId", goodsItem.getGoodsId());
        map.put("programId", goodsItem.getProgramId());
        String json = HttpUtil.request("checkTehuimaiGoods", map);
        /**
         * Holds only the check result and adds no fields beyond BaseEntity.
         */
        BaseEntity result = new BaseEntity() {
        };
        // checkResponseCode sets the status and error message that onPostExecute reads; its
        // boolean result is not used here.
        result.checkResponseCode(json);
        return result;
      }

      @Override
      protected void onPostExecute(BaseEntity result) {
        loadingDialog.dismiss();
        if (result.getStatus() == BaseEntity.RequestStatus.REQUEST_OK) {
          openDetail(goodsItem);
        } else {
          // A failed check that carries no message falls back to a generic network message.
          showToast(TextUtils.isEmpty(result.getErrorMsg()) ? "网络不太顺畅" : result.getErrorMsg());
        }
      }
    };
    Void[] params = new Void[0];
    if (!(task instanceof AsyncTask)) {
      task.execute(params);
    } else {
      NBSAsyncTaskInstrumentation.execute(task, params);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only login and detail returns refresh, whatever resultCode is, so cancelling either screen
    // still reloads. The dialog is shown here because refreshData(false) does not show it;
    // onPostExecute of the new task, or of one already running, dismisses it.
    switch (requestCode) {
      // 从登录界面返回,重新刷新数据
      case loginRequestCode:
        loadingDialog.show();
        refreshData(false);
        break;
      case detailRequestCode:
        loadingDialog.show();
        refreshData(false);
        break;
      default:
        break;
    }

  }

  @Override
  protected void onDestroy() {
    // Stops the countdown thread so that it no longer posts refreshes or countdown updates through
    // handler once the activity is gone.
    if (banner.scheduler != null) {
      banner.scheduler.shutdownNow();
      banner.scheduler = null;
    }
    super.onDestroy();
  }

}
