/*
 * Changes the login password. The user types the old password, a new one and a confirmation, and
 * the confirm button is enabled only while all three fields hold text. A confirm tap copies the
 * trimmed fields into oldPass, newPass and confirmPass, validateInput checks them, and only then
 * does submitPassword encode both passwords and send them under "TAG_USER_UPDATE". On a successful
 * reply that carries a user, the new access token is copied into the current user, shared with
 * Presenter and saved to file, and the screen closes. An error reply shows its message and keeps
 * the screen open.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.request.UserUpdatePassRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppConstants;
import com.selvivik.util.PasswordEncoder;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * 类描述：修改登录密码
 */
@PageDesc(baiduStatsDesc = "关于界面",
        umengDesc = "app_about_page")
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText oldPassEdit;
    EditText newPassEdit;
    EditText confirmPassEdit;
    ImageView clearOldButton;
    ImageView clearNewButton;
    ImageView clearConfirmButton;
    private Button confirmButton;
    private String oldPass;
    private String newPass;
    private String confirmPass;
    private Activity activity;
    /**
     * Reused for every submit and cleared at the start of each one, so no entry from an earlier
     * attempt is sent.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Set only after a successful reply that carries a user and never cleared; it decides whether
     * the event handler finishes the activity.
     */
    private boolean finished;


    private void submitPassword() {
        this.showLoading();
        UserUpdatePassRequest uupr = new UserUpdatePassRequest();
        // The fields are read again here instead of using oldPass and newPass; both reads trim the
        // same way, so the values match unless the text changes in between.
        String oldPsw = oldPassEdit.getText().toString().trim();
        String newPwd = newPassEdit.getText().toString().trim();
        if (uupr.isRunning("TAG_USER_UPDATE")) {

        }
        params.clear();
        String userName = Huimai365Application.currentUser.userName;
        params.put("userName", userName);
        // Neither password is sent as typed; each one goes through PasswordEncoder.encode first.
        params.put("passWord", PasswordEncoder.encode(oldPsw));
        params.put("newPassWord", PasswordEncoder.encode(newPwd));
        uupr.getInfo(params, this.addRequestTag("TAG_USER_UPDATE"));
    }

    /**
     * Rules are checked in order, and only the first one that fails shows a toast; result stays
     * false unless all of them pass. An empty old password fails the first rule, a 5-character new
     * password fails the second, "abc123" confirmed as "abc124" fails the third, and a new
     * password equal to the old one fails the last. An empty confirmation is not tested on its own
     * because it can never equal a non-empty new password.
     */
    private boolean validateInput() {
        boolean result = false;
        if (StringUtils.isEmpty(oldPass) || StringUtils.isEmpty(newPass)) {
            this.showToast("密码输入不能为空");
        } else if (newPass.length() < 6 || newPass.length() > 20) { // 密码长度
            this.showToast("请输入 6-20位字母、数字组合");
        } else if (!newPass.equals(confirmPass)) {
            this.showToast("两次新密码输入不一致");
        } else if (oldPass.equals(newPass)) {
            this.showToast("新旧密码不能一样,请重新输入");
        } else { // 有效
            result = true;
        }
        return result;
    }

    /**
     * Despite their names, the three flags are true when the trimmed field is non-empty, so a
     * field holding only spaces counts as empty. All three must be true for the button to be
     * enabled with the red background; otherwise it is disabled and grey.
     */
    final void updateConfirmButton() {
        String oldPassword = oldPassEdit.getText().toString().trim();
        String newPassword = newPassEdit.getText().toString().trim();
        String newPassword2 = confirmPassEdit.getText().toString().trim();
        boolean oldEmpty = !TextUtils.isEmpty(oldPassword);
        boolean newEmpty = !TextUtils.isEmpty(newPassword);
        boolean confirmEmpty = !TextUtils.isEmpty(newPassword2);
        if (oldEmpty && newEmpty && confirmEmpty) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
        }
    }


    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改密码");
        ((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);
        oldPassEdit = (EditText) findViewById(R.id.et_old_password);
        newPassEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPassEdit = (EditText) findViewById(R.id.et_new_password_again);
        clearOldButton = (ImageView) findViewById(R.id.iv_clear_old_password);
        clearOldButton.setOnClickListener(this);
        clearNewButton = (ImageView) findViewById(R.id.iv_clear_new_password);
        clearNewButton.setOnClickListener(this);
        clearConfirmButton = (ImageView) findViewById(R.id.iv_clear_new_password_again);
        clearConfirmButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        this.setSwipeBackEnabled(true);

        // Each field gets its own watcher, built with this activity.
        oldPassEdit.addTextChangedListener(new OldPasswordWatcher(this));
        newPassEdit.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPassEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_password_activity);
        activity = this;

        initViews();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.bt_confirm: // 确定
                // These assignments must come before validateInput, which reads only these fields
                // and not the edit boxes.
                oldPass = oldPassEdit.getText().toString().trim();
                newPass = newPassEdit.getText().toString().trim();
                confirmPass = confirmPassEdit.getText().toString().trim();
                if (validateInput()) {
                    submitPassword();
                }
                break;
            case R.id.iv_clear_old_password: // 清空原密码
                // Clearing also moves focus back to the emptied field so the user can retype
                // straight away.
                oldPassEdit.setText(null);
                oldPassEdit.requestFocus();
                break;
            case R.id.iv_clear_new_password: // 清空新密码
                newPassEdit.setText(null);
                newPassEdit.requestFocus();
                break;
            case R.id.iv_clear_new_password_again: // 清空确认密码
                confirmPassEdit.setText(null);
                confirmPassEdit.requestFocus();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        if (msg.getTag().equals("TAG_USER_UPDATE")) {
            if (msg.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                // A REQUEST_OK reply with no user object shows nothing and keeps the screen open.
                UserBean user = (UserBean) msg.getObj();
                if (user != null) {
                    // 如果没有返回重新登录失败 的错误,token刷新了
                    ToastUtil.show(this, "修改密码成功");
                    // Only the access token is taken from the reply, and the rest of currentUser
                    // is unchanged. Presenter.userBean is then pointed at the same object, and the
                    // user is saved to file before the screen closes.
                    Huimai365Application.currentUser.setAccessToken(user.getAccessToken());
                    Presenter.userBean = Huimai365Application.currentUser;
                    UserLoginActivity.saveUserBeanToFile(this);
                    finished=true;
                }
            } else if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                this.showMessage(msg.getErrorMsg());
            }

            // Loading is hidden on every reply with this tag, and the screen closes only when
            // finished has been set.
            this.hideLoading();
            if (finished){
                activity.finish();
            }
        }
    }
}
