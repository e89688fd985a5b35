/*
 * Checkout page for a single discounted item. onCreate reads the goods from the intent, lays out
 * the page, requests the default address and fills the price summary and any saved invoice text.
 * The address is then set by the server reply in onEventMainThread or by the address screens in
 * onActivityResult. The invoice choice comes from ChooseInvoiceActivity. A tap on submit runs
 * validateOrder and, if that passes, SubmitOrderTask. buildOrderJson assembles the order body from
 * the address, the inherited payMode and payName, the invoice flag and the goods with their gifts.
 * The loading dialog opened in initViews closes when the default-address reply arrives. Both the
 * back key and the return icon go through confirmExit.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.compere.request.UserAddressRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.compere.bean.ShopCartGiftEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountAddressNew;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.ViewMeasureUtils;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.MoneyTextView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @Description：特惠活动的购买支付
 */
@PageDesc(umengDesc = "tehuimai_pay_page", baiduStatsDesc = "tehuimai_pay_page")
public class TehuimaiPayActivity extends BaseOrderActivity implements View.OnClickListener {

	/** 日志标签 */
	private final String logTag = "PayActivity";

	/** 立即下单 */
	private TextView submitButton;

	/** 收货人姓名 */
	private TextView nameText;

	/** 收货人手机号 */
	private TextView mobileText;

	/** 收货地址 */
	private TextView addressText;

	/** 订单中发票的内容 */
	private TextView invoiceText;

	/** 整个订单金额总金额 */
	private MoneyTextView goodsTotalText;

	/** 订单运费信息值 */
	private MoneyTextView freightText;

	/** 订单积分信息值 */
	private MoneyTextView pointText;

	/** 订单支付总金额信息值 */
	private MoneyTextView totalPriceText;

	/** 订单优惠金额信息值 */
	private MoneyTextView discountText;

	/** 发票选择请求码 */
	private final int REQUEST_INVOICE = 2;

	/** 添加收货地址的请求码 */
	private final int REQUEST_ADD_ADDRESS = 3;

	/** 选择收货地址的请求码 */
	private final int REQUEST_SELECT_ADDRESS = 4;

	/** 收货地址布局，包含默认收货地址信息 */
	LinearLayout selectedAddressLayout;

	/** 添加收货地址布局（没有可用的收货地址信息时显示） */
	private LinearLayout addAddressLayout;

	/** 商品容器 */
	private LinearLayout goodsContainer;

	/**
	 * Scrolls the pay content. Its listener receives the measured height of the delivery tip text.
	 */
	private AdvancedScrollView scrollView;

	/** 支付页面的内容布局 */
	LinearLayout payContentLayout;

	/** 配送地址的显示文字 */
	TextView deliverAddressText;

	// 处理后的商品对象
	ShopCartGoodsEntity goodsEntity;

	/**
	 * Current delivery address. Null means none is chosen, and validateOrder then blocks
	 * submission.
	 */
	UserAddressBean address;

	// 请求来源的页面
	String sourcePage;

	/** 页面请求时显示的Dialog */
	LoadingDialog loadingDialog;

	/** 订单的状态 */
	private int status = 0;

	/**
	 * Holds the views of the one goods row. It uses TehuimaiPayActivity.this for pixel conversion,
	 * so it is an inner class.
	 */
	class PayGoodsHolder {

		/** 商品原始的图片显示控件 */
		ImageView productImage;

		/** 商品的名称 */
		TextView nameText;

		/** 商品的尺寸 */
		TextView sizeText;

		/** 商品卖价 */
		MoneyTextView priceText;

		/** 商品原始价格 */
		CenterLineTextView originalPriceText;

		/** 商品的购买数量 */
		TextView countText;

		/**
		 * Views are bound and the image resized as soon as the holder is built.
		 */
		public PayGoodsHolder(View view) {

			bindViews(view);
		}

