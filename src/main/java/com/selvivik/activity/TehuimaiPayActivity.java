/*
 * Runs the checkout page for buying one discounted goods item. The item arrives as a serialized
 * intent extra and is drawn as a goods row with its totals. The user then picks an address, an
 * invoice title and one of three payment modes before submitting. Address and invoice changes come
 * back through onActivityResult from pages started with the request codes. The payment choice is
 * stored in preferences, so the next checkout starts with the same mode. Submitting checks the
 * form, shows the loading dialog and starts a background task, while buildOrderJson turns the
 * page's fields into the order body.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.bean.ShopCartGiftEntity;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.f.Constants;
import com.selvivik.f.DensityUtil;
import com.selvivik.f.DeviceUtils;
import com.selvivik.f.ImageDisplayUtil;
import com.selvivik.f.LogUtils;
import com.selvivik.f.OrderNavigator;
import com.selvivik.f.PreferenceUtils;
import com.selvivik.f.StringUtils;
import com.selvivik.f.ViewUtils;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@PageDesc(umengDesc = "tehuimai_pay_page", baiduStatsDesc = "tehuimai_pay_page")
public class TehuimaiPayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the views of one inflated goods row. The constructor binds them and squares the
	 * product image at once, and this measuring happens before addGoodsItem sets any text.
	 */
	class GoodsItemHolder {
		ImageView productImage;
		TextView nameView;
		TextView sizeView;
		MoneyTextView priceView;
		TextView countView;
		CenterLineTextView originalPriceView;

		public GoodsItemHolder(View itemView) {
			bindViews(itemView);
		}

		public void bindViews(View itemView) {
			productImage = (ImageView) itemView.findViewById(R.id.iv_pay_order_item_product_id);
			nameView = (TextView) itemView.findViewById(R.id.tv_pay_order_item_product_name_id);
			sizeView = (TextView) itemView.findViewById(R.id.tv_pay_order_item_size_id);
			priceView = (MoneyTextView) itemView.findViewById(R.id.tv_pay_order_item_good_price_id);
			countView = (TextView) itemView.findViewById(R.id.tv_pay_order_item_count_id);
			originalPriceView = (CenterLineTextView) itemView
					.findViewById(R.id.tv_pay_order_item_good_original_price_id);

			// 根据文字的高度设置商品图片的大小
			ViewUtils.measureView(nameView);
			ViewUtils.measureView(sizeView);
			ViewUtils.measureView(countView);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
			// The image side is the sum of the three text rows plus a 6dp gap in pixels. For
			// example, rows of 40, 30 and 30 px on a screen where 6dp is 12 px give 112, which is
			// set as both height and width.
			int imageRealHeight = (nameView.getMeasuredHeight() + sizeView.getMeasuredHeight()
					+ countView.getMeasuredHeight() + DensityUtil.dip2px(
										TehuimaiPayActivity.this, 6));
			LogUtils.log("PayActivity图片高度 ：", "" + imageRealHeight);
			layoutParams.height = imageRealHeight;
			layoutParams.width = imageRealHeight;
			productImage.setLayoutParams(layoutParams);
		}
	}
	/**
	 * These view references stay null until bindViews runs in onCreate, so any method that touches
	 * them must run after that call.
	 */
	private LinearLayout selectedAddressLayout;
	private LinearLayout addAddressLayout;
	private TextView consigneeNameView;
	private TextView mobileView;
	private TextView addressView;
	private TextView invoiceView;
	private MoneyTextView freightPriceView;
	private MoneyTextView pointPriceView;
	private MoneyTextView preferentialPriceView;
	private MoneyTextView totalPriceView;
	private LinearLayout goodsContentLayout;
	private MoneyTextView orderTotalMoneyView;
	private TextView submitOrderButton;
	private AdvancedScrollView scrollView;
	private LinearLayout payContentLayout;
	private TextView deliverAddressTips;
	private LinearLayout alipayLayout, wechatLayout, unionpayLayout;// 支付方式菜单
	private ImageView alipayIcon, wechatIcon, unionpayIcon;// 支付标志
	private final String TAG = "PayActivity";
	String fromPage;// 订单的来源页面

	/******************* 页面跳转的请求码 ******************/
	private final int REQUEST_INVOICE = 2;
	/**
	 * Like REQUEST_INVOICE above, these codes go to startActivityForResult and are matched in
	 * onActivityResult, so each must stay distinct for a result to reach the right branch.
	 */
	private final int REQUEST_NEW_ADDRESS = 3;
	private final int REQUEST_SELECT_ADDRESS = 4;

	/******************* 订单的创建信息 ******************/
	private int payModeId = -1;// 支付方式id
	/**
	 * A payModeId of -1 stands for no choice, which validateOrder rejects. payModeName is kept in
	 * step with the id by updatePayModeName, and both are sent in the order JSON.
	 */
	private String payModeName = "";// 支付方式名
	private int invoiceFlag = 0;
	/**
	 * Only the value 1 makes buildOrderJson send the invoice text. It is set by restoreInvoiceInfo
	 * and by the invoice result codes.
	 */
	private int invoiceType = 0; // 1开票 0不开票
	LoadingDialog loadingDialog;

	/**
	 * A null value means no address is chosen, and validateOrder blocks submission in that case.
	 */
	UserAddressBean addressInfo; // 用户选择的收货地址信息
	ShopCartGoodsEntity goodsEntity;
	/**
	 * When this is set, onResume hands it to OrderNavigator instead of tracking the page.
	 */
	OrderPayInfo orderPayInfo;// 订单实体

	/**
	 * 显示收货地址信息
	 * 
	 * @param address
	 */
	private void showAddress(UserAddressBean address) {
		// A non-null address is stored and shown in the filled address block. Null hides that
		// block and shows the add-address entry, but leaves addressInfo as it was, so callers
		// clearing the address set it to null themselves.
		if (address != null) {
			this.addressInfo = address;
			selectedAddressLayout.setVisibility(View.VISIBLE);
			addAddressLayout.setVisibility(View.GONE);

			bindAddress(addressInfo);
		} else {
			selectedAddressLayout.setVisibility(View.GONE);
			addAddressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 从intent中获取商品信息
	 */
	private void loadGoodsFromIntent() {
		if (getIntent() != null) {
			// 获取传过来的商品信息
			goodsEntity = (ShopCartGoodsEntity) getIntent().getSerializableExtra(Constants.EXTRA_SHOP_CART_GOODS);
			fromPage = (String) getIntent().getStringExtra(Constants.EXTRA_FROM_PAGE);
		}
		// Throwing here stops onCreate before bindViews and initData, since addGoodsItem and
		// buildOrderJson would otherwise dereference a null goodsEntity.
		if (goodsEntity == null) {
			throw new IllegalArgumentException("传入参数不能为null");
		}
	}

	private void initData() {
		// preloadData only starts the address task. The goods row and invoice text are filled
		// right away on the main thread without waiting for it.
		preloadData();
		// 添加商品条目
		addGoodsItem();
		// 恢复发票信息
		restoreInvoiceInfo();
	}

	private void restoreInvoiceInfo() {
		// Any non-empty saved invoice text turns invoicing on and is shown. An empty or missing
		// value leaves invoiceType at 0 and keeps the layout's own text.
		String invoiceInfo = (String) PreferenceUtils.getValue(this, "operate_record_name",
				"invoice_info", String.class);
		if (!TextUtils.isEmpty(invoiceInfo)) {
			invoiceType = 1;
			invoiceView.setText(invoiceInfo);
		}
	}

	/**
	 * 添加商品信息item
	 */
	private void addGoodsItem() {
		// The row is inflated with no parent and appended to goodsContentLayout below, after its
		// fields are filled.
		View goodsView = View.inflate(this, R.layout.pay_goods_item_layout, null);
		GoodsItemHolder holder = new GoodsItemHolder(goodsView);

		holder.nameView.setText(goodsEntity.getGoodsName());
		holder.sizeView.setText(goodsEntity.getSize());
		holder.priceView.setText("￥" + goodsEntity.getShowPrice());
		// The original price is filled only when it differs from the shown price. Otherwise the
		// strike-through view keeps its layout text.
		if (goodsEntity.getShowPrice() != goodsEntity.getShopPrice()) {
			holder.originalPriceView.setText("￥" + goodsEntity.getShopPrice());
		}
		holder.countView.setText(goodsEntity.getCount() + "");
		ImageDisplayUtil.displayImage(holder.productImage, goodsEntity.getPicUrl(),
				R.drawable.product_bg, DensityUtil.dip2px(this, 3));

		goodsContentLayout.addView(goodsView);

		// Totals use integer prices: a show price of 99 and a count of 2 give 198. That value
		// appears both as the goods total and as the final total, since freight, points and
		// discounts are all shown as zero here.
		int goodsTotalMoney = goodsEntity.getShowPrice() * goodsEntity.getCount();
		orderTotalMoneyView.setText("￥" + goodsTotalMoney);
		freightPriceView.setText("+￥" + 0);
		pointPriceView.setText("-￥" + 0);
		preferentialPriceView.setText("-￥" + 0);
		totalPriceView.setText("￥" + goodsTotalMoney);

		// 初始化支付方式 读缓存
		payModeId = PreferenceUtils.getValueOrDefault(this, "operate_record_name",
				"savePayMode", Integer.class, Integer.valueOf(-1)).intValue();
		// The cached id passes through updatePayModeName, which resets any id outside the three
		// known modes to -1. A missing preference (default -1) therefore leaves no mode selected
		// and no icon changed.
		updatePayModeName();
		updatePayModeIcons();
	}

	/**
	 * 预先执行某些数据
	 */
	private void preloadData() {
		// The task is built with this activity and no parameters. It is run through the
		// instrumentation helper's execute, the branch taken whenever the task is an AsyncTask.
		LoadAddressTask task = new LoadAddressTask(this);
		Void[] params = new Void[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// The loading dialog is shown before the task starts. The task is then launched the same
		// way as in preloadData.
		loadingDialog.showLoading();
		SubmitOrderTask task = new SubmitOrderTask(this);
		Void[] params = new Void[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/**
	 * 合法性校验
	 * 
	 * @return true 表示合法性校验通过
	 */
	private boolean validateOrder() {
		// Checks run in order (address, invoice length, payment mode), and the first failure shows
		// its message and returns, so only one message appears per tap.
		if (addressInfo == null) {
			showMessage("请填写收货人信息！");
			return false;
		}

		// The limit counts characters of the trimmed text: 101 characters fail and exactly 100
		// pass.
		if (invoiceView.getText().toString().trim().length() > 100) {
			showMessage("发票信息不能超过100个字符");
			return false;
		}

		if (payModeId == -1) {
			showMessage("请选择支付方式");
			return false;
		}
		return true;
	}

	/**
	 * 跟新支付方式名称
	 */
	private void updatePayModeName() {
		if (payModeId == Constants.PAY_MODE_ALIPAY) {// 支付宝安全支付
			payModeName = "支付宝支付";
		} else if (payModeId == Constants.PAY_MODE_WECHAT) {// 微信支付
			payModeName = "微信支付";
		} else if (payModeId == Constants.PAY_MODE_UNIONPAY) {// 银联支付
			payModeName = "银联支付";
		} else {
			// Any id not matching the three modes is reset to -1 with an empty name, which
			// validateOrder then treats as no choice.
			payModeId = -1;
			payModeName = "";
		}
	}

	/**
	 * 更新支付方式图标
	 */
	private void updatePayModeIcons() {
		// For a known mode exactly one of the three icons is marked selected. For any other id the
		// icons are left as they were.
		if (payModeId == Constants.PAY_MODE_ALIPAY) {// 支付宝安全支付
			alipayIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
			wechatIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
			unionpayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
		} else if (payModeId == Constants.PAY_MODE_WECHAT) {// 微信支付
			alipayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
			wechatIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
			unionpayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
		} else if (payModeId == Constants.PAY_MODE_UNIONPAY) {// 银联支付
			alipayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
			wechatIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
			unionpayIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
		}
	}

	/**
	 * Fills the address rows and the deliver-to tip from the same concatenation of province, city,
	 * county and street. Unlike showAddress, it neither stores the address nor changes visibility.
	 */
	public void bindAddress(UserAddressBean address) {
		consigneeNameView.setText(address.consignee);
		mobileView.setText(address.mobile);
		// 根据内容的长度调整字体大小
		if (consigneeNameView.getText().toString().length() >= 6) {
			// Names of six or more characters get a text size of 2/45 of the screen width in
			// pixels, applied to both name and mobile; on a 1080 px wide screen that is 48 px. A
			// shorter name keeps whatever size was set before.
			float textSize = getResources().getDisplayMetrics().widthPixels * ((float) 2 / 45);
			consigneeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			mobileView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		addressView.setText(address.province + address.city + address.county
				+ address.getAddress());
		deliverAddressTips.setText("送至：" + address.province + address.city + address.county
				+ address.getAddress());
	}

	/**
	 * Must run after setContentView. Besides finding views, it reserves bottom padding for the
	 * submit bar, creates and shows the loading dialog, registers click handlers and installs the
	 * scroll listener for the deliver-to tip.
	 */
	public void bindViews() {
		goodsContentLayout = (LinearLayout) findViewById(R.id.ll_goods_content_id);
		submitOrderButton = (TextView) findViewById(R.id.btn_car_submit_order);
		consigneeNameView = (TextView) findViewById(R.id.tv_user_name);
		mobileView = (TextView) findViewById(R.id.tv_user_mobile_phone);
		addressView = (TextView) findViewById(R.id.tv_detail_address_id);
		invoiceView = (TextView) findViewById(R.id.et_invoice);
		freightPriceView = (MoneyTextView) findViewById(R.id.pay_order_freight_price_id);
		totalPriceView = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);

		pointPriceView = (MoneyTextView) findViewById(R.id.pay_order_point_price_id);
		preferentialPriceView = (MoneyTextView) findViewById(R.id.pay_order_preferential_price_id);
		orderTotalMoneyView = (MoneyTextView) findViewById(R.id.order_total_money_value);

		selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_selected_address_id);
		addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address_id);

		scrollView = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);
		payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_id);

		// 送至提示布局
		deliverAddressTips = (TextView) findViewById(R.id.tv_pay_order_deliver_address_tips_id);
		ViewUtils.measureView(deliverAddressTips);
		// The tip is measured once here, and its height is captured by the scroll listener below.
		final int addressHeight = deliverAddressTips.getMeasuredHeight();

		/******************* 支付方式布局 ******************/
		alipayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_alipay_id);
		wechatLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_wechat_id);
		unionpayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_unionpay_id);
		alipayIcon = (ImageView) findViewById(R.id.iv_pay_order_by_alipay_id);
		wechatIcon = (ImageView) findViewById(R.id.iv_pay_order_by_wechat_id);
		unionpayIcon = (ImageView) findViewById(R.id.iv_pay_order_by_unionpay_id);

		final LinearLayout submitLayout = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);

		// Constants.submitLayoutHeight is a static value shared by every instance. The first page
		// to open measures the submit bar and stores the height, while later pages reuse it and
		// also force the bar to it. The content gets that much bottom padding so its last rows are
		// not hidden behind the bar.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) submitLayout.getLayoutParams();

		// 只获取一次高度
		if (Constants.submitLayoutHeight > 0) {
			payContentLayout.setPadding(payContentLayout.getPaddingLeft(),
					payContentLayout.getPaddingTop(), payContentLayout.getPaddingRight(),
					Constants.submitLayoutHeight);
			layoutParams.height = Constants.submitLayoutHeight;
			submitLayout.setLayoutParams(layoutParams);
		} else {
			// 获取提交布局的高度
			ViewUtils.measureView(submitLayout);
			Constants.submitLayoutHeight = submitLayout.getMeasuredHeight();
			payContentLayout.setPadding(payContentLayout.getPaddingLeft(),
					payContentLayout.getPaddingTop(), payContentLayout.getPaddingRight(),
					Constants.submitLayoutHeight);
		}

		// The dialog is created once per activity and shown immediately, and submitOrder reuses
		// the same instance.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.showLoading();

		findViewById(R.id.ll_invoice).setOnClickListener(this);
		findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);
		addAddressLayout.setOnClickListener(this);
		selectedAddressLayout.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		unionpayLayout.setOnClickListener(this);
		goodsContentLayout.setOnClickListener(this);
		// 滑动时动态的显示和隐藏收货人地址提示
		scrollView.setOnScrollChangedListener(new AdvancedScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
				// The tip shows only while an address is displayed and the scroll offset is past
				// the bottom of the address block. With the block bottom at 300 px, y=301 shows
				// the tip and y=300 hides it.
				if (selectedAddressLayout.getVisibility() == View.VISIBLE
						&& y > selectedAddressLayout.getBottom()) {
					deliverAddressTips.setVisibility(View.VISIBLE);
					// 当收货人地址提示出来时，加上地址栏的高度
					if (payContentLayout.getPaddingBottom() != addressHeight + Constants.submitLayoutHeight) {
						// Padding then covers both the tip and the submit bar, for example 60 +
						// 120 = 180 px. The inequality check avoids resetting padding on every
						// scroll event, and left, top and right padding are set to 0 here.
						payContentLayout.setPadding(0, 0, 0, addressHeight + Constants.submitLayoutHeight);
					}
				} else {
					deliverAddressTips.setVisibility(View.GONE);
					// 收货人地址提示隐藏时，只保留提交布局的高度
					if (payContentLayout.getPaddingBottom() != Constants.submitLayoutHeight) {
						payContentLayout.setPadding(0, 0, 0, Constants.submitLayoutHeight);
					}
				}
			}
		});
	}

	/**
	 * 创建订单的json
	 *
	 * @return
	 * @throws Exception
	 */
	protected String buildOrderJson() throws Exception {
		JSONObject json = new JSONObject();
		json.put("channel", "102");
		json.put("ord_type", 7);
		json.put("overseas_type", "");
		// Requires currentUser to be set on the application; a null user would throw here.
		json.put("user_id", Huimai365Application.currentUser.userId);
		json.put("mid", Huimai365Application.currentUser.getMid());

		json.put("pay_name", payModeName);
		json.put("pay_id", payModeId);
		json.put("addr_phone", "");
		// addressInfo is read without a null check, so this relies on an address being chosen,
		// which validateOrder checks before submitOrder runs.
		json.put("addr_mobile", addressInfo.getMobile());
		json.put("addr", addressInfo.getAddress());
		json.put("name", addressInfo.getConsignee());
		json.put("postal", addressInfo.getPostage());
		json.put("county_id", addressInfo.getCountyId());
		json.put("local_id", addressInfo.getCityId());
		json.put("pvc_id", addressInfo.getProvinceId());

		json.put("iname", invoiceType);
		// The invoice text goes out only when invoiceType is 1. Otherwise an empty description is
		// sent, even if the view shows the no-invoice label.
		if (invoiceType == 1) {
			json.put("idescri", invoiceView.getText() == null ? "" : invoiceView.getText()
					.toString().trim());
		} else {
			json.put("idescri", "");
		}
		json.put("note", "");
		json.put("inv_type", "");
		json.put("inv_content", "");
		json.put("descri", "");
		json.put("other_spec", "");
		json.put("is_trav", 0);
		// The referer joins the platform release and the app version: android_, then the release,
		// an underscore and the apk version.
		json.put("referer", "android_" + Build.VERSION.RELEASE + "_" + Huimai365Application.mobileInfo.apkVersion);
		json.put("shipping_fee", "0");
		json.put("shipping_id", "");
		json.put("shipping_name", "");

		JSONArray bodyArray = new JSONArray();
		JSONObject goodsObject = new JSONObject();
		// The main goods line carries the show price, the count as a string and buy_type 1.
		goodsObject.put("product_id", goodsEntity.getProductId());
		goodsObject.put("goods_id", goodsEntity.getGoodsId());
		goodsObject.put("goods_name", goodsEntity.getGoodsName());
		goodsObject.put("price", goodsEntity.getShowPrice());
		goodsObject.put("amt", goodsEntity.getCount() + "");
		goodsObject.put("buy_type", "1");
		
		goodsObject.put("biScanPath", DeviceUtils.getScanPath(this));
		
		goodsObject.put("aid", "");
		bodyArray.put(goodsObject);

		// 添加赠品，buy_type=3，数量为商品数量乘以赠品数量
		for (ShopCartGiftEntity gift : goodsEntity.getGiftList()) {
			JSONObject giftObject = new JSONObject();
			giftObject.put("product_id", gift.getProductId());
			giftObject.put("goods_id", gift.getGoodsId());
			giftObject.put("goods_name", gift.getGoodsName());
			giftObject.put("price", "0");
			// For example, a gift count of 2 on an order of 3 items gives an amt of 6.
			giftObject.put("amt", gift.getCount() * goodsEntity.getCount());
			giftObject.put("buy_type", "3");
			giftObject.put("aid", "");
			bodyArray.put(giftObject);
		}

		json.put("body", bodyArray);
		String returnStr;
		// Serialization goes through the instrumentation helper's toString, the branch taken
		// because json is a JSONObject. The string is logged before it is returned.
		if (!(json instanceof JSONObject)) {
			returnStr = json.toString();
		} else {
			returnStr = NBSJSONObjectInstrumentation.toString((JSONObject)json);
		}
		LogUtils.log(TAG, returnStr);
		return returnStr;
	}

	/**
	 * 确定离开当前页面
	 */
	public void confirmExit() {
		showConfirmDialog("一江春水向东流，好货一去不回头！", "再想想", "果断返回",
				new AlertDialogs.DialogButtonListener() {

					// The page is finished only from this listener.
					@Override
					public void onButtonClick(Dialog dialog, View view) {
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on the request code, then on the result code or the returned extras. A result
		// without data leaves the current address untouched.
		switch (requestCode) {
		case REQUEST_INVOICE:
			switch (resultCode) {
			case 10:// 个人
				invoiceType = 1;
				invoiceView.setText("个人");
				break;
			case 11:// 单位，需要用户输入，由新的页面跳转回来
				// An empty or missing head leaves both invoiceType and the shown text unchanged.
				if (data != null) {
					String newHead = data.getStringExtra("INVOICE_HEAD");
					if (!TextUtils.isEmpty(newHead)) {// 更新
						invoiceType = 1;
						invoiceView.setText(newHead);
					}
				}
				break;
			case 12:// 不开发票
				invoiceType = 0;
				invoiceView.setText("不开发票");
				break;
			default:
				break;
			}
			break;
		case REQUEST_NEW_ADDRESS: // 新增地址回调
			if (data != null) {
				// The new address is stored and shown, which switches the page to the filled
				// address block.
				addressInfo = (UserAddressBean) data.getSerializableExtra(Constants.EXTRA_NEW_ADDRESS);
				showAddress(addressInfo);
			}
			break;
		case REQUEST_SELECT_ADDRESS:
			// 选择其他地址或没有地址
			if (data != null) {
				// When the list reports a new address, the current one is cleared and the add
				// entry is shown. Otherwise the chosen address is bound in place without changing
				// which block is visible.
				boolean isNewAddress = data.getBooleanExtra(Constants.EXTRA_IS_NEW_ADDRESS, false);
				if (!isNewAddress) {
					addressInfo = (UserAddressBean) data.getSerializableExtra(Constants.EXTRA_SELECTED_ADDRESS);
					bindAddress(addressInfo);
				} else {
					addressInfo = null;
					showAddress(null);
				}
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
		case R.id.ll_selected_address_id:// 跳转收货地址列表
			Intent intent = new Intent(this, UserAccountAddressActivity.class);
			intent.putExtra(Constants.EXTRA_ADDRESS_MODE, 1);// 选择地址模式
			intent.putExtra(Constants.EXTRA_LAST_ADDRESS, addressInfo);// 上一次选中的地址
			startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
			break;
		case R.id.ll_add_address_id:// 新增收货地址
			Intent addIntent = new Intent();
			addIntent.setClass(this, UserAccountAddressNew.class);
			startActivityForResult(addIntent, REQUEST_NEW_ADDRESS);
			break;
		case R.id.ll_goods_content_id:
			// The single goods entity is wrapped in a list because the detail page takes it as the
			// GOODS_LIST extra.
			if (!StringUtils.isEmpty(goodsEntity)) {
				ArrayList<ShopCartGoodsEntity> goodsList = new ArrayList<ShopCartGoodsEntity>();
				goodsList.add(goodsEntity);
				Intent goodsIntent = new Intent(this, SettlementGoodsActivity.class);
				goodsIntent.putExtra("GOODS_LIST", goodsList);
				startActivity(goodsIntent);
			}
			break;
		case R.id.ll_invoice:// 发票
			Intent invoiceIntent = new Intent(this, ChooseInvoiceActivity.class);
			int invoice = 0;
			// The shown text is turned into a code for the picker: the personal label gives 1 and
			// the no-invoice label 3. Any other non-empty text gives 2 and is passed as the
			// company head, while empty text gives 0.
			if (("" + invoiceView.getText()).equals("个人")) {
				invoice = 1;
			} else if (("" + invoiceView.getText()).equals("不开发票")) {
				invoice = 3;
			} else if (!TextUtils.isEmpty(invoiceView.getText())) {
				invoice = 2;
				invoiceIntent.putExtra("INVOICE_HEAD_COMPANY",
						invoiceView.getText());
			}
			invoiceIntent.putExtra("INVOICE_HEAD", invoice);
			startActivityForResult(invoiceIntent, REQUEST_INVOICE);
			break;
		case R.id.iv_pay_activity_return:// 返回
			// 一江春水向东流，好货一去不回头！
			confirmExit();
			break;

		case R.id.btn_car_submit_order:// 提交订单
			// The click is tracked before validation, so it is recorded even when validateOrder
			// fails and nothing is submitted.
			trackEvent("settlement_page_clicked", "settlement_page_clicked_by_type", "特惠买商品提交订单按钮被点击");
			if (validateOrder()) {// 合法性校验
				// 提交订单
				submitOrder();
			}
			break;
		case R.id.ll_pay_order_by_alipay_id:// 支付宝
			payModeId = Constants.PAY_MODE_ALIPAY;
			// The choice is saved under savePayMode so that addGoodsItem restores it on the next
			// checkout. Name and icons are refreshed afterwards.
			PreferenceUtils.putValue(this, "operate_record_name",
					"savePayMode", Integer.valueOf(payModeId));
			updatePayModeName();
			updatePayModeIcons();
			break;
		case R.id.ll_pay_order_by_wechat_id:// 微信
			payModeId = Constants.PAY_MODE_WECHAT;
			PreferenceUtils.putValue(this, "operate_record_name",
					"savePayMode", Integer.valueOf(payModeId));
			updatePayModeName();
			updatePayModeIcons();
			break;
		case R.id.ll_pay_order_by_unionpay_id:// 银联
			payModeId = Constants.PAY_MODE_UNIONPAY;
			PreferenceUtils.putValue(this, "operate_record_name",
					"savePayMode", Integer.valueOf(payModeId));
			updatePayModeName();
			updatePayModeIcons();
			break;
		case R.id.ll_pay_order_by_delivery_id:
			// 货到付款
			payModeId = Constants.PAY_MODE_CASH_ON_DELIVERY;
			// This is saved and refreshed like the other modes, but updatePayModeName keeps it
			// only if its id matches one of the three modes above.
			PreferenceUtils.putValue(this, "operate_record_name",
					"savePayMode", Integer.valueOf(payModeId));
			updatePayModeName();
			updatePayModeIcons();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both page events are recorded on every creation, including re-creation after the
		// activity was destroyed.
		trackEvent("special_settlement_page_clicked",
				"special_settlement_clicked_by_type", "特惠买详情页-立即订购-被点击数");
		trackEvent("settlement_page_scan_record", "settlement_page_scan_record_by_type", "特惠买结算页被浏览次数");
		super.onCreate(savedInstanceState);
		initWindowFeatures();
		setContentView(R.layout.tehuimai_pay_activity_layout);
		// 加载商品
		loadGoodsFromIntent();
		// 绑定views
		bindViews();
		// 加载数据
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) opens the exit dialog. Back events are
		// consumed, so back alone never finishes the page; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				confirmExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, which has already read goodsEntity from the intent and drawn
		// the row, so the saved copy replaces the field only after that.
		super.onRestoreInstanceState(savedInstanceState);
		// 恢复数据
		goodsEntity = (ShopCartGoodsEntity) savedInstanceState.getSerializable("PAY_GOODS_INFO");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A set orderPayInfo sends the user onward on every resume. Otherwise the order page view
		// is tracked with the product id.
		if (orderPayInfo != null) {
			OrderNavigator.navigate(this, orderPayInfo);
		} else {
			if (goodsEntity != null) {
				EventTracker.trackPage(this, "order_page", "order_page", null, goodsEntity.getProductId());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// 保存数据
		if (goodsEntity != null) {
			// Saved so that onRestoreInstanceState can recover the goods when the activity is
			// re-created.
			outState.putSerializable("PAY_GOODS_INFO", goodsEntity);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
