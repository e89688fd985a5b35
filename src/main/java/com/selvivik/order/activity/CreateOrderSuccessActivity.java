/*
 * Shows the result screen after an order is placed, with the order numbers, amount and pay mode
 * taken from the OrderPayInfo in the launching intent. onCreate builds the views, which also
 * starts an advertisement task, then reads the pay info, fills the order fields and may arm a
 * two-second auto-return on the main-thread handler. Every click first cancels that timer, then
 * navigates to the order center, the home page or the advertisement attached as a tag to one of
 * the four ImageViews in advImages.
 */
package com.selvivik.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.util.AppConstants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.PayModeUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.order.bean.OrderPayInfo;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单支付成功（原因：成功支付、货到付款）
 */
@PageDesc(baiduStatsDesc = "create_order_success_page", umengDesc = "create_order_success_page")
public class CreateOrderSuccessActivity extends BaseActivity implements View.OnClickListener{

	// 查看订单、各位特卖、精彩活动
	private LinearLayout llOrderCenter, llMoreTemai, llJingcaihuodong;
	// 图片id
	private int[] iconIds;
	private TextView tvTitle, tvLabel;
	private TextView tvOrderSn, tvOrderCash, tvPayMode;
	private TextView tvCheckOrder, tvMoreTemai, tvHotActivity;
	private LinearLayout lvRight;

	List<ImageView> advImages = new ArrayList<ImageView>();
	List<TextView> tvEntries = new ArrayList<TextView>();
	OrderPayInfo orderPayInfo;
	
