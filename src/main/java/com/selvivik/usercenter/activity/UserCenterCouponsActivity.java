/*
 * Shows the user's coupons and lets them activate a new one by code, on two tabs switched by
 * setTabState. onCreate binds the views, selects the can-use tab, builds the result dialog and
 * then calls loadCoupons. The coupon list and the activation result both come back through
 * onEventMainThread, matched by the tags "tag_user_coupon" and "tag_user_activecoupon". A
 * successful activation shows the dialog and calls loadCoupons again, so the list and the usable
 * count refresh. A loading view is shown before each request, and the response handler hides it.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.CouponNewBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserCouponData;
import com.selvivik.compere.request.UserCouponRequest;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.UrlUtils;
import com.selvivik.util.ValidateUtils;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.adapter.UserCenterCouponAdapter;
import com.selvivik.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * <p>
 * Description: 优惠券列表主界面
 * </p>
 */
@PageDesc(umengDesc = "user_center_coupons_activity", baiduStatsDesc = "user_center_coupons_activity")
public class UserCenterCouponsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 请求参数
     */
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    /**
     * 优惠券列表
     */
    private List<CouponNewBean> couponBeans = null;
    /**
     * 标题内容
     */
    private TextView titleView;
    /**
     * 优惠券进入来之哪个page
     */
    private String fromActivity;
    /**
     * dmzId
     */
    private String dmzId;
    /**
     * 没有网络显示界面
     */
    private View noNetWorkView;
    /**
     * 优惠券信息展示
     */
    private ListView couponList;
    /**
     * 优惠券信息数据加载
     */
    private UserCenterCouponAdapter couponAdapter;
    /**
     * 没有优惠券显示layout
     */
    private LinearLayout couponsNullLayout;
    /**
     * 可使用优惠券数量
     */
    private TextView canUseCountView;
    /**
     * 优惠券使用规则入口
     */
    private ImageView userRuleIcon;
    /**
     * 可使用优惠券
     */
    private TextView canUseTab;
    /**
     * 可使用优惠券bg
     */
    private View canUseTabBg;
    /**
     * 激活优惠券
     */
    private TextView activateTab;
    /**
     * 激活优惠券bg
     */
    private View activateTabBg;
    /**
     * 可使用优惠券layout
     */
    private LinearLayout selectCouponsLayout;
    /**
     * 激活优惠券字layout
     */
    private LinearLayout activateCouponLayout;
    /**
     * 输入优惠券
     */
    private EditText couponNumberInput;
    /**
     * 激活优惠券
     */
    TextView activateButton;
    /**
     * 清除输入按钮
     */
    ImageView clearInputButton;
    /**
     * 当前Activity
     */
    private Activity activity;
    /**
     * 激活结果对话框
     */
    private AlertDialogBuilder<Integer> dialog;
    /**
     * 没有优惠券时的去逛逛按钮
     */
    private Button activityButton;
    
    /**
     * 设置优惠券当前页面状态
     * 
     * @param canUse 是否选中可使用优惠券
     * @param activate 是否选中激活优惠券
     */
    private void setTabState(boolean canUse, boolean activate) {
        // The two flags are applied independently, and every caller in this class passes exactly
        // one as true, so one tab is highlighted and one content layout is visible. The
        // empty-state layout follows the adapter: it is shown when the can-use tab is selected and
        // the adapter is missing or has a count of 0, as it does before the first response.
        if (canUse) {
            canUseTab.setTextColor(getResources().getColor(R.color._c70800));
            canUseTabBg.setBackgroundColor(getResources().getColor(R.color._c70800));
            selectCouponsLayout.setVisibility(View.VISIBLE);
            if (couponAdapter != null) {
                if (couponAdapter.getCount() > 0) {
                    couponsNullLayout.setVisibility(View.GONE);
                } else {
                    couponsNullLayout.setVisibility(View.VISIBLE);
                }
            } else {
                couponsNullLayout.setVisibility(View.VISIBLE);
            }
        } else {
            canUseTab.setTextColor(getResources().getColor(R.color._222222));
            canUseTabBg.setBackgroundColor(getResources().getColor(R.color._fafafa));
            selectCouponsLayout.setVisibility(View.GONE);
            // The empty-state layout is hidden together with the list, so it never appears while
            // the activate tab is selected.
            couponsNullLayout.setVisibility(View.GONE);
        }

        if (activate) {
            activateTab.setTextColor(getResources().getColor(R.color._c70800));
            activateTabBg.setBackgroundColor(getResources().getColor(R.color._c70800));
            activateCouponLayout.setVisibility(View.VISIBLE);
        } else {
            activateTab.setTextColor(getResources().getColor(R.color._222222));
            activateTabBg.setBackgroundColor(getResources().getColor(R.color._fafafa));
            activateCouponLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 返回上一层界面
     */
    private void goBack() {
        // When fromActivity holds UserOrderCommentGoodsActivity's class name, back opens the page
        // for the implicit action below, passing dmzId, instead of finishing. Any other value
        // finishes, including null when the extra was absent. Calling equals on the constant side
        // keeps a null fromActivity from throwing.
        if (UserOrderCommentGoodsActivity.class.getName().equals(fromActivity)) {
            Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
            intent.putExtra("dmzId", dmzId);
            startActivity(intent);
        } else {
            finish();
        }
    }
    /**
     * 加载优惠券信息
     */
    private void loadCoupons() {
        // Offline, only the no-network view is shown and no loading view is shown. Tapping that
        // view calls this method again through onClick.
        if (NetworkUtil.isNetworkAvailable(this)) {
            noNetWorkView.setVisibility(8);
            UserCouponRequest couponRequest = new UserCouponRequest();
            // The loading view is shown before the running check. If a request with this tag is
            // still in flight, no new one is sent, and the handler for the earlier response hides
            // the loading view.
            showLoadingView();
            if (!couponRequest.isRunning("tag_user_coupon")) {
                // requestParams is reused across calls, so it is cleared first. userId is added
                // only when both the current user and its id are non-null; otherwise the request
                // goes out with an empty map.
                requestParams.clear();
                if(Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null){
                    requestParams.put("userId", Huimai365Application.currentUser.userId);                  
                }
                // The tag registered here is the one onEventMainThread matches to refresh the list
                // and the usable count.
                couponRequest.getCoupon(requestParams, addRequestTag("tag_user_coupon"));
            }
        } else {
            noNetWorkView.setVisibility(0);
        }
    }

    /**
     * 激活优惠券
     */
    public void activateCoupon(String activeKey){
        // This local map shadows the requestParams field, so an activation never clears or alters
        // the parameters of a list request.
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // userId is sent only when a current user exists and the logged-in flag is set. actKey is
        // the trimmed code that onClick has already checked against COUPON_CODE_REGEX.
        if(Huimai365Application.currentUser != null && Huimai365Application.loggedIn){
            requestParams.put("userId", Huimai365Application.currentUser.getUserId());
        }
        requestParams.put("actKey",activeKey);
        requestParams.put("actType","1");
        
        UserCouponRequest couponRequest = new UserCouponRequest();
        // The caller shows the loading view, and the response under "tag_user_activecoupon" hides
        // it.
        couponRequest.actCoupon(requestParams, addRequestTag("tag_user_activecoupon"));
    }
    
    /**
     * 拼接优惠券使用规则
     * @return 优惠券使用规则页面地址
     */
    public String getCouponGuideUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is appended only when isLogin() reports a login. Otherwise the address is
        // NetworkUtil.BASE_URL plus "getCouponGuide.ugo", with an empty map passed to
        // appendParams.
        if(isLogin()){
            params.put("userId", Huimai365Application.currentUser.getUserId());
        }
        String url = NetworkUtil.BASE_URL+"getCouponGuide.ugo";
        url = UrlUtils.appendParams(url,params);
        return url;
    }
    /**
     * 初始化激活结果对话框
     */
    public void showActivateDialog(){
        // The dialog is built once, from onCreate. onEventMainThread reuses this instance for
        // every activation result, so it must exist before any activation response can arrive.
        dialog = new AlertDialogBuilder<Integer>(UserCenterCouponsActivity.this, R.layout.quit_application_dialog_new_layout ,new DialogClickListener(UserCenterCouponsActivity.this));
        // Devices at API level 11 or lower get the drawable pair with the below_sdk suffix for the
        // two dialog buttons; newer ones get the plain pair.
        if(Build.VERSION.SDK_INT<=11){
            dialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft_below_sdk).setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright_below_sdk);
        } else {
            dialog.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft).setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright);
        }
        dialog.create();
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every case ends in a break, including the early breaks in the activation checks. Control
        // therefore always reaches onClickEventExit, and the trace enter and exit calls stay
        // paired.
        switch (v.getId()) {
            case R.id.iv_user_rule:
                
                Intent intent = new Intent(UserCenterCouponsActivity.this, CommonLoadUrlActivity.class);
                intent.putExtra("key_url", getCouponGuideUrl());
                intent.putExtra("key_title", "优惠券使用规则");
                startActivity(intent);
                break;
            case R.id.btn_more_return:
                goBack();
                break;
            case R.id.bt_activity:
                // Starts whatever activity handles this implicit action and passes
                // subLocation_type 50 as an extra. This activity is not finished here.
                Intent intent1 = new Intent();
                intent1.setAction("com.selvivik.MainActivity.to_comprehensive_page");
                intent1.putExtra("subLocation_type", 50);
                startActivity(intent1);
                break;
            case R.id.bt_can_use_coupons:
                // Switching tabs only changes colors and visibility and sends no request, so the
                // list shows whatever the last response loaded.
                setTabState(true, false);
                break;
            case R.id.bt_coupon_activate:
                setTabState(false, true);
                break;
            case R.id.user_coupons_no_net_work_view:
                loadCoupons();
                break;
            // 清空数据
            case R.id.iv_clear_input:
                couponNumberInput.setText(null);
                break;
                
            //激活优惠券
            case R.id.active_coupon_bt_id:
                // Both checks give the same toast: first for empty input, then for a trimmed value
                // that fails COUPON_CODE_REGEX. Either break skips hiding the keyboard and sending
                // the request. A valid code typed with spaces around it passes, because the raw
                // text is non-empty and the trimmed text is what gets matched.
                if (TextUtils.isEmpty(couponNumberInput.getText())) {
                    showToast("请核对券编码输入是否正确");
                    break;
                }
                if(!ValidateUtils.matches(ValidateUtils.COUPON_CODE_REGEX, couponNumberInput.getText().toString().trim())){
                    showToast("请核对券编码输入是否正确");
                    break;
                }
                NetworkUtils.hideSoftInput(v);  //隐藏输入键盘
                // The loading view stays until the activation response is handled in
                // onEventMainThread.
                showLoadingView();
                activateCoupon(couponNumberInput.getText().toString().trim());
                
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the window rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        setContentView(R.layout.user_center_coupons_activity);
        activity = this;
        
        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText("优惠券");

        backButton = (ImageView) this.findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(this);

        noNetWorkView = this.findViewById(R.id.user_coupons_no_net_work_view);
        noNetWorkView.setOnClickListener(this);

        couponList = (ListView) this.findViewById(R.id.lv_coupons);
        initLoadingView(true);
        // The adapter starts empty and is filled only from onEventMainThread. setTabState reads
        // its count to decide whether to show the empty state.
        couponAdapter = new UserCenterCouponAdapter(this);
        couponList.setAdapter(couponAdapter);
        
        canUseCountView = (TextView) this.findViewById(R.id.tv_can_use_coupons);

        couponsNullLayout = (LinearLayout) this.findViewById(R.id.ll_coupons_null);

        activityButton = (Button)this.findViewById(R.id.bt_activity);
        activityButton.setOnClickListener(this);
        
        // fromActivity and dmzId stay null when the extras are absent. goBack reads them later.
        if (getIntent() != null) {
            fromActivity = getIntent().getStringExtra("fromActivity");
            dmzId = getIntent().getStringExtra("dmzId");
        }
        //优惠券使用规则
        userRuleIcon = (ImageView) this.findViewById(R.id.iv_user_rule);
        userRuleIcon.setOnClickListener(this);
        
        canUseTab = (TextView) this.findViewById(R.id.bt_can_use_coupons);
        activateTab = (TextView) this.findViewById(R.id.bt_coupon_activate);
        canUseTab.setOnClickListener(this);
        activateTab.setOnClickListener(this);
        
        canUseTabBg = this.findViewById(R.id.bg_can_use_coupons);
        activateTabBg = this.findViewById(R.id.bg_coupon_activate);
        
        selectCouponsLayout = (LinearLayout) this.findViewById(R.id.layout_select_coupons);
        activateCouponLayout = (LinearLayout) this.findViewById(R.id.layout_activate_coupon);
        
        couponNumberInput = (EditText) this.findViewById(R.id.active_coupon_number_id);
        activateButton = (TextView) this.findViewById(R.id.active_coupon_bt_id);
        activateButton.setOnClickListener(this);
        clearInputButton = (ImageView)this.findViewById(R.id.iv_clear_input);
        clearInputButton.setOnClickListener(this);
        
        couponNumberInput.addTextChangedListener(new CouponTextWatcher(this));
        
        // Each tab's underline view is sized to the measured width of its trimmed label, so the
        // highlight spans the text rather than the whole tab. The cast requires both underline
        // views to sit in a FrameLayout.
        FrameLayout.LayoutParams canUseTabBgParam = (FrameLayout.LayoutParams) canUseTabBg.getLayoutParams();
        canUseTabBgParam.width = NetworkUtils.measureTextWidth(canUseTab.getPaint(), canUseTab.getText().toString().trim());
        canUseTabBg.setLayoutParams(canUseTabBgParam);
        
        FrameLayout.LayoutParams activateTabBgParam = (FrameLayout.LayoutParams) activateTabBg.getLayoutParams();
        activateTabBgParam.width = NetworkUtils.measureTextWidth(activateTab.getPaint(), activateTab.getText().toString().trim());
        activateTabBg.setLayoutParams(activateTabBgParam);
        
        setTabState(true, false);
        
        // The adapter is still empty here, so setTabState has just made the empty-state layout
        // visible. Hiding it avoids showing the no-coupons state before the first response
        // decides.
        couponsNullLayout.setVisibility(View.GONE);
        
        //激活结果对话框
        showActivateDialog();
        //可用优惠卷
        loadCoupons();
    }

    @Override
    protected void onEventMainThread(MessageBean resMsg) {
        super.onEventMainThread(resMsg);
        // Both tags are checked in turn on every message delivered to this screen. Messages with
        // other tags are left to the base class handler called above.
        if (resMsg.getTag().equals("tag_user_coupon")) {
            if (resMsg.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                UserCouponData data = (UserCouponData) resMsg.getObj();
                // On failure, couponBeans is reset to null. The empty-state layout is then shown
                // if the "can use" tab is selected, and the count is hidden, while the adapter is
                // not updated.
                couponBeans = data.getList();
            } else {
                if (!TextUtils.isEmpty(resMsg.getErrorMsg())) {
                    showMessage(resMsg.getErrorMsg());
                }
                couponBeans = null;
            }
            // The usable count is rebuilt from zero on each list response. A list whose types are
            // "1", "2" and "1" gives 2, shown as 有2张券可使用 with the number and 张 colored. A count of
            // 0 hides the view; this includes failed or empty responses.
            int canUsedCouponNum = 0;
            hideLoadingView();
            if (couponBeans != null && couponBeans.size() > 0) {
                couponsNullLayout.setVisibility(View.GONE);
                for(int i =0; i < couponBeans.size(); i++){
                    //type=1为可使用
                    if("1".equals(couponBeans.get(i).getType())){
                        canUsedCouponNum++;
                    }
                }
                // The adapter receives the whole list, not only the coupons of type "1".
                couponAdapter.setData(couponBeans);
            } else {
                // With no coupons, the empty-state layout follows the current tab: it is visible
                // only while the can-use list is showing.
                couponsNullLayout.setVisibility(selectCouponsLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            }
            if(canUsedCouponNum == 0){
                canUseCountView.setVisibility(View.GONE);
            }else{
                canUseCountView.setVisibility(View.VISIBLE);
                canUseCountView.setText(Html.fromHtml("有<font color=\"#f70808\">"+canUsedCouponNum+"张</font>券可使用"));
            }
        }
        if(resMsg.getTag().equals("tag_user_activecoupon")){
            hideLoadingView();
            if (resMsg.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                String msg = (String)resMsg.getObj();
                dialog.setData(Integer.valueOf(1));
                // setMessageGravity(17) uses the value of Gravity.CENTER, so the message returned
                // by the server is centered in the dialog.
                dialog.setMessage(msg).setLeftButtonText("继续激活").setLeftButtonTextColor(activity.getResources().getColor(R.color._0358D4)).setRightButtonText("确定").setMessageGravity(17).setRightButtonTextColor(activity.getResources().getColor(R.color._0358D4)).show();
                //激活成功后重新加载coupon
                loadCoupons();
            } else {
                // A failed activation only shows the server's error text, if there is any. The
                // input keeps what was typed, so the user can correct it.
                if (!TextUtils.isEmpty(resMsg.getErrorMsg())) {
                    showMessage(resMsg.getErrorMsg());
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, goBack runs first, and the event is then still passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
