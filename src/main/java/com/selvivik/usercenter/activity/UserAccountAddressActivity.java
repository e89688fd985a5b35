/*
 * Shows the signed-in user's delivery addresses and lets the user delete one after a confirmation
 * dialog, set a default or add a new one; in mode 1 it returns a picked address to the caller.
 * Each request is sent with a string tag, and its reply comes back through onEventMainThread,
 * which branches on that tag. A successful delete or default change reloads the list. onResume
 * reloads the list each time the screen shows, so returning from the add-address screen refreshes
 * it. selectedAddressId, selectedAddress and addressSelected carry state between the adapter, the
 * dialog and the final result.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.compere.bean.UserAddressDataBean;
import com.selvivik.compere.request.UserAddressRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.adapter.AddressAdapter;
import com.selvivik.util.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

@PageDesc(umengDesc = "app_about_page", baiduStatsDesc = "关于界面")
public class UserAccountAddressActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView backButton;// 返回按钮
	private TextView titleText;// 标题

	private ListView addressListView;
	private AddressAdapter addressAdapter;

	private String selectedAddressId;// 点击删除按钮时被点击的地址ID
	/**
	 * Starts from the intent extra. While addressSelected is true, each load replaces it with a
	 * clone of the list entry that has the same address id.
	 */
	public UserAddressBean selectedAddress;
	
	// 确认删除地址对话框
	private View dialogView;
	private TextView dialogContent;
	private TextView dialogCancelButton;
	private TextView dialogConfirmButton;

	private Activity activity;
	
	private LinearLayout addAddressLayout;
	private LinearLayout noAddressLayout;

	private int mode = 0;// 用于判断页面用途，1：选择地址，0：管理地址
	public boolean addressSelected = false;// 为true时返回结果带回所选地址

	// 点击删除按钮时记录被点击的地址ID
	public void setSelectedAddressId(String selectedAddressId) {
		// The dialog's confirm button deletes whatever id was stored here last.
		this.selectedAddressId = selectedAddressId;
	}

	// 设置默认地址
	public void setDefaultAddress2(String addressId) {
		// The userId comes from Huimai365Application.currentUser, which must already be set. The
		// reply arrives in onEventMainThread under the tag given here.
		showLoading();// 加载框
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", Huimai365Application.currentUser.userId);
		params.put("addressId", addressId);
		new UserAddressRequest()
				.setDefaultAddress(params,
						addRequestTag("tag_user_myaccountcenter_setdefaultaddress"));
	}

	// 删除地址
	public void deleteAddress2(String addressId) {
		// The userId here also comes from the current user; the reply returns under the deladdress
		// tag and, on success, reloads the list.
		showLoading();// 加载框
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", Huimai365Application.currentUser.userId);
		params.put("addressId", addressId);
		new UserAddressRequest().deleteAddress(params,
				addRequestTag("tag_user_myaccountcenter_deladdress"));
	}

	// 获取用户地址列表
	public void loadAddressList() {
		// Runs from onResume and after each successful change; the reply lands in the address-data
		// branch of onEventMainThread.
		showLoading();// 加载框
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", Huimai365Application.currentUser.userId);
		new UserAddressRequest()
				.getAddressData(params,
						addRequestTag("TAG_USER_MYACCOUNTCENTER_GETADDRESSDATA"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, since Android rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_account_address_activity);
		activity = this;

		if (getIntent() != null) {
			// Without the extra, mode stays 0 and the page only manages addresses.
			mode = getIntent().getIntExtra(AppConstants.EXTRA_MODE, 0);
			selectedAddress = (UserAddressBean) getIntent().getSerializableExtra(AppConstants.EXTRA_SELECTED_ADDRESS);
		}
		
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("地址管理");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);

		addressListView = (ListView) findViewById(R.id.lv_address);
		addressListView.setOnItemClickListener(this);
		setNavigationVisible(true);

		// The adapter's flag is true in every mode except selection mode.
		addressAdapter = new AddressAdapter(this, mode != 1);
		addressListView.setAdapter(addressAdapter);

		//对话框
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.notice_activity_dialog, null);
		dialogView.setId(10086);
		addAlphaAlert(dialogView);
		
		dialogContent = (TextView) dialogView.findViewById(R.id.tv_content);
		dialogContent.setText("删除收货人将不可恢复");
		dialogCancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
		dialogCancelButton.setOnClickListener(this);
		dialogConfirmButton = (TextView) dialogView
				.findViewById(R.id.tv_confirm);
		dialogConfirmButton.setOnClickListener(this);
		
		addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address);//添加地址布局
		addAddressLayout.setOnClickListener(this);
		noAddressLayout = (LinearLayout) findViewById(R.id.ll_no_address);//无地址布局
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_more_return:
			finishWithResult();
			break;
		case R.id.tv_cancel:
			hideDialog();// 取消删除地址
			break;
		case R.id.tv_confirm:
			hideDialog();// 确认删除地址
			// The dialog is hidden first, then the id recorded by setSelectedAddressId is deleted.
			deleteAddress2(selectedAddressId);
			break;
		case R.id.ll_add_address:
			Intent intent = new Intent(UserAccountAddressActivity.this,
					UserAccountAddressNew.class);
			// No result is awaited here; a new address shows up through the reload in onResume.
			startActivity(intent);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onEventMainThread(MessageBean messageBean) {
		super.onEventMainThread(messageBean);
		
		// 获取地址
		if (messageBean.getTag().equals("TAG_USER_MYACCOUNTCENTER_GETADDRESSDATA")) {
			// The list stays null when the request fails, so the adapter gets null and the
			// no-address layout is shown.
			List<UserAddressBean> list = null;
			if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
				list = ((UserAddressDataBean) messageBean.getObj()).getList();
				if (addressSelected) {
					// Entries are matched by address id; if none matches, selectedAddress keeps
					// the value it had.
					for (UserAddressBean addressBean : list) {
						if (selectedAddress != null) {
							if (addressBean.getAddressId().equals(
									selectedAddress.getAddressId())) {
								selectedAddress = addressBean.clone();
							}
						}

					}

				}
			} else {
				if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
					showMessage(messageBean.getErrorMsg());
				}
			}
			dismissLoading();
			addressAdapter.setData(list);
			
			//无收货地址和有收货地址状态下的布局
			if(list != null && list.size()>0){//有收货地址状态布局
				noAddressLayout.setVisibility(View.GONE);
			}else{//无收货地址状态布局
				noAddressLayout.setVisibility(View.VISIBLE);
			}
		}

		// 设置默认地址
		if (messageBean.getTag().equals("tag_user_myaccountcenter_setdefaultaddress")) {
			// On success, the reload sends a new request tagged for address data, so the list and
			// the empty layout update from that reply.
			if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
				showMessage("设置默认地址成功");
				// 刷新页面
				loadAddressList();
			} else {
				showMessage("设置默认地址失败");
			}
			dismissLoading();
		}

		// 删除地址
		if (messageBean.getTag().equals("tag_user_myaccountcenter_deladdress")) {
			if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
				showMessage("删除地址成功");
				// 刷新页面
				loadAddressList();
			} else {
				// A failed delete shows the server message only when it is not empty; otherwise
				// nothing is shown.
				if (!android.text.TextUtils.isEmpty(messageBean.getErrorMsg())) {
					showMessage(messageBean.getErrorMsg());
				}
			}
			dismissLoading();
		}

	}

	// 点击事件
	@Override
	public void onItemClick(AdapterView<?> arg0, View viewParent, int position,
			long arg3) {
		NBSEventTraceEngine.onItemClickEnter(viewParent, position, this);
		UserAddressBean clickedAddress = addressAdapter.getAddress(position);
		// The empty flag sent back is true only when the adapter reports no items.
		boolean isDefault = addressAdapter.getCount() == 0;
		// In mode 0 a tap does nothing here; in mode 1 the tapped address is returned with
		// RESULT_OK and the screen closes.
		switch (mode) {
		case 0:
			break;
		case 1:
			Intent intent = new Intent();
			intent.putExtra(AppConstants.EXTRA_ADDRESS, clickedAddress);// 地址对象
			intent.putExtra(AppConstants.EXTRA_ADDRESS_EMPTY, isDefault);// 列表是否为空
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
		NBSEventTraceEngine.onItemClickExit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported as handled, so the default back behaviour never runs. A first back
		// press goes through finishWithResult, and repeats from a held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				finishWithResult();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishWithResult() {
		// There are three outcomes. In mode 1 with an empty list, only the empty flag, set to
		// true, is returned. In mode 1 with addressSelected, the current selectedAddress is
		// returned with the flag false. Otherwise no result is set. The screen finishes in every
		// case.
		if (addressAdapter!=null&&mode == 1 && addressAdapter.getCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra(AppConstants.EXTRA_ADDRESS_EMPTY, true);
			setResult(RESULT_OK, intent);
		} else if (mode == 1 && addressSelected) {
			Intent intent = new Intent();
			intent.putExtra(AppConstants.EXTRA_ADDRESS, selectedAddress);
			intent.putExtra(AppConstants.EXTRA_ADDRESS_EMPTY, false);
			setResult(RESULT_OK, intent);
			finish();
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here fetches fresh data when the screen first shows and again each time the
		// user returns from another screen.
		loadAddressList();
	}

}
