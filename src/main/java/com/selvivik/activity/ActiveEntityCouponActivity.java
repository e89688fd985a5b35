/*
 * Lets the user activate a paper coupon by typing its code. A click on the activate button checks
 * the trimmed input against CouponUtil's pattern, hides the keyboard, shows a shared loading
 * dialog and calls activateCoupon. That method posts the code in the background and reports the
 * outcome through showMessage on the UI thread. A text watcher keeps the clear button visible only
 * while the field has text. onCreate sets the layout before initViews looks up views, and
 * bindListeners runs after initViews because it uses the fields those lookups fill.
 */
package com.selvivik.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.CouponUtil;
import com.selvivik.util.HttpUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.dialog.BaseDialog;
import com.selvivik.widget.dialog.DialogClickListener;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

@PageDesc(baiduStatsDesc = "激活实体券界面", umengDesc = "active_entity_coupon_page")
public class ActiveEntityCouponActivity extends BaseActivity implements View.OnClickListener {

    private EditText couponNumberInput;
    private TextView couponButton;
    private ImageView clearInputButton;
    private NavigationLayout navigationLayout;
    LoadingDialog loadingDialog;

    private void bindListeners() {
        // 激活按钮
        couponButton.setOnClickListener(this);
        // 清除按钮
        clearInputButton.setOnClickListener(this);
        // 输入监听文本
        couponNumberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText(null) calls in onClick and
                // onPostExecute, so clearing the field also hides the clear button; INVISIBLE
                // keeps the button's layout space, so the field does not shift.
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    clearInputButton.setVisibility(View.INVISIBLE);
                } else {
                    clearInputButton.setVisibility(View.VISIBLE);
                }
            }
        });

        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

            @Override
            public void onNavigationClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        couponButton = (TextView) findViewById(R.id.active_coupon_bt_id);
        couponNumberInput = (EditText) this.findViewById(R.id.active_coupon_number_id);
        clearInputButton = (ImageView) findViewById(R.id.iv_clear_input);
        navigationLayout = (NavigationLayout) findViewById(R.id.active_navigation_id);
        showQuitDialog();
    }

    BaseDialog<Integer> confirmDialog;

    public void showQuitDialog() {
        // Confirming sets RESULT_OK for the calling activity before finishing; cancelling does
        // nothing, so the user stays on this screen.
        confirmDialog = new BaseDialog<Integer>(this, R.layout.quit_application_dialog_layout, new DialogClickListener() {
            @Override
            public void onConfirm(final Dialog dialog, View contentView) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onCancel(Dialog dialog, View contentView) {

            }
        });

        // Devices at API level 11 or below get the low-SDK variants of the two bottom-corner
        // button backgrounds; newer ones get the regular drawables.
        if (Build.VERSION.SDK_INT <= 11) {
            confirmDialog.setLeftButtonBackground(R.drawable.solid_cccccc_corners_buttom_left_5dp_bow_sdk).setRightButtonBackground(R.drawable.solid_ff0000_corners_buttom_right_5dp_low_sdk);
        } else {
            confirmDialog.setLeftButtonBackground(R.drawable.solid_cccccc_corners_buttom_left_5dp).setRightButtonBackground(R.drawable.solid_ff0000_corners_buttom_right_5dp);
        }
        confirmDialog.prepare();
    }

    public void activateCoupon(final String couponNumber) {
        AsyncTask<Void, Void, BaseEntity> task = new AsyncTask<Void, Void, BaseEntity>() {

            @Override
            protected BaseEntity doInBackground(Void... params) {
                // The server call acceptPaperCoupon takes the code under the cardnum key; a null
                // response from HttpUtil is treated like a failed lookup.
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("cardnum", couponNumber);
                String result = HttpUtil.request("acceptPaperCoupon", param);
                if (result != null) {

                    try {
                        JSONObject dataJson = new JSONObject(result);
                        BaseEntity entity = new BaseEntity() {
                        };
                        // getInt and getString throw JSONException when a key is missing or
                        // mistyped; that is caught below and becomes a null result, so a reply
                        // like {"code":3} with no err_msg ends with the generic check-your-code
                        // message.
                        int code = dataJson.getInt("code");
                        entity.setErrorNo(code);
                        // Code 0 means success and carries no message; any other code copies
                        // err_msg from the reply so onPostExecute can show the server's wording.
                        if (code == 0) {
                            return entity;
                        } else {
                            entity.setErrorMsg(dataJson.getString("err_msg"));
                            return entity;
                        }
                    } catch (JSONException e) {
                        return null;
                    }
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(BaseEntity result) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                // Three outcomes: null (no response or unparseable JSON) shows the generic input
                // hint, error 0 shows the success text and clears the field, and anything else
                // shows the server message.
                if (result != null) {
                    if (result.getErrorNo() == 0) {
                        showMessage("本次激活成功可以在代金券中查看详情");
                        couponNumberInput.setText(null);
                    } else {
                        showMessage(result.getErrorMsg());
                    }
                } else {
                    showMessage("请核对券编码输入是否正确");
                }

            }
        };
        // An empty Void array is enough because doInBackground reads nothing from its parameters;
        // the coupon number is captured from the enclosing call.
        Void[] taskParams = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(taskParams);
        } else {
            NBSAsyncTaskInstrumentation.execute(task, taskParams);
        }
    }

    public void showMessage(String message) {
        // Each call builds a new modal dialog whose single button just cancels it; the message may
        // come straight from the server.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    /**
     * 隐藏输入法
     */
    public void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_input:
                // 清除文本
                this.couponNumberInput.setText(null);
                break;
            case R.id.active_coupon_bt_id:
                // 激活
                if (TextUtils.isEmpty(couponNumberInput.getText())) {
                    showMessage("请核对券编码输入是否正确");
                } else {
                    boolean b = CouponUtil.matches(CouponUtil.COUPON_CODE_PATTERN, couponNumberInput.getText().toString().trim());
                    if (b) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this, "请稍等...");
                        }
                        // The keyboard is hidden and the spinner shown before the request starts,
                        // and the same trimmed text that passed the pattern is sent.
                        hideInput(v);
                        loadingDialog.showLoading();
                        activateCoupon(couponNumberInput.getText().toString().trim());
                    } else {
                        showMessage("请核对券编码输入是否正确");
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.active_entity_coupon_activity);
        // 初始化视图
        initViews();
        // 注册监听器
        bindListeners();
    }

}
