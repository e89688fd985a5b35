/*
 * Activity that exists only to show a centred dialog whose text and button label come from the
 * launching intent. OK dismisses the dialog and, 50 ms later, finishes with the intent's "code"
 * parsed as the result code. Cancel and back only close the screen, so the caller sees no custom
 * result.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.util.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SignDialogActivity extends PageReportBaseActivity {

	private Dialog dialog;
	private TextView okButton;
	private TextView contentView;
	private String content;
	private String buttonText;
	private int resultCode;

	/**
	 * 弹出提示框
	 */
	private void showDialog() {
		final Handler handler = new Handler();
		// The dialog is made non-cancelable below, so a back press reaches only this override,
		// which closes both the dialog and the whole activity.
		dialog = new Dialog(this, R.style.dialog_dim) {
			@Override
			public void onBackPressed() {
				cancel();
				finish();
			};
		};
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.sign_open_dialog);
		okButton = (TextView) dialog.findViewById(R.id.btn_ok);
		contentView = (TextView) dialog.findViewById(R.id.tv_content);

		Intent intent = getIntent();
		// The intent is needed for all three extras; without it the activity fails in onCreate
		// rather than showing an empty dialog.
		if (intent == null) {
			throw new IllegalArgumentException("传入的intent为null");
		}
		content = intent.getStringExtra("content");
		buttonText = intent.getStringExtra("button");
		 // The launcher must pass "code" as a numeric string, such as "1"; a missing or
		 // non-numeric extra makes parseInt throw NumberFormatException.
		 resultCode = Integer.parseInt(intent.getStringExtra("code"));

		contentView.setText(content);
		okButton.setText(buttonText);
		// 设置dialog的座位和大小
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(Huimai365Application.mobileInfo.width - DensityUtil.dip2px(this, 30), LayoutParams.WRAP_CONTENT);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				// The result is set only after the dismissal has been issued, on the handler
				// created for the thread that built the dialog.
				handler.postDelayed(new Runnable() {
					public void run() {
						setResult(resultCode);
						finish();
					}

				}, 50);
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
				// No setResult call here, so the caller receives the default Activity result,
				// RESULT_CANCELED (0).
				handler.postDelayed(new Runnable() {

					public void run() {
						finish();
					}
				}, 50);
			}
		});
		dialog.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDialog();
	}

}
