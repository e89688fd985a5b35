package com.selvivik.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import c.a.a.c_2;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.DragableButton;
import com.selvivik.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版页面的基类：请求回调（事件总线 onEventMainThread）、加载框、提示、页面统计、登录判断、
 * 弹层、边滑退出。子类在不同页面里用不同的名字调用同一个动作，这些名字都落到下面同一个实现上。
 */
public class BaseActivity extends FragmentActivity {

    /** 登录页；按名字启动，基类不依赖用户中心的代码 */
    static final String LOGIN_ACTIVITY = "com.selvivik.usercenter.activity.UserLoginActivity";

    /** 找回密码、注册等流程里还开着的页面，供 findActivityByName 查找；两个名字是同一个列表 */
    protected static final List<Activity> activityStack = new ArrayList<Activity>();
    protected static final List<Activity> activityList = activityStack;

    protected String tag = getClass().getSimpleName();
    /** 本页请求 tag 的后缀，使同类页面的多个实例互不收到对方的结果 */
    protected String tagPrefix = String.valueOf(this);
    protected Context context = this;
    protected Context mContext = this;
    protected c_2 mEventBus = c_2.a();
    /** 统计用的页面名（百度、友盟），取自 PageDesc，子类可在 onResume 前改写 */
    protected String pageName;
    protected String umengPageName;
    /** 为 true 时页面名由子类自己给出，不取 PageDesc */
    protected boolean customPageName;

