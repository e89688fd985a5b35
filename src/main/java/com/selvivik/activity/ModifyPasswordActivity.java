/*
 * Password-change screen with three inputs: old, new and confirm. initViews wires the clicks and
 * gives each input a watcher that toggles that field's clear icon and calls updateConfirmButton.
 * That method enables confirm only while all three trimmed fields are non-empty. On confirm,
 * onClick copies the trimmed texts into fields, validateInput checks them, and savePassword posts
 * the user name with the old and new passwords from a background task. On code "0" the screen
 * closes.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.JsonFieldUtil;
import com.selvivik.f.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

@PageDesc(umengDesc = "app_about_page",
        baiduStatsDesc = "关于界面")
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView returnButton;

    private TextView titleView;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private ImageView clearOldButton;
    private ImageView clearNewButton;
    private ImageView clearConfirmButton;
    private Button confirmButton;

    private Activity activity;

    /**
     * Holds the most recent save so that repeated taps are ignored while it is pending or running.
     */
    private AsyncTask<Void, Void, Void> saveTask;

    /**
     * These three fields are set by onClick just before validation and are later read on the
     * worker thread by the save task.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Shared request map; the save task clears it before each fill.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.modify_password_activity);
        activity = this;
        initViews();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.bt_confirm:
                // Reads all three inputs at tap time, so validation and the request use exactly
                // what was on screen then.
                oldPassword = oldPasswordInput.getText().toString().trim();
                newPassword = newPasswordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();
                // Nothing is sent unless every check in validateInput passes.
                if (validateInput()) {
                    // 保存密码
                    savePassword();
                }
                break;
            case R.id.btn_more_return:
                // 返回上一页面
                finish();
                break;
            // 清空旧密码输入框
            case R.id.iv_clear_old_password:
                oldPasswordInput.setText(null);
                break;
            // 清空新密码输入框
            case R.id.iv_clear_new_password:
                newPasswordInput.setText(null);
                break;
            // 清空确认新密码输入框
            case R.id.iv_clear_new_password_again:
                confirmPasswordInput.setText(null);
                break;
        }
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the
     * modify_password_activity layout.
     */
    private void initViews() {
        // 标题
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("修改密码");
        // 返回按钮
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_new_password_again);

        clearOldButton = (ImageView) findViewById(R.id.iv_clear_old_password);
        clearOldButton.setOnClickListener(this);
        clearNewButton = (ImageView) findViewById(R.id.iv_clear_new_password);
        clearNewButton.setOnClickListener(this);
        clearConfirmButton = (ImageView) findViewById(R.id.iv_clear_new_password_again);
        clearConfirmButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);

        setSwipeBackEnabled(true);

        // The three watchers each handle their own clear icon but share updateConfirmButton, so
        // editing any field re-checks all three.
        oldPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // 检测密码是否为空,来判断是否需要更新确认按钮的状态
                String oldPassword = oldPasswordInput.getText().toString().trim();

                // 判断旧密码是否为空
                if (TextUtils.isEmpty(oldPassword)) {
                    clearOldButton.setVisibility(View.GONE);
                } else {
                    clearOldButton.setVisibility(View.VISIBLE);
                }
                // 更新确认按钮的状态
                updateConfirmButton();
            }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPassword = newPasswordInput.getText().toString().trim();
                // 判断新密码是否为空
                if (TextUtils.isEmpty(newPassword)) {
                    clearNewButton.setVisibility(View.GONE);
                } else {
                    clearNewButton.setVisibility(View.VISIBLE);
                }
                // 更新确认按钮的状态
                updateConfirmButton();
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String confirmPassword = confirmPasswordInput.getText().toString().trim();
                // 判断确认新密码是否为空
                if (TextUtils.isEmpty(confirmPassword)) {
                    clearConfirmButton.setVisibility(View.GONE);
                } else {
                    clearConfirmButton.setVisibility(View.VISIBLE);
                }

                // 更新确认按钮的状态
                updateConfirmButton();
            }
        });
    }

    /**
     * Reads all three inputs afresh instead of relying on the field that changed, so the button
     * state never depends on the order of edits.
     */
    private void updateConfirmButton() {
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();

        // Starts as true, and any empty trimmed field turns it false; e.g. old "a", new "b",
        // confirm "" leaves the button disabled.
        boolean isConfirm = true;
        if (TextUtils.isEmpty(oldPassword)) {
            isConfirm = false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            isConfirm = false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            isConfirm = false;
        }

        if (isConfirm) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
        }
    }

    /**
     * Checks in order and shows only the first failing message. For example: new "abc12" is 5
     * characters and fails the 6–20 length check. New "abcdef" with confirm "abcdeg" fails the
     * match check. Old and new both "abcdef" fail the last check. An empty confirm is caught by
     * the match check, not the first one.
     */
    private boolean validateInput() {
        boolean isOK = true;
        if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword)) {
            showToast("密码输入不能为空");
            isOK = false;
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            showToast("请输入 6-20位字母、数字组合");
            isOK = false;
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次新密码输入不一致");
            isOK = false;
        } else if (oldPassword.equals(newPassword)) {
            showToast("新旧密码不能一样,请重新输入");
            isOK = false;
        }
        return isOK;
    }

    protected void savePassword() {

        // The dialog is requested before the duplicate check, so a dropped tap still calls
        // showLoadingDialog.
        showLoadingDialog();

        if (saveTask != null) {
            switch (saveTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }
        saveTask = new BaseAsyncTask<Void, Void, Void>() {
            // Set on the worker thread and read in onPostExecute, which runs after doInBackground
            // returns.
            boolean succeeded;

            @Override
            protected Void doInBackground(Void... params) {

                ModifyPasswordActivity.this.params.clear();

                String userName = Huimai365Application.currentUser.userName;
                ModifyPasswordActivity.this.params.put("userName", userName);
                // The values sent are the fields that validateInput checked.
                ModifyPasswordActivity.this.params.put("passWord",
                        oldPassword);
                ModifyPasswordActivity.this.params.put("newPassWord",
                        newPassword);

                // Sends the user name, the old password as passWord and the new one as newPassWord
                // to the userUpdate endpoint.
                String json = ApiClient.postRequest("userUpdate", ModifyPasswordActivity.this.params);

                // On network failure the task returns at once, and succeeded stays false, so
                // onPostExecute only dismisses the dialog.
                if (null == json) {
                    postToast("网络错误,请检查网络");
                    return null;
                }

                try {
                    // Every error reply is reported as a wrong old password, whatever the server's
                    // reason.
                    if (JsonFieldUtil.isError(json)) {
                        postToast("旧密码错误");
                    } else {
                        String code = NBSJSONObjectInstrumentation.init(json).getString("code");
                        // A code other than "0" shows no toast: the dialog closes and the screen
                        // stays open.
                        if ("0".equals(code)) {
                            // 保存密码成功
                            postToast("修改密码成功");
                            succeeded = true;
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, so the user sees the dialog close with no
                    // message.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                dismissLoadingDialog();
                // Closes the screen only after a confirmed success; any other outcome keeps the
                // inputs for another try.
                if (succeeded) {
                    // 更新成功，关闭密码页面
                    activity.finish();
                }
            }
        }.executeTask();
    }
}
