/*
 * Handles taps on push notifications. It records the click, optionally reports it back through the
 * push SDK, marks the matching stored message read, and then starts the screen named by the
 * broadcast action. For each action it copies the needed extras onto a new intent. When
 * AdvertJumper reports the app as running, startAppSet points that intent at the main or welcome
 * activity, carrying a MainActivity action. Otherwise most branches target the specific activity
 * class directly. Exceptions raised anywhere in onReceive are caught and logged.
 */
package com.selvivik.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.selvivik.base.helper.CommonHelper;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.task.AsyncTaskCompat;
import com.selvivik.db.MessageCountManager;
import com.selvivik.db.PushMessageDb;
import com.selvivik.goods.activity.BrandActivity;
import com.selvivik.goods.activity.BrandChannelActivity;
import com.selvivik.goods.activity.BrandGoodsActivity;
import com.selvivik.goods.activity.FlagshipStoreActivity;
import com.selvivik.goods.activity.LocalH5Activity;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.goods.activity.ProductDetailActivity;
import com.selvivik.goods.activity.SeckillChannelActivity;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.goods.activity.TVNewListActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.message.activity.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.activity.UgoNotifyMessageDetailActivtiy;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.usercenter.activity.UserCenterInviteActivity;
import com.selvivik.util.LogUtil;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationClickedReceiver extends BroadcastReceiver {
  private static final String TAG = "NotificationClickedReceiver";

  /**
   * Context of the broadcast being handled. onReceive assigns it before any branch runs, because
   * startAppSet reads it and would otherwise see a stale or null context.
   */
  private Context mContext;
  /**
   * Result of AdvertJumper.isAppRunning for the current click. Each branch uses it to decide
   * whether the intent is routed through startAppSet or aimed at an activity class.
   */
  private boolean startHome;

  @Override
  public void onReceive(final Context context, Intent intent) {
    try {
      mContext = context;
      LogUtil.debug(TAG, "NotificationClickedReceiver thread="
          + Thread.currentThread().toString());
      LogUtil.debug(TAG, "NotificationClickedReceiver process=" + Process.myPid());
      // Broadcasts whose action contains com.alibaba are left alone here, and a null intent also
      // returns before anything is recorded.
      if (intent == null || intent.getAction().contains("com.alibaba")) {
        return;
      }

      // 第三方回执调用
      String type = intent.getStringExtra("push_type");
      final String taskId = intent.getStringExtra("task_id");
      final String messageId = intent.getStringExtra("message_id");
      // The click is stored under message_id before any routing, so it is recorded even when no
      // action branch below matches.
      PushMessageDb.getInstance(context).mark(messageId, "clicked");
      // Only push_type "0" triggers the SDK feedback. The call runs in a background task, and its
      // outcome is only logged.
      if (!TextUtils.isEmpty(type) && "0".equals(type)) {
        new AsyncTaskCompat<Void, Void, Void>() {

          @Override
          protected Void doInBackground(Void... arg0) {
            // Reports the click for this task and message id with the fixed value 90001; a false
            // result changes nothing but the log text.
            boolean ret = PushManager.getInstance().sendFeedbackMessage(
                context, taskId, messageId, 90001);
            LogUtil.error(TAG, "第三方回执接口调用 " + (ret ? "成功" : "失败") + " taskId: "
                + taskId + " messageId: " + messageId);
            return null;
          }
        }.execute2();
      }


      Intent targetIntent = new Intent();
      startHome = AdvertJumper.isAppRunning(context);
      // FLAG_ACTIVITY_NEW_TASK is needed because activities are started here from a receiver
      // context, not from an activity.
      targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // subLocation_type is copied for every branch and defaults to 0. The classify branch may
      // overwrite it with its own position.
      targetIntent.putExtra("subLocation_type",
          intent.getIntExtra("subLocation_type", 0));

      String action = intent.getAction();
      // The extra key contains a space. A value of 0 means the notification has no stored message,
      // so the read-marking block is skipped.
      long receiveTime = intent.getLongExtra("receive time", 0);
      if (receiveTime != 0) {
        MessageCountManager manager = MessageCountManager
            .getInstance(context);
        // Marks the stored message read and asks the message list and shared views to refresh. If
        // the message is found again, it passes that message's msgType to the discount and notify
        // screen.
        manager.setRead(receiveTime, 1);
        MyMessageActivity.requestRefresh();
        CommonHelper.refresh();
        NotifyInfo notifyInfo = manager.findByReceiveTime(receiveTime);
        if (notifyInfo != null) {
          DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(notifyInfo.msgType);
        }

      }

      // Unless the target is the video details page or the H5 activity page, a live video screen
      // in state 1 is closed through onBackPressed before the new page opens.
      if (!"com.selvivik.NotificationClickedReceiver.home_video_details_page".equals(action)
          && !"com.selvivik.NotificationClickedReceiver.h5_action_activity_page".equals(action)) {
        if (LiveVideoActivity.liveState == 1) {
          if (LiveVideoActivity.instance != null) {
            LiveVideoActivity.instance.onBackPressed();
          }
        }
      }

      if ("com.selvivik.NotificationClickedReceiver.product_detail_page".equals(action)) {
        targetIntent.putExtra("goodsSummaryInfo",
            (GoodsSummaryInfo) intent.getSerializableExtra("goodsSummaryInfo"));
        int productType = intent.getIntExtra("product_detail_type", 0);
        targetIntent.putExtra("product_detail_type", productType);
        LogUtil.debug("push", "productType:" + productType);
        LogUtil.debug("push", "startHome:" + startHome);
        // For example, when the app is running the intent gets the product_detail action and a
        // MainActivity or WelcomeActivity component from startAppSet. When it is not running, it
        // goes straight to ProductDetailActivity with the same extras.
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.product_detail");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, ProductDetailActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.to_brand_channel_page".equals(action)) {
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.brand_channel_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, BrandChannelActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.tv_player_page".equals(action)) {
        targetIntent.putExtra("goodsId", intent.getStringExtra("goodsId"));
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.player");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, BPlayerActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.tv_live_list_page".equals(action)) {
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.tv_live_list_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, TVNewListActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.user_center_page".equals(action)) {
        // The action is set in both cases. When the app is not running, no class is set, so the
        // system resolves the activity from this action alone; the other home-style branches below
        // behave the same way.
        targetIntent.setAction("com.selvivik.MainActivity.user_center_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.product_classify_page".equals(action)) {
        // The category position reuses the product_detail_type extra, defaulting to 0, and indexes
        // Huimai365Application.categoryList.
        int pos = intent.getIntExtra("product_detail_type", 0);
        if (startHome) {
          targetIntent.putExtra("subLocation_type", pos);
          targetIntent.setAction("com.selvivik.MainActivity.product_classify_page");
          startAppSet(targetIntent);
        } else {
          List<CatagoryXmlInfoBean> categorys = Huimai365Application.categoryList;
          // For example, with 5 categories, positions 0 to 4 open ProductClassifyActivity with
          // that category and its getCats2 list. Position 5, or a null list, returns without
          // starting anything.
          if (categorys != null && pos < categorys.size()) {
            ArrayList<CatagoryXmlInfoBean> level3Catagorys = categorys
                .get(pos).getCats2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LEVEL3_DATA",
                level3Catagorys);
            bundle.putSerializable("CATAGORY_XML_INFO",
                categorys.get(pos));
            bundle.putInt("CURRENT_ITEM", 0);
            targetIntent.putExtras(bundle);
            targetIntent.setClass(context, ProductClassifyActivity.class);
          } else {
            return;
          }
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.sub_brand_list_page".equals(action)) {
        // Brand id and title are forwarded as received, including null when the notification lacks
        // them.
        String brandId = intent.getStringExtra("brandId");
        String brandTitle = intent.getStringExtra("brandTitle");
        targetIntent.putExtra("brandId", brandId);
        targetIntent.putExtra("brandTitle", brandTitle);
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.sub_brand_list_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, BrandActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.brand_detail_page".equals(action)) {
        String brandId = intent.getStringExtra("brandId");
        String brandTitle = intent.getStringExtra("brandTitle");
        targetIntent.putExtra("brandId", brandId);
        targetIntent.putExtra("brandTitle", brandTitle);
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.brand_detail_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, BrandGoodsActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.h5_action_activity_page".equals(action)) {
        String url = intent.getStringExtra("url");
        // The out_link_url flag defaults to false and is forwarded unchanged next to the URL.
        boolean isOutUrl = intent.getBooleanExtra("out_link_url", false);
        targetIntent.putExtra("url", url);
        targetIntent.putExtra("out_link_url", isOutUrl);
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.h5_action_activity_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, SeoWebActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.local_h5_page".equals(action)) {
        targetIntent.putExtra("channelId", intent.getStringExtra("channelId"));
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.local_h5_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, LocalH5Activity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.to_seckkill_list_page".equals(action)) {
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.seckill_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, SeckillChannelActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.ugo_notify_message_detail".equals(action)) {
        // Forwards the receive time read earlier, which is 0 when the notification carried none.
        targetIntent.putExtra("receive time", receiveTime);
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.ugo_notify");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, UgoNotifyMessageDetailActivtiy.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.comprehensive_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.to_comprehensive_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.tv_live_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.tv_live");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.h5_action_fragment_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.h5_action_fragment_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.default_home_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.default_home_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.home_video_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.home_video_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.home_shopping_cart_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.home_shopping_cart_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.home_user_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.home_user_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.to_brand_channel_page".equals(action)) {
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.brand_channel_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, BrandChannelActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.to_invite_new_page".equals(action)) {
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.invite_new_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, UserCenterInviteActivity.class);
        }
        context.startActivity(targetIntent);
      } else if ("com.selvivik.NotificationClickedReceiver.home_h5_page".equals(action)) {
        targetIntent.setAction("com.selvivik.MainActivity.home_h5_page");
        if (startHome) {
          startAppSet(targetIntent);
        }
        context.startActivity(targetIntent);
      }else if("com.selvivik.NotificationClickedReceiver.home_video_great_page".equals(action)){
          targetIntent.setAction("com.selvivik.MainActivity.home_video_great_page");
          if (startHome) {
              startAppSet(targetIntent);
          }
          context.startActivity(targetIntent);
      }else if("com.selvivik.NotificationClickedReceiver.home_video_hot_page".equals(action)){
          targetIntent.setAction("com.selvivik.MainActivity.home_video_hot_page");
          if (startHome) {
              startAppSet(targetIntent);
          }
          context.startActivity(targetIntent);
      }else if ("com.selvivik.NotificationClickedReceiver.home_video_details_page".equals(action)) {
        // This page opens only when no live video is in state 1; otherwise the click starts
        // nothing. This action is also excluded from the live-closing step above, so an active
        // live screen stays open.
        if (LiveVideoActivity.liveState != 1) {
          // The live bean is read and written under the simple name of LiveVideoActivity, so the
          // same key links the incoming and outgoing intents.
          ComprehensiveTvLiveBean liveBeanInfo = (ComprehensiveTvLiveBean) intent.getSerializableExtra(LiveVideoActivity.class.getSimpleName());
          targetIntent.putExtra(LiveVideoActivity.class.getSimpleName(), liveBeanInfo);
          if (startHome) {
            targetIntent.setAction("com.selvivik.MainActivity.home_video_details_page");
            startAppSet(targetIntent);
          } else {
            targetIntent.setClass(context, LiveVideoActivity.class);
          }
          context.startActivity(targetIntent);
        }
      } else if("com.selvivik.NotificationClickedReceiver.flagship_store_page".equals(action)){
        // flagshipId arrives as an int, defaulting to 0, but is forwarded as a string. For
        // example, 12 becomes "12".
        int productType = intent.getIntExtra("flagshipId", 0);
        targetIntent.putExtra("flagshipId", productType + "");
        LogUtil.debug("push", "productType:" + productType);
        LogUtil.debug("push", "startHome:" + startHome);
        if (startHome) {
          targetIntent.setAction("com.selvivik.MainActivity.flagship_store_page");
          startAppSet(targetIntent);
        } else {
          targetIntent.setClass(context, FlagshipStoreActivity.class);
        }
        context.startActivity(targetIntent);
      }
    } catch (Exception e) {
      // Only the exception text is logged, and the broadcast ends there, so any step after the
      // failing one is skipped.
      LogUtil.error(TAG, "NotificationClickedReceiver handle click error: " + e.toString());
    }
  }

  /**
   * Sets an explicit component in the com.selvivik package while keeping the action already set on
   * the intent. That component is MainActivity when AdvertJumper finds WelcomeActivity existing,
   * and WelcomeActivity otherwise. It reads mContext, so it works only after onReceive has
   * assigned it.
   */
  public void startAppSet(Intent intent) {
    // 若此时app退出，则先启动welcome activ,再跳转到对应Activity页面。
    if (AdvertJumper.isActivityExist(mContext,
        "com.selvivik.launch.activity.WelcomeActivity")) {
      intent.setClassName("com.selvivik",
          "com.selvivik.goods.activity.MainActivity");
    } else {
      intent.setClassName("com.selvivik",
          "com.selvivik.launch.activity.WelcomeActivity");
    }
  }
}
