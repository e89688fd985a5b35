/*
 * Shows one advertisement image with its title, fetched with the "getNewAdvert" request using the
 * launching intent's "id" extra as the source. onCreate inflates the layout and binds the views.
 * onStart and onNewIntent each reset the page state, read the id and call loadAdvertisement: its
 * background step turns the response's "info" value into an Advertisement, and its UI step shows
 * the image and attaches a click handler. A click goes, by the advertisement's flag, to a goods
 * list page, a panic-buying page or a login prompt dialog. The dialog field is shared by
 * toggleDialog, onBackPressed and both reset paths, which dismiss it before dropping the
 * reference.
 */
package com.selvivik.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.JsonParseException;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.activity.panic_buying.PanicBuyingMainActivity;
import com.selvivik.bean.Advertisement;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.ImageLoader;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;

@PageDesc(
		umengDesc = "advertisement_image"
		, baiduStatsDesc = "广告大图页面"
)
public class AdvertisementActivity extends BaseActivity{
	private ImageView advImage;
	private ImageView returnButton;
	private ProgressBar progressBar;
	/**
	 * Last loaded advertisement; set only in onPostExecute, cleared on each reload and read by the
	 * image click handler when the image is tapped.
	 */
	private Advertisement advertisement;
	private TextView titleView;
	/**
	 * Source id taken from the "id" extra; when it is null the request goes out without a "source"
	 * parameter.
	 */
	private String advId;
	/**
	 * The login prompt dialog, or null. Its own buttons dismiss it without clearing the field, so
	 * isShowing turns false and the next toggleDialog call builds a new dialog.
	 */
	private AlertDialog dialog;

