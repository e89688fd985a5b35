/*
 * Shows the password-reset success page and decides where the user goes next. The done button runs
 * finishFlow, which acts only when the app is logged in: it finishes whichever login and recovery
 * screens are still open, then routes by the fromActivity extra and two boolean extras. Both the
 * title-bar return button and the back key instead replace the input screen with a fresh one
 * carrying the same userName and fromActivity, which restarts its countdown.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.util.Constants;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * <pre>
 * <b>Description:</b><br>
 *  重置密码成功
 * <b>Note:</b>
 * </pre>
 */
public class UserFindPasswordSuccessActivity extends BaseActivity implements OnClickListener {
    private TextView rightButton;

    /**
     * <b>Note:</b><br>
     * 初始化
     */
    private void initViews() {
        /** 初始化标题栏 **/
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("找回密码");

        ImageView btnReturn = (ImageView) findViewById(R.id.btn_more_return);
        btnReturn.setOnClickListener(this);

        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        // The right title-bar button is made visible and labelled as the done action that calls
        // finishFlow.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_re_set_pwd_success);
        // 初始化
        initViews();
    }

    /**
     * <b>Note:</b><br>
     * 已登录时关闭找回密码相关页面，并按来源页面返回
     */
    private void finishFlow() {
        // When not logged in, the done button does nothing and this page stays open.
        if (Huimai365Application.loggedIn) {
            if (findActivityByName(UserLoginActivity.class.getName()) != null) {
                // 清空任务栈中的信息
                findActivityByName(UserLoginActivity.class.getName()).setResult(RESULT_OK);
                findActivityByName(UserLoginActivity.class.getName()).finish();
            }
            // 找回密码界面
            if (findActivityByName(UserFindPasswordActivity.class.getName()) != null) {
                findActivityByName(UserFindPasswordActivity.class.getName()).finish();
            }
            // 清空任务栈中的信息
            if (findActivityByName(UserFindPasswordInputActivity.class.getName()) != null) {
                findActivityByName(UserFindPasswordInputActivity.class.getName()).finish();
            }


            String fromActivity = getIntent().getStringExtra("fromActivity");
            // Most sources are matched by full class name, but two are matched by the short
            // strings "SeckillPayActivity" and "SignActivity"; a new source must match whichever
            // form its caller puts in the extra.
            if (!StringUtils.isEmpty(fromActivity) && SeoWebActivity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
                return;
            } else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SeckillPayActivity")) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            // 从查看物流信息入口进入：打开全部订单页面
            else if (getIntent().getBooleanExtra("LOGIN4_LOGISTICS", false)) {
                // The logistics flag is checked before the remaining class-name matches, so it
                // takes priority over them; the order-list refresh flag is raised before the
                // all-orders page opens.
                Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                Constants.orderListNeedsRefresh = true;
                startActivity(intent);
                finish();
                return;
            } else if (TehuimaiDetailActivity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            // 从编辑抢购入口进入：直接关闭
            else if (getIntent().getBooleanExtra("LOGIN4_EDIT_PANIC_BUYING", false)) {
                finish();
                return;
            } else if (ShoppingCartActivity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
                return;
            } else if (CreateOrderSuccessActivity.class.getName().equals(fromActivity)) {
                finish();
                return;
            } else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SignActivity")) {
                finish();
                return;
            } else if (!StringUtils.isEmpty(fromActivity)) {
                // fromActivity不为空
                finish();
                return;
            } else {
                gotoUserCenter();
                return;
            }
        }
    }

    /**
     * <b>Note:</b><br>
     * 去个人中心界面
     */
    private void gotoUserCenter() {

        Intent intent = new Intent();
        intent.setClass(UserFindPasswordSuccessActivity.this, UserCenterActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * <b>Note:</b><br>
     * 对控件添加点击事件处理
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.btn_more_return:
                if (findActivityByName(UserFindPasswordInputActivity.class.getName()) != null) {
                    findActivityByName(UserFindPasswordInputActivity.class.getName()).finish();
                }
                // The old input screen is finished and a new one started, so the user gets empty
                // fields and a freshly started countdown rather than the old state.
                Intent intent = new Intent(UserFindPasswordSuccessActivity.this, UserFindPasswordInputActivity.class);
                intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
                intent.putExtra("userName", getIntent().getStringExtra("userName"));
                startActivity(intent);
                finish();
                break;
            case R.id.tv_right_btn:
                finishFlow();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 跳转到找回密码的输入页面
            if (findActivityByName(UserFindPasswordInputActivity.class.getName()) != null) {
                findActivityByName(UserFindPasswordInputActivity.class.getName()).finish();
            }
            Intent intent = new Intent(UserFindPasswordSuccessActivity.this, UserFindPasswordInputActivity.class);
            intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
            intent.putExtra("userName", getIntent().getStringExtra("userName"));
            startActivity(intent);
            finish();
        }

        // The back key also reaches super.onKeyDown after the restart above; other keys go there
        // directly.
        return super.onKeyDown(keyCode, event);
    }
}
