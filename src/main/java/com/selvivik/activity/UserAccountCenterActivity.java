/*
 * Shows the signed-in user's account page and lets the user change the avatar and birthday here,
 * while the nickname, gender, address and security rows open other activities. onResume calls
 * loadData, which fetches the profile with getNewUserBaseInfo off the main thread, keeps it in
 * userAccountInfo and renders it through showUserInfo. A picked birthday runs updateBirthday,
 * which posts updateUserInfo and then calls loadData again. An avatar change goes to the camera or
 * the album and then to a system crop; onActivityResult chains request codes 1 and 2 into 3, saves
 * the cropped bitmap to the disk cache, and reloads.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.DiskCacheUtil;
import com.selvivik.util.FileUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * Each clickable row, the return button and each entry of the photo popup send their clicks to
 * onClick, with this activity as listener.
 */
@PageDesc(umengDesc = "user_account_center_activity",
        baiduStatsDesc = "user_account_center_activity")
public class UserAccountCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 用户头像布局
     */
    private LinearLayout modifyAvatarLayout;

    /**
     * 用户昵称布局
     */
    private LinearLayout modifyNicknameLayout;

    /**
     * 用户性别布局
     */
    private LinearLayout modifyGenderLayout;

    /**
     * 用户生日布局
     */
    private LinearLayout modifyBirthLayout;

    /**
     * 用户地址布局
     */
    private LinearLayout modifyAddressLayout;

    /**
     * 用户账户安全布局
     */
    private LinearLayout modifyPasswordLayout;

    /**
     * 用户名的TextView
     */
    private TextView usernameView;
    /**
     * The nickname, gender and birthday labels are set by showUserInfo, except that a picked date
     * is written into birthView first and then read back by updateBirthday.
     */
    private TextView nicknameView;
    private TextView genderView;
    private TextView birthView;
    private ImageView avatarView;

    private ImageView returnButton;
    private TextView titleView;

    /**
     * Popup layout with take-photo, album and cancel entries, registered with addPopupView under
     * the id set in initViews.
     */
    private View photoDialogView;
    private TextView takePhotoView;
    private TextView fromAlbumView;
    private TextView cancelView;
    /**
     * Cleared when the user picks the camera or the album, then given the path from
     * FileUtil.getPhotoPath once a crop result arrives.
     */
    List<String> photoPaths = new ArrayList<>();

    /**
     * Last profile parsed from getNewUserBaseInfo; while it is null the date picker does not open
     * and the nickname and gender editors receive a null extra.
     */
    private UserAccountInfoBean userAccountInfo;

    /**
     * Request parameters for updateUserInfo, reused by each updateBirthday run.
     */
    private HashMap<String, String> updateParams = new HashMap<>();

    /**
     * Holds the value executeTask returned, so loadData can skip a new request while this one is
     * pending or running.
     */
    private AsyncTask<Void, Void, UserAccountInfoBean> loadUserInfoTask;

    /**
     * Same guard role as loadUserInfoTask, for birthday updates.
     */
    private AsyncTask<Void, Void, Void> updateBirthdayTask;

    /**
     * Taken from the isFromUserCenter extra; when true, both the return button and the back key
     * start UserCenterActivity with update set.
     */
    private boolean fromUserCenter;

    /**
     * 初始化Views
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        usernameView = (TextView) findViewById(R.id.tv_username);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        genderView = (TextView) findViewById(R.id.tv_gender);
        birthView = (TextView) findViewById(R.id.tv_date_of_birth);

        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);

        titleView.setText("我的账户");

        modifyAvatarLayout = (LinearLayout) findViewById(R.id.ll_modify_avatar);
        modifyAvatarLayout.setOnClickListener(this);
        modifyNicknameLayout = (LinearLayout) findViewById(R.id.ll_modify_nickname);
        modifyNicknameLayout.setOnClickListener(this);
        modifyGenderLayout = (LinearLayout) findViewById(R.id.ll_modify_gender);
        modifyGenderLayout.setOnClickListener(this);
        modifyBirthLayout = (LinearLayout) findViewById(R.id.ll_modify_date_of_birth);
        modifyBirthLayout.setOnClickListener(this);
        modifyAddressLayout = (LinearLayout) findViewById(R.id.ll_modify_address);
        modifyAddressLayout.setOnClickListener(this);
        modifyPasswordLayout = (LinearLayout) findViewById(R.id.ll_modify_password);
        modifyPasswordLayout.setOnClickListener(this);
        setLoadingEnabled(true);

        photoDialogView = LayoutInflater.from(this).inflate(R.layout.select_photo_or_take_photo_layout,null);
        // showPopupView(10087) in onClick finds the popup by this id, so both values must match.
        photoDialogView.setId(10087);
        addPopupView(photoDialogView);
        takePhotoView = (TextView) photoDialogView.findViewById(R.id.tv_take_photo);
        takePhotoView.setOnClickListener(this);
        fromAlbumView = (TextView) photoDialogView.findViewById(R.id.tv_from_album);
        fromAlbumView.setOnClickListener(this);
        cancelView = (TextView) photoDialogView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
    }

    /**
     * 展示日期选择dialog
     */
    private void showBirthDatePicker() {
        DatePickerDialog datePickerDialog;
        // Without a loaded profile there is no start date and no mobile number for updateBirthday,
        // so nothing is shown.
        if (userAccountInfo == null) {
            return;
        }
        String bDate = userAccountInfo.getUserBirth();
        int year, monthOfYear, dayOfMonth;
        // A missing birthday, or one containing "0000", counts as unset, so the picker opens on
        // today's date. Calendar.MONTH is zero-based, as DatePickerDialog expects.
        if (bDate == null || bDate.contains("0000")) {
            Calendar instance = Calendar.getInstance(Locale.CHINA);
            year = instance.get(Calendar.YEAR);
            monthOfYear = instance.get(Calendar.MONTH);
            dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
        } else {
            // A stored value such as 1990-05-07 00:00 is read with the yyyy-MM-dd HH:mm pattern to
            // set where the picker opens.
            year = TimeUtils.getYear(bDate, "yyyy-MM-dd HH:mm");
            monthOfYear = TimeUtils.getMonth(bDate, "yyyy-MM-dd HH:mm");
            dayOfMonth = TimeUtils.getDay(bDate, "yyyy-MM-dd HH:mm");
        }
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so May 7, 1990 arrives as 1990, 4, 7 and is
                // shown as 1990-5-7, without zero padding; updateBirthday sends this text.
                birthView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                if (!TextUtils.isEmpty(birthView.getText().toString().trim())) {
                    updateBirthday();
                }
            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();

    }

    /**
     * 裁剪用户头像
     *
     * @param uri 头像文件uri
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1 by 1 makes the crop square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data asks the crop activity to put the bitmap into the result extras under data,
        // which is where saveAvatar reads it.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        // When no app handles the crop action, the exception is only logged and the avatar stays
        // as it was.
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示用户信息
     */
    @SuppressLint("SimpleDateFormat")
    private void showUserInfo(UserAccountInfoBean userInfo) {
        // The indicator is hidden even for a null userInfo, which is what loadData yields when no
        // user is signed in or the response is null.
        hideLoading();
        if (userInfo != null) {
            usernameView.setText(userInfo.getUserName());

            nicknameView.setText(userInfo.getUserNick());

            genderView.setText(userInfo.getUserGender());

            // A birthday containing 0000-0-00 counts as unset and clears the field; any other
            // value is reformatted, so 1990-05-07 00:00 is shown as 1990-05-07.
            if (userInfo.getUserBirth() != null && userInfo.getUserBirth().contains("0000-0-00")) {
                birthView.setText(null);
            } else {
                String birthday = TimeUtils.convertFormat(userInfo.getUserBirth(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                birthView.setText(birthday);
            }

            // An empty URL leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(userInfo.getUserPicUrl())) {
                ImageDisplayUtil.displayImage(avatarView, userInfo.getUserPicUrl(), R.drawable.default_avatar);
            }
        }
    }

    /**
     * 保存裁剪后的用户头像
     *
     * @param picdata 裁剪后的图片数据
     */
    private void saveAvatar(Intent picdata) {
        // Called from the background thread of uploadAvatar; picdata is the crop result, and a
        // missing extras bundle or bitmap means nothing is saved.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            if (photo == null) {
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The cropped bitmap is encoded in memory as JPEG at quality 100 before it is written.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] avatar = stream.toByteArray();
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The cache entry is keyed by the name of the file that FileUtil.getPhotoFile returns.
            String originalName = FileUtil.getPhotoFile().getName();
            boolean saveToCache = DiskCacheUtil.save(originalName, avatar);
            if (saveToCache) {
            }
        }
    }

    /**
     * 在后台处理裁剪后的用户头像，完成后刷新用户信息
     */
    public void uploadAvatar(final Intent intent) {
        // The indicator stays up until the loadData started in onPostExecute reaches showUserInfo
        // and hides it.
        showLoading();
        AsyncTask<Void, Void, Void> uploadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                saveAvatar(intent);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                loadData();
            }
        };
        Void[] params = new Void[0];
        if (!(uploadTask instanceof AsyncTask)) {
            uploadTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(uploadTask, params);
        }
    }

    protected void loadData() {
        // showLoading runs before the guard, so a call made while a load is running still shows
        // the indicator, and the running load hides it when it ends.
        showLoading();
        if (loadUserInfoTask != null) {
            switch (loadUserInfoTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }
        loadUserInfoTask = new BaseAsyncTask<Void, Void, UserAccountInfoBean>() {
            @Override
            protected UserAccountInfoBean doInBackground(Void... params) {
                UserAccountInfoBean result = null;
                // With no signed-in user name no request is made; null comes back and only the
                // indicator is hidden.
                if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {

                    String username = Huimai365Application.currentUser.userName;
                    String userId = Huimai365Application.currentUser.userId;

                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("userName", username);
                    paramMap.put("userId", userId);

                    String response = ApiClient.request("getNewUserBaseInfo", paramMap);
                    if (response != null) {
                        LogUtils.debug(UserAccountCenterActivity.class.getSimpleName(), response);
                        try {
                            // An error response shows err_msg, or showErrorToast(-3) when that
                            // field is absent; a code other than 0 also shows showErrorToast(-3),
                            // and neither case changes userAccountInfo.
                            if (JsonFieldUtil.hasError(response)) {
                                if (response != null) {
                                    String errmsg = NBSJSONObjectInstrumentation.init(response)
                                            .optString("err_msg", null);
                                    if (errmsg == null) {
                                        showErrorToast(-3);
                                    } else {
                                        showToast(errmsg);
                                    }
                                }
                            } else {
                                if ("0".equals(NBSJSONObjectInstrumentation.init(response).getString("code"))) {
                                    String info = NBSJSONObjectInstrumentation.init(response).getString("info");
                                    // The info field holds a JSON string that is parsed into the
                                    // bean, replacing the profile used by the picker and the
                                    // editors.
                                    userAccountInfo = JsonFieldUtil.fromJson(info, UserAccountInfoBean.class);
                                } else {
                                    showErrorToast(-3);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 请求失败时返回之前已加载的用户信息
                        result = userAccountInfo;
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(UserAccountInfoBean userInfo) {
                showUserInfo(userInfo);
            }
        }.executeTask(new Void[0]);
    }

    /**
     * 跳转到系统相册选取照片
     */
    protected void openAlbum() {
        try {
            // createPhotoFile serves here only as a storage check; a null result shows a toast and
            // the album is not opened.
            if (FileUtil.createPhotoFile() == null) {
                Toast.makeText(this, "请检查是否存在储存卡", Toast.LENGTH_SHORT).show();
            } else {
                // Request code 2 brings the chosen image's Uri back to onActivityResult, which
                // passes it to cropImage.
                Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
                getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(getAlbum, 2);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到系统相机拍照
     *
     * @param photoPath 传入的requestCode值
     */
    protected void openCamera(int photoPath) {
        try {
            File file = FileUtil.createPhotoFile();
            if (file == null) {
                Toast.makeText(this, "请检查SD卡是否存在", Toast.LENGTH_SHORT).show();
            } else {
                // The camera writes the image to this file through EXTRA_OUTPUT, so
                // onActivityResult case 1 reads it through FileUtil.getPhotoFile and does not use
                // the result Intent.
                Uri uri = Uri.fromFile(file);
                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(takePicture, photoPath);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户生日
     */
    protected void updateBirthday() {
        // As in loadData, the indicator is shown before the guard, and an update that is already
        // pending or running keeps the new date from being sent again.
        showLoading();
        if (updateBirthdayTask != null) {
            switch (updateBirthdayTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }
        updateBirthdayTask = new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The shared map is cleared first, so no keys from an earlier run are sent.
                updateParams.clear();
                String username = Huimai365Application.currentUser.userName;
                updateParams.put("userName", username);
                // The birthday is sent as the unpadded text the picker wrote, such as 1990-5-7,
                // along with the mobile number from the profile that let the picker open.
                updateParams.put("birthday", birthView.getText().toString().trim());
                updateParams.put("mobile", userAccountInfo.getUserMobile());

                String response = ApiClient.request("updateUserInfo", updateParams);
                // Every outcome only shows a toast, and onPostExecute reloads the profile whatever
                // the result, so the field ends up showing what the server returns.
                if (response == null) {
                    showToast("网络错误,请检查网络");
                } else {
                    LogUtils.debug("modify_birthday", response);
                    try {
                        if (JsonFieldUtil.hasError(response)) {
                            // getString throws when err_msg is missing, which lands in the catch
                            // and shows the save-failed toast.
                            String errmsg = NBSJSONObjectInstrumentation.init(response).getString("err_msg");
                            showToast(errmsg);
                        } else {
                            if ("0".equals(NBSJSONObjectInstrumentation.init(response).getString("code"))) {
                                showToast("保存成功");
                            } else {
                                showToast("修改失败，请重试");
                            }
                        }
                    } catch (JSONException e) {
                        showToast("保存失败，请重试");
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                loadData();
            }
        }.executeTask(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed shots, picks and crops are ignored.
        if (resultCode == -1) {
            // Request codes form a chain: 1 (camera) and 2 (album) both lead to cropImage, whose
            // result comes back as 3 and is saved.
            switch (requestCode) {
                case 1:
                    if (FileUtil.getPhotoFile() != null) {
                        Uri uri = Uri.fromFile(FileUtil.getPhotoFile());
                        cropImage(uri);
                    }
                    break;
                case 2:
                    if (data != null) {
                        cropImage(data.getData());
                    }
                    break;
                case 3:
                    if (data != null) {
                        // The current photo path is recorded before the crop result, with its
                        // bitmap in data, is handed to uploadAvatar.
                        photoPaths.add(FileUtil.getPhotoPath());
                        uploadAvatar(data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_more_return:
                // When opened from the user center, a new UserCenterActivity is started with
                // update true instead of calling finish, the same as in onKeyDown.
                if (fromUserCenter) {
                    Intent returnIntent = new Intent(this,UserCenterActivity.class);
                    returnIntent.putExtra("update",true);
                    startActivity(returnIntent);
                } else {
                    finish();
                }
                break;
            case R.id.ll_modify_avatar:
                // Shows the photo popup that initViews registered under this id.
                showPopupView(10087);
                break;

            case R.id.ll_modify_nickname:
                Intent intent = new Intent(UserAccountCenterActivity.this, ModifyNickNameActivity.class);
                // The editors receive the current profile, which is null if no load has succeeded
                // yet; onResume reloads the profile when they return.
                intent.putExtra("key_useraccountinfo", userAccountInfo);
                startActivity(intent);
                break;
            case R.id.ll_modify_gender:
                Intent intentGender = new Intent(UserAccountCenterActivity.this, ModifyGenderActivity.class);
                intentGender.putExtra("key_useraccountinfo", userAccountInfo);
                startActivity(intentGender);
                break;
            case R.id.ll_modify_date_of_birth:
                showBirthDatePicker();
                break;
            case R.id.ll_modify_address:
                startActivity(new Intent(UserAccountCenterActivity.this, UserAccountAddressActivity.class));
                break;
            case R.id.ll_modify_password:
                startActivity(new Intent(UserAccountCenterActivity.this, UserAccountSecurityActivity.class));
                break;
            case R.id.tv_take_photo:
                // Both photo sources clear photoPaths and close the popup before leaving; request
                // code 1 marks the camera result.
                photoPaths.clear();
                dismissPopupView();
                openCamera(1);
                break;
            case R.id.tv_from_album:
                photoPaths.clear();
                dismissPopupView();
                openAlbum();
                break;
            case R.id.tv_cancel:
                dismissPopupView();
                break;
        }
    }

    /**
     * 读取intent extras
     */
    private void readExtras() {
        // Defaults to false when there is no intent or it lacks the extra.
        fromUserCenter = getIntent() != null && getIntent().getBooleanExtra("isFromUserCenter",false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_account_center_activity);

        // initViews fills the view fields that showUserInfo, the date picker and onClick use.
        initViews();
        readExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isDispose = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromUserCenter) {
                Intent returnIntent = new Intent(this,UserCenterActivity.class);
                returnIntent.putExtra("update",true);
                startActivity(returnIntent);
                isDispose = true;
            }
        }

        // The back key is consumed only when fromUserCenter starts UserCenterActivity; in every
        // other case the default handling runs.
        return isDispose ? isDispose:super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the page when the nickname, gender, address or
        // security screens return.
        loadData();
    }
}
