/*
 * Runs the screen where the user types an SMS verification code to bind a phone number, and the
 * countdown on the "get code" button. The view is built first, then a load task creates the click
 * listener in the background and wires all listeners when it finishes. Requests report through one
 * Handler: what 1 and 2 show and hide the progress bar, and what 8, 10 and -1 drive a one-second
 * countdown. The countdown, mobile and code live in the static ModifyPhoneActivity.bindData, so
 * they are shared with the host activity and outlast this fragment instance.
 */
package com.selvivik.usercenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.request.BindPhoneRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.activity.ModifyPhoneActivity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

/**
 * desc：注册输入验证码页面<br/>
 */
@PageDesc(umengDesc = "input_verification_code_page")
@NBSInstrumented
public class InputCodeFragment extends BaseFragment {
    /**
     * Created in initLoadTask and started once from onCreateView; its callbacks are what attach
     * the listeners.
     */
    protected BaseAsyncTask loadTask;
    protected Activity hostActivity;
    /**
     * Static, so the value set for one instance holds for every later instance until finishBinding
     * resets it to false.
     */
    public static boolean isFinishMode = false;// 绑定手机是否为完成模式
    /**
     * Used as a Handler message code when a request gets no response at all; the general switch
     * maps it to a network-failure toast.
     */
    protected final int notFoundCode = 404;
    private TextView getCodeButton;
    private EditText checkCodeInput;
    private TextView findButton;
    private Context context;
    /**
     * Read from the arguments but not used by the code here; the hint and requests use
     * bindData.mobile instead.
     */
    private String phone;// 手机号
    private View clearButton;
    /**
     * Stays null until the load task's background step runs; setupListeners must not run before
     * that, or the buttons get a null listener.
     */
    private View.OnClickListener clickListener;
    private View progressBar;
    private TextView hintText;

    /**
     * One map is reused by both requests and cleared first each time, so keys from a bind request
     * never leak into a code request.
     */
    HashMap<String, String> params = new HashMap<>();

    public InputCodeFragment() {
    }

    /**
     * 取消所有handler消息
     */
    private void cancelHandlerMessages() {
        // Each what=10 message schedules the next one, so a second chain started without this
        // would decrement the countdown twice per second.
        if (handler != null) {
            // 所有与fragmentGetCode有关的msg
            handler.removeMessages(8);
            handler.removeMessages(10);
            // 整个activity finish的msg
            handler.removeMessages(-1);
        }
    }