	/**
	 * Must run after inflation and before loadAdvertisement, which touches progressBar and
	 * advImage.
	 */
	private void bindViews(View view){
		returnButton = (ImageView) view.findViewById(R.id.btn_adv_return);
		titleView = (TextView) view.findViewById(R.id.adv_title);
		advImage = (ImageView) view.findViewById(R.id.main_advertisement);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_adv);
	}
	/**
	 * 读取传入的id
	 */
	public void readIntentId() {
		Intent intent = getIntent();
		advId = intent.getStringExtra("id");
	}

	/**
	 * Opens the panic-buying page with the ad id, the description and a fixed type value.
	 */
	private void openPanicBuying(String advId, String activityDesc){
		Intent intent = new Intent();
		intent.putExtra("advId", advId);
		intent.putExtra("activityDesc", activityDesc);
		intent.putExtra("type", "adv_Procuct");
		intent.setClass(this, PanicBuyingMainActivity.class);
		startActivity(intent);
	}

	/**
	 * AdvertisementGoodsActivity reads these three extras in its onCreate, and a non-empty headUrl
	 * there adds a header image to the list.
	 */
	private void openAdvGoods(String advId, String activityDesc, String headUrl){
		Intent intent = new Intent();
		intent.putExtra("advId", advId);
		intent.putExtra("activityDesc", activityDesc);
		intent.putExtra("headUrl", headUrl);
		intent.setClass(this, AdvertisementGoodsActivity.class);
		startActivity(intent);
	}

	/**
	 * Closes the dialog if it is visible. Otherwise it builds a new one from panic_buying_dialog
	 * with a close button and a login button that opens UserLoginActivity flagged
	 * LOGIN4_EDIT_PANIC_BUYING.
	 */
	private void toggleDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View dialogView = View.inflate(this, R.layout.panic_buying_dialog, null);
			builder.setView(dialogView);
			dialog = builder.create();
			dialogView.findViewById(R.id.panic_buying_close_hint_dialog).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialogView.findViewById(R.id.panic_buying_login).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					Intent intent = new Intent(AdvertisementActivity.this, UserLoginActivity.class);
					intent.putExtra("LOGIN4_EDIT_PANIC_BUYING", true);
					startActivity(intent);
				}
			});
			// setFlags takes the new values first and the mask second. DIM_BEHIND is in the mask
			// but not in the values, so it is cleared and the page behind is not dimmed. The
			// window is laid out over the full screen and takes no focus, so key presses such as
			// back go to the activity.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.show();
		}
	}

	/**
	 * 加载数据
	 */
	public void loadAdvertisement() {
        // Show the spinner and hide the image until a result arrives.
        progressBar.setVisibility(View.VISIBLE);
        advImage.setVisibility(View.INVISIBLE);
		BaseAsyncTask<Void, Void, Advertisement> loadAdvertisement = new BaseAsyncTask<Void, Void, Advertisement>() {

			@Override
			protected Advertisement doInBackground(Void... params) {
				Advertisement advertisement = null;
				HashMap<String, String> paramsPost = new HashMap<String, String>();
				if (advId != null) {
					paramsPost.put("source", advId);
				}
				String response = HttpUtil.request("getNewAdvert",paramsPost);
				Logger.i("AdvertisementActivity", response);
				// showError gets -1 when there is no response, -2 when the server reports an error
				// and -3 when the JSON can't be parsed; each case returns null.
				if(response == null) {
					showError(-1, null);
				} else if(JsonUtil.isError(response)){
					showError(-2, null);
				} else {
					try {
						String infoValue = JsonUtil.getString(response, "info");
						// A missing or empty info value returns null without calling showError.
						if(TextUtils.isEmpty(infoValue)) {
							return null;
						} else{
							try {
								advertisement = JsonUtil.fromJson(infoValue, Advertisement.class);
							} catch (JsonParseException e) {
								e.printStackTrace();
								showError(-3, null);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showError(-3, null);
					}
				}
				return advertisement;
			}

			@Override
			protected void onPostExecute(Advertisement result) {
				// The spinner is hidden even on failure or cancellation, and in those cases the
				// image stays invisible.
				progressBar.setVisibility(View.INVISIBLE);
				if(result == null || isCancelled()){
					return;
				}
                advImage.setVisibility(View.VISIBLE);
				advertisement = result;
				ImageLoader.display(
						advImage,
						advertisement.getMainPic(), R.color._ffffff);
				titleView.setText(advertisement.getAdvDesc());
				// Each click logs the same event to both analytics services, then acts on the
				// flag; for example FLAG_EARLY opens or closes the login dialog instead of opening
				// a page.
				advImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(AdvertisementActivity.this, "IMAGE_ADVERTISEMENT_CLICKED");
						StatService.onEvent(AdvertisementActivity.this, "IMAGE_ADVERTISEMENT_CLICKED", "无");
						switch (advertisement.flag){
							case Advertisement.FLAG_LIST: //goods
								openAdvGoods(advertisement.getAdvId(), advertisement.getAdvDesc(), advertisement.getHeadUrl());
								break;
							case Advertisement.FLAG_EARLY: //dialog
								toggleDialog();
								break;
							case Advertisement.FLAG_PANIC_BUYING: //panic buying
								openPanicBuying(advertisement.getAdvId(), advertisement.getAdvDesc());
								break;
							default:
								Logger.e("AdvertisementActivity", "flag is not initialized");
						}
						Logger.i("ADVY", "image width:" + advImage.getWidth() + ", image height:" + advImage.getHeight());
					}
				});
			}
		};

		loadAdvertisement.start(new Void[0]);
	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible dialog and keeps the page; the page is left only when no
		// dialog is showing.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated by hand so the root can be passed to bindViews. Loading starts not here but in
		// onStart, which runs next.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_advertisement, null);
		setContentView(view);
		initStatusBarOffset();
		bindViews(view);
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 记录状态栏高度
	 */
	private void initStatusBarOffset(){
		// -1 marks the shared height as not yet measured, so only the first page to get here
		// measures it, using the top edge of the visible display frame.
		if (Huimai365Application.statusBarHeight == -1) {
			Rect displayFrame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
			Huimai365Application.statusBarHeight = displayFrame.top;
		}
	}

    @Override
	protected void onNewIntent(Intent intent) {
		// readIntentId reads getIntent, so the new intent has to replace the one the page started with.
		setIntent(intent);
		// Dismisses any dialog left from the previous ad, forgets the old result and loads again
		// for the new id.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		advertisement = null;
		readIntentId();
		loadAdvertisement();
	}

    @Override
	protected void onStart() {
		super.onStart();
        // This runs every time the page comes back to the foreground, so the ad is fetched again,
        // the old result is dropped and a dialog still showing is closed before its reference is.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        advertisement = null;
		readIntentId();
		loadAdvertisement();
	}

}
