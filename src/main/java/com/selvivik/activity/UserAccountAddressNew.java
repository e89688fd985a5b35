/*
 * Collects a new delivery address and, once the server accepts it, returns it to the caller. The
 * form starts empty, and the district is filled only from the region picker via onActivityResult.
 * Text watchers and the picker result call updateSaveButton so saving is allowed only when all
 * four fields hold text. A save click hides the keyboard and runs validateInput, then submit posts
 * the form and region ids to "addUserAddress" in the background. On code "0" it builds a
 * UserAddressBean with the id the server returned, sets it as an RESULT_OK result and finishes.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.AddressStore;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.ScreenUtils2;
import com.selvivik.util.ApiClient;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.widget.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * @description 新增收货地址界面
 */
@PageDesc(umengDesc = "app_about_page", baiduStatsDesc = "关于界面")
public class UserAccountAddressNew extends BaseActivity implements View.OnClickListener {
    
    private TextView titleText;
    private ImageView moreReturnView;
    private SwitchButton defaultSwitch;
    private EditText consigneeEdit;
    private EditText mobileEdit;
    private TextView districtText;
    private EditText detailAddressEdit;
    private ImageView clearConsigneeView;
    private ImageView clearMobileView;
    private Button saveButton;
    private Activity activity;
    
    
    /**
     * Passed to the region picker; onActivityResult checks the literal 1000, so the two must stay
     * in step.
     */
    private final int requestCode = 1000;
    
