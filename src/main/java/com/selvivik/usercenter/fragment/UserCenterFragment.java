/*
 * Runs the account tab: it lays out a header, order badges, wallet, coupon and points rows and a
 * draggable floating advert button, and keeps them in step with the logged-in user. Each time the
 * fragment becomes visible, refreshData switches the layout between logged-in and logged-out,
 * sends the user-info and advert requests, and replays any destination saved before login. Replies
 * arrive in onEventMainThread keyed by request tag; it fills the views, and each user-info reply
 * other than error 605 chains the two overview requests. Each of the four tagged requests shows a
 * loading overlay, which the replies hide, with advertLoaded and userInfoLoaded gating the hide
 * for the first pair. Taps go through onClick, which either calls navigateTo or saves the target
 * code under key_gotowhere and opens login.
 */
package com.selvivik.usercenter.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.db.MessageCountManager;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.compere.request.UserInfoRequest;
import com.selvivik.compere.request.AdvertRequest;
import com.selvivik.compere.base.CommonConfig;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.bean.UserOrderOverViewBean;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.order.refund.AfterSalesServiceListAct;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;
import com.selvivik.usercenter.activity.UserAccountCenterActivity;
import com.selvivik.usercenter.activity.UserCenterCouponsActivity;
import com.selvivik.usercenter.activity.UserCenterMyPurseActivity;
import com.selvivik.usercenter.activity.UserCenterServiceActivity;
import com.selvivik.usercenter.activity.UserCenterSettingActivity;
import com.selvivik.usercenter.activity.UserCenterSuggestActivity;
import com.selvivik.usercenter.activity.UserCenterTakeExchangeCouponActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.activity.UserRegisterActivity;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.SharedPrefsHelper;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.BackgroundTask;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.BrowseHistoryManager;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ImageUtils;
import com.selvivik.util.glide.GlideCacheUtil;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.DragableButton;
import com.selvivik.widget.UserCenterPullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * Listens to its own views' clicks, to scroll changes of the AdvancedScrollView, and to taps on
 * the floating button.
 */
