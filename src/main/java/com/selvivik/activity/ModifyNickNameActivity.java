/*
 * Lets the signed-in user change their nickname. onCreate takes a UserAccountInfoBean from the
 * intent, or finishes the screen if there is none, then fills the input with the current nickname.
 * A text watcher keeps the clear icon and the confirm button in step with whether the trimmed
 * input is empty. Confirm runs saveNickname, which checks length and characters and then posts the
 * whole profile with the new nickname from a background task. When the server answers with code
 * "0", the in-memory current user gets the new nickname and the screen closes.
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
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.JsonFieldUtil;
import com.selvivik.f.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * 设置昵称界面
 */
@PageDesc(umengDesc = "modify_nickname_activity",
        baiduStatsDesc = "modify_nickname_activity")
public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Runs after every edit, including the clear button's setText(null), so the clear icon and
     * confirm button always match the current trimmed text.
     */
    private TextWatcher nicknameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 检测昵称是否为空,来判断是否需要清除按钮
            String nickname = nicknameInput.getText().toString().trim();
            // Whitespace-only input counts as empty here because of the trim, so it cannot enable
            // confirm.
            if (TextUtils.isEmpty(nickname)) {
                clearButton.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);

            } else {

                clearButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            }
        }

    };

    private ImageView backButton;

    private TextView titleView;

    private EditText nicknameInput;

    private UserAccountInfoBean userInfo;

    private Activity activity;

    private Button confirmButton;

    // 输入昵称控件右边的x的 button
    private ImageView clearButton;
    /**
     * One map is reused by every save; doInBackground clears it before filling it, so keys from an
     * earlier request never carry over.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    // 用户原来昵称
    private String nickname;
    /**
     * Holds the most recent save so that saveNickname can drop taps while that save is still
     * pending or running.
     */
    private AsyncTask<Void, Void, String> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.modify_nickname_activity);
        // 标题
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("修改昵称");
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(this);

        nicknameInput = (EditText) findViewById(R.id.et_nickname);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        // This extra is only a first value: when the bean is present, its getUserNick() replaces
        // it.
        nickname = getIntent().getStringExtra("key_nickname");
        userInfo = getIntent().getParcelableExtra("key_useraccountinfo");
        if (userInfo != null) {
            // The prefill mirrors the watcher's empty and non-empty branches, because the watcher
            // is attached only after this setText and so does not fire for it.
            nickname = userInfo.getUserNick();
            if (TextUtils.isEmpty(nickname)) {

                clearButton.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            } else {
                nicknameInput.setText(nickname);
                // Puts the caret after the last character, so typing appends to the existing
                // nickname.
                nicknameInput.setSelection(nickname.length());
                clearButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
                confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            }
        } else {
            // Without the account bean the save request could not fill its other profile fields,
            // so the screen closes.
            finish();
        }
        setSwipeBackEnabled(true);

        nicknameInput.addTextChangedListener(nicknameWatcher);
        // Kept for onPostExecute, which closes this screen after a successful save.
        activity = this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_more_return:
                // 返回上一页面
                finish();
                break;
            case R.id.iv_clear:
                // 清空输入框
                nicknameInput.setText(null);
                break;
            case R.id.bt_confirm:
                // 保存昵称
                saveNickname();
                break;
        }
    }

    protected void saveNickname() {
        // Trimmed the same way as in the watcher, so what is checked and sent matches what enabled
        // the button.
        final String nick = nicknameInput.getText().toString().trim();
        int length = ScreenUtils2.getCharLength(nick);
        // Bounds are inclusive: a count of 4 or 20 passes, while 3 or 21 shows the range toast and
        // sends nothing.
        if (length < 4 || length > 20) {
            postToast("昵称应在4-20个字符之间");
        } else if (ScreenUtils2.hasIllegalChar(nick)) {
            showToast("昵称应由中英文、数字、'_'、'-'组成");
        } else {

            showLoadingDialog();
            // A tap made while the earlier save is PENDING or RUNNING is dropped here, after the
            // loading dialog has already been requested.
            if (saveTask != null) {
                switch (saveTask.getStatus()) {
                    case PENDING:
                    case RUNNING:
                        return;
                }
            }
            saveTask = new BaseAsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    String result = null;
                    // Runs on the worker thread and writes the activity's shared map, which only
                    // this task fills.
                    ModifyNickNameActivity.this.params.clear();
                    String userName = Huimai365Application.currentUser.userName;
                    ModifyNickNameActivity.this.params.put("userName", userName);
                    ModifyNickNameActivity.this.params.put("userNick", nick);
                    // Apart from userNick, every field is copied from the bean received in the
                    // intent, so the request carries the rest of the profile unchanged.
                    ModifyNickNameActivity.this.params.put("email", userInfo.getUserEmail());
                    ModifyNickNameActivity.this.params.put("birthday", userInfo.getUserBirth());
                    ModifyNickNameActivity.this.params.put("addressId", userInfo.getCityId());
                    ModifyNickNameActivity.this.params.put("userGender", userInfo.getUserGender());
                    ModifyNickNameActivity.this.params.put("mobile", userInfo.getUserMobile());

                    String json = ApiClient.postRequest("updateUserInfo",
                            ModifyNickNameActivity.this.params);
                    // A null reply from ApiClient is treated as a network failure; result stays
                    // null, so the screen stays open.
                    if (null == json) {
                        postToast("网络错误,请检查网络");
                    } else {
                        try {
                            if (JsonFieldUtil.isError(json)) {
                                // Error replies carry their own text in err_msg, which is shown as
                                // is.
                                String msg = NBSJSONObjectInstrumentation.init(json).getString("err_msg");
                                postToast(msg);
                            } else {
                                String code = NBSJSONObjectInstrumentation.init(json).getString("code");
                                // Only code "0" counts as success; result then carries "0" to
                                // onPostExecute, and any other code leaves it null.
                                if ("0".equals(code)) {
                                    // 保存昵称成功
                                    postToast("保存成功");
                                    Huimai365Application.currentUser.setUserNick(nick);
                                    result = code;
                                } else {
                                    postToast("保存失败，请重试");
                                }
                            }
                        } catch (JSONException e) {
                            postToast("保存失败，请重试");
                            e.printStackTrace();
                            // A reply that cannot be parsed ends the same way as a failed save:
                            // result is null and the screen stays open.
                            return result;
                        }
                    }
                    return result;
                }

                // Runs on the UI thread after doInBackground and always dismisses the dialog; it
                // closes the screen only when the result is "0".
                protected void onPostExecute(String result) {
                    dismissLoadingDialog();
                    if ("0".equals(result)) {
                        // 更新成功，关闭昵称页面
                        activity.finish();
                    }
                };
            }.executeTask();
        }
    }
}
