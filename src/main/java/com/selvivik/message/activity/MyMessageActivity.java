package com.selvivik.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.AsyncLoadTask;
import com.selvivik.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * 我的消息页面
 */
@PageDesc(baiduStatsDesc = "我的消息", umengDesc = "My_Message")
public class MyMessageActivity extends BaseActivity {

	protected MessageCount countData = new MessageCount();

	private AsyncLoadTask<Void, Void, MessageCount> countTask;
	private TextView discountCountView;
	private TextView expressCountView;
	private TextView ugoNotifyCountView;

	private Handler refreshHandler;
	private int paddingHorizontal;
	private int dotSize;

	/**
	 * 设置信息个数角标, 最多显示99
	 * 
	 * @param view
	 *            目标控件
	 * @param count
	 *            信息个数
	 */
	private void setBadgeCount(TextView view, int count) {
		if (count > 99) {
			count = 99;
		}
		if (count > 0) {
			view.setVisibility(View.VISIBLE);
			view.setText("" + count);
			if (count > 9) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.bg_message_rectangle);
				view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
			} else {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
				params.width = dotSize;
				params.height = dotSize;
				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.bg_message_oval);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 友盟/百度统计点击事件
	 * 
	 * @param um
	 *            友盟
	 * @param bd
	 *            百度
	 */
	private void logEvent(String um, String bd) {
		MobclickAgent.onEvent(this, um);
		StatService.onEvent(this, bd, "无");
	}

	/**
	 * 标题栏按钮和item的点击监听
	 */
	private View.OnClickListener clickListener;

	private static Handler handler;

	public static void requestRefresh() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	private void initHandler() {
		refreshHandler = new CountHandler(this);
		handler = refreshHandler;
	}

	final void loadCounts() {
		if (countTask != null) {
			countTask.cancel(true);
		}
		countTask = new CountLoadTask(this).start();
	}

	private void initViews() {
		clickListener = new MessageClickListener(this);

		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("我的消息");

		// 返回
		ImageView backButton = (ImageView) findViewById(R.id.btn_more_return);
		backButton.setOnClickListener(clickListener);


		ImageView rightButton = (ImageView) findViewById(R.id.iv_right_btn);
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(clickListener);

		findViewById(R.id.my_message_item_discount).setOnClickListener(clickListener);

		findViewById(R.id.my_message_item_express).setOnClickListener(clickListener);

		findViewById(R.id.my_message_item_ugo_notify).setOnClickListener(clickListener);

		discountCountView = (TextView) findViewById(R.id.tv_my_message_discount_count);
		expressCountView = (TextView) findViewById(R.id.tv_my_message_express_count);
		ugoNotifyCountView = (TextView) findViewById(R.id.tv_my_message_ugo_notify_count);

	}

	/**
	 * 新消息提醒
	 * 
	 */
	protected void bindCounts() {
		setBadgeCount(discountCountView, countData.discountCount);
		setBadgeCount(expressCountView, countData.expressCount);
		setBadgeCount(ugoNotifyCountView, countData.ugoNotifyCount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 改变标题栏样式

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_message);
		paddingHorizontal = DensityUtil.dipToPx(this, 6.0F);
		dotSize = DensityUtil.dipToPx(this, 15.0F);

		initViews();

		initHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler = null;
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (handler == null) {
			handler = refreshHandler;
		}
		loadCounts();
	}

	public static class MessageCount  implements  Serializable {
		public int discountCount;
		public int otherCount;
		public int expressCount;
		public int ugoNotifyCount;

	}

}