    /** 主线程提示：-1 网络不畅，-2 服务器给的文字（没有时用通用文字），-3 系统错误；其余显示 obj 的文字 */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String text = null;
            if (msg.what == -1) {
                text = "网络不太顺畅";
            } else if (msg.what == -2) {
                text = msg.obj != null ? String.valueOf(msg.obj).trim() : "系统错误,请稍后重试";
            } else if (msg.what == -3) {
                text = "系统错误,请稍后重试";
            } else if (msg.what == 0 && msg.obj != null) {
                text = isNumeric(String.valueOf(msg.obj)) ? "网络不太顺畅" : String.valueOf(msg.obj);
            }
            if (text != null && text.length() > 0 && !isFinishing()) {
                ToastUtil.show(BaseActivity.this, text);
            }
        }
    };

    protected ListView listView;
    /** 列表滑到底停下时取下一页 */
    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                    && view.getLastVisiblePosition() >= view.getCount() - 1) {
                loadNextPage();
            }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
        }
    };

    protected CategoryPickerDialog categoryPicker;
    protected CategoryPickerDialog categoryPickerDialog;
    /** 悬浮广告按钮（首页的 Fragment 也直接用它） */
    public DragableButton dragableButton;
    /** 弹层的半透明底，addPopupView 时加到内容之上 */
    protected View tooltipView;

    /** 开着的页面，refreshBadges 通知它们 */
    private static final List<BaseActivity> liveActivities = new ArrayList<BaseActivity>();

    private LoadingDialog loadingDialog;
    private boolean swipeBackEnabled;
    private float downX, downY;
    private LinearLayout popupContent;
    private View currentPopup;
    private final Map<Integer, View> popups = new HashMap<Integer, View>();
    private Animation popupIn, popupOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageDesc desc = getClass().getAnnotation(PageDesc.class);
        if (desc != null && !customPageName) {
            pageName = desc.baiduStatsDesc();
            umengPageName = desc.umengDesc();
        }
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        liveActivities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageName != null) {
            StatService.onPageStart(this, pageName);
        }
        if (umengPageName != null) {
            MobclickAgent.onPageStart(umengPageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageName != null) {
            StatService.onPageEnd(this, pageName);
        }
        if (umengPageName != null) {
            MobclickAgent.onPageEnd(umengPageName);
        }
    }

    @Override
    protected void onDestroy() {
        mEventBus.unregister(this);
        liveActivities.remove(this);
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /** 请求结果（BaseRequest 经事件总线发出），子类按 tag 处理 */
    protected void onEventMainThread(MessageBean messageBean) {
    }

    /** 有新消息（推送到达）时调用：在主线程通知开着的页面刷新未读角标 */
    public static void refreshBadges() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BaseActivity a : new ArrayList<BaseActivity>(liveActivities)) {
                    a.onBadgesChanged();
                }
            }
        });
    }

    /** 显示未读角标的页面覆盖它 */
    protected void onBadgesChanged() {
    }

    /** 请求 tag 原样返回，结果按同一个 tag 回到 onEventMainThread */
    public String addRequestTag(String requestTag) {
        return requestTag;
    }

    /** 列表滑到底时调用，分页的子类覆盖它 */
    protected void loadNextPage() {
    }

    /** 列表页覆盖这些方法给列表加页脚、刷新或删除确认，基类没有这些内容 */
    public void addFooter() {
    }

    public void addEndFooter() {
    }

    public void addListFooter() {
    }

    public void addFooterSpacer() {
    }

    public void addFooterView() {
    }

    public void initFooter() {
    }

    protected void onRefresh() {
    }

    public void showDeleteDialog(String id) {
    }

    // ---------------- 登录 ----------------

    public boolean isLogin() {
        return Huimai365Application.loggedIn && Huimai365Application.currentUser != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** 去登录页，登录结果回到 onActivityResult(requestCode) */
    public void startLogin(int requestCode) {
        Intent intent = new Intent().setClassName(this, LOGIN_ACTIVITY);
        intent.putExtra("fromActivity", getClass().getName());
        startActivityForResult(intent, requestCode);
    }

    public Activity findActivityByName(String className) {
        for (Activity a : activityStack) {
            if (a.getClass().getName().equals(className)) {
                return a;
            }
        }
        return null;
    }

    // ---------------- 加载框 ----------------

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.showLoading();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    public void showLoadingDialog() { showLoading(); }
    public void showProgress() { showLoading(); }
    public void showLoadingView() { showLoading(); }
    public void showLoadingLayout() { showLoading(); }
    public void dismissLoading() { hideLoading(); }
    public void dismissLoadingDialog() { hideLoading(); }
    public void hideProgress() { hideLoading(); }
    public void hideLoadingView() { hideLoading(); }

    // ---------------- 提示 ----------------

    /** 文字直接提示；数字（错误码）提示网络不畅；空的不提示。可在任何线程调用 */
    public void showToast(Object message) {
        Message msg = handler.obtainMessage(0, message);
        handler.sendMessage(msg);
    }

    public void showMessage(Object message) { showToast(message); }
    public void showTip(Object message) { showToast(message); }
    public void showErrorMessage(Object message) { showToast(message); }
    public void showError(Object message) { showToast(message); }
    public void showPageError(Object message) { showToast(message); }
    public void carry(Object message) { showToast(message); }
    public void sendToHandler(Object message) { showToast(message); }
    public void showShortToast(Object message) { showToast(message); }

    /** 按错误码提示（-1 网络，-2 服务器文字，-3 系统错误），见 handler */
    public void showRequestError(int what, Object message) {
        handler.sendMessage(handler.obtainMessage(what, message));
    }

    public void handleError(int what, Object message) { showRequestError(what, message); }
    public void handleRequestError(int what, Object message) { showRequestError(what, message); }
    public void showErrorPage(int what, Object message) { showRequestError(what, message); }
    public void showErrorTip(int what, Object message) { showRequestError(what, message); }
    public void showError(int what, Object message) { showRequestError(what, message); }
    public void showErrorMessage(int what, Object message) { showRequestError(what, message); }
    public void showTip(int what, Object message) { showRequestError(what, message); }

    /** 确认后才离开本页 */
    public void showExitConfirm(String message) {
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    public void showExitConfirmDialog(String message) { showExitConfirm(message); }

    // ---------------- 统计 ----------------

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
        StatService.onEvent(this, eventId, eventId);
    }

    /** 带一个参数的事件：友盟记 key=value，百度记 value */
    public void trackEvent(String eventId, String key, String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        MobclickAgent.onEvent(this, eventId, params);
        StatService.onEvent(this, eventId, value);
    }

    public void recordEvent(String eventId) { trackEvent(eventId); }
    public void trackClickEvent(String eventId) { trackEvent(eventId); }
    public void recordPageScan(String eventId) { trackEvent(eventId); }
    public void recordClickEvent(String eventId, String key, String value) { trackEvent(eventId, key, value); }
    public void recordPageEvent(String eventId, String key, String value) { trackEvent(eventId, key, value); }
    public void recordStatEvent(String eventId, String key, String value) { trackEvent(eventId, key, value); }
    public void trackEventWithParam(String eventId, String key, String value) { trackEvent(eventId, key, value); }

    // ---------------- 边滑退出 ----------------

    /**
     * 打开后，从左边缘向右滑过屏宽三分之一即关闭本页。子类在 initViews 末尾以各种名字调用它
     * （旧版同位置的调用即 setSwipeBackEnabled(true)，如 UserAccountAddressEdit）。
     */
    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setSlideFinishEnabled(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setEventBusEnabled(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setLoadingViewEnabled(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setLoadingEnabled(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void initLoadingView(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setBusyEnabled(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setPageEnabled(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setPageState(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void initPage(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void afterInitViews(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setInitialized(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void setNavigationVisible(boolean enabled) { setSwipeBackEnabled(enabled); }
    public void addShortCutDialog(boolean enabled) { setSwipeBackEnabled(enabled); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX < width / 10f
                    && ev.getX() - downX > width / 3f && Math.abs(ev.getY() - downY) < ev.getX() - downX) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---------------- 弹层 ----------------

    /** 登记一个弹层（按它的 id），先隐藏；点半透明底关闭 */
    public void addPopupView(View popupView) {
        if (tooltipView == null) {
            popupIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
            popupOut = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            tooltipView = View.inflate(this, R.layout.tooltip, null);
            ((ViewGroup) findViewById(android.R.id.content)).addView(tooltipView);
            tooltipView.setVisibility(View.GONE);
            popupContent = (LinearLayout) tooltipView.findViewById(R.id.ll_back_content);
            popupContent.setGravity(Gravity.CENTER);
            popupContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopupView();
                }
            });
        }
        popupContent.addView(popupView);
        popupView.setVisibility(View.GONE);
        popups.put(popupView.getId(), popupView);
    }

    public void showPopupView(int popupViewId) {
        View popup = popups.get(popupViewId);
        if (popup == null) {
            return;
        }
        if (currentPopup != null) {
            currentPopup.setVisibility(View.GONE);
        }
        currentPopup = popup;
        tooltipView.setVisibility(View.VISIBLE);
        popup.setVisibility(View.VISIBLE);
        popup.startAnimation(popupIn);
    }

    public void hidePopupView() {
        if (currentPopup != null) {
            currentPopup.setVisibility(View.GONE);
            currentPopup.startAnimation(popupOut);
            currentPopup = null;
            tooltipView.setVisibility(View.GONE);
        }
    }

    public void addAlphaAlert(View popupView) { addPopupView(popupView); }
    public void addTooltipView(View popupView) { addPopupView(popupView); }
    public void hideBottomUIMenu(View popupView) { addPopupView(popupView); }
    public void showAlphaAlert(int popupViewId) { showPopupView(popupViewId); }
    public void showAlert(int popupViewId) { showPopupView(popupViewId); }
    public void showTooltipView(int popupViewId) { showPopupView(popupViewId); }
    public void showShortCutDialog(int popupViewId) { showPopupView(popupViewId); }
    public void hideAlphaAlert() { hidePopupView(); }
    public void closeAlphaAlert() { hidePopupView(); }
    public void dismissAlert() { hidePopupView(); }
    public void hideShortCutDialog() { hidePopupView(); }
    public void hideDialog() { hidePopupView(); }

    // ---------------- 悬浮按钮 ----------------

    /** 在内容之上铺一层，放可拖动的悬浮按钮，先隐藏，图片到了再显示 */
    public void initDragableButton() {
        if (dragableButton != null) {
            return;
        }
        dragableButton = new DragableButton(this);
        LinearLayout layer = new LinearLayout(this);
        layer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) findViewById(android.R.id.content)).addView(layer);
        dragableButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layer.addView(dragableButton);
        dragableButton.setVisibility(View.GONE);
    }

    private static boolean isNumeric(String s) {
        try {
            Integer.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
