/*
 * Collects user feedback: one of six categories, a free-text message and a contact field, then
 * submits them in one request. selectFeedbackType keeps the category icons and feedbackType in
 * step. initViews preselects the first category and registers text watchers built with this
 * activity. updateSubmitState enables the submit button only when both trimmed fields have text.
 * Submission is asynchronous: submitFeedback sends a request tagged "tag_user_feedback", and
 * onEventMainThread matches that tag to show the result, close the page on success and hide the
 * loading indicator.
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
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.FeedbackRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

//@formatter:off
/**
 * 意见反馈<br/>
 */
@PageDesc(baiduStatsDesc = "user_center_suggest_activity", umengDesc = "user_center_suggest_activity")
public class UserCenterSuggestActivity extends BaseActivity implements View.OnClickListener {
    //@formatter:on

    /** 返回*/
    private ImageView returnButton;
    /** 使用反馈 */
    private TextView funText;
    /** 页面设计 */
    private TextView pageText;
    /** 操作体验 */
    private TextView operationText;
    /** 流量消耗 */
    private TextView flowText;
    /** 对新需求建议 */
    private TextView newNeedText;
    /** 其他 */
    private TextView otherText;
    /** 提交 */
    private Button submitButton;
    /** 内容输入（键盘） */
    EditText contentEditText;
    /** 电子邮箱地址或手机号*/
    EditText contactEditText;
    /** Activity 标题 */
    private TextView titleText;
    /** 当前 Activity 对象*/
    private Activity activity;
    /**
     * 反馈类型{@link #funText}选中时值为1，{@link #pageText}选中时值为2，{@link #operationText}
     * 选中时值为3，{@link #flowText}选中时值为4，{@link #newNeedText}选中时值为5，
     * {@link #otherText}选中时值为6，都未选中时值为-1
     */
    private int feedbackType = -1;

    /** 根据两个表单输入是否为空来决定提交按钮的点击效果*/
    void updateSubmitState(String limitedContent, String p) {
        boolean contentEmpty = TextUtils.isEmpty(limitedContent);
        boolean numberEmpty = TextUtils.isEmpty(p);
        if (contentEmpty || numberEmpty) {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
        }
    }

    /**
     * Each flag sets its label's icon, the select icon or the category icon. The last true flag
     * decides feedbackType, so with two true flags the later one wins. Every shown call passes
     * exactly one true, giving a single selection.
     */
    private void selectFeedbackType(boolean fun, boolean page, boolean operation, boolean flow, boolean newNeed, boolean other) {
        if (fun) {
            feedbackType = 1;
            funText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_select), null, null, null);
        } else {
            funText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_fun), null, null, null);
        }
        if (page) {
            feedbackType = 2;
            pageText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_select), null, null, null);
        } else {
            pageText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_page), null, null, null);
        }
        if (operation) {
            feedbackType = 3;
            operationText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_select), null, null, null);
        } else {
            operationText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_operation), null, null, null);
        }
        if (flow) {
            feedbackType = 4;
            flowText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_select), null, null, null);
        } else {
            flowText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_flow), null, null, null);
        }
        if (newNeed) {
            feedbackType = 5;
            newNeedText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_select), null, null, null);
        } else {
            newNeedText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_new_need), null, null, null);
        }
        if (other) {
            feedbackType = 6;
            otherText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_select), null, null, null);
        } else {
            otherText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_user_center_suggest_other), null, null, null);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("意见反馈");

        // 返回
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);
        //使用反馈
        funText = (TextView) findViewById(R.id.tv_fun);
        funText.setOnClickListener(this);
        //页面设计
        pageText = (TextView) findViewById(R.id.tv_page);
        pageText.setOnClickListener(this);
        //操作体验
        operationText = (TextView) findViewById(R.id.tv_operation);
        operationText.setOnClickListener(this);
        //流量消耗
        flowText = (TextView) findViewById(R.id.tv_flow);
        flowText.setOnClickListener(this);
        //对新功能的需求
        newNeedText = (TextView) findViewById(R.id.tv_new_need);
        newNeedText.setOnClickListener(this);
        //其他
        otherText = (TextView) findViewById(R.id.tv_other);
        otherText.setOnClickListener(this);
        // Preselects category 1 before any user input, so feedbackType holds 1 once the page is
        // built.
        selectFeedbackType(true, false, false, false, false, false);

        setSwipeBackEnabled(true);

        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
        // 意见编辑框
        contentEditText = (EditText) findViewById(R.id.et_content);
        // 电子邮箱地址或手机号码输入框
        contactEditText = (EditText) findViewById(R.id.et_contact_way);
        // The watchers get this activity; contentEditText and contactEditText are package-private,
        // so they can read them.
        contentEditText.addTextChangedListener(new SuggestContentWatcher(this));
        contactEditText.addTextChangedListener(new ContactWatcher(this));
        // Sets the starting button state from the current field text, empty on a fresh page, so
        // submit begins disabled.
        updateSubmitState(contentEditText.getText().toString().trim(), contactEditText.getText().toString().trim());

    }

    /**
     * 组织数据并向服务器发出提交反馈信息的请求
     */
    private void submitFeedback() {
        // Loading is shown before the running check.
        showLoading();
        FeedbackRequest request = new FeedbackRequest();
        // A request still running under this tag stops a second submission.
        if (request.isRunning("tag_user_feedback")) {
            return;
        }
        // Sends trimmed content and contact, and the category as a decimal string from "1" to "6".
        HashMap<String, String> condition = new HashMap<>();
        condition.put("content", contentEditText.getText().toString().trim());
        condition.put("contact", contactEditText.getText().toString().trim());
        condition.put("type", String.valueOf(feedbackType));

        // addRequestTag registers the tag with the base class; onEventMainThread filters replies
        // by the same string.
        request.executeRequest(condition, addRequestTag("tag_user_feedback"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_suggest);

        // Kept for finishing the page from the event handler.
        activity = this;
        initViews();

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.tv_fun:
                selectFeedbackType(true, false, false, false, false, false);
                break;
            case R.id.tv_page:
                selectFeedbackType(false, true, false, false, false, false);
                break;
            case R.id.tv_operation:
                selectFeedbackType(false, false, true, false, false, false);
                break;
            case R.id.tv_flow:
                selectFeedbackType(false, false, false, true, false, false);
                break;
            case R.id.tv_new_need:
                selectFeedbackType(false, false, false, false, true, false);
                break;
            case R.id.tv_other:
                selectFeedbackType(false, false, false, false, false, true);
                break;
            case R.id.bt_submit:
                // -1 is the no-selection value from the feedbackType field.
                if (feedbackType == -1) {
                    showToast("请选择反馈类型");
                } else {
                    submitFeedback();
                }

                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    protected void onEventMainThread(MessageBean bean) {
        super.onEventMainThread(bean);
        // Replies with other tags are left to the base class.
        if (bean.getTag().equals("tag_user_feedback")) {
            if (MessageBean.RequestStatus.REQUEST_OK == bean.getStatus()) {
                showToast("发表意见成功");
                // Success shows a toast and closes the page.
                activity.finish();
            } else {
                // A failed reply without an error message shows nothing.
                if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                    showMessage(bean.getErrorMsg());
                }
            }
            // Loading is hidden on both success and failure.
            hideLoading();
        }

    }

}
