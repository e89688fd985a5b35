/*
 * Drives the screen where a user rates one ordered product, writes a comment and attaches up to
 * five pictures before submitting. onCreate finds the views, sizes the five picture slots from the
 * screen width, wires every click to onClick and then fills the order header from the launching
 * intent, which must carry four extras or creation fails. Tapping a slot stores its index in
 * currentImageIndex and opens a popup. The camera or album result comes back through
 * onActivityResult, which shows the bitmap in that slot and records its file in imageFiles under
 * the same index. The submit button checks that a score and non-empty text exist; when no picture
 * is attached, a dialog asks first before submitComment is called.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.FileUtil;
import com.selvivik.util.BitmapUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.widget.CustomDialog.DialogBuilder;
import com.selvivik.widget.CustomDialog.DialogButtonListener;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 
 * @description: 用户评论界面
 * 
 */
@PageDesc(baiduStatsDesc = "用户评论界面", umengDesc = "comment_orders_page")
public class CommentActivity extends PageReportBaseActivity implements View.OnClickListener {

	/**
	 * Keys of the intent extras read by readIntentExtras. A caller must put all four, with the
	 * creation time as a string of epoch seconds, because bindOrderInfo parses it with
	 * Long.parseLong.
	 */
	public static String orderGoodsInfoKey = "order_goods_info";
	public static String orderCreateTimeKey = "order_creattime";
	public static String orderNumberKey = "order_number";
	public static String commentsCountKey = "comments_count";

	private ImageView returnButton;// 返回按钮
	private LinearLayout rootLayout;
	private TextView orderTimeText;// 订单时间
	private ImageView ruleImage;// 评论规则图片
	private TextView orderDetailText;// 订单商品描述
	private ImageView orderImage;// 订单商品主图
	private ImageView score1Image,score2Image,score3Image,score4Image,score5Image;// 5个等级
	private EditText commentEdit;// 评论内容输入框
	private LinearLayout updateLayout1,updateLayout2,updateLayout3,updateLayout4,updateLayout5;// 5个上传图片
	private FrameLayout imageFrame1,imageFrame2,imageFrame3,imageFrame4,imageFrame5;// 5个父布局
	private ImageView updateImage1, updateImage2, updateImage3, updateImage4, updateImage5;//上传显示的图片
	private ImageView deleteButton1, deleteButton2, deleteButton3, deleteButton4, deleteButton5;//删除图片按钮
	private LinearLayout commentContentLayout;//发表评论按钮
	private ArrayList<ImageView> updateImages,deleteButtons;
	private ArrayList<LinearLayout> updateLayouts;
	/**
	 * currentImageIndex is the 0-4 slot being filled: it is set when a slot is tapped and read
	 * later by loadImage, onActivityResult and the uploadImage task. commentScore stays 0 until a
	 * star is tapped, which validateComment treats as no rating.
	 */
	int currentImageIndex, commentScore;// index标识当前需要加载图片的位置, score标识该订单用户对商品的评分
	/**
	 * Built on the first showImagePopup call and reused afterwards, so onClick's popup cases
	 * assume it already exists.
	 */
	private PopupWindow imagePopup;
	private Context context;
	/**
	 * Set by captureImage before the camera starts. The camera case of onActivityResult reuses
	 * both: the Uri to decode the photo and the file path to read its rotation.
	 */
	private File cameraFile;
	private Uri cameraImageUri;
	LoadingDialog progressDialog;
	/**
	 * Maps slot index 0-4 to the picked file. uploadImage fills it, each delete button clears its
	 * own slot, and its size decides whether submitting first shows the reminder dialog.
	 */
	HashMap<Integer, File> imageFiles = new HashMap<Integer, File>();
	
	OrderGoodsInfo orderGoodsInfo;
	String orderNumber, commentsCount;
	private String orderCreateTime;
	String commentContent;

