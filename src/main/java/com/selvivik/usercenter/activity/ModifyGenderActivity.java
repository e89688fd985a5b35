/*
 * Lets the user pick a gender from one of two rows and saves the choice to the server straight
 * away. onCreate reads a UserAccountInfoBean from the intent and checks the box that matches its
 * stored gender, or closes the screen if no bean was passed. A tap on a row shows loading and
 * updates both check boxes, then submitGender derives the value from the boxes and sends it under
 * a request tag. onEventMainThread reacts only to that tag: on success it shows a message and
 * finishes, otherwise it shows the server's error text or a default message, and it hides loading
 * in every case.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * 类描述：修改性别
 */
@PageDesc(baiduStatsDesc = "关于界面",
 umengDesc = "app_about_page")
public class ModifyGenderActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;

    private TextView titleView;

    private LinearLayout llMale;

    private LinearLayout llFemale;

    private CheckBox maleCheck;

    private CheckBox femaleCheck;

    /**
     * Holds this same activity, set in onCreate, and is used to finish from the event handler.
     */
    private Activity activity;

    private UserAccountInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_gender_activity);
        activity = this;
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("性别修改");
        backButton = (ImageView) findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(this);
        femaleCheck = (CheckBox) findViewById(R.id.cb_female);
        maleCheck = (CheckBox) findViewById(R.id.cb_male);
        llFemale = (LinearLayout) findViewById(R.id.ll_female);
        llFemale.setOnClickListener(this);
        llMale = (LinearLayout) findViewById(R.id.ll_male);
        llMale.setOnClickListener(this);
        // The bean is read as a Parcelable under "key_useraccountinfo"; without it the screen
        // finishes.
        userInfo = (UserAccountInfoBean) getIntent().getParcelableExtra("key_useraccountinfo");
        if(userInfo!=null) {
            String gender = userInfo.getUserGender();
            // Only "女" and "男" check a box; any other stored value, such as "保密", leaves both
            // boxes unchecked.
            if (gender.equals("女")) {
                this.setGenderChecked(true,false);
            } else if (gender.equals("男")) {
                this.setGenderChecked(false, true);
            } else {
                this.setGenderChecked(false,false);
            }
        } else {
            this.finish();
        }
        this.setSwipeBackEnabled(true);
    }

    /**
     * Each box ends checked exactly when its flag is true. Passing two false values clears both,
     * which submitGender then sends as "保密".
     */
    private void setGenderChecked(boolean female,boolean male) {
        if (female) {
            femaleCheck.setChecked(true);
        } else {
            femaleCheck.setChecked(false);
        }
        if (male) {
            maleCheck.setChecked(true);
        } else {
            maleCheck.setChecked(false);
        }
        if (!female && !male) {
            maleCheck.setChecked(false);
            femaleCheck.setChecked(false);
        }

    }

    protected void submitGender() {
        UserCenterRequest ucr = new UserCenterRequest();
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("userName", Huimai365Application.currentUser.userName);
        // Female wins over male if both are checked, and with neither checked the value is "保密".
        // For example, a tap on the male row sets (false, true), so "男" is sent.
        String sex = femaleCheck.isChecked() ? "女" : (maleCheck.isChecked() ? "男" : "保密");
        params.put("userGender", sex);
        // userInfo is dereferenced here, so this relies on onCreate having found the bean.
        params.put("mobile",userInfo.getUserMobile());
        ucr.modifyUserBaseInfo(params, this.addRequestTag("tag_user_myaccountcenter_gender"));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.btn_more_return:
            finish();
            break;
            case R.id.ll_female:
                this.showLoading();
                // setGenderChecked must run before submitGender, which reads the gender from the
                // check boxes and not from these arguments.
                this.setGenderChecked(true,false);
                submitGender();
                break;
            case R.id.ll_male:
                this.showLoading();
                this.setGenderChecked(false,true);
                submitGender();
                break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        // Messages with any other tag get only the superclass handling.
        if(msg.getTag().equals("tag_user_myaccountcenter_gender")) {
            if(MessageBean.RequestStatus.REQUEST_OK==msg.getStatus()) {
                showMessage("保存成功");
                activity.finish();
            } else if(!TextUtils.isEmpty(msg.getErrorMsg())) {
                this.showMessage(msg.getErrorMsg());
            } else {
                this.showMessage(-1);
            }
            // hideLoading runs after the success branch and after both failure branches.
            this.hideLoading();
        }
    }
}
