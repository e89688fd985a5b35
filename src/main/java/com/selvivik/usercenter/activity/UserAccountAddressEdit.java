/*
 * Lets the user edit an existing delivery address and send the changes to the server. The address
 * arrives as the intent extra "key_address_info". initViews fills the inputs from that bean,
 * rebuilds the matching region, and adds text watchers that keep the save button's enabled state
 * and the clear icons in step with the fields. Tapping the district text opens
 * ChooseDeliverActivity for a result, and that result replaces the shared region field read when
 * the request is built. Saving runs validateInput and then submitUpdate. The reply comes back on
 * the event bus in onEventMainThread, which shows a toast and closes the page when the server
 * answers "0".
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.compere.request.UserAddressRequest;
import com.selvivik.util.AddressStore;
import com.selvivik.util.NetworkUtils;
import com.selvivik.goods.activity.ChooseDeliverActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.FilterEditText;
import com.selvivik.widget.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/** 
 * 用户修改地址界面
 */
@PageDesc(baiduStatsDesc = "关于界面", umengDesc = "app_about_page")
public class UserAccountAddressEdit extends BaseActivity implements OnClickListener {

	private TextView titleText; // 标题
	private ImageView backButton; // 返回按钮
	// 设置默认勾选按钮
	private SwitchButton defaultSwitch;
	// 用户姓名输入框
	EditText consigneeInput;
	// 用户手机号输入框
	EditText contactWayInput;
	// 省市区选择
	private TextView districtText;
	// 详细地址输入
	private EditText detailAddressInput;
	// 用户输入收货地址界面的清除按钮
	ImageView clearConsigneeView, clearMobileView;
	// 保存按钮
	private Button saveButton;

	/**
	 * Request code passed to startActivityForResult. onActivityResult matches it against the
	 * literal 1000, so the two values must stay equal.
	 */
	private final int requestCode = 1000;

