/*
 * Shows the account security page: the bound mobile number, masked, a tip that depends on whether
 * a number is present, and rows that open the password and phone editors. Each onResume runs
 * loadData, which fetches the profile with getNewUserBaseInfo off the main thread and fills
 * phoneView and bindPhoneTipView in onPostExecute. A load that is already pending or running is
 * not started again.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

@PageDesc(baiduStatsDesc = "关于界面",
        umengDesc = "app_about_page")
public class UserAccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 修改用户密码布局
     */
    private LinearLayout modifyPasswordLayout;
    /**
     * 绑定手机布局
     */
    private LinearLayout bindMobileLayout;
    /**
     * 显示用户的手机号码
     */
    private TextView phoneView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 返回按钮
     */
    private ImageView returnButton;

    /**
     * Holds the value executeTask returned, so loadData can skip a new request while this one is
     * pending or running.
     */
    private AsyncTask<Void, Void, UserAccountInfoBean> loadUserInfoTask;

    /**
     * Kept from onCreate so that onPostExecute can read string resources.
     */
    private Context context;
    /**
     * Set to bind_phone_tip_1 when the profile has a mobile number and to bind_phone_tip_2 when it
     * is empty.
     */
    private TextView bindPhoneTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_account_security_activity);

        context = this;

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("账户安全");

        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);

        modifyPasswordLayout = (LinearLayout) findViewById(R.id.ll_modify_password);
        modifyPasswordLayout.setOnClickListener(this);
        bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);
        bindMobileLayout.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        setLoadingEnabled(true);

        bindPhoneTipView = (TextView) findViewById(R.id.tv_bind_phone_tip);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    protected void loadData() {
        // The indicator is shown before the guard; a load that is already running hides it when it
        // ends.
        showLoading();
        if (loadUserInfoTask != null) {
            switch (loadUserInfoTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }
        loadUserInfoTask = new BaseAsyncTask<Void, Void, UserAccountInfoBean>() {
            @Override
            protected UserAccountInfoBean doInBackground(Void... params) {
                // Without a signed-in user name no request is made and null is returned, so the
                // page stays as it was.
                if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {

                    String username = Huimai365Application.currentUser.userName;
                    String userId = Huimai365Application.currentUser.userId;

                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("userName", username);
                    paramMap.put("userId", userId);

                    String response = ApiClient.request("getNewUserBaseInfo", paramMap);
                    if (response != null) {
                        LogUtils.debug(UserAccountCenterActivity.class.getSimpleName(), response);
                        try {
                            // An error response shows err_msg and returns null; a missing err_msg
                            // makes getString throw, and the catch turns that into
                            // showErrorToast(-3).
                            if (JsonFieldUtil.hasError(response)) {
                                if (response != null) {
                                    String errmsg = NBSJSONObjectInstrumentation.init(response)
                                            .getString("err_msg");
                                    if (errmsg == null) {
                                        showErrorToast(-3);
                                        return null;
                                    } else {
                                        showToast(errmsg);
                                        return null;
                                    }
                                }
                            } else {
                                // Only code 0 yields a profile, parsed from the JSON string in
                                // info; any other code shows showErrorToast(-3) and falls through
                                // to return null.
                                if ("0".equals(NBSJSONObjectInstrumentation.init(response).getString("code"))) {
                                    String info = NBSJSONObjectInstrumentation.init(response).getString("info");
                                    return JsonFieldUtil.fromJson(info, UserAccountInfoBean.class);
                                } else {
                                    showErrorToast(-3);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showErrorToast(-3);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(UserAccountInfoBean userInfo) {
                hideLoading();
                // A null result leaves phoneView and the tip as they were.
                if (userInfo != null) {
                    String mobile = userInfo.getUserMobile();
                    if (!TextUtils.isEmpty(mobile)) {
                        // Masking keeps the first three and last four characters, so 13812345678
                        // becomes 138****5678; the value needs at least four characters for both
                        // substring calls.
                        String encryptMobile = mobile.substring(0,3) + "****" + mobile.substring(mobile.length() - 4,mobile.length());
                        phoneView.setText(encryptMobile);
                        bindPhoneTipView.setText(context.getResources().getString(R.string.bind_phone_tip_1));
                    } else {
                        bindPhoneTipView.setText(context.getResources().getString(R.string.bind_phone_tip_2));
                    }
                }
            }
        }.executeTask(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.ll_modify_password:
                startActivity(new Intent(UserAccountSecurityActivity.this, ModifyPasswordActivity.class));
                break;
            case R.id.ll_bind_mobile:
                // Both editors come back through onResume, which reloads the number shown.
                startActivity(new Intent(UserAccountSecurityActivity.this, ModifyPhoneActivity.class));
                break;

        }
    }
}