    /**
     * Starts as an empty entity and is replaced only by the picker result. Its ids and names go
     * into both the request and the returned UserAddressBean.
     */
    private RegionEntity region = new RegionEntity();
    /**
     * Shared request map that addAddress clears before each use, so keys from an earlier request
     * cannot leak into a new one.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Kept so that a save tapped while the previous request is pending or running is ignored
     * instead of repeated.
     */
    private AsyncTask<Void, Void, UserAddressBean> saveTask;
    
    
    private void initViews() {
        activity = this;
        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("新增收货地址");
        
        moreReturnView = (ImageView)findViewById(R.id.btn_more_return);
        moreReturnView.setOnClickListener(this);
        
        defaultSwitch = (SwitchButton)findViewById(R.id.sb_set_default);
        consigneeEdit = (EditText)findViewById(R.id.et_consignee);
        mobileEdit = (EditText)findViewById(R.id.et_contact_way);
        // Limits the mobile field to 11 characters, so validateInput's length check can only fail
        // on shorter input.
        mobileEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(11)
        });
        districtText = (TextView)findViewById(R.id.tv_district);
        districtText.setOnClickListener(this);
        detailAddressEdit = (EditText)findViewById(R.id.et_detail_address);
        clearConsigneeView = (ImageView)findViewById(R.id.iv_clear_consignee);
        clearConsigneeView.setOnClickListener(this);
        clearMobileView = (ImageView)findViewById(R.id.iv_clear_mobile);
        clearMobileView.setOnClickListener(this);
        saveButton = (Button)findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);
        // No field is prefilled and no watcher has fired yet, so the save button keeps its layout
        // state until the first edit or picker result.
        setSwipeBackEnabled(true);
        
        consigneeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides the icon, so whitespace-only input hides the clear icon and
                // also counts as missing for the save button.
                if (TextUtils.isEmpty(consigneeEdit.getText().toString().trim())) {
                    clearConsigneeView.setVisibility(View.GONE);
                } else {
                    clearConsigneeView.setVisibility(View.VISIBLE);
                }
                updateSaveButton();
            }
        });
        
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
                    clearMobileView.setVisibility(View.GONE);
                } else {
                    clearMobileView.setVisibility(View.VISIBLE);
                }
                updateSaveButton();
            }
        });
        
        // The detail field has no clear icon, so its watcher only rechecks the save button.
        detailAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });
        
    }
    
    /**
     * Enables saving only when all four trimmed values are non-empty and swaps the background to
     * match; the district text stays empty until a picker result sets it, so a new address cannot
     * be saved before a region is chosen.
     */
    private void updateSaveButton() {
        String consignee = consigneeEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        String district = districtText.getText().toString().trim();
        String detail = detailAddressEdit.getText().toString().trim();
        boolean hasConsignee = TextUtils.isEmpty(consignee) ? false : true;
        boolean hasMobile = TextUtils.isEmpty(mobile) ? false : true;
        boolean hasDistrict = TextUtils.isEmpty(district) ? false : true;
        boolean hasDetail = TextUtils.isEmpty(detail) ? false : true;
        
        if (hasConsignee && hasMobile && hasDistrict && hasDetail) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
        } else {
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
        }
        
    }
    
    /**
     * Does nothing when the input service is unavailable or no focused view has a window token.
     */
    private void hideKeyboard() {
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        
    }
    
    /**
     * 方法描述：验证是否可以提交（手机号、详细地址）
     * 
     * @return boolean
     */
    public boolean validateInput() {
        // The first failing check shows its toast and returns false; for example, a 10-character
        // mobile fails before the address is looked at.
        boolean result = false;
        // The untrimmed text is measured, so spaces count toward the 11 characters, while submit
        // sends the trimmed value.
        String mobileTemp = mobileEdit.getText().toString();
        String addressTemp = detailAddressEdit.getText().toString();
        if (11 != mobileTemp.length()) {
            showToast("手机号格式输入错误");
        } else if (ScreenUtils2.isInvalidInput(addressTemp)) {
            showToast("保存失败");
        } else if (addressTemp.length() > 40) {
            showToast("详细地址最多为40字");
        } else {
            result = true;
        }
        return result;
    }
    
    /**
     * 描述：保存
     * 
     * @return void
     */
    protected void submit() {
        // The loading dialog appears before the re-entry guard; onAddFinished dismisses it after a
        // request completes.
        showLoadingDialog();
        // Only a pending or running task blocks a new save; a finished one is replaced.
        if (saveTask != null) {
            switch (saveTask.getStatus()) {
                case RUNNING:
                case PENDING:
                    return;
            }
        }
        
        // doInBackground forwards to addAddress off the main thread, and onPostExecute hands its
        // bean, or null, to onAddFinished on the main thread.
        saveTask = new BaseAsyncTask() {
            protected UserAddressBean addAddress(Void... params) {
                
                // Stays null on every failure path, including an empty reply, which shows no toast
                // at all, so onAddFinished keeps the screen open.
                UserAddressBean info = null;
                
                UserAccountAddressNew.this.params.clear();
                UserAccountAddressNew.this.params.put("userName", Huimai365Application.currentUser.userName);
                UserAccountAddressNew.this.params.put("consignee", consigneeEdit.getText().toString().trim());
                UserAccountAddressNew.this.params.put("provinceId", region.getProvinceId());
                UserAccountAddressNew.this.params.put("cityId", region.getCityId());
                // The server key is countyId, but the value is the region's district id; the
                // returned bean stores it the same way.
                UserAccountAddressNew.this.params.put("countyId", region.getDistrictId());
                UserAccountAddressNew.this.params.put("add", detailAddressEdit.getText().toString().trim());
                UserAccountAddressNew.this.params.put("mobile", mobileEdit.getText().toString().trim());
                UserAccountAddressNew.this.params.put("isDefault", defaultSwitch.isChecked() ? "1" : "0");
                
                String json = ApiClient.postRequest("addUserAddress", UserAccountAddressNew.this.params);
                
                if (!TextUtils.isEmpty(json)) {
                    if (JsonFieldUtil.hasError(json)) {
                        String errMsg = JsonFieldUtil.getString(json, "err_msg");
                        UserAccountAddressNew.this.postToast(errMsg);
                    } else {
                        String code = JsonFieldUtil.getString(json, "code");
                        // The new record's id is read from the reply's "info" field and becomes
                        // the addressId of the returned bean.
                        String addressId = JsonFieldUtil.getString(json, "info");
                        if ("0".equals(code)) {
                            UserAccountAddressNew.this.postToast("新增收货地址成功");
                            // The bean is built from the trimmed form values and the picked
                            // region's ids and names, so the caller can show the address without
                            // fetching it again.
                            info = new UserAddressBean();
                            info.setMobile(mobileEdit.getText().toString().trim());
                            info.setAddress(detailAddressEdit.getText().toString().trim());
                            info.setConsignee(consigneeEdit.getText().toString().trim());
                            info.setProvinceId(region.getProvinceId());
                            info.setProvince(region.getProvinceName());
                            info.setCityId(region.getCityId());
                            info.setCity(region.getCityName());
                            info.setCountyId(region.getDistrictId());
                            info.setCounty(region.getDistrictName());
                            info.setAddressId(addressId);
                        } else {
                            UserAccountAddressNew.this.postToast("新增收货地址失败");
                        }
                    }
                }
                
                return info;
            }
            
            protected void onAddFinished(UserAddressBean info) {
                UserAccountAddressNew.this.dismissLoadingDialog();
                // Only a successful add sets RESULT_OK with the bean under
                // Constants.EXTRA_ADDRESS_INFO; on failure the user stays on the form to retry.
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra(Constants.EXTRA_ADDRESS_INFO, info);
                    setResult(RESULT_OK, intent);
                    activity.finish();
                }
                
            }
            
            @Override
            protected Object doInBackground(Object[] objects) {
                return addAddress((Void[]) objects);
            }
            
            @Override
            protected void onPostExecute(Object result) {
                onAddFinished((UserAddressBean) result);
            }
        }.executeTask(new Void[0]);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the region and district text as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        // The picker returns its choice under the same "deliver_address" key that
                        // onClick uses to send the current region.
                        region = (RegionEntity)data.getSerializableExtra("deliver_address");
                        if (region != null) {
                            // The two-space format matches how the edit screen shows a prefilled
                            // district.
                            districtText.setText(region.getProvinceName() + "  " + region.getCityName() + "  "
                                    + region.getDistrictName());
                            // Saves the region through AddressStore so it can later be found again
                            // by its ids.
                            AddressStore.saveRegion(activity, region);
                            // District text has no watcher, so the button is rechecked here after
                            // the text changes.
                            updateSaveButton();
                        }
                    }
                    
                    break;
            }
        }
        
    }
    
    @Override
    public void onClick(View v) {
	    NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_clear_consignee:
                // Clearing fires the watcher, which hides the clear icon and disables the save
                // button.
                consigneeEdit.setText(null);
                break;
            case R.id.iv_clear_mobile:
                mobileEdit.setText(null);
                break;
            case R.id.btn_more_return:
                finish();
                break;
            
            case R.id.tv_district:
                hideKeyboard();
                
                Intent intent = new Intent(this, ChooseDeliverActivity.class);
                // The current region, empty on first open, is passed so the picker receives the
                // existing choice.
                intent.putExtra("deliver_address", region);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.bt_save:
                // The keyboard is hidden before validation so the toasts and loading dialog are
                // not covered by it.
                hideKeyboard();
                if (validateInput()) {
                    submit();
                }
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; initViews follows it because its view lookups need the
        // inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_account_new_address_activity);
        initViews();
    }
    
}
