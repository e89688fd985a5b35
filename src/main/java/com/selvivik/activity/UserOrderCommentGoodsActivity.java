/*
 * Lets the user rate and review one goods item of an order. It shows the item's picture, name,
 * spec and order time from the intent extras, and collects a star rating, up to 500 characters of
 * text, up to five photos and an anonymous toggle, then submits through an async task. Tapping an
 * add button or a thumbnail opens a photo chooser popup. The camera or album result comes back in
 * onActivityResult, which adds or replaces a thumbnail and uploads the file. onCreate must compute
 * the image sizes before initViews, and initData runs last because it writes into the views.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.UserOrderGoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.FileUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.ScreenUtils2;
import com.selvivik.util.StringUtils;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单商品评价界面
 */
@PageDesc(baiduStatsDesc = "new_order_comment_goods_page", umengDesc = "new_order_comment_goods_page")
public class UserOrderCommentGoodsActivity extends BaseActivity implements OnClickListener {
    private ImageView goodsImage;// 商品缩约图
    private TextView goodsName;// 商品名称
    private TextView goodsNorm;// 商品规格
    private TextView goodsDate;// 下单日期
    UserOrderGoodsInfo orderGoodsInfo;// 商品信息类
    RatingBar ratingBar;
    private TextView wordCountText;
    /**
     * Upper bound used by the text watcher, both for the remaining-count label and for cutting
     * input; the lower bound of 10 is checked only in submitComment.
     */
    private final int maxCommentLength = 500;
    private EditText commentEdit;
    private LinearLayout imageRow1;
    private LinearLayout imageRow2;
    private LinearLayout imageRow2Content;
    private ImageButton imageButtonRow1;
    private ImageButton imageButtonRow2;
    /**
     * Created in takePhoto before the camera starts and read back when request code 1 returns, so
     * both must survive until the result arrives.
     */
    private File cameraFile;
    private Uri cameraUri;
    private ImageButton anonymousCheck;
    private TextView anonymousText;
    private TextView submitText;
    /**
     * Decides where a new thumbnail goes: counts 1 to 3 fill the first row, 4 and 5 fill the
     * second.
     */
    int imageCount = 0; // 记录已选取的图片数量
    /**
     * Null means the next picked photo is added as a new thumbnail; a non-null value means the
     * photo replaces the image in that thumbnail.
     */
    private ImageView selectedImageView = null;
    private LinearLayout popupContainer;
    private View photoChooserView;
    View dialogView;// 蒙版提示布局
    TextView dialogMessage;// 蒙版提示内容
    private TextView dialogLeftButton;// 蒙版左边按钮
    private TextView dialogRightButton;// 蒙版右边按钮
    private Activity activity;
    /**
     * Built lazily the first time confirmExit finds unsaved text, then reused; only its message
     * and button texts are set again on each show.
     */
    private AlertDialogs.DialogBuilder<Integer> deleteDialog;
    HashMap<Integer, File> imageFileMap = new HashMap<>();
    private Map<Integer, View> popupViews = new HashMap<>();// 按 id 保存弹出的内容 View
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private View currentPopupView;// 当前显示的弹出内容 View
    private int imageSize;// 商品缩约图的大小
    private int imageWidth;// 缩略图的宽度
    private int imageRadius;// 缩略图的圆角
    String erpOrderId;// ERP订单ID
    /**
     * Read from the "type" extra, default 0; 2 opens the overseas detail page, 5 and 6 open
     * nothing, any other value opens the regular detail page.
     */
    private int commentType; // 订单商品评价类型
    private String dmzId;

