/*
 * Shows the signed-in user's delivery addresses and lets the user set a default, delete an entry
 * or add a new one. In mode 1 it also picks an address and returns it to the caller. Each list
 * load, set-default and delete call posts a request with the current user's id through ApiClient
 * as a BaseAsyncTask. The task's doLoad and onLoaded are reached through doInBackground and
 * onPostExecute. A successful set-default or delete starts a fresh loadAddresses, and onResume
 * reloads the list as well, so the list follows the server after every change or return to this
 * screen. handleBack and onItemClick decide what result goes back to the caller.
 */
package com.selvivik.activity;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.AddressAdapter;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageDesc(umengDesc = "app_about_page", baiduStatsDesc = "关于界面")
public class UserAccountAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Activity activity;
	private ImageView backButton;
	private TextView titleView;
	private AddressAdapter addressAdapter;
	private ListView addressList;
	private LinearLayout addAddressLayout;
	private LinearLayout emptyLayout;

	private TextView dialogContent;
	private TextView dialogConfirm;
	private TextView dialogCancel;
	private View dialogView;

	/**
	 * 模式：1的时候表示选择地址后带回结果
	 */
	private int mode = 0; // 0表示正常模式

	/** 是否更改了当前地址，为true时重新加载列表后更新已选地址，并在返回时带回 */
	public boolean addressChanged = false;

	/**
	 * Starts as the EXTRA_CURRENT_ADDRESS extra. When addressChanged is true, the list load
	 * replaces it with a clone of the matching entry, and handleBack returns it in mode 1.
	 */
	public UserAddressBean selectedAddress;

	private String selectedAddressId;

	/**
	 * Must be set before the delete confirm button is tapped, since that click deletes whichever
	 * id is stored here.
	 */
	public void setSelectedAddressId(String id) {
		selectedAddressId = id;
	}

	/**
	 * Returns null for a network failure, a server error or a non-"0" code. onLoaded then passes
	 * null to the adapter and shows the empty layout.
	 */
	public void loadAddresses() {
		showLoadingDialog();
		new BaseAsyncTask() {

			protected List<UserAddressBean> doLoad(Void... params) {
				List<UserAddressBean> addressList = null;
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("userId", Huimai365Application.currentUser.userId);
				String resultStr = ApiClient.request("getUserAddress", paramMap);
				// A null response is reported with code -1 and a server error message with -2,
				// both through showRequestError.
				if (resultStr == null) {
					showRequestError(-1, null);
				} else {
					LogUtils.log(tag, resultStr);
					if (JsonFieldUtil.hasError(resultStr)) {
						String errMsgStr = JsonFieldUtil.getString(resultStr, "err_msg");
						showRequestError(-2, errMsgStr);
					} else {
						String code = JsonFieldUtil.getString(resultStr, "code");
						if ("0".equals(code)) { // 成功
							String listJson = JsonFieldUtil.getString(resultStr, "info");
							// The address array is nested as info.list, so it is read in two steps
							// before Gson parses it into UserAddressBean objects.
							if (listJson != null) {
								String listJson2 = JsonFieldUtil.getString(listJson, "list");

								//解析list
								Type type = new TypeToken<ArrayList<UserAddressBean>>() {
								}.getType();
								Gson gson = new Gson();
								addressList = (List<UserAddressBean>) NBSGsonInstrumentation.fromJson(gson, listJson2, type);

								// Matches on address id, so the selected address picks up
								// server-side edits, such as a new default flag. If no entry
								// matches, the old value is kept.
								if(addressChanged) {
									//用最新数据更新已选地址
									for(UserAddressBean addressInfo: addressList) {
										if(selectedAddress!=null&&addressInfo.getAddressId().equals(selectedAddress.getAddressId())) {
											selectedAddress = addressInfo.clone();
										}
									}
								}
							}
						}
					}
				}
				return addressList;
			}

			protected void onLoaded(List<UserAddressBean> result) {
				dismissLoadingDialog();
				addressAdapter.setAddressList(result);
				if (result != null && result.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return doLoad((Void[]) params);
			}

			@Override
			protected void onPostExecute(Object result) {
				onLoaded((List<UserAddressBean>) result);
			}
		}.executeTask(new Void[0]);
	}

	/**
	 * 地址列表界面点击返回按钮
	 */
	public void handleBack() {
		// In mode 1 an empty list returns EXTRA_ADDRESS_EMPTY true, so the caller knows no address
		// is left. A changed selection returns it with the flag false. In every other case the
		// screen closes without setting a result.
		if (addressAdapter != null && mode == 1 && addressAdapter.getCount() == 0) {
			Intent backIntent = new Intent();
			backIntent.putExtra(Constants.EXTRA_ADDRESS_EMPTY, true);
			setResult(RESULT_OK, backIntent);
		}else if(mode==1&&addressChanged) {
			Intent backIntent = new Intent();
			backIntent.putExtra(Constants.EXTRA_ADDRESS, selectedAddress);
			backIntent.putExtra(Constants.EXTRA_ADDRESS_EMPTY, false);
			setResult(RESULT_OK, backIntent);
			finish();
		}
		finish();
	}

	/**
	 * On success, setDefaultAddress starts loadAddresses so the list shows the new default. This
	 * task's onLoaded only hides its own loading dialog. It always returns null, so no list is
	 * passed on.
	 */
	public void setDefaultAddress(final String addressId) {
		showLoadingDialog();
		new BaseAsyncTask() {

			protected List<UserAddressBean> doLoad(Void... params) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("userId", Huimai365Application.currentUser.userId);
				paramMap.put("addressId", addressId);

				String resultStr = ApiClient.request("setDefaultAddress", paramMap);
				if (resultStr == null) {

					showMessage("网络错误,请检查网络");
				} else {
					if (JsonFieldUtil.hasError(resultStr)) {
						String errMsgStr = JsonFieldUtil.getString(resultStr, "err_msg");
						showMessage(errMsgStr);
					} else {
						String code = JsonFieldUtil.getString(resultStr, "code");
						if ("0".equals(code)) {
							showMessage("设置默认地址成功");
							// Starts a second task with its own loading dialog, before this task's
							// onLoaded runs.
							loadAddresses();
						} else {
							showMessage("设置默认地址失败");
						}
					}
				}
				return null;
			}

			protected void onLoaded(List<UserAddressBean> result) {
				dismissLoadingDialog();
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return doLoad((Void[]) params);
			}

			@Override
			protected void onPostExecute(Object result) {
				onLoaded((List<UserAddressBean>) result);
			}
		}.executeTask(new Void[0]);
	}

	/**
	 * Works the same way as setDefaultAddress, but calls "deleteUserAddress". Its confirm dialog
	 * is the alpha alert built in onCreate.
	 */
	public void deleteAddress(final String addressId) {
		showLoadingDialog();
		new BaseAsyncTask() {

			protected List<UserAddressBean> doLoad(Void... params) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("userId", Huimai365Application.currentUser.userId);
				paramMap.put("addressId", addressId);

				String resultStr = ApiClient.request("deleteUserAddress", paramMap);
				if (resultStr == null) {

					showMessage("网络错误,请检查网络");
				} else {
					if (JsonFieldUtil.hasError(resultStr)) {
						String errMsgStr = JsonFieldUtil.getString(resultStr, "err_msg");
						showMessage(errMsgStr);
					} else {
						String code = JsonFieldUtil.getString(resultStr, "code");
						if ("0".equals(code)) {
							showMessage("删除地址成功");
							loadAddresses();
						} else {
							showMessage("删除地址失败");
						}
					}
				}
				return null;
			}

			protected void onLoaded(List<UserAddressBean> result) {
				dismissLoadingDialog();
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return doLoad((Void[]) params);
			}

			@Override
			protected void onPostExecute(Object result) {
				onLoaded((List<UserAddressBean>) result);
			}
		}.executeTask(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_more_return:
			handleBack();
			break;
		case R.id.tv_cancel:
			dismissAlphaAlert();
			break;
		case R.id.tv_confirm:
			dismissAlphaAlert();
			// Hides the dialog first, then deletes the id stored by setSelectedAddressId.
			deleteAddress(selectedAddressId);
			break;
		case R.id.ll_add_address:
			Intent intent = new Intent(this, UserAccountAddressNew.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_account_address_activity);
		activity = this;
		if (getIntent() != null) {
			// Mode defaults to 0, the normal management mode. Only 1 turns on select-and-return.
			mode = getIntent().getIntExtra(Constants.EXTRA_MODE, 0);
			selectedAddress = (UserAddressBean) getIntent().getSerializableExtra(Constants.EXTRA_CURRENT_ADDRESS);
		}

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("地址管理");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		addressList = (ListView) findViewById(R.id.lv_address);
		addressList.setOnItemClickListener(this);
		setupBase(true);
		// The second argument is true outside selection mode.
		addressAdapter = new AddressAdapter(this, mode != 1);
		addressList.setAdapter(addressAdapter);

		dialogView = LayoutInflater.from(this).inflate(R.layout.notice_activity_dialog, null);
		dialogView.setId(10086);
		addAlphaAlert(dialogView);
		dialogContent = (TextView) dialogView.findViewById(R.id.tv_content);
		dialogContent.setText("删除收货人将不可恢复");
		dialogCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		dialogCancel.setOnClickListener(this);
		dialogConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
		dialogConfirm.setOnClickListener(this);

		addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address);
		addAddressLayout.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_address);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserAddressBean addressInfo = addressAdapter.getAddress(position);
		// Reports whether the list is empty. Since an item was just tapped, the list is normally
		// non-empty, so this is usually false.
		boolean isempty = addressAdapter.getCount() == 0;
		switch (mode) {
		case 1: // 选择地址模式，带回所选地址
			Intent backIntent = new Intent();
			backIntent.putExtra(Constants.EXTRA_ADDRESS, addressInfo);
			backIntent.putExtra(Constants.EXTRA_ADDRESS_EMPTY, isempty);
			setResult(RESULT_OK, backIntent);
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press runs handleBack, so holding the key does not repeat it.
		// Back is consumed; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				handleBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads here rather than in onCreate, so the list also refreshes after returning from
		// UserAccountAddressNew.
		loadAddresses();
	}

}
