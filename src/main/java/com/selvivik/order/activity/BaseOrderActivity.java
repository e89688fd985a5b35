package com.selvivik.order.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.PrefsUtil;
import com.selvivik.widget.AlertDialogBuilder;
import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 结算页面（普通、秒杀、特惠买）的基类：支付方式的加载、选择与显示，在线支付立减，提交订单的数据构建。
 */
public abstract class BaseOrderActivity extends BaseActivity {

    /** 选中的支付方式id，-1表示未选择 */
    protected int payMode = -1;
    /** 选中的支付方式名称 */
    protected String payName = "";
    /** 支付方式列表的容器 */
    protected LinearLayout payModeLayout;
    /** 是否有在线支付立减 */
    protected boolean hasOnlinePayReduce;
    /** 在线支付立减金额 */
    protected int onlinePayReducePrice;
    /** 实付金额不超过该值时仅限货到付款 */
    protected int codThreshold;
    /** 最低在线支付金额 */
    protected int leastPayAmount;
    /** 服务端返回的可用支付方式 */
    String[] payModeCodes;

    /**
     * 构建提交订单的json串，在后台线程中调用；返回null表示用户取消了提交。
     */
    protected abstract String buildOrderJson() throws Exception;

    /**
     * 加载当前订单类型可用的支付方式
     */
    protected void loadPayModes(int orderType, String overseasType, String stkType) {
        new PayModesLoadTask(this, orderType, overseasType, stkType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 支付方式加载完成：恢复上次选择的支付方式并显示
     */
    protected void onPayModeChanged(String[] payNames) {
        payModeCodes = payNames;
        if (payMode == -1) {
            int saved = PrefsUtil.getValue(this, "operate_record_name", "savePayMode", Integer.class, -1);
            if (isPayModeOffered(saved)) {
                payMode = saved;
            }
        }
        if (!isPayModeOffered(payMode)) {
            payMode = -1;
        }
        onPayRefresh();
    }

    private boolean isPayModeOffered(int mode) {
        if (payModeCodes != null) {
            for (String code : payModeCodes) {
                if (String.valueOf(mode).equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用户选择了支付方式
     */
    void selectPayMode(int mode) {
        payMode = mode;
        PrefsUtil.put(this, "operate_record_name", "savePayMode", payMode);
        onPayRefresh();
        onLeastPayChanged();
    }

    /**
     * 按可用支付方式重建支付方式列表，选中项显示选中图标
     */
    protected void refreshPayModeView() {
        if (payModeLayout == null || payModeCodes == null) {
            return;
        }
        payModeLayout.removeAllViews();
        for (String code : payModeCodes) {
            final int mode = Integer.parseInt(code);
            View item = View.inflate(this, R.layout.pay_order_mode_item_layout, null);
            TextView label = (TextView) item.findViewById(R.id.tv_pay_mode_name_id);
            ImageView check = (ImageView) item.findViewById(R.id.iv_pay_mode_check_id);
            label.setText(getPayModeName(mode));
            check.setImageResource(mode == payMode ? R.drawable.icon_shopping_cart_item_select
                    : R.drawable.icon_shopping_cart_item_unselect);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPayMode(mode);
                }
            });
            payModeLayout.addView(item);
        }
    }

    /**
     * 刷新支付方式名称
     */
    protected void refreshPayModeName() {
        payName = payMode == -1 ? "" : getPayModeName(payMode);
    }

    protected String getPayModeName(int mode) {
        return mode == AppConstants.PAY_ON_DELIVERY ? "货到付款" : "在线支付";
    }

    /**
     * 在线支付时的立减金额
     */
    protected int getPayReduce() {
        if (hasOnlinePayReduce && payMode != -1 && payMode != AppConstants.PAY_ON_DELIVERY) {
            return onlinePayReducePrice;
        }
        return 0;
    }

    /**
     * 切换为货到付款后不再有在线支付立减
     */
    protected void clearOnlinePayReduce() {
        hasOnlinePayReduce = false;
        onlinePayReducePrice = 0;
    }

    /**
     * 支付方式或金额改变后刷新页面
     */
    public void onPayRefresh() {
        refreshPayModeView();
        refreshPayModeName();
    }

    /**
     * 实付金额低于最低支付金额时的处理
     */
    public void onLeastPayChanged() {
    }

    /**
     * 设置窗口：进入页面时不自动弹出键盘，键盘弹出时压缩页面内容
     */
    protected void initWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 有两个按钮的确认对话框，左边按钮取消，右边按钮交给listener
     */
    public void showConfirmDialog(String message, String left, String right, DialogButtonListener listener) {
        AlertDialogBuilder<String> builder = new AlertDialogBuilder<String>(this);
        builder.setButtonListener(listener);
        builder.setMessage(message).setLeftButtonText(left).setRightButtonText(right).create().show();
    }
}
