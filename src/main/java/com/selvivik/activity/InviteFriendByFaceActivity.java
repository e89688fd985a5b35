/*
 * Shows the face-to-face invite screen: a QR code image and the user's invite key, both taken from
 * the Intent extras twoDimensionCode and USER_KEY that the inviting page sets. onCreate finds the
 * views and binds the navigation back action before calling showInviteInfo, which needs those
 * views to exist.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ImageLoader;
import com.selvivik.widget.NavigationLayout;

/**
 * 邀请好友当面送红包
 * 
 */
@PageDesc(baiduStatsDesc = "对暗号领新人红包", umengDesc = "invite_friend_by_face_page")
public class InviteFriendByFaceActivity extends BaseActivity {

  private TextView codeNumberView;// 用户暗号
  private ImageView qrCodeView;// 二维码
  private NavigationLayout navigationLayout;

  private void showInviteInfo() {

    // A missing or empty twoDimensionCode falls back to the bundled download QR drawable; a
    // present one is loaded by ImageLoader with white as the placeholder.
    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("twoDimensionCode"))) {
      ImageLoader.load(qrCodeView, getIntent().getStringExtra("twoDimensionCode"), R.color._ffffff);
    } else {
      qrCodeView.setImageResource(R.drawable.app_download_quickmark);
    }
    // Without a key the layout's own text stays; with one, the key is wrapped in a black font tag
    // inside the step-two sentence.
    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("USER_KEY"))) {
      String code = getIntent().getStringExtra("USER_KEY");
      codeNumberView
          .setText(Html
              .fromHtml("2、请朋友登录易选商城客户端，在我的易选商城-新人领取红包页面输入您的暗号: <font color='black' size=6>" + code
                  + "</font> 。您和朋友即可获得奖励"));

    }
  }

  private void initViews() {
    codeNumberView = (TextView) findViewById(R.id.invite_firend_by_face_code_number_id);
    qrCodeView = (ImageView) findViewById(R.id.iv_two_dimension_code);
    navigationLayout = (NavigationLayout) findViewById(R.id.navigation_title_id);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.invitate_friend_by_face_activity_layout);

    initViews();
    bindListeners();

    showInviteInfo();
  }

  private void bindListeners() {
    navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

      @Override
      public void onLeftClick(View view) {
        finish();
      }

      // The right navigation button has no action on this page.
      @Override
      public void onRightClick(View view) {
        // 无效
      }
    });

  }

}
