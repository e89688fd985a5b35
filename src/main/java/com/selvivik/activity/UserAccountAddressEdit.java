/*
 * Edits an existing delivery address that the caller passes in as a serialized bean under
 * "key_address_info". initViews fills the form from that bean and looks up a RegionEntity from the
 * bean's stored ids. Text watchers and the region picker result both call updateSaveButton, which
 * enables saving only when all four fields hold text. A save click runs validateInput and then
 * submitUpdate, which posts the form and the shared region ids to "updateUserAddress" on a
 * background task and closes the screen when the reply code is "0".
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
import com.selvivik.util.ScreenUtils2;
import com.selvivik.util.ApiClient;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.widget.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * @description 编辑收货地址界面
 */
@PageDesc(umengDesc = "app_about_page", baiduStatsDesc = "关于界面")
public class UserAccountAddressEdit extends BaseActivity implements View.OnClickListener {
    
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
     * Code passed to the region picker in onClick; onActivityResult matches it as the literal case
     * 1000, so changing one means changing the other.
     */
    private final int requestCode = 1000;
    
    /**
     * Replaced in initViews by the stored-id lookup and later by each picker result; its province,
     * city and district ids are what submitUpdate sends.
     */
    private RegionEntity region = new RegionEntity();
    /**
     * One map reused for every save request; updateAddress clears it before filling it so no keys
     * from an earlier request remain.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Supplies the prefilled values and the addressId that tells the server which record to
     * update; when the extra is missing the screen finishes in initViews.
     */
    private UserAddressBean addressInfo;
    /**
     * Kept so that a save tapped while an earlier request is still pending or running is ignored
     * rather than sent twice.
     */
    private AsyncTask<Void, Void, Void> saveTask;
    
