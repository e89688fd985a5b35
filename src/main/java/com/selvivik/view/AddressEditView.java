/*
 * A form view that creates or edits a shipping address. The constructor fills the fields from the
 * given address, or from an empty UserAddressBean when none is given, and sets up three cascading
 * spinners from CacheDatabase. Choosing a province reloads the cities, and choosing a city reloads
 * the counties, each time preselecting the ids stored in the address. save checks login, the
 * fields, the phone number and the region, writes the values into the bean, and posts them on an
 * AsyncTask. On success the bean is returned to the activity as its result and the page closes.
 */
package com.selvivik.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.bean.City;
import com.selvivik.bean.Country;
import com.selvivik.bean.Province;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.CacheDatabase;
import com.selvivik.util.CouponUtil;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 新建或编辑收货地址：收货人、手机、省市区（本地地区库）与详细地址。保存（addUserAddress /
 * updateUserAddress）后把地址交回上一页（新建为 "ADD_ADDR"，编辑为 "EDIT_ADDR"）并关闭页面。
 */
public class AddressEditView extends LinearLayout {

	private final Activity activity;
	private final UserAddressBean address;
	/**
	 * True when an existing address was passed in. It chooses the title, the request name, the
	 * addressId parameter and the result key.
	 */
	private final boolean editing;
	private final EditText consigneeEdit, mobileEdit, detailEdit;
	private final Spinner provinceSpinner, citySpinner, countySpinner;
	private final CacheDatabase regions;
	/**
	 * The lists are replaced together with each spinner's adapter, so a spinner position always
	 * indexes the list at the same level.
	 */
	private List<Province> provinces;
	private List<City> cities;
	private List<Country> counties;

