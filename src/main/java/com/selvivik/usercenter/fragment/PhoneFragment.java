/*
 * First step of binding a phone. A watcher enables "next" once the box has non-blank text. Next
 * checks for 11 digits, asks BindPhoneRequest for a check code and, on a reply without error,
 * stores the phone and countdown in static state and swaps in InputCodeFragment.
 */
package com.selvivik.usercenter.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.request.BindPhoneRequest;
import com.selvivik.usercenter.activity.ModifyPhoneActivity;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NicknameValidator;
import com.selvivik.util.ToastUtil;

import org.json.JSONException;

import java.util.HashMap;

/**
 * 绑定手机第一步：输入手机号并获取验证码，成功后进入 {@link InputCodeFragment}。
 */
public class PhoneFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    private EditText phoneInput;
    private View clearButton;
    private TextView nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bind_phone_fragment, container, false);
        phoneInput = (EditText) view.findViewById(R.id.et_bind_phone);
        clearButton = view.findViewById(R.id.iv_clear_bind_phone);
        nextButton = (TextView) view.findViewById(R.id.tv_bind_phone_next);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Disabled until the watcher sees non-blank text.
        nextButton.setEnabled(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces alone keep next disabled and the clear button hidden.
                boolean hasText = !TextUtils.isEmpty(s.toString().trim());
                clearButton.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
                nextButton.setEnabled(hasText);
                nextButton.setBackgroundResource(hasText ? R.drawable.solid_f70800_to_c70800_corner_3dp
                        : R.drawable.solid_d8d8d8_corners_3);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear_bind_phone) {
            // Setting empty text fires the watcher, which hides the clear button and disables
            // next.
            phoneInput.setText("");
        } else if (v.getId() == R.id.tv_bind_phone_next) {
            final String phone = phoneInput.getText().toString().trim();
            // Requires exactly 11 digits. A 10-digit entry, or one containing a dash or space, is
            // refused before any request is sent.
            if (phone.length() != 11 || !phone.matches("[0-9]+")) {
                ToastUtil.show(getActivity(), "请输入正确的手机号！");
                return;
            }
            // Disabled while the request runs to avoid a double send. The callback re-enables it
            // on every outcome while the fragment is attached.
            nextButton.setEnabled(false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            params.put("checkCodeType", "2");
            new BindPhoneRequest(new BindPhoneRequest.BindPhoneCallback() {
                @Override
                public void onResult(String response, String flag) {
                    // If the fragment is detached when the reply arrives, nothing is touched and
                    // the button is not re-enabled.
                    if (getActivity() == null) {
                        return;
                    }
                    nextButton.setEnabled(true);
                    // A null response counts as a network failure. Otherwise JsonUtil.hasError
                    // decides between showing err_msg and moving on to the code page.
                    if (response == null) {
                        ToastUtil.show(getActivity(), "网络连接失败");
                    } else if (JsonUtil.hasError(response)) {
                        ToastUtil.show(getActivity(), errorMessage(response));
                    } else {
                        showCodePage(phone);
                    }
                }
            }).requestCheckCode(params, "getCode1");
        }
    }

    /**
     * Falls back to a fixed message when err_msg can't be read from the JSON.
     */
    private static String errorMessage(String response) {
        try {
            return JsonUtil.getString(response, "err_msg");
        } catch (JSONException e) {
            return "获取验证码失败，请稍后重试";
        }
    }

    /** 记下手机号并开始 89 秒倒计时，换到输入验证码页。 */
    private void showCodePage(String phone) {
        // State for the next step is set in static fields on ModifyPhoneActivity and
        // InputCodeFragment, and passed as the phone argument, all before the new fragment is
        // created and shown.
        ModifyPhoneActivity.bindData = new ModifyPhoneActivity.PhoneInfo();
        ModifyPhoneActivity.bindData.mobile = phone;
        ModifyPhoneActivity.bindData.countdown = 89;
        InputCodeFragment.isFinishMode = true;
        InputCodeFragment fragment = new InputCodeFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        ((ModifyPhoneActivity) getActivity()).replaceFragment(fragment);
    }
}
