package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.compere.request.FileUploadRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppConstants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.DisplayUtil;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.ImageFileHelper;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.ResponseUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单商品评论
 */
@PageDesc(baiduStatsDesc = "new_order_comment_goods_page", umengDesc = "new_order_comment_goods_page")
public class UserOrderCommentGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 回调请求相机的照片
	 */
	private final int TAKE_PHOTOS_RESULT = 1;
	/**
	 * 回调从相册选择照片
	 */
	private final int SELECT_PHOTOS_RESULT = 2;
	// 最大评论字数
	private final int maxContentLength = 500;

	// 订单编号
	private String orderId;
	// 订单类型
	private int orderType;
	
	private String dmzId;
	private UserOrderGoodsInfo goodsInfo;

	// 图标
	private ImageView goodsImage;
	// 商品名称
	private TextView goodsNameView;
	// 商品规格（如：规格、XX码等）
	private TextView goodsNormView;
	// 订单日期
	private TextView orderDateView;
	// 评论星级
	private RatingBar ratingBar;
	// 评论字数计数
	TextView commentCountView;
	// 评论内容输入框
	EditText editComment;
	// 添加评论图片 按钮
	private ImageButton addImageButton1;
	// 第二个添加评论图片 按钮
	private ImageButton addImageButton2;
	// 第一行图片
	private LinearLayout imageRow1;
	// 第二行图片
	private LinearLayout imageRow2;
	// 第二行图片的容器
	private LinearLayout imageRow2Container;
	// 匿名评论 按钮
	private ImageButton anonymousCheckButton;
	// 匿名标签
	private TextView anonymousLabel;

	// 提交按钮
	private TextView submitButton;

	int imageCount = 0;
	// 照片地址
	private Uri imageUri;
	// 照片文件
	private File cameraFile;

	// 被选取添加图片的容器
	ImageView targetImageView = null;
	// 缩略图容器的宽度
	private int imageWidth;
	// 缩略图圆角半径
	private int imageCorner;
	// 评论图片的文件列表<index, File>
	HashMap<Integer, File> imageFiles = new HashMap<Integer, File>();

	// 显示/隐藏的界面View
	private View currentPopupView;
	
	// 保存PopUpView显示效果的容器
	private LinearLayout popupContentLayout;
	
	// 显示/隐藏过程的动画
	private Animation inAnimation;
	private Animation outAnimation;

	// 退出对话框
	private AlertDialogs.AlertDialogBuilder<Integer> deleteDialog;
	
	// 评论界面上点击图片添加按钮弹出的界面，包括拍照、相册
	View photoOptionsView;
	
	// 存放要显示或隐藏的视图
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	
	// 提交评论成功对话框
	private View dialogView;
	private TextView dialogMessageView;
	private TextView dialogLeftButton;
	private TextView dialogRightButton;
	
	// 当前Activity引用
	Activity hostActivity;
	// 评论商品图片大小
	private int imageSize;

	/**
	 * get the file with the given URI
	 */
	private File uriToFile(Uri uri) {
		// Resolves a media content URI to a file through the MediaStore DATA column. It returns
		// null when the URI is null, no cursor comes back, the column is absent, the result is
		// empty or the stored path is null; uploadImageFile then skips the upload.
		File file = null;
		if (uri != null) {
			// managedQuery ties the cursor's lifecycle to the activity, so the cursor is not
			// closed here.
			Cursor cursor = managedQuery(uri,
					new String[] { android.provider.MediaStore.Images.Media.DATA },
					null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA);
				// getColumnIndex gives -1 when the provider has no DATA column, and moveToFirst is
				// false for an empty result; either case leaves file null.
				if (column_index >= 0 && cursor.moveToFirst()) {
					String photoPath = cursor.getString(column_index);
					if (photoPath != null) {
						file = new File(photoPath);
					}
				}
			}
		}
		return file;
	}

	/*
	 * restore the value from saved instant state.
	 */
	private void restoreImageUri(Bundle savedInstanceState) {
		// savedInstanceState is null on a first launch. The keys match those written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			String uriString = savedInstanceState.getString("imageUri");
			if (uriString != null) {
				imageUri = Uri.parse(uriString);
			}
			String cameraPath = savedInstanceState.getString("cameraFile");
			if (cameraPath != null) {
				cameraFile = new File(cameraPath);
			}
		}
	}

	/**
	 * The upload starts as soon as a photo arrives, independently of submitComment. A null file,
	 * for example an album URI with no path, is silently skipped.
	 */
	private void uploadImageFile(File imageFile) {
		if (imageFile != null) {
			// The instrumented executor runs the task with an empty parameter array.
			NBSAsyncTaskInstrumentation.execute(new UploadImageTask(this, imageFile), new Void[0]);
		}
	}

	/**
	 * 显示点击图片位置的图片
	 * @param uri
	 */
	private void showTargetImage(Uri uri) {
		// Replaces the picture in the previously chosen thumbnail instead of adding a new one;
		// onActivityResult calls it only when targetImageView is non-null.
		ImageDisplayUtil.displayImage(targetImageView, uri.toString(),
				R.drawable.product_bg, imageCorner);
	}

	/**
	 * 设置显示，隐藏的PopUp View
	 * @param popupView
	 */
	public void addPopupView(View popupView) {
		// Both animations are loaded once, on the first call, and shared by every registered
		// popup.
		if (inAnimation == null) {
			inAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
			outAnimation = AnimationUtils.loadAnimation(this,
					R.anim.alpha_out);
		}
		
		// The overlay is inflated once and attached to the window's content frame so it sits above
		// the page layout.
		if (tooltipView == null ) {
			tooltipView = View.inflate(this, R.layout.tooltip, null);
			ViewGroup decorView = (ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content);
			decorView.addView(tooltipView);
		}
		
		// The backdrop layout is configured only once: its content is centered with 20dp side
		// padding, and taps on it go to PopupContentClickListener.
		if(popupContentLayout == null) {
			popupContentLayout = (LinearLayout)this.findViewById(R.id.ll_back_content);
			popupContentLayout.setGravity(Gravity.CENTER);
			popupContentLayout.setPadding(DisplayUtil.dp2px(this, 20f), 0, DisplayUtil.dp2px(this, 20f),0);
			
			popupContentLayout.setOnClickListener(new PopupContentClickListener(this));
		}
		
		// Each popup stays attached but hidden, and is keyed by its view id so showPopupView can
		// find it. A second view with the same id replaces the earlier entry in viewMap.
		popupContentLayout.addView(popupView);
		popupView.setVisibility(View.GONE);
		viewMap.put(popupView.getId(), popupView);
	}
	
	/**
	 * 显示界面View
	 */
	public void showPopupView(int popupViewId) {
		// An unregistered id yields null, so nothing is shown, and hidePopupView then does nothing
		// either.
		currentPopupView = viewMap.get(popupViewId);
		if(tooltipView != null && currentPopupView != null) {
			tooltipView.setVisibility(View.VISIBLE);
			// Making the overlay clickable lets it absorb touches, so the page underneath cannot
			// be used while a popup is open.
			tooltipView.setClickable(true);
			
			currentPopupView.setVisibility(View.VISIBLE);
			currentPopupView.startAnimation(inAnimation);
		}
	}

	/**
	 * add a thumbnail container with click listener
	 * 
	 */
	private void addImageThumbnail(Uri uri) {
		// The counter is incremented before the checks, so the thumbnail being added is counted.
		// The third picture gives 3: the second row is shown, the first add button is hidden, and
		// the picture goes into row 1. The fifth picture hides the second add button and goes into
		// row 2, which caps the page at five thumbnails.
		imageCount++; // increase the number of thumbnails.

		// Each thumbnail is a square of imageWidth with a 5dp margin on every side.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		int offset = DensityUtil.dip2px(this, 5f);
		params.setMargins(offset, offset, offset, offset);
		
		ImageView image = new ImageView(this);
		image.setLayoutParams(params);
		// The tag holds the thumbnail's 1-based position, which a thumbnail click listener can
		// read back.
		image.setTag(imageCount);
		image.setOnClickListener(new ThumbnailClickListener(this));
		ImageDisplayUtil.displayImage(image, uri.toString(),
				R.drawable.product_bg, imageCorner);
		
		// show the second row of thumbnails once the first row is full.
		if (imageCount == 3) { 
			imageRow2Container.setVisibility(View.VISIBLE);
			addImageButton1.setVisibility(View.GONE);
		}
		
		// hide the second row add button when 2 thumbnails on second row.
		if (imageCount == 5) { 
			addImageButton2.setVisibility(View.GONE);
		}
		
		if (imageCount <= 3) {
			imageRow1.addView(image);
		} else {
			imageRow2.addView(image);
		}
		
		
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 导航栏
		((NavigationLayout) findViewById(R.id.navigation_order_comment_goods_id))
				.setOnNavigationClickListener(new NavigationListener(this));
		// 商品信息区域
		((LinearLayout) findViewById(R.id.ll_comment_goods_content)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_comment_goods_content)).setOnClickListener(this);
		
		// 商品图片
		goodsImage = (ImageView) findViewById(R.id.iv_comment_goods_images);
		
		// The goods picture is forced to a square of imageSize, computed in onCreate before
		// initViews runs. The cast assumes a LinearLayout parent.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)goodsImage.getLayoutParams();
		layoutParams.height = imageSize;
		layoutParams.width = imageSize;
		goodsImage.setLayoutParams(layoutParams);
		// 商品名称
		goodsNameView = (TextView) findViewById(R.id.tv_comment_goods_name);
		// 规格（如：规格、XX码等）
		goodsNormView = (TextView) findViewById(R.id.tv_comment_goods_cm);
		// 日期
		orderDateView = (TextView) findViewById(R.id.tv_comment_goods_date);
		// 评论星级
		ratingBar = (RatingBar) findViewById(R.id.rb_comment_1);

		// 评论字数计数
		commentCountView = (TextView) findViewById(R.id.tv_comment_goods_len);
		// 评论内容输入框
		editComment = (EditText) findViewById(R.id.et_edit_comment_content);
		// 评论内容字体计数TextWatcher
		editComment.addTextChangedListener(new CommentTextWatcher(this));

		// 评论图片 按钮
		imageRow1 = (LinearLayout) findViewById(R.id.ll_image_row1);
		addImageButton1 = (ImageButton) findViewById(R.id.ib_image_row1);
		addImageButton1.setOnClickListener(this);
		imageRow2 = (LinearLayout) findViewById(R.id.ll_image_row2);
		imageRow2Container = (LinearLayout) findViewById(R.id.ll_image_row2_content);
		addImageButton2 = (ImageButton) findViewById(R.id.ib_image_row2);
		addImageButton2.setOnClickListener(this);

		// 匿名评论 按钮
		anonymousCheckButton = (ImageButton) findViewById(R.id.ib_comment_goods_r);
		// The tag "0"/"1" is the anonymous toggle state that onClick flips.
		anonymousCheckButton.setTag("0");
		anonymousCheckButton.setOnClickListener(this);
		anonymousLabel = (TextView) findViewById(R.id.tv_comment_goods_r);
		anonymousLabel.setOnClickListener(this);

		// 提交按钮
		submitButton = (TextView) findViewById(R.id.tv_comment_goods_sub);
		submitButton.setOnClickListener(this);
		
		// The photo-option popup and the success dialog are both registered here, so they exist
		// before any click can request them.
		initPhotoPopup();
		
		setPageEnabled(true);
		initDialogView();
	}

	/**
	 * 获取跳转传递过来的参数
	 */
	private void readIntentExtras() {

		// "time" holds seconds since the epoch as a string. A missing or non-numeric value makes
		// Long.parseLong below throw NumberFormatException.
		String date = getIntent().getStringExtra("time");
		orderId = getIntent().getStringExtra("erpOrderId");
		goodsInfo = (UserOrderGoodsInfo) getIntent().getSerializableExtra("info");
		orderType = getIntent().getIntExtra("type", 0);
		dmzId = getIntent().getStringExtra("dmzId");

		// 商品图片
		ImageDisplayUtil.displayImage(goodsImage, goodsInfo.getPicUrl(),R.drawable.product_bg, imageCorner);

		// 商品名称
		goodsNameView.setText(goodsInfo.getGoodsName());
		// 规格（如：规格、XX码等）
		String norm = goodsInfo.getNorm();
		goodsNormView.setVisibility(View.VISIBLE);
		goodsNormView.setText("规格：" + norm);
		// 日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seconds are scaled to milliseconds, so "1500000000" becomes 1500000000000L. The date is
		// formatted in the device's default time zone.
		String orderDate = formatter.format(new Date(Long.parseLong(date) * 1000L));
		orderDateView.setText("下单时间：" + orderDate);
	}

	/**
	 * 获取评论界面，点击图片添加按钮弹出的View
	 */
	private void initPhotoPopup() {
		
		// The view is inflated with no parent and then registered as a popup, so it starts hidden
		// until an add button shows it.
		photoOptionsView = LayoutInflater.from(this).inflate(
				R.layout.select_photo_or_take_photo_layout, null);
		addTooltipView(photoOptionsView);

		// 照片事件
		PhotoOptionClickListener photoOptionListener = new PhotoOptionClickListener(this);
		TextView tvTakePhoto = (TextView) photoOptionsView.findViewById(R.id.tv_take_photo);
		tvTakePhoto.setOnClickListener(photoOptionListener);
		TextView tvFromAlbum = (TextView) photoOptionsView.findViewById(R.id.tv_from_album);
		tvFromAlbum.setOnClickListener(photoOptionListener);
		TextView tvCancel = (TextView) photoOptionsView.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(photoOptionListener);
	}

	/**
	 * 提交商品评论
	 */
	final void submitComment() {
		// 星级
		float ratingLevel = ratingBar.getRating();
		// getRating returns 0 when no star is chosen. The checks run in the order rating, empty
		// text, then length, so only the first failure is reported.
		if (ratingLevel == 0) {
			showToast("您还没有评分");
		} else {
			String content = editComment.getText().toString().trim();
			// 评论内容为空
			if (TextUtils.isEmpty(content)) {
				showToast("您尚未发表评价");
			} else if (content.length() < 10) {
				showToast("请发表10-500个字");
			} else {
				// 评论内容
				String commentContent = StringUtils.filterText(content);
				// 显示等待
				showLoadingDialog();
				
				// Files are renamed "adImg1".."adImgN" in HashMap iteration order, not thumbnail
				// order; two entries become adImg1 and adImg2.
				Map<String, File> uploadFiles = new HashMap<String, File>();
				
				int commentIndex = 0;
				for(Integer key : imageFiles.keySet()) {
					File imageFile = imageFiles.get(key);
					uploadFiles.put("adImg" + (commentIndex + 1), imageFile);
					commentIndex++;
				}
				
				HashMap<String, String> params = new HashMap<String, String>();
				// Huimai365Application.currentUser must be non-null when the comment is submitted.
				params.put("userName", Huimai365Application.currentUser.userName);
				params.put("orderId", orderId);
				params.put("content", commentContent);
				// The rating is truncated to an int, so 4.5 is sent as "4".
				params.put("level", "" + (int)ratingLevel);
				params.put("goodsId", goodsInfo.getGoodsId());
				params.put("commentAgain", "0");
				// The tag "tag_order_add_reply" is what onEventMainThread matches to pick up this
				// request's response.
				new FileUploadRequest().uploadPhotoAndComment(params,
						addRequestTag("tag_order_add_reply"), uploadFiles);
			}
		}
	}

	/**
	 * The null check makes this run once. The success dialog is registered as a hidden popup that
	 * onEventMainThread shows after a successful reply.
	 */
	private void initDialogView() {
		if (dialogView == null) {
			dialogView = LayoutInflater.from(this).inflate(R.layout.order_goods_comment_ios_dialog, null);
			addPopupView(dialogView);
			
			// Making the dialog clickable keeps taps inside it from reaching the backdrop's click
			// listener.
			dialogView.setClickable(true);
			dialogMessageView = (TextView) dialogView.findViewById(R.id.dialog_message_id);
			dialogLeftButton = (TextView) dialogView.findViewById(R.id.dialog_left_bt_id);
			dialogLeftButton.setOnClickListener(this);
			dialogRightButton = (TextView) dialogView.findViewById(R.id.dialog_right_bt_id);
			dialogRightButton.setOnClickListener(this);
		}
	}

	/**
	 * 点击返回，提示弹窗
	 */
	final void handleBackPress() {
		// 已经填写评论
		if (!TextUtils.isEmpty(editComment.getText().toString().trim())) {
			// The builder is created and styled only once. Its message and button texts are set
			// again on every back press before showing.
			if (deleteDialog == null) {
				deleteDialog = new AlertDialogs.AlertDialogBuilder<Integer>(this, R.layout.delete_order_ios_dialog);
				deleteDialog.setOnDialogClickListener(new DeleteDialogListener(this));
				deleteDialog.setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
						.setRightButtonTextColor(getResources().getColor(R.color._0a56e1))
						.setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
						.setLeftButtonTextColor(getResources().getColor(R.color._0a56e1));
				deleteDialog.create();
			}
			deleteDialog.setMessage("尚未完成评价，是否保存已输入内容").setLeftButtonText("不保存").setRightButtonText("保存")
					.show();
		} else {
			// With no text typed, the page closes without asking.
			finish();
		}
	}
	
	/**
	 * 隐藏界面View
	 */
	public final void hidePopupView() {
		// The popup is hidden at once while its fade-out plays, and a deferred task is posted to
		// run 300 ms later.
		if(tooltipView != null && currentPopupView != null) {
			new Handler().postDelayed(new DelayedHideTask(this), 300);
			
			currentPopupView.setVisibility(View.GONE);
			currentPopupView.startAnimation(outAnimation);
		}
	}

	/**
	 * 从手机相册选择照片
	 */
	protected void pickImageFromAlbum() {
		// ACTION_PICK on the external image collection returns the chosen picture as a content URI
		// in data.getData(). If no app handles it, the exception is swallowed and nothing happens.
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			// 启动系统相册
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, SELECT_PHOTOS_RESULT);
		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * 通过相机获取照片
	 */
	protected void takePhoto() {
		// 获取拍照的目录
		try {
			//图片保存路径
			cameraFile = ImageFileHelper.createImageFile();
			// A null file produces a toast. Otherwise the file URI is passed as EXTRA_OUTPUT, so
			// the camera writes there and the result intent's data is not needed.
			if (cameraFile == null) {
				Toast.makeText(this, "请检查sd卡是否存在", Toast.LENGTH_SHORT).show();
			} else {
				imageUri = Uri.fromFile(cameraFile);
				//启动拍照程序
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(cameraIntent, TAKE_PHOTOS_RESULT);
			}
		} catch (ActivityNotFoundException e) {
			
		}
	}

	/**
	 * Both branches act only on RESULT_OK, so cancelling leaves the state untouched. The camera
	 * branch depends on the imageUri and cameraFile fields rather than the result intent; this is
	 * why onSaveInstanceState keeps them across recreation.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PHOTOS_RESULT:
				if (imageUri != null) {
					if (targetImageView == null) {
						addImageThumbnail(imageUri);
					} else {
						showTargetImage(imageUri);
					}
					uploadImageFile(cameraFile);
				}
				break;
			case SELECT_PHOTOS_RESULT:
				if (data != null) {
					// A null targetImageView means an add button was tapped, because onClick
					// clears it there, so a new thumbnail is added. Otherwise the chosen thumbnail
					// is replaced.
					if (targetImageView == null) {
						addImageThumbnail(data.getData());
					} else {
						showTargetImage(data.getData());
					}
					uploadImageFile(uriToFile(data.getData()));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The trace enter and exit calls bracket the whole switch; an exception thrown inside it skips
	 * the exit call.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.ll_comment_goods_content:
		case R.id.iv_comment_goods_content:
			// 统计
			trackEvent("comments_goods_page_to_goods_details_clicked");
			if (orderType != 2 && orderType == 5 && orderType == 6) {
				break;
			}
			GoodsNavigator.openGoodsDetail(this,goodsInfo.getGoodsId());
			break;
		// Clearing targetImageView makes the upcoming result add a new thumbnail instead of
		// replacing one that was tapped earlier.
		case R.id.ib_image_row1:
			targetImageView = null;
			showTooltipView(photoOptionsView.getId());
			break;
		case R.id.ib_image_row2:
			targetImageView = null;
			showTooltipView(photoOptionsView.getId());
			break;
		case R.id.ib_comment_goods_r:
		case R.id.tv_comment_goods_r:
			// 匿名
			if ("0".equals(anonymousCheckButton.getTag())) {
				anonymousCheckButton.setTag("1");
				anonymousCheckButton.setImageResource(R.drawable.icon_order_radio);
			} else {
				anonymousCheckButton.setImageResource(R.drawable.icon_order_radio_default);
				anonymousCheckButton.setTag("0");
			}
			break;
		case R.id.tv_comment_goods_sub:
			trackEvent("comments_goods_page_goods_clicked");// 统计
			// 提交
			submitComment();
			break;
		case R.id.dialog_left_bt_id:
			// 关闭本页
			hostActivity.setResult(RESULT_OK);
			hostActivity.finish();
			// 隐藏toolview
			hidePopupView();
			break;
		case R.id.dialog_right_bt_id:
			// 前往使用
			Intent intent = new Intent();
			intent.putExtra("fromActivity",UserOrderCommentGoodsActivity.class.getName());
			intent.putExtra("dmzId", dmzId);
			intent.setClass(this, UserCenterCouponsActivity.class);
			startActivity(intent);
			// If the comment list activity is on the stack, it is closed too, so going back from
			// the coupons page does not return to it.
			if (findActivityByName(UserOrderCommentListActivity.class.getName()) != null) {
				findActivityByName(UserOrderCommentListActivity.class.getName()).finish();
			}
			finish();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps a reference to this activity for the success dialog's left button.
		hostActivity = this;
		setContentView(R.layout.activity_order_comment_goods);
		
		// The thumbnail and goods-picture sizes are computed before initViews, which reads
		// imageSize. On a 1080px-wide screen at density 3, imageWidth is (1080-150)/3 = 310 and
		// imageSize is (1080-210)/4 = 217.
		imageWidth = (ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 50f)) / 3;
		imageCorner = DensityUtil.dip2px(this, 3f);
		// 商品评论图片大小
		imageSize = (ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 70f)) / 4;
		
		initViews();
		// Must follow initViews, because it writes into the views that initViews looks up.
		readIntentExtras();
		// Runs after the views and extras are set up. It only restores imageUri and cameraFile, which the
		// TAKE_PHOTOS_RESULT branch of onActivityResult reads.
		restoreImageUri(savedInstanceState);
	}

	@Override
	protected void onEventMainThread(MessageBean o) {
		super.onEventMainThread(o);
		if (o.getTag().equals("tag_order_add_reply")) {
			String result = null;
			if (MessageBean.RequestStatus.REQUEST_OK == o.getStatus()) {
				result = (String) o.getObj();
			} else {
				if (!TextUtils.isEmpty(o.getErrorMsg())) {
					showToast(o.getErrorMsg());
				}
			}
			dismissLoadingDialog();
			if (result == null) {
				this.showRequestError(-1, null);
			} else { // 已经获得json 数据result

				// The response is checked at two levels: an err_msg-style error response first,
				// then a "code" field where "0" means success.
				if (ResponseUtil.isErrorResponse(result)) {
					// 数据格式错误
					String msg = ResponseUtil.getString(result, "err_msg");
					showToast(msg);
				} else {
					//获取返回结果中的 code 值，为0表示成功，其他为出错误
					String returnCode = ResponseUtil.getString(result, "code");
					if ("0".equals(returnCode)) {
						String info = ResponseUtil.getString(result, "info");
						ResponseUtil.getString(info, "rewardType");
						String message = ResponseUtil.getString(info, "message");
						// 评价成功
						AppConstants.hasNewComment = true;
						dialogMessageView.setText(message);
						// 显示 发评价成功后的 toolview
						showPopupView(dialogView.getId());
					} else {
						showToast("评价失败");
					}
				}
			}
		}
	}

	/**
	 * 点击返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed to handleBackPress and consumed; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The URI is saved as a string, and the file path only when a camera file exists;
		// restoreImageUri reads both keys back in onCreate.
		outState.putString("imageUri", "" + imageUri);
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
		super.onSaveInstanceState(outState);
	}
	
}
