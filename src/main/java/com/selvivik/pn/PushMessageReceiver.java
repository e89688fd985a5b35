/*
 * Receives Baidu Frontia push callbacks and turns pass-through messages into saved messages,
 * system notifications or directly launched screens. onBind stores the bind identifiers. onMessage
 * first runs an optional province/city database copy on a background task, and only when that
 * finishes does it post parse to AppUpdateHelper. parse routes by message format: location_type
 * payloads go to parseNew, which saves the message, refreshes message screens and, if the user's
 * settings allow, posts a promotion or announcement notification. open_type payloads go to
 * parseOld, which opens a screen and/or posts a notification; the lazily created
 * mNotificationManager is the only state these paths share.
 */
package com.selvivik.pn;

import com.selvivik.message.util.NotifyNavigator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.message.receiver.SendPushMessageReceiver;
import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.goods.activity.PnForPlayerActivity;
import com.selvivik.goods.activity.PnForSaleActivity;
import com.selvivik.goods.activity.PnForSeckKillActivity;
import com.selvivik.activity.ActivityStateHelper;
import com.selvivik.message.activity.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.message.activity.MessageSettingActivity;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.activity.panic_buying.PanicBuyingMainActivity;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.bean.NotifyPlayInfo;
import com.selvivik.db.MessageCountManager;
import com.selvivik.util.UpgradeCacheUtil;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.util.CacheDatabase;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.AppUpdateHelper;
import com.selvivik.util.LogUtils;
import com.selvivik.player.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	private static final String TAG = "PushMessageReceiver";

	/**
	 * Called with the bind result; a non-zero errorCode returns before anything is saved, so the
	 * values already in the baidu_pn preferences stay as they were.
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Thread and process are logged under SendPushMessageReceiver's TAG, so these lines share
		// a tag with that receiver's output.
		LogUtils.debug(SendPushMessageReceiver.TAG,
				"PushMessageReceiver "
						+ "onBind thread=" + Thread.currentThread().toString());
        LogUtils.debug(
                SendPushMessageReceiver.TAG,
                "PushMessageReceiver onBind"
                        + " process=" + android.os.Process.myPid());
		if (errorCode != 0) {
			LogUtils.error(TAG, "onBind failed!");
			return;
		}

		LogUtils.debug(TAG, "context=" + context.toString());
        
        // 保存绑定结果
        SharedPreferences.Editor editor = PreferenceUtils.getEditor(context,
                "baidu_pn");
        editor.putString("appid", appid);
        editor.putString("userid", userId);
        editor.putString("channelId", channelId);
        editor.putString("requestId", requestId);
        // commit writes all four values in one synchronous step, so baidu_pn never holds a mix of
        // old and new bind ids.
        editor.commit();

		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtils.debug(TAG, "onBind: " + responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(final Context context, final String message,
			String customContentString) {
		LogUtils.debug(
                SendPushMessageReceiver.TAG,
                "PushMessageReceiver onMessage"
                        + " thread=" + Thread.currentThread().toString());
        LogUtils.debug(
                SendPushMessageReceiver.TAG,
                "PushMessageReceiver onMessage"
                        + " process=" + android.os.Process.myPid());
		
		String messageString = "透传消息 " + "message=" + message
				+ " customContentString=" + customContentString;
		LogUtils.info(TAG, "onMessage: " + messageString);

		LogUtils.debug(TAG, "context=" + context.toString());
		// The arrival time is taken before the database copy, so the time later saved with the
		// message and checked against the receive window is the moment of arrival, not the moment
		// parsing runs.
		final long receiveTime = System.currentTimeMillis();

		// 为空，忽略该推送消息
		if (TextUtils.isEmpty(message)) {
			LogUtils.error(TAG, "onMessage 收到的消息为空");
			return;
		}
		// needCopy is read here on the calling thread, and the task below captures it.
		final CacheDatabase database = CacheDatabase.getInstance(context);
		//确定省市区数据库是否需要复制
		final boolean needCopy = database.needCopy();

		//创建一个AsyncTask用于将省市区的数据插入数据库
		BaseAsyncTask<Void, Void, Boolean> copyProvinceCityTask = new BaseAsyncTask<Void, Void, Boolean>() {

			// Returns null when no copy is needed, which lets onPostExecute tell "no copy ran"
			// apart from a copy that returned false.
			@Override
			protected Boolean doInBackground(Void... voids) {
				Boolean copyResult = null;
				long beginTime = System.currentTimeMillis();
				if(needCopy) {
					copyResult = database.copyData();
					LogUtils.debug(TAG, "省市区数据库插入花了" + (System.currentTimeMillis() - beginTime) + "毫秒");
				}
				return copyResult;
			}

			@Override
			protected void onPostExecute(Boolean copyResult) {
				//只有在执行copyProvinceCity的时候，才执行,否则不进行任何操作
				if(copyResult != null) {
					PreferenceUtils.putValue(context,
							"operate_record_name",
							"copyDB", copyResult);
				}
				UpgradeCacheUtil.clear();

				// Parsing is queued only after the copy step, whether or not a copy ran; the
				// Runnable carries context, message and receiveTime from onMessage.
				AppUpdateHelper.getInstance(context.getApplicationContext()).post(new Runnable() {

					@Override
					public void run() {
						// 解析推送过来的value
						parse(context, message, receiveTime);
					}
				});
			}
		};

		// onMessage returns right after starting the task; all later handling happens in the
		// task's callbacks.
		copyProvinceCityTask.start();
		
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 " + "title=" + title + " description="
				+ description + " customContent=" + customContentString;
		LogUtils.info(TAG, "onNotificationClicked: " + notifyString);

		// Empty custom content is skipped; a JSONException is only printed, so bad JSON does not
		// escape this callback.
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = NBSJSONObjectInstrumentation.init(customContentString);
				String myvalue = null;
				if (customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtils.debug(TAG, "onUnbind: " + responseString);
	}

	/**
	 * Filled on first use by parseNew or any notify method and reused by the rest.
	 */
	private NotificationManager mNotificationManager;

	/**
	 * Applies three gates in order: the master remind switch, then the receive time window, then
	 * the per-type switch for msgType 1 promotion, 2 announcement, 3 reduced price and 4
	 * logistics. Switches that were never saved read as true, so a fresh install allows every
	 * known type; any other msgType is refused. Example: master on, inside the window, msgType 3
	 * with nothing saved gives true.
	 */
	private boolean canReceiveNotify(Context context, long time, int msgType) {
		boolean flags;
		// 判断总开关
		if (PreferenceUtils.getValue(context, "operate_record_name",
				"remind_setting_key_receive_remind", Boolean.class, true)) {
			// 判断当前时间是否在接收通知时间
			if (isInReceiveTime(context, time)) {
				switch (msgType) {
				case 1:
					flags = (boolean) PreferenceUtils.getValue(context,
							"operate_record_name",
							"remind_setting_key_promotion", Boolean.class, true);
					break;

				case 2:
					flags = (boolean) PreferenceUtils.getValue(context,
							"operate_record_name",
							"remind_setting_key_announcement", Boolean.class, true);
					break;

				case 3:
					flags = (boolean) PreferenceUtils.getValue(context,
							"operate_record_name",
							"remind_setting_key_reduced_price", Boolean.class, true);
					break;

				case 4:
					flags = (boolean) PreferenceUtils.getValue(context,
							"operate_record_name",
							"remind_setting_key_logistics", Boolean.class, true);
					break;
				default:
					flags = false;
					break;
				}
			} else {
				flags = false;
			}
		} else {
			flags = false;
		}

		return flags;
	}

	/**
	 * 判断指定时间是否在接收通知的时间段内
	 */
	private boolean isInReceiveTime(Context context, long time) {
		// Turns the stored start and end indexes into whole hours and returns true when the hour
		// of time lies between them, bounds included; minutes in the labels are ignored.
		boolean result = false;
		// The stored values are indexes into HOUR_LABELS. They are clamped to [0, length-1], so the
		// array lookups below cannot go out of bounds.
		int start = (int) PreferenceUtils.getRawValue(context,
				"operate_record_name",
				"remind_setting_key_start", Integer.class);
		if (start < 0) {
			start = 0;
		} else if (start > MessageSettingActivity.HOUR_LABELS.length - 1) {
			start = MessageSettingActivity.HOUR_LABELS.length - 1;
		}

		int end = (int) PreferenceUtils.getRawValue(context,
				"operate_record_name",
				"remind_setting_key_end", Integer.class);
		if (end < 0) {
			end = 0;
		} else if (end > MessageSettingActivity.HOUR_LABELS.length - 1) {
			end = MessageSettingActivity.HOUR_LABELS.length - 1;
		}

		// 无任何时间限制
		if (start == 0 && end == 0) {
			result = true;
		} else {
			try {
				String beginTime = MessageSettingActivity.HOUR_LABELS[start];
				String endTime = MessageSettingActivity.HOUR_LABELS[end];

				LogUtils.debug(TAG, "beginTime=" + beginTime + ", endTime=" + endTime);
				// Each label is read as hour:minute; one that does not split into exactly two
				// parts is treated as 00:00.
				String[] beginTimeArray = beginTime.split("\\:");
				if (beginTimeArray == null || beginTimeArray.length != 2) {
					beginTimeArray = "00:00".split("\\:");
				}

				String[] endTimeArray = endTime.split("\\:");
				if (endTimeArray == null || endTimeArray.length != 2) {
					endTimeArray = "00:00".split("\\:");
				}

				// Only the hour parts are used; a hour part that is not a number throws
				// NumberFormatException, which the catch below turns into true.
				int beginTime_i = Integer.parseInt(beginTimeArray[0]);
				int endTime_i = Integer.parseInt(endTimeArray[0]);

				// After this block beginTime_i always holds the larger hour and endTime_i the
				// smaller, whatever order they were stored in. Example: labels 09:00 and 18:00
				// give 9 and 18, which become beginTime_i 18 and endTime_i 9.
				if (beginTime_i <= endTime_i) {
					endTime_i = beginTime_i;
					beginTime_i = Integer.parseInt(endTimeArray[0]);
				}

				// 现在时间
				Date now = new Date(time);
				// getHours gives the hour in the device's default time zone.
				int hours = now.getHours();

				LogUtils.debug(TAG, "hour now = " + hours);
				// Passes only when endTime_i <= hours <= beginTime_i; with 18 and 9, hour 12
				// passes while hours 7 and 20 are refused.
				if (endTime_i > hours
						|| beginTime_i < hours) {
					result = false;
				} else {
					result = true;
				}
			} catch (Exception e) {
				// Any failure while reading the labels lets the notification through instead of
				// blocking it.
				result = true;
			}
		}

		return result;
	}

    /**
     * Chooses the parser by a plain substring search on the raw text: open_type wins even when
     * location_type also appears, and a message with neither key is dropped without a log.
     */
    private void parse(final Context context, String message,
            final long time) {
        if (message.contains("open_type")) {
            parseOld(context, message);
        } else if (message.contains("location_type")) {
            parseNew(context, message, time);
        }
    }

	/**
	 * Deserializes a NotifyInfo, stamps it with the receive time and the running apk version, then
	 * saves it before the settings decide anything about the notification bar.
	 */
	private void parseNew(final Context context, final String message, final long time) {
		try {
            Gson gson = new Gson();
            NotifyInfo notifyInfo = NBSGsonInstrumentation.fromJson(gson, message, NotifyInfo.class);
            if (notifyInfo != null) {
                notifyInfo.time = time;
                notifyInfo.appVersion = Huimai365Application.mobileInfo.apkVersion;
                
                boolean canReceive = canReceiveNotify(context, time, notifyInfo.msgType);
	                // These steps run for every parsed message, even when canReceive is false:
	                // save, refresh the message list, signal the discount screen with this
	                // msgType, and notify the two activity hooks.
	                MessageCountManager.getInstance(context).saveMessage(notifyInfo);
	                // 刷新“我的消息”界面
	                MyMessageActivity.requestRefresh();
	                DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(notifyInfo.msgType);
	        		ActivityStateHelper.onNewMessage();
	                PageReportBaseActivity.onNewMessage();
                
                if (canReceive) {
                    // The manager is fetched once and kept in the field, which the notify methods
                    // also fill and reuse.
                    if (mNotificationManager == null) {
                        mNotificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                
                    // Only types 1 and 2 post a notification here; types 3 and 4 can pass
                    // canReceiveNotify but fall to default, so they are only saved.
                    switch (notifyInfo.msgType) {
                    case 1: // 营销消息
                        NotifyNavigator.showPromotionNotify(context, notifyInfo,
                                mNotificationManager);
                        break;
    
                    case 2: // 公告消息
                        NotifyNavigator.showAnnouncementNotify(context, notifyInfo,
                                mNotificationManager);
                        break;
    
                    default:
                        break;
                    }
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Handles the open_type format; unlike parseNew it neither saves the message nor checks the
	 * remind switches or the receive window.
	 */
	private void parseOld(final Context context, final String message) {
        try {
            Gson gson = new Gson();
            NotifyPlayInfo notifyPlayInfo = NBSGsonInstrumentation.fromJson(gson, message, NotifyPlayInfo.class);
            // A payload without custom_content is ignored.
            if (notifyPlayInfo != null && notifyPlayInfo.custom_content != null) {
    			switch (notifyPlayInfo.custom_content.open_type) {
    			case 1: // 打开爆款界面
    				notifyPanicBuying(context);
    				break;
    
    			case 2: // 显示播放通知
    				// Play notifications are shown only on SDK levels above 10; on older devices
    				// case 2 does nothing.
    				if (Build.VERSION.SDK_INT > 10) {
    					if (notifyPlayInfo.description != null) {
    						// []内的文字加上引号
    						int begin = notifyPlayInfo.description.indexOf('[');
    						int end = notifyPlayInfo.description.lastIndexOf(']');
    						// Swaps the outermost [ and ] for double quotes. Example: 'Watch [Live
    						// Show] now' has begin 6 and end 16 and becomes 'Watch "Live Show"
    						// now'. A ] as the last character fails end + 1 < length, so that text
    						// stays as it is.
    						if (begin != -1
    								&& end != -1
    								&& end + 1 < notifyPlayInfo.description.length()) {
    							notifyPlayInfo.description = notifyPlayInfo.description.substring(0, begin) + "\""
    									+ notifyPlayInfo.description.substring(
    											begin + 1, end)
    									+ "\""
    									+ notifyPlayInfo.description
    											.substring(end + 1);
    						}
    	
    						notifyPlay(context, notifyPlayInfo);
    					}
    				}
    				break;
    			case 3: // 显示秒杀通知
    				if (notifyPlayInfo.description != null) {
    					// []内的文字加上引号
    					int begin = notifyPlayInfo.description.indexOf('[');
    					int end = notifyPlayInfo.description.lastIndexOf(']');
    					// Same bracket-to-quote rewrite as case 2, but with no SDK level check.
    					if (begin != -1
    							&& end != -1
    							&& end + 1 < notifyPlayInfo.description.length()) {
    						notifyPlayInfo.description = notifyPlayInfo.description.substring(0, begin) + "\""
    								+ notifyPlayInfo.description.substring(
    										begin + 1, end)
    								+ "\""
    								+ notifyPlayInfo.description.substring(end + 1);
    					}
    	
    					notifySeckKill(context, notifyPlayInfo);
    				}
    				break;
            case 4: // 显示特卖通知
                // Sale text is passed on without the bracket rewrite.
                if (notifyPlayInfo.description != null) {
                    notifySale(context, notifyPlayInfo);
                }
                break;

    			default:
    				break;
    			}
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Both failures are logged and the push is dropped with nothing shown.
            LogUtils.error(TAG, "onMessage 非整数格式的open_type");
        } catch (JsonParseException e) {
            e.printStackTrace();
            LogUtils.error(TAG, "onMessage json格式错误");
        }
    }

	/**
	 * Starts the panic buying screen directly, without posting a notification, and only when
	 * NotifyNavigator.checkActivity returns true for its class name.
	 */
	private void notifyPanicBuying(Context context) {
		if (NotifyNavigator
				.checkActivity(context, PanicBuyingMainActivity.class.getName())) {
			final Intent intent = new Intent();
			intent.setClass(context, PanicBuyingMainActivity.class);
			// 新建Activity，必须加上此Flag，否则系统无法帮你新建Activity
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Starts the seckill screen at once and also posts a notification whose tap opens the same
	 * screen with the same NOTIFY_INFO and NOTIFICATION_ID extras.
	 */
	private void notifySeckKill(Context context, NotifyPlayInfo notifyPlayInfo) {
		if (notifyPlayInfo.description != null) {
		// 准备通知
		final Notification notification = new Notification(
				R.drawable.selvivik_icon, "示例商城" + notifyPlayInfo.title,
				System.currentTimeMillis());

		// 设置为点击后自动消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 设置声音/震动
		notification.defaults |= Notification.DEFAULT_ALL;

		// 使用当前时间作为NotificationId
		final int noId = (int) System.currentTimeMillis();

		// noId is the low 32 bits of the current time in milliseconds, so it may be negative and
		// only pushes handled in different milliseconds get different ids.
		showNotifySeckKill(context, notifyPlayInfo, noId);

		// 通知栏跳转
		final Intent playIntent = new Intent(context, PnForSeckKillActivity.class);
		playIntent.putExtra("NOTIFY_INFO", notifyPlayInfo);
		playIntent.putExtra("NOTIFICATION_ID", noId);

		// The request code is also the current time cast to int, so each notification normally
		// gets its own PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras when a code
		// repeats.
		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), playIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 将通知与Intent关联
		notification.setLatestEventInfo(context, notifyPlayInfo.title,
				notifyPlayInfo.description, contentIntent);

		// 展示通知
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// notify replaces any notification already shown under the same noId.
		mNotificationManager.notify(noId, notification);
		}
	}

	/**
	 * Same flow as notifySeckKill for the player screen, except the screen is started at once only
	 * when checkActivity returns false for PlayerActivity; the notification is posted either way.
	 */
	private void notifyPlay(Context context, NotifyPlayInfo notifyPlayInfo) {
		if (notifyPlayInfo.description != null) {
		// 准备通知
		final Notification notification = new Notification(
				R.drawable.selvivik_icon, "示例商城" + notifyPlayInfo.title,
				System.currentTimeMillis());

		// 设置为点击后自动消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 设置声音/震动
		notification.defaults |= Notification.DEFAULT_ALL;

		// 使用当前时间作为NotificationId
		final int noId = (int) System.currentTimeMillis();

		if (!NotifyNavigator.checkActivity(context, PlayerActivity.class.getName())) {
			showNotifyPlay(context, notifyPlayInfo, noId);
		}

		// 通知栏跳转
		final Intent playIntent = new Intent(context, PnForPlayerActivity.class);
		playIntent.putExtra("NOTIFY_INFO", notifyPlayInfo);
		playIntent.putExtra("NOTIFICATION_ID", noId);

		final PendingIntent contentIntent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), playIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 将通知与Intent关联
		notification.setLatestEventInfo(context, notifyPlayInfo.title,
				notifyPlayInfo.description, contentIntent);

		// 展示通知
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotificationManager.notify(noId, notification);
		}
	}
	
    /**
     * Same flow as notifySeckKill, aimed at the sale screen.
     */
    private void notifySale(Context context, NotifyPlayInfo notifyPlayInfo) {
        if (notifyPlayInfo.description != null) {
        // 准备通知
        final Notification notification = new Notification(
                R.drawable.selvivik_icon, "示例商城" + notifyPlayInfo.title,
                System.currentTimeMillis());

        // 设置为点击后自动消失
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // 设置声音/震动
        notification.defaults |= Notification.DEFAULT_ALL;

        // 使用当前时间作为NotificationId
        final int noId = (int) System.currentTimeMillis();

        showNotifySale(context, notifyPlayInfo, noId);

        // 通知栏跳转
        final Intent playIntent = new Intent(context, PnForSaleActivity.class);
        playIntent.putExtra("NOTIFY_INFO", notifyPlayInfo);
        playIntent.putExtra("NOTIFICATION_ID", noId);

        final PendingIntent contentIntent = PendingIntent.getActivity(context,
                (int) System.currentTimeMillis(), playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 将通知与Intent关联
        notification.setLatestEventInfo(context, notifyPlayInfo.title,
                notifyPlayInfo.description, contentIntent);

        // 展示通知
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.notify(noId, notification);
        }
    }

	/**
	 * Opens the player notify screen at once with the same extras the notification tap will carry.
	 */
	private void showNotifyPlay(Context context, NotifyPlayInfo notifyPlayInfo,
			int noId) {
		final Intent intent = new Intent();
		intent.setClass(context, PnForPlayerActivity.class);
		intent.putExtra("NOTIFY_INFO", notifyPlayInfo);
		intent.putExtra("NOTIFICATION_ID", noId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 新建Activity，必须加上此Flag，否则系统无法帮你新建Activity

		context.startActivity(intent);
	}

	/**
	 * Opens the sale screen at once with the same extras as the sale notification's tap intent.
	 */
	private void showNotifySale(Context context, NotifyPlayInfo notifyPlayInfo,
			int noId) {
		final Intent intent = new Intent();
		intent.setClass(context, PnForSaleActivity.class);
		intent.putExtra("NOTIFY_INFO", notifyPlayInfo);
		intent.putExtra("NOTIFICATION_ID", noId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 新建Activity，必须加上此Flag，否则系统无法帮你新建Activity

		context.startActivity(intent);
	}
	
	/**
	 * Opens the seckill screen at once with the same extras as the seckill notification's tap
	 * intent.
	 */
	private void showNotifySeckKill(Context context, NotifyPlayInfo notifyPlayInfo,
			int noId) {
		final Intent intent = new Intent();
		intent.setClass(context, PnForSeckKillActivity.class);
		intent.putExtra("NOTIFY_INFO", notifyPlayInfo);
		intent.putExtra("NOTIFICATION_ID", noId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 新建Activity，必须加上此Flag，否则系统无法帮你新建Activity

		context.startActivity(intent);
	}
}