	/**
	 * Address being edited, read once from the intent. Its address id is sent with the update
	 * request.
	 */
	private UserAddressBean addressBean;
	/**
	 * Province, city and district whose ids go into the update request. It starts as an empty
	 * entity, is replaced by the stored region in initViews, and is replaced again by the picker
	 * result.
	 */
	private RegionEntity region = new RegionEntity();
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_account_address_edit_activity);
		initViews();
	}

	private void initViews() {
		activity = this;
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("编辑地址");
		backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(this);
		defaultSwitch = (SwitchButton) findViewById(R.id.sb_set_default);
		consigneeInput = (EditText) findViewById(R.id.et_consignee);
		contactWayInput = (FilterEditText) findViewById(R.id.et_contact_way);
		// Limits the phone input to 11 characters, the exact length validateInput requires.
		contactWayInput.setFilters(new InputFilter[] { new LengthFilter(11) });
		districtText = (TextView) findViewById(R.id.tv_district);
		districtText.setOnClickListener(this);
		detailAddressInput = (EditText) findViewById(R.id.et_detail_address);
		clearConsigneeView = (ImageView) findViewById(R.id.iv_clear_consignee);
		clearConsigneeView.setOnClickListener(this);
		clearMobileView = (ImageView) findViewById(R.id.iv_clear_mobile);
		clearMobileView.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.bt_save);
		saveButton.setOnClickListener(this);

		addressBean = (UserAddressBean) getIntent().getSerializableExtra("key_address_info");
		if (addressBean != null) {
			consigneeInput.setText(addressBean.getConsignee());
			// Puts the cursor at the end of the prefilled text. A null name gives position 0.
			consigneeInput.setSelection((null == addressBean.getConsignee() ? 0 : addressBean.getConsignee().length()));
			contactWayInput.setText(addressBean.getMobile());
			contactWayInput.setSelection((null == addressBean.getMobile() ? 0 : addressBean.getMobile().length()));
			districtText.setText(addressBean.getProvince() + "  " + addressBean.getCity() + "  " + addressBean.getCounty());
			detailAddressInput.setText(addressBean.getAddress());
			detailAddressInput.setSelection((null == addressBean.getAddress() ? 0 : addressBean.getAddress().length()));
			// Rebuilds the region from the bean's ids, so an address saved without picking a new
			// district still sends its province, city and county ids.
			region = AddressStore.getRegion(activity, addressBean.getProvinceId(), addressBean.getCityId(), addressBean.getCountyId());

			// 判断清除按钮是否显示
			if (!TextUtils.isEmpty(addressBean.getMobile())) {
				clearMobileView.setVisibility(View.VISIBLE);
			} else {
				clearMobileView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(addressBean.getConsignee())) {
				clearConsigneeView.setVisibility(View.VISIBLE);
			} else {
				clearConsigneeView.setVisibility(View.GONE);
			}
			// The default switch is on only when isDefault is exactly "1".
			defaultSwitch.setChecked(addressBean.getIsDefault().equals("1") ? true : false);
		} else {
			// With no address to edit the page closes, but the setup below still runs during this
			// call.
			this.finish();
		}
		// Registers for bus events so the update reply reaches onEventMainThread.
		setEventBusEnabled(true);

		consigneeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Checks all four fields again on each change, so the save button matches the
				// current input.
				updateSaveButtonState();

				// The clear icon shows only when the trimmed name is non-empty, so a name made of
				// spaces hides it.
				String friendStr = s.toString().trim();
				if (null != friendStr && !friendStr.equals("")) {
					clearConsigneeView.setVisibility(View.VISIBLE);
				} else {
					clearConsigneeView.setVisibility(View.GONE);
				}
			}
		});

		contactWayInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSaveButtonState();

				String contactWayStr = s.toString().trim();
				if (null != contactWayStr && !contactWayStr.equals("")) {
					clearMobileView.setVisibility(View.VISIBLE);
				} else {
					clearMobileView.setVisibility(View.GONE);
				}
			}
		});

		detailAddressInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This only warns. Text beyond 40 characters is kept, and validateInput rejects it
				// on save.
				if (s.length() > 40) {
					carry("详细地址最多为40字");
				}
				updateSaveButtonState();
			}
		});
	}

	/**
	 * 判断收货人，手机号，省市区，和详细地址不能为空，否则保存按钮为灰色不可用状态
	 */
	final void updateSaveButtonState() {
		// Each field is trimmed first, so input of only spaces counts as empty. The region check
		// reads the displayed district text, not the region entity.
		String consigneeStr = consigneeInput.getText().toString().trim();
		String contactWayStr = contactWayInput.getText().toString().trim();
		String regionStr = districtText.getText().toString().trim();
		String detailedStr = detailAddressInput.getText().toString().trim();
		boolean isAddressFullNameEmpty = TextUtils.isEmpty(consigneeStr);
		boolean isContactWayEmpty = TextUtils.isEmpty(contactWayStr);
		boolean isRegionEmpty = TextUtils.isEmpty(regionStr);
		boolean isDetailedEmpty = TextUtils.isEmpty(detailedStr);
		if (!isAddressFullNameEmpty && !isContactWayEmpty && !isRegionEmpty && !isDetailedEmpty) {
			saveButton.setEnabled(true);
			saveButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
		} else {
			saveButton.setEnabled(false);
			saveButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
		}
	}

	/**
	 * 提交修改的地址信息
	 */
	private void submitUpdate() {
		// The loading indicator is shown before the running check. If a request with this tag is
		// already running, no new one is sent, and the pending reply's handler hides the
		// indicator.
		showLoading();
		UserAddressRequest addr = new UserAddressRequest();
		// onEventMainThread matches this same tag string to pick out the reply.
		String TAG_POST = "tag_user_myaccountcenter_updateaddress";
		if (!addr.isRunning(TAG_POST)) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("userName", Huimai365Application.currentUser.userName);
			param.put("consignee", consigneeInput.getText().toString().trim());
			// The ids come from the region field, which holds the picker result if one was made,
			// not necessarily the ids first on the bean.
			param.put("provinceId", region.getProvinceId());
			param.put("cityId", region.getCityId());
			param.put("countyId", region.getDistrictId());
			param.put("add", detailAddressInput.getText().toString().trim());
			param.put("mobile", contactWayInput.getText().toString().trim());
			param.put("addressId", addressBean.getAddressId());
			// The switch state is sent as "1" or "0", the same encoding initViews reads.
			param.put("isDefault", defaultSwitch.isChecked() ? "1" : "0");

			addr.updateUserAddress(param, addRequestTag(TAG_POST));
		}
	}

	/**
	 * 关闭系统键盘
	 */
	private void hideKeyboard() {
		// The input service, the focused view and its window token must all exist. With no focused
		// view, nothing happens.
		if (getSystemService(Context.INPUT_METHOD_SERVICE) != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 检验输入内容的有效性
	 * 
	 * @return 有效：true 无效：false
	 */
	public boolean validateInput() {
		// 手机号
		String phoneStr = contactWayInput.getText().toString();
		// 用户姓名
		String nameStr = consigneeInput.getText().toString();
		// 详细地址
		String addressStr = detailAddressInput.getText().toString();

		// The checks run in order, and only the first failure shows a message. The phone is not
		// trimmed, so spaces count toward its length: "138 1234 56" has 11 characters and passes.
		if (11 != phoneStr.length()) {
			// 手机号码
			carry("手机号格式输入错误");
			return false;
		} else if (NetworkUtils.containsSpecialChars(nameStr)) {
			// 姓名
			carry("收货人姓名不能包含特殊字符");
			return false;
		} else if (NetworkUtils.containsSpecialChars(addressStr)) {
			carry("详细地址不能包含特殊字符");
			return false;
		} else if (addressStr.length() > 40) {
			carry("详细地址最多为40字");
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, such as the user backing out, leaves the current region
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			case 1000:
				if (data != null) {
					// The picker returns the region under the same key it was given it with.
					region = (RegionEntity) data.getSerializableExtra("deliver_address");
					if (region != null) {
						districtText.setText(region.getProvinceName() + "  " + region.getCityName() + "  " + region.getDistrictName());

						// Stores the chosen region through AddressStore. The button state is then
						// checked again because the district text has just changed.
						AddressStore.saveRegion(activity, region);
						updateSaveButtonState();
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The click-tracing enter and exit calls wrap the whole handler.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.iv_clear_consignee:
			// Setting null empties the field. The text watcher then hides the clear icon and
			// disables save.
			consigneeInput.setText(null);
			break;
		case R.id.iv_clear_mobile:
			contactWayInput.setText(null);
			break;
		case R.id.tv_district:
			hideKeyboard();
			Intent intent = new Intent(this, ChooseDeliverActivity.class);
			// The current region is passed so the picker can start from it.
			intent.putExtra("deliver_address", region);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.bt_save:
			if (validateInput())
				submitUpdate();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onEventMainThread(MessageBean messageBean) {
		super.onEventMainThread(messageBean);
		// The base class receives every bus message. Only the reply tagged by submitUpdate is
		// handled here.
		if (messageBean.getTag().equals("tag_user_myaccountcenter_updateaddress")) {
			if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
				String result = (String) messageBean.getObj();
				// Here a server result of "0" means success. Any other value, null included, shows
				// the failure toast and the page stays open.
				if (result != null && result.equals("0")) {
					showToast("修改收货地址成功");
					activity.finish();
				} else {
					showToast("修改收货地址失败");
				}
			} else if (!android.text.TextUtils.isEmpty(messageBean.getErrorMsg())) {
				showToast(messageBean.getErrorMsg());
			}
			// Loading is hidden for every reply with this tag. When the status is not OK and the
			// error message is empty, no toast appears.
			hideLoading();
		}
	}
}
