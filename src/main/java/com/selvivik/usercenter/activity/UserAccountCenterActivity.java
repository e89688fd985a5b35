/*
 * Shows the signed-in user's account details and lets them change the avatar and birthday, or open
 * the screens that edit nickname, gender, address and password. Each onResume calls loadUserInfo,
 * which posts a request tagged "tag_user_myaccountcenter"; onEventMainThread matches replies by
 * tag, stores the bean and fills the views through showUserInfo. An avatar change runs through the
 * popup, then the camera (request 1) or album (request 2), then the system crop (request 3), then
 * uploadAvatar, and finally a reload. The hasActivityResult flag skips the onResume reload that
 * follows any returned result. How the screen is left depends on the "isFromUserCenter" and
 * "fromActivity" extras.
 */
package com.selvivik.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.UserCenterSettingMessage;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.request.FileUploadRequest;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.usercenter.fragment.UserCenterFragment;
import com.selvivik.util.CacheUtils;
import com.selvivik.util.ImageFileHelper;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.TextUtils;

/**
 * 我的帐户界面
 */

@PageDesc(baiduStatsDesc = "user_account_center_activity",
        umengDesc = "user_account_center_activity")
public class UserAccountCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvGender;
    private TextView tvTitle;
    private TextView tvUsername;
    private TextView tvNickname;
    TextView tvBirth;
    private ImageView ivAvatar;
    private ImageView btnReturn;

    private LinearLayout llModifyAvatar;
    private LinearLayout llModifyNickname;
    private LinearLayout llModifyGender;
    private LinearLayout llModifyBirth;
    private LinearLayout llModifyAddress;
    private LinearLayout llModifyPassword;

    /**
     * Set only by a successful load reply, so it stays null until the first reply arrives.
     * showBirthDatePicker returns early while it is null. It is also passed as an extra to the
     * nickname and gender screens, and saveUserInfo reads the mobile number from it.
     */
    private UserAccountInfoBean userAccountInfo;
    /**
     * Popup holding the take-photo, album and cancel buttons. initViews gives it id 10087 so that
     * showPopupView(10087) can find it.
     */
    private View photoChooserView;
    /**
     * Android delivers onActivityResult before onResume when returning from another activity.
     * Setting this flag there makes the next onResume skip one reload; onResume then resets it.
     */
    private boolean hasActivityResult = false;

    private TextView tvTakePhoto;
    private TextView tvFromAlbum;
    private TextView tvCancel;

    /**
     * Paths handed to the upload. onClick clears the list before each new camera or album pick,
     * and the crop result adds the temp image path. saveCroppedBitmap clears it on failure so that
     * uploadAvatar stops.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * True only when the launching intent carries "isFromUserCenter" set to true. It changes what
     * both the back button and the back key do.
     */
    private boolean fromUserCenter;

    /**
     * postLoading only posts an empty message here; UserAccountHandler decides what that message
     * does.
     */
    Handler handler = new UserAccountHandler(this);

    /**
     * 上传头像
     */
    private void uploadAvatar(Intent data) {
        // Must run before the empty check. Below Android 6.0 it writes the cropped bitmap to disk,
        // and it empties photoPaths if that fails, which makes this method return without
        // uploading.
        saveCroppedBitmap(data);
        if (photoPaths.isEmpty()) {
            return;
        }
        postLoading();

        //请求网络
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", Huimai365Application.currentUser.getUserId());
        requestParams.put("uploadType", "1");

        FileUploadRequest fileUploadRequest = new FileUploadRequest();
        // The result comes back to onEventMainThread under "tag_user_myaccountcenter_upload",
        // which hides the progress, shows a toast and reloads the user info.
        fileUploadRequest.uploadPhoto(requestParams, addRequestTag("tag_user_myaccountcenter_upload"), photoPaths);
    }

    /**
     * 将拍摄/选择的图片裁剪成1:1的头像
     */
    private void cropPhoto(Uri contentUri) {
        // Asks a system crop activity for a square 1:1, 150x150 result, written to a fresh temp
        // file given as the "output" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("noFaceDetection", true);

        intent.putExtra("output", Uri.fromFile(ImageFileHelper.createTempImageFile()));
        // From Android 6.0 on, the crop only writes the output file. Below that, "return-data"
        // also asks for the bitmap in the result extras, which saveCroppedBitmap then writes to
        // disk itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.putExtra("return-data", false);
        } else {
            intent.putExtra("return-data", true);
        }
        try {
            // Request code 3 is handled in onActivityResult. If no crop activity exists, the
            // exception is caught and nothing further happens.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 显示用户信息
     */
    @SuppressLint("SimpleDateFormat")
    private void showUserInfo(UserAccountInfoBean bean) {
        // Ends the loading state that loadUserInfo started, whether or not bean is null.
        hideProgress();
        if (bean != null) {
            tvUsername.setText(bean.getUserName());
            tvNickname.setText(bean.getUserNick());
            tvGender.setText(bean.getUserGender());
            // A birthday containing "0000-0-00" is treated as unset and shown blank. Any other
            // value is reformatted, e.g. "1990-05-12 00:00" becomes "1990-05-12".
            if (bean.getUserBirth() != null && bean.getUserBirth().contains("0000-0-00")) {
                tvBirth.setText(null);
            } else {
                String birth = TimeUtils.formatDate(bean.getUserBirth(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
                tvBirth.setText(birth);
            }

            // With an empty URL the current image is left as it is; otherwise default_avatar is
            // used as the placeholder while loading.
            if (!TextUtils.isEmpty(bean.getUserPicUrl())) {
                ImageDisplayUtil.loadImage(ivAvatar, bean.getUserPicUrl(), R.drawable.default_avatar);
            }
        }
    }

    /**
     * Android 6.0以下从返回数据中取出裁剪后的图片并保存到本地
     */
    private void saveCroppedBitmap(Intent data) {
        // Only runs below Android 6.0, where the crop result carries the bitmap in the "data"
        // extra instead of writing the output file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");

                    //转为Byte数组
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Encodes as JPEG at quality 100 before writing.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    byte[] bitmapByte = outputStream.toByteArray();
                    outputStream.close();

                    //保存到本地
                    CacheUtils.saveBytes(ImageFileHelper.getTempImageFile().getName(), bitmapByte);
                } else {
                    // A missing extras bundle is sent to the catch below, so that it gets the same
                    // cleanup as any other failure.
                    throw new IOException("no cropped bitmap");
                }
            } catch (Exception e) {
                // Emptying the list is what tells uploadAvatar to skip the upload.
                photoPaths.clear();
                showToast("头像保存失败");
            }
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        fromUserCenter = null != intent && intent.getBooleanExtra("isFromUserCenter", false);
    }

    /**
     * 初始化
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvBirth = (TextView) findViewById(R.id.tv_date_of_birth);
        btnReturn = (ImageView) findViewById(R.id.btn_more_return);
        btnReturn.setOnClickListener(this);
        tvTitle.setText("我的账户");
        llModifyAvatar = (LinearLayout) findViewById(R.id.ll_modify_avatar);
        llModifyAvatar.setOnClickListener(this);
        llModifyNickname = (LinearLayout) findViewById(R.id.ll_modify_nickname);
        llModifyNickname.setOnClickListener(this);
        llModifyGender = (LinearLayout) findViewById(R.id.ll_modify_gender);
        llModifyGender.setOnClickListener(this);
        llModifyBirth = (LinearLayout) findViewById(R.id.ll_modify_date_of_birth);
        llModifyBirth.setOnClickListener(this);
        llModifyAddress = (LinearLayout) findViewById(R.id.ll_modify_address);
        llModifyAddress.setOnClickListener(this);
        llModifyPassword = (LinearLayout) findViewById(R.id.ll_modify_password);
        llModifyPassword.setOnClickListener(this);
        // Sets up the loading view that showProgress, hideProgress and the handler message rely
        // on.
        initLoadingView(true);
        photoChooserView = LayoutInflater.from(this).inflate(
                R.layout.select_photo_or_take_photo_layout, null);
        // This id must match the one passed to showPopupView in onClick.
        photoChooserView.setId(10087);
        addPopupView(photoChooserView);
        tvTakePhoto = (TextView) photoChooserView.findViewById(R.id.tv_take_photo);
        tvTakePhoto.setOnClickListener(this);
        tvFromAlbum = (TextView) photoChooserView.findViewById(R.id.tv_from_album);
        tvFromAlbum.setOnClickListener(this);
        tvCancel = (TextView) photoChooserView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
    }

    /**
     * 显示Loading
     */
    private void postLoading() {
        // Sends an empty message; UserAccountHandler decides what it shows.
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }

    /**
     * 显示选择生日的Dialog
     */
    private void showBirthDatePicker() {
        int year;
        int month;
        int day;
        // No dialog opens before the first successful load.
        if (userAccountInfo == null) {
            return;
        }
        String calendarString = userAccountInfo.getUserBirth();
        // A null birthday, or one containing "0000", opens the picker on today's date from a
        // Calendar in Locale.CHINA. Otherwise the year, month and day are parsed from the
        // "yyyy-MM-dd HH:mm" string.
        if (calendarString == null || calendarString.contains("0000")) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            year = TimeUtils.getYear(calendarString, "yyyy-MM-dd HH:mm");
            month = TimeUtils.getMonth(calendarString, "yyyy-MM-dd HH:mm");
            day = TimeUtils.getDay(calendarString, "yyyy-MM-dd HH:mm");
        }
        // The chosen date is handled by BirthDatePickListener, which holds a reference to this
        // activity.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new BirthDatePickListener(UserAccountCenterActivity.this), year, month, day);
        datePickerDialog.show();
    }

    /**
     * 跳转相机拍照
     */
    protected void takePhoto(int requestCode) {
        try {
            // The temp file is created first so the camera can write the full-size photo into it
            // through EXTRA_OUTPUT. Result code 1 then crops that same temp file.
            File cover = ImageFileHelper.createTempImageFile();
            if (cover == null) {
                // A null file means there is no storage to write to, so no camera is launched.
                Toast.makeText(this, "请检查SD卡是否存在", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cover));
                startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * 加载用户信息
     */
    protected void loadUserInfo() {
        // The loading state is shown before the user check; with no user or no user name it is
        // hidden again right away.
        postLoading();
        UserCenterRequest userCenterRequest = new UserCenterRequest();
        if (Huimai365Application.currentUser == null || Huimai365Application.currentUser.userName == null) {
            hideProgress();
        } else {
            String userName = Huimai365Application.currentUser.userName;
            String userId = Huimai365Application.currentUser.userId;
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("userName", userName);
            requestParams.put("userId", userId);
            // The reply arrives in onEventMainThread under "tag_user_myaccountcenter".
            userCenterRequest.getUserBaseInfo(requestParams, addRequestTag("tag_user_myaccountcenter"));
        }
    }

    /**
     * 修改用户基本信息
     */
    protected void saveUserInfo() {
        // Sends the birthday exactly as currently shown in tvBirth, together with the mobile
        // number from the loaded bean. The reply, tagged "tag_user_myaccountcenter_modify",
        // triggers a reload.
        showProgress();
        UserCenterRequest userCenterRequest = new UserCenterRequest();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userName", Huimai365Application.currentUser.userName);
        requestParams.put("birthday", tvBirth.getText().toString().trim());
        requestParams.put("mobile", userAccountInfo.getUserMobile());
        userCenterRequest.modifyUserBaseInfo(requestParams, addRequestTag("tag_user_myaccountcenter_modify"));
    }

    /**
     * 从相册中选择图片
     */
    protected void pickFromAlbum() {
        try {
            // The file is created only to confirm storage exists; the album result is cropped into
            // a new temp file later.
            File cover = ImageFileHelper.createTempImageFile();
            if (cover == null) {
                Toast.makeText(this, "请检查是否存在储存卡", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before resultCode is checked, so even a cancelled camera or crop suppresses the next
        // onResume reload.
        hasActivityResult = true;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote into the temp file created by takePhoto, so that file is what
                // gets cropped.
                case 1:     //拍摄图片
                    if (ImageFileHelper.getTempImageFile() != null) {
                        Uri contentUri = Uri.fromFile(ImageFileHelper.getTempImageFile());
                        cropPhoto(contentUri);
                    }
                    break;
                case 2:  //从相册选择
                    // The album returns a content URI in data, which is cropped directly.
                    if (data != null) {
                        Uri contentUri = data.getData();
                        cropPhoto(contentUri);
                    }
                    break;
                case 3:  //裁剪
                    if (data != null) {
                        // The path is added before uploadAvatar runs, because uploadAvatar sends
                        // this list and may clear it if saving the bitmap fails.
                        photoPaths.add(ImageFileHelper.getTempImagePath());
                        uploadAvatar(data);
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_more_return:
                // Leaving when opened from the user center: if "fromActivity" is empty or is not
                // UserCenterFragment's class name, the screen navigates through NotifyNavigator
                // with location_type 1 and subLocation_type 5 and stays unfinished. Otherwise it
                // posts an update message on the event bus and finishes.
                if (fromUserCenter) {
                    Intent intent = getIntent();
                    String fromActivity = intent.getStringExtra("fromActivity");

                    if (StringUtils.isEmpty(fromActivity) || !UserCenterFragment.class.getName().equals(fromActivity)) {
                        final NotifyInfo info = new NotifyInfo();
                        info.location_type = 1;
                        info.subLocation_type = 5;
                        NotifyNavigator.navigate(mContext, info);
                    } else {
                        UserCenterSettingMessage message = new UserCenterSettingMessage();
                        message.setUpdate(true);
                        mEventBus.post(message);
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_cancel:    //取消
                hidePopupView();
                break;
            case R.id.tv_take_photo:    //拍摄图片
                // Clearing here means only the path from this pick's crop gets uploaded.
                photoPaths.clear(); //清空数组
                hidePopupView();
                takePhoto(1);
                break;
            case R.id.tv_from_album:
                photoPaths.clear(); //清空数组
                hidePopupView();
                pickFromAlbum();
                break;
            case R.id.ll_modify_avatar: //修改头像
                showPopupView(10087);
                break;
            case R.id.ll_modify_nickname:   //修改昵称
                Intent intent = new Intent(this, ModifyNickNameActivity.class);
                // The extra is null if the user opens this screen before the first load reply.
                intent.putExtra("key_useraccountinfo", userAccountInfo);
                startActivity(intent);
                break;
            case R.id.ll_modify_gender:     //修改性别
                Intent i = new Intent(this, ModifyGenderActivity.class);
                i.putExtra("key_useraccountinfo", userAccountInfo);
                startActivity(i);
                break;
            case R.id.ll_modify_date_of_birth:  //修改生日
                showBirthDatePicker();
                break;
            case R.id.ll_modify_address:    //修改收货地址
                Intent addressIntent = new Intent(this, UserAccountAddressActivity.class);
                startActivity(addressIntent);
                break;
            case R.id.ll_modify_password:   //修改密码
                Intent passwordIntent = new Intent(this, UserAccountSecurityActivity.class);
                startActivity(passwordIntent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_account_center_activity);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        if (msg.getTag().equals("tag_user_myaccountcenter")) {
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                // On failure the previous bean is kept, so the check below still redisplays the
                // last good data.
                userAccountInfo = (UserAccountInfoBean) msg.getObj();
            } else {
                if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                    showToast(msg.getErrorMsg());
                } else {
                    // Without a server message, showToast(-1) is used.
                    showToast(-1);
                }
                hideProgress();
            }
            if (userAccountInfo != null) {
                showUserInfo(userAccountInfo);
            }
        }
        if (msg.getTag().equals("tag_user_myaccountcenter_modify")) {
            hideProgress();
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                showToast("保存成功");
            } else {
                if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                    showToast(msg.getErrorMsg());
                } else {
                    showToast(-1);
                }
            }
            // Reloads after a save whether it succeeded or not, so the views show the server's
            // state.
            loadUserInfo();
        }
        if (msg.getTag().equals("tag_user_myaccountcenter_upload")) {
            hideProgress();
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                showToast("上传成功");
            } else {
                if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                    showToast(msg.getErrorMsg());
                } else {
                    showToast(-1);
                }
            }
            loadUserInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branch in onClick when opened from the user center, and returns
        // true so the default back handling does not also run. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromUserCenter) {
            Intent intent = getIntent();
            String fromActivity = intent.getStringExtra("fromActivity");
            if (StringUtils.isEmpty(fromActivity) || !UserCenterFragment.class.getName().equals(fromActivity)) {
                final NotifyInfo info = new NotifyInfo();
                info.location_type = 1;
                info.subLocation_type = 5;
                NotifyNavigator.navigate(mContext, info);
            } else {
                UserCenterSettingMessage message = new UserCenterSettingMessage();
                message.setUpdate(true);
                mEventBus.post(message);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume except the one right after onActivityResult.
        if (!hasActivityResult) {
            loadUserInfo();
        }
        hasActivityResult = false;
    }
}
