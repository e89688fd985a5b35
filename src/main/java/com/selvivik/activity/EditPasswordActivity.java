/*
 * Shows a password-editing screen. onCreate hides the title bar, sets a PasswordEditView built in
 * code as the whole content, then finds the client_dtl_return image inside it and makes it close
 * the activity.
 */
package com.selvivik.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.view.ActivityUtils;
import com.selvivik.view.PasswordEditView;

@PageDesc(baiduStatsDesc="修改密码界面",umengDesc="edit_password_page")
public class EditPasswordActivity extends PageReportBaseActivity {
	/**返回按钮*/
	private ImageView returnButton;
	
	/**创建内容视图 */
	private View createContentView() {
		return new PasswordEditView(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.init(getApplicationContext());
		// Must precede setContentView, since Android throws once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(createContentView());
		
		//获取对象
		returnButton = (ImageView)findViewById(R.id.client_dtl_return);
		//设置侦听
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditPasswordActivity.this.finish();
			}
		});
	}
}
