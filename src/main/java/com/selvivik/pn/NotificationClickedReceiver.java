/*
 * Handles the broadcast sent when a push notification is tapped, and opens the screen that
 * notification points to. It first marks the stored message read and refreshes the unread badges,
 * then matches the intent's action against a fixed set of action strings. For each matching action
 * it copies the relevant extras into a new intent. That intent goes either to the screen itself,
 * or to WelcomeActivity or HomeActivity with a HomeActivity action, which happens when
 * NotifyNavigator.needStartHome reports the app must be brought up first. The fields mContext and
 * startHome are set at the top of onReceive and read by startAppSet, so startAppSet only works
 * during or after that call.
 */
package com.selvivik.pn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvivik.Huimai365Application;
import com.selvivik.activity.BrandActivity;
import com.selvivik.activity.BrandGoodsActivity;
import com.selvivik.activity.LocalH5Activity;
import com.selvivik.activity.OverseasProductDetailActivity;
import com.selvivik.activity.ProductClassifyActivity;
import com.selvivik.activity.ProductDetailActivity;
import com.selvivik.activity.SeckillChannelActivity;
import com.selvivik.activity.SeoWebActivity;
import com.selvivik.activity.TVListActivity;
import com.selvivik.activity.UserCenterActivity;
import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.activity.ActivityStateHelper;
import com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.activity.message.MyMessageActivity;
import com.selvivik.activity.message.UgoNotifyMessageDetailActivtiy;
import com.selvivik.bean.CatagoryXmlInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.data.AppExitManager;
import com.selvivik.util.LogUtils;
import com.selvivik.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击了通知栏上的提示之后触发的广播
 */
