/*
 * Lets the user pick coupons for an order and sends the checked ones back to the calling screen as
 * the activity result. onCreate restores any saved state, builds the views, wires the listeners,
 * then reads the intent extras: the maximum usable amount, the order amount, the coupon list, the
 * usable types and the coupons chosen before. refreshCoupons then builds the list adapter. Taps on
 * list rows toggle each coupon's checked flag, limited by couponMaxMoney, and updateSelectedTotal
 * redraws the selected sum after every change. The confirm button checks that sum, may ask through
 * a dialog, and then finishes with the checked coupons; a second tab holds a code input whose
 * activation starts a background task.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.CouponAdapter2;
import com.selvivik.bean.BaseEntity;
import com.selvivik.bean.CouponInfo;
import com.selvivik.bean.CouponInfoChoose;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.Constants;
import com.selvivik.util.InputValidator;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.ScreenUtils2;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtils;
import com.selvivik.util.UrlBuilder;
import com.selvivik.util.ViewUtils;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.util.DensityUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 选择优惠券的页面
 *
 */
@PageDesc(baiduStatsDesc = "选择优惠券页面", umengDesc = "choose_coupon_page")
public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 后退按钮
     */
    private ImageView returnButton;
    /**
     * 已选中的优惠券文字
     */
    private TextView hasUsedCouponText;
    /**
     * 优惠券列表显示
     */
    private ListView couponListView;
    /**
     * 使用规则按钮
     */
    private ImageView useRuleButton;
    /**
     * 确定使用按钮
     */
    private TextView confirmButton;
    /**
     * 已使用优惠券背景
     */
    private LinearLayout hasUsedCouponLayout;
    /**
     * 可使用优惠券布局
     */
    private FrameLayout selectCouponsLayout;
    /**
     * 激活优惠券布局
     */
    private FrameLayout activateCouponLayout;
    /**
     * 可用优惠券总额显示
     */
    private TextView canUseCouponsText;
    /**
     * 激活按钮
     */
    private TextView activateButton;
    /**
     * 激活输入框
     */
    private EditText activateCodeInput;
    /**
     * 可用优惠券总额
     */
    private int couponMaxMoney;
    /**
     * 商品总额
     */
    private int orderMoney;
    /**
     * 可选择的优惠券列表
     */
    ArrayList<CouponInfo> couponList;

    LoadingDialog couponWidget;
    /**
     * 删除输入框按钮
     */
    private ImageView clearInputButton;

    /**
     * Built once in initConfirmDialog; its right button finishes with RESULT_OK and no data
     * intent, and its left button does nothing.
     */
    AlertDialogs.DialogBuilder<Integer> confirmDialog;
    /**
     * 可使用优惠券按钮
     */
    private TextView canUseCouponsTab;
    /**
     * 激活优惠券按钮
     */
    private TextView activateCouponTab;
    /**
     * 可用优惠券标签下方色块
     */
    private View canUseCouponsBg;
    /**
     * 激活优惠券标签下方色块
     */
    private View activateCouponBg;
    /**
     * 暂无可用优惠券
     */
    private LinearLayout couponsNotUsedLayout;
    /**
     * 可用优惠券类型列表
     */
    ArrayList<String> useableCouponTypes;

    /**
     * 之前已选中的的优惠券列表
     */
    private ArrayList<CouponInfo> usedCouponList;
    /**
     * Set to this in onCreate before any view work.
     */
    Activity activity;

    /**
     * Replaced by refreshCoupons on each call; onItemClick reads coupons through this adapter by
     * row position minus the header row.
     */
    protected CouponAdapter2 couponAdapter;

    private final String TAG = "ChooseCouponActivity";

    private final int defaultMode = 1;



    /**
     * The two flags choose which tab label and underline get the _c70800 colour and which panel is
     * visible; both callers in onClick pass opposite values, so one panel shows and the other is
     * gone.
     */
    private void updateTabs(boolean canUseCoupons, boolean activeCoupon) {
        if (canUseCoupons) {
            canUseCouponsTab.setTextColor(getResources().getColor(R.color._c70800));
            canUseCouponsBg.setBackgroundColor(getResources().getColor(R.color._c70800));
            selectCouponsLayout.setVisibility(View.VISIBLE);
        } else {
            canUseCouponsTab.setTextColor(getResources().getColor(R.color._222222));
            canUseCouponsBg.setBackgroundColor(getResources().getColor(R.color._fafafa));
            selectCouponsLayout.setVisibility(View.GONE);
        }
        if (activeCoupon) {
            activateCouponTab.setTextColor(getResources().getColor(R.color._c70800));
            activateCouponBg.setBackgroundColor(getResources().getColor(R.color._c70800));
            activateCouponLayout.setVisibility(View.VISIBLE);
        } else {
            activateCouponTab.setTextColor(getResources().getColor(R.color._222222));
            activateCouponBg.setBackgroundColor(getResources().getColor(R.color._fafafa));
            activateCouponLayout.setVisibility(View.GONE);
        }
    }

    // / <summary>
    // / Descripttion：刷新优惠券信息.
    // / </summary>
    final void refreshCoupons() {
        // couponMaxMoney comes from readIntentExtras, so this must run after it; a value of 50,
        // for example, renders 本次购买可使用50元优惠券 with the amount in red.
        canUseCouponsText.setText(Html
                .fromHtml("本次购买可使用<font color='#f70800'>" + couponMaxMoney + "元</font>优惠券"));


        // updateSelectedTotal and the adapter both walk couponList, so the list must be non-null
        // by this point.
        updateSelectedTotal();
        // A fresh adapter is made on every call, so checked flags survive only because they live
        // on the CouponInfo objects and not in the adapter.
        couponAdapter = new CouponAdapter2(this, couponList);
        couponListView.setAdapter(couponAdapter);
    }

    // / <summary>
    // / Descripttion：绑定监听器.
    // / </summary>
    private void bindListeners() {
        // Every click listener set here routes to onClick, which dispatches on the view id.
        useRuleButton.setOnClickListener(this);
        couponListView.setOnItemClickListener(this);// 设置列表的触发事件
        confirmButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);
        activateCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty code hides the clear button and greys out and disables the activate
                // button, and any text enables it; clearing through clearInputButton sets null
                // text, which fires this watcher and returns to the disabled state.
                if (TextUtils.isEmpty(s.toString())) {
                    clearInputButton.setVisibility(View.INVISIBLE);
                    activateButton.setEnabled(false);
                    activateButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
                } else {
                    clearInputButton.setVisibility(View.VISIBLE);
                    activateButton.setEnabled(true);
                    activateButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);

                }
            }
        });

        canUseCouponsTab.setOnClickListener(this);
        activateCouponTab.setOnClickListener(this);

    }

    /**
     * 读取页面传递数据
     */
    private void readIntentExtras() {
        try {
            // The throw lands in the empty catch at the end, so the method simply returns and
            // every later field keeps its old value.
            if (getIntent() == null) {
                throw new IllegalArgumentException("传入的参数为空");
            }
            int max = getIntent().getIntExtra("COUPON_MAX_MONEY", 0);

            useableCouponTypes = (ArrayList<String>) getIntent().getSerializableExtra(
                    "USEABLE_COUPON_TYPE");
            this.couponMaxMoney = Integer.valueOf(max);
            this.orderMoney = getIntent().getIntExtra("ORDER_MONEY", 0);
            couponList = (ArrayList<CouponInfo>) getIntent().getSerializableExtra(
                    "COUPON_LIST");

            // Sums the fees of all offered coupons and caps the sum at max; for coupons of 30 and
            // 40 with max 50, the sum 70 becomes 50.
            int couponsTotalFee = 0;
            // A null COUPON_LIST throws here, and the outer catch ends the method with the
            // usable-types and chosen-coupon steps skipped.
            for (int i = 0; i < couponList.size(); i++) {
                couponsTotalFee = couponsTotalFee + couponList.get(i).getCouponFee();
            }
            if (max < couponsTotalFee) {
                couponsTotalFee = max;
            }
            // A zero capped sum shows the no-coupons layout; a negative sum matches neither branch
            // and leaves its visibility as it was.
            if (couponsTotalFee == 0) {
                couponsNotUsedLayout.setVisibility(View.VISIBLE);
            } else if (couponsTotalFee > 0) {
                couponsNotUsedLayout.setVisibility(View.GONE);
            }

            // The amount line only shows when the capped sum is nonzero and the list holds at
            // least one coupon.
            if (couponsTotalFee != 0 && couponList.size() != 0) {
                canUseCouponsText.setVisibility(View.VISIBLE);
            } else {
                canUseCouponsText.setVisibility(View.GONE);
            }
            usedCouponList = (ArrayList<CouponInfo>) getIntent().getSerializableExtra(
                    "USED_COUPON_LIST");
            // 设置已经选中列表
            if (StringUtils.isEmpty(couponList) || StringUtils.isEmpty(useableCouponTypes)) {
            } else {
                // Marks as checked each coupon in couponList that equals one chosen before,
                // stopping at the first match; this runs only when StringUtils.isEmpty reports
                // neither couponList nor useableCouponTypes empty.
                for (CouponInfo usedCoupon : usedCouponList) {
                    for (CouponInfo couponInfo1 : couponList) {
                        if (usedCoupon.equals(couponInfo1)) {
                            couponInfo1.setChecked(true);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // / <summary>
    // / Descripttion：初始化View.
    // / </summary>
    private void initViews() {
        returnButton = (ImageView) this.findViewById(R.id.iv_return_id);
        hasUsedCouponLayout = (LinearLayout) findViewById(R.id.ll_has_used_coupon_id);
        hasUsedCouponText = (TextView) findViewById(R.id.tv_has_used_coupon_id);
        confirmButton = (TextView) this.findViewById(R.id.tv_confirm_use_coupon_id);
        couponListView = (ListView) this.findViewById(R.id.lv_coupon_content_id);
        useRuleButton = (ImageView) this.findViewById(R.id.tv_use_rule_id);
        selectCouponsLayout = (FrameLayout) this.findViewById(R.id.layout_select_coupons);
        activateCouponLayout = (FrameLayout) this.findViewById(R.id.layout_activate_coupon);
        canUseCouponsText = (TextView) this.findViewById(R.id.tv_can_use_coupons);
        activateButton = (TextView) this.findViewById(R.id.active_coupon_bt_id);
        activateCodeInput = (EditText) this.findViewById(R.id.active_coupon_number_id);
        clearInputButton = (ImageView) this.findViewById(R.id.iv_clear_input);
        canUseCouponsTab = (TextView) this.findViewById(R.id.bt_can_use_coupons);
        activateCouponTab = (TextView) this.findViewById(R.id.bt_coupon_activate);
        canUseCouponsBg = this.findViewById(R.id.bg_can_use_coupons);
        // Each underline bar under a tab is sized to the measured text width of that tab's label,
        // so the coloured bar spans exactly the label.
        FrameLayout.LayoutParams selectLp = (FrameLayout.LayoutParams) canUseCouponsBg.getLayoutParams();
        selectLp.width = ScreenUtils2.getTextWidth(canUseCouponsTab.getPaint(), canUseCouponsTab.getText().toString().trim());
        canUseCouponsBg.setLayoutParams(selectLp);
        activateCouponBg = this.findViewById(R.id.bg_coupon_activate);
        FrameLayout.LayoutParams activeLp = (FrameLayout.LayoutParams) activateCouponBg.getLayoutParams();
        activeLp.width = ScreenUtils2.getTextWidth(activateCouponTab.getPaint(), activateCouponTab.getText().toString().trim());
        activateCouponBg.setLayoutParams(activeLp);
        couponsNotUsedLayout = (LinearLayout) this.findViewById(R.id.ll_coupons_not_used);

        // The dialog, header and footer are set up here, before refreshCoupons calls setAdapter on
        // the list.
        initConfirmDialog();

        addListHeader();
        addListFooter();

        setupCommonViews(true);
    }

    // / <summary>
    // / Descripttion：计算并显示已选中的优惠券金额.
    // / </summary>
    private int updateSelectedTotal() {
        // Adds up the fees of checked coupons only; each fee goes through String and double and is
        // truncated to int, so a fee of 20 counts as 20.
        int selectedTotal = 0;
        for (CouponInfo couponInfo : couponList) {
            if (couponInfo.isChecked()) {
                selectedTotal += (int) Double.parseDouble(String.valueOf(couponInfo.couponFee));
            }
        }
        // The result is shown in the bar and also returned, so onClick can compare it with
        // couponMaxMoney.
        hasUsedCouponText.setText("已选中" + selectedTotal + "元优惠券" + "");

        return selectedTotal;
    }

    /**
     * 返回选中的优惠券列表
     */
    private void returnSelectedCoupons() {
        // Collects the checked coupons in list order; the list can be empty when the user confirms
        // the no-coupon dialog.
        ArrayList<CouponInfo> retCouponList = new ArrayList<>();

        for (CouponInfo couponInfo : couponList) {
            if (couponInfo.isChecked()) {
                retCouponList.add(couponInfo);
            }
        }

        Intent intent = new Intent();
        // The list is put as a Serializable extra, and the caller reads it under
        // CHOOSE_COUPON_RESULT when the result is RESULT_OK.
        intent.putExtra("CHOOSE_COUPON_RESULT", retCouponList);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 使已使用优惠券这栏不会遮挡下面的优惠券
    @Override
    public void addListFooter() {

        int height;


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hasUsedCouponLayout
                .getLayoutParams();
        // A positive stored height is forced onto the bar and used for the spacer; otherwise the
        // bar is measured in place and its measured height is used.
        if (Constants.usedCouponBarHeight > 0) {
            lp.height = Constants.usedCouponBarHeight;
            height = Constants.usedCouponBarHeight;
            hasUsedCouponLayout.setLayoutParams(lp);
        } else {// 第一次先这么测量
            ViewUtils.measureView(hasUsedCouponLayout);
            height = hasUsedCouponLayout.getMeasuredHeight();
        }

        // The footer spacer is as tall as the selected-coupons bar, so the last coupon row can
        // scroll clear of that bar when it overlays the list.
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // Passing false makes the spacer non-selectable, so it does not act like a coupon row.
        couponListView.addFooterView(view, null, false);
    }

    /**
     * 激活优惠券
     */
    public void activateCoupon(final String couponActiveCode) {
        // The task gets this activity and the trimmed code; as an AsyncTask it is started through
        // NBSAsyncTaskInstrumentation.execute with an empty parameter array, and otherwise execute
        // is called on it directly.
        ChooseCouponActivity$4 task = new ChooseCouponActivity$4(this, couponActiveCode);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    
    public void addListHeader() {
        // This non-selectable header takes list position 0, which is why onItemClick subtracts one
        // to find the coupon index.
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        couponListView.addHeaderView(view, null, false);

    }

    /**
     * 重新加载优惠券数据
     */
    public void loadCoupons() {
        // Same launch path as activateCoupon, but the task is built with only this activity and no
        // code.
        ChooseCouponActivity$2 task = new ChooseCouponActivity$2(this);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    

    /**
     * 排序算法，先按钱数升序，钱数相等后按过期时间升序
     */
    Comparator<CouponInfoChoose> couponFeeComparator = new Comparator<CouponInfoChoose>() {
        @Override
        public int compare(CouponInfoChoose c1, CouponInfoChoose c2) {
            // Compares the fees as doubles first; for 10 against 20 the result is negative, so the
            // cheaper coupon sorts first.
            String overtime1 = c1.overtime;

            String overtime2 = c2.overtime;

            int i = Double.compare(Double.parseDouble(String.valueOf(c1.couponFee)),
                                   Double.parseDouble(String.valueOf(c2.couponFee)));

            // On equal fees the overtime strings decide by String.compareTo, character by
            // character, so dates order correctly only if their text sorts the same way.
            if (i == 0) {
                return overtime1.compareTo(overtime2);
            }
            return i;
        }
    };


    /**
     * 显示优惠券超出限额或未选择优惠券的确认弹框
     *
     * @param type 1 表示超出使用限额，其他表示未选择优惠券
     */
    public void showLimitDialog(final int type) {
        // -- 创建确认使用优惠券的dialog
        final Dialog dialog = new Dialog(this, R.style.coupon_dialog);
        // The dialog content is inflated from choose_coupon_dialog_layout with no parent, then set
        // as the dialog's content view below.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.choose_coupon_dialog_layout,
                                                              null);

        TextView dialogMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
        TextView dialogConfirm = (TextView) layout.findViewById(R.id.tv_dialog_confirm);
        TextView dialogCancel = (TextView) layout.findViewById(R.id.tv_dialog_cancel);

        // Type 1 warns that the selection is over the limit; any other value, such as the 2 passed
        // from onClick, asks whether to go on without coupons.
        if (type == 1) {
            dialogMessage.setText("您所选择的优惠券超出使用限额！超出部分将作废，是否使用？");
        } else {
            dialogMessage.setText("您没有选择任何优惠券，确定不在本次消费中使用优惠券吗？");
        }

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Cancel only closes the dialog and leaves the user on this screen with the
                // selection unchanged.
                dialog.cancel();
            }
        });

        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Confirm closes the dialog and then returns whatever is checked, which is an
                // empty list in the no-coupon case.
                dialog.cancel();
                returnSelectedCoupons();
            }
        });

        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is the screen width less 60dp, leaving a margin on both sides, and its
        // height wraps the content.
        lp.width = ScreenUtils.getScreenWidth(ChooseCouponActivity.this)
                - DensityUtil.dip2px(ChooseCouponActivity.this, 60.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // Not cancelable, so the back key does not dismiss it and only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 初始化确定使用优惠券弹出框
     */
    public void initConfirmDialog() {
        this.confirmDialog = new AlertDialogs.DialogBuilder<>(this,
                                                              R.layout.quit_application_dialog_new_layout,
                                                              new AlertDialogs.DialogButtonListener() {
                                                                  @Override
                                                                  public void onLeftClick(Dialog dialog, View clickedView) {

                                                                  }

                                                                  @Override
                                                                  public void onRightClick(Dialog dialog, View clickedView) {
                                                                      setResult(RESULT_OK);
                                                                      finish();
                                                                  }
                                                              });

        // Platforms at or below SDK level 11 get the _below_sdk button drawables; newer ones get
        // the regular rounded ones.
        if (Build.VERSION.SDK_INT <= 11) {
            this.confirmDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft_below_sdk).setRightButtonBackground(
                    R.drawable.solid_d8d8d8_corners_3_bright_below_sdk);
        } else {
            this.confirmDialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft).setRightButtonBackground(
                    R.drawable.solid_d8d8d8_corners_3_bright);
        }
        // create is called here, once, during initViews.
        this.confirmDialog.create();
    }

    public String buildCouponGuideUrl() {
        // The guide URL is the API base plus getCouponGuide.ugo; userId is added only for a
        // logged-in user, so guests get the URL with no parameters.
        String url = ApiClient.BASE_URL + "getCouponGuide.ugo";
        HashMap<String, String> params = new HashMap<>();
        if (isLogin()) {
            params.put("userId", Huimai365Application.currentUser.getUserId());
        }
        return UrlBuilder.build(url, params);
    }

    /**
     * 使软键盘消失
     * @param currentFocus 用于获取窗口令牌的视图
     */
    public void hideInput(View currentFocus) {
        InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the given view, and only while the
        // input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_return_id:
                finish();
                break;
            case R.id.tv_use_rule_id:
                Intent intent = new Intent(this, CommonLoadUrlActivity.class);
                // Opens the usage-rules page in CommonLoadUrlActivity with the built URL and a
                // fixed title.
                intent.putExtra("key_url", this.buildCouponGuideUrl());
                intent.putExtra("key_title", "优惠券使用规则");
                startActivity(intent);
                break;
            case R.id.bt_can_use_coupons:
                updateTabs(true, false);
                break;
            case R.id.bt_coupon_activate:
                updateTabs(false, true);
                break;
            case R.id.tv_confirm_use_coupon_id:
                // updateSelectedTotal runs once or twice here; with a max of 50, a total of 0 asks
                // about using no coupons, 60 warns about the limit, and 40 returns at once.
                if (updateSelectedTotal() == 0) {// 当没有选中优惠券的提示,选中后续执行判断代码跳入直接返回话优惠券界面代码
                    showLimitDialog(2);
                } else if (updateSelectedTotal() > couponMaxMoney) {
                    showLimitDialog(1);
                } else {
                    returnSelectedCoupons();
                }
                break;
            case R.id.iv_clear_input:
                activateCodeInput.setText(null);
                break;
            case R.id.active_coupon_bt_id:
                // Empty input and input that fails the COUPON_CODE pattern get the same toast, and
                // in both cases no request is started.
                if (TextUtils.isEmpty(activateCodeInput.getText())) {
                    showToast("请核对券编码输入是否正确");
                    return;
                }
                if (!InputValidator.matches(InputValidator.COUPON_CODE, activateCodeInput.getText()
                        .toString().trim())) {
                    showToast("请核对券编码输入是否正确");
                    return;
                }
                // The keyboard is hidden and the loading dialog shown before the task starts, so
                // the user cannot edit the code while it runs.
                hideInput(v);
                showLoadingDialog();

                activateCoupon(activateCodeInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Restores the four values that onSaveInstanceState stored; lists that were empty at save
        // time were never stored and come back null.
        if (savedInstanceState != null) {
            couponMaxMoney = savedInstanceState.getInt("coupon_max_money");
            orderMoney = savedInstanceState.getInt("order_money");
            couponList = (ArrayList<CouponInfo>) savedInstanceState.getSerializable("checkableCouponList");
            useableCouponTypes =
                    (ArrayList<String>) savedInstanceState.getSerializable("useableCouponTypeList");
        }
        setContentView(R.layout.activity_choose_coupon);
        initViews();
        bindListeners();
        // readIntentExtras must run after initViews because it changes views. It also overwrites
        // the restored couponMaxMoney, orderMoney and useableCouponTypes with the intent's values,
        // while a restored couponList is kept. refreshCoupons must come after it because it reads
        // couponList.
        ArrayList<CouponInfo> restoredCoupons = couponList;
        readIntentExtras();
        if (restoredCoupons != null) {
            couponList = restoredCoupons;
        }
        refreshCoupons();
        updateTabs(true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            int total = 0;
            // Sums the checked fees with plain int addition; this total decides whether another
            // coupon may be checked.
            for (CouponInfo couponInfo : couponList) {
                if (couponInfo.isChecked()) {
                    total += couponInfo.couponFee;
                }
            }
            // 列表有一个头部视图，位置需减一
            if (position > 0 && position - 1 < couponList.size()) {
                CouponInfo current = couponAdapter.getCoupon(position-1);
                // Once the total reaches the max, a tap can only uncheck a coupon. Below it any
                // row toggles, so with a max of 50 and 30 checked, tapping a 40 coupon checks it
                // and reaches 70, which is why confirm checks the limit again.
                if (total >= couponMaxMoney) {
                    if (current.isChecked()) {
                        current.setChecked(false);
                    } else {
                        ToastUtils.show(ChooseCouponActivity.this,
                                getString(R.string.choose_coupon_beyond_max_tips));
                    }
                }else{
                    current.setChecked(!current.isChecked());
                }

                // The list is redrawn to show the new checked state, and the selected total in the
                // bar is recomputed.
                couponAdapter.notifyDataSetChanged();
                updateSelectedTotal();
            }
        } catch (Exception e) {
            // Any exception while toggling is printed, and the selection stays as it was before
            // the failing step.
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("coupon_max_money", couponMaxMoney);
        outState.putInt("order_money", orderMoney);
        // Lists are saved only when non-null and non-empty; onCreate then keeps the intent's list
        // when no saved list comes back.
        if (couponList != null && !couponList.isEmpty()) {
            outState.putSerializable("checkableCouponList", couponList);
        }
        if (useableCouponTypes != null && !useableCouponTypes.isEmpty()) {
            outState.putSerializable("useableCouponTypeList", useableCouponTypes);
        }
    }

    /**
     * Holds the ChooseCouponActivity$4 instance given to its constructor in a final field, with no
     * other state of its own.
     */
    static class CouponActivationEntity extends BaseEntity {
        final ChooseCouponActivity$4 outer;

        CouponActivationEntity( ChooseCouponActivity$4 outer) {
            this.outer = outer;

        }
    }
}
