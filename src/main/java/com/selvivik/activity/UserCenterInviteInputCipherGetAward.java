/*
 * Screen where the signed-in user types a code and submits it to claim an award. A text watcher
 * keeps the confirm button and the clear icon in step with the trimmed input. Confirming passes
 * the trimmed text to getAward, which checks for a current user and then starts the background
 * task UserCenterInviteInputCipherGetAward$2. AwardResultEntity reads the integer "success" field
 * from the response. It reports parse failures back to the activity through the task's this$0
 * reference.
 */
package com.selvivik.activity;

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

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.BaseEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 用户中心->输入暗号拿奖励->界面
 * 
 *
 */

@PageDesc(umengDesc = "user_center_invite_input_cipher_getaward",
		baiduStatsDesc = "user_center_invite_input_cipher_getaward")
public class UserCenterInviteInputCipherGetAward extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private ImageView clearButton;
	private Button confirmButton;
	
	EditText cipherInput;


	// 获取奖励 
	public void getAward(String cipher){
		// The loading indicator is shown before the user check, so the branch that only shows a
		// toast hides it again.
		showLoading();
		// Without a current user no request is made; a toast reports the failure instead.
		if (StringUtils.isEmpty(Huimai365Application.currentUser)) {
			hideLoading();
			showToast("获取用户信息失败");
		} else {
			// The task gets this activity and the code, so its result handling can reach the
			// screen.
			UserCenterInviteInputCipherGetAward$2 task = new UserCenterInviteInputCipherGetAward$2(this, cipher);
			Void[] params = new Void[0];
			// AsyncTask instances are started through the instrumentation helper, which takes the
			// task and its empty parameter array; anything else is executed directly.
			if (!(task instanceof AsyncTask)) {
				task.execute(params);
			} else {
				NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.iv_clear:
			// Clearing the text fires afterTextChanged, which hides this icon again and disables
			// confirm.
			cipherInput.setText(null);
			break;
		case R.id.bt_confirm:
			// The text is trimmed before sending, so "  ab " is submitted as "ab".
			getAward(cipherInput.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.user_center_invite_input_cipher_get_award);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("输入暗号拿奖励");

		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		
		cipherInput = (EditText) findViewById(R.id.et_cipher);
		
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setOnClickListener(this);

		
		confirmButton = (Button)findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);
		
		// The watcher only runs on edits, so before the first keystroke the button and icon keep
		// their layout state.
		cipherInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty after trimming, so "   " leaves confirm
				// disabled and grey.
				if(TextUtils.isEmpty(cipherInput.getText().toString().trim())) {
					clearButton.setVisibility(View.GONE);
					confirmButton.setEnabled(false);
					confirmButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
				} else {
					clearButton.setVisibility(View.VISIBLE);
					confirmButton.setEnabled(true);
					confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
				}
			}
		});

		initPage(true);
	}

	
	/**
	 * Holds the task so that a parse failure can be reported to the owning activity.
	 */
	static class AwardResultEntity extends BaseEntity<Integer> {
		final UserCenterInviteInputCipherGetAward$2 this$1;

		AwardResultEntity(UserCenterInviteInputCipherGetAward$2 task) {
			this$1 = task;
		}

		@Override
		public void jsonToEntity(String jsonString) {
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
				// getInt throws when "success" is missing or not numeric, and setT is then never
				// called.
				setT(jsonObject.getInt("success"));
			} catch (JSONException e) {
				// Parse errors are passed on as code -3 with an empty message.
				this$1.this$0.handleError(-3, "");
			}
		}
	}
}
