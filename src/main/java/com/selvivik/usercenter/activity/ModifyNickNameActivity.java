/*
 * Edits the user's nickname and saves it together with the other profile fields. onCreate fills
 * the edit box from the UserAccountInfoBean in the intent, sets the confirm button's state and
 * colour by whether a nickname exists, and then attaches a text watcher. On confirm,
 * submitNickName checks the length and characters locally, then sends the new nickname with the
 * bean's other profile values under a request tag. When the matching response succeeds, the
 * nickname kept in nickName is written to the current user and the screen closes.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.NicknameValidator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * 修改昵称
 */
@PageDesc(baiduStatsDesc = "modify_nickname_activity",
        umengDesc = "modify_nickname_activity")
public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    EditText nickEdit;
    Button confirmButton;
    ImageView clearButton;
    private TextWatcher nickTextWatcher = new NicknameTextWatcher(this);
    private HashMap<String, String> params = new HashMap<>();
    private String nickName;
    private Activity activity;

    private UserAccountInfoBean userInfo;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_nickname_activity);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("修改昵称");
        backButton = (ImageView) findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(this);
        nickEdit = (EditText) findViewById(R.id.et_nickname);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        // The "key_nickname" extra is read first but is replaced by the bean's nickname whenever
        // the bean is present.
        nickName = this.getIntent().getStringExtra("key_nickname");
        userInfo = (UserAccountInfoBean) this.getIntent().getParcelableExtra("key_useraccountinfo");
        if (userInfo != null) {
            nickName = userInfo.getUserNick();
            // An empty nickname starts with the clear icon hidden and the confirm button disabled
            // and grey. Otherwise the text is filled in, the cursor is moved to its end, and the
            // button is enabled with the red background.
            if (TextUtils.isEmpty(nickName)) {
                clearButton.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            } else {
                nickEdit.setText(nickName);
                nickEdit.setSelection(nickName.length());
                clearButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            }
        } else {
            // With no bean the activity finishes, but the rest of onCreate still runs.
            finish();
        }
        this.setSwipeBackEnabled(true);

        // The watcher is added after the initial setText, so it does not see the prefilled text.
        nickEdit.addTextChangedListener(nickTextWatcher);
        activity = this;
    }

    protected void submitNickName() {
        // Surrounding spaces are trimmed before the checks and before the value is sent.
        String userNick = nickEdit.getText().toString().trim();

        int nickLength = NetworkUtils.getLength(userNick);
        // The bounds are inclusive: a length of 4 or 20 passes, while 3 or 21 shows the range
        // message. How the length is counted is up to NetworkUtils.getLength.
        if (nickLength < 4 || nickLength > 20) {
            this.showMessage("昵称应在4-20个字符之间");
            return;
        }

        // Both checks must pass; failing either one shows the allowed-character hint and nothing
        // is sent.
        if (NetworkUtils.hasInvalidChars(userNick) || !NicknameValidator.isValid(userNick)) {
            this.showToast("昵称应由中英文、数字、'_'、'-'组成");
            return;
        }

        // Loading is shown only after validation passes, so a rejected nickname leaves no spinner
        // behind.
        this.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        UserCenterRequest ucr = new UserCenterRequest();
        params.put("userName", Huimai365Application.currentUser.userName);
        params.put("userNick", userNick);// 用户昵称
        // nickName is set before the request so the success handler stores exactly the value that
        // was sent.
        nickName = userNick;
        // The other profile fields are copied unchanged from userInfo, so only the nickname
        // differs from the bean.
        params.put("email", userInfo.getUserEmail());// 用户邮箱
        params.put("birthday", userInfo.getUserBirth());// 生日
        params.put("addressId", userInfo.getCityId());// 省市区
        params.put("userGender", userInfo.getUserGender());// 性别
        params.put("mobile", userInfo.getUserMobile());
        ucr.modifyUserBaseInfo(params, this.addRequestTag("tag_user_myaccountcenter_nickname"));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.iv_clear:
                // Only the text is cleared; this branch does not touch the buttons.
                nickEdit.setText(null);
                break;
            case R.id.bt_confirm:
                submitNickName();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        if (msg.getTag().equals("tag_user_myaccountcenter_nickname")) {
            // Loading is hidden before the status check, so it is cleared on success and on
            // failure alike.
            this.hideLoading();
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                this.showMessage("保存成功");
                // The shared currentUser takes the nickname that was sent, before the screen
                // closes.
                Huimai365Application.currentUser.setUserNick(nickName);
                this.finish();
            } else if (!android.text.TextUtils.isEmpty(msg.getErrorMsg())) {
                this.showMessage(msg.getErrorMsg());
            } else {
                this.showMessage(-1);
            }
        }
    }
}