    /**
     * Uri转File
     */
    private File getFileFromUri(Uri uri) {
        // Stays null when the uri is null, the query returns no cursor, the DATA column is absent,
        // the cursor is empty or the stored path is null; callers must accept a null file.
        File file = null;
        if (uri != null) {
            // Queries only the MediaStore DATA column, which holds the file path for the picked
            // image.
            Cursor cursor = this.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                // getColumnIndex returns -1 when the cursor has no DATA column; the file stays null.
                int imgColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // 将光标移至开头
                if (imgColumnIndex >= 0 && cursor.moveToFirst()) {
                    // 根据列索引获取文件绝对路径
                    String imgPath = cursor.getString(imgColumnIndex);
                    if (imgPath != null) {
                        file = new File(imgPath);
                    }
                }
            }
        }
        return file;
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        // A null file, for example an album uri with no resolvable path, skips the upload without
        // any message.
        if (file != null) {
            UploadImageTask uploadImageTask = new UploadImageTask(this, file);
            // 启动异步任务（上传图片）
            Void[] params = new Void[0];
            // Both branches start the same task with an empty parameter array; the else branch
            // routes the start through the instrumentation helper.
            if (!(uploadImageTask instanceof AsyncTask)) {
                uploadImageTask.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) uploadImageTask, params);
            }
        }

    }

    /**
     * 打开海淘商品详情
     */
    private void openOverseasDetail(String endId) {
        // The detail page reads the item from the "goodsSummaryInfo" extra, the same key the
        // regular detail path in onClick uses; only the goods id is filled in.
        GoodsSummaryInfo summaryInfo = new GoodsSummaryInfo();
        summaryInfo.setGoodsId(endId);
        Intent intent = new Intent();
        intent.putExtra("goodsSummaryInfo", summaryInfo);
        intent.setClass(UserOrderCommentGoodsActivity.this, OverseasProductDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 替换所选缩略图的图片
     */
    private void replaceImage(Uri uri) {
        // Only changes what the tapped thumbnail shows; imageCount and the row layout stay as they
        // are.
        ImageDisplayUtil.displayImage(selectedImageView, uri.toString(), R.drawable.product_bg, imageRadius);
    }

    /**
     * 添加 Pop 内容 View
     * 
     * @param view
     */
    private void addPopupView(View view) {
        // 点击蒙版的动画和背景色蒙版
        if (fadeInAnimation == null) {
            // Both animations are loaded together on the first call, so later calls, and
            // showPopup, can rely on fadeInAnimation being set.
            fadeInAnimation = AnimationUtils.loadAnimation(UserOrderCommentGoodsActivity.this, R.anim.alpha_in);
            fadeOutAnimation = AnimationUtils.loadAnimation(UserOrderCommentGoodsActivity.this, R.anim.alpha_out);
        }
        // 实例化灰色阴影Tooltip View
        if (tooltipView == null) {
            // The gray layer is inflated once and attached to the window's content root, so it
            // sits over the whole layout.
            tooltipView = View.inflate(this, R.layout.tooltip, null);
            ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(tooltipView);
        }
        // 左上角返回蒙版布局（弹出的layout的容器）
        if (popupContainer == null) {
            // The container is looked up and set up once; tapping its empty area hides the popup.
            popupContainer = (LinearLayout) findViewById(R.id.ll_back_content);
            popupContainer.setGravity(Gravity.CENTER);
            popupContainer.setPadding(ScreenUtils2.dpToPx(this, 20F), 0, ScreenUtils2.dpToPx(this, 20F), 0);
            popupContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    hidePopup();
                }
            });
        }
        // 将内容view，放入容器
        popupContainer.addView(view);
        // Each registered view starts hidden and is stored by its id, so every popup view needs a
        // distinct id; a second view with the same id replaces the first in the map.
        view.setVisibility(View.GONE);
        popupViews.put(view.getId(), view);
    }

    private void showPopup(int id) {
        // Does nothing if no view was registered under this id or the gray layer has not been
        // created yet.
        currentPopupView = popupViews.get(id);
        // 显示蒙版和内容
        if (tooltipView != null && currentPopupView != null) {
            // 设置灰色阴影View
            tooltipView.setVisibility(View.VISIBLE);
            // Making the gray layer clickable lets it take touches, so the form underneath cannot
            // be tapped while the popup is showing.
            tooltipView.setClickable(true);
            // 将透明View和内容布局显示出来
            currentPopupView.setVisibility(View.VISIBLE);
            // 设置动画方式
            currentPopupView.startAnimation(fadeInAnimation);
        }

    }

    /**
     * 添加所选取图片缩略图
     * 
     * @param uri
     */
    private void addImageThumbnail(Uri uri) {
        // 添加图片计数器自增
        imageCount++;
        // 创建图片缩略图控件
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        // Each thumbnail is a square imageWidth wide with a 5 dp margin on every side.
        int padding = DensityUtil.dipToPx(this, 5);
        params.setMargins(padding, padding, padding, padding);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        // The tag holds the 1-based position at which the thumbnail was added.
        imageView.setTag(imageCount);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Remembers which thumbnail was tapped, so the chooser result replaces it instead
                // of adding a new one.
                selectedImageView = (ImageView) v;
                showContentPopup(photoChooserView.getId());
            }
        });
        ImageDisplayUtil.displayImage(imageView, uri.toString(), R.drawable.product_bg, imageRadius);
        // On the third photo the first row is full, so the second row is shown and the first row's
        // add button is hidden. On the fifth photo the second row's add button is hidden, which
        // stops further additions.
        if (imageCount == 3) {
            // 添加图片达到3张，显示第二行布局
            imageRow2Content.setVisibility(View.VISIBLE);
            imageButtonRow1.setVisibility(View.GONE);
        }
        if (imageCount == 5) {
            // 添加图片达到5张，把按钮隐藏，只显示5张
            imageButtonRow2.setVisibility(View.GONE);
        }
        // Trace: the first three calls give counts 1, 2 and 3, which go into imageRow1; counts 4
        // and 5 go into imageRow2.
        if (imageCount <= 3) {
            imageRow1.addView(imageView);
        } else {
            imageRow2.addView(imageView);
        }
    }

    private void initViews() {
        // 导航栏
        NavigationLayout navigation = (NavigationLayout) findViewById(R.id.navigation_order_comment_goods_id);
        navigation.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View v) {
                // The navigation back button follows the same path as the hardware Back key, so
                // unsaved text always triggers the save prompt.
                confirmExit();
            }
        });
        // 商品信息
        LinearLayout goodsInfoContent = (LinearLayout) findViewById(R.id.ll_comment_goods_content);
        goodsInfoContent.setOnClickListener(this);
        ImageView goodsContentIcon = (ImageView) findViewById(R.id.iv_comment_goods_content);
        goodsContentIcon.setOnClickListener(this);
        goodsImage = (ImageView) findViewById(R.id.iv_comment_goods_images);
        LinearLayout.LayoutParams imageGoodsParams = (LinearLayout.LayoutParams) goodsImage.getLayoutParams();
        // imageSize must already be set in onCreate, because this sizes the goods picture as a
        // square.
        imageGoodsParams.height = imageSize;
        imageGoodsParams.width = imageSize;
        goodsImage.setLayoutParams(imageGoodsParams);
        goodsName = (TextView) findViewById(R.id.tv_comment_goods_name);
        goodsNorm = (TextView) findViewById(R.id.tv_comment_goods_cm);
        goodsDate = (TextView) findViewById(R.id.tv_comment_goods_date);
        // 评价
        ratingBar = (RatingBar) findViewById(R.id.rb_comment_1);
        wordCountText = (TextView) findViewById(R.id.tv_comment_goods_len);
        commentEdit = (EditText) findViewById(R.id.et_edit_comment_content);
        commentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text as it was at the last change; afterTextChanged compares its
                // length against the limit.
                previousText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 显示剩余可输入字符数量
                int count = s.length();
                // Shows the remaining count; for example, 480 typed characters display 20.
                wordCountText.setText(maxCommentLength - count + "");
                // 限制输入
                selectionStart = commentEdit.getSelectionStart();
                selectionEnd = commentEdit.getSelectionEnd();
                // When the limit is exceeded, the span from one character before the selection
                // start to the selection end is deleted, the trimmed text is set back and the
                // cursor moves one place left.
                if (previousText.length() > maxCommentLength) {
                    // 超出可输入长度，删除最后输入的字符
                    s.delete(selectionStart - 1, selectionEnd);
                    // 更新光标位置
                    int tempSelection = selectionStart - 1;
                    // 更新删除字符后的内容
                    commentEdit.setText(s);
                    commentEdit.setSelection(tempSelection);
                }
            }
        });
        // 添加图片一行
        imageRow1 = (LinearLayout) findViewById(R.id.ll_image_row1);
        imageButtonRow1 = (ImageButton) findViewById(R.id.ib_image_row1);
        imageButtonRow1.setOnClickListener(this);
        // 添加图片二行
        imageRow2 = (LinearLayout) findViewById(R.id.ll_image_row2);
        imageRow2Content = (LinearLayout) findViewById(R.id.ll_image_row2_content);
        imageButtonRow2 = (ImageButton) findViewById(R.id.ib_image_row2);
        imageButtonRow2.setOnClickListener(this);
        // 匿名
        anonymousCheck = (ImageButton) findViewById(R.id.ib_comment_goods_r);
        // 没有匿名 默认为0
        anonymousCheck.setTag("0");
        anonymousCheck.setOnClickListener(this);
        anonymousText = (TextView) findViewById(R.id.tv_comment_goods_r);
        anonymousText.setOnClickListener(this);
        // 提交按钮
        submitText = (TextView) findViewById(R.id.tv_comment_goods_sub);
        submitText.setOnClickListener(this);
        // 初始化照片选择对话框
        initPhotoChooser();
        showPopupOverlay(true);
        initDialog();
    }

    private void initData() {
        // 获取下单时间
        String intentTime = getIntent().getStringExtra("time");
        // 获得ERP订单ID
        erpOrderId = getIntent().getStringExtra("erpOrderId");
        // 获得商品信息
        orderGoodsInfo = (UserOrderGoodsInfo) getIntent().getSerializableExtra("info");
        // commentType and dmzId are read together with the other extras; onClick depends on both
        // later.
        commentType = getIntent().getIntExtra("type", 0);
        dmzId = getIntent().getStringExtra("dmzId");
        // The "info" extra must hold a UserOrderGoodsInfo; without it the getters below are called
        // on null.
        ImageDisplayUtil.displayImage(goodsImage, orderGoodsInfo.getPicUrl(), R.drawable.product_bg, imageRadius);
        goodsName.setText(orderGoodsInfo.getGoodsName());
        String textGoodsNorm = orderGoodsInfo.getNorm();
        goodsNorm.setVisibility(View.VISIBLE);
        goodsNorm.setText("规格：" + (textGoodsNorm));
        // 显示下单时间
        // 创建SimpleDateFormat对象，用来格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The "time" extra must be a decimal string of seconds. It is multiplied by 1000 to get
        // milliseconds, so 60 becomes 60000; a null or non-numeric value makes parseLong throw.
        String time = sdf.format(new Date(Long.parseLong(intentTime) * 1000));
        goodsDate.setText("下单时间：" + time);
    }

    /**
     * 初始化"图片获取方式"选择弹出窗口
     */
    private void initPhotoChooser() {
        // Inflated without a parent; addContentPopup takes care of placing it.
        photoChooserView = LayoutInflater.from(this).inflate(R.layout.select_photo_or_take_photo_layout, null);
        addContentPopup(photoChooserView);
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The camera and album choices start the picker and then hide the popup; cancel
                // only hides it.
                switch (v.getId()) {
                    case R.id.tv_cancel:// 取消需要隐藏pop窗口
                        hidePopup();
                        break;
                    case R.id.tv_take_photo:// 拍照
                        takePhoto();
                        hidePopup();
                        break;
                    case R.id.tv_from_album:// 相册
                        pickImageFromAlbum();
                        hidePopup();
                        break;
                    default:
                        break;
                }
            }
        };

        TextView takePhotoText = (TextView) photoChooserView.findViewById(R.id.tv_take_photo);
        TextView albumPhotoText = (TextView) photoChooserView.findViewById(R.id.tv_from_album);
        TextView cancelText = (TextView) photoChooserView.findViewById(R.id.tv_cancel);
        takePhotoText.setOnClickListener(listener);
        albumPhotoText.setOnClickListener(listener);
        cancelText.setOnClickListener(listener);
    }

    /**
     * 评价之后发送数据给服务器
     **/
    private void submitComment() {
        // Checks run in order: a zero rating, then empty text, then fewer than 10 characters. Only
        // the first failing check shows its message.
        if (ratingBar.getRating() == 0) {
            showMessage("您还没有评分");
        } else {
            String commentString = commentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(commentString)) {
                showMessage("您尚未发表评价");
            } else if (commentString.length() < 10) {
                showMessage("请发表10-500个字");
            } else {
                // The trimmed text is encoded before it is passed to the task; the loading
                // indicator is shown before the task starts.
                String cs = StringUtils.encodeText(commentString);
                showLoading();
                // 提交评价任务
                SubmitCommentTask submitCommentTask = new SubmitCommentTask(this, cs);
                Void[] params = new Void[0];
                if (!(submitCommentTask instanceof AsyncTask)) {
                    submitCommentTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) submitCommentTask, params);
                }
            }
        }
    }

    private void initDialog() {
        // Builds the result dialog only once, registering it as a popup view whose two buttons are
        // handled by this class's onClick.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.order_goods_comment_ios_dialog, null);
            addPopupView(dialogView);
            // Making the dialog clickable keeps taps on it from reaching the container, whose
            // click handler would hide the popup.
            dialogView.setClickable(true);
            dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_message_id);
            // 左边按钮
            dialogLeftButton = (TextView) dialogView.findViewById(R.id.dialog_left_bt_id);
            dialogLeftButton.setOnClickListener(this);
            // 右边按钮
            dialogRightButton = (TextView) dialogView.findViewById(R.id.dialog_right_bt_id);
            dialogRightButton.setOnClickListener(this);
        }
    }

    /**
     * 确定退出
     */
    private void confirmExit() {
        // Text that is empty after trimming closes the page at once; otherwise the save prompt is
        // shown.
        String commentContent = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            finish();
        } else {
            if (deleteDialog == null) {
                deleteDialog = new AlertDialogs.DialogBuilder<Integer>(this, R.layout.delete_order_ios_dialog);
                deleteDialog.setOnButtonClickListener(new AlertDialogs.DialogButtonListener() {
                    @Override
                    public void onLeftClick(Dialog dialog, View view) {
                        // 点击不保存，关闭相应弹出框口，并结束当前activity
                        dialog.cancel();
                        finish();
                    }

                    @Override
                    public void onRightClick(Dialog dialog, View view) {
                        // 点击保存，提交评价并关闭相应弹出窗口
                        submitComment();
                        dialog.cancel();
                    }
                });
                // Both buttons get the same text color and mirrored left and right backgrounds
                // before build is called.
                deleteDialog.setRightBackground(R.drawable.solid_d8d8d8_corners_3_bright).setRightTextColor(getResources()
                        .getColor(R.color._0a56e1));
                deleteDialog.setLeftBackground(R.drawable.solid_d8d8d8_corners_3_bleft).setLeftTextColor(getResources().getColor(
                        R.color._0a56e1));
                deleteDialog.build();
            }
            deleteDialog.setMessage("尚未完成评价，是否保存已输入内容").setLeftText("不保存").setRightText("保存").show();
        }
    }

    /**
     * 从相册中选取图片
     */
    protected void pickImageFromAlbum() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 2 tells onActivityResult that the result comes from the album; a
            // missing picker app is caught and only logged.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // 更换图片、图片失败
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        try {
            // A null file shows a message asking the user to check the SD card, and the camera is
            // not launched.
            cameraFile = FileUtil.createImageFile();
            if (cameraFile == null) {
                Toast.makeText(this, "请检查sd卡是否存在", Toast.LENGTH_SHORT).show();
            } else {
                cameraUri = Uri.fromFile(cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to cameraUri, so the result intent itself is
                // not read for request code 1.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, 1);
            }
        } catch (ActivityNotFoundException e) {
            // 更换图片、图片失败
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing, including any earlier cameraFile or
        // selectedImageView.
        if (resultCode != RESULT_OK) {
            // 取消操作
            return;
        }
        switch (requestCode) {
            case 1:// 拍照
                // Whether a new thumbnail is added or the tapped one is replaced, the picked file
                // is uploaded in both cases.
                if (cameraUri != null) {
                    if (selectedImageView == null) {
                        // 保存图片
                        addImageThumbnail(cameraUri);
                    } else {
                        replaceImage(cameraUri);
                    }
                    uploadImage(cameraFile);
                }
                break;
            case 2:// 相册
                if (data != null) {
                    if (selectedImageView == null) {
                        // 保存图片
                        addImageThumbnail(data.getData());
                    } else {
                        replaceImage(data.getData());
                    }
                    // The album result only gives a content uri, so the file path is resolved
                    // through MediaStore before the upload.
                    uploadImage(getFileFromUri(data.getData()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ll_comment_goods_content:
            case R.id.iv_comment_goods_content:
                // 商品信息单击事件
                trackEvent("comments_goods_page_to_goods_details_clicked");
                // The goods id comes from the same orderGoodsInfo that initData filled in.
                if (commentType == 2) {
                    openOverseasDetail(orderGoodsInfo.getGoodsId());
                } else if (commentType == 5 || commentType == 6) {
                } else {
                    GoodsSummaryInfo summaryInfo = new GoodsSummaryInfo();
                    summaryInfo.setGoodsId(orderGoodsInfo.getGoodsId());
                    Intent intent = new Intent();
                    intent.putExtra("goodsSummaryInfo", summaryInfo);
                    intent.setClass(UserOrderCommentGoodsActivity.this, ProductDetailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ib_image_row1:// 添加 图片1
                // Clearing the selection makes the next chooser result add a new thumbnail instead
                // of replacing one.
                selectedImageView = null;
                showContentPopup(photoChooserView.getId());
                break;
            case R.id.ib_image_row2:// 2 - 5图片
                selectedImageView = null;
                showContentPopup(photoChooserView.getId());
                break;
            case R.id.ib_comment_goods_r:// 匿名
            case R.id.tv_comment_goods_r:// 匿名
                // The tag holds a string, so the comparison uses equals; any value other than "0"
                // is treated as on and flips back to "0".
                if ("0".equals(anonymousCheck.getTag())) {
                    anonymousCheck.setTag("1");
                    anonymousCheck.setImageResource(R.drawable.icon_order_radio);
                } else {
                    anonymousCheck.setImageResource(R.drawable.icon_order_radio_default);
                    anonymousCheck.setTag("0");
                }
                break;
            case R.id.tv_comment_goods_sub:// 评价完成提交
                trackEvent("comments_goods_page_goods_clicked");
                submitComment();
                break;
            case R.id.dialog_left_bt_id:// 蒙版左边按钮，结束当前界面
                // Reports RESULT_OK to the caller before closing, then hides the popup.
                activity.setResult(RESULT_OK);
                activity.finish();
                hidePopup();
                break;
            case R.id.dialog_right_bt_id:// 蒙版右边按钮，跳到优惠券页面
                Intent intent = new Intent();
                // The coupons page receives the class name of this page and the dmzId from the
                // intent.
                intent.putExtra("fromActivity", UserOrderCommentGoodsActivity.class.getName());
                intent.putExtra("dmzId", dmzId);
                intent.setClass(UserOrderCommentGoodsActivity.this, UserCenterCouponsActivity.class);
                startActivity(intent);
                // 找到评价列表界面并结束
                if (findActivity(UserOrderCommentListActivity.class.getName()) != null) {
                    findActivity(UserOrderCommentListActivity.class.getName()).finish();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = UserOrderCommentGoodsActivity.this;
        setContentView(R.layout.activity_order_comment_goods);
        // 计算出图片的宽度和高度
        imageWidth = (ScreenUtils.getScreenWidth(this) - DensityUtil.dipToPx(this, 50)) / 3;
        // 圆角的弧度
        imageRadius = DensityUtil.dipToPx(this, 3);
        // 评价商品缩略图的高度和宽度
        imageSize = (ScreenUtils.getScreenWidth(this) - DensityUtil.dipToPx(this, 70)) / 4;
        // initViews reads imageSize and needs the layout set above; initData writes into the views
        // that initViews found.
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击Back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes Back, so the page closes only through confirmExit.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