@NBSInstrumented
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, AdvancedScrollView.OnScrollChangedListener, DragableButton.OnDragableBtnClickListener {

    /**
     * Nothing in this class sets this to true, so initViews always hides the pick-up ticket entry
     * and its divider line.
     */
    private boolean pickUpTicketVisible = false;
    /**
     * Mirrors the last onHiddenChanged value so that onResume does not refresh while the fragment
     * is hidden; showing it again refreshes through onHiddenChanged instead.
     */
    private boolean hidden = false;

    private ImageView ivBack;
    private LinearLayout llLogined;
    private LinearLayout llNotLogin;
    private TextView tvName;
    private TextView tvUserLevel;
    private TextView tvAccountInfoAddress;
    private ImageView ivAvatar;
    private TextView tvWaitingPay;
    private TextView tvWaitingGoods;
    private TextView tvWaitingAppraise;
    private TextView tvRefund;
    private ImageView ivUserCenterAdv;
    private LinearLayout llMyPurse;
    private LinearLayout llDiscountCoupon;
    private LinearLayout llIntegral;
    private TextView tvPickUpGoodsTicket;
    private LinearLayout llService;
    private LinearLayout llVip;
    private TextView tvVipName;
    private LinearLayout llSuggest;
    private LinearLayout llInvite;
    private View vInviteTop;
    private View vInviteBottom;
    private LinearLayout llFocus;
    private LinearLayout llHistory;
    private TextView tvWaitingPayCount;
    private TextView tvWaitingGoodsCount;
    private TextView tvAppraiseCount;
    private TextView tvRefundCount;
    private TextView tvDiscountNum;
    private TextView tvIntegral;
    private TextView tvMyFocus;
    private TextView tvMyHistory;
    private Button btLogin;
    private Button btRegister;
    private LinearLayout bottomLayout;
    private ImageView ivBgTitle;
    /**
     * Invite link from the last successful user-info reply; when it is empty the invite row and
     * its two dividers are hidden, and navigateTo case 12 does nothing.
     */
    private String inviteUrl;

    private LinearLayout llLoading;
    /**
     * Last successful reply for the centre overview tag; navigateTo passes it to the wallet page
     * as "keyMyPurse", so it is still null if that page opens before the first such reply.
     */
    private UserOrderOverViewBean orderOverview;
    /**
     * Set by the advert reply; reset to false at the start of each refresh.
     */
    private boolean advertLoaded;
    /**
     * Set by the user-info reply, or at once by showLoginState when nobody is logged in, because
     * then no user-info request is sent.
     */
    private boolean userInfoLoaded;
    /**
     * Scroll offset at which the header is covered except for a 46 dp title strip; it is set only
     * in the first global layout callback, so it is zero before that.
     */
    private int scrollThreshold;

    /**
     * Holds the last advert with type "5" from loadAdverts; later entries of the same type replace
     * earlier ones.
     */
    private AdvertisementBean topAdvert;
    /**
     * Holds the last advert with type "2" from loadAdverts; it supplies the floating button image
     * and the target of onDragableBtnClick.
     */
    private AdvertisementBean pointAdvert;

    private UserCenterPullToRefreshView pullToRefreshView;
    private AdvancedScrollView scrollView;

    private LinearLayout llUserCenter;
    private LinearLayout llHeader;
    /**
     * Header height derived from the screen width in initViews, later used to compute
     * scrollThreshold.
     */
    private int headerHeight;
    private ImageView ivSetting;
    private ImageView ivMsg;
    private ImageView ivMessageRed;
    private FrameLayout flAvatar;
    private LinearLayout llMyOrders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.user_center_activity, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view lookups happen here, before onResume can call refreshData, which depends on
        // these fields being set.
        initViews(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible after a hide does not go through onResume, so the refresh is triggered
        // here.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a resume behind another visible fragment sends no requests.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {

        // Snaps upward only on a downward drag of at least 20 px per event that is still inside
        // the header zone; for example, with scrollThreshold 523, a move from 100 to 130 snaps,
        // while 100 to 110 or 500 to 600 does not.
        if (y > 0 && (y - oldy >= 20) && y <= scrollThreshold) {
            // The snap is posted to the handler, so it runs after this scroll callback has
            // returned.
            messageHandler.post(new Runnable() {

                @Override
                public void run() {
                    UserCenterFragment.this.scrollView.smoothScrollTo(0, scrollThreshold);
                    ivBgTitle.setVisibility(View.VISIBLE);
                    ivBgTitle.setClickable(true);
                }

            });

        }

        // While scrollThreshold is still zero, any offset counts as past it, so the title image
        // shows. The hidden branch leaves the clickable flag as it was.
        if (y >= scrollThreshold) {
            ivBgTitle.setVisibility(View.VISIBLE);
            ivBgTitle.setClickable(true);
        } else {
            ivBgTitle.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {

        llLoading = (LinearLayout) rootView.findViewById(R.id.common_loading_layout_id_user_center);

        pullToRefreshView = (UserCenterPullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
        scrollView = (AdvancedScrollView) rootView.findViewById(R.id.sv_user_center);
        // Routes scroll events to onScrollChanged above.
        scrollView.setOnScrollChangedListener(this);

        llUserCenter = (LinearLayout) rootView.findViewById(R.id.ll_user_center);

        llHeader = (LinearLayout) rootView.findViewById(R.id.ll_header);
        int width = ScreenUtil.getScreenWidth(activity);
        // Keeps a 720:441 aspect ratio; a 1080 px wide screen gives 1080 / 720.0 * 441 = 661.5,
        // cast down to 661 px.
        headerHeight = (int) (width / 720.0 * 441);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, headerHeight);
        llHeader.setLayoutParams(params);

        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);

        ivSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(this);

        ivMsg = (ImageView) rootView.findViewById(R.id.iv_msg);
        ivMsg.setOnClickListener(this);

        ivMessageRed = (ImageView) rootView.findViewById(R.id.iv_message_red);

        llLogined = (LinearLayout) rootView.findViewById(R.id.ll_logined);
        llNotLogin = (LinearLayout) rootView.findViewById(R.id.ll_not_login);

        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);

        tvUserLevel = (TextView) rootView.findViewById(R.id.tv_user_level);
        tvUserLevel.setOnClickListener(this);

        tvAccountInfoAddress = (TextView) rootView.findViewById(R.id.tv_account_info_address);
        tvAccountInfoAddress.setOnClickListener(this);

        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        flAvatar = (FrameLayout) rootView.findViewById(R.id.fl_avatar);
        flAvatar.setOnClickListener(this);

        llMyOrders = (LinearLayout) rootView.findViewById(R.id.ll_my_orders);
        llMyOrders.setOnClickListener(this);

        tvWaitingPay = (TextView) rootView.findViewById(R.id.tv_waiting_pay);
        tvWaitingPay.setOnClickListener(this);

        tvWaitingGoods = (TextView) rootView.findViewById(R.id.tv_waiting_goods);
        tvWaitingGoods.setOnClickListener(this);

        tvWaitingAppraise = (TextView) rootView.findViewById(R.id.tv_waiting_appraise);
        tvWaitingAppraise.setOnClickListener(this);

        tvRefund = (TextView) rootView.findViewById(R.id.tv_refund);
        tvRefund.setOnClickListener(this);

        ivUserCenterAdv = (ImageView) rootView.findViewById(R.id.iv_user_center_adv);
        ivUserCenterAdv.setOnClickListener(this);

        LinearLayout.LayoutParams advLayoutParams = (LinearLayout.LayoutParams) ivUserCenterAdv.getLayoutParams();
        // Assigns the width first, then derives the height from it at 206/750 of the screen width;
        // with integer division, 1080 * 206 / 750 = 296 px.
        advLayoutParams.height = (advLayoutParams.width = ScreenUtils.getScreenWidth(activity)) * 206 / 750;
        ivUserCenterAdv.setLayoutParams(advLayoutParams);

        llMyPurse = (LinearLayout) rootView.findViewById(R.id.ll_my_purse);
        llMyPurse.setOnClickListener(this);

        llDiscountCoupon = (LinearLayout) rootView.findViewById(R.id.ll_discount_coupon);
        llDiscountCoupon.setOnClickListener(this);

        llIntegral = (LinearLayout) rootView.findViewById(R.id.ll_integral);
        llIntegral.setOnClickListener(this);

        tvPickUpGoodsTicket = (TextView) rootView.findViewById(R.id.tv_pick_up_goods_ticket);
        View tvPickUpGoodsTicketLine = rootView.findViewById(R.id.tv_pick_up_goods_ticket_line);
        // pickUpTicketVisible is fixed at false, so this always takes the hidden branch; the click
        // listener is still attached.
        if (pickUpTicketVisible) {
            tvPickUpGoodsTicket.setVisibility(View.VISIBLE);
            tvPickUpGoodsTicketLine.setVisibility(View.VISIBLE);
        } else {
            tvPickUpGoodsTicket.setVisibility(View.GONE);
            tvPickUpGoodsTicketLine.setVisibility(View.GONE);
        }
        tvPickUpGoodsTicket.setOnClickListener(this);

        llService = (LinearLayout) rootView.findViewById(R.id.ll_service);
        llService.setOnClickListener(this);

        llVip = (LinearLayout) rootView.findViewById(R.id.ll_vip);
        llVip.setOnClickListener(this);

        tvVipName = (TextView) rootView.findViewById(R.id.tv_vip_name);

        llSuggest = (LinearLayout) rootView.findViewById(R.id.ll_suggest);
        llSuggest.setOnClickListener(this);

        llInvite = (LinearLayout) rootView.findViewById(R.id.ll_invite);
        llInvite.setOnClickListener(this);

        vInviteTop = rootView.findViewById(R.id.v_invite_top);
        vInviteBottom = rootView.findViewById(R.id.v_invite_bottom);

        llFocus = (LinearLayout) rootView.findViewById(R.id.ll_focus);
        llFocus.setOnClickListener(this);

        llHistory = (LinearLayout) rootView.findViewById(R.id.ll_history);
        llHistory.setOnClickListener(this);

        tvWaitingPayCount = (TextView) rootView.findViewById(R.id.tv_waiting_pay_count);
        tvWaitingGoodsCount = (TextView) rootView.findViewById(R.id.tv_waiting_goods_count);
        tvAppraiseCount = (TextView) rootView.findViewById(R.id.tv_appraise_count);
        tvRefundCount = (TextView) rootView.findViewById(R.id.tv_refund_count);
        tvDiscountNum = (TextView) rootView.findViewById(R.id.tv_discount_num);
        tvIntegral = (TextView) rootView.findViewById(R.id.tv_integral);
        tvMyFocus = (TextView) rootView.findViewById(R.id.tv_my_focus);
        tvMyHistory = (TextView) rootView.findViewById(R.id.tv_my_history);

        btLogin = (Button) rootView.findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        btRegister = (Button) rootView.findViewById(R.id.bt_register);
        btRegister.setOnClickListener(this);

        // No paging on this screen, so the footer is disabled before any pull can reach it.
        setupFooterRefresh();

        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        // Must follow the lookups of bottomLayout and llUserCenter and the headerHeight
        // calculation, which the layout callback reads.
        setupBottomPadding();

        ivBgTitle = (ImageView) rootView.findViewById(R.id.iv_bg_title);
        // Uses the floatButton set up by addFloatButton; clicks on it arrive at
        // onDragableBtnClick.
        addFloatButton();

        floatButton.setOnDragableBtnClickListener(this);
        // Fetches the floating advert once per view creation, unlike requestAdvert, which runs on
        // every refresh.
        loadAdverts();

    }

    private void refreshData() {
        // Records a page event each time the tab refreshes.
        AdvertisementJumper.onPageEvent(activity, "user_page", "user_page");
        // Both flags start false so that checkLoadingDone waits for the user-info and advert
        // replies of this refresh.
        advertLoaded = false;
        userInfoLoaded = false;
        showLoginState();
        requestAdvert();
        // Jump to the page the user wanted before logging in
        if (SharedPrefsHelper.getInstance().getInt("key_gotowhere") != -1 && Huimai365Application.currentUser != null) {
            // Waits 1000 ms, then reads the key again and resets it to -1, so a saved destination
            // is opened at most once after login.
            messageHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    int gotoWhere = SharedPrefsHelper.getInstance().getInt("key_gotowhere");
                    navigateTo(gotoWhere);
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", -1);
                }
            }, 1000);

        }

        if (Huimai365Application.currentUser != null) {

            // A logged-in user can pull the header, which re-runs showLoginState; the user-info
            // reply then completes the refresh.
            pullToRefreshView.showHeaderView();

            pullToRefreshView.setOnHeaderRefreshListener(new UserCenterPullToRefreshView.HeaderRefreshListener() {

                @Override
                public void onRefresh(UserCenterPullToRefreshView view) {
                    showLoginState();
                }
            });
        } else {
            // Logged out, the header is hidden, and any pull completes at once without a request.
            pullToRefreshView.hideHeaderView();

            pullToRefreshView.setOnHeaderRefreshListener(new UserCenterPullToRefreshView.HeaderRefreshListener() {

                @Override
                public void onRefresh(UserCenterPullToRefreshView view) {
                    view.hideHeaderView();
                    view.onHeaderRefreshComplete();
                }
            });
        }

        // The unread badge is updated on every refresh, from the local count rather than from a
        // request.
        updateMessageRed();

        // onClick sets this flag when an order page is opened, so the counts are fetched again on
        // return; it is cleared once the request is sent.
        if (SharedPrefsHelper.getInstance().getBoolean("update_WaitingNums")) {

            requestOrderOverview();
            SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", false);

        }

        // Set when the followed-goods or history page is opened; on return, the overview counts
        // and the local history size are reloaded.
        if (SharedPrefsHelper.getInstance().getBoolean("update_History")) {

            requestOverview();
            if (Huimai365Application.currentUser != null) {
                tvMyHistory.setVisibility(View.VISIBLE);
                // The history count comes from the locally stored browse history, not from a
                // reply.
                tvMyHistory.setText("" + BrowseHistoryManager.getHistory(activity).size());
            } else {
                tvMyHistory.setVisibility(View.GONE);
            }
            SharedPrefsHelper.getInstance().putBoolean("update_History", false);

        }

    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {

        // Each tag matches the one passed to addRequestTag by the request method that sent it.
        if ("tag_user_getuserbaseinfo".equals(messageBean.getTag())) {

            // Marked as loaded before any branch, so the overlay can clear even on the 605 logout
            // path.
            userInfoLoaded = true;
            checkLoadingDone();

            // Error 605 is handled as a forced logout: the user is logged out, the logged-out
            // layout is applied, and the error text is shown through the base class.
            if (605 == messageBean.getErrorNo()) {

                UserCenterSettingActivity.logout2(getActivity());
                showLoginState();
                super.sendToHandler(messageBean.getErrorMsg());

            } else {
                UserAccountInfoBean bean = null;
                // Both overview requests are chained on every non-605 reply, including failed
                // ones; they send nothing if currentUser or its userName is null.
                requestOverview();
                requestOrderOverview();
                if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {

                    bean = (UserAccountInfoBean) messageBean.getObj();

                    // The invite row and both dividers appear only when the reply carries a
                    // non-empty link.
                    inviteUrl = bean.getInviteH5Url();
                    if (TextUtils.isEmpty(inviteUrl)) {
                        llInvite.setVisibility(View.GONE);
                        vInviteTop.setVisibility(View.GONE);
                        vInviteBottom.setVisibility(View.GONE);

                    } else {
                        llInvite.setVisibility(View.VISIBLE);
                        vInviteTop.setVisibility(View.VISIBLE);
                        vInviteBottom.setVisibility(View.VISIBLE);
                    }

                } else {
                    llInvite.setVisibility(View.GONE);
                    vInviteTop.setVisibility(View.GONE);
                    vInviteBottom.setVisibility(View.GONE);

                    // Text messages go to the base class's handler through super; without text, -1
                    // goes through this class's override, where it is numeric and shows the
                    // network toast.
                    if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                        super.sendToHandler(messageBean.getErrorMsg());
                    } else {
                        sendToHandler(-1);
                    }
                }

                // Ends any pull-to-refresh that was waiting on this reply, whether it succeeded or
                // not.
                pullToRefreshView.onHeaderRefreshComplete();
                checkLoadingDone();

                // On failure the bean stays null, so the name, level and avatar keep whatever they
                // showed before.
                if (bean != null) {
                    tvName.setText(bean.getUserNick());
                    tvUserLevel.setText(bean.getUserLevel());
                    tvVipName.setText(bean.getUserLevel());
                    // Without a picture URL, the avatar keeps its current image.
                    if (!TextUtils.isEmpty(bean.getUserPicUrl())) {
                        ImageUtils.displayImage(ivAvatar, bean.getUserPicUrl(), R.drawable.ic_user_center_default_avatar);
                    }

                }

            }

        } else if ("tag_user_order_overview_data".equals(messageBean.getTag())) {
            UserOrderOverViewBean bean = null;
            // Failure keeps bean null, which hides all four badges below.
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                bean = (UserOrderOverViewBean) messageBean.getObj();
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    super.sendToHandler(messageBean.getErrorMsg());
                } else {
                    sendToHandler(-1);
                }
            }
            pullToRefreshView.onHeaderRefreshComplete();
            hideLoading();
            if (bean != null) {

                // A count of zero or less hides the badge; for example, 3 unpaid orders shows "3",
                // and 0 hides it.
                if (bean.getUnPaiedCount() <= 0) {
                    tvWaitingPayCount.setVisibility(View.GONE);
                } else {
                    tvWaitingPayCount.setVisibility(View.VISIBLE);
                    tvWaitingPayCount.setText("" + bean.getUnPaiedCount());
                }

                if (bean.getUnGetedCount() <= 0) {
                    tvWaitingGoodsCount.setVisibility(View.GONE);
                } else {
                    tvWaitingGoodsCount.setVisibility(View.VISIBLE);
                    tvWaitingGoodsCount.setText("" + bean.getUnGetedCount());
                }

                if (bean.getUnCommentedCount() <= 0) {
                    tvAppraiseCount.setVisibility(View.GONE);
                } else {
                    tvAppraiseCount.setVisibility(View.VISIBLE);
                    tvAppraiseCount.setText("" + bean.getUnCommentedCount());
                }

                if (bean.getAfteringCount() <= 0) {
                    tvRefundCount.setVisibility(View.GONE);
                } else {
                    tvRefundCount.setVisibility(View.VISIBLE);
                    tvRefundCount.setText("" + bean.getAfteringCount());
                }
            } else {
                // With no data, no stale count is left on screen.
                tvWaitingPayCount.setVisibility(View.GONE);
                tvWaitingGoodsCount.setVisibility(View.GONE);
                tvAppraiseCount.setVisibility(View.GONE);
                tvRefundCount.setVisibility(View.GONE);
            }
        } else if ("tag_user_center_overview_data".equals(messageBean.getTag())) {
            UserOrderOverViewBean bean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                bean = (UserOrderOverViewBean) messageBean.getObj();
                // Kept only on success, so a failed reply leaves the previous overview for the
                // wallet page.
                orderOverview = bean;
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    super.sendToHandler(messageBean.getErrorMsg());
                } else {
                    sendToHandler(-1);
                }
            }

            // Hides the overlay directly, without waiting for the advertLoaded and userInfoLoaded
            // flags.
            hideLoading();
            pullToRefreshView.onHeaderRefreshComplete();
            if (bean != null) {
                tvMyFocus.setText("" + bean.getCollectGoodsNum());
                tvDiscountNum.setText("" + bean.getCanUseTicketCount());
                DecimalFormat df = new DecimalFormat("#0.00");
                // Shows usable plus frozen points with two decimals; for example, a sum of 15
                // shows "15.00" and 0.5 shows "0.50".
                tvIntegral.setText(df.format((bean.getCanUseIntegral() + bean.getFrostIntegral())));
            }

        } else if ("getCmsCommonAdvert".equals(messageBean.getTag())) {

            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                @SuppressWarnings("unchecked")
                ArrayList<AdvertisementBean> adverData = (ArrayList<AdvertisementBean>) messageBean.getObj();

                // Only the first advert in the list is shown; an empty or missing list hides the
                // banner.
                if (adverData != null && !adverData.isEmpty()) {
                    ivUserCenterAdv.setVisibility(View.VISIBLE);
                    AdvertisementBean advertisement = adverData.get(0);
                    GlideCacheUtil.loadImage(activity, ivUserCenterAdv, advertisement.getPicUrl(), R.drawable.home_loading);
                    // Stores the advert on the view, where onClick reads it back to perform the
                    // jump.
                    ivUserCenterAdv.setTag(R.id.tag_user_center_avd_id, advertisement);
                } else {
                    ivUserCenterAdv.setVisibility(View.GONE);
                }

            } else {
                ivUserCenterAdv.setVisibility(View.GONE);
            }

            // Set on success and on failure, so a failed advert request never holds the overlay
            // open.
            advertLoaded = true;
            checkLoadingDone();

        }

    }

    private void showLoginState() {
        if (Huimai365Application.currentUser != null) {
            llLogined.setVisibility(View.VISIBLE);
            llNotLogin.setVisibility(View.GONE);
            tvMyFocus.setVisibility(View.VISIBLE);
            tvMyHistory.setVisibility(View.VISIBLE);

            // The user-info request is sent only in the logged-in branch; its reply fills the
            // name, level and avatar.
            requestUserInfo();
            tvMyHistory.setText("" + BrowseHistoryManager.getHistory(activity).size());
        } else {
            // No user-info request is sent when logged out, so the flag is set here and
            // checkLoadingDone waits only for the advert reply.
            userInfoLoaded = true;

            llLogined.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
            // Resets the figures and the avatar so that nothing from a previous account stays
            // visible.
            tvDiscountNum.setText("0");
            tvIntegral.setText("0");
            tvVipName.setText("查看等级");
            tvMyFocus.setVisibility(View.GONE);
            tvMyHistory.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.ic_user_center_default_avatar);
            tvWaitingPayCount.setVisibility(View.GONE);
            tvWaitingGoodsCount.setVisibility(View.GONE);
            tvAppraiseCount.setVisibility(View.GONE);
            tvRefundCount.setVisibility(View.GONE);
        }

    }

    private void requestUserInfo() {
        // The overlay is shown before the login check, so it also shows when userName is null and
        // no request follows.
        showLoading();
        UserInfoRequest request = new UserInfoRequest();
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            String userName = Huimai365Application.currentUser.userName;
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);
            // The tag routes the reply to the user-info branch of onEventMainThread.
            request.getUserBaseInfo(params, addRequestTag("tag_user_getuserbaseinfo"));
        }
    }

    private void checkLoadingDone() {

        // Both flags are reset to false at the start of each refresh, so this hides the overlay
        // once both replies of that refresh have arrived. The overview replies hide it
        // directly without checking the flags.
        if (advertLoaded && userInfoLoaded) {
            hideLoading();
        }

    }

    private void requestAdvert() {
        showLoading();
        AdvertRequest cmsRequest = new AdvertRequest();
        // Sends the request only while no request under this tag is already in progress.
        if (!cmsRequest.isRequesting("getCmsCommonAdvert")) {
            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put("type", "6");
            cmsRequest.getCmsCommonAdvert(parameter, addRequestTag("getCmsCommonAdvert"));
        }
    }

    /**
     * Fetches the centre figures (followed goods, usable coupons, points); the reply fills those
     * rows and is kept in orderOverview.
     */
    private void requestOverview() {
        showLoading();
        UserInfoRequest request = new UserInfoRequest();
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);

            request.getUserCenterOverview(params, addRequestTag("tag_user_center_overview_data"));
        }
    }

    /**
     * Fetches the four order-state counts for the badges; its reply is decoded into the same bean
     * type as the centre overview.
     */
    private void requestOrderOverview() {
        showLoading();
        UserInfoRequest request = new UserInfoRequest();
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("clientType", "1");

            request.getOrderOverview(params, addRequestTag("tag_user_order_overview_data"));
        }
    }

    public void setupBottomPadding() {

        // Waits for the first layout, since getMeasuredHeight is zero before the view has been
        // measured.
        llUserCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                // Removed first so the padding is computed only once, not on every later layout
                // pass.
                llUserCenter.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int viewHeight = llUserCenter.getMeasuredHeight();

                try {
                    int h = ScreenUtil.getRealHeight(activity) - ScreenUtil.getStatusBarHeight(activity);
                    int pxHeaderHeight = ScreenUtil.dip2px(activity, 46.0F);
                    // Converts the 46 dp title strip to px; with a 661 px header and 46 dp at 138
                    // px, scrollThreshold = 523.
                    scrollThreshold = headerHeight - pxHeaderHeight;
                    // Pad the bottom so the content can scroll up to the threshold
                    int minHeight = h - (viewHeight - scrollThreshold);
                    // If the content is already tall enough, no padding is added; for example, h =
                    // 1800, viewHeight = 1500 and threshold 523 give 1800 - 977 = 823 px of
                    // padding, while viewHeight = 2500 gives a negative value and leaves the
                    // padding unchanged.
                    if (minHeight > 0) {
                        bottomLayout.setPadding(0, 0, 0, minHeight);
                    }
                } catch (Exception e) {
                    // Any failure while reading screen sizes is only logged, which leaves
                    // scrollThreshold at its earlier value.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the integer codes used by onClick and by the key_gotowhere replay to pages; each start
     * sits in its own try/catch, so a missing target is logged instead of crashing the tab.
     */
    private void navigateTo(int gotoWhere) {
        switch (gotoWhere) {
            case 0:// 我的消息

                try {
                    Intent intent = new Intent(activity, MyMessageActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 1:// 个人信息

                try {
                    Intent intent = new Intent(activity, UserAccountCenterActivity.class);
                    intent.putExtra("isFromUserCenter", true);
                    intent.putExtra("fromActivity", getClass().getName());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 2:// 我的订单

                try {
                    Intent intent = new Intent();
                    // The order pages are opened by action string, so they open only if some
                    // activity declares that action.
                    intent.setAction("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 3:// 待付款

                try {
                    Intent intent = new Intent();
                    intent.setAction("com.selvivik.activity.SubmitOrderActivity.delay_pay_arder_page");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 4:// 待收货

                try {
                    Intent intent = new Intent();
                    intent.setAction("com.selvivik.activity.SubmitOrderActivity.delay_deliver_arder_page");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 5:// 待评论

                try {
                    Intent intent = new Intent();
                    intent.setAction("com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 18:// 退款/退货

                try {
                    Intent intent = new Intent(activity, AfterSalesServiceListAct.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 6:// 我的钱包

                try {
                    Intent intent = new Intent(activity, UserCenterMyPurseActivity.class);
                    // Passes the cached centre overview, which is null if no successful overview
                    // reply has arrived yet.
                    intent.putExtra("keyMyPurse", orderOverview);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 7:// 折扣券

                try {
                    Intent intent = new Intent(activity, UserCenterCouponsActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 8:// 我的积分

                try {
                    Intent intent = new Intent(activity, SeoWebActivity.class);
                    intent.putExtra("url", CommonConfig.USER_INTEGRAL_URL);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 9:// 售后服务

                try {
                    Intent intent = new Intent(activity, UserCenterServiceActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 10:// 会员等级

                try {
                    Intent intent = new Intent(activity, SeoWebActivity.class);
                    intent.putExtra("url", CommonConfig.USER_LEVEL_URL);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 11:// 意见反馈

                try {
                    Intent intent = new Intent(activity, UserCenterSuggestActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 12:
                try {
                    // With no invite link from the last user-info reply, this case opens nothing.
                    if (!TextUtils.isEmpty(inviteUrl)) {
                        Intent intent = new Intent(activity, SeoWebActivity.class);
                        intent.putExtra("url", inviteUrl);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 13:
                try {
                    Intent intent = new Intent(activity, AttentionHistoryActivity.class);
                    intent.putExtra("type", "goods");
                    startActivity(intent);

                    // Tapping the followed-goods row records a click-tracking event and an
                    // analytics event after the page starts.
                    ClickTrackUtils.trackClick(activity, 1, "9001");

                    AnalyticsUtil.onEvent("我的", "关注商品");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 14:
                try {
                    Intent intent = new Intent(activity, AttentionHistoryActivity.class);
                    intent.putExtra("type", "history");
                    startActivity(intent);

                    AnalyticsUtil.onEvent("我的", "浏览历史");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 17:// 提货券

                try {
                    Intent intent = new Intent(activity, UserCenterTakeExchangeCouponActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Codes 15 and 16, saved by the login and register buttons, land here, so replaying
            // them after login only clears the key.
            default:
                break;
        }

    }

    @SuppressWarnings("unchecked")
    public void loadAdverts() {
        // The request and JSON parsing run in doInBackground; onPostExecute then applies the
        // resulting list to the floating button.
        new BackgroundTask<Void, Void, List<AdvertisementBean>>() {

            @Override
            protected List<AdvertisementBean> doInBackground(Void... voids) {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("source", "400");
                String result = NetworkUtil.request("getAdvert3Point2", params);

                try {

                    // Returns null when the response has an error, has no "info" object, or throws
                    // JSONException while parsing.
                    if (!JsonUtils.hasError(result)) {

                        String responseInfo = JsonUtils.getString(result, "info");

                        if (!TextUtils.isEmpty(responseInfo)) {

                            String jsonList = JsonUtils.getString(responseInfo, "list");
                            List<AdvertisementBean> list = null;
                            // An empty "list" string, or a Gson failure (which is caught and
                            // ignored), leaves list null, which onPostExecute treats like no
                            // adverts.
                            if (!TextUtils.isEmpty(jsonList)) {
                                try {
                                    Gson gson = new Gson();
                                    list = gson.fromJson(jsonList, new TypeToken<ArrayList<AdvertisementBean>>() {
                                    }.getType());

                                } catch (Exception ignored) {
                                    ;
                                }
                            }

                            return list;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<AdvertisementBean> result) {

                if (result != null && result.size() > 0) {

                    // Scans every entry, so for each type the last matching advert wins.
                    for (int i = 0; i < result.size(); i++) {
                        String advType = result.get(i).getAdvType();
                        if ("5".equals(advType)) {
                            topAdvert = result.get(i);
                        }
                        if ("2".equals(advType)) {
                            pointAdvert = result.get(i);
                        }
                    }

                    // true only when the list contained a type "2" advert; pointAdvert is never
                    // cleared, so an earlier value would persist.
                    ready = pointAdvert != null;

                    String imageUrl = null;
                    if (pointAdvert != null) {
                        imageUrl = pointAdvert.getPicUrl();
                    }

                    if (!TextUtils.isEmpty(imageUrl)) {
                        if (floatButton != null) {
                            // Only a completed load acts; on failure or cancel, the button keeps
                            // its current state.
                            displayImage(floatButton, imageUrl, R.color.transparent, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String arg0, View arg1) {

                                }

                                @Override
                                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                                }

                                @SuppressWarnings("deprecation")
                                @Override
                                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                    // Waits for the next layout so that the button's measured size
                                    // reflects the loaded image.
                                    floatButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                        @Override
                                        public void onGlobalLayout() {

                                            // Removed first so that the position is computed only
                                            // once.
                                            floatButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                            int height = floatButton.getMeasuredHeight();
                                            // The measured height and width are handed to the
                                            // button.
                                            floatButton.setH(height);

                                            int width = floatButton.getMeasuredWidth();
                                            floatButton.setW(width);

                                            // Dock the button at the right edge, vertically centred
                                            ((ViewGroup.MarginLayoutParams) floatButton.getLayoutParams()).leftMargin = ScreenUtil.getScreenWidth(activity) - width;
                                            ((ViewGroup.MarginLayoutParams) floatButton.getLayoutParams()).topMargin = ScreenUtil.getScreenHeight(activity)
                                                    / 2
                                                    - height
                                                    / 2;
                                            // Applies the new margins; on a 1080 x 1920 screen, a
                                            // 200 x 300 button gets leftMargin 880 and topMargin
                                            // 960 - 150 = 810.
                                            floatButton.requestLayout();
                                        }

                                    });
                                    // Made visible right after the image loads; the layout
                                    // listener above then positions it on the next pass.
                                    floatButton.setVisibility(View.VISIBLE);
                                    floatButton.show(true, false);
                                }

                                @Override
                                public void onLoadingCancelled(String arg0, View arg1) {

                                }
                            });
                        }
                    }
                }
            }
        }.execute();
    }

    public DisplayImageOptions buildImageOptions(int resId) {
        // The same resource serves as the placeholder for loading, empty URL and failure; images
        // are cached in memory only and decoded as RGB_565.
        return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void displayImage(ImageView imageView, String url, int resId, ImageLoadingListener listener) {
        // Loads through Universal Image Loader's singleton instance, so it must be configured
        // before first use.
        ImageLoader.getInstance().displayImage(url, imageView, buildImageOptions(resId), listener);
    }

    @Override
    public void onDragableBtnClick() {
        // Opens whatever pointAdvert currently holds from loadAdverts.
        AdvertJumper.jump(activity, pointAdvert);
    }

    @Override
    public void onClick(View v) {
        // Most rows follow the same pattern: if logged in, navigateTo the code; otherwise save the
        // code under key_gotowhere and open login, and refreshData replays it about 1 s after
        // returning logged in.
        switch (v.getId()) {
            case R.id.ll_my_purse:// 我的钱包

                if (Huimai365Application.currentUser != null) {
                    navigateTo(6);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 6);
                    startLogin(null);
                }

                break;

            case R.id.ll_discount_coupon:// 我的优惠券

                if (Huimai365Application.currentUser != null) {
                    navigateTo(7);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 7);
                    startLogin(null);
                }

                break;

            case R.id.ll_integral:// 我的积分

                if (Huimai365Application.currentUser != null) {
                    navigateTo(8);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 8);
                    startLogin(null);
                }

                break;

            case R.id.tv_pick_up_goods_ticket:// 提货券

                if (Huimai365Application.currentUser != null) {
                    navigateTo(17);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 17);
                    startLogin(null);
                }

                break;

            case R.id.ll_service:// 售后连接

                if (Huimai365Application.currentUser != null) {
                    navigateTo(9);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 9);
                    startLogin(null);
                }

                break;

            case R.id.ll_vip:// 会员等级

                if (Huimai365Application.currentUser != null) {
                    navigateTo(10);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 10);
                    startLogin(null);
                }

                break;

            case R.id.ll_suggest:// 意见反馈

                // Feedback opens without the login check.
                navigateTo(11);

                break;

            case R.id.ll_invite:// 我的邀请

                if (Huimai365Application.currentUser != null) {
                    navigateTo(12);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 12);
                    startLogin(null);
                }

                break;

            case R.id.ll_focus:// 我关注的
                if (Huimai365Application.currentUser != null) {
                    navigateTo(13);
                    // Marks the history and centre counts for reload when the user returns from
                    // the followed-goods page.
                    SharedPrefsHelper.getInstance().putBoolean("update_History", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 13);
                    startLogin(null);
                }

                break;

            case R.id.ll_history:// 浏览历史
                if (Huimai365Application.currentUser != null) {
                    navigateTo(14);
                    SharedPrefsHelper.getInstance().putBoolean("update_History", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 14);
                    startLogin(null);
                }

                break;

            case R.id.iv_user_center_adv:

                // The advert is present only after a successful advert reply has stored it on this
                // view.
                if (v.getTag(R.id.tag_user_center_avd_id) != null) {
                    AdvertisementBean advertisement = (AdvertisementBean) v.getTag(R.id.tag_user_center_avd_id);
                    AdvertJumper.jump(activity, advertisement);
                }

                break;

            case R.id.tv_waiting_pay:// 待付款

                if (Huimai365Application.currentUser != null) {
                    navigateTo(3);
                    // Flags the order counts for reload when the user returns.
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 3);
                    startLogin(null);
                }

                break;

            case R.id.tv_waiting_goods:// 待收货

                if (Huimai365Application.currentUser != null) {
                    navigateTo(4);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 4);
                    startLogin(null);
                }

                break;

            case R.id.tv_waiting_appraise:// 待评论

                if (Huimai365Application.currentUser != null) {
                    navigateTo(5);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 5);
                    startLogin(null);
                }

                break;

            case R.id.tv_refund:// 退款／退货

                if (Huimai365Application.currentUser != null) {
                    navigateTo(18);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 18);
                    startLogin(null);
                }

                break;

            case R.id.ll_my_orders:// 我的订单

                if (Huimai365Application.currentUser != null) {
                    navigateTo(2);
                    SharedPrefsHelper.getInstance().putBoolean("update_WaitingNums", true);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 2);
                    startLogin(null);
                }

                break;

            case R.id.bt_register:// 注册

                Intent intent = new Intent(activity, UserRegisterActivity.class);
                intent.putExtra("fromActivity", getClass().getName());
                startActivity(intent);
                // Saves 16 after starting registration; navigateTo has no case for it, so the
                // replay just clears the key.
                SharedPrefsHelper.getInstance().putInt("key_gotowhere", 16);

                break;

            case R.id.bt_login:// 登录

                startLogin(null);
                // Saves 15, which navigateTo also ignores, so a plain login lands back on this
                // tab.
                SharedPrefsHelper.getInstance().putInt("key_gotowhere", 15);
                break;

            // The avatar, level, address and name all lead to the account page (code 1).
            case R.id.fl_avatar:// 头像
            case R.id.tv_user_level:// 用户等级
            case R.id.tv_account_info_address:// 用户地址
            case R.id.tv_name:// 用户姓名

                if (Huimai365Application.currentUser != null) {
                    navigateTo(1);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 1);
                    startLogin(null);
                }

                break;

            case R.id.iv_msg:// 消息

                if (Huimai365Application.currentUser != null) {
                    navigateTo(0);
                } else {
                    SharedPrefsHelper.getInstance().putInt("key_gotowhere", 0);
                    startLogin(null);
                }

                break;

            case R.id.iv_setting:// 设置

                // Settings opens without the login check.
                Intent mIntent = new Intent(activity, UserCenterSettingActivity.class);
                mIntent.putExtra("fromActivity", getClass().getName());
                startActivity(mIntent);

                break;

            default:

                break;
        }

    }

    private void startLogin(Intent intent) {
        // The argument is always replaced by a new login intent, so callers pass null.
        intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra("fromActivity", getClass().getName());
        startActivity(intent);

    }

    private void setupFooterRefresh() {

        pullToRefreshView.hideFooterView();

        // Any footer pull is ended at once: the footer is hidden again and marked complete.
        pullToRefreshView.setOnFooterRefreshListener(new UserCenterPullToRefreshView.FooterRefreshListener() {

            @Override
            public void onLoad(UserCenterPullToRefreshView view) {
                view.hideFooterView();
                view.onFooterRefreshComplete();
            }

        });

    }

    private void updateMessageRed() {
        int messageCount = MessageCountManager.getInstance(activity).getUnreadCount(MessageCountManager.MessageType.getDefault());
        // INVISIBLE rather than GONE, so the dot keeps its space and the icon does not shift.
        ivMessageRed.setVisibility(messageCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void showLoading() {
        // Does nothing before initViews has found the overlay; the settings and message icons stay
        // disabled while it is shown.
        if (llLoading != null) {
            llLoading.setVisibility(View.VISIBLE);
            ivSetting.setEnabled(false);
            ivMsg.setEnabled(false);
        }
    }

    public void hideLoading() {
        // Re-enables the two icons that showLoading disabled.
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
            ivSetting.setEnabled(true);
            ivMsg.setEnabled(true);
        }
    }

    @Override
    protected void sendToHandler(Object errorMsg) {
        // Wraps any value in a message on this fragment's handler; calls through super bypass this
        // override and go to the base class instead.
        Message handlerMsg = messageHandler.obtainMessage();
        handlerMsg.obj = errorMsg;
        messageHandler.sendMessage(handlerMsg);
    }

    /**
     * Bound to the looper of the thread that creates the fragment; it also runs the posted scroll
     * snaps and the delayed post-login navigation.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Numeric messages are error codes and show the network hint
            if (msg.obj != null && !"".equals(msg.obj)) {
                // Only values that parse as an int produce the toast; other text sent here is
                // dropped.
                if (isNumeric(msg.obj.toString())) {
                    showToast("网络不太顺畅");
                }
            }
        }
    };

    /**
     * Accepts anything Integer.valueOf parses: "-1" gives true, while "12.5", "abc" and values
     * outside the int range give false.
     */
    private boolean isNumeric(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
