/*
 * Lets the user choose coupons for an order, browse coupons that cannot be used, and activate a
 * new coupon by its code. The checked coupons go back to the caller as the activity result.
 * onCreate restores saved state, builds the views and listeners, and reads the intent extras.
 * refreshList then marks coupons that are already used and disables ones that would exceed
 * couponMaxMoney, and a background load starts. couponList is shared by every step and carries
 * each coupon's checked flag and couponState, where 0 blocks selection. Three tabs share this
 * screen and are switched by updateTabStates.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.CouponInfo;
import com.selvivik.bean.CouponInfoChoose;
import com.selvivik.bean.CouponTypeBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.adapter.CouponAdapter;
import com.selvivik.util.AppConstants;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.UrlConstants;
import com.selvivik.util.UrlUtils;
import com.selvivik.util.ValidateUtils;
import com.selvivik.util.ViewMeasureUtils;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.viewpagerindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * @ClassName:com.selvivik.usercenter.activity.ChooseCouponActivity
 * @Description 选择优惠券/激活优惠券界面
 *
 */
@PageDesc(umengDesc = "choose_coupon_page", baiduStatsDesc = "选择优惠券页面")
public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private final String tag = "ChooseCouponActivity";
    private ImageView returnButton;
    private LinearLayout hasUsedCouponLayout;
    private TextView hasUsedCouponText;
    private TextView confirmButton;
    ListView couponListView;
    private TextView useRuleButton;
    private FrameLayout selectCouponsLayout;
    private FrameLayout activateCouponLayout;
    TextView activateButton;
    private EditText couponNumberInput;
    private TextView canUseTabText;
    private TextView activateTabButton;
    private View usableCouponsBackground;
    private View activateTabBackground;
    LinearLayout emptyCouponsLayout;
    private TextView emptyCouponsText;
    /**
     * Upper limit on the total fee of checked coupons, read from "COUPON_MAX_MONEY". A value of 0
     * shows the empty layout.
     */
    private int couponMaxMoney;
    ArrayList<CouponTypeBean> couponTypes;
    ArrayList<CouponInfo> couponList;
    /**
     * Stays null until loaded. A null value makes the unable tab start loadCoupons(false) instead
     * of binding a list.
     */
    ArrayList<CouponInfo> unableCouponList;
    private ArrayList<CouponInfo> usedCouponList;
    protected CouponAdapter couponAdapter;
    /**
     * Read from "ORDER_MONEY". In onItemClick, a selected sum above this disables the confirm
     * button.
     */
    private int orderMoney;
    AlertDialogBuilder<Integer> quitDialog;
    ImageView clearInputButton;
    TextView unableActivateButton;
    View unableActivateBackground;

    Activity activity;
    /**
     * Value passed to showTipDialog for the over-limit message. Any other value, such as 2 from
     * onClick, shows the nothing-selected message.
     */
    private final int defaultType = 1;// 优惠券超出显示类型
    LoadingDialog loadingView;
    HashMap<String, String> paramMap = new HashMap<String, String>();
    /**
     * The most recent load task, kept so loadCoupons can refuse to start a second one while this
     * one is pending or running.
     */
    private AsyncTask<Void, Void, ArrayList<CouponInfo>> couponLoadTask;

    /**
     * True while the usable tab is shown. onItemClick toggles coupons only in this mode.
     */
    private boolean checkableMode = true;

    /**
     * refreshCouponStates must run before updateSelectedTotal, because it checks the coupons that
     * are already used and so changes the total.
     */
    final void refreshList() {
        refreshCouponStates();
        updateSelectedTotal();
        couponAdapter.setCoupons(couponList);
        // The label includes the count, for example "可用 (3)". Its width therefore changes, and the
        // underline below is re-measured to match.
        canUseTabText.setText("可用 (" + couponList.size() + ")");
        if (couponList.size() == 0) {
            emptyCouponsLayout.setVisibility(View.VISIBLE);
        } else {
            emptyCouponsLayout.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) usableCouponsBackground
                .getLayoutParams();
        layoutParams.width = NetworkUtils.measureTextWidth(canUseTabText.getPaint(), canUseTabText.getText().toString()
                .trim());
        usableCouponsBackground.setLayoutParams(layoutParams);
        couponListView.setAdapter(couponAdapter);
    }

    private void setListeners() {
        useRuleButton.setOnClickListener(this);
        couponListView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);
        couponNumberInput.addTextChangedListener(new CouponNumberWatcher(this));
        canUseTabText.setOnClickListener(this);
        activateTabButton.setOnClickListener(this);
        unableActivateButton.setOnClickListener(this);
    }

    /**
     * Any exception, including one thrown for a null intent, is only printed. Extras after the
     * failing step are then left unread and keep their previous values.
     */
    private void readIntent() {
        try {
            if (getIntent() == null) {
                throw new IllegalArgumentException("传入的参数为空");
            }

            couponMaxMoney = getIntent().getIntExtra("COUPON_MAX_MONEY", 0);
            couponTypes = (ArrayList<CouponTypeBean>) getIntent().getSerializableExtra("USEABLE_COUPON_TYPE");
            orderMoney = getIntent().getIntExtra("ORDER_MONEY", 0);
            couponList = (ArrayList<CouponInfo>) getIntent().getSerializableExtra("COUPON_LIST");
            // Links each coupon to its type's infoId by comparing the type's ticketId with the
            // coupon's couponTypeId as a string, so id 12 matches ticketId "12". If several types
            // match, the last one wins. onItemClick and refreshCouponStates rely on this infoId.
            for (CouponInfo couponInfo : couponList) {
                for (CouponTypeBean couponTypeBean : couponTypes) {
                    if (couponTypeBean.getTicketId().equals(couponInfo.getCouponTypeId() + "")) {
                        couponInfo.setInfoId(couponTypeBean.getInfoId());
                    }
                }
            }
            // A negative value matches neither branch and leaves the visibility unchanged.
            if (couponMaxMoney == 0) {
                emptyCouponsLayout.setVisibility(View.VISIBLE);
            } else if (couponMaxMoney > 0) {
                emptyCouponsLayout.setVisibility(View.GONE);
            }
            usedCouponList = (ArrayList<CouponInfo>) getIntent().getSerializableExtra("USED_COUPON_LIST");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every view, sizes the usable and unable tab underlines to their text widths,
     * creates the adapter and quit dialog, and adds the list spacers. The header and footer must
     * be added here before any adapter is set.
     */
    private void initViews() {
        returnButton = (ImageView) findViewById(R.id.iv_return_id);
        hasUsedCouponLayout = (LinearLayout) findViewById(R.id.ll_has_used_coupon_id);
        hasUsedCouponText = (TextView) findViewById(R.id.tv_has_used_coupon_id);
        confirmButton = (TextView) findViewById(R.id.tv_confirm_use_coupon_id);
        couponListView = (ListView) findViewById(R.id.lv_coupon_content_id);
        useRuleButton = (TextView) findViewById(R.id.tv_use_rule_id);
        selectCouponsLayout = (FrameLayout) findViewById(R.id.layout_select_coupons);
        activateCouponLayout = (FrameLayout) findViewById(R.id.layout_activate_coupon);
        activateButton = (TextView) findViewById(R.id.active_coupon_bt_id);
        couponNumberInput = (EditText) findViewById(R.id.active_coupon_number_id);
        clearInputButton = (ImageView) findViewById(R.id.iv_clear_input);
        canUseTabText = (TextView) findViewById(R.id.bt_can_use_coupons);
        activateTabButton = (TextView) findViewById(R.id.bt_coupon_activate);
        unableActivateButton = (TextView) findViewById(R.id.bt_unable_coupon_activate);
        unableActivateBackground = findViewById(R.id.bg_unable_coupon_activate);
        usableCouponsBackground = findViewById(R.id.bg_can_use_coupons);

        FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) usableCouponsBackground
                .getLayoutParams();
        layoutParams.width = NetworkUtils.measureTextWidth(canUseTabText.getPaint(), canUseTabText.getText().toString()
                .trim());
        usableCouponsBackground.setLayoutParams(layoutParams);

        activateTabBackground = findViewById(R.id.bg_coupon_activate);
        emptyCouponsLayout = (LinearLayout) findViewById(R.id.ll_coupons_not_used);
        emptyCouponsText = (TextView) findViewById(R.id.tv_coupons_not_used);

        unableActivateBackground = findViewById(R.id.bg_unable_coupon_activate);
        FrameLayout.LayoutParams layoutParams1 = (android.widget.FrameLayout.LayoutParams) unableActivateBackground
                .getLayoutParams();
        layoutParams1.width = NetworkUtils.measureTextWidth(unableActivateButton.getPaint(), unableActivateButton
                .getText().toString().trim());
        unableActivateBackground.setLayoutParams(layoutParams1);

        couponAdapter = new CouponAdapter(this);
        initPopupWindow();
        addHeaderSpacer();
        addFooterSpacer();
    }

    /**
     * Sums the fees of checked coupons in couponList; for example, checked fees of 10 and 20 show
     * "已选中30元优惠券" and return 30. onClick uses the return value to decide how confirm proceeds.
     */
    private int updateSelectedTotal() {
        int selectedTotal = 0;
        for (CouponInfo info : couponList) {
            selectedTotal = info.isChecked() ? selectedTotal + info.getCouponFee() : selectedTotal;
        }
        hasUsedCouponText.setText("已选中" + selectedTotal + "元优惠券");
        return selectedTotal;
    }

    /**
     * Collects only checked entries of couponList, not of the unable list. It returns them under
     * "CHOOSE_COUPON_RESULT" with RESULT_OK and closes the screen.
     */
    final void returnSelectedCoupons() {
        ArrayList<CouponInfo> checkedCoupons = new ArrayList<CouponInfo>();
        for (CouponInfo info : couponList) {
            if (info.isChecked()) {
                checkedCoupons.add(info);
            }
        }
        Intent toMain = new Intent();
        toMain.putExtra("CHOOSE_COUPON_RESULT", checkedCoupons);
        setResult(Activity.RESULT_OK, toMain);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Each button's listener
     * receives the dialog.
     */
    public void showTipDialog(int type) {
        final Dialog mDialog = new Dialog(this, R.style.coupon_dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mDialogLayout = (LinearLayout) inflater.inflate(R.layout.choose_coupon_dialog_layout, null);
        TextView tvMessage = (TextView) mDialogLayout.findViewById(R.id.tv_dialog_message);
        TextView tvConfirm = (TextView) mDialogLayout.findViewById(R.id.tv_dialog_confirm);
        TextView tvCancel = (TextView) mDialogLayout.findViewById(R.id.tv_dialog_cancel);

        if (type == defaultType) {
            tvMessage.setText("您所选择的优惠券超出使用限额！超出部分将作废，是否使用？");
        } else {
            tvMessage.setText("您没有选择任何优惠券，确定不在本次消费中使用优惠券吗？");
        }

        tvCancel.setOnClickListener(new CouponDialogCancelListener(this, mDialog));
        tvConfirm.setOnClickListener(new CouponDialogConfirmListener(this, mDialog));
        mDialog.setContentView(mDialogLayout);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen width minus dip2px(60). If that conversion gives 180 on a 1080-pixel
        // screen, the dialog is 900 pixels wide.
        lp.width = ScreenUtil.getScreenWidth(ChooseCouponActivity.this) - DensityUtil.dip2px(this, 60.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * onClick has already validated the code and shown progress before this starts the activation
     * task. The task runs through NBSAsyncTaskInstrumentation with an empty parameter array.
     */
    public void activateCoupon(String couponNumber) {
        ActivateCouponTask activateCouponTask = new ActivateCouponTask(this, couponNumber);
        Void[] params = new Void[0];
        if (!(activateCouponTask instanceof AsyncTask)) {
            activateCouponTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) activateCouponTask, params);
        }
    }

    /**
     * Adds a non-selectable footer as tall as the bottom bar, so the last coupon can scroll out
     * from under it.
     */
    @Override
    public void addFooterSpacer() {
        int height = 0;
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) hasUsedCouponLayout
                .getLayoutParams();
        // A positive AppConstants.bottomLayoutHeight is also forced onto the bar itself. Otherwise
        // the bar's own measured height is used.
        if (AppConstants.bottomLayoutHeight > 0) {
            lp.height = AppConstants.bottomLayoutHeight;
            height = AppConstants.bottomLayoutHeight;
            hasUsedCouponLayout.setLayoutParams(lp);
        } else {
            ViewMeasureUtils.measure(hasUsedCouponLayout);
            height = hasUsedCouponLayout.getMeasuredHeight();
        }
        View spacerView = new View(this);
        AbsListView.LayoutParams spc = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        spacerView.setLayoutParams(spc);
        couponListView.addFooterView(spacerView, null, false);
    }

    public void hideInput(View v) {
        InputMethodManager inputmanger = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputmanger.isActive()) {
            inputmanger.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Runs only when both the used-coupon list and the type list are non-empty; otherwise the
     * states from the intent stay as they are.
     */
    public void refreshCouponStates() {
        if (!StringUtil.isEmpty(usedCouponList) && !StringUtil.isEmpty(couponTypes)) {
            int usedMoney = 0;
            // For each used coupon, checks its equal entry in couponList and disables and unchecks
            // every other coupon with the same infoId. usedMoney counts the fee even when no equal
            // entry exists.
            for (CouponInfo info : usedCouponList) {
                usedMoney += info.getCouponFee();
                CouponInfo usedCoupon = null;
                for (CouponInfo temp : couponList) {
                    if (info.equals(temp)) {
                        usedCoupon = temp;
                        temp.setChecked(true);
                        break;
                    }
                }
                for (CouponInfo temp : couponList) {
                    if (usedCoupon != null && usedCoupon.getInfoId().equals(temp.getInfoId()) && !usedCoupon.equals(temp)) {
                        temp.setCouponState(0);
                        temp.setChecked(false);
                    }
                }
            }
            // The smallest unchecked fee decides the case. If even it overflows the limit, every
            // unchecked coupon is disabled. Otherwise only those that would individually overflow
            // are disabled. Example: limit 50, used 30, unchecked fees 10 and 25. 30 + 10 = 40
            // fits, so only the 25 coupon is disabled, because 55 > 50.
            int minAvailableCoupon = Integer.MAX_VALUE;
            for (CouponInfo couponInfo : couponList) {
                minAvailableCoupon = !couponInfo.isChecked() ? Math.min(minAvailableCoupon, couponInfo.getCouponFee())
                        : minAvailableCoupon;
            }
            if (usedMoney + minAvailableCoupon > couponMaxMoney) {
                for (CouponInfo couponInfo : couponList) {
                    if (couponInfo.isChecked() == false) {
                        couponInfo.setCouponState(0);
                    }
                }
            } else {
                for (CouponInfo couponInfo : couponList) {
                    if (couponInfo.getCouponFee() + usedMoney > couponMaxMoney && couponInfo.isChecked() == false) {
                        couponInfo.setCouponState(0);
                    }
                }
            }
        }
    }

    /**
     * The header occupies list position 0. This is why onItemClick ignores position 0 and reads
     * the adapter at position − 1.
     */
    public void addHeaderSpacer() {
        View spacerView = new View(this);
        spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        couponListView.addHeaderView(spacerView, null, false);
    }

    /**
     * Starts LoadCouponInfoTask on this activity through the same instrumented execute path as
     * activateCoupon.
     */
    public void loadCouponInfo() {
        LoadCouponInfoTask loadCouponInfoTask = new LoadCouponInfoTask(this);
        Void[] params = new Void[0];
        if (!(loadCouponInfoTask instanceof AsyncTask)) {
            loadCouponInfoTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) loadCouponInfoTask, params);
        }
    }

    /**
     * Each flag paints its tab in the highlight or plain colors. The usable and unable tabs share
     * selectCouponsLayout. The activate check runs last, so it hides that layout even after the
     * unable branch showed it. Only the usable branch rebinds the adapter here.
     */
    private void updateTabStates(final boolean isUsableTab, final boolean isUnableTab, boolean isActivateTab) {
        if (isUsableTab) {
            canUseTabText.setTextColor(getResources().getColor(R.color._c70800));
            usableCouponsBackground.setBackgroundColor(getResources().getColor(R.color._c70800));
            selectCouponsLayout.setVisibility(View.VISIBLE);
            couponListView.setAdapter(couponAdapter);
        } else {
            canUseTabText.setTextColor(getResources().getColor(R.color._222222));
            usableCouponsBackground.setBackgroundColor(getResources().getColor(R.color._fafafa));
            selectCouponsLayout.setVisibility(View.GONE);
        }
        if (isUnableTab) {
            unableActivateButton.setTextColor(getResources().getColor(R.color._c70800));
            unableActivateBackground.setBackgroundColor(getResources().getColor(R.color._c70800));
            selectCouponsLayout.setVisibility(View.VISIBLE);
        } else {
            unableActivateButton.setTextColor(getResources().getColor(R.color._222222));
            unableActivateBackground.setBackgroundColor(getResources().getColor(R.color._fafafa));
        }
        if (isActivateTab) {
            selectCouponsLayout.setVisibility(View.GONE);
            activateTabButton.setTextColor(getResources().getColor(R.color._c70800));
            activateTabBackground.setBackgroundColor(getResources().getColor(R.color._c70800));
            activateCouponLayout.setVisibility(View.VISIBLE);
        } else {
            activateTabButton.setTextColor(getResources().getColor(R.color._222222));
            activateTabBackground.setBackgroundColor(getResources().getColor(R.color._fafafa));
            activateCouponLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every path through the switch reaches onClickEventExit, keeping the trace enter and exit
        // paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_return_id:
                finish();
                break;
            case R.id.tv_use_rule_id:
                Intent intent = new Intent(ChooseCouponActivity.this, CommonLoadUrlActivity.class);
                intent.putExtra("key_url", getCouponGuideUrl());
                intent.putExtra("key_title", "优惠券使用规则");
                startActivity(intent);
                break;
            // Switches back to the usable coupons, turns selection mode on, and rebinds
            // couponList.
            case R.id.bt_can_use_coupons:
                emptyCouponsText.setText(getResources().getString(R.string.no_coupons_msg_1));
                updateTabStates(true, false, false);
                if (couponMaxMoney == 0) {
                    emptyCouponsLayout.setVisibility(View.VISIBLE);
                } else if (couponMaxMoney > 0) {
                    emptyCouponsLayout.setVisibility(View.GONE);
                }
                checkableMode = true;
                couponAdapter.setCheckable(false);
                couponAdapter.setCoupons(couponList);
                couponListView.setAdapter(couponAdapter);
                break;
            // Turns selection mode off. On first use, the list and empty view are hidden until
            // loadCoupons(false) provides the unable coupons. Afterwards the cached list is bound
            // again.
            case R.id.bt_unable_coupon_activate:
                emptyCouponsText.setText(getResources().getString(R.string.no_coupons_msg_3));
                updateTabStates(false, true, false);
                checkableMode = false;
                couponAdapter.setCheckable(true);
                if (unableCouponList == null) {
                    couponListView.setVisibility(View.GONE);
                    emptyCouponsLayout.setVisibility(View.GONE);
                    loadCoupons(false);
                } else {
                    couponAdapter.setCoupons(unableCouponList);
                    couponListView.setAdapter(couponAdapter);
                    if (unableCouponList.size() > 0) {
                        emptyCouponsLayout.setVisibility(View.GONE);
                    } else {
                        emptyCouponsLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.bt_coupon_activate:
                updateTabStates(false, false, true);
                break;
            // Example with limit 50: a total of 0 asks whether to skip coupons, 60 warns that the
            // excess is forfeited, and 40 returns the selection at once.
            case R.id.tv_confirm_use_coupon_id:
                if (updateSelectedTotal() == 0) {
                    showTipDialog(2);
                } else if (updateSelectedTotal() > couponMaxMoney) {
                    showTipDialog(defaultType);
                } else {
                    returnSelectedCoupons();
                }
                break;
            case R.id.iv_clear_input:
                couponNumberInput.setText(null);
                break;
            // The trimmed code must be non-empty and match ValidateUtils.COUPON_CODE. Only then is
            // the keyboard hidden, progress shown and activation started.
            case R.id.active_coupon_bt_id:
                if (TextUtils.isEmpty(couponNumberInput.getText())) {
                    showToast("请核对券编码输入是否正确");
                } else if (!ValidateUtils.matches(ValidateUtils.COUPON_CODE, couponNumberInput.getText().toString()
                        .trim())) {
                    showToast("请核对券编码输入是否正确");
                } else {
                    hideInput(v);
                    showProgress();
                    activateCoupon(couponNumberInput.getText().toString().trim());
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // State restored here is read before the views exist. The intent values read afterwards
        // decide the final amounts and types.
        if (savedInstanceState != null) {
            couponMaxMoney = savedInstanceState.getInt("coupon_max_money");
            orderMoney = savedInstanceState.getInt("order_money");
            couponList = (ArrayList<CouponInfo>) savedInstanceState.getSerializable("checkableCouponList");
            couponTypes = (ArrayList<CouponTypeBean>) savedInstanceState.getSerializable("useableCouponTypeList");
        }
        setContentView(R.layout.activity_choose_coupon);
        initViews();
        setListeners();
        // readIntent runs after the saved-state restore and reassigns couponMaxMoney, couponTypes
        // and orderMoney from the intent, while a restored couponList is kept.
        ArrayList<CouponInfo> restoredCoupons = couponList;
        readIntent();
        if (restoredCoupons != null) {
            couponList = restoredCoupons;
        }
        // Lists what was read, shows the usable tab, and starts the first coupon load.
        refreshList();
        updateTabStates(true, false, false);
        loadCoupons(true);
    }

    /**
     * Returns without doing anything while the previous task is pending or running, so repeated
     * tab clicks cannot start parallel loads. A finished task is replaced by a new
     * LoadCouponsTask. isFirst is true only for the load from onCreate.
     */
    private void loadCoupons(boolean isFirst) {
        if (couponLoadTask != null) {
            switch (couponLoadTask.getStatus()) {
                case RUNNING:
                case PENDING:
                    return;
                default:
                    break;
            }
        }
        couponLoadTask = new LoadCouponsTask(this, isFirst).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("coupon_max_money", couponMaxMoney);
        outState.putInt("order_money", orderMoney);
        // Empty lists are not saved. After recreation the restored value is then null, and
        // couponList comes from the intent instead.
        if (couponList != null && !couponList.isEmpty()) {
            outState.putSerializable("checkableCouponList", couponList);
        }
        if (couponTypes != null && !couponTypes.isEmpty()) {
            outState.putSerializable("useableCouponTypeList", couponTypes);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 优惠券列表
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Clicks are ignored unless the usable tab is active.
        if (checkableMode) {
            try {
                // Each early return calls onItemClickExit itself, because the exit call at the end
                // is skipped.
                if (position <= 0) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                CouponInfo temp = couponAdapter.getCoupon(position - 1);
                if (temp.getCouponState() == 0) { // 不可使用的情况
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // Computes the total as it would be after toggling the clicked coupon. Example:
                // limit 50, with 20 already checked. Clicking an unchecked 30 gives 50 and is
                // accepted. Clicking an unchecked 40 gives 60, so a toast is shown and nothing
                // changes.
                int sum = 0;
                for (int i = 0; i < couponAdapter.getCount(); i++) {
                    temp = couponAdapter.getCoupon(i);
                    if (temp.isChecked()) {
                        sum = sum + temp.getCouponFee();
                    }
                }
                CouponInfo info = couponAdapter.getCoupon(position - 1);
                if (info.isChecked()) {
                    sum = sum - info.getCouponFee();
                } else {
                    sum = sum + info.getCouponFee();
                }
                // The order-amount check only enables or disables confirm. It runs even when the
                // limit check below rejects the toggle.
                if (sum > orderMoney) {
                    showToast("优惠金额已超限");
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
                if (sum <= couponMaxMoney) {
                    info.setChecked(!info.isChecked());
                    // Allows one checked coupon per infoId. Checking a coupon disables and
                    // unchecks its siblings. Unchecking it re-enables the coupon and its siblings.
                    for (int i = 0; i < couponAdapter.getCount(); i++) {
                        temp = couponAdapter.getCoupon(i);
                        if (!info.getInfoId().equals(temp.getInfoId())) {
                            continue;
                        } else {
                            if (!info.getCouponId().equals(temp.getCouponId()) && info.isChecked()) {
                                temp.setCouponState(0);
                                temp.setChecked(false);
                            } else {
                                temp.setCouponState(1);
                            }
                        }
                    }
                    // With nothing selected, every coupon in the adapter is enabled again,
                    // including ones disabled by earlier choices.
                    if (sum == 0) {
                        for (int i = 0; i < couponAdapter.getCount(); i++) {
                            temp = couponAdapter.getCoupon(i);
                            temp.setCouponState(1);
                        }
                    }
                } else {
                    showToast("已超过可使用金额");
                }
                couponAdapter.notifyDataSetChanged();
                updateSelectedTotal();
            } catch (Exception e) {
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    Comparator<CouponInfoChoose> couponComparator = new CouponChooseComparator(this);

    /**
     * Builds the quit dialog with a QuitDialogCallback. Its button backgrounds use the "below_sdk"
     * drawables when SDK_INT is 11 or lower.
     */
    public void initPopupWindow() {
        quitDialog = new AlertDialogBuilder<Integer>(this, R.layout.quit_application_dialog_new_layout,
                new QuitDialogCallback(this));
        if (Build.VERSION.SDK_INT <= 11) {
            quitDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft_below_sdk).setRightButtonBackground(
                    R.drawable.solid_d8d8d8_corners_3_bright_below_sdk);
        } else {
            quitDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft).setRightButtonBackground(
                    R.drawable.solid_d8d8d8_corners_3_bright);
        }
    }

    /**
     * Adds userId to the URL only for a logged-in user, so a guest gets the guide URL with an
     * empty parameter map.
     */
    public String getCouponGuideUrl() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (isLogin()) {
            map.put("userId", Huimai365Application.currentUser.getUserId());
        }
        return UrlUtils.buildUrl(UrlConstants.BASE_URL + "getCouponGuide.ugo", map);
    }

}
