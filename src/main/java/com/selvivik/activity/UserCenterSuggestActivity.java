/*
 * Feedback form where the user picks one of six feedback types, enters content and a contact, and
 * submits them to the "addNewFeedback" API. Text watchers on both fields call updateSubmitState,
 * so the submit button is enabled only while both trimmed values are non-empty. The chosen type is
 * kept in selectedType as a number from 1 to 6, set by updateTypeSelection, which also swaps each
 * option's icon. Submission runs on a BaseAsyncTask stored in submitTask, and no new request
 * starts while one is pending or running. A response with code "0" closes the screen.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

@PageDesc(umengDesc = "user_center_suggest_activity", baiduStatsDesc = "user_center_suggest_activity")
public class UserCenterSuggestActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText, funText, pageText, operationText, flowText, newNeedText, otherText;
    private Button submitButton;
    private ImageView backButton;
    private EditText contentEdit, contactEdit;

    /**
     * Keeps a reference to this screen so that the anonymous submit task can finish it after a
     * successful post.
     */
    private Activity activity;

    /**
     * Holds the last submit task. Its AsyncTask status is checked so that requests do not overlap.
     */
    private AsyncTask<Void, Void, Void> submitTask;
    /**
     * One shared map is cleared and refilled on each send, so no values carry over from an earlier
     * attempt.
     */
    private HashMap<String, String> feedbackParams = new HashMap<String, String>();

    /**
     * -1 means no type has been chosen. initViews selects type 1 right away, and the values 1 to 6
     * follow the order of the options in updateTypeSelection.
     */
    private int selectedType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_suggest);
        activity = this;
        initViews();
    }

    /**
     * Both values arrive already trimmed, so text that is only spaces counts as empty. For
     * example, content "  " with contact "abc" keeps the button disabled with the grey background.
     */
    private void updateSubmitState(String content, String contactWay) {
        boolean isContentEmpty = TextUtils.isEmpty(content);
        boolean isContactWayEmpty = TextUtils.isEmpty(contactWay);
        if (isContentEmpty || isContactWayEmpty) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
        }
    }

    /**
     * Every option is handled in one pass: the one passed true gets the shared "selected" icon,
     * and all others get back their own icon. If more than one flag were true, the last one
     * checked would set selectedType.
     */
    private void updateTypeSelection(boolean fun, boolean page, boolean operation, boolean flow, boolean newNeed,
            boolean other) {
        if (fun) {
            selectedType = 1;
            Drawable selectDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_select);
            funText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            Drawable funDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_fun);
            funText.setCompoundDrawablesWithIntrinsicBounds(funDrawable, null, null, null);
        }

        if (page) {
            selectedType = 2;
            Drawable selectDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_select);
            pageText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            Drawable pageDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_page);
            pageText.setCompoundDrawablesWithIntrinsicBounds(pageDrawable, null, null, null);
        }

        if (operation) {
            selectedType = 3;
            Drawable selectDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_select);
            operationText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            Drawable operationDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_operation);
            operationText.setCompoundDrawablesWithIntrinsicBounds(operationDrawable, null, null, null);
        }

        if (flow) {
            selectedType = 4;
            Drawable selectDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_select);
            flowText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            Drawable flowDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_flow);
            flowText.setCompoundDrawablesWithIntrinsicBounds(flowDrawable, null, null, null);
        }

        if (newNeed) {
            selectedType = 5;
            Drawable selectDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_select);
            newNeedText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            Drawable newNeedDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_new_need);
            newNeedText.setCompoundDrawablesWithIntrinsicBounds(newNeedDrawable, null, null, null);
        }

        if (other) {
            selectedType = 6;
            Drawable selectDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_select);
            otherText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            Drawable otherDrawable = getResources().getDrawable(R.drawable.ic_user_center_suggest_other);
            otherText.setCompoundDrawablesWithIntrinsicBounds(otherDrawable, null, null, null);
        }
    }

    private void initViews() {

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("意见反馈");

        backButton = (ImageView) findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(this);

        funText = (TextView) findViewById(R.id.tv_fun);
        funText.setOnClickListener(this);

        pageText = (TextView) findViewById(R.id.tv_page);
        pageText.setOnClickListener(this);

        operationText = (TextView) findViewById(R.id.tv_operation);
        operationText.setOnClickListener(this);

        flowText = (TextView) findViewById(R.id.tv_flow);
        flowText.setOnClickListener(this);

        newNeedText = (TextView) findViewById(R.id.tv_new_need);
        newNeedText.setOnClickListener(this);

        otherText = (TextView) findViewById(R.id.tv_other);
        otherText.setOnClickListener(this);

        // Preselects the first type, so selectedType is 1 before any click.
        updateTypeSelection(true, false, false, false, false, false);

        // 设置侧滑返回
        setSwipeBackEnabled(true);

        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.et_content);
        contactEdit = (EditText) findViewById(R.id.et_contact_way);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read on every change, because enabling the button depends on the
                // pair and not on the field just edited.
                updateSubmitState(contentEdit.getText().toString().trim(), contactEdit.getText().toString().trim());
            }
        });

        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState(contentEdit.getText().toString().trim(), contactEdit.getText().toString().trim());
            }
        });

        // Sets the starting button state, which is disabled when both fields begin empty.
        updateSubmitState(contentEdit.getText().toString().trim(), contactEdit.getText().toString().trim());
    }

    private void submitFeedback() {
        // The loading indicator is shown before the overlap check, so it also appears on a tap
        // that starts no new request.
        showLoading();

        if (null != submitTask) {
            // PENDING and RUNNING both mean an earlier submission has not finished. Only a
            // FINISHED task, or no task at all, lets a new one start.
            switch (submitTask.getStatus()) {
                case RUNNING:
                case PENDING:
                    return;
                default:
                    break;
            }
        }

        // The text is read here on the UI thread and captured as final, so the background task
        // never touches the views.
        final String content = contentEdit.getText().toString().trim();
        final String contactWay = contactEdit.getText().toString().trim();

        submitTask = new BaseAsyncTask() {

            protected Void sendFeedback(Void... params) {

                feedbackParams.clear();
                feedbackParams.put("content", content);
                feedbackParams.put("contact", contactWay);
                // The trimmed text is read again at submit time, rather than when the button
                // was enabled.
                feedbackParams.put("type", selectedType + "");

                // Blocking network call, which is why this runs inside doInBackground.
                String resultJson = ApiClient.post("addNewFeedback", feedbackParams);

                LogUtils.debug("pubSuggest：", resultJson);

                // An empty or null response is reported as a network problem and the send stops
                // there.
                if (TextUtils.isEmpty(resultJson)) {
                    postToast("网络错误,请检查网络");
                    return null;
                }
                String code = "";
                String errMsg = "";
                // A response carrying an error shows the server's err_msg, and code is not
                // checked.
                if (JsonFieldUtil.hasError(resultJson)) {
                    errMsg = JsonFieldUtil.getValue(resultJson, "err_msg");
                    postToast(errMsg);
                    return null;
                } 
                code = JsonFieldUtil.getValue(resultJson, "code");

                // Only code "0" counts as success. Any other code gives no message, and the screen
                // stays open.
                if ("0".equals(code)) {
                    postToast("发表意见成功");
                    activity.finish();
                } 
                
                return null;
            }

            protected void onFeedbackFinished(Void result) {
                dismissLoading();
            }

            // onPostExecute hides the loading indicator after every outcome, including the early
            // returns above.
            @Override
            protected void onPostExecute(Object result) {
                onFeedbackFinished((Void) result);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return sendFeedback((Void[]) params);
            }

        }.start(new Void[]{});

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.tv_fun:
                updateTypeSelection(true, false, false, false, false, false);
                break;
            case R.id.tv_page:
                updateTypeSelection(false, true, false, false, false, false);
                break;
            case R.id.tv_operation:
                updateTypeSelection(false, false, true, false, false, false);
                break;
            case R.id.tv_flow:
                updateTypeSelection(false, false, false, true, false, false);
                break;
            case R.id.tv_new_need:
                updateTypeSelection(false, false, false, false, true, false);
                break;
            case R.id.tv_other:
                updateTypeSelection(false, false, false, false, false, true);
                break;
            // The type check comes before submitFeedback. The enabled state of the button already
            // covers the empty text fields.
            case R.id.bt_submit:
                if (selectedType == -1) {
                    showToast("请选择反馈类型");
                    return;
                }
                submitFeedback();
                break;
        }
    }
}
