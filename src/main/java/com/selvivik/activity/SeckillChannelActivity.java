/*
 * Shows a list of flash-sale products that keeps itself up to date. loadProducts fetches the list
 * on a background task. On success it hands the list to the adapter, starts a one-second countdown
 * that lowers the remaining seconds of counting entities and redraws the list, and sets an alarm
 * for each product still waiting. Each alarm sends a "SECKILL_CLOCK" broadcast, which
 * ClockReceiver turns into another loadProducts, so the list reloads when a timer runs out.
 * Tapping a type-0 product either asks the user to log in through the shared confirm dialog or
 * requests the purchase; other types open the product detail page.
 */
package com.selvivik.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.SecKillProductAdapter;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.HuimaiUser;
import com.selvivik.bean.SecKillProductEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.stats.EventTracker;
import com.selvivik.util.ApiClient;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 * @Description: 秒杀频道页面
 * @Package Name: com.selvivik.activity
 * @File Name: SeckillChannelActivity.java
 **/
@PageDesc(baiduStatsDesc = "新版秒杀页面", umengDesc = "new_seckill_page")
public class SeckillChannelActivity extends BaseActivity {
	ListView listView;
	Context context;
	private static final int REQUEST_CODE_LOGIN = 100;
	private ClockReceiver clockReceiver;
	SecKillProductAdapter adapter;
	PullToRefreshView refreshView;
	LoadingDialog loadingDialog;
	/**
	 * One dialog is reused for every click; its data holds the entity from the last click, which
	 * onConfirm and onActivityResult read back.
	 */
	AlertDialogs.DialogBuilder<SecKillProductEntity> confirmDialog;
	/**
	 * Set when the dialog is shown as a login prompt, so that onConfirm opens the login screen
	 * instead of the detail page.
	 */
	boolean pendingLogin = false;
	/**
	 * Starts true; a countdown tick sets it false when any entity is still counting, and the
	 * executor stops itself only while it is true.
	 */
	protected boolean allFinished = true;
	private ScheduledExecutorService countdownExecutor;
	public boolean notifyEnabled = true;// UI刷新总开关
	/**
	 * Holds every PendingIntent given to AlarmManager so cancelTimers can cancel them; it grows
	 * with each load.
	 */
	private List<PendingIntent> alarmIntents = new ArrayList<PendingIntent>();// 设置的定时器
	private View returnView;
	private View noNetworkView;

	/**
	 * Must run before bindListeners and loadProducts, which use the views, adapter and dialog
	 * created here; the loading indicator shown at the end is hidden when loadProducts finishes.
	 */
	private void initViews() {
		context = this;
		returnView = findViewById(R.id.view_return);
		noNetworkView = findViewById(R.id.seckill_channel_no_net_work_view);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_seckill_id);
		listView = (ListView) findViewById(R.id.seckill_channel_listview_id);
		initRefresh();
		// The adapter starts empty; loadProducts replaces its products.
		adapter = new SecKillProductAdapter(context, new ArrayList<SecKillProductEntity>());
		listView.setAdapter(adapter);
		confirmDialog = new AlertDialogs.DialogBuilder<SecKillProductEntity>(context, R.layout.seckill_channel_dialog_layout,
				new AlertDialogs.DialogButtonListener() {

					@Override
					public void onConfirm(Dialog d, View v) {
						d.cancel();
						if (pendingLogin) {
							Intent intent = new Intent();
							intent.setClass(SeckillChannelActivity.this.context, UserLoginActivity.class);
							intent.putExtra("fromActivity", "SeckillPayActivity");
							// The result arrives in onActivityResult under REQUEST_CODE_LOGIN,
							// which then starts the purchase for the dialog's entity.
							startActivityForResult(intent, REQUEST_CODE_LOGIN);
						} else {
							openProductDetail((SecKillProductEntity) confirmDialog.getData());
						}
					}

					@Override
					public void onCancel(Dialog d, View v) {
						d.cancel();
					}
				});
		// API level 11 and below get their own set of button corner drawables.
		if (Build.VERSION.SDK_INT <= 11) {
			confirmDialog.setLeftBackground(R.drawable.solid_cccccc_corners_buttom_left_5dp_bow_sdk).setRightBackground(
					R.drawable.solid_ff0000_corners_buttom_right_5dp_low_sdk);
		} else {
			confirmDialog.setLeftBackground(R.drawable.solid_cccccc_corners_buttom_left_5dp).setRightBackground(
					R.drawable.solid_ff0000_corners_buttom_right_5dp);
		}
		confirmDialog.build();

