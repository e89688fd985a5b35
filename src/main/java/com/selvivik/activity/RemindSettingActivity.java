/*
 * Edits notification preferences: five on/off switches and a daily time window, all stored in the
 * "operate_record_name" preferences through PreferenceUtil. onCreate finds the views, binds
 * listeners, loads the saved values into fields and then pushes them into the switches and time
 * labels. Each switch change is written straight back under its own key, while the time window is
 * picked on two hour wheels in a lazily built popup and saved only when its OK button is pressed.
 */
package com.selvivik.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.ArrayWheelAdapter;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.PreferenceUtil;
import com.selvivik.widget.SwitchButton;
import com.selvivik.widget.WheelView;
import com.selvivik.widget.OnWheelScrollListener;

/**
 * 提醒设置界面
 */
@PageDesc(umengDesc = "remind_set_page", baiduStatsDesc = "提醒设置界面")
public class RemindSettingActivity extends BaseActivity3 implements
		OnClickListener, OnCheckedChangeListener {

	/** 上下文对象 */
	private Context context;
	/** 返回按钮 */
	private ImageView iv_return;
	/** 各个开关按钮 */
	private SwitchButton promotion, reduced_price, logistics, announcement,
			receive_remind;
	/** 提醒开始时间和结束时间的文本显示 */
	private TextView start_time, end_time;
	/** 各个按钮是否被选中 */
	private Boolean promotionChecked, reducedPriceChecked, logisticsChecked,
			announcementChecked, receiveRemindChecked;
	/** 提醒设置，时间段布局 */
	private RelativeLayout box_remind_setting;
	/** 时间段选择器的弹出框 */
	private PopupWindow mPopupWindow;
	/** 时间段选择器中的开始选择器，和结束选择器 */
	private WheelView mStartWheel;
	private WheelView mEndWheel;
	/** 提醒设置界面的主布局 */
	private LinearLayout ll_main_view;
	/** 时间段选择器中，开始时间和结束时间的下标 */
	private int start, end;
	/** 选择器里显示的时间 */
	private final String[] hour = { "00:00", "01:00", "02:00", "03:00",
			"04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00",
			"11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
			"18:00", "19:00", "20:00", "21:00", "22:00", "23:00", };

	/**
	 * 界面创建时执行的动作
	 * 
	 * @param savedInstanceState
	 *            : 缓存数据包
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_remind_setting);
		context = this;
		// 找进界面上各个控件
		findView();
		// 为界面控件绑定各种监听器
		bindListener();
		// 从缓存中加载设置
		loadSetting();
		// 更新界面
		updateView();
	}

	/**
	 * 从app缓存中读取设置信息，并存入变量中
	 */
	private void loadSetting() {
		// 提醒促销
		promotionChecked = (Boolean) PreferenceUtil.getValue(context,
				"operate_record_name", "remind_setting_key_promotion",
				Boolean.class);
		// 提醒降价
		reducedPriceChecked = (Boolean) PreferenceUtil.getValue(context,
				"operate_record_name", "remind_setting_key_reduced_price",
				Boolean.class);
		// 提醒物流
		logisticsChecked = (Boolean) PreferenceUtil.getValue(context,
				"operate_record_name", "remind_setting_key_logistics",
				Boolean.class);
		// 提醒公告
		announcementChecked = (Boolean) PreferenceUtil.getValue(context,
				"operate_record_name", "remind_setting_key_announcement",
				Boolean.class);
		// 是否提醒
		receiveRemindChecked = (Boolean) PreferenceUtil.getValue(context,
				"operate_record_name", "remind_setting_key_receive_remind",
				Boolean.class);
		// 提醒开始时间
		start = (Integer) PreferenceUtil.getValue(context,
				"operate_record_name", "remind_setting_key_start",
				Integer.class);
		// 提醒结束时间
		end = (Integer) PreferenceUtil.getValue(context, "operate_record_name",
				"remind_setting_key_end", Integer.class);
	}

	/**
	 * 更新界面
	 */
	private void updateView() {
		// setChecked takes a primitive boolean, so each loaded Boolean is unboxed here and must
		// not be null. Because listeners were bound first, any change event these calls raise goes
		// to onCheckedChanged and stores the same value back.
		promotion.setChecked(promotionChecked);
		reduced_price.setChecked(reducedPriceChecked);
		logistics.setChecked(logisticsChecked);
		announcement.setChecked(announcementChecked);
		receive_remind.setChecked(receiveRemindChecked);
		// The stored start and end are indexes into hour and must lie in 0..23; for example start
		// 8 and end 22 show "08:00" and "22:00".
		start_time.setText(hour[start]);
		end_time.setText(hour[end]);
	}

	/**
	 * 为界面控件绑定各种监听器
	 */
	private void bindListener() {
		// The return icon and the time row share this activity's onClick, which dispatches on view
		// id.
		iv_return.setOnClickListener(this);
		box_remind_setting.setOnClickListener(this);
		promotion.setOnCheckedChangeListener(this);
		reduced_price.setOnCheckedChangeListener(this);
		logistics.setOnCheckedChangeListener(this);
		announcement.setOnCheckedChangeListener(this);
		receive_remind.setOnCheckedChangeListener(this);
	}

	/**
	 * 找进界面上各个控件
	 */
	private void findView() {
		iv_return = (ImageView) findViewById(R.id.iv_remind_setting_return);
		promotion = (SwitchButton) findViewById(R.id.checkbox_promotion);
		reduced_price = (SwitchButton) findViewById(R.id.checkbox_reduced_price);
		logistics = (SwitchButton) findViewById(R.id.checkbox_logistics);
		announcement = (SwitchButton) findViewById(R.id.checkbox_announcement);
		receive_remind = (SwitchButton) findViewById(R.id.checkbox_receive_remind);
		box_remind_setting = (RelativeLayout) findViewById(R.id.rl_remind_setting_time);
		ll_main_view = (LinearLayout) findViewById(R.id.ll_remind_setting_main);
		start_time = (TextView) findViewById(R.id.tv_remind_time_start);
		end_time = (TextView) findViewById(R.id.tv_remind_time_end);
		// 与新版消息设置共用布局：本页自己的控件在布局中隐藏，这里显示出来
		iv_return.setVisibility(View.VISIBLE);
		((View) receive_remind.getParent()).setVisibility(View.VISIBLE);
		((View) reduced_price.getParent()).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示时间段选择器
	 */
	private void showWheel() {
		// The popup is built once and reused; on later calls the wheels keep whatever positions
		// they were left at and are not re-seeded from start and end.
		if (mPopupWindow != null) {
			mPopupWindow.showAtLocation(ll_main_view, Gravity.BOTTOM, 0, 0);
		} else {
			View contentView = View
					.inflate(this, R.layout.layout_live_city, null);
			mStartWheel = (WheelView) contentView
					.findViewById(R.id.wheel_province);
			mEndWheel = (WheelView) contentView.findViewById(R.id.wheel_city);
			// OK and cancel also route to onClick, so those cases only run once this popup exists.
			contentView.findViewById(R.id.btn_wheel_ok).setOnClickListener(
					this);
			contentView.findViewById(R.id.btn_wheel_cancel).setOnClickListener(
					this);

			mStartWheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					// start and end follow the wheels as soon as a scroll settles, before OK is
					// pressed; OK then saves whatever they hold.
					start = mStartWheel.getCurrentItem();
				}
			});
			mEndWheel.addScrollingListener(new OnWheelScrollListener() {

				@Override
				public void onScrollingStarted(WheelView wheel) {
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					end = mEndWheel.getCurrentItem();
				}
			});

			mStartWheel.setAdapter(new ArrayWheelAdapter<String>(hour));
			// Seeds each wheel with the loaded index so the picker first opens at the saved
			// window.
			mStartWheel.setCurrentItem(start);
			mEndWheel.setAdapter(new ArrayWheelAdapter<String>(hour));
			mEndWheel.setCurrentItem(end);

			mPopupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			// A PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android versions, so an empty BitmapDrawable is set.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Being focusable lets the popup take touches and the back key, so back closes the
			// popup before it closes the page.
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAtLocation(ll_main_view, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 开关按钮状态被改变时，执行的动作
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String key = "";
		// Maps the switch's view id to its preference key; the same keys are read back in
		// loadSetting.
		switch (buttonView.getId()) {
		case R.id.checkbox_promotion:
			key = "remind_setting_key_promotion";
			break;
		case R.id.checkbox_reduced_price:
			key = "remind_setting_key_reduced_price";
			break;
		case R.id.checkbox_logistics:
			key = "remind_setting_key_logistics";
			break;
		case R.id.checkbox_announcement:
			key = "remind_setting_key_announcement";
			break;
		case R.id.checkbox_receive_remind:
			key = "remind_setting_key_receive_remind";
			break;
		default:
			break;
		}
		// 将状态存入app缓存
		PreferenceUtil.setValue(context, "operate_record_name", key, isChecked);
	}

	/**
	 * 各控件点击时执行的动作
	 */
	@Override
	public void onClick(View v) {
		// The return icon, the time row and the popup's OK and cancel buttons all arrive here.
		switch (v.getId()) {
		case R.id.rl_remind_setting_time:
			showWheel();
			break;
		case R.id.iv_remind_setting_return:
			// A showing popup is dismissed before finishing so its window is not left attached to
			// the closing activity.
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
			finish();
			break;
		case R.id.btn_wheel_cancel:
			// Cancel only hides the popup; the labels and stored preferences stay as last saved.
			mPopupWindow.dismiss();
			break;
		case R.id.btn_wheel_ok:
			// The labels and preferences take the wheel indexes as they stand, with no ordering
			// between start and end; a window of 22:00 to 06:00 is saved as indexes 22 and 6.
			start_time.setText(hour[start]);
			end_time.setText(hour[end]);
			// 将时间选择的结果存入app缓存
			PreferenceUtil.setValue(context, "operate_record_name",
					"remind_setting_key_start", start);
			PreferenceUtil.setValue(context, "operate_record_name",
					"remind_setting_key_end", end);
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