		/**
		 * 绑定商品项的控件，并根据文字控件的高度设置商品图片的大小
		 * 
		 * @param view
		 */
		public void bindViews(View view) {

			productImage = (ImageView) view.findViewById(R.id.iv_pay_order_item_product_id);
			nameText = (TextView) view.findViewById(R.id.tv_pay_order_item_product_name_id);
			sizeText = (TextView) view.findViewById(R.id.tv_pay_order_item_size_id);
			priceText = (MoneyTextView) view.findViewById(R.id.tv_pay_order_item_good_price_id);
			countText = (TextView) view.findViewById(R.id.tv_pay_order_item_count_id);
			originalPriceText = (CenterLineTextView) view
					.findViewById(R.id.tv_pay_order_item_good_original_price_id);

			// 对产品信息栏的控件进行测量
			ViewMeasureUtils.measure(nameText);
			// The three text views are measured up front because their measured heights size the
			// image below.
			ViewMeasureUtils.measure(sizeText);
			ViewMeasureUtils.measure(countText);

			// 控制商品的图片显示
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) productImage
					.getLayoutParams();
			// The image side is the three text heights plus dip2px(6f). For example, 40 + 30 + 30
			// px with dip2px returning 12 gives a 112 px image.
			int height = nameText.getMeasuredHeight() + sizeText.getMeasuredHeight()
					+ countText.getMeasuredHeight() + DensityUtil.dip2px(TehuimaiPayActivity.this, 6f);
			LogUtil.debug(logTag + "图片高度 ：", height + "");
			params.height = height;
			params.width = height;
			// Width and height are equal, so the product image is square.
			productImage.setLayoutParams(params);
		}
	}

	/**
	 * Sent as iname in the order JSON, and decides whether the invoice text is sent as idescri.
	 */
	private int hasInvoice = 0;// 发票信息标记，1表示已有发票信息

	/**
	 * 读入数据
	 */
	private void readIntent() {

		// Both the goods and the source page come from the intent extras.
		if (getIntent() != null) {

			goodsEntity = (ShopCartGoodsEntity) getIntent().getSerializableExtra(
					AppConstants.EXTRA_PAY_GOODS);
			sourcePage = getIntent().getStringExtra(AppConstants.EXTRA_SOURCE_PAGE);
		}

		// Missing goods make onCreate throw here, before initViews or any request runs.
		if (goodsEntity == null) {
			throw new IllegalArgumentException("传入参数不能为null");
		}
	}

	/**
	 * Runs after initViews because each step writes into views. The 7 passed to loadPayModes
	 * matches the ord_type 7 sent with the order.
	 */
	private void loadData() {

		// 加载使用的支付方式进行处理，供页面显示支付信息
		loadPayModes(7, "", "");

		// 加载默认的收货地址
		loadDefaultAddress();

		// 填充商品信息
		addGoodsItem();

		// 数据恢复
		restoreInvoice();
	}

	/**
	 * 获取指定文件的数据
	 */
	private void restoreInvoice() {

		// hasInvoice becomes 1 here when a non-empty invoice text was saved in the
		// operate_record_name prefs, and in onActivityResult when an invoice is chosen.
		String invoice = (String) PrefsUtil.read(this, "operate_record_name",
				"invoice_info", String.class);
		// A null or empty saved value leaves the invoice label and hasInvoice untouched.
		if (!TextUtils.isEmpty(invoice)) {
			hasInvoice = 1;
			invoiceText.setText(invoice);
		}
	}

	/**
	 * 添加商品项的处理
	 */
	private void addGoodsItem() {

		// 创建商品项的View对象
		View goodsView = View.inflate(this, R.layout.pay_goods_item_layout, null);

		// 进行商品View对象的控件绑定
		PayGoodsHolder goodsHolder = new PayGoodsHolder(goodsView);
		// The single goods row is filled from goodsEntity, which readIntent guarantees is
		// non-null.
		goodsHolder.nameText.setText(goodsEntity.getGoodsName());

		// 设置商品规格
		goodsHolder.sizeText.setText(goodsEntity.getSize());

		// 设置商品的显示价格
		goodsHolder.priceText.setText("" + AppConstants.MONEY_SYMBOL + goodsEntity.getShowPrice());

		// 设置商品原价，两者不相等时才设置原价
		if (goodsEntity.getShowPrice() != goodsEntity.getShopPrice()) {
			// The crossed-out original price appears only when the shop price differs from the
			// show price. Otherwise the view keeps its layout text.
			goodsHolder.originalPriceText.setText("" + AppConstants.MONEY_SYMBOL
					+ goodsEntity.getShopPrice());
		}

		// 设置商品的数量
		goodsHolder.countText.setText("" + goodsEntity.getCount());

		// 显示图片
		ImageDisplayUtil.display(goodsHolder.productImage, goodsEntity.getPicUrl(), R.drawable.product_bg,
				DensityUtil.dip2px(this, 3f));

		// 把对象添加至布局中
		goodsContainer.addView(goodsView);

		// 计算商品总金额
		int goodsTotal = goodsEntity.getShowPrice() * goodsEntity.getCount();
		// The goods total is the show price times the count, for example 99 × 2 = 198, computed in
		// int.
		goodsTotalText.setText("" + AppConstants.MONEY_SYMBOL + goodsTotal);

		// 运费和积分为默认值
		freightText.setText("+" + AppConstants.MONEY_SYMBOL + 0 + "");
		// Freight, points and discount are all shown as zero, so the payable total shown next
		// equals the goods total.
		pointText.setText("-" + AppConstants.MONEY_SYMBOL + 0 + "");

		// 优惠金额为默认值
		discountText.setText("-" + AppConstants.MONEY_SYMBOL + 0 + "");

		// 设置总价格
		totalPriceText.setText("" + AppConstants.MONEY_SYMBOL + goodsTotal);
	}

	/***
	 * 这里是提交订单数据
	 */
	private void submitOrder() {
		// 显示加载框
		loadingDialog.showLoading();
		// The loading dialog is shown before the task starts, so the user sees progress while the
		// order is sent.
		SubmitOrderTask task = new SubmitOrderTask(this);
		Void[] params = new Void[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			// The task runs with an empty parameter array through
			// NBSAsyncTaskInstrumentation.execute.
			NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
		}
	}

	/**
	 * A consignee name of 6 or more characters shrinks the name and mobile text. Unit 0 is pixels,
	 * so a 1080 px wide screen gives 1080 × 0.044444446 = 48 px. Both address views show province,
	 * city, county and detail address joined with no separator.
	 */
	public void fillAddress(UserAddressBean address) {
		nameText.setText(address.consignee);
		mobileText.setText(address.mobile);
		if (nameText.getText().toString().length() >= 6) {
			float f = getResources().getDisplayMetrics().widthPixels * 0.044444446f;
			nameText.setTextSize(0, f);
			mobileText.setTextSize(0, f);
		}
		addressText.setText(address.province + address.city + address.county
				+ address.getAddress());
		deliverAddressText.setText("送至：" + address.province + address.city
				+ address.county + address.getAddress());
	}

	/**
	 * 处理初始化函数
	 */
	public void initViews() {

		// Binds every view the other methods write to, so it must run before loadData.
		goodsContainer = (LinearLayout) findViewById(R.id.ll_goods_content_id);
		submitButton = (TextView) findViewById(R.id.btn_car_submit_order);

		nameText = (TextView) findViewById(R.id.tv_user_name);
		mobileText = (TextView) findViewById(R.id.tv_user_mobile_phone);
		addressText = (TextView) findViewById(R.id.tv_detail_address_id);
		invoiceText = (TextView) findViewById(R.id.et_invoice);
		freightText = (MoneyTextView) findViewById(R.id.pay_order_freight_price_id);
		totalPriceText = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);
		pointText = (MoneyTextView) findViewById(R.id.pay_order_point_price_id);
		discountText = (MoneyTextView) findViewById(R.id.pay_order_preferential_price_id);
		goodsTotalText = (MoneyTextView) findViewById(R.id.order_total_money_value);

		selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_selected_address_id);
		addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address_id);

		scrollView = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);
		payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_id);

		// 测量配送地址控件所占的高度，需要的时候用来计算实际可滚动的区域；其控件内容 未定前不需要重新布局
		deliverAddressText = (TextView) findViewById(R.id.tv_pay_order_deliver_address_tips_id);
		// The tip is measured while still empty, and its height is handed to the scroll listener.
		ViewMeasureUtils.measure(deliverAddressText);
		int tipsHeight = deliverAddressText.getMeasuredHeight();

		payModeLayout = (LinearLayout) findViewById(R.id.ll_pay_mode_content_id);
		LinearLayout submitBarLayout = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);
		RelativeLayout.LayoutParams contentParams = (android.widget.RelativeLayout.LayoutParams) submitBarLayout
				.getLayoutParams();
		// AppConstants.submitBarHeight is shared across instances. The first page measures the
		// submit bar and stores its height. Later pages reuse it for the bottom padding and also
		// fix the bar to that height.
		if (AppConstants.submitBarHeight > 0) {
			// 已经测量过了,使用测量保存的数据
			payContentLayout.setPadding(payContentLayout.getPaddingLeft(),
					payContentLayout.getPaddingTop(), payContentLayout.getPaddingRight(),
					AppConstants.submitBarHeight);
			contentParams.height = AppConstants.submitBarHeight;
			submitBarLayout.setLayoutParams(contentParams);
		} else {
			// 测量控件的高度
			ViewMeasureUtils.measure(submitBarLayout);
			AppConstants.submitBarHeight = submitBarLayout.getMeasuredHeight();
			// 由于实际项目中此View不固定,下面这个padding根据实际来获取
			payContentLayout.setPadding(payContentLayout.getPaddingLeft(),
					payContentLayout.getPaddingTop(), payContentLayout.getPaddingRight(),
					AppConstants.submitBarHeight);
		}

		// 初始化Dialog
		loadingDialog = new LoadingDialog(this);
		// The dialog stays up until onEventMainThread handles the default-address reply.
		loadingDialog.showLoading();

		findViewById(R.id.ll_invoice).setOnClickListener(this);
		findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);
		addAddressLayout.setOnClickListener(this);
		selectedAddressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Tapping the goods area opens the goods list screen.
		goodsContainer.setOnClickListener(this);
		// 设置滚动监听器
		scrollView.setOnScrollChangedListener(new ScrollChangedListener(this, tipsHeight));
	}

	/**
	 * 加载默认的收货地址
	 */
	protected void loadDefaultAddress() {

		// 保存访问服务器数据时必要的参数
		HashMap<String, String> params = new HashMap<String, String>();
		// Requires a logged-in user, because Huimai365Application.currentUser is dereferenced.
		params.put("userId", Huimai365Application.currentUser.userId);

		// 向服务器请求默认收货地址
		new UserAddressRequest().getDefaultAddress(params,
				addRequestTag("tag_user_pay_tehuimaillpay_getdeafultaddress"));
	}

	/**
	 * 重写Activity返回时的处理方法，以收获需要的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code maps to one child screen. Results for unknown codes are ignored.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case REQUEST_INVOICE:
			// ChooseInvoiceActivity returns 10 for no invoice, 11 for an electronic one and 12 for a
			// paper one, whose title ("个人" without one) is shown and sent with the order.
			if (resultCode == 10) {
				hasInvoice = 0;
				invoiceText.setText("暂不需要");
			} else if (resultCode == 11) {
				hasInvoice = 1;
				invoiceText.setText("电子发票");
			} else if (resultCode == 12) {
				String head = data == null ? null : data.getStringExtra("INVOICE_HEAD_CONTENT");
				hasInvoice = 1;
				invoiceText.setText(TextUtils.isEmpty(head) ? "个人" : head);
			}
			break;
		// A new address from the add screen switches the page to the filled address layout through
		// showAddress.
		case REQUEST_ADD_ADDRESS:

			// 返回的是新添加的地址对象
			if (data != null) {
				address = (UserAddressBean) data.getSerializableExtra(AppConstants.EXTRA_NEW_ADDRESS);
				showAddress(address);
			}

			break;
		case REQUEST_SELECT_ADDRESS:
			if (data != null) {
				// If the address in use was deleted on the selection screen, the field is cleared
				// and the add-address layout returns.
				boolean isDeleteAddress = data.getBooleanExtra(AppConstants.EXTRA_ADDRESS_DELETED, false);
				if (isDeleteAddress) {
					// 当前订单中所使用的收货地址别删除，清空收货地址，重新添加收货地址
					address = null;
					showAddress((UserAddressBean) null);
				} else {
					// The chosen address only refills the texts, since the selected layout was
					// already visible when it was tapped.
					address = (UserAddressBean) data.getSerializableExtra(AppConstants.EXTRA_SELECTED_ADDRESS);
					fillAddress(address);

				}
			}
		default:
			break;
		}
	}

	/**
	 * 处理点击事件：提交订单、添加地址、发票信息填写
	 */
	@Override
	public void onClick(View v) {
		// Every path calls onClickEventExit, including the early return when goods are missing.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {

		// 发票信息填写
		case R.id.ll_invoice:
			// The current label picks the invoice mode sent as INVOICE_HEAD: "个人" gives 1, "不开发票"
			// gives 3, empty gives 0 and any other text gives 2. For example, "电子发票" gives 2.
			int invoc = 1;
			String t = invoiceText.getText() + "";
			if (t.equals("个人")) {
				invoc = 1;
			} else if (t.equals("不开发票")) {
				invoc = 3;
			} else if (TextUtils.isEmpty(invoiceText.getText())) {
				invoc = 0;

			} else {
				invoc = 2;
			}
			Intent intent = new Intent(this, ChooseInvoiceActivity.class);
			intent.putExtra("INVOICE_HEAD", invoc);
			startActivityForResult(intent, REQUEST_INVOICE);

			break;
		case R.id.iv_pay_activity_return:
			// The return icon asks for confirmation the same way as the back key.
			confirmExit();
			break;

		// 地址信息填写
		case R.id.ll_add_address_id:
			Intent dressIntent = new Intent();
			dressIntent.setClass(this, UserAccountAddressNew.class);
			startActivityForResult(dressIntent, REQUEST_ADD_ADDRESS);
			break;

		case R.id.ll_selected_address_id:
			Intent addressIntent = new Intent(this, UserAccountAddressActivity.class);
			// Mode 1 and the current address, possibly null, are passed to the address list
			// screen.
			addressIntent.putExtra(AppConstants.EXTRA_ADDRESS_MODE, 1);
			addressIntent.putExtra(AppConstants.EXTRA_CURRENT_ADDRESS, address);
			startActivityForResult(addressIntent, REQUEST_SELECT_ADDRESS);
			break;

		// 提交商品订单
		case R.id.btn_car_submit_order:
			// 统计
			trackEvent("settlement_page_clicked",
					"settlement_page_clicked_by_type",
					"特惠买商品提交订单按钮被点击");

			// 针对数据进行验证后再开始提交订单，如果验证失败则提示用户错误信息
			boolean validateOrder = validateOrder();
			// Nothing is sent unless all checks pass, and validateOrder has already shown the
			// reason.
			if (validateOrder) {
				submitOrder();
			}

			break;
		case R.id.ll_goods_content_id:

			// A missing goods entity ends the click without opening the list.
			if (StringUtil.isEmpty(goodsEntity)) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			// The single item is wrapped in a list because the goods screen takes GOODS_LIST.
			ArrayList<ShopCartGoodsEntity> goodsList = new ArrayList<ShopCartGoodsEntity>();
			goodsList.add(goodsEntity);
			Intent moveIntent = new Intent(this, SettlementGoodsActivity.class);
			moveIntent.putExtra("GOODS_LIST", goodsList);
			startActivity(moveIntent);
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 处理页面创建时的功能
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 统计
		trackEvent("special_settlement_page_clicked",
				"special_settlement_clicked_by_type",
				"特惠买详情页-立即订购-被点击数");

		// Both tracking events fire on every creation, before super.onCreate.
		trackEvent("settlement_page_scan_record",
				"settlement_page_scan_record_by_type",
				"特惠买结算页被浏览次数");

		// readIntent runs before initViews, so bad input fails before any layout work. loadData
		// comes last because it fills the views.
		super.onCreate(savedInstanceState);
		initWindow();
		// 加载主布局控件
		setContentView(R.layout.tehuimai_pay_activity_layout);

		// 读入中间传过来的数据
		readIntent();

		// 初始化页面控件
		initViews();

		// 加载需要的数据进行页面显示
		loadData();
	}

	/**
	 * 接收默认收货地址请求的返回内容
	 * 
	 * @param message
	 */
	@Override
	protected void onEventMainThread(MessageBean message) {

		// Only replies tagged for the default address are handled. Any such reply closes the
		// dialog. Error 106 shows a message and switches to the add-address layout. Other errors
		// go to handleRequestError(-2, null) and leave the layout as it is.
		super.onEventMainThread(message);

		// 标记是否因服务器判断为非法的错误信息(主要用于不合理地址的处理)
		boolean errorFlag = false;
		UserAddressBean newAddressBean = null;

		// 默认地址的加载处理
		if (message.getTag().equals("tag_user_pay_tehuimaillpay_getdeafultaddress")) {

			if (MessageBean.RequestStatus.REQUEST_OK == message.getStatus()) {
				newAddressBean = (UserAddressBean) message.getObj();
			} else {

				// 如果是默认地址不可用，弹出对话框进行提示,并显示一下手动添加一个收货地址的按钮
				if (message.getErrorNo() == 106) {
					errorFlag = true;
					if (!TextUtils.isEmpty(message.getErrorMsg())) {
						showMessage(message.getErrorMsg());
					} else {
						showToast("没有发现可用地址，赶紧去填写一个吧");
					}
				} else {
					handleRequestError(-2, null);
				}
			}

			loadingDialog.hideLoading();
		}

		// A received address replaces the current one. An error 106 clears the layout. Any other
		// result changes nothing.
		if (newAddressBean != null) {
			showAddress(newAddressBean);
		} else if (errorFlag) {
			showAddress((UserAddressBean) null);
		}
	}

	/**
	 * 对地址进行合理化展示
	 * 
	 * @param address
	 */
	private void showAddress(UserAddressBean address) {
		// A non-null address is stored before it is shown, so validateOrder and buildOrderJson see
		// the same one.
		if (address != null) {
			this.address = address;
			selectedAddressLayout.setVisibility(View.VISIBLE);
			addAddressLayout.setVisibility(View.GONE);
			fillAddress(this.address);
		} else {
			selectedAddressLayout.setVisibility(View.GONE);
			addAddressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理用户点击手机上退出键的功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press (repeat count 0) asks for confirmation. Back is consumed, so
		// it never reaches default handling; other keys do.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 页面重新创建时恢复保存的数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {

		// This runs after onCreate, so the intent still had to carry goods. The saved copy then
		// overwrites it.
		super.onRestoreInstanceState(bundle);
		// 恢复商品信息
		goodsEntity = (ShopCartGoodsEntity) bundle.getSerializable("PAY_GOODS_INFO");
	}

	/**
	 * 处理页面重新恢复时的控制
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 页面统计
		if (goodsEntity != null) {
			// The product page is tracked only when goods are present, using their product id.
			PageTracker.trackProductPage(this, "order_page", "order_page", null, goodsEntity.getProductId());
		}
	}

	/**
	 * 保存商品信息
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		if (goodsEntity != null) {
			// The goods are saved so onRestoreInstanceState can bring them back.
			outState.putSerializable("PAY_GOODS_INFO", goodsEntity);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 提交前校验收货地址、发票信息和支付方式
	 */
	private boolean validateOrder() {

		// The checks run in order, and only the first failure is shown. The invoice length is
		// measured after trimming, and a payMode of -1 gets the choose-payment prompt.
		boolean isCanSubmit = false;
		// The checks run in order. For example, with an address set and a 101-character invoice
		// text, the length message shows and payMode is never checked.
		if (address == null) {
			showToast("请填写收货人信息！");
		} else if (invoiceText.getText().toString().trim().length() > 100) {
			showToast("发票信息不能超过100个字符");
		} else if (payMode == -1) {
			showToast("请选择支付方式");
		} else {
			isCanSubmit = true;
		}

		return isCanSubmit;
	}

	/**
	 * 组装一个Json的数据对象
	 */
	protected String buildOrderJson() throws Exception {
		JSONObject jsonObjData = new JSONObject();
		// Channel "102" and ord_type 7 are fixed. The 7 matches the pay mode type loaded in
		// loadData.
		jsonObjData.put("channel", "102");

		// 判断订单类型为特惠买
		jsonObjData.put("ord_type", 7);
		jsonObjData.put("overseas_type", "");
		// Needs a logged-in user, because currentUser is dereferenced here.
		jsonObjData.put("user_id", Huimai365Application.currentUser.userId);

		jsonObjData.put("mid", Huimai365Application.currentUser.getMid());
		// The pay name and pay id come from the inherited payName and payMode fields.
		String payName = this.payName;
		jsonObjData.put("pay_name", payName);// 支付方式名称
		jsonObjData.put("pay_id", payMode);
		// 地址信息
		jsonObjData.put("addr_phone", "");
		// The address must be non-null. validateOrder ensures this before submitOrder runs.
		jsonObjData.put("addr_mobile", address.getMobile());
		jsonObjData.put("addr", address.getAddress());
		jsonObjData.put("name", address.getConsignee());
		jsonObjData.put("postal", address.getPostage());
		jsonObjData.put("county_id", address.getCountyId());
		jsonObjData.put("local_id", address.getCityId());
		jsonObjData.put("pvc_id", address.getProvinceId());

		// Sends 0 or 1 from hasInvoice.
		jsonObjData.put("iname", hasInvoice);
		// The invoice title is only sent when a saved invoice was restored or an invoice was
		// chosen; otherwise an empty idescri is sent.
		if (hasInvoice == 1) {
			jsonObjData.put("idescri", invoiceText.getText() == null ? "" : invoiceText.getText()
					.toString().trim());// 抬头
		} else {
			jsonObjData.put("idescri", "");
		}

		// 默认暂时为空的
		jsonObjData.put("note", "");// 订单备注
		// 发票类型
		jsonObjData.put("inv_type", "");
		// 发票描述
		jsonObjData.put("inv_content", "");
		jsonObjData.put("descri", "");
		jsonObjData.put("other_spec", "");
		jsonObjData.put("is_trav", 0);
		// The referer joins "android_", the OS release and the app's apkVersion with underscores.
		jsonObjData.put("referer", "android_" + Build.VERSION.RELEASE + "_"
				+ Huimai365Application.mobileInfo.apkVersion);
		// 运费暂为0
		jsonObjData.put("shipping_fee", "0");
		jsonObjData.put("shipping_id", "");
		jsonObjData.put("shipping_name", "");

		JSONArray orderItemArray = new JSONArray();
		// 订单数据
		JSONObject orderJson = new JSONObject();
		// The main item is sent with buy_type "1" at its show price. The count is sent as a
		// string.
		orderJson.put("product_id", goodsEntity.getProductId());
		orderJson.put("goods_id", goodsEntity.getGoodsId());
		orderJson.put("goods_name", goodsEntity.getGoodsName());
		orderJson.put("price", goodsEntity.getShowPrice());
		orderJson.put("amt", "" + goodsEntity.getCount());
		orderJson.put("buy_type", "1");
		String biScanPath = BuyFromUtil.getScanPath(this);
		orderJson.put("biScanPath", biScanPath);
		orderJson.put("aid", "");

		orderItemArray.put(orderJson);

		// 在此处要组装赠品数据
		for (ShopCartGiftEntity gift : goodsEntity.getGiftList()) {

			JSONObject giftJson = new JSONObject();
			giftJson.put("product_id", gift.getProductId());
			giftJson.put("goods_id", gift.getGoodsId());
			giftJson.put("goods_name", gift.getGoodsName());
			giftJson.put("price", "0");// 赠品的售价为0
			// The gift amount scales with the goods count. For example, 2 gifts per item and 3
			// items give an amt of 6.
			giftJson.put("amt", gift.getCount() * goodsEntity.getCount());
			giftJson.put("buy_type", "3");

			giftJson.put("aid", "");

			// 加入数组中
			orderItemArray.put(giftJson);
		}

		jsonObjData.put("body", orderItemArray);
		// jsonObjData is always a JSONObject, so the body is serialized with
		// NBSJSONObjectInstrumentation.toString.
		String json = !(jsonObjData instanceof JSONObject) ? jsonObjData.toString()
				: NBSJSONObjectInstrumentation.toString(jsonObjData);
		LogUtil.debug(logTag, json);
		return json;
	}

	/**
	 * 退出引导
	 */
	public void confirmExit() {

		// The dialog offers "再想想" to stay and "果断返回" to leave. ExitDialogListener handles the
		// choice.
		showConfirmDialog("一江春水向东流，好货一去不回头！", "再想想", "果断返回", new ExitDialogListener(this));
	}
}