    private void initViews() {
        activity = this;
        
        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("编辑地址");
        
        moreReturnView = (ImageView)findViewById(R.id.btn_more_return);
        moreReturnView.setOnClickListener(this);
        
        defaultSwitch = (SwitchButton)findViewById(R.id.sb_set_default);
        
        consigneeEdit = (EditText)findViewById(R.id.et_consignee);
        
        mobileEdit = (EditText)findViewById(R.id.et_contact_way);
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
        
        // Without this extra the else branch calls finish(); the rest of initViews still runs
        // because finish() does not return early.
        addressInfo = (UserAddressBean)getIntent().getSerializableExtra("key_address_info");
        if (addressInfo != null) {
            consigneeEdit.setText(addressInfo.getConsignee());
            // Places the cursor at the end of the prefilled text; the null check makes a missing
            // consignee give position 0 instead of reading length() from null.
            consigneeEdit.setSelection(addressInfo.getConsignee() != null ? addressInfo.getConsignee().length() : 0);
            mobileEdit.setText(addressInfo.getMobile());
            mobileEdit.setSelection(addressInfo.getMobile() != null ? addressInfo.getMobile().length() : 0);
            // Joins the three names with two spaces, the same format onActivityResult uses for a
            // picked region.
            districtText.setText(addressInfo.getProvince() + "  " + addressInfo.getCity() + "  "
                    + addressInfo.getCounty());
            detailAddressEdit.setText(addressInfo.getAddress());
            detailAddressEdit.setSelection(addressInfo.getAddress() != null ? addressInfo.getAddress().length() : 0);
            // Rebuilds the region from the bean's ids so a save without reopening the picker still
            // sends valid province, city and county ids.
            region = AddressStore.getRegion(activity, addressInfo.getProvinceId(), addressInfo.getCityId(), addressInfo.getCountyId());
            // Matches the watcher rule below: a clear icon shows only while its field holds text.
            if (!TextUtils.isEmpty(addressInfo.getMobile())) {
                clearMobileView.setVisibility(View.VISIBLE);
            } else {
                clearMobileView.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(addressInfo.getConsignee())) {
                clearConsigneeView.setVisibility(View.VISIBLE);
            } else {
                clearConsigneeView.setVisibility(View.GONE);
            }
            
            // Only the exact string "1" turns the switch on; any other value leaves it off, and
            // submitUpdate writes back "1" or "0".
            defaultSwitch.setChecked(addressInfo.getIsDefault().equals("1") ? true : false);
        } else {
            finish();
        }
        setSwipeBackEnabled(true);
        
        // Watchers are attached after the fields are filled, so the prefill above does not fire
        // them and the save button keeps its layout state until the first edit or picker result.
        consigneeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Checks the trimmed text, so a field holding only spaces hides its clear icon and
                // counts as empty for the save button.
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
        
        // The detail field has no clear icon, so its watcher only rechecks whether saving is
        // allowed.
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
     * Enables saving only when consignee, mobile, district text and detail are all non-empty after
     * trimming, and swaps the background to match; for example, a consignee of "  " trims to ""
     * and leaves the button disabled and grey.
     */
    private void updateSaveButton() {
        String consignee = consigneeEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        // The district text comes from the prefill or from a picker result, and it is the only
        // non-editable input to this check.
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
     * Hides the soft keyboard only when the input service exists and a focused view has a window
     * token; otherwise it does nothing.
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
        // Checks run in order and the first failure shows a toast and returns false; for example,
        // a 10-character mobile stops at the first check even if the address is too long.
        boolean result = false;
        // Uses the untrimmed text, so spaces count toward the 11 characters here although
        // submitUpdate sends the trimmed value.
        String mobileTemp = mobileEdit.getText().toString();
        String addressTemp = detailAddressEdit.getText().toString();
        // The LengthFilter in initViews caps input at 11, so in practice this rejects only shorter
        // entries; the digits themselves are not checked here.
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
    protected void submitUpdate() {
        // The loading dialog is shown before the re-entry guard; onUpdateFinished is where it is
        // dismissed.
        showLoadingDialog();
        // A task that is pending or running blocks a new save; a finished task is simply replaced
        // below.
        if (saveTask != null) {
            switch (saveTask.getStatus()) {
                case RUNNING:
                case PENDING:
                    return;
            }
        }
        
        // BaseAsyncTask's doInBackground forwards to updateAddress off the main thread, and
        // onPostExecute forwards to onUpdateFinished back on it.
        saveTask = new BaseAsyncTask() {
            protected Void updateAddress(Void... params) {
                
                // Fields are read trimmed at send time, so text edited after tapping save but
                // before the task runs is what gets sent.
                UserAccountAddressEdit.this.params.clear();
                UserAccountAddressEdit.this.params.put("userName", Huimai365Application.currentUser.userName);
                UserAccountAddressEdit.this.params.put("consignee", consigneeEdit.getText().toString().trim());
                UserAccountAddressEdit.this.params.put("provinceId", region.getProvinceId());
                UserAccountAddressEdit.this.params.put("cityId", region.getCityId());
                // The server key is countyId, but the value comes from the region's district id.
                UserAccountAddressEdit.this.params.put("countyId", region.getDistrictId());
                UserAccountAddressEdit.this.params.put("add", detailAddressEdit.getText().toString().trim());
                UserAccountAddressEdit.this.params.put("mobile", mobileEdit.getText().toString().trim());
                UserAccountAddressEdit.this.params.put("addressId", addressInfo.getAddressId());
                UserAccountAddressEdit.this.params.put("isDefault", defaultSwitch.isChecked() ? "1" : "0");
                
                // An empty reply is treated as a network failure, a reply flagged by hasError
                // shows the server's err_msg, and otherwise only code "0" counts as success.
                String json = ApiClient.postRequest("updateUserAddress", UserAccountAddressEdit.this.params);
                
                if (TextUtils.isEmpty(json)) {
                    UserAccountAddressEdit.this.postToast("网络错误，请检查网络");
                } else if (JsonFieldUtil.hasError(json)) {
                    String errMsg = JsonFieldUtil.getString(json, "err_msg");
                    UserAccountAddressEdit.this.postToast(errMsg);
                } else {
                    String code = JsonFieldUtil.getString(json, "code");
                    if ("0".equals(code)) {
                        UserAccountAddressEdit.this.postToast("修改收货地址成功");
                        
                        // On success the screen closes without calling setResult, so the caller
                        // receives no data back from this path.
                        activity.finish();
                        
                    } else {
                        UserAccountAddressEdit.this.postToast("修改收货地址失败");
                    }
                }
                
                return null;
            }
            
            // Runs after every outcome, including failures, so the loading dialog always closes
            // once a request completes.
            protected void onUpdateFinished(Void result) {
                UserAccountAddressEdit.this.dismissLoadingDialog();
            }
            
            @Override
            protected Object doInBackground(Object[] objects) {
                return updateAddress((Void[]) objects);
            }
            
            @Override
            protected void onPostExecute(Object result) {
                onUpdateFinished((Void) result);
            }
        }.executeTask(new Void[0]);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current region and district text
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        // The picker returns its choice under the same "deliver_address" key that
                        // onClick uses to pass the current region in.
                        region = (RegionEntity)data.getSerializableExtra("deliver_address");
                        if (region != null) {
                            districtText.setText(region.getProvinceName() + "  " + region.getCityName() + "  "
                                    + region.getDistrictName());
                            // Saves the chosen region through AddressStore, the same store
                            // initViews reads from with getRegion.
                            AddressStore.saveRegion(activity, region);
                            // Rechecks the save button because district text is one of the four
                            // required fields and has no watcher of its own.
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
                // Clearing the field fires its watcher, which hides the clear icon and disables
                // the save button.
                consigneeEdit.setText(null);
                break;
            case R.id.iv_clear_mobile:
                mobileEdit.setText(null);
                break;
            case R.id.btn_more_return:
                finish();
                break;
            
            case R.id.tv_district:
                // The keyboard is hidden before the picker opens so it does not stay over the next
                // screen.
                hideKeyboard();
                
                Intent intent = new Intent(this, ChooseDeliverActivity.class);
                intent.putExtra("deliver_address", region);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.bt_save:
                // Validation failures show a toast and stop here; only valid input reaches
                // submitUpdate.
                if (validateInput()) {
                    submitUpdate();
                }
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, and initViews has to run
        // after it because it looks up views in that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_account_address_edit_activity);
        initViews();
    }
    
}
