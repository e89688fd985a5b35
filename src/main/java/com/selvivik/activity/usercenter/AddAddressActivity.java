/*
 * Shows the delivery address form in a title-less window, both for creating an address and, when
 * an existing address arrives in the launching intent, for editing it; one AddressEditView handles
 * either case.
 */
package com.selvivik.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.view.AddressEditView;
import com.selvivik.view.ActivityUtils;

public class AddAddressActivity extends PageReportBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.init(getApplicationContext());
		// 编辑时传入的收货地址信息，新建时为空
		Intent intent = getIntent();
		UserAddressBean currInfo = (UserAddressBean) intent.getSerializableExtra("info");
		needReport = true;
		// A null "info" extra means a new address; the page name and title set here are fields
		// inherited from PageReportBaseActivity.
		if (null == currInfo) {
			this.pageName = "add_address_page";
			this.pageTitle = "新建地址页面";
		} else {
			this.pageName = "edit_address_page";
			this.pageTitle = "编辑地址页面";
		}
		AddressEditView addressEditView = new AddressEditView(this, currInfo, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(addressEditView);
	}
}