public class NotificationClickedReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClickedReceiver"; // 日志标签
    /**
     * Holds the receiver's context from the current onReceive so startAppSet can query the
     * activity stack through NotifyNavigator.
     */
    private Context mContext;
    /**
     * Recomputed on every broadcast. When true, every branch routes through startAppSet instead of
     * targeting its screen class directly.
     */
    private boolean startHome;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be set before any branch calls startAppSet, which reads this field rather than
        // taking a context parameter.
        mContext = context;
        LogUtils.log("SendPushMessageReceiver", "NotificationClickedReceiver thread=" + Thread.currentThread().toString());
        LogUtils.log("SendPushMessageReceiver", "NotificationClickedReceiver process=" + android.os.Process.myPid());

        // A null intent does nothing: no message is marked and no screen is opened.
        if (intent != null) {
            // Outgoing intent that every branch fills in. The incoming intent is only read.
            Intent intent2 = new Intent();
            startHome = NotifyNavigator.needStartHome(context);
            // Needed because activities are started from the receiver's context rather than from
            // an Activity, which requires a new task.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Copied for every action with a default of 0. The product classify branch may
            // overwrite it with the category index.
            intent2.putExtra("subLocation_type", intent.getIntExtra("subLocation_type", 0));
            String action = intent.getAction();
            // 标记该条通知消息并刷新消息状态
            long receiveTime = intent.getLongExtra("receive time", 0);
            // A missing "receive time" extra yields the default 0, so no stored message is
            // updated. Any nonzero value, for example 5, is used as the key of the stored message.
            if (receiveTime != 0) {
                AppExitManager appExitManager = AppExitManager.getInstance(context);
                // Stores status 1 for the message keyed by receiveTime before the unread counts
                // below are refreshed, so those counts see the new status.
                appExitManager.updateStatus(receiveTime, 1);
                // Refreshes unread indicators held by several screens so they match the updated
                // message status.
                MyMessageActivity.updateUnreadState();
                ActivityStateHelper.updateUnreadState();
                PageReportBaseActivity.updateUnreadState();
                // Looks the message up by the same key. A null result means there is no stored
                // record, and the per-type unread refresh is skipped.
                NotifyInfo notifyInfo = appExitManager.getNotifyInfo(receiveTime);
                if (notifyInfo != null) {
                    DiscountAndUgoNotifyMessageActivity.updateUnreadState(notifyInfo.msgType);
                }
            }
            // 打开商品详情页
            if ("com.selvivik.NotificationClickedReceiver.product_detail_page".equals(action)) {
                intent2.putExtra("goodsSummaryInfo", (GoodsSummaryInfo) intent.getSerializableExtra("goodsSummaryInfo"));
                // Type 0 selects the domestic detail screen and type 1 the overseas one. Any other
                // value returns without starting anything, but only on the direct path; with
                // startHome the type is just forwarded to HomeActivity.
                int type = intent.getIntExtra("product_detail_type", 0);
                intent2.putExtra("product_detail_type", type);
                LogUtils.log("push", "productType:" + type);
                LogUtils.log("push", "startHome:" + startHome);
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.product_detail");
                    startAppSet(intent2);
                } else {
                    if (type == 0) {
                        intent2.setClass(context, ProductDetailActivity.class);
                    } else if (type == 1) {
                        intent2.setClass(context, OverseasProductDetailActivity.class);
                    } else {
                        return;
                    }
                }
                // Shared start for both paths. The direct path reaches it only for types 0 and 1.
                context.startActivity(intent2);


                // 打开视频播放页
            } else if ("com.selvivik.NotificationClickedReceiver.tv_player_page".equals(action)) {
                intent2.putExtra("goodsId", intent.getStringExtra("goodsId"));
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.player");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, PlayerActivity.class);
                }
                context.startActivity(intent2);
                // 打开TV直播列表
            } else if ("com.selvivik.NotificationClickedReceiver.tv_live_list_page".equals(action)) {
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.tv_live_list_page");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, TVListActivity.class);
                }
                context.startActivity(intent2);
            } else if ("com.selvivik.NotificationClickedReceiver.user_center_page".equals(action)) {// 打开会员中心
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.user_center_page");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, UserCenterActivity.class);
                }
                context.startActivity(intent2);
            } else if ("com.selvivik.NotificationClickedReceiver.product_classify_page".equals(action)) {// 打开商品分类列表
                // The "product_detail_type" extra is reused here as the index into the
                // application's category list.
                int type = intent.getIntExtra("product_detail_type", 0);
                if (startHome) {
                    // On the home path the index travels as subLocation_type, replacing the value
                    // copied at the top.
                    intent2.putExtra("subLocation_type", type);
                    intent2.setAction("com.selvivik.HomeActivity.product_classify_page");
                    startAppSet(intent2);
                } else {
                    List<CatagoryXmlInfo> catagories = Huimai365Application.catagories;
                    // Stops when there are no categories or the index is the last one or beyond.
                    // For example, with 5 categories, indices 0 to 3 proceed, while 4 or higher
                    // returns without opening anything.
                    if (catagories == null || type >= catagories.size() - 1) {// 最后一项不能通过推送消息直接打开
                        return;
                    }
                    // The chosen category's second-level list is passed as the level-3 data,
                    // together with the category itself.
                    ArrayList<CatagoryXmlInfo> cats2List = catagories.get(type).cats2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LEVEL3_DATA", cats2List);
                    bundle.putSerializable("CATAGORY_XML_INFO", catagories.get(type));
                    // The classify screen opens on its first item.
                    bundle.putInt("CURRENT_ITEM", 0);
                    intent2.putExtras(bundle);
                    intent2.setClass(context, ProductClassifyActivity.class);
                }
                context.startActivity(intent2);
            } else if ("com.selvivik.NotificationClickedReceiver.sub_brand_list_page".equals(action)) {// 显示子品牌列表
                // The brand id and title are forwarded unchanged on both paths, including when
                // they are null.
                String brandId = intent.getStringExtra("brandId");
                String brandTitle = intent.getStringExtra("brandTitle");
                intent2.putExtra("brandId", brandId);
                intent2.putExtra("brandTitle", brandTitle);
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.sub_brand_list_page");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, BrandActivity.class);
                }
                context.startActivity(intent2);
            } else if ("com.selvivik.NotificationClickedReceiver.brand_detail_page".equals(action)) {// 品牌商品详情页
                String brandId = intent.getStringExtra("brandId");
                String brandTitle = intent.getStringExtra("brandTitle");
                intent2.putExtra("brandId", brandId);
                intent2.putExtra("brandTitle", brandTitle);
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.brand_detail_page");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, BrandGoodsActivity.class);
                }
                context.startActivity(intent2);
            } else if ("com.selvivik.NotificationClickedReceiver.h5_action_activity_page".equals(action)) {// 打开H5活动页
                // The URL is forwarded as given. On the direct path it is loaded by the web
                // screen.
                intent2.putExtra("url", intent.getStringExtra("url"));
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.h5_action_activity_page");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, SeoWebActivity.class);
                }
                context.startActivity(intent2);
            } else if("com.selvivik.NotificationClickedReceiver.local_h5_page".equals(action)){
                // The channel id is forwarded so the local H5 screen, or HomeActivity, knows which
                // page to show.
                intent2.putExtra("channelId", intent.getStringExtra("channelId"));
                if(startHome){
                    intent2.setAction("com.selvivik.HomeActivity.local_h5_page");
                    startAppSet(intent2);
                }else {
                    intent2.setClass(context,LocalH5Activity.class);
                }
                context.startActivity(intent2);
            }
            else if("com.selvivik.NotificationClickedReceiver.to_seckkill_list_page".equals(action)){
                // No extras beyond subLocation_type are needed for the seckill list.
                if(startHome){
                    intent2.setAction("com.selvivik.HomeActivity.seckill_page");
                    startAppSet(intent2);
                }else {
                    intent2.setClass(context,SeckillChannelActivity.class);
                }
                context.startActivity(intent2);
            }
            else if ("com.selvivik.NotificationClickedReceiver.ugo_notify_message_detail".equals(action)) {// 跳转系统消息详情
                // Forwards the same key used above, so the detail screen can load the message. The
                // value is 0 when the extra was absent.
                intent2.putExtra("receive time", receiveTime);
                if (startHome) {
                    intent2.setAction("com.selvivik.HomeActivity.ugo_notify");
                    startAppSet(intent2);
                } else {
                    intent2.setClass(context, UgoNotifyMessageDetailActivtiy.class);
                }
                context.startActivity(intent2);
            } else if("com.selvivik.NotificationClickedReceiver.comprehensive_page".equals(action)){//打开综合列表页
                // For this action and those below, the HomeActivity action is set on both paths.
                // When startHome is false no class is set, so the system resolves the activity
                // from the action alone.
                intent2.setAction("com.selvivik.HomeActivity.to_comprehensive_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            } else if("com.selvivik.NotificationClickedReceiver.tv_live_page".equals(action)){//打开直播列表页
                // Same pattern: the action alone selects the target unless startAppSet adds an
                // explicit class.
                intent2.setAction("com.selvivik.HomeActivity.tv_live");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            }else if("com.selvivik.NotificationClickedReceiver.coming_sale_page".equals(action)){//打开即将开售列表页
                // Same action-only routing for the coming-sale list.
                intent2.setAction("com.selvivik.HomeActivity.coming_sale_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            }else  if("com.selvivik.NotificationClickedReceiver.today_new_goods_page".equals(action)){//打开今日新品店列表页
                // Same action-only routing for the new goods list.
                intent2.setAction("com.selvivik.HomeActivity.today_new_goods_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            } else if("com.selvivik.NotificationClickedReceiver.h5_action_fragment_page".equals(action)){//打开H5活动页(带顶部栏)
                // Same action-only routing for the H5 page with a top bar.
                intent2.setAction("com.selvivik.HomeActivity.h5_action_fragment_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            } else  if("com.selvivik.NotificationClickedReceiver.last_crazy_buy_page".equals(action)){//打开疯抢列表页
                // Same action-only routing for the crazy-buy list.
                intent2.setAction("com.selvivik.HomeActivity.last_crazy_buy_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            }else if("com.selvivik.NotificationClickedReceiver.free_tax_makeup_page".equals(action)){//打开限时免税列表页
                // Same action-only routing for the tax-free list.
                intent2.setAction("com.selvivik.HomeActivity.free_tax_makeup_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            }else if("com.selvivik.NotificationClickedReceiver.supermarket_page".equals(action)){//会员超市列表页
                // Same action-only routing for the supermarket list. Any action not matched by a
                // branch starts nothing.
                intent2.setAction("com.selvivik.HomeActivity.supermarket_page");
                if(startHome){
                    startAppSet(intent2);
                }
                context.startActivity(intent2);
            }
        }
    }

    /**
     * Sets only an explicit component on the given intent and keeps its action and extras, so the
     * target can read the requested screen from the action. The caller still has to start the
     * intent.
     */
    public void startAppSet(Intent intent){
        // If WelcomeActivity is reported in the stack the app is already running, so the intent
        // goes straight to HomeActivity. Otherwise it goes to WelcomeActivity, and the launch
        // starts from there.
        if (NotifyNavigator.isActivityInStack(mContext,"com.selvivik.activity.WelcomeActivity")) {
            intent.setClassName("com.selvivik","com.selvivik.activity.HomeActivity");
        } else {
            intent.setClassName("com.selvivik","com.selvivik.activity.WelcomeActivity");
        }
    }
}
