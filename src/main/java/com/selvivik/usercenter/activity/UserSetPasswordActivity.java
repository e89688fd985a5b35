/*
 * Lets a user whose phone number comes in the intent set a password and then either register a new
 * account (registerType "0") or activate an existing one ("-1"), using an SMS check code. onCreate
 * reads the type, wires the views and starts the code countdown through a handler that it
 * publishes in the static activeHandler. Clicks validate the input and send requests marked with
 * fixed tags, and each reply comes back through onEventMainThread, which dispatches on that tag. A
 * successful registration triggers an automatic login. A successful login or activation leads to
 * navigateAfterLogin, which closes the login and register screens and picks the next screen from
 * the "fromActivity" extra.
 */
package com.selvivik.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.request.UserLoginRequest;
import com.selvivik.compere.request.UserSetPassWordRequest;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.goods.activity.TehuimaiDetailActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.order.activity.CreateOrderSuccessActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.usercenter.fragment.UserCenterFragment;
import com.selvivik.util.PasswordEncoder;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

@PageDesc(umengDesc = "new_set_password_page",
        baiduStatsDesc = "new_set_password_page")
public class UserSetPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra "registerType": "-1" selects activation and "0" selects registration; any other
     * value, including null, shows the register label, but submitting then sends nothing.
     */
    private String registerType;

    EditText setPassInput;
    EditText confirmPassInput;
    EditText checkCodeInput;

    TextView getCodeView;
    private TextView submitButton;
    TextView userPhoneView;
    /**
     * Static, so every instance shares it; onCreate points it at the newest instance's
     * messageHandler, and onDestroy clears it only if it still refers to this instance's handler,
     * which leaves a newer instance's handler in place.
     */
    public static Handler activeHandler;
    /**
     * Set to 59 in onCreate and again after each successful code request, just before message 8 is
     * sent to activeHandler.
     */
    public int countdownSeconds;
    View clearSetPassView;
    View clearConfirmPassView;

    /**
     * Reset to false when a register or activate attempt starts; only the login and activation
     * replies set it true, and navigateAfterLogin runs only after that.
     */
    private boolean loginSuccess;// 记录是否成功登录或激活

    public Handler messageHandler = new SetPasswordCountdownHandler(this);

    /**
     * Keeps clickability and styling in step: true gives a clickable red button with white text,
     * false a non-clickable grey one.
     */
    void setSubmitEnabled(boolean canSubmit) {
        if (canSubmit) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            submitButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    /**
     * Call by onCreate()
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("设置登录密码");
        ImageView imageView = (ImageView) findViewById(R.id.btn_more_return);
        imageView.setOnClickListener(this);
        String userName = getIntent().getStringExtra("userName");
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone);
        userPhoneView.setText(userName);

        checkCodeInput = (EditText) findViewById(R.id.et_register_check_code);
        setPassInput = (EditText) findViewById(R.id.et_set_pass);
        confirmPassInput = (EditText) findViewById(R.id.et_confirm_pass);
        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        // The tag records the get-code button state: it starts as "notGet" and becomes "get" when
        // a code request fails and the button is re-enabled.
        getCodeView.setTag("notGet");
        getCodeView.setOnClickListener(this);
        clearSetPassView = findViewById(R.id.iv_clear_set_pass);
        clearSetPassView.setOnClickListener(this);
        clearConfirmPassView = findViewById(R.id.iv_clear_confirm_pass);
        clearConfirmPassView.setOnClickListener(this);
        bindTextWatchers();

        TextView activeTitle = (TextView) findViewById(R.id.tv_activation_title);
        View lineBottom = findViewById(R.id.tv_user_line);

        // Starts non-clickable; setSubmitEnabled restores clickability together with the matching
        // styling.
        submitButton = (TextView) findViewById(R.id.tv_set_btn);
        submitButton.setOnClickListener(this);
        submitButton.setClickable(false);
        // Only the exact string "-1" shows the activation title, the divider and the activate
        // label; every other value, null included, hides them and shows the register label.
        if ("-1".equals(registerType)) {
            activeTitle.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
            submitButton.setText("激活");
        } else {
            activeTitle.setVisibility(View.GONE);
            lineBottom.setVisibility(View.GONE);
            submitButton.setText("注册");
        }
        setBusyEnabled(true);
    }

    /***
     * 验证输入密码
     */
    private boolean validateInput() {
        boolean isvalid = false;// 验证通过校验
        String pass1 = setPassInput.getText().toString();
        String pass2 = confirmPassInput.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast: the first
        // password must be 6 to 20 characters inclusive (5 or 21 fail), the confirmation must be
        // non-empty, and both must match exactly.
        if (pass1.length() < 6 || pass1.length() > 20) {
            showToast("设置密码请输入6-20位字母、数字组合");
        } else if ("".equals(pass2)) {
            showToast("请输入确认密码！");
        } else if (!pass1.equals(pass2)) {
            showToast("您两次输入的密码不一致");
        } else {
            isvalid=true;
        }
        return isvalid;
    }

    private void getCheckCode() {
        // The loading indicator shown here is hidden by onEventMainThread when any tagged reply
        // arrives.
        showLoading();
        requestCheckCode();
    }

    /***
     * 构建获取验证码的请求
     */
    private void requestCheckCode() {
        UserSetPassWordRequest request = new UserSetPassWordRequest();
        // Sends the phone number as displayed in userPhoneView, with checkCodeType "1"; the reply
        // is routed back by the tag given to addRequestTag.
        String mobile = userPhoneView.getText().toString();
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("mobile", mobile);
        body.put("checkCodeType", "1");
        String tag_setpassword_getCode = "tag_user_setpassword_getcode";
        request.getCode(body, addRequestTag(tag_setpassword_getCode));
    }

    /**
     * 注册新用户
     */
    private void startRegister() {
        // Hides the keyboard and clears loginSuccess, then runs SetPasswordRegisterRunnable on the
        // calling thread's looper after 1000 ms instead of acting at once.
        hideKeyboard();
        loginSuccess = false;
        new Handler().postDelayed(new SetPasswordRegisterRunnable(this), 1000);
    }

    /***
     * 激活老用户
     */
    private void activateAccount() {
        showLoading();
        loginSuccess = false;
        String userPhone = userPhoneView.getText().toString();
        String pwd = setPassInput.getText().toString();
        String smsCode = checkCodeInput.getText().toString();
        UserSetPassWordRequest request = new UserSetPassWordRequest();
        String tag_static_setPassWordTv = "tag_user_setpassword_activeTv";
        // The isRunning check on the same tag skips a second activation while one is still in
        // flight; the loading indicator is shown either way and is hidden when the next tagged
        // reply arrives.
        if (!request.isRunning(tag_static_setPassWordTv)) {
            HashMap<String, String> body = new HashMap<String, String>();
            body.put("mobile", userPhone);
            // The phone number doubles as the user name, and the password is sent only in its
            // encoded form.
            body.put("userName", userPhone);
            body.put("passWord", PasswordEncoder.encode(pwd));
            body.put("checkCode", smsCode);
            request.activeUser(body, addRequestTag(tag_static_setPassWordTv));
        }
    }

    /**
     * 绑定文本监听器
     */
    private void bindTextWatchers() {
        setPassInput.addTextChangedListener(new SetPasswordTextWatcher(this));
        confirmPassInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        checkCodeInput.addTextChangedListener(new CheckCodeTextWatcher(this));
    }

    /**
     * 取消作为句柄发送在消息队列中的消息
     */
    private void cancelMessages() {
        // activeHandler is static, so this removes pending messages 8, 10 and -1 from whichever
        // instance set it last, before onCreate takes it over; when it is null there is nothing to
        // cancel.
        if (activeHandler != null) {
            activeHandler.removeMessages(8);
            activeHandler.removeMessages(10);
            activeHandler.removeMessages(-1);
        }
    }

    /**
     * 登录成功界面跳转
     */
    private void navigateAfterLogin() {
        // Proceeds only when Huimai365Application.loggedIn is true.
        if (!Huimai365Application.loggedIn && !Huimai365Application.loggedIn) {
            return;
        }
        // Finishes the login screen with RESULT_OK, and the register screen, if either is still
        // open, so that leaving this screen does not return to them.
        if (findActivityByName(UserLoginActivity.class.getName()) != null) {
            findActivityByName(UserLoginActivity.class.getName()).setResult(
                    (RESULT_OK));
            findActivityByName(UserLoginActivity.class.getName()).finish();
        }
        if (findActivityByName(UserRegisterActivity.class.getName()) != null) {
            findActivityByName(UserRegisterActivity.class.getName()).finish();
        }

        // Branches are tested in order and the first match wins. ShoppingCartActivity's class name
        // returns RESULT_OK and finishes, "shoppingcar_activity_register_tag" opens MainActivity
        // with isFromRegister, a null or empty value goes through the notification navigation, and
        // any unmatched value just finishes.
        String fromActivity = getIntent()
                .getStringExtra("fromActivity");
        if (!StringUtils.isEmpty(fromActivity)
                && SeoWebActivity.class.getName().equals(fromActivity)) {
            setResult(RESULT_OK);
            finish();
        } else if (!StringUtils.isEmpty(fromActivity)
                && fromActivity.equals("SeckillPayActivity")) {
            setResult(RESULT_OK);
            finish();
        } else if (TehuimaiDetailActivity.class.getName().equals(fromActivity)) {
            setResult(RESULT_OK);
            finish();
        } else if (getIntent().getBooleanExtra(
                "LOGIN4_EDIT_PANIC_BUYING", false)) {
            finish();
        } else if (ShoppingCartActivity.class.getName().equals(fromActivity)) {
            setResult(RESULT_OK);
            finish();
        } else if (UserCenterFragment.class.getName().equals(fromActivity)) {
            finish();
        } else if (CreateOrderSuccessActivity.class.getName().equals(
                fromActivity)) {
            finish();
        } else if ("shoppingcar_activity_register_tag"
                .equals(fromActivity)) {
            Intent it = new Intent(this, MainActivity.class);
            it.putExtra("isFromRegister", true);
            startActivity(it);
            finish();
        } else if (StringUtils.isEmpty(fromActivity)) {// 通知注册成功
            sendNotifyAndFinish();
        } else {
            finish();
        }
    }

    /**
     * Used when no caller screen is named: it hands a fixed notification target to NotifyNavigator
     * and then finishes this screen.
     */
    private void sendNotifyAndFinish() {
        NotifyInfo notiInfo = new NotifyInfo();
        notiInfo.location_type = 1;
        notiInfo.subLocation_type = 5;
        NotifyNavigator.navigate(context, notiInfo);
        finish();
    }

    /**
     * Uses the password field's window token and acts only when the input method manager reports
     * itself active.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    setPassInput.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 注册后自动登录
     */
    public void login() {
        // Logs in with the phone number and encoded password currently in the fields, the same
        // ones just registered, so those fields must not change between registering and this call.
        String pwd = setPassInput.getText().toString();
        String userPhone = userPhoneView.getText().toString();
        UserLoginRequest request = new UserLoginRequest();
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("userName", userPhone);
        body.put("passWord", PasswordEncoder.encode(pwd));
        // Push identifiers are read from stored preferences and default to empty strings when
        // absent.
        body.put("user_id", Huimai365Application.baiduPrefs.getString(
                "userid", ""));
        body.put("channel_id", Huimai365Application.baiduPrefs.getString(
                "channelId", ""));
        AddressProvider.RegionSelection region = Huimai365Application.addressProvider
                .getSelection();
        // Empty or null region parts are sent as empty strings, so a partly chosen region still
        // sends all three keys.
        body.put("province", TextUtils.isEmpty(region.province) ? ""
                : region.province);
        body.put("city", TextUtils.isEmpty(region.city) ? ""
                : region.city);
        body.put("county", TextUtils.isEmpty(region.county) ? ""
                : region.county);
        body.put("deviceName", Huimai365Application.mobileInfo.mobileBrand);
        String tag_login_date_static = "tag_user_setpassword_login";
        request.getData(body, addRequestTag(tag_login_date_static));
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the whole switch; no case returns early, so the exit
        // call follows every handled click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_get_code:
                trackEvent("set_password_page_get_code_clicked");
                getCheckCode();
                break;
            case R.id.iv_clear_set_pass:
                setPassInput.setText("");
                setPassInput.requestFocus();// 点击清除时获得焦点
                break;
            case R.id.iv_clear_confirm_pass:
                confirmPassInput.setText("");
                confirmPassInput.requestFocus();// 点击清除时获得焦点
                break;
            case R.id.tv_set_btn: // 点击注册或激活
                // A failed validation has already shown its toast, so nothing else happens; with
                // valid input only "0" registers and only "-1" activates.
                if (validateInput()) {
                    if ("0".equals(registerType)) {
                        trackEvent("set_password_page_register_clicked");
                        startRegister();
                    } else if ("-1".equals(registerType)) {
                        trackEvent("set_password_page_active_clicked");
                        activateAccount();
                    }
                }
                break;
            case R.id.btn_more_return:
                trackEvent("set_password_page_return_clicked");
                // The back arrow and the hardware back key both open the same confirmation dialog
                // instead of closing the screen directly.
                showExitConfirmDialog("确认返回会中断注册流程，是否继续");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_password);
        // registerType must be read before initViews, which chooses the title and button label
        // from it.
        registerType = getIntent().getStringExtra("registerType");

        initViews();

        // Order matters: the countdown is reset, pending messages on the previous handler are
        // removed, and only then is activeHandler pointed at this instance's handler and message 8
        // sent.
        countdownSeconds = 59;// 59秒限制
        cancelMessages();
        activeHandler = messageHandler;
        activeHandler.sendEmptyMessage(8);
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        String tag = messageBean.getTag();
        // Every reply hides the loading indicator first, whichever tag it carries; tags not
        // checked below have no other effect.
        hideLoading();
        if ("tag_user_setpassword_getcode".equals(tag)) {
            // REQUEST_OK gives 0. An error message with error number -1 gives -1. An error message
            // with any other number shows that message and keeps -1001, and no message shows the
            // generic error and keeps -1001. Both 0 and -1 show the success toast and restart the
            // countdown, while -1001 makes the get-code button clickable again with tag "get".
            int errorCode = -1001;
            MessageBean.RequestStatus status = messageBean.getStatus();
            if (MessageBean.RequestStatus.REQUEST_OK == status) {
                // 请求数据成功
                errorCode = 0;
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                if (messageBean.getErrorNo() == -1) {
                    errorCode = -1;
                } else {
                    showToast(messageBean.getErrorMsg());
                }

            } else {
                showErrorMessage(-1, null);
            }

            if (errorCode == -1 || errorCode == 0) {
                showToast("获取验证码成功，请注意查收");
                countdownSeconds = 59;
                activeHandler.sendEmptyMessage(8);
            } else {
                getCodeView.setText("");
                getCodeView.setBackgroundResource(R.drawable.icon_get_code);
                getCodeView.setTag("get");
                getCodeView.setClickable(true);
            }
        }

        // On success the app logs in straight away with the same credentials. Among failures,
        // error 20110 and a failure with no message also send message -1 to activeHandler, while
        // 20109 and other errors with a message only show a toast.
        if ("tag_user_setpassword_register".equals(tag)) {
            MessageBean.RequestStatus status = messageBean.getStatus();
            if (MessageBean.RequestStatus.REQUEST_OK == status) {
                showToast("恭喜您,注册成功");
                login();
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                if (20109 == messageBean.getErrorNo()) {
                    showToast("验证码错误");
                } else if (20110 == messageBean.getErrorNo()) {
                    showToast("验证码过期");
                    activeHandler.sendEmptyMessage(-1);
                } else {
                    showToast(messageBean.getErrorMsg());
                }
            } else {
                showToast(-1);
                activeHandler.sendEmptyMessage(-1);
            }
        }

        if ("tag_user_setpassword_login".equals(tag)) {
            MessageBean.RequestStatus status = messageBean.getStatus();
            if (MessageBean.RequestStatus.REQUEST_OK == status) {
                // User state is written only when both the user name and the user id are present;
                // otherwise loginSuccess stays false and no navigation follows. currentUser is
                // created if absent, shared with Presenter.userBean and saved before the logged-in
                // flag is set.
                UserBean resultObject = (UserBean) messageBean.getObj();
                String userName = resultObject.getUserName();
                String userId = resultObject.getUserId();
                String mid = resultObject.getMid();
                String accessToken = resultObject.getAccessToken();
                String userNick = resultObject.getUserNick();
                if (userName != null && userId != null) {
                    if (Huimai365Application.currentUser == null) {
                        Huimai365Application.currentUser = new UserBean();
                    }
                    Huimai365Application.currentUser.setUserName(userName);
                    Huimai365Application.currentUser.setUserId(userId);
                    Huimai365Application.currentUser.setMid(mid);
                    Huimai365Application.currentUser.setAccessToken(accessToken);
                    Presenter.userBean = Huimai365Application.currentUser;
                    Huimai365Application.saveUserInfo(this);
                    Huimai365Application.loggedIn = true;
                    Huimai365Application.pendingFlag = true;
                    Huimai365Application.userNick = userNick;
                    loginSuccess = true;
                }
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());

                }
            } else {
                showToast(-1);
                activeHandler.sendEmptyMessage(-1);
            }
            if (loginSuccess) {
                navigateAfterLogin();
            }
        }

        if ("tag_user_setpassword_activeTv".equals(tag)) {
            MessageBean.RequestStatus status = messageBean.getStatus();
            if (MessageBean.RequestStatus.REQUEST_OK == status) {
                // Activation success sets only loginSuccess; any failure shows a toast and sends
                // message -1 to activeHandler.
                loginSuccess = true;
                showToast("恭喜您,激活成功");
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
                activeHandler.sendEmptyMessage(-1);
            } else {
                showToast(-1);
                activeHandler.sendEmptyMessage(-1);
            }
            if (loginSuccess) {
                navigateAfterLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending message and callback of this instance's handler; activeHandler is
        // cleared only if no other instance has replaced it, so a newer screen keeps its
        // countdown.
        messageHandler.removeCallbacksAndMessages(null);
        if (activeHandler == messageHandler) {
            activeHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the screen is not closed directly, and the confirmation dialog
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog("确认返回会中断注册流程，是否继续");
            return true;
        }
        // Other key events are passed to super.
        return super.onKeyDown(keyCode, event);
    }
}
