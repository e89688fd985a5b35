/*
 * Lets the user set their gender to female or male and saves it to the server right away. onCreate
 * reads the account info passed in the Intent, closing the screen if it is absent, and ticks the
 * matching box. Tapping a row shows a loading indicator, sets the two check boxes through
 * setGenderChecked and starts saveGender. saveGender posts userName, userGender and mobile to
 * updateUserInfo on a background task and reports the outcome with a toast. When the task
 * completes, it dismisses the loading indicator and finishes the activity. A new save is ignored
 * while the previous one is pending or running.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 性别修改
 */
@PageDesc(umengDesc = "app_about_page", baiduStatsDesc = "关于界面")
public class ModifyGenderActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView returnButton;
    private Activity activity;
    private LinearLayout femaleLayout;
    private LinearLayout maleLayout;
    private CheckBox femaleCheckBox;
    private CheckBox maleCheckBox;
    private UserAccountInfoBean accountInfo;

    /**
     * Reused for every request and cleared at the start of each one.
     */
    private HashMap<String, String> requestParams = new HashMap<String, String>();

    /**
     * 选择男女时，改变两个checkBox勾的状态
     */
    private void setGenderChecked(boolean female, boolean male) {
        // Each box is set straight from its flag, so (true, false) or (false, true) leaves exactly
        // one ticked and (false, false) clears both.
        if (female) {
            femaleCheckBox.setChecked(true);
        } else {
            femaleCheckBox.setChecked(false);
        }
        if (male) {
            maleCheckBox.setChecked(true);
        } else {
            maleCheckBox.setChecked(false);
        }

        if (!female && !male) {
            maleCheckBox.setChecked(false);
            femaleCheckBox.setChecked(false);
        }
    }

    /**
     * <p>
     * 保存修改的性别
     */
    private AsyncTask<Void, Void, Void> loadTask;

    protected void saveGender() {
        if (loadTask != null) {
            // PENDING or RUNNING means a save is in progress, so a second tap returns without
            // starting another. A FINISHED task is replaced.
            switch (loadTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
                default:
                    break;

            }
        }
        loadTask = new BaseAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                requestParams.clear();
                String userName = Huimai365Application.userInfo.userName;
                requestParams.put("userName", userName);
                // Female wins if ticked, then male; with neither ticked, "保密" is sent. For
                // example, after a tap on the male row only the male box is ticked, so "男" is
                // sent.
                String userGender = femaleCheckBox.isChecked() ? "女" : maleCheckBox.isChecked() ? "男" : "保密";
                requestParams.put("userGender", userGender);
                requestParams.put("mobile", accountInfo.getUserMobile());
                String response = ApiClient.post("updateUserInfo", requestParams);
                // A null response from ApiClient.post is reported as a network failure.
                if (response == null) {
                    showToast("网络错误,请检查网络");

                } else {
                    LogUtils.debug("AccountSettingView", response);
                    try {
                        // Server errors come first, and err_msg from the JSON is shown as-is.
                        // Otherwise a code of "0" means success and any other code means failure.
                        if (JsonFieldUtil.hasError(response)) {
                            // 错误信息
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            String err_msg = jsonObject.getString("err_msg");
                            showToast(err_msg);
                        } else {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            if ("0".equals(jsonObject.getString("code"))) {
                                // 修改成功
                                showToast("保存成功");
                            } else {
                                // 修改失败
                                showToast("修改失败，请重试");
                            }
                        }
                    } catch (JSONException e) {
                        // Invalid JSON, or JSON without err_msg or code, ends up here.
                        // onPostExecute still runs and closes the screen.
                        showToast("保存失败，请重试");
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs after every outcome, so the screen closes whether the save succeeded or
                // not.
                dismissLoading();
                activity.finish();
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            // 返回
            case R.id.btn_more_return:
                finish();
                break;

            // 女
            case R.id.ll_female:
                // Loading is shown before the save starts. If saveGender returns early because a
                // task is running, that task's onPostExecute dismisses the indicator.
                showLoading();
                setGenderChecked(true, false);
                saveGender();
                break;

            // 男
            case R.id.ll_male:
                showLoading();
                setGenderChecked(false, true);
                saveGender();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_gender_activity);
        activity = this;

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("性别修改");

        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);

        // 实例化控件
        femaleCheckBox = (CheckBox) findViewById(R.id.cb_female);
        maleCheckBox = (CheckBox) findViewById(R.id.cb_male);

        femaleLayout = (LinearLayout) findViewById(R.id.ll_female);
        femaleLayout.setOnClickListener(this);

        maleLayout = (LinearLayout) findViewById(R.id.ll_male);
        maleLayout.setOnClickListener(this);

        // 接收从上个界面传递过来的键值对的集合对象
        accountInfo = (UserAccountInfoBean) getIntent().getParcelableExtra("key_useraccountinfo");

        if (accountInfo != null) {
            String gender = accountInfo.getUserGender();
            // The stored gender text is matched exactly against "女" and "男". Any other value
            // leaves both boxes unticked.
            if (gender.equals("女")) {
                setGenderChecked(true, false);
            } else if (gender.equals("男")) {
                setGenderChecked(false, true);
            } else {
                setGenderChecked(false, false);
            }
        } else {
            finish();
        }

        setPageReady(true);
    }
}