	/**
	 * 获取文件在Sd卡上的地址
	 */
	private File getPathFromUri(Uri uri) {
		// Returns null when the uri is null, the query yields no cursor or no row, or the DATA
		// column is null; uploadImage then records nothing for the slot.
		File file = null;
		if (null != uri) {
			String[] proj = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to the activity lifecycle, so the cursor is not closed
			// here.
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				String path = cursor.getString(column_index);
				if (path != null) {
					file = new File(path);
				}
			}
		}
		return file;
	}

	private void loadImage(Uri uri, int fromCapture) {
		// fromCapture carries the request code from onActivityResult, so 1 means the camera and
		// any other value means the album.
		Bitmap image = null;
		try {
			if (uri != null) {
				if (fromCapture == 1) {
					// 处理从相机获取的图片, 需要旋转图片
					// readPictureDegree()返回需要旋转图片度数0/90/180/270
					Bitmap imageFromFile = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
					// The camera wrote its photo to cameraFile, so the rotation read from that
					// file's orientation data is applied to the bitmap loaded through the content
					// resolver.
					image = BitmapUtil.rotateBitmap(imageFromFile, BitmapUtil.readPictureDegree(cameraFile.getAbsolutePath()));
				} else {
					// 处理从相册获取的图片, 不需要旋转图片
					image = BitmapUtil.decodeUri(context, uri);
				}
				// The delete button turns visible only after a bitmap was decoded.
				// onActivityResult checks that visibility to decide whether to record the file, so
				// a failed decode that ends in the catch blocks leaves the slot empty and
				// unrecorded.
				updateImages.get(currentImageIndex).setImageBitmap(image);
				// Removing the listener stops a filled slot from reopening the popup; the slot's
				// delete case in onClick sets it back.
				updateLayouts.get(currentImageIndex).setOnClickListener(null);//当某一个图片显示以后，禁止它的父布局点击
				deleteButtons.get(currentImageIndex).setVisibility(View.VISIBLE);// 显示删除图片按钮
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取图片的弹出框
	 */
	@SuppressWarnings("deprecation")
	private void showImagePopup(View v) {
		// Closes the soft keyboard of the comment box before the popup slides up from the bottom.
		this.hideInput(v);
		// The three popup items use this activity as their listener, so their clicks land in
		// onClick's popup cases.
		if (imagePopup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.get_image_style_popup_layout, null);
			imagePopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			imagePopup.setContentView(view);
			imagePopup.setAnimationStyle(R.style.share_popwindow_anim_style);
			imagePopup.setTouchable(true);
			imagePopup.setFocusable(true);
			imagePopup.setOutsideTouchable(true);
			// On older platform versions a PopupWindow needs a background drawable to close on
			// outside touches or the back key.
			imagePopup.setBackgroundDrawable(new BitmapDrawable());
			// 通过相机获取图片
			TextView getImageByCamera = (TextView) view.findViewById(R.id.tv_get_image_by_camera);
			getImageByCamera.setOnClickListener(this);
			// 通过相册获取图片
			TextView getImageByAblum = (TextView) view.findViewById(R.id.tv_get_image_by_album);
			getImageByAblum.setOnClickListener(this);
			// 取消按钮
			TextView cancle = (TextView) view.findViewById(R.id.tv_get_image_cancle);
			cancle.setOnClickListener(this);
		}
		// 显示在父布局的位置
		imagePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * No work runs off the main thread: doInBackground only hands the file back, and onPostExecute
	 * stores it under currentImageIndex as read when the task finishes, not when it was started.
	 */
	private void uploadImage(final File file) {
		// 记录当前位置选中的图片
		AsyncTask<Void, Void, File> imageTask = new AsyncTask<Void, Void, File>() {

			@Override
			protected File doInBackground(Void... params) {
				return file;
			}

			@Override
			protected void onPostExecute(File result) {
				super.onPostExecute(result);
				// A null file, as from a failed getPathFromUri, adds no entry, so the slot shows a
				// picture but does not count in imageFiles.
				if (result != null) {
					imageFiles.put(currentImageIndex, result);
				}
			}

		};
		Void[] params = new Void[0];
		// imageTask is always an AsyncTask, so the else branch runs and the task is started
		// through the NBS instrumentation helper with no parameters.
		if (!(imageTask instanceof AsyncTask)) {
			imageTask.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute(imageTask, params);
		}
	}
	
	private void showCommentResult(boolean isSuccess, final String resultType, String msg) {
		// With an empty msg, a toast shows and the screen finishes with result code 623238. With a
		// message, a dialog shows it and the chosen button decides the result code.
		if (isSuccess) { // 评论成功
			if (TextUtils.isEmpty(msg)) { // 不赠送晒单券
				Toast.makeText(context, "发表评论成功", Toast.LENGTH_LONG).show();
				CommentActivity.this.setResult(623238);
				CommentActivity.this.finish();
			} else { // 赠送了晒单券
				// Platform versions 11 and lower get separate drawables for the two bottom-corner
				// buttons.
				new DialogBuilder<DialogBuilder<?>>(context, R.layout.comment_success_dialog_layout, new DialogButtonListener() {
					@Override
					public void onPositiveClick(Dialog dialog, View v) {
						dialog.cancel();
						// resultType "1" yields 623239 and "2" yields 623240; any other value
						// finishes without a result code set in this branch.
						if ("1".equals(resultType)) {
							CommentActivity.this.setResult(623239);
						} else if ("2".equals(resultType)) {
							CommentActivity.this.setResult(623240);
						}
						CommentActivity.this.finish();
					}
					
					@Override
					public void onNegativeClick(Dialog dialog, View v) {
						CommentActivity.this.setResult(623238);
						CommentActivity.this.finish();
						dialog.cancel();
					}
				})
				.setLeftButtonBackground(Build.VERSION.SDK_INT <= 11 ? R.drawable.solid_cccccc_corners_buttom_left_5dp_bow_sdk : R.drawable.solid_cccccc_corners_buttom_left_5dp)
				.setRightButtonBackground(Build.VERSION.SDK_INT <= 11 ? R.drawable.solid_ff0000_corners_buttom_right_5dp_low_sdk : R.drawable.solid_ff0000_corners_buttom_right_5dp)
				.setMessage(msg)
				.setLeftButtonText("立即查看")
				.setRightButtonText("确定")
				.create().show();


			}
		} else { // 评论失败
			// On failure the screen stays open so the user can try again.
			Toast.makeText(context, "发表评论失败，请重试！", Toast.LENGTH_LONG).show();
		}
	}
	
	private void adjustImageSize() {// 调整上传图片的尺寸
		// Five square slots share one row: the width minus 9dp padding on each side and four 4dp
		// gaps, divided by five. At 720 px wide and density 2 that is (720 - 36 - 32) / 5 = 130 px
		// per frame; the inner layout gets 130 - 24 = 106 px and the picture 106 - 12 = 94 px. The
		// integer division drops any remainder.
		int screenWidth = ScreenUtils.getScreenWidth(context);
		int side = DensityUtil.dip2px(context, 9);
		int margin = DensityUtil.dip2px(context, 4);
		int imageLength = (screenWidth - (2 * side) - (4 * margin)) / 5;
		
		// One LayoutParams object is changed and then set on all five frames, so they share it;
		// the same holds for the inner layouts and the pictures below.
		LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) imageFrame1.getLayoutParams();
		frameLayoutParams.height = imageLength;
		frameLayoutParams.width = imageLength;
		imageFrame1.setLayoutParams(frameLayoutParams);
		imageFrame2.setLayoutParams(frameLayoutParams);
		imageFrame3.setLayoutParams(frameLayoutParams);
		imageFrame4.setLayoutParams(frameLayoutParams);
		imageFrame5.setLayoutParams(frameLayoutParams);
		
		FrameLayout.LayoutParams updateLayoutParams = (FrameLayout.LayoutParams) updateLayout1.getLayoutParams();
		int layoutLength = imageLength - (2 * DensityUtil.dip2px(context, 6));
		updateLayoutParams.height = layoutLength;
		updateLayoutParams.width = layoutLength;
		updateLayout1.setLayoutParams(updateLayoutParams);
		updateLayout2.setLayoutParams(updateLayoutParams);
		updateLayout3.setLayoutParams(updateLayoutParams);
		updateLayout4.setLayoutParams(updateLayoutParams);
		updateLayout5.setLayoutParams(updateLayoutParams);
		
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) updateImage1.getLayoutParams();
		imageParams.height = imageParams.width = layoutLength - DensityUtil.dip2px(context, 6);
		updateImage1.setLayoutParams(imageParams);
		updateImage2.setLayoutParams(imageParams);
		updateImage3.setLayoutParams(imageParams);
		updateImage4.setLayoutParams(imageParams);
		updateImage5.setLayoutParams(imageParams);
	}

	/**
	 * Runs last in onCreate because bindOrderInfo writes into views found by initViews.
	 */
	private void readIntentExtras() {
		// 获取订单的详细信息
		orderGoodsInfo = (OrderGoodsInfo) getIntent().getSerializableExtra(orderGoodsInfoKey);
		orderNumber = getIntent().getStringExtra(orderNumberKey);
		orderCreateTime = getIntent().getStringExtra(orderCreateTimeKey);
		commentsCount = getIntent().getStringExtra(commentsCountKey);
		
		// Any missing extra throws IllegalArgumentException, which ends activity creation rather
		// than showing an empty header.
		if (orderGoodsInfo == null || orderNumber == null || orderCreateTime == null || commentsCount == null) {
			throw new IllegalArgumentException("传入的参数为空");
		}
		
		// 绑定订单详细信息
		bindOrderInfo();
	}

	
	
	private void bindOrderInfo() {
		// 设置规则图片的尺寸
		ViewGroup.LayoutParams layoutparams = ruleImage.getLayoutParams();
		// The rule image fills the stored screen width and keeps a 720 by 380 ratio. At 1080 px
		// wide the height is 1080 / 720 * 380 = 570 px, cast down to int.
		layoutparams.width = Huimai365Application.mobileInfo.width;
		layoutparams.height = (int) ((double) layoutparams.width / 720 * 380);// 默认根据720*380的比例
		ruleImage.setLayoutParams(layoutparams);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The extra holds seconds, so it is multiplied by 1000 for Date; a non-numeric value
		// throws NumberFormatException.
		Date date = new Date(Long.parseLong(orderCreateTime) * 1000L);
		// Cutting at 16 characters drops the seconds, leaving "yyyy-MM-dd HH:mm".
		String creatTime = formatter.format(date).substring(0, 16);
		orderTimeText.setText(creatTime);
		ImageDisplayUtil.displayImage(orderImage, orderGoodsInfo.picUrl, R.color._ffffff, DensityUtil.dip2px(context, 3));
		orderDetailText.setText(orderGoodsInfo.goodsName);
	}

	/**
	 * Every click target routes to onClick, which dispatches on the view id. The slot layouts here
	 * are the ones loadImage unhooks and the delete buttons hook back.
	 */
	private void bindClickListeners() {
		returnButton.setOnClickListener(this);
		score1Image.setOnClickListener(this);
		score2Image.setOnClickListener(this);
		score3Image.setOnClickListener(this);
		score4Image.setOnClickListener(this);
		score5Image.setOnClickListener(this);
		commentContentLayout.setOnClickListener(this);
		updateLayout1.setOnClickListener(this);
		updateLayout2.setOnClickListener(this);
		updateLayout3.setOnClickListener(this);
		updateLayout4.setOnClickListener(this);
		updateLayout5.setOnClickListener(this);
		deleteButton1.setOnClickListener(this);
		deleteButton2.setOnClickListener(this);
		deleteButton3.setOnClickListener(this);
		deleteButton4.setOnClickListener(this);
		deleteButton5.setOnClickListener(this);
	}

	/**
	 * 初始化界面内容
	 */
	private void initViews() {
		// Only finds views and builds the lists; sizes, listeners and data are applied by the
		// later onCreate steps, which rely on these fields being set.
		rootLayout = (LinearLayout) findViewById(R.id.ll_activity_comment);
		// 返回按钮
		returnButton = (ImageView) findViewById(R.id.iv_order_comment_return);
		// 订单生成时间
		orderTimeText = (TextView) findViewById(R.id.tv_order_time);// 订单时间
		ruleImage = (ImageView) findViewById(R.id.iv_give_coupon_rule);// 规则图片
		orderDetailText = (TextView) findViewById(R.id.tv_order_detail);// 订单商品描述
		commentEdit = (EditText) findViewById(R.id.et_edit_comment_content);
		orderImage = (ImageView) findViewById(R.id.iv_order_image);// 订单商品主图
		score1Image = (ImageView) findViewById(R.id.iv_score1);
		score2Image = (ImageView) findViewById(R.id.iv_score2);
		score3Image = (ImageView) findViewById(R.id.iv_score3);
		score4Image = (ImageView) findViewById(R.id.iv_score4);
		score5Image = (ImageView) findViewById(R.id.iv_score5);
		
		updateImage1 = (ImageView) findViewById(R.id.iv_update_image1);
		updateImage2 = (ImageView) findViewById(R.id.iv_update_image2);
		updateImage3 = (ImageView) findViewById(R.id.iv_update_image3);
		updateImage4 = (ImageView) findViewById(R.id.iv_update_image4);
		updateImage5 = (ImageView) findViewById(R.id.iv_update_image5);
		// The three lists are ordered slot 1 to 5, so index 0-4 in currentImageIndex and
		// imageFiles addresses the same slot in each.
		updateImages = new ArrayList<ImageView>();
		updateImages.add(updateImage1);
		updateImages.add(updateImage2);
		updateImages.add(updateImage3);
		updateImages.add(updateImage4);
		updateImages.add(updateImage5);
		
		updateLayout1 = (LinearLayout) findViewById(R.id.ll_update_image1);
		updateLayout2 = (LinearLayout) findViewById(R.id.ll_update_image2);
		updateLayout3 = (LinearLayout) findViewById(R.id.ll_update_image3);
		updateLayout4 = (LinearLayout) findViewById(R.id.ll_update_image4);
		updateLayout5 = (LinearLayout) findViewById(R.id.ll_update_image5);
		updateLayouts = new ArrayList<LinearLayout>();
		updateLayouts.add(updateLayout1);
		updateLayouts.add(updateLayout2);
		updateLayouts.add(updateLayout3);
		updateLayouts.add(updateLayout4);
		updateLayouts.add(updateLayout5);
		
		imageFrame1 = (FrameLayout) findViewById(R.id.fl_comment_image1);
		imageFrame2 = (FrameLayout) findViewById(R.id.fl_comment_image2);
		imageFrame3 = (FrameLayout) findViewById(R.id.fl_comment_image3);
		imageFrame4 = (FrameLayout) findViewById(R.id.fl_comment_image4);
		imageFrame5 = (FrameLayout) findViewById(R.id.fl_comment_image5);
		
		deleteButton1 = (ImageView) findViewById(R.id.iv_comment_delete_image1);
		deleteButton2 = (ImageView) findViewById(R.id.iv_comment_delete_image2);
		deleteButton3 = (ImageView) findViewById(R.id.iv_comment_delete_image3);
		deleteButton4 = (ImageView) findViewById(R.id.iv_comment_delete_image4);
		deleteButton5 = (ImageView) findViewById(R.id.iv_comment_delete_image5);
		deleteButtons = new ArrayList<ImageView>();
		deleteButtons.add(deleteButton1);
		deleteButtons.add(deleteButton2);
		deleteButtons.add(deleteButton3);
		deleteButtons.add(deleteButton4);
		deleteButtons.add(deleteButton5);
		
		// The loading dialog is created here and shown by submitComment.
		progressDialog = new LoadingDialog(context);
		commentContentLayout = (LinearLayout) findViewById(R.id.ll_update_comment_content);
	}

	/**
	 * Shows the loading dialog, then starts a task through the NBS helper whose background step
	 * only returns null.
	 */
	private void submitComment() {
		// 显示进度条
		progressDialog.show();
		// 提交相应的评论
		AsyncTask<Void, Void, Void> commentTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

		};
		Void[] params = new Void[0];
		if (!(commentTask instanceof AsyncTask)) {
			commentTask.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute(commentTask, params);
		}
	}

	/**
	 * Returns true only when a star was chosen and the trimmed text is non-empty; each failing
	 * case shows its own toast. The trimmed text is kept in commentContent.
	 */
	private boolean validateComment() {
		boolean result = false;
		if (commentScore == 0) {
			Toast.makeText(context, "亲！你还没有评分", Toast.LENGTH_SHORT).show();
			result = false;
		} else {
			commentContent = commentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(commentContent)) {
				Toast.makeText(context, "亲，还没有填写评价哦", Toast.LENGTH_SHORT).show();
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}
	
	/** 通过sd卡图库获取图片 **/
	protected void pickImageFromAlbum() {
		// Request code 2 sends the picked content Uri to the album case of onActivityResult; a
		// missing gallery app only logs the ActivityNotFoundException.
		try {
			// 选择系统相册的动作
			Intent photoGalleryIntent = new Intent(Intent.ACTION_PICK, null);
			// 选择图片的类型
			photoGalleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// 打开相册选择图片
			startActivityForResult(photoGalleryIntent, 2);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/** 通过相机获取图片 **/
	protected void captureImage() {
		try {
			// 相机获取图片并保存
			cameraFile = FileUtil.createImageFile();
			// A null from createImageFile is treated as no usable storage, and no camera is
			// started.
			if (cameraFile == null) {
				Toast.makeText(this, "请检查sd卡是否存在", Toast.LENGTH_SHORT).show();
			} else {
				// The capture intent gets this file Uri as EXTRA_OUTPUT, so the photo lands in
				// cameraFile and the result data is not read. Request code 1 selects the camera
				// case.
				cameraImageUri = Uri.fromFile(cameraFile);
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定该图片的保存路径 为原图
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				// 启动拍照Activity
				startActivityForResult(imageCaptureIntent, 1);
			}
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Asks the input method to hide only when it reports active, using the window token of the
		// given view.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks change nothing, so the tapped slot keeps its popup listener
		// and stays empty.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 用相机拍摄
				if (cameraImageUri != null) {
					loadImage(cameraImageUri, requestCode);
					// A visible delete button means loadImage decoded and showed the bitmap; only
					// then is the file recorded for the slot.
					if (deleteButtons.get(currentImageIndex).getVisibility() == View.VISIBLE) {
						uploadImage(cameraFile);
					}
				}
				break;
			case 2: // 用相册选择
				if (data != null) {
					loadImage(data.getData(), requestCode);
					if (deleteButtons.get(currentImageIndex).getVisibility() == View.VISIBLE) {
						// The album Uri is resolved to a file path through the media store. If
						// that fails, uploadImage receives null and the slot is shown but not
						// recorded.
						uploadImage(getPathFromUri(data.getData()));
					}
				}
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The id dispatch covers the back button, the five stars, the five slots and their delete
		// buttons, the submit button and the three popup items.
		switch (v.getId()) {
		case R.id.iv_order_comment_return:
			this.finish();
			break;
		case R.id.iv_score1: // 评分为1
			// Each star case sets commentScore to its number and lights that many stars from the
			// left. Tapping the third sets 3 and shows stars one to three selected, four and five
			// unselected.
			commentScore = 1;
			score1Image.setImageResource(R.drawable.comment_score_select);
			score2Image.setImageResource(R.drawable.comment_score_unselect);
			score3Image.setImageResource(R.drawable.comment_score_unselect);
			score4Image.setImageResource(R.drawable.comment_score_unselect);
			score5Image.setImageResource(R.drawable.comment_score_unselect);
			break;
		case R.id.iv_score2: // 评分为2
			commentScore = 2;
			score1Image.setImageResource(R.drawable.comment_score_select);
			score2Image.setImageResource(R.drawable.comment_score_select);
			score3Image.setImageResource(R.drawable.comment_score_unselect);
			score4Image.setImageResource(R.drawable.comment_score_unselect);
			score5Image.setImageResource(R.drawable.comment_score_unselect);
			break;
		case R.id.iv_score3: // 评分为3
			commentScore = 3;
			score1Image.setImageResource(R.drawable.comment_score_select);
			score2Image.setImageResource(R.drawable.comment_score_select);
			score3Image.setImageResource(R.drawable.comment_score_select);
			score4Image.setImageResource(R.drawable.comment_score_unselect);
			score5Image.setImageResource(R.drawable.comment_score_unselect);
			break;
		case R.id.iv_score4: // 评分为4
			commentScore = 4;
			score1Image.setImageResource(R.drawable.comment_score_select);
			score2Image.setImageResource(R.drawable.comment_score_select);
			score3Image.setImageResource(R.drawable.comment_score_select);
			score4Image.setImageResource(R.drawable.comment_score_select);
			score5Image.setImageResource(R.drawable.comment_score_unselect);
			break;
		case R.id.iv_score5: // 评分为5
			commentScore = 5;
			score1Image.setImageResource(R.drawable.comment_score_select);
			score2Image.setImageResource(R.drawable.comment_score_select);
			score3Image.setImageResource(R.drawable.comment_score_select);
			score4Image.setImageResource(R.drawable.comment_score_select);
			score5Image.setImageResource(R.drawable.comment_score_select);
			break;
			
		case R.id.ll_update_image1: // 添加第一张图片
			// Slot cases store the 0-based index before opening the popup, because the later
			// activity result and file record use currentImageIndex to find the slot.
			currentImageIndex = 0;
			showImagePopup(v);
			break;
		// Delete cases clear the picture, hide the button, drop the map entry for the same 0-based
		// index and restore the slot's listener so it can be filled again.
		case R.id.iv_comment_delete_image1: // 删除第一张图片
			deleteButton1.setVisibility(View.INVISIBLE);
			updateImage1.setImageDrawable(null);
			imageFiles.remove(0);
			updateLayout1.setOnClickListener(this);
			break;
		case R.id.ll_update_image2: // 添加第二张图片
			currentImageIndex = 1;
			showImagePopup(v);
			break;
		case R.id.iv_comment_delete_image2: // 删除第二张图片
			deleteButton2.setVisibility(View.INVISIBLE);
			updateImage2.setImageDrawable(null);
			imageFiles.remove(1);
			updateLayout2.setOnClickListener(this);
			break;
		case R.id.ll_update_image3: // 添加第三张图片
			currentImageIndex = 2;
			showImagePopup(v);
			break;
		case R.id.iv_comment_delete_image3: // 删除第三张图片	
			deleteButton3.setVisibility(View.INVISIBLE);
			updateImage3.setImageDrawable(null);
			imageFiles.remove(2);
			updateLayout3.setOnClickListener(this);
			break;
		case R.id.ll_update_image4: // 添加第四张图片
			currentImageIndex = 3;
			showImagePopup(v);
			break;
		case R.id.iv_comment_delete_image4: // 删除第四张图片
			deleteButton4.setVisibility(View.INVISIBLE);
			updateImage4.setImageDrawable(null);
			imageFiles.remove(3);
			updateLayout4.setOnClickListener(this);
			break;
		case R.id.ll_update_image5: // 添加第五张图片
			currentImageIndex = 4;
			showImagePopup(v);
			break;
		case R.id.iv_comment_delete_image5: // 删除第五张图片
			deleteButton5.setVisibility(View.INVISIBLE);
			updateImage5.setImageDrawable(null);
			imageFiles.remove(4);
			updateLayout5.setOnClickListener(this);
			break;
		case R.id.ll_update_comment_content: // 发布评论   
			// Both analytics services get the same event before validation, so every tap counts,
			// valid or not.
			MobclickAgent.onEvent(this, "SUBMIT_COMMENT_CLCICKED");
			StatService.onEvent(this, "SUBMIT_COMMENT_CLCICKED", "无");
			if (validateComment()) {
				// With no recorded pictures a reminder dialog asks first: onPositiveClick only
				// closes it and leaves the user on the screen, while onNegativeClick closes it and
				// submits. With one or more pictures, submission starts at once.
				if (imageFiles.size() == 0) { // 提示用户有机会晒单获奖
					new DialogBuilder<DialogBuilder<?>>(this)
					.setButtonListener(new DialogButtonListener() {
						
						@Override
						public void onPositiveClick(Dialog dialog, View v) {
							dialog.cancel();
						}
						
						@Override
						public void onNegativeClick(Dialog dialog, View v) {
							dialog.cancel();
							submitComment();
						}
					})
					.setMessage("亲，还可以晒单哦")
					.setLeftButtonText("去晒单")
					.setRightButtonText("继续发表")
					.setMessageGravity(Gravity.CENTER)
					.create().show();

				} else {
					submitComment();
				}
			}
			break;
		case R.id.tv_get_image_by_camera: // 通过相机获取图片
			// Each popup item dismisses the popup before starting the camera or album; cancel only
			// dismisses it.
			imagePopup.dismiss();
			captureImage();
			break;
		case R.id.tv_get_image_by_album: // 通过相册获取图片
			imagePopup.dismiss();
			pickImageFromAlbum();
			break;
		case R.id.tv_get_image_cancle: // 取消按钮
			imagePopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_comment);
		// context is set before initViews because the LoadingDialog there and adjustImageSize use
		// it. The following calls must keep this order, as each uses fields the previous one sets.
		context = this;
		// 初始化界面
		initViews();
		// 调整上传图片尺寸
		adjustImageSize();
		// 界面监听事件
		bindClickListeners();
		// 读取界面跳转参数
		readIntentExtras();
	}

}
