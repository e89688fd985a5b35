/*
 * Runs the last step of password recovery by phone: the screen shows a masked phone number, lets
 * the user request a verification code, and submits that code with a new password. A static
 * Handler drives a 60-second lock on the get-code button through messages 8 (start), 10 (tick) and
 * -1 (reset). The countdown starts in onCreate and again after each successful code request. Three
 * TextWatchers enable the submit button only while all three fields are non-empty, and
 * validateInput then checks length and match. A successful reset is followed by an automatic login
 * with the new password and a jump to UserFindPasswordSuccessActivity.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.UserInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.KeyboardUtils;
import com.selvivik.util.LocationHolder;
import com.selvivik.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * <pre>
 * <b>Description:</b><br>
 *    设置新密碼
 * <b>Note:</b>
 * </pre>
 */
@PageDesc(baiduStatsDesc = "new_set_password_page", umengDesc = "new_set_password_page")
public class UserFindPasswordInputActivity extends BaseActivity implements OnClickListener {

    // 設置新密碼
    private EditText setPassInput;

    // 確認密碼
    private EditText confirmPassInput;

    // 手机号
    private TextView userPhoneView;

    // 獲取驗證碼
    private TextView getCodeView;

    // 提交按钮
    private TextView setButton;

    // 用户手机号
    private String userName;

    // 驗證碼输入框
    private EditText checkCodeInput;

    // 清空 設置新密碼
    private View clearSetPassView;

    // 清空 確認密碼
    private View clearConfirmPassView;

    // 驱动倒计时的 Handler
    public static Handler sharedHandler;

    // 用於記錄倒數第幾秒
    public int countdown;

    /**
     * <b>Note:</b><br>
     * 1、初始化
     * <p>
     * 2、绑定监听事件
     * <p>
     * 3、初始化自定义的查找输入的文字
     */
    private void initViews() {
        // 標題
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("找回密码");
        // 返回
        ImageView btnReturn = (ImageView) findViewById(R.id.btn_more_return);
        btnReturn.setOnClickListener(this);

        userName = getIntent().getStringExtra("userName");

        // 用户手机号（中间四位隐藏）
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone);
        // Masks the middle of the phone number by keeping characters 0-2 and everything from index
        // 7, e.g. "13812345678" becomes "138****5678"; a missing userName extra, or one shorter
        // than seven characters, makes this line throw.
        userPhoneView.setText(userName.subSequence(0, 3) + "****" + userName.substring(7, userName.length()));

        // 驗證碼输入框
        checkCodeInput = (EditText) findViewById(R.id.et_resetpwd_check_code);

        // 設置新密碼
        setPassInput = (EditText) findViewById(R.id.et_set_pass);

        // 确定密碼
        confirmPassInput = (EditText) findViewById(R.id.et_confirm_pass);

        // 獲取驗證碼
        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        // The tag records which background the get-code view shows: timerHandler swaps to the
        // locked background only when the tag is "get", and the reset path sets it back to "get".
        getCodeView.setTag("notGet");
        getCodeView.setOnClickListener(this);

        // 舍弃设置密码
        clearSetPassView = findViewById(R.id.iv_clear_set_pass);
        clearSetPassView.setOnClickListener(this);

        // 舍弃确认密码
        clearConfirmPassView = findViewById(R.id.iv_clear_confirm_pass);
        clearConfirmPassView.setOnClickListener(this);

        // Attaching the watchers before setButton is looked up is fine, since they fire only on
        // later edits, after initViews has assigned every view they touch.
        bindTextWatchers();

        TextView tv_user_title = (TextView) findViewById(R.id.tv_activation_title);
        View lineUserAccount = findViewById(R.id.tv_user_line);

