/*
 * Shows the user center screen: a header with avatar, name and level, order-status badges, coupon,
 * point, followed-goods and history counts, and entry rows that each open another screen. onCreate
 * finds the views and sizes the header from the screen width. refreshLoginState then either shows
 * the logged-out layout or starts three background requests whose results fill the badges and
 * counts, while a separate request fetches advertisements and shows one on the floating drag
 * button. Clicks that need a login save their target index under "key_gotowhere" and open the
 * login screen; onResume later reads that key, refreshes the page and opens the target after one
 * second. Scrolling past a threshold derived from the header height shows the title background,
 * and a bottom padding computed after the first layout makes that threshold reachable.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.activity.message.MyMessageActivity;
import com.selvivik.bean.Advertisement;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.UserCenterDataInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.d.AppExitManager;
import com.selvivik.f.ApiClient;
import com.selvivik.f.AppManager;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.CacheUtils;
import com.selvivik.f.ImageDisplayUtil;
import com.selvivik.f.JsonUtils;
import com.selvivik.f.JsonFieldUtil;
import com.selvivik.f.LogUtils;
import com.selvivik.f.ScreenUtils2;
import com.selvivik.f.StringUtils;
import com.selvivik.pn.NotifyNavigator;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.DragButton;
import com.selvivik.widget.UserCenterPullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * Description：用户中心页面
 */
