/*
 * Form for changing the signed-in user's password. The save button checks the inputs in order and
 * shows the first problem as a toast. Only when all checks pass does it send the old and new
 * passwords, both encoded, in a background request. On success the hosting activity is closed; on
 * a network or server error a toast is shown and the form stays open.
 */
package com.selvivik.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.PasswordEncoder;

import java.util.HashMap;

/**
 * 修改密码（userUpdate）：原密码、新密码（6-20 位）与确认密码；成功后关闭页面。
 * 标题栏的返回键（client_dtl_return）由页面绑定。
 */
public class PasswordEditView extends LinearLayout {

	private final Activity activity;
	private final EditText oldPasswordEdit;
	private final EditText newPasswordEdit;
	private final EditText confirmPasswordEdit;

	public PasswordEditView(Activity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		inflate(activity, R.layout.view_password_edit, this);
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		findViewById(R.id.btn_save_password).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String oldPassword = oldPasswordEdit.getText().toString();
		String newPassword = newPasswordEdit.getText().toString();
		if (Huimai365Application.currentUser == null) {
			toast("请先登录");
		} else if (TextUtils.isEmpty(oldPassword)) {
			toast("请输入原密码");
		} else if (newPassword.length() < 6 || newPassword.length() > 20) {
			toast("新密码为6-20位");
		} else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
			toast("两次输入的新密码不一致");
		} else {
			// Declared final so the background task can read it.
			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("userName", Huimai365Application.currentUser.userName);
			params.put("passWord", PasswordEncoder.encode(oldPassword));
			params.put("newPassWord", PasswordEncoder.encode(newPassword));
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... voids) {
					return HttpUtil.request("userUpdate", params);
				}

				@Override
				protected void onPostExecute(String response) {
					// Runs on the main thread. A null response means the request failed; an error
					// reply shows the server's message, or a generic one when that message cannot
					// be read.
					if (response == null) {
						toast("网络错误,请稍后重试");
					} else if (JsonUtil.hasError(response)) {
						try {
							toast(JsonUtil.getErrorMessage(response));
						} catch (org.json.JSONException e) {
							toast("系统错误,请稍后重试");
						}
					} else {
						toast("密码修改成功");
						activity.finish();
					}
				}
			}.execute();
		}
	}

	private void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
