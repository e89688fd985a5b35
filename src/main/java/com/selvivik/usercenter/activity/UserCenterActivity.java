/*
 * Shows the user-center screen: a header sized from the screen width, profile, order-count and
 * account tiles that differ by login state, and a draggable promotional button. initViews binds
 * every view, then refreshLoginState either fires three requests (base info, points overview,
 * order overview) or resets the tiles to logged-out values. Each request is tagged, and
 * onEventMainThread matches the tag to update the matching views and close the progress and
 * refresh indicators. Taps go through onClick, which either opens a page by numeric code via
 * openPage or stores that code under "key_gotowhere" and opens login. onResume reads flags set by
 * those taps to decide what to refetch on return.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.bean.UserOrderOverViewBean;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.db.Database;
import com.selvivik.db.Database.MessageType;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.FavoriteManager;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.SharedPrefsHelper;
import com.selvivik.util.StringUtil;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.AdvancedScrollView.OnScrollChangedListener;
import com.selvivik.widget.DragableButton.OnDragableBtnClickListener;
import com.selvivik.widget.PullToRefreshView;
import com.selvivik.widget.PullToRefreshView.OnFooterRefreshListener;
import com.selvivik.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.selvivik.widget.UserCenterPullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * 用户中心
 */
@PageDesc(baiduStatsDesc = "用户中心界面",
        umengDesc = "user_center_page")
