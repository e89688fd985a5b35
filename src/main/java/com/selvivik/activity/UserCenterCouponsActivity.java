/*
 * Shows the user's coupons and lets them activate a new one by typing its code. onCreate binds the
 * views and sizes each tab underline to its label. It then selects the usable-coupons tab, builds
 * the quit dialog and calls loadCoupons, which fetches the list on a background task and hands it
 * to the CouponAdapter. Tab clicks go through updateTabs, which switches the two panels and the
 * empty-list view. The activate button checks the typed code before activateCoupon starts the
 * request. Back navigation goes through goBack, which either opens the order page with the stored
 * dmzId or finishes.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.CouponAdapter;
import com.selvivik.bean.BaseEntity;
import com.selvivik.bean.CouponNewBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.InputValidator;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.ScreenUtils2;
import com.selvivik.util.UrlBuilder;
import com.selvivik.widget.AlertDialogs;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 个人中心-优惠券
 */
@PageDesc(
        umengDesc = "user_center_coupons_activity",
        baiduStatsDesc = "user_center_coupons_activity"
)
public class UserCenterCouponsActivity extends BaseActivity implements View.OnClickListener {
    //活动
    private Button activityButton;
    //标题和返回键
    private TextView titleView;
    private ImageView backButton;
    //可用优惠券、可激活优惠券背景条
    private View canUseCouponsBg;
    private View activateCouponsBg;
    // 优惠券列表
    private ListView couponListView;
    //规则图标
    private ImageView ruleIcon;
    //优惠券页面
    private TextView canUseCouponsText;
    private TextView activateCouponsText;

    //优惠券选择布局
    private LinearLayout canUseCouponsLayout;
    private LinearLayout activateCouponLayout;

    Activity activity;

    // 请求参数
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    //可用优惠券数量
    private TextView couponCountText;
    // 请求优惠卷数据
    private AsyncTask<Void, Void, List<CouponNewBean>> couponTask;
    /**
     * Written on the background thread only when the response code is "0". Otherwise it keeps
     * whatever an earlier load stored, and that value is what doInBackground returns.
     */
    private List<CouponNewBean> coupons = null;//用户的优惠券
    private CouponAdapter couponAdapter;
    private LinearLayout emptyCouponLayout;// 空优惠券

    private View noNetworkView; // 没有网络

    // 激活优惠券数字输入框
    private EditText couponNumberInput;
    private TextView activateButton;
    private ImageView clearInputIcon;

    /**
     * Built once in onCreate through showQuitDialog; its right button sets RESULT_OK and finishes
     * this screen.
     */
    AlertDialogs.DialogBuilder<Integer> quitDialog; // 退出对话框
    //来源页面及订单返回相关信息
    private String fromActivity;
    private String dmzId;

    /**
     * Sets each tab on its own flag. A selected tab gets the red label and underline and shows its
     * panel; an unselected one gets the dark label, a background-coloured underline and a hidden
     * panel. Callers pass exactly one true, e.g. (true, false) from onCreate. While the usable tab
     * is shown, the empty view appears when the adapter is null or has no rows; while it is
     * hidden, the empty view is hidden too.
     */
    private void updateTabs(boolean isSelectCoupon, boolean isTouchActive) {
        if (isSelectCoupon) {
            canUseCouponsText.setTextColor(getResources().getColor(R.color._c70800));//可用优惠券字体颜色变红
            canUseCouponsBg.setBackgroundColor(getResources().getColor(R.color._c70800));//可用优惠券标识条变红
            canUseCouponsLayout.setVisibility(View.VISIBLE);//可用优惠券布局显示

            if (couponAdapter != null) {
                if (couponAdapter.getCount() > 0) {
                    emptyCouponLayout.setVisibility(View.GONE);
                } else {
                    emptyCouponLayout.setVisibility(View.VISIBLE);
                }
            } else {
                emptyCouponLayout.setVisibility(View.VISIBLE);
            }

        } else {
            canUseCouponsText.setTextColor(getResources().getColor(R.color._222222));//可用优惠券字体颜色变黑
            canUseCouponsBg.setBackgroundColor(getResources().getColor(R.color._fafafa));//可用优惠券标识条变为底色
            canUseCouponsLayout.setVisibility(View.GONE);//可用优惠券布局隐藏
            emptyCouponLayout.setVisibility(View.GONE);//空优惠券隐藏
        }
        if (isTouchActive) {
            activateCouponsText.setTextColor(getResources().getColor(R.color._c70800));//优惠券激活字体颜色变红
            activateCouponsBg.setBackgroundColor(getResources().getColor(R.color._c70800));//优惠券激活标识条变红
            activateCouponLayout.setVisibility(View.VISIBLE);//优惠券激活布局显示
        } else {
            activateCouponsText.setTextColor(getResources().getColor(R.color._222222));//优惠券激活字体颜色变黑
            activateCouponsBg.setBackgroundColor(getResources().getColor(R.color._fafafa));//优惠券激活标识条变为底色
            activateCouponLayout.setVisibility(View.GONE);//优惠券激活布局隐藏
        }

    }

