/*
 * Screen where the user types an invite cipher and submits it for a reward. onCreate routes the
 * back, clear and confirm taps to onClick and attaches a CipherInputWatcher to the input field. A
 * confirm tap trims the text and hands it to submitCipher, which either starts a CipherSubmitTask
 * or reports that user info is missing.
 */
package com.selvivik.usercenter.activity;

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
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.StringUtil;

@PageDesc(baiduStatsDesc = "user_center_invite_input_cipher_getaward", umengDesc = "user_center_invite_input_cipher_getaward")
public class UserCenterInviteInputCipherGetAward extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;

	ImageView clearButton;
	EditText cipherInput;
	Button confirmButton;

	private ImageView returnButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_invite_input_cipher_get_award);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("输入暗号拿奖励");

		returnButton = (ImageView) findViewById(R.id.btn_more_return);
		returnButton.setOnClickListener(this);

		cipherInput = (EditText) findViewById(R.id.et_cipher);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);

		confirmButton = (Button) findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);

		cipherInput.addTextChangedListener(new CipherInputWatcher(this));

		setLoadingViewEnabled(true);
	}

	/**
	 * 提交输入的暗号
	 * 
	 * @param inviteCode
	 */
	public void submitCipher(String inviteCode) {
		// The loading dialog is shown before the user check, so the else branch has to dismiss it
		// again straight away.
		showLoadingDialog();
		// The submit task is created only when user info is present; without it the loading dialog
		// is dismissed again.
		if (!StringUtil.isEmpty(Huimai365Application.currentUser)) {
			new CipherSubmitTask(UserCenterInviteInputCipherGetAward.this,
					inviteCode).execute();
		} else {
			dismissLoadingDialog();
			showTip("获取用户信息失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.iv_clear:
			// Passing null empties the field, and that change also reaches the text watcher
			// attached in onCreate.
			cipherInput.setText(null);
			break;
		case R.id.bt_confirm:
			// Leading and trailing spaces are dropped. An input of only spaces becomes an empty
			// string and is still submitted, because no length check happens on this path.
			String inputCipher = cipherInput.getText().toString().trim();
			submitCipher(inputCipher);
			break;
		}

	}
}