    /**
     * 显示提示消息
     */
    public void showToast(String str) {
        ToastUtil.show(hostActivity, str);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is null if no arguments were set, so this fragment must be created with a
        // Bundle or this line throws.
        phone = arguments.getString("phone");
        // Codes 8, 10 and -1 are checked before the general switch and always take the countdown
        // branches.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {


                // 更新验证异步执行的“发送验证码”
                if (msg.what == 8) {
                    // 倒计时开始
                    handler.sendEmptyMessageDelayed(10, 1000);
                    // Code 8 starts a countdown: it schedules the first tick, shows the current
                    // value, greys out and disables the button, then decrements.
                    getCodeButton.setText(ModifyPhoneActivity.bindData.countdown + "秒后重新获取验证码");
                    getCodeButton.setClickable(false);
                    getCodeButton.setBackgroundResource(R.drawable.check_code_unenabled);
                    getCodeButton.setPadding(0, DensityUtil.dip2px(hostActivity, 8), 0, DensityUtil.dip2px(hostActivity, 8));
                    getCodeButton.setTextColor(ColorStateList.valueOf(0xFF707070));
                    ModifyPhoneActivity.bindData.countdown--;
                } else if (msg.what == 10) {
                    getCodeButton.setText(ModifyPhoneActivity.bindData.countdown + "秒后重新获取验证码");

                    // Pre-decrement, traced from 1: the tick shows "1", the counter becomes 0 and
                    // another tick is due; that tick shows "0", the counter becomes -1 and -1 is
                    // sent a second later.
                    if (--ModifyPhoneActivity.bindData.countdown == -1) {
                        handler.sendEmptyMessageDelayed(-1, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(10, 1000);
                    }
                    getCodeButton.setClickable(false);
                } else if (msg.what == -1) {// 倒计时结束，恢复获取验证码按钮
                    // Restores the enabled look and zeroes the counter, so a later setupListeners
                    // sends -1 instead of restarting.
                    getCodeButton.setClickable(true);
                    getCodeButton.setText("重新获取验证码");
                    getCodeButton.setBackgroundResource(R.drawable.huimai_btn_bg);
                    getCodeButton.setPadding(0, DensityUtil.dip2px(hostActivity, 8), 0, DensityUtil.dip2px(hostActivity, 8));
                    getCodeButton.setClickable(true);
                    getCodeButton.setTextColor(ColorStateList.valueOf(0xFFFFFFFF));
                    ModifyPhoneActivity.bindData.countdown = 0;
                    // Drops any pending ticks so a stray 10 cannot disable the button again after
                    // it was restored.
                    handler.removeMessages(10);
                    handler.removeMessages(8);
                }
                // 下面是通用handle消息处理
                else {
                    // Codes not used by the countdown land here: progress bar on and off, fixed
                    // error toasts, a dialog, or a Runnable.
                    switch (msg.what) {
                        case 1:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            progressBar.setVisibility(View.INVISIBLE);
                            break;
                        case -1:
                            showToast("网络错误,请检查网络");
                            break;
                        case -2:
                            showToast("系统错误，请稍后重试！");
                            break;
                        case -3:
                            showToast("系统错误,请稍后重试");
                            break;
                        case -10988:
                            showToast("请重新设置网络后重试");
                            break;
                        case notFoundCode:
                            showToast("网络连接失败");
                            break;
                        // Shows a fixed alert; dismissing it needs no listener because the
                        // positive button is given null.
                        case 111: {
                            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity).setTitle("提示").setMessage("请先选择商品规格")
                                    .setPositiveButton("确定", null);
                            AlertDialog dialog = builder.show();
                            // Passes the shown dialog to the VdsAgent hook when the check on the
                            // Builder.show call succeeds.
                            if (VdsAgent.isRightClass("android/app/AlertDialog$Builder", "show",
                                    "()Landroid/app/AlertDialog;", "android/app/AlertDialog$Builder")) {
                                VdsAgent.showAlertDialogBuilder(builder, dialog);
                            }
                            break;
                        }
                        // Lets any caller run code on the handler's thread by posting a Runnable
                        // as msg.obj.
                        case 872401:
                            if (msg.obj != null && msg.obj instanceof Runnable) {
                                ((Runnable) msg.obj).run();
                            }
                            break;
                        default:
                            // Any other code whose obj is non-null and not the empty string is
                            // shown as a toast using obj.toString().
                            if (msg.obj != null && !"".equals(msg.obj)) {
                                showToast(msg.obj.toString());
                            }
                            break;
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from whatever container
        // later adds it.
        View view = inflater.inflate(R.layout.register_input_checkcode_view, null);
        initViews(view);
        initLoadTask();
        // AsyncTask instances go through NBSAsyncTaskInstrumentation.execute; anything else calls
        // execute directly.
        BaseAsyncTask task = loadTask;
        Void[] taskParams = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(taskParams);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, taskParams);
        }
        return view;
    }

    public void initViews(View view) {

        getCodeButton = (TextView) view.findViewById(R.id.btn_find_password_get_check_code);
        getCodeButton.setClickable(true);
        findButton = (TextView) view.findViewById(R.id.btn_find_password_find);
        checkCodeInput = (EditText) view.findViewById(R.id.et_find_password_check_code);
        clearButton = view.findViewById(R.id.iv_clear_input_checkcode);
        progressBar = view.findViewById(R.id.pb);
        hintText = (TextView) view.findViewById(R.id.tv_chcke_code_hint);
        // Reads the mobile from the shared bindData, which must already be filled before this view
        // is built.
        hintText.setText("已发送验证码到此号码 " + ModifyPhoneActivity.bindData.mobile);
        // In finish mode the submit button reads as a completion button; the click handling is the
        // same either way.
        if (isFinishMode) {
            findButton.setText("完  成");
        }
    }