        setButton = (TextView) findViewById(R.id.tv_set_btn);
        setButton.setOnClickListener(this);
        // The submit button starts unclickable; the watchers in bindTextWatchers turn it on once
        // the code, new password and confirmation all hold text.
        setButton.setClickable(false);
        setPageOption(true);
    }

    /**
     * <b>Note:</b><br>
     * 1、验证输入
     * <p>
     * 2、判断是否是填写完成
     */
    private boolean validateInput() {
        String setPassword = setPassInput.getText().toString();
        String confirmPassword = confirmPassInput.getText().toString();
        // Only the length of the new password is checked here, 6 to 20 characters inclusive, so 5
        // or 21 characters fails.
        if (setPassword.length() < 6 || setPassword.length() > 20) {

            showToast("请输入 6-20位字母、数字组合");
            return false;
        }
        // An empty confirmation gets its own message before the equality test, so a user who
        // skipped the field is not told that the passwords differ.
        if ("".equals(confirmPassword)) {
            showToast("请输入确认密码！");
            return false;
        }
        if (!setPassword.equals(confirmPassword)) {
            showToast("您两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * <b>Note:</b><br>
     * 请求发送验证码，成功后开始倒计时
     */
    private void requestCheckCode() {
        // The dialog is dismissed in onPostExecute on both outcomes.
        showLoadingDialog();

        new BaseAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return fetchCheckCode();
            }

            @Override
            protected void onPostExecute(String result) {
                dismissLoadingDialog();
                // fetchCheckCode returns "0" on success and null on any failure, so a failure
                // lands in the else branch, which restores the clickable get-code state at once
                // instead of locking the button.
                if ("-1".equals(result) || "0".equals(result)) {
                    countdown = 59;// 倒计时从59秒开始
                    // Message 8 shows "59秒" and schedules the ticks, so the user sees 59 down to
                    // 0, one per second, before message -1 re-enables the button.
                    timerHandler.sendEmptyMessage(8); // 开始倒计时
                } else {

                    // 恢复可获取状态
                    getCodeView.setText("");
                    getCodeView.setBackgroundResource(R.drawable.icon_get_code);
                    getCodeView.setTag("get");
                    getCodeView.setClickable(true);
                }
            }

        }.execute();
    }

    /**
     * <b>Note:</b><br>
     * 1、获取验证码
     * <p>
     * 2、提交的数据：验证码类型，手机号
     */
    private String fetchCheckCode() {
        String result = null;
        String mobile = userName;
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("checkCodeType", "4");
        // Runs on requestCheckCode's background thread; a null reply is reported through
        // showErrorCode(-1) and returns null, which requestCheckCode treats as failure.
        String apiRet = ApiClient.request("getCheckCodeNew", param);
        if (apiRet == null) {
            showErrorCode(-1);
            return null;
        }
        LogUtils.debug(logTag, apiRet);
        // Both an error reply and a non-"0" code yield null; only code "0" is passed back.
        if (JsonFieldUtil.isError(apiRet)) {
            String errMsg = JsonFieldUtil.getValue(apiRet, "err_msg");
            showToast(errMsg);
        } else {
            String code = JsonFieldUtil.getValue(apiRet, "code");
            if ("0".equals(code)) {
                result = code;
            } else {
                showToast("获取验证码失败，请稍后重试");
            }
        }
        return result;
    }

    /**
     * <b>Note:</b><br>
     * 1、提交新密碼及验证码到服务器，进行重置
     * <p>
     * 2、提交的数据：手机号，验证码，新密码
     */
    private void submitResetPassword() {
        // The keyboard is hidden first and the request starts one second later through a Handler
        // on this thread; the network work then runs in the background task.
        KeyboardUtils.hideKeyboard(this);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                new BaseAsyncTask<Void, Void, String>() {
                    // Set in doInBackground and read in onPostExecute, which opens the success
                    // page only after both the reset and the follow-up login succeeded.
                    boolean loginSuccess = false;

                    @Override
                    protected String doInBackground(Void... params) {
                        // The phone number is sent as both userName and mobile.
                        String email = userName;
                        String set_new_pwd = setPassInput.getText().toString();
                        String checkCode = checkCodeInput.getText().toString();
                        try {
                            HashMap<String, String> paramsMap = new HashMap<String, String>();
                            paramsMap.put("userName", email);
                            paramsMap.put("mobile", email);
                            paramsMap.put("passWord", set_new_pwd);
                            paramsMap.put("checkCode", checkCode);
                            String responeData = ApiClient.request("updatePwByCheckCode", paramsMap);
                            if (responeData == null) {
                                showErrorCode(-1);
                                // Message -1 makes timerHandler restore the get-code button, so
                                // after a failed reset the user can request a fresh code without
                                // waiting out the countdown.
                                sharedHandler.sendEmptyMessage(-1);
                                return null;
                            }

                            LogUtils.debug(logTag, responeData);
                            if (JsonFieldUtil.isError(responeData)) {
                                String errMsg = JsonFieldUtil.getValue(responeData, "err_msg");
                                showToast(errMsg);
                                sharedHandler.sendEmptyMessage(-1);
                            } else {
                                String responseCode = JsonFieldUtil.getValue(responeData, "code");
                                // A reset reply with a code other than "0" shows nothing and
                                // leaves loginSuccess false, so the screen stays as it is.
                                if ("0".equals(responseCode)) {
                                    showToast("恭喜您，找回密码成功");
                                    // loginUser runs synchronously on this background thread and
                                    // makes its own network request.
                                    loginSuccess = loginUser();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        dismissLoadingDialog();
                        if (loginSuccess) {
                            gotoSuccessPage();
                        }

                    }
                }.execute();
            }
        }, 1000);
    }

    /**
     * 进行实时监控
     */
    private void bindTextWatchers() {

        setPassInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icons double as emptiness flags: each password watcher reads the other
                // icon's visibility to learn whether the other password field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    clearSetPassView.setVisibility(View.INVISIBLE);
                    setSubmitEnabled(false);
                } else {
                    clearSetPassView.setVisibility(View.VISIBLE);

                    String code = checkCodeInput.getText().toString().trim();
                    // Submit is enabled only when the confirmation field and the trimmed code are
                    // also non-empty; emptying any one of the three fields disables it.
                    if (clearConfirmPassView.getVisibility() == View.VISIBLE && !code.equals("")) {
                        setSubmitEnabled(true);
                    }
                }
            }
        });

        confirmPassInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearConfirmPassView.setVisibility(View.INVISIBLE);
                    setSubmitEnabled(false);
                } else {
                    clearConfirmPassView.setVisibility(View.VISIBLE);
                    String code = checkCodeInput.getText().toString().trim();
                    if (clearSetPassView.getVisibility() == View.VISIBLE && !code.equals("")) {
                        setSubmitEnabled(true);
                    }
                }
            }
        });

        checkCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    setSubmitEnabled(false);
                } else {
                    // The two clear icons are visible exactly when both password fields hold text,
                    // so this is the same three-field rule seen from the code field.
                    if (clearSetPassView.getVisibility() == View.VISIBLE && clearConfirmPassView.getVisibility() == View.VISIBLE) {
                        setSubmitEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * <b>Note:</b><br>
     * 设置按钮的有效和无效状态
     *
     * @param set_button_state
     */
    private void setSubmitEnabled(boolean set_button_state) {
        // Clickability and look change together; the drawable and text colour are the only visible
        // sign of which state the button is in.
        if (set_button_state) {
            setButton.setClickable(true);
            setButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            setButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            setButton.setClickable(false);
            setButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            setButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    /**
     * <b>Note:</b><br>
     * 取消倒计时 handler 的消息
     */
    private void removeCountdownMessages() {
        // Clears messages still queued on a handler left by an earlier instance; the null check
        // covers the first launch and the case where that instance's onDestroy already cleared it.
        if (sharedHandler != null) {
            sharedHandler.removeMessages(8);
            sharedHandler.removeMessages(10);
            sharedHandler.removeMessages(-1);
        }
    }

    /**
     * 成功跳转至 设置密码成功
     */
    private void gotoSuccessPage() {
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        intent.setClass(UserFindPasswordInputActivity.this, UserFindPasswordSuccessActivity.class);
        // fromActivity is passed on unchanged so the success page can decide where to return.
        intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_pwd);
        activityList.add(this);

        // 初始化
        initViews();
        // 设置值
        countdown = 59;
        // Pending ticks on an earlier instance's handler are cancelled before sharedHandler is
        // pointed at this one, so only one countdown runs and the old handler stops updating its
        // views.
        removeCountdownMessages();
        sharedHandler = timerHandler;
        // The countdown starts as soon as the screen opens, so the get-code button is locked for
        // the first 60 seconds.
        sharedHandler.sendEmptyMessage(8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(logTag, this.getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        activityList.remove(this);
        timerHandler.removeMessages(8);
        timerHandler.removeMessages(10);
        timerHandler.removeMessages(-1);
        // Cleared only while it still points at this instance; the success page can start a fresh
        // instance before this one is destroyed, and that newer handler must stay registered.
        if (sharedHandler == timerHandler) {
            sharedHandler = null;
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_get_code:
                // 统计点击“获取验证码”
                trackEvent("set_password_page_get_code_clicked");
                // Reachable only while the view is clickable, which timerHandler keeps false for
                // the whole countdown.
                requestCheckCode();
                break;
            // 提交按钮
            case R.id.tv_set_btn:
                // validateInput runs before any network call; on failure it shows a toast and
                // nothing is sent.
                if (validateInput()) {
                    submitResetPassword();
                }
                break;

            // 取消返回
            case R.id.btn_more_return:
                // 确认是否返回
                showBackConfirmDialog("确认返回会中断找回密码流程，是否继续");

                break;

            // 舍弃 设置密码
            case R.id.iv_clear_set_pass:
                // Setting empty text fires the watcher, which hides this icon and disables submit.
                setPassInput.setText("");
                setPassInput.requestFocus();
                break;
            // 舍弃 确认密码
            case R.id.iv_clear_confirm_pass:
                confirmPassInput.setText("");
                confirmPassInput.requestFocus();
                break;
        }
    }

    /**
     * Logs in with the phone number and the new password just set, adding push ids, the current
     * address and the device brand; returns true only when the reply code is "0" and both userName
     * and userId come back non-null.
     */
    public boolean loginUser() {
        // get the login_userName and password
        String login_password = setPassInput.getText().toString();
        String login_email = userName;

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userName", login_email);
        paramsMap.put("passWord", login_password);
        // Missing push ids are sent as empty strings through the preference defaults.
        paramsMap.put("user_id", Huimai365Application.pushPrefs.getString("userid", ""));
        paramsMap.put("channel_id", Huimai365Application.pushPrefs.getString("channelId", ""));

        LocationHolder.Address address = Huimai365Application.locationService.getAddress();
        // Empty or null address parts are sent as "".
        paramsMap.put("province", TextUtils.isEmpty(address.province) ? "" : address.province);
        paramsMap.put("city", TextUtils.isEmpty(address.city) ? "" : address.city);
        paramsMap.put("county", TextUtils.isEmpty(address.county) ? "" : address.county);
        paramsMap.put("deviceName", Huimai365Application.mobileInfo.mobileBrand);
        //get data by API
        String responeData = ApiClient.request("userLogin", paramsMap);

        if (responeData == null) {
            showErrorCode(-1);
            return false;
        }

        if (JsonFieldUtil.isError(responeData)) {
            String errMsg = JsonFieldUtil.getValue(responeData, "err_msg");
            showToast(errMsg);
        } else {
            String code = JsonFieldUtil.getValue(responeData, "code");
            if ("0".equals(code)) {
                // retrieve the userinfo item
                String userInfo = JsonFieldUtil.getValue(responeData, "info");
                // This local userName shadows the field holding the phone number; it is the value
                // returned by the server.
                String userName = JsonFieldUtil.getValue(userInfo, "userName");
                String userId = JsonFieldUtil.getValue(userInfo, "userId");
                String mid = JsonFieldUtil.getValue(userInfo, "mid");
                String accessToken = JsonFieldUtil.getValue(userInfo, "accessToken");
                String userNick = JsonFieldUtil.getValue(userInfo, "userNick");
                if (userName != null && userId != null) {
                    // store the userInfo into UserInfo object
                    if (Huimai365Application.currentUser == null) {
                        // currentUser is created only when absent; otherwise it is overwritten
                        // field by field, so any other fields it holds are kept.
                        Huimai365Application.currentUser = new UserInfo();
                    }
                    Huimai365Application.currentUser.setUserName(userName);
                    Huimai365Application.currentUser.setUserId(userId);
                    Huimai365Application.currentUser.setMid(mid);
                    // The stored token is the server token joined to the user id with an
                    // underscore, e.g. "abc" and "42" give "abc_42".
                    Huimai365Application.currentUser.setAccessToken(accessToken + "_" + userId);

                    // The user is saved before the global login flags are set.
                    Huimai365Application.saveUserInfo(this);
                    Huimai365Application.loggedIn = true;
                    Huimai365Application.userDataLoaded = true;
                    // sessionToken receives the userNick value from the reply.
                    Huimai365Application.sessionToken = userNick;
                    showToast("登录成功!");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * <b>Note:</b><br>
     * 對返回键进行监听点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 设置 监听返回的状态
        // 点击返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 确认是否返回
            showBackConfirmDialog("确认返回会中断找回密码流程，是否继续");
            return true;
        }
        // Other keys are passed to super.onKeyDown; the back key is consumed once the dialog is shown.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * <b>Note:</b><br>
     * 驱动“获取验证码”按钮的倒计时
     */
    public Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                // 设置 不能接受的状态
                getCodeView.setClickable(false);

                // The background is swapped only on the move from "get" to locked; a repeated
                // message 8 while already locked leaves it alone.
                if ("get".equals(getCodeView.getTag())) {
                    getCodeView.setBackgroundResource(R.drawable.icon_get_code_default);
                    getCodeView.setTag("notGet");
                }
                // 不停发送消息
                timerHandler.sendEmptyMessageDelayed(10, 1000);
                getCodeView.setText(countdown + "秒");
                countdown--;

            } else if (msg.what == 10) {

                getCodeView.setText(countdown + "秒");

                countdown--;
                // With countdown started at 59, the tick that shows "0秒" drops it to -1 and
                // schedules the reset one second later instead of another tick.
                if (countdown == -1) {
                    timerHandler.sendEmptyMessageDelayed(-1, 1000);
                } else {
                    timerHandler.sendEmptyMessageDelayed(10, 1000);
                }
                // 设置 不能接受的状态
                getCodeView.setClickable(false);

            } else if (msg.what == -1) {
                // 倒数到-1
                // 恢复可获取状态
                getCodeView.setText("");
                getCodeView.setBackgroundResource(R.drawable.icon_get_code);
                getCodeView.setTag("get");
                // 设置获取
                getCodeView.setClickable(true);
                // Pending 10 and 8 messages are removed so that no tick already queued can relock
                // the button after the reset.
                countdown = 0;
                timerHandler.removeMessages(10);
                timerHandler.removeMessages(8);
            }
        }
    };
}