@PageDesc(umengDesc = "user_center_page", baiduStatsDesc = "用户中心界面")
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, AdvancedScrollView.OnScrollChangedListener, DragButton.DragButtonClickListener {

    /**
     * Set to this in initViews and used as the Context inside the layout listeners, where this
     * would refer to the anonymous listener object instead of the activity.
     */
    private Activity activity;

    /**
     * Computed only in the global layout callback of adjustBottomPadding, as headerHeight minus
     * 46dp; until that first layout pass it stays 0, so onScrollChanged treats every scroll
     * position, including 0, as past the threshold.
     */
    private int scrollThreshold;//ScrollView滑动临界点
    /**
     * Set in initViews from the screen width at a 720:441 ratio; for a 1080 px wide screen it is
     * 1080 / 720 * 441 = 661.5, truncated to 661.
     */
    private int headerHeight;//头布局高度

    /**
     * Created when the activity object is built, so it posts to the main thread's looper; it runs
     * the smooth scroll in onScrollChanged and the delayed navigation in onResume.
     */
    private Handler handler = new Handler();

    /**
     * Its header refresh is enabled or disabled in onResume depending on login, and each of the
     * three data tasks calls finishRefreshing when it completes.
     */
    private UserCenterPullToRefreshView pullToRefreshView;
    private AdvancedScrollView scrollView;

    private LinearLayout contentLayout;
    private LinearLayout headerLayout;
    /**
     * Receives the extra bottom padding computed in adjustBottomPadding once the content has been
     * laid out.
     */
    private LinearLayout bottomLayout;

    //顶部栏
    private ImageView backImage;
    private ImageView settingImage;
    private ImageView msgImage;
    /**
     * Red dot toggled by updateMessageBadge on every onResume.
     */
    private ImageView messageRedImage;

    //头布局
    private LinearLayout loggedInLayout;
    private LinearLayout notLoginLayout;
    private FrameLayout avatarLayout;
    private ImageView avatarImage;
    private TextView nameText;//昵称
    private TextView levelText;//用户等级
    private TextView addressText;//收货地址

    //未登录界面下注册、登录按钮
    private Button loginButton;
    private Button registerButton;

    //我的订单布局
    private LinearLayout myOrdersLayout;
    private TextView waitingPayText;       //待付款
    private TextView waitingGoodsText;     //待收货
    private TextView waitingAppraiseText;  //待评价

    //我的钱包布局
    private LinearLayout myPurseLayout;
    //优惠券布局
    private LinearLayout couponLayout;
    //积分布局
    private LinearLayout integralLayout;
    //提货券布局
    private TextView pickUpTicketText;  //提货券

    //客服服务布局
    private LinearLayout serviceLayout;
    //VIP汇买等级布局
    private LinearLayout vipLayout;
    //意见反馈布局
    private LinearLayout suggestLayout;
    //邀请好友布局
    private LinearLayout inviteLayout;
    //我的关注布局
    private LinearLayout focusLayout;
    //历史记录布局
    private LinearLayout historyLayout;

    //待付款商品数量
    private TextView waitingPayCountText;
    //待收货商品数量
    private TextView waitingGoodsCountText;
    //待评论商品数量
    private TextView appraiseCountText;
    //优惠券数量
    private TextView discountNumText;
    //积分
    private TextView integralText;
    //我的关注（已关注）商品数量
    private TextView myFocusText;
    //历史浏览记录数量
    private TextView myHistoryText;

    /**
     * The last advertisement with advType "2" from the advertisement list; its picture is shown on
     * the drag button, and a drag button click opens it through openAdvertisement.
     */
    private Advertisement topAd;
    /**
     * Holds the last list entry whose advType is "5".
     */
    private Advertisement adBanner;
    /**
     * Title bar background, shown only while the scroll position is at or past scrollThreshold.
     */
    private ImageView titleBgImage;
    /**
     * Last successfully parsed result of getNewUserBaseInfo; written on the background thread and
     * returned from doInBackground.
     */
    private UserAccountInfoBean userAccountInfo;
    /**
     * Parsed from getUserCenterOverviewData; it supplies the followed-goods, coupon and point
     * counts and is passed as an extra to the purse and points screens, so it is null until one
     * such request has succeeded.
     */
    private UserCenterDataInfo userCenterOverview;
    /**
     * Parsed from getUserOrderOverviewData; it supplies the three order-status badge counts.
     */
    private UserCenterDataInfo userCenterData;
    /**
     * Each of the three task fields is kept so that a new load is skipped while the previous one
     * is still pending or running.
     */
    private BaseAsyncTask<Void, Void, UserAccountInfoBean> userInfoTask;
    private BaseAsyncTask<Void, Void, UserCenterDataInfo> orderOverviewTask;
    private BaseAsyncTask<Void, Void, UserCenterDataInfo> overviewTask;

    /**
     * 跳转到登录页面
     */
    private void gotoLogin(Intent intent) {
        // Always opens the plain login screen; where the user goes afterwards is decided by the
        // "key_gotowhere" value that callers set, which onResume reads once the user is back.
        startActivity(new Intent(this, UserLoginActivity.class));
    }

    //打开广告
    private void openAdvertisement(Advertisement ad) {
        // A null advertisement, such as when no type "2" entry was received, makes a drag button
        // click do nothing.
        if (ad != null) {
            NotifyInfo notifyInfo = new NotifyInfo();
            // Missing ids fall back to a top type of 1 and a sub type of 20. Present ids are
            // trimmed and parsed, so " 3 " becomes 3, while a non-numeric id throws
            // NumberFormatException, which this method does not catch.
            int topType = 1;
            if (!TextUtils.isEmpty(ad.getMasId())) {
                topType = Integer.parseInt(ad.getMasId().trim());
            }
            int sonType = 20;
            if (!TextUtils.isEmpty(ad.getSubId())) {
                sonType = Integer.parseInt(ad.getSubId().trim());
            }
            notifyInfo.location_type = topType;
            notifyInfo.subLocation_type = sonType;
            notifyInfo.imgUrl = ad.getHeadUrl();
            notifyInfo.prodId = ad.getGoodsId();
            // An empty brand type maps to 0; otherwise the string is parsed as it stands, without
            // trimming.
            notifyInfo.brandType = StringUtils.isEmpty(ad.getBrandType()) ? 0 : Integer.valueOf(ad.getBrandType());
            notifyInfo.activityName = ad.getAdvDesc();
            notifyInfo.h5Url = ad.getH5Url();
            // Navigation is handed to NotifyNavigator with the fields copied from the
            // advertisement and this activity as context.
            NotifyNavigator.navigate(this, notifyInfo);
        }
    }

    /**
     * 初始化页面主要布局
     */
    private void initViews() {
        // Must be assigned before anything below uses activity, such as the screen width lookup a
        // few lines down.
        activity = this;

        pullToRefreshView = (UserCenterPullToRefreshView) findViewById(R.id.pull_to_refresh);

        scrollView = (AdvancedScrollView) findViewById(R.id.sv_user_center);
        // Scroll events drive the title background and the snap to scrollThreshold in
        // onScrollChanged.
        scrollView.setOnScrollChangedListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.ll_user_center);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        //Header宽高按照720*441的比例设置
        int screenWidth = ScreenUtils2.getScreenWidth(activity);
        // Example: a 720 px wide screen gives a 441 px header and a 1440 px screen gives 882 px;
        // the header's layout params are replaced so that its height follows the width.
        headerHeight = (int) (screenWidth / 720.0 * 441.0);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(screenWidth, headerHeight);
        headerLayout.setLayoutParams(headerParam);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        settingImage = (ImageView) findViewById(R.id.iv_setting);
        settingImage.setOnClickListener(this);
        msgImage = (ImageView) findViewById(R.id.iv_msg);
        msgImage.setOnClickListener(this);
        messageRedImage = (ImageView) findViewById(R.id.iv_message_red);

        loggedInLayout = (LinearLayout) findViewById(R.id.ll_logined);
        notLoginLayout = (LinearLayout) findViewById(R.id.ll_not_login);

        nameText = (TextView) findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);
        levelText = (TextView) findViewById(R.id.tv_user_level);
        levelText.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tv_account_info_address);
        addressText.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        avatarLayout = (FrameLayout) findViewById(R.id.fl_avatar);
        avatarLayout.setOnClickListener(this);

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
        pickUpTicketText.setOnClickListener(this);

        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        serviceLayout.setOnClickListener(this);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
        vipLayout.setOnClickListener(this);
        suggestLayout = (LinearLayout) findViewById(R.id.ll_suggest);
        suggestLayout.setOnClickListener(this);
        inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
        inviteLayout.setOnClickListener(this);
        focusLayout = (LinearLayout) findViewById(R.id.ll_focus);
        focusLayout.setOnClickListener(this);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        historyLayout.setOnClickListener(this);

        waitingPayCountText = (TextView) findViewById(R.id.tv_waiting_pay_count);
        waitingGoodsCountText = (TextView) findViewById(R.id.tv_waiting_goods_count);
        appraiseCountText = (TextView) findViewById(R.id.tv_appraise_count);
        discountNumText = (TextView) findViewById(R.id.tv_discount_num);
        integralText = (TextView) findViewById(R.id.tv_integral);
        myFocusText = (TextView) findViewById(R.id.tv_my_focus);
        myHistoryText = (TextView) findViewById(R.id.tv_my_history);

        loginButton = (Button) findViewById(R.id.bt_login);
        loginButton.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.bt_register);
        registerButton.setOnClickListener(this);


        // initTopBar, refreshLoginState and setupFooterRefresh run only after every view above has
        // been looked up, because refreshLoginState writes to those views and may start the data
        // tasks.
        initTopBar(true);
        refreshLoginState();
        setupFooterRefresh();

        // bottomLayout must be found before adjustBottomPadding registers its listener, since that
        // listener pads it once layout completes.
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        adjustBottomPadding();

        titleBgImage = (ImageView) findViewById(R.id.iv_bg_title);
        initTitleBackground();

        //DragButton Click Listener
        dragButton.setOnDragableBtnClickListener(this);

        // Advertisements are fetched once per activity instance, here, and not on resume or pull
        // refresh, so topAd keeps whatever this single fetch found.
        loadAdvertisements();
    }

    //刷新登录状态
    private void refreshLoginState() {
        // Login state is read from the application's static currentUser; a non-null value shows
        // the logged-in header and starts the loads.
        if (Huimai365Application.currentUser != null) {
            loggedInLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);
            myFocusText.setVisibility(View.VISIBLE);
            myHistoryText.setVisibility(View.VISIBLE);

            // Three independent requests start in parallel. Each calls showLoading, and each
            // onPostExecute hides it. The history count below comes from the size of the
            // browsing history CacheUtils.loadGoodsSummaries reads locally, not from the server.
            loadUserInfo();//加载用户信息
            loadOverviewData();//加载用户数据概览
            loadOrderCounts();//加载订单数量的信息

            //本地数据库中存的历史浏览数量
            myHistoryText.setText(CacheUtils.loadGoodsSummaries(this).size() + "");
        } else {
            // Logged out: the coupon and point texts are reset to "0", and the per-user counts and
            // order badges are hidden, so a previous user's numbers are not left visible after a
            // refresh triggered by update_logout.
            loggedInLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
            discountNumText.setText("0");
            integralText.setText("0");
            myFocusText.setVisibility(View.GONE);
            myHistoryText.setVisibility(View.GONE);
            //头像
            avatarImage.setImageResource(R.drawable.ic_user_center_default_avatar);
            //订单数量
            waitingPayCountText.setVisibility(View.GONE);
            waitingGoodsCountText.setVisibility(View.GONE);
            appraiseCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 控制跳转界面
     * index :0:消息  1:汇买账户   2： 全部订单  3 : 待付款  4： 待收货  5： 待评价  6:我的钱包  7: 优惠券   8： 积分
     * 9: 客服    10 :VIP 会买等级  11 : 意见反馈  12 : 邀请好友   13  : 我的关注/收藏      14:我的历史
     */
    private void openDestination(int index) {
        // The index values are the ones onClick saves under "key_gotowhere". Values with no case
        // here, such as 15 and 16 set by the login and register buttons, or -1, open nothing.
        switch (index) {
            case 0: //消息界面
                startActivity(new Intent(this, MyMessageActivity.class));
                break;
            case 1://账户中心页面
                Intent accountCenter = new Intent(this, UserAccountCenterActivity.class);
                accountCenter.putExtra("isFromUserCenter", true);
                startActivity(accountCenter);
                break;
            case 2://全部订单
                // Order screens 2 to 5 are opened by action string only, so the target is
                // whichever activity declares that action in its intent filter; if none matches,
                // startActivity throws ActivityNotFoundException.
                Intent allArders = new Intent();
                //隐式defalut
                allArders.setAction("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                startActivity(allArders);
                break;
            case 3://待付款订单界面
                Intent delayPayArders = new Intent();
                delayPayArders.setAction("com.selvivik.activity.SubmitOrderActivity.delay_pay_arder_page");
                startActivity(delayPayArders);
                break;
            case 4://待收货订单界面
                Intent delayDeliverArders = new Intent();
                delayDeliverArders.setAction(
                        "com.selvivik.activity.SubmitOrderActivity.delay_deliver_arder_page");
                startActivity(delayDeliverArders);
                break;
            case 5://待评价订单界面
                Intent delayCommentsArders = new Intent();
                delayCommentsArders.setAction(
                        "com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page");
                startActivity(delayCommentsArders);
                break;
            case 6://我的钱包页面
                Intent myPurseIntent = new Intent(this, UserCenterMyPurseActivity.class);
                // userCenterOverview stays null until getUserCenterOverviewData has returned code
                // "0" at least once, so the purse screen can receive a null extra.
                myPurseIntent.putExtra("keyMyPurse", userCenterOverview);
                startActivity(myPurseIntent);
                break;
            case 7: //优惠券界面
                startActivity(new Intent(this, UserCenterCouponsActivity.class));
                break;
            case 8://积分界面
                Intent integeralIntent = new Intent(this, UserCenterIntegralActivity.class);
                // This is the same overview object the purse screen gets, passed under a different
                // key.
                integeralIntent.putExtra("Key_Integral", userCenterOverview);
                startActivity(integeralIntent);
                break;
            case 9://客服页面
                startActivity(new Intent(this, UserCenterServiceActivity.class));
                break;
            case 10: //VIP等级界面
                startActivity(new Intent(this, GradeDescActivity.class));
                break;
            case 11: //意见反馈界面
                startActivity(new Intent(this, UserCenterSuggestActivity.class));
                break;
            case 12: //邀请好友
                startActivity(new Intent(this, UserCenterInviteActivity.class));
                break;
            case 13: //我的关注
                //已关注商品界面
                Intent focus = new Intent(this, AttentionHistoryActivity.class);
                // Cases 13 and 14 share AttentionHistoryActivity and differ only in the "type"
                // extra, "goods" or "history".
                focus.putExtra("type", "goods");
                startActivity(focus);
                break;
            case 14: //我的历史
                Intent history = new Intent(this, AttentionHistoryActivity.class);
                history.putExtra("type", "history");
                startActivity(history);
                break;

            case 17://提货券界面
                // Index 17 is used for pick-up tickets; 15 and 16 have no case, so the numbering
                // is not contiguous.
                startActivity(new Intent(this, UserCenterTakeExchangeCouponActivity.class));
                break;
        }
    }

    /**
     * 根据本地存操作中心的消息数量更新消息小红点
     */
    private void updateMessageBadge() {
        AppExitManager appExitManager = AppExitManager.getInstance(this);
        // Any count above zero shows the dot; a count of zero or below hides it.
        int msgCount = appExitManager.getCount(AppExitManager.ExitType.getMessageType());
        if (msgCount > 0) {
            messageRedImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the message icon does not shift
            // when the dot appears or disappears.
            messageRedImage.setVisibility(View.INVISIBLE);
        }
    }

    private void setupFooterRefresh() {
        // The footer has nothing further to load, so a footer pull is reset and finished at once
        // inside the listener, leaving the footer ready for the next pull.
        pullToRefreshView.resetFooterState();
        pullToRefreshView.setOnFooterRefreshListener(new UserCenterPullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(UserCenterPullToRefreshView view) {
                view.resetFooterState();
                view.finishFooterRefreshing();
            }
        });
    }

    //加载用户信息
    private void loadUserInfo() {
        showLoading();

        // A task that is still PENDING or RUNNING makes this call return, so repeated triggers do
        // not start a second request, as with onCreate followed by onResume or a pull refresh
        // during a load; a FINISHED task is replaced by a new instance.
        if (userInfoTask != null) {
            switch (userInfoTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }

        userInfoTask = new BaseAsyncTask<Void, Void, UserAccountInfoBean>() {
            protected UserAccountInfoBean doInBackground(Void... params) {
                // Runs on a background thread and checks the static currentUser again, because
                // that field can change between scheduling and execution; a missing user or user
                // name returns null.
                if (Huimai365Application.currentUser != null
                        && Huimai365Application.currentUser.userName != null) {
                    String userName = Huimai365Application.currentUser.userName;
                    String userId = Huimai365Application.currentUser.userId;
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("userName", userName);
                    param.put("userId", userId);
                    // A null response skips all parsing and falls through to return null, without
                    // showing a message.
                    String result = ApiClient.requestWithParams("getNewUserBaseInfo", param);
                    if (result != null) {
                        LogUtils.d(UserAccountCenterActivity.class.getSimpleName(), result);
                        try {
                            // There are three outcomes: an error response shows its err_msg text,
                            // or error code -3 when err_msg is null; code "0" parses the info
                            // object into userAccountInfo; and any other code shows error code -3.
                            if (JsonFieldUtil.isError(result)) {
                                if (result != null) {
                                    String error = NBSJSONObjectInstrumentation.init(result).getString("err_msg");
                                    if (error == null) {
                                        showErrorCode(-3);
                                    } else {
                                        showErrorMessage(error);
                                    }
                                }
                            } else {
                                String code = NBSJSONObjectInstrumentation.init(result).getString("code");
                                if ("0".equals(code)) {
                                    String json = NBSJSONObjectInstrumentation.init(result).getString("info");
                                    userAccountInfo = JsonFieldUtil.parse(json, UserAccountInfoBean.class);
                                } else {
                                    showErrorCode(-3);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Returns the field, not a local, so when this response fails or cannot be
                        // parsed the value from the last successful call is returned, or null if
                        // there was none.
                        return userAccountInfo;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(UserAccountInfoBean result) {
                // Ends the pull-to-refresh animation and the loading indicator whether or not data
                // arrived.
                pullToRefreshView.finishRefreshing();
                hideLoading();
                if (result != null) {
                    nameText.setText(result.getUserNick());
                    levelText.setText(result.getUserLevel());
                    // The avatar is loaded only for a non-empty URL, with the default avatar as
                    // placeholder; an empty URL leaves whatever image the view already shows.
                    if (!TextUtils.isEmpty(result.getUserPicUrl())) {
                        ImageDisplayUtil.display(avatarImage, result.getUserPicUrl(), R.drawable.ic_user_center_default_avatar);
                    }
                }
            }
        };
        userInfoTask.executeTask();
    }

    //加载订单数量的信息
    private void loadOrderCounts() {
        showLoading();

        if (orderOverviewTask != null) {
            switch (orderOverviewTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }

        orderOverviewTask = new BaseAsyncTask<Void, Void, UserCenterDataInfo>() {
            protected UserCenterDataInfo doInBackground(Void... params) {
                if (Huimai365Application.currentUser != null
                        && Huimai365Application.currentUser.userName != null) {
                    String userId = Huimai365Application.currentUser.userId;
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("userId", userId);
                    param.put("clientType", "1");
                    // clientType is sent as "1" along with the user id. Unlike loadUserInfo, a
                    // null response here shows a network error message.
                    String result = ApiClient.requestWithParams("getUserOrderOverviewData", param);
                    if (result == null) {
                        showErrorMessage("网络错误,请检查网络");
                    } else {
                        LogUtils.d(UserAccountCenterActivity.class.getSimpleName(), result);
                        try {
                            if (JsonFieldUtil.isError(result)) {
                                if (result != null) {
                                    String error = NBSJSONObjectInstrumentation.init(result).getString("err_msg");
                                    if (error == null) {
                                        showErrorCode(-3);
                                    } else {
                                        showErrorMessage(error);
                                    }
                                }
                            } else {
                                String code = NBSJSONObjectInstrumentation.init(result).getString("code");
                                if ("0".equals(code)) {
                                    String json = NBSJSONObjectInstrumentation.init(result).getString("info");
                                    userCenterData = JsonFieldUtil.parse(json, UserCenterDataInfo.class);
                                } else {
                                    showErrorCode(-3);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // As in loadUserInfo, the field is returned, so a failed response yields
                        // the order counts from the previous successful call.
                        return userCenterData;
                    }
                }
                return null;
            }

            protected void onPostExecute(UserCenterDataInfo result) {
                pullToRefreshView.finishRefreshing();
                hideLoading();
                if (result != null) {
                    // Each badge is shown only for a positive count and hidden otherwise, so a
                    // count of 0 leaves no badge.
                    if (result.getUnPaiedCount() > 0) {
                        waitingPayCountText.setVisibility(View.VISIBLE);
                        // Only the pending-payment badge gets its text size from the screen width:
                        // 1080 px / 30 = 36 px. It is set in raw pixels, so it is not scaled again
                        // by density or font scale.
                        float textSize = getResources().getDisplayMetrics().widthPixels * (1.0f / 30f);
                        waitingPayCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        waitingPayCountText.setText(result.getUnPaiedCount() + "");
                    } else {
                        waitingPayCountText.setVisibility(View.GONE);
                    }

                    if (result.getUnGetedCount() > 0) {
                        waitingGoodsCountText.setVisibility(View.VISIBLE);
                        waitingGoodsCountText.setText(result.getUnGetedCount() + "");
                    } else {
                        waitingGoodsCountText.setVisibility(View.GONE);
                    }

                    //待评论商品数量
                    if (result.getUnCommentedCount() > 0) {
                        appraiseCountText.setVisibility(View.VISIBLE);
                        appraiseCountText.setText(result.getUnCommentedCount() + "");
                    } else {
                        appraiseCountText.setVisibility(View.GONE);
                    }
                } else {
                    // A null result hides all three badges; this happens with no user, with a null
                    // response, or when no response has parsed successfully yet.
                    waitingPayCountText.setVisibility(View.GONE);
                    waitingGoodsCountText.setVisibility(View.GONE);
                    appraiseCountText.setVisibility(View.GONE);
                }
            }

        };
        orderOverviewTask.executeTask();
    }

    //加载用户的等级 ，积分数 优惠券数量等
    private void loadOverviewData() {
        showLoading();

        if (overviewTask != null) {
            switch (overviewTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }

        overviewTask = new BaseAsyncTask<Void, Void, UserCenterDataInfo>() {
            @Override
            protected UserCenterDataInfo doInBackground(Void... params) {
                if (Huimai365Application.currentUser != null
                        && Huimai365Application.currentUser.userName != null) {
                    String userId = Huimai365Application.currentUser.userId;
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("userId", userId);
                    String result = ApiClient.requestWithParams("getUserCenterOverviewData", param);
                    LogUtils.d("getUserData：", result);
                    // A null response shows a network error message and returns null; because
                    // onPostExecute ignores a null result, the texts already on screen stay
                    // unchanged.
                    if (result == null) {
                        showErrorMessage("网络错误,请检查网络");
                    } else {
                        LogUtils.d(UserAccountCenterActivity.class.getSimpleName(), result);
                        try {
                            if (JsonFieldUtil.isError(result)) {
                                if (result != null) {
                                    String error = NBSJSONObjectInstrumentation.init(result).getString("err_msg");
                                    if (error == null) {
                                        showErrorCode(-3);
                                    } else {
                                        showErrorMessage(error);
                                    }
                                }
                            } else {
                                String code = NBSJSONObjectInstrumentation.init(result).getString("code");
                                if ("0".equals(code)) {
                                    String json = NBSJSONObjectInstrumentation.init(result).getString("info");
                                    userCenterOverview = JsonFieldUtil.parse(json, UserCenterDataInfo.class);
                                } else {
                                    showErrorCode(-3);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Returns the field, so the counts from the last successful call are shown
                        // again when this call fails.
                        return userCenterOverview;
                    }
                }
                return null;
            }

            protected void onPostExecute(UserCenterDataInfo result) {
                // Unlike the order task, a null result leaves the previous focus, coupon and point
                // texts as they were.
                hideLoading();
                pullToRefreshView.finishRefreshing();
                if (result != null) {
                    //我的关注商品数量
                    myFocusText.setText(result.getCollectGoodsNum() + "");
                    // Coupons show the usable ticket count. The points text that follows adds
                    // usable and frozen points, so 120 usable and 30 frozen points show as 150.
                    discountNumText.setText(result.getCanUseTicketCount() + "");
                    //总积分  = 可使用积分 + 冻结积分
                    integralText.setText((result.getCanUseIntegral() + result.getFrostIntegral()) + "");
                }
            }

        };
        overviewTask.executeTask();
    }

    //获取广告（最上面的广告图 + 购物车旁边的悬浮球图片）
    private void loadAdvertisements() {
        new BaseAsyncTask<Void, Void, List<Advertisement>>() {

            @Override
            protected List<Advertisement> doInBackground(Void... args) {
                HashMap<String, String> param = new HashMap<String, String>();
                // The advertisement request is a GET with source "400", unlike the user data
                // calls; the raw response is printed to standard output.
                param.put("source", "400");
                String result = ApiClient.requestGet("getAdvert3Point2", param);
                System.out.println("----->UserCenterActivity：" + result);
                List<Advertisement> adList = null;
                try {
                    // The list is read from info.list and deserialized with Gson into
                    // ArrayList<Advertisement>. An error response, an empty info or list string,
                    // or any Gson failure leaves adList null.
                    if (!JsonUtils.isError(result)) {
                        String info = JsonUtils.getString(result, "info");
                        if (!TextUtils.isEmpty(info)) {
                            String json = JsonUtils.getString(info, "list");
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ArrayList<Advertisement>>() {
                                    }.getType();
                                    adList = (List<Advertisement>) NBSGsonInstrumentation.fromJson(gson, json, type);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return adList;
            }

            protected void onPostExecute(List<Advertisement> result) {
                // Nothing changes on a null or empty list, so the drag button keeps whatever state
                // it had.
                if (result != null && result.size() > 0) {
                    //获取广告banner图
                    for (int i = 0; i < result.size(); i++) {
                        // Every entry is checked, and a later entry of the same type overwrites an
                        // earlier one, so the last type "5" entry and the last type "2" entry win.
                        String advType = result.get(i).getAdvType();
                        if ("5".equals(advType)) {
                            //adBanner实际上没有用到
                            adBanner = result.get(i);
                        }
                        //获取购物车旁边广告
                        if ("2".equals(advType)) {
                            topAd = result.get(i);
                        }
                    }

                    String imgUrl = null;
                    // topAd can be null when no type "2" entry arrived; imgUrl then stays null and
                    // no image is loaded.
                    if (topAd != null) {
                        imgUrl = topAd.getPicUrl();
                    }
                    if (!TextUtils.isEmpty(imgUrl) && dragButton != null) {
                        // The image goes straight onto the drag button through displayImage2, with
                        // a transparent placeholder and fallback built by buildDisplayOptions.
                        displayImage2(dragButton, imgUrl, R.color.transparent, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View view, Bitmap arg2) {
                                // Positioning waits for the next layout pass because the button's
                                // measured size is known only after the loaded image has been laid
                                // out; the listener removes itself first so that it runs once.
                                dragButton.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            public void onGlobalLayout() {
                                                dragButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                // The measured height and width are passed to the
                                                // drag button through setH and setW before the
                                                // margins below use them.
                                                int height = dragButton.getMeasuredHeight();
                                                dragButton.setH(height);
                                                int width = dragButton.getMeasuredWidth();
                                                dragButton.setW(width);

                                                ((ViewGroup.MarginLayoutParams) dragButton.getLayoutParams()).leftMargin = ScreenUtils2.getScreenWidth(activity) - width;
                                                ((ViewGroup.MarginLayoutParams) dragButton.getLayoutParams()).topMargin = ScreenUtils2.getScreenHeight(activity) / 2 - height / 2;
                                                // The margins pin the button to the right edge and
                                                // center it vertically: on a 1080 x 1920 screen a
                                                // 150 x 150 button gets leftMargin 930 and topMargin
                                                // 960 - 75 = 885. requestLayout is needed because
                                                // changing fields of the existing LayoutParams does
                                                // not by itself trigger a new layout.
                                                dragButton.requestLayout();
                                            }
                                        });
                                // Visibility is set right after the listener is registered, so the
                                // layout pass that fires the listener includes the now visible
                                // button.
                                dragButton.setVisibility(View.VISIBLE);
                                dragButton.setVisibleState(true, false);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                            }
                        });
                    }

                }
            }
        }.executeTask();
    }

    @Override
    public void onScrollChanged(View source, int dx, int dy, int oldDx, int oldDy) {
        //当手指移动的距离较大时，用smoothScrollTo实现慢慢滑动
        if (dy > 0 && dy - oldDy >= 20 && dy <= scrollThreshold) {
            // Posted only when the view scrolled down by at least 20 px in one step and is not yet
            // past the threshold. From 100 to 130 with a threshold of 523, it glides to 523 and
            // the title background shows; from 100 to 110, nothing is posted. Because the posted
            // scroll runs later, the check below first hides the background at 130, and the
            // runnable then shows it again.
            handler.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, scrollThreshold);
                    titleBgImage.setVisibility(View.VISIBLE);
                }
            });
        }
        // 设置titleBar的生效和失效
        if (dy >= scrollThreshold) {
            //生效
            titleBgImage.setVisibility(View.VISIBLE);
        } else {
            //失效
            titleBgImage.setVisibility(View.GONE);
        }
    }

    public void displayImage2(ImageView imageView, String imageUrl, int defaultSrcId, ImageLoadingListener l) {
        // Builds fresh options for each call from the given placeholder resource and hands the
        // listener to ImageLoader, which calls it back on load start, failure, completion or
        // cancellation.
        DisplayImageOptions options = buildDisplayOptions(defaultSrcId);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, l);
    }

    /**
     * 调整Scrollview底部空白大小（Scrollview中的元素都渲染完成后执行调整）
     */
    public void adjustBottomPadding() {
        // Measuring must wait for the first global layout of contentLayout, because
        // getMeasuredHeight returns 0 before it; the listener removes itself first, so the padding
        // is computed only once.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int bottom = contentLayout.getMeasuredHeight();//获取contentLayout渲染完成后的高度
                try {
                    // The visible height is taken as the display height minus the status bar, and
                    // the title bar as 46dp; scrollThreshold is fixed here for the rest of the
                    // activity's life.
                    int screenHeight = ScreenUtils2.getDisplayHeight(activity) - ScreenUtils2.getStatusBarHeight(activity);
                    int titleBarHeight = ScreenUtils2.dpToPx(activity, 46.0F);
                    scrollThreshold = headerHeight - titleBarHeight;
                    // The padding makes content height plus padding minus the visible height equal
                    // scrollThreshold, so the scroll view can always scroll down to the threshold.
                    // Example: a visible height of 1860 px, content of 2000 px and a threshold of
                    // 523 px give 1860 - (2000 - 523) = 383 px; content of 3000 px gives a
                    // negative value and no padding.
                    int paddingBottom = screenHeight - (bottom - scrollThreshold);
                    if (paddingBottom > 0) {
                        //动态设置Scrollview底部空白
                        bottomLayout.setPadding(0, 0, 0, paddingBottom);
                    }
                } catch (Exception e) {
                    // A failure in the screen size lookups is only printed, which leaves
                    // scrollThreshold at 0 and adds no padding.
                    e.printStackTrace();
                }
            }
        });

    }

    //悬浮球点击事件监听
    @Override
    public void onDragButtonClick() {
        // A click does nothing when topAd is null, because openAdvertisement ignores null.
        openAdvertisement(topAd);
    }

    public DisplayImageOptions buildDisplayOptions(int drawableResourceId) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // One resource serves as the loading, empty-URI and failure image. Images are cached in
        // memory but not on disk and decoded as RGB_565, two bytes per pixel instead of four, so a
        // 150 x 150 image takes 45,000 bytes rather than 90,000.
        builder.showImageOnLoading(drawableResourceId)
                .showImageForEmptyUri(drawableResourceId)
                .showImageOnFail(drawableResourceId)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the event tracking instrumentation before the id is dispatched.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Avatar, name, level and address all lead to the account center (index 1). Every
            // login-gated case follows the same rule: a logged-in user opens the target at once;
            // otherwise the index is saved under "key_gotowhere" and the login screen opens, and
            // onResume opens the saved target once the user is back and logged in.
            case R.id.fl_avatar:
            case R.id.tv_name:
            case R.id.tv_user_level:
            case R.id.tv_account_info_address:
                //头像（账户中心界面）
                if (Huimai365Application.currentUser != null) {
                    openDestination(1);
                } else {
                    //未登录,弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 1);
                    gotoLogin(null);
                }
                break;
            // The login button saves 15 and the register button saves 16. openDestination has no
            // case for either, so after the user returns logged in, onResume refreshes the page
            // and resets the key to -1 without opening another screen.
            case R.id.bt_login:
                //点击登录
                gotoLogin(null);
                //登录后返回此记录
                AppManager.getInstance().setInt("key_gotowhere", 15);
                break;
            case R.id.bt_register:
                //点击注册
                Intent register = new Intent(this, UserRegisterActivity.class);
                startActivity(register);
                //注册成功并登录
                AppManager.getInstance().setInt("key_gotowhere", 16);
                break;
            case R.id.ll_focus:
                //我的收藏（我的关注商品界面）
                if (Huimai365Application.currentUser != null) {
                    openDestination(13);
                } else {
                    //未登录,弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 13);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_history:
                //我的历史（最近浏览界面）
                if (Huimai365Application.currentUser != null) {
                    openDestination(14);
                } else {
                    //未登录,弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 14);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_my_orders:
                //全部订单
                if (Huimai365Application.currentUser != null) {
                    // Opening any order list also sets update_WaitingNums, which makes the next
                    // onResume reload the order counts once, so counts changed on that screen show
                    // when the user returns.
                    openDestination(2);
                    //刷新待收货 + 待评价  的数量
                    AppManager.getInstance().setBoolean("update_WaitingNums", true);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 2);
                    gotoLogin(null);
                }
                break;
            case R.id.tv_waiting_pay:
                //待付款
                if (Huimai365Application.currentUser != null) {
                    openDestination(3);
                    //刷新待收货 + 待评价  的数量
                    AppManager.getInstance().setBoolean("update_WaitingNums", true);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 3);
                    gotoLogin(null);
                }
                break;
            case R.id.tv_waiting_goods:
                //待收货
                if (Huimai365Application.currentUser != null) {
                    openDestination(4);
                    //刷新待收货 + 待评价  的数量
                    AppManager.getInstance().setBoolean("update_WaitingNums", true);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 4);
                    gotoLogin(null);
                }
                break;
            case R.id.tv_waiting_appraise:
                //待评价
                if (Huimai365Application.currentUser != null) {
                    openDestination(5);
                    //刷新待收货 + 待评价  的数量
                    AppManager.getInstance().setBoolean("update_WaitingNums", true);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 5);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_my_purse:
                //我的钱包
                if (Huimai365Application.currentUser != null) {
                    openDestination(6);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 6);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_discount_coupon:
                //优惠券
                if (Huimai365Application.currentUser != null) {
                    openDestination(7);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 7);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_integral:
                //积分
                if (Huimai365Application.currentUser != null) {
                    openDestination(8);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 8);
                    gotoLogin(null);
                }
                break;
            case R.id.tv_pick_up_goods_ticket:
                //提货券
                if (Huimai365Application.currentUser != null) {
                    openDestination(17);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 17);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_service:
                //客服
                if (Huimai365Application.currentUser != null) {
                    openDestination(9);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 9);
                    gotoLogin(null);
                }
                break;
            case R.id.ll_vip:
                //会买等级
                if (Huimai365Application.currentUser != null) {
                    openDestination(10);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 10);
                    gotoLogin(null);
                }
                break;
            // Feedback opens without a login check, unlike the other entry rows.
            case R.id.ll_suggest:
                //意见反馈界面
                openDestination(11);
                break;
            case R.id.ll_invite:
                //邀请好友
                if (Huimai365Application.currentUser != null) {
                    openDestination(12);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 12);
                    gotoLogin(null);
                }
                break;
            case R.id.iv_back:
                //返回
                finish();
                break;
            // Settings likewise opens with or without a logged-in user.
            case R.id.iv_setting:
                //设置界面
                startActivity(new Intent(this, UserCenterSettingActivity.class));
                break;
            case R.id.iv_msg:
                //消息中心
                if (Huimai365Application.currentUser != null) {
                    openDestination(0);
                } else {
                    //未登录时，弹出登录界面
                    AppManager.getInstance().setInt("key_gotowhere", 0);
                    gotoLogin(null);
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // initViews needs the layout inflated first, since every findViewById call would return
        // null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The two extras are checked independently: "update" reloads only the profile header,
        // "update_logout" reruns the whole login-state refresh, and an intent carrying both does
        // both.
        if (intent.getBooleanExtra("update", false)) {
            //加载用户信息
            loadUserInfo();
        }
        if (intent.getBooleanExtra("update_logout", false)) {
            //刷新用户登录状态
            refreshLoginState();
        }
    }

    protected void onResume() {
        super.onResume();
        EventTracker.trackEvent(this, "user_page", "user_page");
        // A saved target other than -1 is acted on only when a user is logged in. The page is
        // refreshed at once and the target is opened after 1000 ms, and the key is then reset to
        // -1 so that it fires once. While logged out, the key is left as it is.
        if (AppManager.getInstance().getInt("key_gotowhere") != -1 && Huimai365Application.currentUser != null) {
            refreshLoginState();
            handler.postDelayed(new Runnable() {
                public void run() {
                    int nextStep = AppManager.getInstance().getInt("key_gotowhere");
                    openDestination(nextStep);
                    AppManager.getInstance().setInt("key_gotowhere", -1);
                }
            }, 1000);
        }

        // The header listener is replaced on every resume so that it follows the current login
        // state. When logged in, a pull reruns refreshLoginState and the tasks end the refresh;
        // when logged out, pull refresh is disabled and any pull that starts ends at once.
        if (Huimai365Application.currentUser != null) {
            //login
            pullToRefreshView.enableHeaderRefresh();
            pullToRefreshView.setOnHeaderRefreshListener(new UserCenterPullToRefreshView.OnHeaderRefreshListener() {
                @Override
                public void onHeaderRefresh(UserCenterPullToRefreshView view) {
                    refreshLoginState();
                }
            });
        } else {
            //logout
            pullToRefreshView.disableHeaderRefresh();
            pullToRefreshView.setOnHeaderRefreshListener(new UserCenterPullToRefreshView.OnHeaderRefreshListener() {
                @Override
                public void onHeaderRefresh(UserCenterPullToRefreshView view) {
                    view.disableHeaderRefresh();
                    view.finishRefreshing();
                }
            });
        }
        // The badge is recomputed on every resume, so changes to the stored message count made
        // while this screen was hidden show on return.
        updateMessageBadge();

        // The flag is cleared right after the reload is requested, so one order-screen visit
        // triggers one reload. If an order task is still running, loadOrderCounts returns early
        // and the flag is still cleared.
        if (AppManager.getInstance().getBoolean("update_WaitingNums")) {
            //刷新订单的数量
            loadOrderCounts();
            AppManager.getInstance().setBoolean("update_WaitingNums", false);
        }
    }
}
