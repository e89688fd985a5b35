/*
 * Second step of password recovery: shows the masked phone number, lets the user ask for a check
 * code again, and collects and confirms a new password. Submitting validates both fields, then
 * runs SubmitPasswordTask one second later. onEventMainThread handles three tagged replies. A code
 * reply updates the code button or posts to the handler, an updatepw success calls resetPassword
 * to log in with the new password, and a successful login stores the user globally and opens
 * UserFindPasswordSuccessActivity. The static countdownHandler holds the newest instance's
 * handler.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.selvivik.compere.request.UserRegisterRequest;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.KeyboardUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.PasswordEncoder;
import com.selvivik.launch.application.Huimai365Application;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 
 * PS:忘记密码(获取验证码并设置密码)
 */
@PageDesc(baiduStatsDesc = "new_set_password_page", umengDesc = "new_set_password_page")
public class UserFindPasswordInputActivity extends BaseActivity implements
        View.OnClickListener {

    /** 手机号 */
    String userName;
    /** 输入验证码 */
    EditText checkCodeInput;
    /** 获取验证码按钮 */
    TextView getCodeButton;
    /** 设置密码 */
    EditText setPassInput;
    /** 再次输入密码 */
    EditText confirmPassInput;
    /** 设置密码按钮 */
    private TextView setPasswordButton;
    /** 手机显示 */
    private TextView phoneDisplay;
    /** 清除set_pass输入框内容 */
    View clearSetPassView;
    /** 清除confirm_pass输入框内容 */
    View clearConfirmPassView;
    /** 是否已经返回登陆成功 */
    boolean loginDone;

    /**
     * Created in the constructor and bound to this instance; onDestroy drops all of its pending
     * messages.
     */
    public Handler timerHandler;
    /**
     * Static, so it outlives the instance. onCreate points it at the newest instance's
     * timerHandler after clearing messages left on the previous handler, and onDestroy sets it to
     * null only if it still holds this instance's handler.
     */
    public static Handler countdownHandler;

    /**
     * Set to 59 in onCreate and again after a successful code reply, each time just before message
     * 8 can be posted.
     */
    public int countdown; // 倒数秒数


    /**
     * The handler is built here rather than in onCreate, so timerHandler exists before any
     * lifecycle method runs.
     */
    public UserFindPasswordInputActivity() {
        timerHandler = new CountdownHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_pwd);
        activityStack.add(UserFindPasswordInputActivity.this);
        initViews();

        countdown = 59;
        // Clears messages 8, 10 and -1 still queued on the handler stored by an earlier instance,
        // such as the page that backToInputPage finishes, before the static field is overwritten
        // and that handler can no longer be reached.
        clearCountdownMessages();
        // 保存handler
        countdownHandler = timerHandler;

        // The success page reopens this activity with success set to true, and in that case the
        // code button goes straight to its clickable get state. A first arrival from
        // UserFindPasswordActivity has no such extra, so message 8 is posted instead.
        if (getIntent().getBooleanExtra("success", false)) {
            getCodeButton.setText("");
            getCodeButton.setBackgroundResource(R.drawable.icon_get_code);
            getCodeButton.setTag("get");
            getCodeButton.setClickable(true);
        } else {
            countdownHandler.sendEmptyMessage(8);
        }
    }

    /**
     * 设置设置密码按钮状态
     */
    void setSetPasswordButtonEnabled(boolean b) {
        if (b) {
            setPasswordButton.setClickable(true);
            setPasswordButton
                    .setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            setPasswordButton.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            setPasswordButton.setClickable(false);
            setPasswordButton
                    .setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            setPasswordButton.setTextColor(getResources().getColor(
                    R.color._666666));
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        ((TextView) this.findViewById(R.id.tv_title)).setText("找回密码");
        ((ImageView) this.findViewById(R.id.btn_more_return))
                .setOnClickListener(this);
        userName = getIntent().getStringExtra("userName");
        // userName must have at least 7 characters. The mask keeps characters 0 to 2 and
        // everything from index 7, so 12345678901 shows as 123****8901, and a shorter value makes
        // substring throw. UserFindPasswordActivity only forwards numbers of 7 or more digits.
        phoneDisplay = (TextView) findViewById(R.id.tv_user_phone);
        // 隐藏手机号中间四位
        phoneDisplay.setText(userName.subSequence(0, 3) + "****" + userName.substring(7, userName.length()));
        checkCodeInput = (EditText) findViewById(R.id.et_resetpwd_check_code);
        setPassInput = (EditText) findViewById(R.id.et_set_pass);
        confirmPassInput = (EditText) findViewById(R.id.et_confirm_pass);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        // The tag becomes get wherever the button is made clickable again: in onCreate and after a
        // failed code reply.
        getCodeButton.setTag("notGet");
        getCodeButton.setOnClickListener(this);
        clearSetPassView = findViewById(R.id.iv_clear_set_pass);
        clearSetPassView.setOnClickListener(this);
        clearConfirmPassView = findViewById(R.id.iv_clear_confirm_pass);
        clearConfirmPassView.setOnClickListener(this);
        addTextWatchers();
        TextView activationTitle = (TextView) this
                .findViewById(R.id.tv_activation_title);
        this.findViewById(R.id.tv_user_line);
        setPasswordButton = (TextView) findViewById(R.id.tv_set_btn);
        setPasswordButton.setOnClickListener(this);
        // Starts unclickable; setSetPasswordButtonEnabled switches it.
        setPasswordButton.setClickable(false);
        setSwipeBackEnabled(true); // 设置边滑退出
    }


    /**
     * 验证输入的密码是否合法
     */
    private boolean validatePasswords() {
        String setPass = setPassInput.getText().toString();
        String confirmPass = confirmPassInput.getText().toString();
        // Only the length is checked, 6 to 20 characters inclusive: 5 or 21 characters fail, while
        // 6 and 20 pass. Checks run in order, and the first failure shows its toast and returns
        // false, so an empty confirmation is reported before a mismatch.
        if (setPass.length() < 6 || setPass.length() > 20) {
            // 弹出提示并返回
            showToast("请输入 6-20位字母、数字组合");
            return false;
        } else if ("".equals(confirmPass)) {
            showToast("请输入确认密码！");
            return false;
        } else if (!setPass.equals(confirmPass)) {
            showToast("您两次输入的密码不一致");
            return false;
        }

        return true;
    }

    /**
     * 请求验证码
     */
    private void requestCheckCode() {
        // The loading view is dismissed when the tagged code reply reaches onEventMainThread.
        this.showLoading();
        // 获取电话号码
        String mobile = userName;
        // 获取验证码
        UserRegisterRequest request = new UserRegisterRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("checkCodeType", "4");
        // Uses the number received from the previous page, not any input on this page.
        request.getCode(params,
                addRequestTag("tag_user_findpasswordandinput_getcode"));
    }

    /**
     * 提交设置的密码
     */
    private void submitNewPassword() {
        // Hides the keyboard, then posts SubmitPasswordTask to a new Handler on the calling UI
        // thread, to run 1000 ms later.
        KeyboardUtil.hideKeyboard(this);
        // 延迟一秒执行提交
        Handler handler = new Handler();
        handler.postDelayed(new SubmitPasswordTask(this), 1000L);
    }

    private void addTextWatchers() {
        setPassInput.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPassInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
        checkCodeInput.addTextChangedListener(new CheckCodeWatcher(this));
    }

    /**
     * Removes only the three message codes this class uses with the handler: 8, 10 and -1.
     */
    private void clearCountdownMessages() {
        // countdownHandler is null before the first instance has stored its handler and after
        // that instance is destroyed.
        if (null != countdownHandler) {
            countdownHandler.removeMessages(8);
            countdownHandler.removeMessages(10);
            countdownHandler.removeMessages(-1);
        }
    }

    /**
     * 跳转到重设密码完成页
     */
    private void goToSuccessPage() {
        // Forwards userName and fromActivity, which the success page needs in order to reopen this
        // page and to choose where to return.
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        intent.setClass(this, UserFindPasswordSuccessActivity.class);
        intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
        startActivity(intent);

    }

    //=================================网络请求=================================

    /**
     * 重置密码后调用login
     */
    public void resetPassword() {
        // Logs in with the password just chosen; the reply, tagged
        // tag_user_findpasswordandinput_login, completes the flow in onEventMainThread.
        String passWord = setPassInput.getText().toString();
        String userName = this.userName;
        // 获取登陆信息并调用请求登陆
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        // The password is put into the request only in the form returned by
        // PasswordEncoder.encode.
        String encryptPassword = PasswordEncoder.encode(passWord);
        params.put("passWord", encryptPassword);
        // Missing preference values are sent as empty strings, and so are empty region parts
        // below.
        String userId = Huimai365Application.baiduPrefs.getString("userid", "");
        params.put("user_id", userId);
        String channelId = Huimai365Application.baiduPrefs.getString("channelId",
                "");
        params.put("channel_id", channelId);
        AddressProvider.RegionSelection regionSelection = Huimai365Application.addressProvider.getRegion();
        params.put("province", TextUtils.isEmpty(regionSelection.province) ? "" : regionSelection.province);
        params.put("city", TextUtils.isEmpty(regionSelection.city) ? "" : regionSelection.city);
        params.put("county", TextUtils.isEmpty(regionSelection.county) ? "" : regionSelection.county);
        params.put("deviceName", Huimai365Application.mobileInfo.mobileBrand);
        UserLoginRequest login = new UserLoginRequest();
        login.getData(params, addRequestTag("tag_user_findpasswordandinput_login"));
    }

    //=================================OnClickListener===============================

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_get_code:// 获取验证码
                this.trackEvent("set_password_page_get_code_clicked");
                requestCheckCode();
                break;
            case R.id.iv_clear_set_pass:// 清除set_pass内容
                setPassInput.setText("");
                setPassInput.requestFocus();
                break;
            case R.id.iv_clear_confirm_pass:// 清除confirm_pass内容
                confirmPassInput.setText("");
                confirmPassInput.requestFocus();
                break;
            case R.id.tv_set_btn:// 提交设置的密码
                // Submission happens only when validatePasswords passes; on failure its toast has
                // already given the reason.
                if (validatePasswords()) {
                    submitNewPassword();
                }
                break;
            case R.id.btn_more_return:
                // The return button asks for confirmation, as the back key does in onKeyDown.
                showExitConfirm("确认返回会中断找回密码流程，是否继续");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(tag, getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        activityStack.remove(UserFindPasswordInputActivity.this);
        // Drops every pending callback and message of this instance's handler, so none of them
        // runs after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
        // A newer instance, such as one opened by backToInputPage, may already have stored its own
        // handler before this onDestroy runs; the identity check keeps that handler.
        if (countdownHandler == timerHandler) {
            countdownHandler = null;
        }
    }

    //=================================EventBus监听===============================
    @Override
    protected void onEventMainThread(MessageBean msgObj) {
        super.onEventMainThread(msgObj);
        if ("tag_user_findpasswordandinput_getcode".equals(msgObj
                .getTag())) {
            // 关闭等待界面
            this.dismissLoading();
            // 获取验证码结果
            int registerType = -1001;
            // registerType starts at -1001, and only a REQUEST_OK status changes it, to 0.
            if (MessageBean.RequestStatus.REQUEST_OK == msgObj.getStatus()) {// 请求成功
                registerType = 0;
            } else {// 请求失败
                if (!TextUtils.isEmpty(msgObj.getErrorMsg())) {
                    showToast(msgObj.getErrorMsg());
                } else {
                    showToast(-1);
                }
            }

            // On success the counter is reset to 59 and message 8 is posted again. On failure the
            // button returns to its clickable get state so that the user can ask again.
            if (registerType == 0 || registerType == -1) {
                countdown = 59;
                countdownHandler.sendEmptyMessage(8);
            } else {
                getCodeButton.setText("");
                getCodeButton
                        .setBackgroundResource(R.drawable.icon_get_code);
                getCodeButton.setTag("get");
                getCodeButton.setClickable(true);
            }
        }

        // 重置密码结果
        if ("tag_user_findpasswordandinput_updatepw".equals(msgObj.getTag())) {
            // On success the loading view stays up, because resetPassword starts the login request
            // whose reply dismisses it.
            if (MessageBean.RequestStatus.REQUEST_OK == msgObj.getStatus()) {
                // 修改密码成功后调用自动登陆
                showToast("恭喜您，找回密码成功");
                resetPassword();
            } else {
                // 关闭等待界面
                dismissLoading();
                if (!TextUtils.isEmpty(msgObj.getErrorMsg())) {
                    showToast(msgObj.getErrorMsg());
                } else {
                    showToast(-1);
                    // Message -1 is posted only when the failure carries no error text.
                    countdownHandler.sendEmptyMessage(-1);
                }
            }

        }
        // 具体的登录结果
        if ("tag_user_findpasswordandinput_login".equals(msgObj.getTag())) {
            // 关闭等待界面
            this.dismissLoading();
            // 处理登录返回结果
            if (MessageBean.RequestStatus.REQUEST_OK == msgObj.getStatus()) {
                // The result object is cast to UserBean. The login is accepted only when both user
                // name and user id are present; otherwise nothing is stored and loginDone stays
                // false.
                UserBean obj = (UserBean) msgObj.getObj();
                String userNamed = obj.getUserName();
                String userId = obj.getUserId();
                String mid = obj.getMid();
                String accessToken = obj.getAccessToken();
                String userNick = obj.getUserNick();
                if (userNamed != null && userId != null) {
                    // 保存userName和userId
                    if (null == Huimai365Application.currentUser) {
                        // An existing global user object is reused, so other holders of that
                        // reference see the new values.
                        Huimai365Application.currentUser = new UserBean();
                    }
                    Huimai365Application.currentUser.setUserName(userNamed);
                    Huimai365Application.currentUser.setUserId(userId);
                    Huimai365Application.currentUser.setMid(mid);
                    Huimai365Application.currentUser.setAccessToken(accessToken);
                    // Called only after all four fields have been set on currentUser.
                    Huimai365Application.saveUserInfo(this);
                    Huimai365Application.loggedIn = true;
                    Huimai365Application.pendingFlag = true;
                    // 保存NICK_NAME
                    Huimai365Application.userNick = userNick;
                    // Presenter.userBean and Huimai365Application.currentUser now refer to the
                    // same object.
                    Presenter.userBean = Huimai365Application.currentUser;
                    showToast("登录成功!");
                    loginDone = true;
                }
            } else {
                // A failed login that carries no error text shows no toast.
                if (!TextUtils.isEmpty(msgObj.getErrorMsg())) {
                    showToast(msgObj.getErrorMsg());
                }
            }
        }
        // 重置密码和登陆成功后跳转到重设密码完成页
        if (loginDone && "tag_user_findpasswordandinput_login".equals(msgObj.getTag())) {
            // loginDone is never reset in this class. The success page is started only for the
            // login response itself, not for later events received here.
            goToSuccessPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键弹出确认提示
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key event is consumed here, so the default back handling does not run.
            showExitConfirm("确认返回会中断找回密码流程，是否继续");
            return true;
        }
        // Every key other than back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