		loadingDialog = new LoadingDialog(context);
		loadingDialog.showLoading();
	}

	private void initRefresh() {
		// 上拉加载功能禁掉
		refreshView.disableFooter();
		// The footer is disabled, but if a footer refresh still fires it is disabled again and
		// completed, so the view does not stay in its loading state.
		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView v) {
				v.disableFooter();
				v.onFooterRefreshComplete();
			}
		});
	}

	/**
	 * @Description: 执行定时
	 */
	public void scheduleAlarm(int id, long countdownSecs) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("SECKILL_CLOCK");
		// 影分身术，id不同，就可以发送多个Intent，如果相同，则会覆盖
		PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (alarmIntents != null) {
			alarmIntents.add(sender);
		}
		// ELAPSED_REALTIME counts time since boot and does not wake the device; with countdownSecs
		// 90 the broadcast is due 90,000 ms from now.
		long triggerAtTime = SystemClock.elapsedRealtime() + countdownSecs * 1000;
		am.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, sender);
	}

	public void startSeckill(SecKillProductEntity entity) {
		loadingDialog.showLoading();
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			private SecKillProductEntity mEntity;
			private boolean result;

			@Override
			protected Void doInBackground(Void... params) {
				// The IDs come as strings and are parsed before the request.
				int userId = Integer.valueOf(HuimaiUser.getInstance(context).getUserId());
				int actId = Integer.valueOf(mEntity.getActId());
				int relId = Integer.valueOf(mEntity.getRelId());
				int goodsId = Integer.valueOf(mEntity.getGoodsId());
				try {
					result = ApiClient.requestSeckillPay(userId, actId, goodsId, relId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			// An anonymous task cannot take constructor arguments, so the entity is passed in
			// through this chained setter before execute.
			public AsyncTask<Void, Void, Void> setEntity(SecKillProductEntity entity) {
				mEntity = entity;
				return this;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// result stays false if the request throws, so a failed request shows the failure
				// toast.
				if (result) {
					Toast.makeText(context, R.string.seckill_requst_pay_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, R.string.seckill_requst_pay_fail, Toast.LENGTH_SHORT).show();
				}
				loadingDialog.hideLoading();
			}
		}.setEntity(entity);
		NBSAsyncTaskInstrumentation.execute(task);
	}

	/**
	 * @Description: 等待结束的商品，定时再次加载界面
	 */
	public void scheduleAlarms(List<SecKillProductEntity> list) {
		// Goods IDs serve as alarm request codes, so each product gets at most one pending alarm.
		// Because of the absolute value, a remaining time of -30 still schedules an alarm 30
		// seconds out.
		for (SecKillProductEntity sep : list) {
			// 获取剩余的时间(秒)
			int remTime = Math.abs(sep.getRemainTime());

			// 如果商品未开始，开始定时
			if (sep.getType() >= 0 && remTime > 0) {
				// 设定定时器
				scheduleAlarm(Integer.valueOf(sep.getGoodsId()), remTime);
			}
		}
	}

	public void bindListeners() {
		returnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				SeckillChannelActivity.this.finish();
			}
		});
		noNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				loadProducts();
			}
		});
		// 监听下拉事件
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView v) {
				loadProducts();
			}
		});
		adapter.setOnExpandClickListener(new SecKillProductAdapter.OnExpandClickListener() {
			@Override
			public void onExpandClick(View v, SecKillProductEntity entity, int position) {
				// A row expands only when it has related goods; collapsing is always allowed.
				if (!entity.isExpand()) {
					if (!entity.getRelGoods().isEmpty()) {
						entity.setExpand(true);
						adapter.notifyDataSetChanged();
					}
				} else {
					entity.setExpand(false);
					adapter.notifyDataSetChanged();
				}
			}
		});
		adapter.setOnProductClickListener(new SecKillProductAdapter.OnProductClickListener() {
			@Override
			public void onProductClick(int position) {
				// Each click is recorded as two analytics events carrying the goods ID.
				SecKillProductEntity entity = (adapter.getProduct(position));
				// 友盟统计
				HashMap<String, String> map = new HashMap<>();
				map.put("product_id", "商品ID:" + entity.getGoodsId());
				MobclickAgent.onEvent(context, "seckill_product_click", map);
				// 百度统计
				StatService.onEvent(context, "SECKILL_PRODUCT_CLICKED", "商品ID:" + entity.getGoodsId());
				// Only type 0 goes through the login check or the purchase request; every other
				// type opens the detail page.
				if (entity.getType() == 0) {
					if (!Huimai365Application.isLoggedIn) {
						pendingLogin = true;
						confirmDialog.setMessage("您还没有登录，请您登录后进行秒杀").setConfirmText("登录").setCancelText("取消").setData(entity).show();
					}
					else {
						startSeckill(entity);
					}
				} else {
					openProductDetail(entity);
				}
			}
		});
	}

	/**
	 * Only the goods ID is passed on, in a GoodsSummaryInfo extra named "goodsSummaryInfo".
	 */
	public void openProductDetail(SecKillProductEntity entity) {
		GoodsSummaryInfo gsi = new GoodsSummaryInfo();
		gsi.goodsId = entity.getGoodsId();
		Intent goodsIntent = new Intent(context, ProductDetailActivity.class);
		goodsIntent.putExtra("goodsSummaryInfo", gsi);
		startActivity(goodsIntent);
	}

	/**
	 * @Description: 跑秒倒计时
	 */
	public void startCountdown(final List<SecKillProductEntity> entities) {
		// Stops the previous ticker so that two executors never lower the same remaining times
		// twice per second.
		if (countdownExecutor != null) {
			countdownExecutor.shutdownNow();
		}
		
		// The local final reference lets the tick stop its own executor even after the field
		// points to a newer one.
		final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		countdownExecutor = executor;
		// The first tick runs at once, then one second after each tick ends. For a remaining time
		// of 3, the ticks give 2, 1 and then 0 about two seconds later.
		countdownExecutor.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				// 逐条遍历，递减剩余时间
				LogUtils.debug(logTag, "---------------跑秒倒计时");
				for (SecKillProductEntity sep : entities) {
					int status = sep.getType();
					int remTime = sep.getRemainTime();
					if (status > 0 && remTime > 0) {
						allFinished = false;
						sep.setRemainTime(remTime - 1);
					}
				}
				if (allFinished) {
					executor.shutdownNow();
				} else {
					if (notifyEnabled) {
						// Adapter changes are posted through mainHandler rather than made on the
						// executor thread.
						mainHandler.post(new Runnable() {
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
		}, 0, 1000, TimeUnit.MILLISECONDS);
	}

	/**
	 * @Description: 喚起加載秒杀商品
	 */
	public void loadProducts() {
		// With no network, the retry view is shown (tapping it calls this method again) and the
		// loader is hidden.
		if (ApiClient.isNetworkAvailable(SeckillChannelActivity.this)) {
			noNetworkView.setVisibility(View.GONE);
			loadingDialog.showLoading();
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
				List<SecKillProductEntity> seflist;

				@Override
				protected Void doInBackground(Void... params) {
					try {
						// If the request throws, seflist stays null; onPostExecute then skips the
						// update but still ends the pull refresh and hides the loader.
						seflist = ApiClient.requestSeckillProduct();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					super.onPostExecute(aVoid);
					if (seflist != null) {
						// The adapter, countdown and alarms share the same entity objects, so the
						// countdown's decrements appear on the next redraw.
						adapter.setProducts(seflist);
						adapter.notifyDataSetChanged();
						startCountdown(seflist);
						scheduleAlarms(seflist);
					}
					refreshView.finishHeaderRefresh();
					loadingDialog.hideLoading();
				}
			};
			NBSAsyncTaskInstrumentation.execute(task);
		} else {
			noNetworkView.setVisibility(View.VISIBLE);
			loadingDialog.hideLoading();
		}
	}

	/**
	 * @Description: 秒杀开始的广播接收器
	 */
	public class ClockReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("SECKILL_CLOCK")) {
				// Broadcasts arriving while the activity is finishing are ignored, so a closing
				// page does not start a reload.
				if (!SeckillChannelActivity.this.isFinishing()) {
					loadProducts();
				}
			}
		}
	}

	/**
	 * @Description: 注册秒杀定时广播
	 */
	public void registerClockReceiver() {
		clockReceiver = new ClockReceiver();
		IntentFilter intentFilter = new IntentFilter("SECKILL_CLOCK");
		// Registered on the activity context; onDestroy unregisters it.
		context.registerReceiver(clockReceiver, intentFilter);
	}

	/**
	 * @Description: 取消定时操作
	 */
	public void cancelTimers() {
		try {
			// Cancels every stored alarm and stops the countdown thread; the work is posted
			// through mainHandler, and exceptions from posting are ignored.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					for (PendingIntent sender : alarmIntents) {
						if (am != null) {
							LogUtils.debug(logTag, "--------------关闭定时器");
							am.cancel(sender);
						}
					}
					if (countdownExecutor != null) {
						LogUtils.debug(logTag, "--------------关闭跑秒更新界面的线程");
						countdownExecutor.shutdownNow();
					}

				}
			});
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login continues the purchase, using the entity that the product click
		// stored in the dialog.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_LOGIN:
				// 从登录界面返回
				startSeckill(confirmDialog.getData());
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.debug(logTag, " Seckill Activity BroadCast was created");
		setContentView(R.layout.activity_seckill_channel_layout);
		// Views must exist before listeners are bound, and the receiver is registered before the
		// first load so alarms set by that load have a listener.
		initViews();
		bindListeners();
		registerClockReceiver();
		loadProducts();
		DeviceUtils.recordStats(context, 2, "0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.debug(logTag, " Seckill Activity BroadCast was killed");
		// Unregisters the receiver first so that no alarm broadcast starts a reload after the
		// alarms and countdown are cancelled.
		context.unregisterReceiver(clockReceiver);
		cancelTimers();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.debug(logTag, " Seckill Activity BroadCast was onNewIntent");
		// Shows the loader on a new intent before reloading the list.
		if (loadingDialog != null) {
			loadingDialog.showLoading();
		}
		loadProducts();
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onEvent(this, "plist", "plist_page", "秒杀商品列表", "ms", null, DeviceUtils.getStatsParam(this));
		// clockReceiver is set in onCreate, so this registers only while it is still null.
		if (clockReceiver == null) {
			registerClockReceiver();
		}
	}
}
