/*
 * Runs the login screen: it collects an account name and password, sends them to the "userLogin"
 * API on a background task, and on success fills the application-wide current user and saves it to
 * a private file. Text watchers on the two inputs enable the login button only while both fields
 * hold text, and they read the clear buttons' visibility to know the other field's state. After
 * the task ends, returnAfterLogin reads the "fromActivity" and boolean extras of the launching
 * intent to choose where to go. The static saveUserInfo is also usable from other screens, given
 * any Context.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.UserInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.Constants;
import com.selvivik.f.ErrorLogger;
import com.selvivik.f.JsonUtils;
import com.selvivik.f.JsonFieldUtil;
import com.selvivik.f.KeyboardUtils;
import com.selvivik.f.LogUtils;
import com.selvivik.f.StringUtils;
import com.selvivik.f.WechatLoginUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.json.JSONException;

@PageDesc(baiduStatsDesc = "new_login_page", umengDesc = "new_login_page")
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView showPasswordToggle;// 显示或隐藏密码的按钮的
    private View clearUserNameView;// 清空账号的按钮
    private View clearPasswordView;// 清空密码的按钮

    private EditText userNameInput;// 账号输入框
    private EditText passwordInput;// 密码输入框
    private TextView loginButton;// 登录按钮
    private TextView registerButton;// 注册按钮
    private TextView retrieveButton;// 找回密码按钮

    /**
     * True while the password field shows plain text; it starts false, matching the masked
     * default, and only the show/hide toggle in onClick flips it.
     */
    private boolean passwordVisible = false;

    /**
     * 保存用户信息到本地
     */
    public static void saveUserInfo(Context context) {
        // The file handle is stored on the application class the first time, so later saves reuse
        // the same path under the app's private files directory.
        if (Huimai365Application.userDataFile == null) {
            Huimai365Application.userDataFile = new File(context.getFilesDir(), "libdes.a");
        }

        ObjectOutputStream out = null;
        try {
            // Serializes the whole currentUser object and replaces any earlier content of the
            // file; if currentUser is null, a null reference is written.
            out = new ObjectOutputStream(new FileOutputStream(Huimai365Application.userDataFile));
            out.writeObject(Huimai365Application.currentUser);
        } catch (FileNotFoundException e) {
            // 保存失败时忽略
        } catch (IOException e) {
            // 保存失败时忽略
        } finally {
            if (out != null) {
                try {
                    // Closing happens in finally so the stream is released whether or not
                    // writeObject threw; errors on close are dropped just like write errors.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        this.initViews();

        // Registers this screen in activityStack; the matching removal in onDestroy keeps the
        // stack from holding a finished activity.
        activityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(logTag, getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        activityStack.remove(this);
    }

    /**
     * 设置登录按钮的可点击状态
     */
    private void setLoginButtonEnabled(boolean isEnabled) {
        // Clickability and appearance change together, so a grey button also ignores taps and a
        // red one accepts them.
        if (isEnabled) {
            loginButton.setClickable(true);
            loginButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            loginButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            loginButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    /**
     * 初始化展示UI界面
     */
    private void initViews() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("登录");
        ((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);

        loginButton = (TextView) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        // The login button starts unclickable, because no text has been typed yet to fire either
        // watcher.
        loginButton.setClickable(false);

        registerButton = (TextView) findViewById(R.id.tv_register);
        registerButton.setOnClickListener(this);

        retrieveButton = (TextView) findViewById(R.id.tv_retrive);
        retrieveButton.setOnClickListener(this);

        initPageState(true);

        // Both inputs and both clear buttons must be assigned before addInputWatchers runs,
        // because each watcher touches the clear button of the other field.
        userNameInput = (EditText) findViewById(R.id.input_user_name);
        passwordInput = (EditText) findViewById(R.id.input_user_pass);

        clearUserNameView = findViewById(R.id.iv_clear_input_username);
        clearUserNameView.setOnClickListener(this);

        clearPasswordView = findViewById(R.id.iv_clear_input_pwd);
        clearPasswordView.setOnClickListener(this);

        showPasswordToggle = (ImageView) findViewById(R.id.iv_is_show_input_pwd);
        showPasswordToggle.setOnClickListener(this);

        addInputWatchers();

        findViewById(R.id.iv_three_wx).setOnClickListener(this);
    }

    private void addInputWatchers() {
        // 对账号、密码输入框设置内容改变的事件监听，以控制清空按钮的显示与隐藏
        userNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty account always disables login. A non-empty account enables it only when
                // the password's clear button is visible, which that watcher sets only for a
                // non-empty password. Example: account "a" typed while the password is empty
                // leaves the button disabled until a password character arrives.
                if (TextUtils.isEmpty(s.toString())) {
                    clearUserNameView.setVisibility(View.INVISIBLE);
                    setLoginButtonEnabled(false);
                } else {
                    clearUserNameView.setVisibility(View.VISIBLE);
                    if (clearPasswordView.getVisibility() == View.VISIBLE) {
                        setLoginButtonEnabled(true);
                    }

                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher: the account clear button's visibility stands in for
                // "account is non-empty".
                if (TextUtils.isEmpty(s.toString())) {
                    clearPasswordView.setVisibility(View.INVISIBLE);
                    setLoginButtonEnabled(false);
                } else {
                    clearPasswordView.setVisibility(View.VISIBLE);
                    if (clearUserNameView.getVisibility() == View.VISIBLE) {
                        setLoginButtonEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 跳转用户中心
     */
    private void gotoUserCenter() {
        Intent intent = new Intent();
        intent.setClass(UserLoginActivity.this, UserCenterActivity.class);
        startActivity(intent);
        // finish removes the login screen, so pressing back from the user center does not return
        // here.
        finish();
    }

    /**
     * 尝试登录
     */
    public void attemptLogin() {
        // Every space is removed, not just the edges, so " ab c " becomes "abc". A field made only
        // of spaces becomes "" and is rejected below before any request is sent.
        String username = userNameInput.getText().toString().replaceAll(" ", "");
        String password = passwordInput.getText().toString().replaceAll(" ", "");

        // 校验输入
        if (username.trim().toString().equals("")) {
            showToast("用户名不能为空！");
            return;
        } else if (password.trim().toString().equals("")) {
            showToast("密码不能为空！");
            return;
        }

        KeyboardUtils.hideKeyboard(this);
        // The loading dialog opened here is closed only in onLoginDone, which runs after the
        // background work whatever its outcome.
        showLoadingDialog();
        // 封装参数
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", username);
        params.put("passWord", password);
        // The push ids come from pushPrefs and fall back to an empty string when they were never
        // stored, so both keys are always present in the request.
        params.put("user_id", Huimai365Application.pushPrefs.getString("userid", ""));
        params.put("channel_id", Huimai365Application.pushPrefs.getString("channelId", ""));

        new BaseAsyncTask() {
            // Runs off the main thread through doInBackground. A null response is reported as
            // error -1, and a JSONException as -3. The method always returns null, so onLoginDone
            // never receives a result value.
            protected String login(String... args) {
                String response = ApiClient.request("userLogin", params);
                if (response == null) {
                    UserLoginActivity.this.onRequestError(-1, null);
                } else {
                    try {
                        if (JsonUtils.isErrorResponse(response)) {
                            String err_msg = JsonUtils.getString(response, "err_msg");
                            UserLoginActivity.this.showErrorMessage(err_msg);
                        } else if ("0".equals(JsonUtils.getString(response, "code"))) {
                            String info = JsonFieldUtil.getString(response, "info");
                            String userName = JsonFieldUtil.getString(info, "userName");
                            String userId = JsonFieldUtil.getString(info, "userId");
                            String mid = JsonFieldUtil.getString(info, "mid");
                            String accessToken = JsonFieldUtil.getString(info, "accessToken");
                            String userNick = JsonFieldUtil.getString(info, "userNick");
                            // All four of userName, userId, mid and accessToken must be non-null
                            // or nothing is stored and loggedIn keeps its earlier value; userNick
                            // may be null.
                            if (userName != null && userId != null && mid != null && accessToken != null) {
                                Huimai365Application.currentUser = new UserInfo();
                                Huimai365Application.currentUser.setUserName(userName);
                                Huimai365Application.currentUser.setUserId(userId);
                                Huimai365Application.currentUser.setMid(mid);
                                Huimai365Application.currentUser.setUserNick(userNick);
                                // The stored token joins the server token and the user id with an
                                // underscore, for example token "abc" and id "42" give "abc_42".
                                Huimai365Application.currentUser.setAccessToken(accessToken + "_" + userId);

                                // The user is written to disk before the logged-in flags are
                                // raised. The application context is passed, so the save does not
                                // depend on this activity still being alive.
                                UserLoginActivity.saveUserInfo(Constants.appContext);
                                Huimai365Application.loggedIn = true;
                                Huimai365Application.userDataLoaded = true;
                                Huimai365Application.isInitialized = true;

                                // sessionToken receives the nickname, not the access token, and it
                                // is null when the response carried no userNick.
                                Huimai365Application.sessionToken = userNick;
                            }

                        } else {
                            ErrorLogger.logError("LoginActivity-userLogin",
                                    "The request json code equals '0'.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UserLoginActivity.this.onRequestError(-3, null);
                    }
                }
                return null;
            }

            // Called through onPostExecute after every attempt, successful or not. It records the
            // event, schedules the device info upload, routes the user, then closes the dialog.
            // Routing does nothing unless loggedIn is true.
            protected void onLoginDone(String arg0) {
                EventTracker.onEvent(UserLoginActivity.this, "land", "land");
                Huimai365Application.sendDeviceInfoDelayed();
                UserLoginActivity.this.returnAfterLogin();
                UserLoginActivity.this.dismissLoadingDialog();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return login((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onLoginDone((String) result);
            }

        }.start(new String[0]);
    }

    /**
     * 登录成功返回到指定页面
     */
    public void returnAfterLogin() {
        // Branches are tested in order and the first match wins. Most of them return RESULT_OK to
        // the caller and finish, while some finish without a result.
        if (Huimai365Application.loggedIn) {
            String fromActivity = getIntent().getStringExtra("fromActivity");

            // The "type" extra this screen received is forwarded, so the attention history page
            // reopens with the same type.
            if (!StringUtils.isEmpty(fromActivity) && AttentionHistoryActivity.class.getName().equals(fromActivity)) {
                String type = getIntent().getStringExtra("type");
                Intent intent = new Intent();
                intent.setClass(UserLoginActivity.this, AttentionHistoryActivity.class);
                // 将该活动的类型传给它
                intent.putExtra("type", type);
                startActivity(intent);
                finish();

            } else if (!StringUtils.isEmpty(fromActivity) && BrandGoodsActivity.class.getName().equals(fromActivity)) {

                setResult(RESULT_OK);
                finish();

            } else if (!StringUtils.isEmpty(fromActivity) && SeoWebActivity.class.getName().equals(fromActivity)) {

                setResult(RESULT_OK);
                finish();
            } else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SeckillPayActivity")) {
                setResult(RESULT_OK);
                finish();

            } else if (getIntent().getBooleanExtra("ORDER_ACTION_ALL", false)) {
                Intent intent = new Intent(
                        "com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                Constants.showAllOrders = true;
                startActivity(intent);
                finish();
            } else if (getIntent().getBooleanExtra("LOGIN4_EDIT_PANIC_BUYING",
                    false)) {
                finish();

            } else if (TehuimaiDetailActivity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
            } else if (OverseasProductDetailActivity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
            } else if (ShoppingCartActivity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
            } else if (CreateOrderSuccessActivity.class.getName().equals(fromActivity)) {
                finish();
            } else if ("UpcomingNewFragment".equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
            } else if (LocalH5Activity.class.getName().equals(fromActivity)) {
                setResult(RESULT_OK);
                finish();
            } else if (!StringUtils.isEmpty(fromActivity) && fromActivity.equals("SignActivity")) {
                // 通过签到页面进行跳转至登录后 直接关闭登录页面
                finish();
            }else if (!StringUtils.isEmpty(fromActivity)) {
                finish();
            } else {
                gotoUserCenter();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch (v.getId()) {
            // 清空账号输入框
            case R.id.iv_clear_input_username:
                // Setting "" fires the account watcher, which hides this clear button and disables
                // the login button.
                userNameInput.setText("");
                userNameInput.requestFocus();
                break;
            // 清空登录密码输入框
            case R.id.iv_clear_input_pwd:
                passwordInput.setText("");
                passwordInput.requestFocus();
                break;

            case R.id.btn_more_return:
                finish();
                break;

            case R.id.iv_is_show_input_pwd:
                if (passwordVisible) {
                    passwordVisible = false;
                    // The cursor is moved to the end after the switch, because changing the
                    // transformation method can move it.
                    passwordInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    showPasswordToggle.setImageResource(R.drawable.icon_hide_pwd);
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    showPasswordToggle.setImageResource(R.drawable.icon_show_pwd);
                    passwordVisible = true;
                }
                Editable text = passwordInput.getText();
                Selection.setSelection(text, text.length());
                break;

            case R.id.tv_login:
                trackEvent("login_page_login_btn_clicked");
                attemptLogin();
                break;

            // 立刻注册
            case R.id.tv_register:
                trackEvent("login_page_register_clicked");
                intent = new Intent();
                intent.setClass(this, UserRegisterActivity.class);
                // The original "fromActivity" extra is passed on, so the register and password
                // recovery screens receive the same origin this screen got.
                intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
                startActivity(intent);
                break;

            // 找回密码
            case R.id.tv_retrive:
                trackEvent("login_page_find_password_clicked");
                intent = new Intent();
                intent.setClass(this, UserFindPasswordActivity.class);
                intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
                startActivity(intent);
                break;
            case R.id.iv_three_wx:
                WechatLoginUtils.login();
                break;
        }
    }

}
