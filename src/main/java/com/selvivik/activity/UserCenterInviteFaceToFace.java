/*
 * Shows the in-person invite page, using the user key and QR code URL from the intent extras set
 * by UserCenterInviteActivity. The back button is the only action.
 */
package com.selvivik.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.f.ImageDisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.http.util.TextUtils;

/**
 *
 * @description 当面邀请
 */
@PageDesc(umengDesc = "user_center_invite_face_to_face", baiduStatsDesc = "user_center_invite_face_to_face")
public class UserCenterInviteFaceToFace extends BaseActivity implements OnClickListener {
    private TextView cipherView; // 邀请码显示
    private ImageView qrCodeView; // 二维码显示
    private TextView browserUrlView;// 浏览器输入地址显示
    private TextView titleView; // 标题
    private ImageView returnButton;
    private String userKey;  //密钥
    private String qrCodeUrl; //二维码地址
    /**
     * 初始化控件
     */
    private void initViews() {

        cipherView = (TextView) findViewById(R.id.tv_cipher);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("当面邀请");
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);

        qrCodeView = (ImageView) findViewById(R.id.iv_two_dimension_code);
        browserUrlView = (TextView) findViewById(R.id.tv_input_browser_url);
        // Underlines the text by ORing the flag into the existing paint flags.
        browserUrlView.getPaint().setFlags(browserUrlView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Either extra can be absent, because the inviting page adds them only when both are
        // non-empty. Absent or empty values leave the layout's own text and image.
        userKey = getIntent().getStringExtra("user_key");
        qrCodeUrl = getIntent().getStringExtra("twoDimensionCode");

        if (!TextUtils.isEmpty(userKey)) cipherView.setText(userKey);
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            // Loads the image from qrCodeUrl through ImageDisplayUtil, with a bundled drawable
            // resource passed as the third argument.
            ImageDisplayUtil.displayImage(qrCodeView, qrCodeUrl, R.drawable.ic_invite_face_to_face_two_dimension_code);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_more_return: // 返回按钮
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_invite_face_to_face);
        initViews();
    }

}