	public AddressEditView(Activity activity, UserAddressBean address, AttributeSet attrs) {
		super(activity, attrs);
		this.activity = activity;
		this.editing = address != null;
		// A new bean has no stored ids, so each spinner starts at its first entry.
		this.address = editing ? address : new UserAddressBean();
		setOrientation(VERTICAL);
		inflate(activity, R.layout.view_address_edit, this);
		((TextView) findViewById(R.id.tv_old_title)).setText(editing ? "编辑地址" : "新建地址");
		consigneeEdit = (EditText) findViewById(R.id.et_address_consignee);
		mobileEdit = (EditText) findViewById(R.id.et_address_mobile);
		detailEdit = (EditText) findViewById(R.id.et_address_detail);
		provinceSpinner = (Spinner) findViewById(R.id.sp_address_province);
		citySpinner = (Spinner) findViewById(R.id.sp_address_city);
		countySpinner = (Spinner) findViewById(R.id.sp_address_county);
		consigneeEdit.setText(this.address.consignee);
		mobileEdit.setText(this.address.mobile);
		detailEdit.setText(this.address.address);
		regions = CacheDatabase.getInstance(activity);
		provinces = regions.getProvinces();
		provinceSpinner.setAdapter(new ArrayAdapter<Province>(activity, android.R.layout.simple_spinner_item, provinces));
		// A province id that is unknown or missing gives -1, which is clamped to the first
		// province.
		provinceSpinner.setSelection(Math.max(0, indexOfProvince(this.address.provinceId)));
		// The spinner still reports its initial selection once it is laid out, and that first
		// callback is what loads the cities. Until then cities and counties are null.
		provinceSpinner.setOnItemSelectedListener(new Selection() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showCities(provinces.get(position).getProvinceId());
			}
		});
		citySpinner.setOnItemSelectedListener(new Selection() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the cities field as it is at the time of the callback, which is always the
				// list behind the current city adapter.
				showCounties(cities.get(position).getCityId());
			}
		});
		findViewById(R.id.client_dtl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressEditView.this.activity.finish();
			}
		});
		findViewById(R.id.btn_save_address).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * Linear search by id. It returns -1 when there is no match, including for a null id.
	 */
	private int indexOfProvince(String provinceId) {
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getProvinceId().equals(provinceId)) {
				return i;
			}
		}
		return -1;
	}

	private void showCities(String provinceId) {
		// The list is replaced before the adapter so the city listener indexes the new list.
		cities = regions.getCities(provinceId);
		String[] names = new String[cities.size()];
		int selected = 0;
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).getCityName();
			// The last match wins. With no match, position 0 stays selected.
			if (cities.get(i).getCityId().equals(address.cityId)) {
				selected = i;
			}
		}
		citySpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
		citySpinner.setSelection(selected);
		// Counties are loaded directly here as well as through the listener. When the city list is
		// empty the county list is not reloaded, and save then stops because cities is empty.
		if (names.length > 0) {
			showCounties(cities.get(selected).getCityId());
		}
	}

	private void showCounties(String cityId) {
		counties = regions.getCountries(cityId);
		String[] names = new String[counties.size()];
		int selected = 0;
		for (int i = 0; i < names.length; i++) {
			names[i] = counties.get(i).getCountryName();
			if (counties.get(i).getCounryId().equals(address.countyId)) {
				selected = i;
			}
		}
		countySpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
		countySpinner.setSelection(selected);
	}

	private void save() {
		String consignee = consigneeEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();
		String detail = detailEdit.getText().toString().trim();
		if (Huimai365Application.currentUser == null) {
			toast("请先登录");
			return;
		}
		if (TextUtils.isEmpty(consignee) || TextUtils.isEmpty(detail)) {
			toast("请填写收货人和详细地址");
			return;
		}
		// The trimmed phone number must match CouponUtil.MOBILE_PATTERN.
		if (!CouponUtil.matches(CouponUtil.MOBILE_PATTERN, mobile)) {
			toast("请输入正确的手机号");
			return;
		}
		// Stops a save made before the spinner callbacks have filled the lists, or for an area
		// that has no cities or counties.
		if (cities == null || cities.isEmpty() || counties == null || counties.isEmpty()) {
			toast("请选择所在地区");
			return;
		}
		// Selected positions index the lists built alongside the adapters; these are non-empty at
		// this point.
		Province province = provinces.get(provinceSpinner.getSelectedItemPosition());
		City city = cities.get(citySpinner.getSelectedItemPosition());
		Country county = counties.get(countySpinner.getSelectedItemPosition());
		// The bean is changed before the request, so it keeps the new values even if the save
		// fails.
		address.userId = Huimai365Application.currentUser.userId;
		address.consignee = consignee;
		address.mobile = mobile;
		address.address = detail;
		address.provinceId = province.getProvinceId();
		address.province = province.getProvinceName();
		address.cityId = city.getCityId();
		address.city = city.getCityName();
		address.countyId = county.getCounryId();
		address.county = county.getCountryName();
		// Server parameter names differ from the bean: the detailed address is sent as "add", and
		// the user is identified by userName.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", Huimai365Application.currentUser.userName);
		params.put("consignee", consignee);
		params.put("mobile", mobile);
		params.put("add", detail);
		params.put("provinceId", address.provinceId);
		params.put("cityId", address.cityId);
		params.put("countyId", address.countyId);
		if (editing) {
			params.put("addressId", address.addressId);
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				// Runs off the main thread. A null result is reported as a network error in
				// onPostExecute.
				return HttpUtil.request(editing ? "updateUserAddress" : "addUserAddress", params);
			}

			@Override
			protected void onPostExecute(String response) {
				if (response == null) {
					toast("网络错误,请稍后重试");
				} else if (JsonUtil.hasError(response)) {
					try {
						// If the error message itself cannot be read, a generic system error is
						// shown instead.
						toast(JsonUtil.getErrorMessage(response));
					} catch (org.json.JSONException e) {
						toast("系统错误,请稍后重试");
					}
				} else {
					try {
						// The info value of a success response becomes the address id. When
						// editing, it replaces the id that was sent. If it cannot be read, the old
						// id stays.
						address.addressId = JsonUtil.getString(response, "info");
					} catch (org.json.JSONException e) {
						e.printStackTrace();
					}
					Intent data = new Intent();
					// Returns the whole bean under "EDIT_ADDR" when editing or "ADD_ADDR" when
					// creating, and the previous page tells the cases apart by the key.
					data.putExtra(editing ? "EDIT_ADDR" : "ADD_ADDR", address);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			}
		}.execute();
	}

	private void toast(String text) {
		// Uses the activity as the toast context, so the toast belongs to this page.
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/** 只用选中回调的下拉监听 */
	private abstract static class Selection implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