	boolean firstLoadFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Page-scan recording runs before super.onCreate, so it happens before any layout exists.
        recordPageScan("create_order_success_scan_record");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_order_success_layout);
		// initViews must run first: initData and fillOrderInfo write into the views it looks up.
		initViews();
		initData();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// lvRight is read here so fillOrderInfo can later shift its top margin to fit the number
		// of orders.
		lvRight = (LinearLayout) findViewById(R.id.lv_right);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvRight.getLayoutParams();
		tvCheckOrder = (TextView) findViewById(R.id.tv_chakandingdan);
		tvMoreTemai = (TextView) findViewById(R.id.gengduotemai_tv);
		tvHotActivity = (TextView) findViewById(R.id.jingcaihuodong_tv);
		tvOrderSn = (TextView) findViewById(R.id.tv_order_sn_id);
		tvOrderCash = (TextView) findViewById(R.id.tv_order_cash_id);
		tvPayMode = (TextView) findViewById(R.id.tv_order_pay_mode_id);
		llOrderCenter = (LinearLayout) findViewById(R.id.ll_order_center_id);
		llMoreTemai = (LinearLayout) findViewById(R.id.ll_more_temai_id);
		llJingcaihuodong = (LinearLayout) findViewById(R.id.ll_jingcaihuodong_id);
		tvTitle = (TextView) findViewById(R.id.tv_title_id);
		tvLabel = (TextView) findViewById(R.id.tv_label_id);

		iconIds = new int[] { R.id.iv_chakandingdan, R.id.iv_gengduotemai, R.id.iv_jingcaihuodong, R.id.iv_adv };
		locationTypes = new int[] { 6, 7, 8, 9 };
		// iv_adv需要平局撑开
		for (int i = 0; i < iconIds.length - 1; i++) {
			advImages.add((ImageView) findViewById(iconIds[i]));
			adjustIconSize(this, advImages.get(i));
		}
		tvEntries.add(tvCheckOrder);
		tvEntries.add(tvMoreTemai);
		tvEntries.add(tvHotActivity);
		// advImages indexes are fixed: 0 is the order entry, 1 the more-sales entry, 2 the
		// activity entry and 3 the banner, which onClick relies on.
		advImages.add((ImageView) findViewById(iconIds[3]));
		advImages.get(3).setOnClickListener(this);
		llOrderCenter.setOnClickListener(this);
		llMoreTemai.setOnClickListener(this);
		llJingcaihuodong.setOnClickListener(this);
		findViewById(R.id.iv_return).setOnClickListener(this);
		findViewById(R.id.tv_return_home_id).setOnClickListener(this);
		// The advertisement task starts before initData, so it runs before orderPayInfo has been
		// read.
		loadAdvertisements();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is missing, orderPayInfo stays null; the fill, the timer and page
			// tracking are then all skipped, and back uses the default behaviour.
			orderPayInfo = (OrderPayInfo) intent.getSerializableExtra(AppConstants.EXTRA_ORDER_PAY_INFO);
		}

		fillOrderInfo();
		scheduleAutoReturn();

	}
	
	private Handler handler = new Handler();
	
	private Runnable autoReturnRunnable =new AutoReturnTask(this);
	
	/**
	 * 延时自动返回
	 */
	private void scheduleAutoReturn() {
		try {
			if (orderPayInfo != null && orderPayInfo.isAutomaticReturn()) {
				// The timer fires after 2000 ms only when the pay info asks for automatic return.
				handler.postDelayed(autoReturnRunnable, 2000);
			}
		} catch (Exception e) {
			;;
		}

	}
	
	private void cancelAutoReturn(){
		try {
			if (orderPayInfo != null && orderPayInfo.isAutomaticReturn()) {
				// Removes the pending runnable so an auto-return cannot fire after the user has
				// already chosen a destination.
				handler.removeCallbacks(autoReturnRunnable);
			}
		} catch (Exception e) {
			;;
		}
	}

	/**
	 * 返回首页
	 */
	private void sendHomeNotify() {
		NotifyInfo ni = new NotifyInfo();
		ni.location_type = 1;
		ni.subLocation_type = 1;
		NotifyNavigator.open(this, ni);
	}

	/**
	 * 调整图片大小
	 * 
	 * @param view
	 */
	public void adjustIconSize(Context mContext, View view) {
		// Icons become squares whose side is the pixel width of the order entry's text, so
		// tvCheckOrder must be looked up before this is called.
		float width = tvCheckOrder.getPaint().measureText(tvCheckOrder.getText().toString());
		LogUtil.e("haha", width + "");
		// The view's parent must be a LinearLayout; any other parameter type throws a
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = (int) width;
		lp.height = (int) width;
		view.setLayoutParams(lp);

	}
	
	/**
	 * 打开广告
	 * 
	 * @param view
	 */
	public void openAdvertisement(ImageView view) {		
		// The tag is expected to be an AdvertisementBean; without one the user is sent home, and
		// this method does not finish the activity in that case.
		if (view.getTag() != null) {
			try {
				AdvertisementBean bean = (AdvertisementBean) view.getTag();
				NotifyInfo ni = new NotifyInfo();
				// masId
				int masId = 1;
				if (!TextUtils.isEmpty(bean.getMasId())) {
					// Empty ids fall back to 1; " 12 " is trimmed and parsed to 12. A non-numeric
					// id throws, the catch swallows it, and the screen stays open.
					masId = Integer.parseInt(bean.getMasId().trim());
				}
				// subId
				int subId = 1;
				if (!TextUtils.isEmpty(bean.getSubId())) {
					subId = Integer.parseInt(bean.getSubId().trim());
				}

				ni.location_type = masId;
				ni.subLocation_type = subId;
				ni.imgUrl = bean.getHeadUrl();
				ni.prodId = bean.getGoodsId();
				// An empty brand type maps to 0.
				ni.brandType = StringUtil.isEmpty(bean.getBrandType()) ? 0 : Integer.valueOf(bean.getBrandType());
				ni.activityName = bean.getAdvDesc();
				ni.h5Url = bean.getH5Url();
				NotifyNavigator.open(this, ni);
				finish();
			} catch (Exception e) {
				; // 消息处理异常，不做处理
			}
		} else {// 无图片的时候，直接返回到首页
			sendHomeNotify();
		}
	}
	int[] locationTypes;
	
	
	/**
	 * 填充订单信息
	 */
	public void fillOrderInfo() {
		try {
			if (orderPayInfo != null) {
				// Cash on delivery gets one title text; every other pay id gets the other.
				if (orderPayInfo.getPayId() == AppConstants.PAY_ID_CASH_ON_DELIVERY) {
					tvTitle.setText("\u6210\u529f\u63d0\u4ea4\u8ba2\u5355");
					tvLabel.setText("\u6210\u529f\u63d0\u4ea4\u8ba2\u5355");
				} else {
					tvTitle.setText("\u8ba2\u5355\u652f\u4ed8\u6210\u529f");
					tvLabel.setText("\u8ba2\u5355\u652f\u4ed8\u6210\u529f");
				}

				// 调整位置
				int orderCount = orderPayInfo.getOrderSns().split(",").length;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvRight.getLayoutParams();
				// The margin is max(67 − 10·n, 0) dp: 3 orders give 37 dp, and 7 or more give 0.
				lp.topMargin = DensityUtil.dip2px(this, 67 - orderCount * 10 > 0 ? 67 - orderCount * 10 : 0.0F);
				lvRight.setLayoutParams(lp);

				String orderSnStr = "";
				// Joins the comma-separated numbers with line breaks, so "A,B" is shown as "A" and
				// "B" on separate lines.
				for (int i = 0; i < orderCount; i++) {
					if (i == 0) {
						orderSnStr += orderPayInfo.getOrderSns().split(",")[i];
					} else {
						orderSnStr += "\n" + orderPayInfo.getOrderSns().split(",")[i];
					}
				}
				tvOrderSn.setText(orderSnStr);
				tvOrderCash.setText("" + AppConstants.CURRENCY_SYMBOL + orderPayInfo.getPayAmountMoney());
				tvPayMode.setText(PayModeUtil.getPayModeName(orderPayInfo.getPayId()));
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * 广告请求参数
	 */
	HashMap<String, String> statParams;
	public void loadAdvertisements() {
		statParams = new HashMap<String, String>();
		statParams.put("source", "600");
		LoadAdvTask loadAdvTask = new LoadAdvTask(this);
		Void[] taskParams = new Void[0];
		// An AsyncTask goes through NBSAsyncTaskInstrumentation; anything else is executed
		// directly.
		if (!(loadAdvTask instanceof AsyncTask)) {
			loadAdvTask.execute(taskParams);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) loadAdvTask, taskParams);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(orderPayInfo==null){
			super.onBackPressed();
		}else{			
			// With pay info present, back leaves through OrderNavigator instead of simply closing
			// this screen.
			OrderNavigator.goBack(this, orderPayInfo);
		}
	}

	@Override
	public void onClick(View view) {
		// Enter and exit bracket the whole switch, so each click path is traced.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		cancelAutoReturn();
		switch (view.getId()) {
			case R.id.iv_return:// 返回
				OrderNavigator.goBack(this, orderPayInfo);
				break;
			case R.id.tv_return_home_id://返回首页
				sendHomeNotify();
				finish();
				break;
			case R.id.ll_order_center_id://进入订单中心
				// While firstLoadFlag is set, the order entry opens the order center; otherwise it
				// behaves like the other entries and opens the advertisement in slot 0.
				if(firstLoadFlag){
					OrderNavigator.toOrderCenter(this, orderPayInfo);
				}else{
					openAdvertisement(advImages.get(0));
				}
				
				break;
			case R.id.ll_more_temai_id://更多特卖
				openAdvertisement(advImages.get(1));
				break;
			case R.id.ll_jingcaihuodong_id://进入精彩活动
				openAdvertisement(advImages.get(2));
				break;
			case R.id.iv_adv:
				openAdvertisement(advImages.get(3));
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (orderPayInfo != null) {
			// Tracking repeats on every resume, with the order numbers attached.
			PageTracker.trackPage(this, "sorder_page", "sorder_page", null, orderPayInfo.getOrderSns());
		}
	}
}