    /**
     * Runs from the load task's onTaskFinished, after initClickListener has built clickListener.
     */
    public void setupListeners() {
        getCodeButton.setOnClickListener(clickListener);
        findButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        checkCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides the clear button and disables submit; any text re-enables
                // both.
                if (TextUtils.isEmpty(s.toString())) {

                    clearButton.setVisibility(View.INVISIBLE);
                    findButton.setEnabled(false);
                    findButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
                } else {

                    clearButton.setVisibility(View.VISIBLE);
                    findButton.setEnabled(true);
                    findButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
                }

            }
        });

        // 如果存在，则取消
        cancelHandlerMessages();
        // Any earlier countdown is cancelled first, then a fresh countdown starts from the current
        // bindData.countdown, or the button is restored when no time remains.
        handler.sendEmptyMessage(ModifyPhoneActivity.bindData.countdown > 0 ? 8 : -1);
    }

    /**
     * Background step builds the listener, completion step attaches it, so clicks have no effect
     * until the task finishes.
     */
    public void initLoadTask() {
        loadTask = new BaseAsyncTask(hostActivity) {

            @Override
            protected Void runInBackground(Void... params) {
                InputCodeFragment.this.initClickListener();
                return super.runInBackground(params);
            }

            @Override
            protected void onTaskFinished(Void result) {
                // The superclass finish logic runs before the listeners are attached.
                super.onTaskFinished(result);
                // 设置页面交互监听器
                InputCodeFragment.this.setupListeners();
            }

        };
    }

    /**
     * One listener serves all three clickable views by switching on the view id.
     */
    public void initClickListener() {
        clickListener = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Tracking hooks wrap the switch, entering before it and exiting after it.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (v.getId()) {
                    case R.id.btn_find_password_get_check_code:// 获取验证码
                        requestVerificationCode();
                        break;
                    case R.id.iv_clear_input_checkcode:// 删除文本框内容
                        // Clearing the text fires the TextWatcher, which hides this clear button
                        // and disables submit.
                        checkCodeInput.setText("");
                        checkCodeInput.requestFocus();
                        break;
                    case R.id.btn_find_password_find:// 已完成
                        String check = checkCodeInput.getText().toString();
                        // Whitespace-only input counts as empty: "  " trims to "" and gives the
                        // toast instead of a request.
                        if (check == null || check.trim().equals("")) {
                            ToastUtil.show(hostActivity, "请输入验证码");
                            checkCodeInput.requestFocus();
                        } else {

                            // Stored in bindData first because submitBindPhone reads the code from
                            // there, not from the box.
                            ModifyPhoneActivity.bindData.checkCode = check;
                            submitBindPhone();
                        }
                        break;
                    default:
                        break;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }

    /**
     * 提交绑定手机
     */
    private void submitBindPhone() {
        // what=1 shows the progress bar; each request callback sends what=2 to hide it again.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
        params.clear();
        params.put("mobile", ModifyPhoneActivity.bindData.mobile);
        params.put("checkCode", ModifyPhoneActivity.bindData.checkCode);
        params.put("checkCodeType", "2");
        // Requires Huimai365Application.currentUser to be non-null, since its userId is read
        // directly.
        params.put("userId", Huimai365Application.currentUser.userId);
        BindPhoneRequest mBindPhoneRequest = new BindPhoneRequest(new BindPhoneRequest.BindPhoneCallback() {
            @Override
            public void onResult(String response, String flag) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                // Only a true parse result toasts success and closes the host activity; failures
                // keep the screen open.
                if (parseBindResult(response)) {// 保存手机成功
                    ToastUtil.show(AppConstants.appContext, "手机绑定成功");
                    finishBinding(); // 销毁注册界面的Activity
                }
            }
        });

        mBindPhoneRequest.bindPhone(params, "");

    }

    /**
     * Null response reports notFoundCode; an error JSON reports its err_msg; otherwise only code
     * "0" returns true, and any other code returns false with no message.
     */
    private boolean parseBindResult(String response) {
        boolean result = false;
        if (response == null) {
            sendToHandler(notFoundCode);
            // 网络请求失败
        } else {// 网络请求成功
            LogUtil.log("RegisterInputCheckCodeView", response);
            // err
            if (JsonUtil.hasError(response)) {
                sendToHandler((Object) JsonValueUtil.getValue(response, "err_msg"));
            } else {// 保存手机成功与否
                String code = JsonValueUtil.getValue(response, "code");
                // err异常
                if (JsonUtil.hasError(response)) {
                    sendToHandler((Object) JsonValueUtil.getValue(response, "err_msg"));
                } else {
                    if ("0".equals(code)) {// 成功
                        result = true;

                    }
                }
            }
        }
        return result;
    }

    /**
     * 结束绑定
     */
    private void finishBinding() {
        // Resets the static flag so later instances start outside finish mode, then finishes the
        // host, which must be a ModifyPhoneActivity or the cast fails.
        if (isFinishMode) {
            isFinishMode = false;
        }
        ((ModifyPhoneActivity) hostActivity).finish();

    }

    /**
     * 请求短信验证码
     */
    private void requestVerificationCode() {
        // Sends what=1 to show progress; the callback sends what=2 before it looks at the result.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
        // 请求的数据
        params.clear();
        params.put("mobile", ModifyPhoneActivity.bindData.mobile);
        params.put("checkCodeType", "2");
        // Actual request
        BindPhoneRequest getCheckCodeRequest = new BindPhoneRequest(new BindPhoneRequest.BindPhoneCallback() {
            @Override
            public void onResult(String response, String flag) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                if (parseCodeResult(response)) {
                    // A success sets 89 and sends 8: the button shows 89, then 88 after one
                    // second, down to 0 after 89 seconds, and is restored one second later.
                    ModifyPhoneActivity.bindData.countdown = 89;
                    handler.sendEmptyMessage(8);

                } else {

                    // On failure only the label changes; the button's clickability and look stay
                    // as they were.
                    getCodeButton.setText("重新获取验证码");
                }
            }
        });

        getCheckCodeRequest.requestCheckCode(params, "getCode1");

    }

    /**
     * 处理获取验证码的服务器返回的json数据
     */
    private Boolean parseCodeResult(String response) {
        // Returns true for code "0", or for an error JSON whose err_no is "-1"; every path also
        // queues a toast text through sendToHandler.
        boolean result = false;
        if (response == null) {
            sendToHandler(notFoundCode);
            result = false;
            // 网络请求失败
        } else {// 网络请求成功

            LogUtil.log("RegisterInputCheckCodeView", response);
            // err
            if (JsonUtil.hasError(response)) {
                // err_no为-1时也视为获取成功
                String errCode = JsonValueUtil.getValue(response, "err_no");
                // Compared as strings, so "-1" must match exactly; any other err_no shows the
                // server's err_msg.
                if ("-1".equals(errCode)) {
                    // 发送收取到验证码的消息
                    sendToHandler("获取验证码成功，请注意查收");
                    result = true;
                } else {
                    sendToHandler((Object) JsonValueUtil.getValue(response, "err_msg"));
                    result = false;
                }

            } else {
                String codeString = JsonValueUtil.getValue(response, "code");
                // Without an error marker, any code other than "0" gives the generic failure text,
                // not the server's message.
                if ("0".equals(codeString)) {
                    // 发送收取到验证码的消息
                    sendToHandler("获取验证码成功，请注意查收");
                    result = true;
                }
                // 获取错误
                else {
                    sendToHandler("获取验证码失败，请稍后重试");
                    result = false;
                }

            }
        }
        return result;
    }

}
