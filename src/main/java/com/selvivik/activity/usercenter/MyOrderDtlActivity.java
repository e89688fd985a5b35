/*
 * Shows one order's details through an OrderDetailView and keeps them current. It refreshes when a
 * page it started returns, and when a payment screen reopens it with a success flag. The code
 * 623238 serves both as the request code for the pages it opens and as the result it hands back
 * after a payment.
 */
package com.selvivik.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.selvivik.activity.MyCouponActivity;
import com.selvivik.activity.MyCreditsActivity;
import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.unionpay.UnionPayactivity;
import com.selvivik.view.ActivityUtils;
import com.selvivik.view.OrderDetailView;
import com.selvivik.wxapi.WXPayEntryActivity;

public class MyOrderDtlActivity extends PageReportBaseActivity {
	/**
	 * 查看模式
	 */
	private int viewMode;
	/**
	 * 订单类型
	 */
	private int orderType;
	/**
	 * 订单的dmzId
	 */
	public static String dmzId;
	
	private OrderDetailView detailView;


    public boolean hasPendingResult = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化Activity工具类
		ActivityUtils.init(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// dmzId is static, so all instances share one value and each new onCreate replaces it.
		dmzId = getIntent().getStringExtra("dmzId");
		// Without a "type" extra the order type is 1.
		orderType = getIntent().getIntExtra("type", 1);
		detailView = new OrderDetailView(this, null, viewMode,orderType);
		setContentView(detailView);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon and credits pages are started with request code 623238, so returning from either
        // refreshes the details whatever result they set.
        if (623238 == resultCode || 623238 == requestCode) {
            // 刷新订单详情
        	detailView.refreshData();
        } else if (623239 == resultCode) {
            // 需要跳转到我的优惠券页面
            startActivityForResult(new Intent(MyOrderDtlActivity.this, MyCouponActivity.class), 623238);
        }
        else if (623240 == resultCode) {
            // 需要跳转到我的会币页面
            startActivityForResult(new Intent(MyOrderDtlActivity.this, MyCreditsActivity.class), 623238);
        }
    }


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent != null){
			boolean weixinPaySuccess = intent.getBooleanExtra(WXPayEntryActivity.EXTRA_PAY_SUCCESS, false);
			boolean unionPaySuccess = intent.getBooleanExtra(UnionPayactivity.EXTRA_PAY_SUCCESS, false);
			if(weixinPaySuccess||unionPaySuccess){
				// 微信或者银联支付返回后刷新订单详情
				if(detailView!=null){
					// Runs only once the view exists; the opening page then sees 623238 when this
					// one finishes.
					setResult(623238);
					detailView.onPaySuccess();
					detailView.refreshData();
				}

			}
		}
	}
}