    private void goBack() {

        // Only the exact UserOrderCommentGoodsActivity class name in the "fromActivity" extra
        // leads to the order page; null or any other value simply finishes this screen.
        if (UserOrderCommentGoodsActivity.class.getName().equals(fromActivity)) {//来自该页面时跳到订单页面

            // Opens the order page by an implicit action string, passing dmzId along; this branch
            // does not call finish.
            Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
            intent.putExtra("dmzId", dmzId);
            startActivity(intent);
        } else {//其他情况直接返回
            finish();
        }
    }


    /**
     * With no network it only shows the no-network view. Otherwise it hides that view, shows the
     * progress bar and starts a new fetch, unless the previous task is still pending or running.
     */
    final void loadCoupons() {
        if (ApiClient.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.GONE);

            showProgress();// 显示进度条
            // A call made while a fetch is in flight returns here, so two list tasks never share
            // requestParams. The progress bar shown just above stays until the running task's
            // onPostExecute hides it.
            if (couponTask != null) {
                switch (couponTask.getStatus()) {
                    case PENDING:
                    case RUNNING:
                        return;
                    default:
                        break;
                }
            }
            couponTask = new BaseAsyncTask<Void, Void, List<CouponNewBean>>() {
                @Override
                protected List<CouponNewBean> doInBackground(Void... params) {
                    requestParams.clear();// 清空
                    // userId is added only when both the user info and its id are present;
                    // otherwise the request goes out with no parameters.
                    if (Huimai365Application.userInfo != null
                            && Huimai365Application.userInfo.userId != null)
                        requestParams.put("userId", Huimai365Application.userInfo.userId);// 用户id
                    String url = "getNewTicketList";
                    String result = ApiClient.request(url, requestParams);
                    LogUtils.log("getCouponList：", result);
                    // Three outcomes: an empty or null response posts a network-error message, a
                    // body with an error flag posts its err_msg, and code "0" parses info.list.
                    // Any other code leaves coupons unchanged.
                    if (TextUtils.isEmpty(result)) {
                        postMessage("网络错误,请检查网络");
                    } else if (JsonFieldUtil.hasError(result)) {
                        String errMsg = JsonFieldUtil.getString(result,
                                "err_msg");
                        postMessage(errMsg);
                    } else if ("0".equals(JsonFieldUtil.getString(result,
                            "code"))) {
                        String info = JsonFieldUtil.getString(
                                result, "info");
                        String couponsList = JsonFieldUtil.getString(
                                info, "list");
                        // gson is a freshly made Gson, so the instanceof test is always true and
                        // parsing always goes through NBSGsonInstrumentation.fromJson with the
                        // ArrayList<CouponNewBean> type token.
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CouponNewBean>>() {
                        }.getType();
                        coupons = (List<CouponNewBean>) (!(gson instanceof Gson)
                                ? gson.fromJson(couponsList, type)
                                : NBSGsonInstrumentation.fromJson(gson, couponsList, type));
                    }
                    return coupons;
                }

                @Override
                protected void onPostExecute(List<CouponNewBean> result) {
                    hideProgress();// 取消进度条
                    // Counts only coupons whose type is "1". For types "1", "2", "1" the count is
                    // 2, and the label reads 有2张券可使用 with "2张" in red.
                    int useCouponCount = 0;
                    if (result != null && result.size() > 0) {
                        emptyCouponLayout.setVisibility(View.GONE);
                        for (int i = 0; i < result.size(); i++) {
                            if ("1".equals(result.get(i).getType())) {
                                useCouponCount++;
                            }
                        }

                        // The adapter gets new data only for a non-empty list, so an empty or
                        // failed load leaves the previous rows in place.
                        couponAdapter.setData(result);
                    } else {
                        // With no coupons, the empty view follows the usable tab: it is shown if
                        // that panel is visible and hidden while the activation tab is up.
                        emptyCouponLayout.setVisibility(canUseCouponsLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    }
                    //可用优惠券数量
                    couponCountText.setText(Html.fromHtml("有<font color=\"#f70808\">" + useCouponCount + "张</font>券可使用"));

                }
            }.start(new Void[0]);
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 手动激活优惠券
     */
    public void activateCoupon(String code) {
        // Hands this activity and the code to the task. It is started through
        // NBSAsyncTaskInstrumentation.execute when it is an AsyncTask, otherwise through its own
        // execute.
        UserCenterCouponsActivity$3 task = new UserCenterCouponsActivity$3(this, code);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * 优惠卷使用规则url
     *
     * @return
     */
    public String getCouponGuideUrl() {
        // userId is added only for a logged-in user, so a guest gets the guide URL with no
        // parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        if (isLoggedIn()) {
            params.put("userId", Huimai365Application.userInfo.getUserId());
        }
        return UrlBuilder.build(ApiClient.BASE_URL + "getCouponGuide.ugo", params);
    }


    /**
     * Only builds the dialog and stores it in quitDialog. The left button does nothing; the right
     * one sets RESULT_OK and finishes.
     */
    public void showQuitDialog() {
        quitDialog = new AlertDialogs.DialogBuilder<Integer>(this, R.layout.quit_application_dialog_new_layout,
                new AlertDialogs.DialogButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog, View view) {
                    }

                    @Override
                    public void onRightClick(Dialog dialog, View view) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        // API level 11 and below, e.g. 10 or 11, get the *_below_sdk drawables; level 12 and up
        // get the plain ones.
        if (Build.VERSION.SDK_INT <= 11) {
            quitDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft_below_sdk)
                    .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright_below_sdk);
        } else {
            quitDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                    .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright);
        }
        quitDialog.create();
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
//          更新 "可用优惠券"页面
            case R.id.bt_can_use_coupons: {
                updateTabs(true, false);//"可用优惠券"、"激活优惠券"点击后红字、红标识
                break;
            }
//         更新 "激活优惠券"页面
            case R.id.bt_coupon_activate: {
                updateTabs(false, true);
                break;
            }
//          清除输入框
            case R.id.iv_clear_input: {
                // Clearing the text fires afterTextChanged, which hides this icon and disables the
                // activate button.
                couponNumberInput.setText(null);
                break;
            }
//        激活优惠券按钮
            case R.id.active_coupon_bt_id: {
                String couponText = couponNumberInput.getText().toString().trim();
                // Emptiness is checked on the raw text and the pattern on the trimmed text against
                // InputValidator.COUPON_CODE. Either failure shows the same toast and sends no
                // request.
                if (TextUtils.isEmpty(couponNumberInput.getText())) {
                    showToast("请核对券编码输入是否正确");
                    break;
                }
                if (!InputValidator.matches(InputValidator.COUPON_CODE, couponNumberInput.getText()
                        .toString().trim())) {
                    showToast("请核对券编码输入是否正确");
                    break;
                }
                // The keyboard is hidden and progress shown here, before the request starts,
                // because activateCoupon itself shows no progress.
                ScreenUtils2.hideKeyboard(v);//隐藏虚拟键盘
                showProgress();// 显示进度条
                activateCoupon(couponText);
                break;
            }
//          返回键
            case R.id.btn_more_return: {
                goBack();
                break;
            }

//          规则图标
            case R.id.iv_user_rule: {
                // Opens the usage-rules page in CommonLoadUrlActivity, using the URL from
                // getCouponGuideUrl and a fixed title.
                Intent intent2 = new Intent(this, CommonLoadUrlActivity.class);
                intent2.putExtra("key_url",
                        getCouponGuideUrl());
                intent2.putExtra("key_title",
                        "优惠券使用规则"
                );
                startActivity(intent2);
                break;
            }
//          重新加载优惠券
            case R.id.user_coupons_no_net_work_view: {
                // Tapping the no-network view retries the load; it again does nothing but show the
                // view if the network is still down.
                loadCoupons();
                break;
            }
            case R.id.bt_activity: {
                // Opens the home screen's comprehensive page by action string with
                // subLocation_type 50.
                Intent intent = new Intent();
                intent.setAction("com.selvivik.HomeActivity.to_comprehensive_page");
                intent.putExtra("subLocation_type", 50);
                startActivity(intent);
                break;
            }
        }
    }


    /**
     * 返回键设置
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back runs goBack and then still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消应用标题
        setContentView(R.layout.user_center_coupons_activity);
        activity = this;
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("优惠券");
        backButton = (ImageView) findViewById(
                R.id.btn_more_return);
        backButton.setOnClickListener(this);
        noNetworkView = findViewById(R.id.user_coupons_no_net_work_view);
        noNetworkView.setOnClickListener(this);
        couponListView = (ListView) findViewById(R.id.lv_coupons);
        // Progress has to be set up before loadCoupons calls showProgress at the end of onCreate.
        initProgress(true);
        // The adapter exists before any load starts, so onPostExecute can call setData on it
        // directly.
        couponAdapter = new CouponAdapter(this);
        couponListView.setAdapter(couponAdapter);
        couponCountText = (TextView) findViewById(R.id.tv_can_use_coupons);
        emptyCouponLayout = (LinearLayout) findViewById(R.id.ll_coupons_null);
        activityButton = (Button) findViewById(R.id.bt_activity);
        activityButton.setOnClickListener(this);
        // The extras can be absent, leaving fromActivity null, which makes goBack just finish.
        if (getIntent() != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
            dmzId = getIntent().getStringExtra("dmzId");
        }
        ruleIcon = (ImageView) findViewById(R.id.iv_user_rule); //优惠券使用规则
        ruleIcon.setOnClickListener(this);
        canUseCouponsText = (TextView) findViewById(R.id.bt_can_use_coupons);//优惠券
        activateCouponsText = (TextView) findViewById(R.id.bt_coupon_activate);//激活优惠券
        canUseCouponsText.setOnClickListener(this);
        activateCouponsText.setOnClickListener(this);
        canUseCouponsBg = (View) findViewById(R.id.bg_can_use_coupons);//优惠券字下的红色标识
        activateCouponsBg = (View) findViewById(R.id.bg_coupon_activate);//激活优惠券字下的红色标识
        canUseCouponsLayout = (LinearLayout) findViewById(R.id.layout_select_coupons);//优惠券时候的线性布局
        activateCouponLayout = (LinearLayout) findViewById(R.id.layout_activate_coupon);//激活优惠券时候的线性布局

        //激活优惠券界面
        //编辑框按钮
        couponNumberInput = (EditText) findViewById(R.id.active_coupon_number_id);
        //激活按钮
        activateButton = (TextView) findViewById(R.id.active_coupon_bt_id);
        activateButton.setOnClickListener(this);
        clearInputIcon = (ImageView) findViewById(R.id.iv_clear_input);
        clearInputIcon.setOnClickListener(this);
        //增加监听接口
        couponNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sequence = s.toString();
                if (TextUtils.isEmpty(sequence)) {
                    clearInputIcon.setVisibility(View.INVISIBLE);
                    activateButton.setEnabled(false);
                    activateButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
                } else {
                    clearInputIcon.setVisibility(View.VISIBLE);
                    activateButton.setEnabled(true);
                    activateButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);

                }
            }
        });
        //设置下划线的范围，宽度与文字宽度一致
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) canUseCouponsBg.getLayoutParams();
        // Each underline is set to its trimmed label's measured text width, so the bar spans only
        // the words. The cast requires the bar's parent to be a FrameLayout.
        layoutParams1.width = ScreenUtils2.measureTextWidth(canUseCouponsText.getPaint(), canUseCouponsText.getText().toString().trim());
        canUseCouponsBg.setLayoutParams(layoutParams1);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) activateCouponsBg.getLayoutParams();
        layoutParams2.width = ScreenUtils2.measureTextWidth(activateCouponsText.getPaint(), activateCouponsText.getText().toString().trim());
        activateCouponsBg.setLayoutParams(layoutParams2);

        //默认选择的是可用优惠券
        updateTabs(true, false);
        emptyCouponLayout.setVisibility(View.GONE);//空页面布局隐藏
        showQuitDialog();

        loadCoupons();


    }

    /**
     * Keeps the UserCenterCouponsActivity$3 instance it was built with in owner and adds no other
     * state.
     */
    static class CouponActivationEntity extends BaseEntity {
        final UserCenterCouponsActivity$3 owner;

        CouponActivationEntity(UserCenterCouponsActivity$3 userCenterCouponsActivity$3) {
            super();
            owner = userCenterCouponsActivity$3;
        }
    }
}