public class UserCenterActivity extends BaseActivity implements
        OnClickListener, OnScrollChangedListener, OnDragableBtnClickListener {

    /**
     * Set to this activity in initViews.
     */
    Activity activity;

    AdvancedScrollView scrollView;

    private LinearLayout headerLayout; // 头部布局

    private UserOrderOverViewBean overViewBean; // 我的总览数据

    ImageView titleBgImage;// 标题头部背景，滑动出现

    /**
     * Scroll offset in pixels at which the title background appears; stays 0 until the first
     * layout pass copies headerHeight into it in observeContentLayout.
     */
    int scrollThreshold;

    AdvertisementBean topAdvert;

    /**
     * Advertisement opened when the draggable button is tapped; while it is null,
     * openAdvertisement does nothing, so the tap has no effect.
     */
    AdvertisementBean popupAdvert;

    private ImageView backIcon; // 返回

    private ImageView settingIcon; // 设置

    private ImageView msgIcon; // 消息

    private ImageView messageRedDot; // 消息小红点

    private LinearLayout loggedInLayout; // 登录状态下布局

    private LinearLayout notLoginLayout; // 未登录状态下布局

    private TextView nameText; // 姓名

    private TextView levelText; // 等级

    private TextView addressText; // 地址

    private ImageView avatarImage; // 头像

    private FrameLayout avatarFrame; // 头像框

    private LinearLayout myOrdersLayout; // 我的订单布局

    private TextView waitingPayText; // 待付款

    private TextView waitingGoodsText; // 待收货

    private TextView waitingAppraiseText; // 待评论

    private LinearLayout myPurseLayout; // 我的钱包布局

    private LinearLayout couponLayout; // 优惠券布局

    private LinearLayout integralLayout; // 积分布局

    private TextView pickUpTicketText; // 取货券

    /**
     * Only assigned here in this class, so initViews hides the pick-up ticket row and its divider,
     * though the row still gets a click listener.
     */
    private boolean showPickUpTicket = false; // 控制是否显示取货券

    private LinearLayout vipLayout; // 客服专员布局

    /**
     * Bound to R.id.ll_vip; onClick opens code 10 (GradeDescActivity) for it.
     */
    private LinearLayout suggestLayout; //特权

    /**
     * Bound to R.id.ll_suggest; onClick opens code 11 (UserCenterSuggestActivity) for it, without
     * a login check.
     */
    private LinearLayout inviteLayout; // 意见建议布局

    /**
     * Bound to R.id.ll_invite, which onClick maps to code 12 (UserCenterInviteActivity).
     */
    private LinearLayout focusLayout; // 邀好友布局

    /**
     * Bound to R.id.ll_focus, which onClick maps to code 13 (AttentionHistoryActivity with type
     * "goods").
     */
    private LinearLayout historyLayout; // 我的收藏布局

    private LinearLayout browseHistoryLayout; // 浏览历史布局

    private TextView waitingPayCountText; // 待付款个数

    private TextView waitingGoodsCountText; // 待收货个数

    private TextView appraiseCountText; // 待评价个数

    private TextView discountNumText; // 优惠券个数

    private TextView integralText; // 积分

    private TextView focusCountText; // 我的关注数量

    private TextView historyCountText; // 浏览历史数量

    private UserCenterPullToRefreshView refreshView;

    private Button loginButton; // 登录

    private Button registerButton; // 注册

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread; used to hide the draggable button and to reset "key_gotowhere" after a
     * delay.
     */
    private Handler handler = new Handler();

    /**
     * Always starts UserLoginActivity with a fresh intent; the argument is not read, and callers
     * pass null.
     */
    private void openLogin(Intent intent) {
        Intent loginIntent = new Intent(UserCenterActivity.this, UserLoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Turns an advertisement into a NotifyInfo and hands it to NotifyNavigator, which picks the
     * destination from the location and sub-location types.
     */
    private void openAdvertisement(AdvertisementBean data) {
        if (data != null) {
            NotifyInfo notifyInfo = new NotifyInfo();
            // Defaults used when the bean's ids are empty: an empty masId gives location_type 1
            // and an empty subId gives subLocation_type 20.
            int mas = 1;
            int sub = 20;
            // Ids are trimmed before parsing, so " 3 " becomes 3; a non-numeric id makes
            // Integer.parseInt throw NumberFormatException and the navigation does not happen.
            mas = !TextUtils.isEmpty(data.getMasId()) ? Integer.parseInt(data.getMasId().trim()) :
                    mas;
            sub = !TextUtils.isEmpty(data.getSubId()) ? Integer.parseInt(data.getSubId().trim()) :
                    sub;
            notifyInfo.location_type = mas;
            notifyInfo.subLocation_type = sub;
            notifyInfo.imgUrl = data.getHeadUrl();
            notifyInfo.prodId = data.getGoodsId();
            // An empty brand type maps to 0; otherwise the string is parsed without trimming, so
            // surrounding spaces would make Integer.valueOf throw.
            notifyInfo.brandType = StringUtil.isEmpty(data.getBrandType()) ? 0 :
                    Integer.valueOf(data.getBrandType());
            notifyInfo.activityName = data.getAdvDesc();
            notifyInfo.h5Url = data.getH5Url();
            NotifyNavigator.navigate(this, notifyInfo);
        }
    }

    /**
     * Starts the screen that matches a numeric code; onClick uses the same codes as the values
     * stored under "key_gotowhere". Codes 15 and 16 (login and register) and any other unlisted
     * value fall to default and open nothing.
     */
    final void openPage(int type) {

        switch (type) {
            case 0:
                Intent messageIntent = new Intent(UserCenterActivity.this, MyMessageActivity.class);
                startActivity(messageIntent);
                break;
            case 1:
                Intent accountCenter = new Intent(UserCenterActivity.this, UserAccountCenterActivity.class);
                accountCenter.putExtra("isFromUserCenter", true);
                startActivity(accountCenter);
                break;
            // The four order codes (2 to 5) use implicit intents with custom action strings, so
            // the target activity is resolved by the intent filters that declare those actions.
            case 2: // 所有订单
                Intent intentOrderAll = new Intent();
                intentOrderAll.setAction("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                startActivity(intentOrderAll);
                break;
            case 3: // 待付款
                Intent intentOrderPay = new Intent();
                intentOrderPay.setAction("com.selvivik.activity.SubmitOrderActivity.delay_pay_arder_page");
                startActivity(intentOrderPay);
                break;
            case 4: // 待收货
                Intent intentOrderDeliver = new Intent();
                intentOrderDeliver.setAction("com.selvivik.activity.SubmitOrderActivity.delay_deliver_arder_page");
                startActivity(intentOrderDeliver);
                break;
            case 5: // 待评价
                Intent intentOrderComments = new Intent();
                intentOrderComments.setAction("com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page");
                startActivity(intentOrderComments);
                break;
            case 6: // 我的钱包
                Intent intentMypuser = new Intent(this, UserCenterMyPurseActivity.class);
                // Passes the last points overview; it stays null until a
                // "tag_user_center_overview_data" response succeeds, so the purse page can receive
                // null.
                intentMypuser.putExtra("keyMyPurse", overViewBean);
                startActivity(intentMypuser);
                break;
            case 7: // 优惠券
                Intent intentCoupons = new Intent(this, UserCenterCouponsActivity.class);
                startActivity(intentCoupons);
                break;
            case 8: // 积分
                Intent integralIntent = new Intent(this, UserCenterIntegralActivity.class);
                // Same overview bean as the purse page, under a different extra key, with the same
                // null case.
                integralIntent.putExtra("Key_Integral", overViewBean);
                startActivity(integralIntent);
                break;
            case 9://专属客服
                Intent vipIntent = new Intent(this, UserCenterServiceActivity.class);
                startActivity(vipIntent);
                break;
            case 10://尊享特权
                Intent suggestIntent = new Intent(this,GradeDescActivity.class);
                startActivity(suggestIntent);
                break;
            case 11://意见建议

                Intent inviteIntent = new Intent(this, UserCenterSuggestActivity.class);
                startActivity(inviteIntent);

                break;
            case 12://邀请好友
                Intent focusIntent = new Intent(this, UserCenterInviteActivity.class);
                startActivity(focusIntent);
                break;
            case 13://我的关注

                Intent myFocusIntent = new Intent(this, AttentionHistoryActivity.class);
                // Codes 13 and 14 open the same activity and differ only in the "type" extra,
                // "goods" or "history"; only code 13 also records a buy-from source.
                myFocusIntent.putExtra("type", "goods");
                startActivity(myFocusIntent);
                BuyFromUtil.saveBuyFrom(this, 1, "9001");
                break;
            case 14://我的浏览历史
                Intent myHistoryIntent = new Intent(this, AttentionHistoryActivity.class);
                myHistoryIntent.putExtra("type", "history");
                startActivity(myHistoryIntent);
                break;
            case 17:
                Intent pickUpGoodsTicketIntent = new Intent(this, UserCenterTakeExchangeCouponActivity.class);
                startActivity(pickUpGoodsTicketIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Binds views in layout order, then runs setup in a fixed sequence: page init, login state,
     * pull-to-refresh, content-layout observer, draggable button, data load.
     */
    private void initViews() {
        activity = this;
        refreshView = (UserCenterPullToRefreshView) findViewById(R.id.pull_to_refresh);
        scrollView = (AdvancedScrollView) findViewById(R.id.sv_user_center);
        scrollView.setOnScrollChangedListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_user_center);

        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        int width = NetworkUtils.getScreenWidth(UserCenterActivity.this);
        // Keeps the header at a 720:441 width-to-height ratio; for a 1080-pixel-wide screen, 1080
        // / 720 = 1.5, times 441 = 661.5, truncated to 661.
        headerHeight = (int) (width / 720d * 441);
        LinearLayout.LayoutParams hLp = new LinearLayout.LayoutParams(width, headerHeight);
        headerLayout.setLayoutParams(hLp);

        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);

        settingIcon = (ImageView) findViewById(R.id.iv_setting);
        settingIcon.setOnClickListener(this);

        msgIcon = (ImageView) findViewById(R.id.iv_msg);
        msgIcon.setOnClickListener(this);
        messageRedDot = (ImageView) findViewById(R.id.iv_message_red);

        loggedInLayout = (LinearLayout) findViewById(R.id.ll_logined);
        notLoginLayout = (LinearLayout) findViewById(R.id.ll_not_login);

        nameText = (TextView) findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);

        levelText = (TextView) findViewById(R.id.tv_user_level);
        levelText.setOnClickListener(this);

        addressText = (TextView) findViewById(R.id.tv_account_info_address);
        addressText.setOnClickListener(this);

        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        avatarFrame = (FrameLayout) findViewById(R.id.fl_avatar);
        avatarFrame.setOnClickListener(this);

        myOrdersLayout = (LinearLayout) findViewById(R.id.ll_my_orders);
        myOrdersLayout.setOnClickListener(this);

        waitingPayText = (TextView) findViewById(R.id.tv_waiting_pay);
        waitingPayText.setOnClickListener(this);

        waitingGoodsText = (TextView) findViewById(R.id.tv_waiting_goods);
        waitingGoodsText.setOnClickListener(this);

        waitingAppraiseText = (TextView) findViewById(R.id.tv_waiting_appraise);
        waitingAppraiseText.setOnClickListener(this);

        myPurseLayout = (LinearLayout) findViewById(R.id.ll_my_purse);
        myPurseLayout.setOnClickListener(this);

        couponLayout = (LinearLayout) findViewById(R.id.ll_discount_coupon);
        couponLayout.setOnClickListener(this);

        integralLayout = (LinearLayout) findViewById(R.id.ll_integral);
        integralLayout.setOnClickListener(this);
        pickUpTicketText = (TextView) findViewById(R.id.tv_pick_up_goods_ticket);
        View pickUpGoodsTicketLine = findViewById(R.id.tv_pick_up_goods_ticket_line);
        // With showPickUpTicket false, both the ticket row and its divider are GONE and take no
        // layout space.
        if (showPickUpTicket) {
            pickUpTicketText.setVisibility(View.VISIBLE);
            pickUpGoodsTicketLine.setVisibility(View.VISIBLE);
        } else {
            pickUpTicketText.setVisibility(View.GONE);
            pickUpGoodsTicketLine.setVisibility(View.GONE);
        }
        pickUpTicketText.setOnClickListener(this);

        vipLayout = (LinearLayout) findViewById(R.id.ll_service);
        vipLayout.setOnClickListener(this);

        suggestLayout = (LinearLayout) findViewById(R.id.ll_vip);
        suggestLayout.setOnClickListener(this);

        inviteLayout = (LinearLayout) findViewById(R.id.ll_suggest);
        inviteLayout.setOnClickListener(this);

        focusLayout = (LinearLayout) findViewById(R.id.ll_invite);
        focusLayout.setOnClickListener(this);

        historyLayout = (LinearLayout) findViewById(R.id.ll_focus);
        historyLayout.setOnClickListener(this);

        browseHistoryLayout = (LinearLayout) findViewById(R.id.ll_history);
        browseHistoryLayout.setOnClickListener(this);

        waitingPayCountText = (TextView) findViewById(R.id.tv_waiting_pay_count);
        waitingGoodsCountText = (TextView) findViewById(R.id.tv_waiting_goods_count);
        appraiseCountText = (TextView) findViewById(R.id.tv_appraise_count);

        discountNumText = (TextView) findViewById(R.id.tv_discount_num);

        integralText = (TextView) findViewById(R.id.tv_integral);

        focusCountText = (TextView) findViewById(R.id.tv_my_focus);

        historyCountText = (TextView) findViewById(R.id.tv_my_history);

        loginButton = (Button) findViewById(R.id.bt_login);
        loginButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.bt_register);
        registerButton.setOnClickListener(this);

        // refreshLoginState must run after every view above is bound, because it writes to the
        // count texts, the avatar and both login layouts.
        initPage(true);
        refreshLoginState();
        initRefreshView();
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // Needs contentLayout, which is bound near the top of this method, and headerHeight, which
        // is computed above, before the layout pass fires.
        observeContentLayout();
        titleBgImage = (ImageView) findViewById(R.id.iv_bg_title);
        initDragableButton();
        // dragableButton is set up by initDragableButton() on the line above, and the listener is
        // attached only after that call.
        dragableButton.setOnDragableBtnClickListener(this);
        loadData();

    }


    /**
     * Switches the UI between logged-in and logged-out from Huimai365Application.currentUser. When
     * logged in, it starts three network requests whose results arrive in onEventMainThread. When
     * logged out, it writes placeholder values at once and makes no request.
     */
    final void refreshLoginState() {
        if (Huimai365Application.currentUser != null) {
            loggedInLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);
            focusCountText.setVisibility(View.VISIBLE);
            historyCountText.setVisibility(View.VISIBLE);
            requestUserBaseInfo();
            requestUserPoints();
            requestOrderOverview();
            // The browsing-history count comes from local storage through FavoriteManager, not
            // from a request, so it is set here right away.
            historyCountText.setText(FavoriteManager.getHistoryList(this).size() + "");
        } else {
            loggedInLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            // Logged-out placeholders: coupon and points read "0", and the three order badges and
            // both count texts are hidden instead of showing zero.
            discountNumText.setText("0");
            integralText.setText("0");
            focusCountText.setVisibility(View.GONE);
            historyCountText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.ic_user_center_default_avatar);
            waitingPayCountText.setVisibility(View.GONE);
            waitingGoodsCountText.setVisibility(View.GONE);
            appraiseCountText.setVisibility(View.GONE);

        }
    }

    /**
     * 显示消息小红点
     */
    private void refreshMessageRedDot() {
        // Counts unread messages of the default type in the local database; any count above zero
        // shows the dot.
        int count = Database.getInstance(this).getUnreadCount(MessageType.getDefault());
        // INVISIBLE, not GONE, keeps the dot's space in the layout so the surrounding icons do not
        // move.
        messageRedDot.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets up the footer; a footer pull waits 500 ms, then installs a header listener that only
     * reloads data, and ends the refresh.
     */
    private void initRefreshView() {
        refreshView.initFooterView();
        refreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Posting to the view runs the runnable on the UI thread after the delay, so
                // onRefreshComplete is not called from inside the footer callback.
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

                            @Override
                            public void onHeaderRefresh(PullToRefreshView view) {
                                loadData();
                            }
                        });
                        refreshView.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * 请求用户基本信息
     */
    private void requestUserBaseInfo() {
        // Shows progress before the login check; the matching hideProgress happens when the tagged
        // response reaches onEventMainThread.
        showProgress();
        UserCenterRequest request = new UserCenterRequest();
        // Needs both a user and a non-null userName; userId is sent without its own null check.
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            String userName = Huimai365Application.currentUser.userName;
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> pairs = new HashMap<String, String>();
            pairs.put("userName", userName);
            pairs.put("userId", userId);
            // The tag "tag_user_getuserbaseinfo" is what onEventMainThread matches to read the
            // nickname, level and avatar.
            request.getUserBaseInfo(pairs, addRequestTag("tag_user_getuserbaseinfo"));
        }
    }

    /**
     * 请求订单总览
     */
    private void requestOrderOverview() {
        // Fetches the three order counts (unpaid, unreceived, uncommented); also called from
        // onResume when "update_WaitingNums" is set.
        showProgress();
        UserCenterRequest request = new UserCenterRequest();
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> pairs = new HashMap<String, String>();
            pairs.put("userId", userId);
            // Sends the fixed client type "1" along with the user id.
            pairs.put("clientType", "1");
            request.getWaitingNums(pairs, addRequestTag("tag_user_order_overview_data"));
        }
    }

    /**
     * 请求用户数据总览
     */
    private void requestUserPoints() {
        // Fetches collection, coupon and points figures under "tag_user_center_overview_data"; the
        // successful result is also kept in overViewBean for the purse and points pages.
        showProgress();
        UserCenterRequest request = new UserCenterRequest();
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> pairs = new HashMap<String, String>();
            pairs.put("userId", userId);
            request.getUserPoints(pairs, addRequestTag("tag_user_center_overview_data"));
        }
    }

    /**
     * Starts a new LoadDataTask on each call; pull-to-refresh and initViews both call it.
     */
    private void loadData() {
        new LoadDataTask(this).execute();
    }

    /**
     * Bound in initViews from R.id.bottom_layout.
     */
    LinearLayout bottomLayout;

    /**
     * Its first global layout sets scrollThreshold.
     */
    LinearLayout contentLayout;

    /**
     * Header height in pixels from the 720:441 ratio in initViews; scrollThreshold takes this
     * value after the first layout.
     */
    int headerHeight;

    /**
     * Receives scroll offsets from AdvancedScrollView and does two independent things: hides the
     * draggable button on a quick downward scroll inside the header, and toggles the title
     * background at the threshold.
     */
    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx,
                                int oldy) {
        // Hides the button only when the view is scrolled past the top and moved down by at least
        // 20 pixels in one event; smaller steps or upward scrolls leave it visible.
        if (!(y <= 0) && y - oldy >= 20) {
            // For example, with a threshold of 661, going from 100 to 130 (a 30-pixel step, still
            // within the header) posts the hide; going from 700 to 730 does not, because 730 is
            // past the threshold.
            if (y <= scrollThreshold) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dragableButton.hide();
                    }
                });
            }
        }
        // At or past the threshold the title background appears and becomes clickable; above it
        // the background is GONE.
        if (y >= scrollThreshold) {
            titleBgImage.setVisibility(View.VISIBLE);
            titleBgImage.setClickable(true);
        } else {
            titleBgImage.setVisibility(View.GONE);
        }

    }

    /**
     * Loads a URL into an ImageView through Universal Image Loader, using one placeholder resource
     * for every state and reporting progress to the given listener.
     */
    public void displayImage2(ImageView imageView, String imageUrl, final int resourceId,
                              ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                buildDisplayOptions(resourceId), listener);
    }

    /**
     * 构建默认配置
     */
    public DisplayImageOptions buildDisplayOptions(int resourceId) {
        // Uses the same drawable while loading, for an empty URI and on failure. Images are cached
        // in memory only, not on disk. RGB_565 uses 2 bytes per pixel instead of 4, which halves
        // bitmap memory but drops transparency.
        return new DisplayImageOptions.Builder().showImageOnLoading(resourceId)
                .showImageForEmptyUri(resourceId).showImageOnFail(resourceId)
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Called when the draggable button is tapped; it opens popupAdvert through the same path as
     * any advertisement.
     */
    @Override
    public void onDragableBtnClick() {

        openAdvertisement(popupAdvert);
    }

    /**
     * Waits for the first layout pass, then sets scrollThreshold once, so scroll events before
     * that pass compare against 0.
     */
    public void observeContentLayout() {
        ViewTreeObserver vto2 = contentLayout.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener inside the callback makes it run once; without this it
                // would run on every later layout pass.
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollThreshold = headerHeight;
            }

        });
    }

    /**
     * Sends each tap to a destination. Login-gated targets open their page when a user is logged
     * in. Otherwise they store the page code under "key_gotowhere" and open login, and onResume
     * reads that code on return.
     */
    @Override
    public void onClick(View v) {
        // Tap tracing starts before the switch and ends after it, so every branch, including
        // finish(), falls between the enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int key = -1;
        switch (v.getId()) {

            // Login and register store codes 15 and 16 after starting their activity; openPage has
            // no case for those codes.
            case R.id.bt_login:
                openLogin(null);
                key = 15;
                SharedPrefsHelper.getInstance().putInt("key_gotowhere", key);
                break;
            case R.id.bt_register:
                Intent intentRegister = new Intent(this, UserRegisterActivity.class);
                startActivity(intentRegister);
                key = 16;
                SharedPrefsHelper.getInstance().putInt("key_gotowhere", key);
                break;
            case R.id.ll_my_orders:
                if (Huimai365Application.currentUser != null) {
                    openPage(2);
                    // Opening any order list sets "update_WaitingNums", so the next onResume
                    // refetches the order counts and clears the flag.
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 2);
                    openLogin(null);
                }
                break;
            case R.id.tv_waiting_pay:
                if (Huimai365Application.currentUser != null) {
                    openPage(3);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 3);
                    openLogin(null);
                }
                break;
            case R.id.tv_waiting_goods:
                if (Huimai365Application.currentUser != null) {
                    openPage(4);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 4);
                    openLogin(null);
                }
                break;
            case R.id.tv_waiting_appraise:
                if (Huimai365Application.currentUser != null) {
                    openPage(5);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 5);
                    openLogin(null);
                }
                break;
            case R.id.ll_focus:
                if (Huimai365Application.currentUser != null) {
                    openPage(13);
                    // Focus and history both set "update_History"; onResume then refetches the
                    // points overview and recounts local browsing history.
                    SharedPrefsHelper.getInstance().putBoolean("update_History", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 13);
                    openLogin(null);
                }
                break;
            case R.id.ll_history:
                if (Huimai365Application.currentUser != null) {
                    openPage(14);
                    SharedPrefsHelper.getInstance().putBoolean("update_History", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 14);
                    openLogin(null);
                }
                break;
            case R.id.ll_my_purse:
                if (Huimai365Application.currentUser != null) {
                    openPage(6);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 6);
                    openLogin(null);
                }
                break;
            case R.id.ll_discount_coupon:
                if (Huimai365Application.currentUser != null) {
                    openPage(7);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 7);
                    openLogin(null);
                }
                break;
            case R.id.ll_integral:
                if (Huimai365Application.currentUser != null) {
                    openPage(8);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 8);
                    openLogin(null);
                }
                break;
            case R.id.tv_pick_up_goods_ticket:
                if (Huimai365Application.currentUser != null) {
                    openPage(17);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 17);
                    openLogin(null);
                }
                break;
            case R.id.ll_service:
                if (Huimai365Application.currentUser != null) {
                    openPage(9);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 9);
                    openLogin(null);
                }
                break;
            case R.id.ll_vip:
                if (Huimai365Application.currentUser != null) {
                    openPage(10);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 10);
                    openLogin(null);
                }
                break;
            // Suggestions are the only tile here that opens without a login check.
            case R.id.ll_suggest:
                openPage(11);
                break;
            case R.id.ll_invite:
                if (Huimai365Application.currentUser != null) {
                    openPage(12);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 12);
                    openLogin(null);
                }
                break;
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_setting:
                Intent settingIntent = new Intent(this, UserCenterSettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.iv_msg:
                if (Huimai365Application.currentUser != null) {
                    openPage(0);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 0);
                    openLogin(null);
                }
                break;
            // Name, level, address and avatar all lead to the account center (code 1), or to login
            // with code 1 stored.
            case R.id.tv_name:
            case R.id.tv_user_level:
            case R.id.tv_account_info_address:
            case R.id.fl_avatar:
                if (Huimai365Application.currentUser != null) {
                    openPage(1);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 1);
                    openLogin(null);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * The layout must be set before initViews, which binds every view by id and fails on a missing
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity);
        initViews();
    }


    /**
     * Handles the three tagged responses. A tag that matches none of them changes nothing here,
     * beyond what the superclass call does.
     */
    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);

        // 获取用户基本信息（头像，昵称，等级）
        if ("tag_user_getuserbaseinfo".equals(messageBean.getTag())) {
            // On failure it shows the server's error message if there is one, otherwise the
            // generic toast for -1, and leaves the views as they were.
            UserAccountInfoBean userInfoBean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                userInfoBean = (UserAccountInfoBean) messageBean.getObj();
            } else if (!android.text.TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            } else {
                showToast(-1);
            }
            // Refresh and progress are closed whether the request succeeded or failed, so a failed
            // call does not leave the indicators spinning.
            refreshView.onRefreshComplete();
            hideProgress();
            if (userInfoBean != null) {
                nameText.setText(userInfoBean.getUserNick());
                levelText.setText(userInfoBean.getUserLevel());
                // An empty picture URL leaves the current avatar in place; a non-empty one loads
                // with the default avatar as placeholder.
                if (!android.text.TextUtils.isEmpty(userInfoBean.getUserPicUrl())) {
                    ImageDisplayUtil.displayImage(avatarImage, userInfoBean.getUserPicUrl(),
                            R.drawable.ic_user_center_default_avatar);
                }
            }
        }
        // 订单总览
        if ("tag_user_order_overview_data".equals(messageBean.getTag())) {
            UserOrderOverViewBean orderOverViewBean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                orderOverViewBean = (UserOrderOverViewBean) messageBean.getObj();
            } else if (!android.text.TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            } else {
                showToast(-1);
            }
            refreshView.onRefreshComplete();
            hideProgress();
            if (orderOverViewBean != null) {
                // A count of zero or less hides its badge; for example 3 unpaid, 0 unreceived and
                // 1 uncommented shows "3" and "1" and hides the middle badge.
                if (orderOverViewBean.getUnPaiedCount() <= 0) {
                    waitingPayCountText.setVisibility(View.GONE);
                } else {
                    waitingPayCountText.setVisibility(View.VISIBLE);
                    waitingPayCountText.setText(orderOverViewBean.getUnPaiedCount() + "");
                }

                if (orderOverViewBean.getUnGetedCount() <= 0) {
                    waitingGoodsCountText.setVisibility(View.GONE);
                } else {
                    waitingGoodsCountText.setVisibility(View.VISIBLE);
                    waitingGoodsCountText.setText(orderOverViewBean.getUnGetedCount() + "");
                }

                if (orderOverViewBean.getUnCommentedCount() <= 0) {
                    appraiseCountText.setVisibility(View.GONE);
                } else {
                    appraiseCountText.setVisibility(View.VISIBLE);
                    appraiseCountText.setText(orderOverViewBean.getUnCommentedCount() + "");
                }
            } else {
                // A failed or empty response hides all three badges instead of keeping older
                // numbers.
                waitingPayCountText.setVisibility(View.GONE);
                waitingGoodsCountText.setVisibility(View.GONE);
                appraiseCountText.setVisibility(View.GONE);
            }
        }
        // 用户数据总览
        if ("tag_user_center_overview_data".equals(messageBean.getTag())) {
            // This response is read as UserOrderOverViewBean, the same type as the order overview,
            // but with other getters.
            UserOrderOverViewBean userOverViewBean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                userOverViewBean = (UserOrderOverViewBean) messageBean.getObj();
                // Only a successful response replaces overViewBean; a failure keeps the previous
                // one for the purse and points pages.
                overViewBean = userOverViewBean;
            } else if (!android.text.TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            } else {
                showToast(-1);
            }
            hideProgress();
            refreshView.onRefreshComplete();
            if (userOverViewBean != null) {
                focusCountText.setText(userOverViewBean.getCollectGoodsNum() + "");
                discountNumText.setText(userOverViewBean.getCanUseTicketCount() + "");
                // Points shown are the usable plus the frozen amount; Java evaluates left to
                // right, so if both getters return numbers they are added before being turned into
                // text (100 and 20 give "120").
                integralText.setText(userOverViewBean.getCanUseIntegral()
                        + userOverViewBean.getFrostIntegral() + "");
            }
        }


    }


    /**
     * Reacts to extras on an intent that brings back this running screen: "update" refetches the
     * base profile and "update_logout" redoes the full login-state switch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("update", false)) {
            requestUserBaseInfo();
        }
        if (intent.getBooleanExtra("update_logout", false)) {
            refreshLoginState();
        }

    }

    /**
     * Refreshes state when the screen returns to the foreground, using flags written by onClick
     * and by other screens through SharedPrefsHelper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this, "user_page", "user_page");
        // A stored destination plus a logged-in user means the user has just come back from login,
        // so the logged-in view and its three requests are loaded.
        if (SharedPrefsHelper.getInstance().getInt("key_gotowhere") != -1
                && Huimai365Application.currentUser != null) {
            refreshLoginState();
            // The destination code is reset to -1 after one second, not at once, so it stays
            // readable for that second after this resume.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", -1);
                }
            }, 1000);
        }
        // Picks the header style and refresh action by login state; logged-in pulls also refetch
        // the base profile before loading data.
        if (Huimai365Application.currentUser != null) {
            refreshView.setLoggedInHeader();
            refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

                @Override
                public void onHeaderRefresh(PullToRefreshView view) {
                    requestUserBaseInfo();
                    loadData();
                }
            });
        } else {
            refreshView.setLoggedOutHeader();
            refreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

                @Override
                public void onHeaderRefresh(PullToRefreshView view) {
                    loadData();
                }
            });
        }
        // Runs on every resume so the dot reflects messages read elsewhere.
        refreshMessageRedDot();
        // The flag is cleared right after the request starts, so each order-list visit causes one
        // refetch.
        if (SharedPrefsHelper.getInstance().getBoolean("update_WaitingNums")) {
            requestOrderOverview();
            SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", false);
        }
        // Refetches points, then shows the local history count only for a logged-in user, matching
        // refreshLoginState.
        if (SharedPrefsHelper.getInstance().getBoolean("update_History")) {
            requestUserPoints();
            if (Huimai365Application.currentUser != null) {
                historyCountText.setVisibility(View.VISIBLE);
                historyCountText.setText(FavoriteManager.getHistoryList(this).size() + "");
            } else {
                historyCountText.setVisibility(View.GONE);
            }
            SharedPrefsHelper.getInstance().putBoolean("update_History", false);
        }
    }

}
