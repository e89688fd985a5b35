/*
 * Screen where the user types a code to claim a red packet. On creation, one task fetches the rule
 * text from "getCouponTitle" through RedPacketDescEntity. On submit, a non-empty code and a
 * current user are required before "getCouponByPassword" is called and its "success" value is read
 * through RedPacketResultEntity. A value of 0 toasts and finishes; any other value shows a hint
 * dialog. Network, API and parse failures reach sendHandlerMessage as -1, -2 and -3; the entity
 * classes get a reference to this activity so they can report -3 themselves.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

@PageDesc (umengDesc = "take_red_packet_page", baiduStatsDesc = "输入暗号领取红包")
public class TakeRedPacketActivity extends BaseActivity {

    LoadingDialog loadingDialog;
    TextView ruleText;
    EditText codeEdit;
    private NavigationLayout navigationLayout;
    private TextView submitButton;
    // One builder serves both dialog methods, and each call sets the listener, message and button
    // texts again before build().
    private AlertDialogs.DialogBuilder dialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_red_packet_activity_layout);
        initViews();
        setListeners();
        // Runs after initViews, because onPostExecute writes to ruleText.
        fetchDescription();
    }

    private void initViews(){
        codeEdit = (EditText)findViewById(R.id.take_red_packet_edit_id);
        navigationLayout = (NavigationLayout) findViewById(R.id.take_red_packet_navigation_title_id);
        submitButton = (TextView) findViewById(R.id.take_red_packet_submit_button_id);
        ruleText =(TextView) findViewById(R.id.take_red_packet_rule_id);
        loadingDialog = new LoadingDialog(this);
        dialogHelper = new AlertDialogs.DialogBuilder(this);
    }

    private void setListeners(){
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View view) {
                finish();
            }
        });
         submitButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               NBSEventTrace.onClickEvent(view);
               String code =codeEdit.getText().toString().trim();
               // Input that is empty after trimming, such as "   ", gets a toast and sends no
               // request.
               if(code == null || "".equals(code)){
                   showToast("暗号不能为空,请输入暗号");

               }else{
                   submitCode(code);

               }

           }
       });
    }

    private void fetchDescription(){
      NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, String> () {

            @Override
            protected String doInBackground(Void... voids) {
                String url ="getCouponTitle";
                HashMap<String, String> params = new HashMap<String,String>();
                // Both params are fixed: terminalType "2", and source set to PConst.VERSION_CODE.
                params.put("terminalType","2");
                params.put("source",String.valueOf(PConst.VERSION_CODE));
               String json=ApiClient.request(url, params);
                // A null or empty reply reports -1. An API error reports -2 with empty text and no
                // server message. Both return null.
                if (TextUtils.isEmpty(json)) {
                    sendHandlerMessage(-1, "");
                    return null;
                }
                if (JsonUtils.hasError(json)) {
                    sendHandlerMessage(-2, "");
                    return null;
                }
                RedPacketDescEntity entity = new RedPacketDescEntity(TakeRedPacketActivity.this);
                entity.jsonToEntity(json);
                // When parsing failed, the entity has already sent -3 and getT() returns whatever
                // it holds, since setT was never called.
                return entity.getT();
            }

            @Override
            protected void onPostExecute(String description) {
                // A null description keeps the layout's existing rule text.
                if (description != null) {
                    ruleText.setText(description);
                }
            }
        }, new Void[0]);
    }



    public void submitCode(final String code){
        // Checked on the UI thread before the task starts, because doInBackground reads
        // currentUser.getUserId().
        if(StringUtils.isEmpty(Huimai365Application.currentUser)){
            showToast("获取用户信息失败");
        }else{

            NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void,Void,Integer>(){
                @Override
                protected Integer doInBackground(Void... voids) {

                    // Names and values are paired by position: terminalType=2,
                    // channelCode=PConst.CHANNEL_CODE, code=the entered text, userId=the current
                    // user's id.
                    String[] params = {"terminalType","channelCode","code","userId"};
                    String[] values = {"2",PConst.CHANNEL_CODE,code,Huimai365Application.currentUser.getUserId()};
                    String json = ApiClient.requestPairs("getCouponByPassword", params, values);
                    if (json == null) {
                        sendHandlerMessage(-1, "请求超时。");
                        return null;
                    }
                    if (JsonUtils.hasError(json)) {
                        String msg = JsonUtils.getErrorMessage(json);
                        // A non-empty server message is passed on with -2; otherwise -2 is sent
                        // with empty text. Both branches return null.
                        if (msg!=null && msg.length()!=0) {
                            sendHandlerMessage(-2, msg);
                            return null;
                        } else {
                            sendHandlerMessage(-2, "");
                            return null;
                        }
                    }
                    RedPacketResultEntity entity = new RedPacketResultEntity(TakeRedPacketActivity.this);
                    entity.jsonToEntity(json);
                    return entity.getT();
                }

                @Override
                protected void onPostExecute(Integer resultCode) {
                    // null, from any failure path, does nothing more. 0 means the packet was
                    // claimed. Any other value, such as 1, shows the hint unless the activity is
                    // already finishing, so no dialog is shown on a closing window.
                    if (resultCode != null) {
                        if (0 == resultCode) {
                            showToast("领取成功，赶快去使用吧！");
                            TakeRedPacketActivity.this.finish();
                        } else if (!TakeRedPacketActivity.this.isFinishing()) {
                            showHintDialog("当前红包已全部领取完毕。");
                        }
                    }

                }
            }, new Void[0]);
        }

    }


    // Both buttons cancel the dialog before finishing. Only the positive one opens
    // UserCenterCouponsActivity first.
    public void showSuccessDialog(String message) {

        dialogHelper.setListener(new AlertDialogs.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.cancel();
                Intent intent = new Intent(TakeRedPacketActivity.this, UserCenterCouponsActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.cancel();
                finish();
            }
        }).setMessage(message).setPositiveText("去看看").setNegativeText("关闭").build().show();
    }


    // Its single button only cancels the dialog, leaving the activity open so another code can be
    // entered.
    public void showHintDialog(String message){
        dialogHelper.setListener(new AlertDialogs.DialogButtonListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                dialog.cancel();
            }
        }).setMessage(message).setPositiveText("知道了").build().show();
    }


}
