/*
 * Abstract fragment that shows a full-screen share sheet and sends a ShareEntity to Sina Weibo,
 * WeChat friends, WeChat Moments or QQ through ShareSDK, or copies its link. onCreateView builds
 * the popup, and showPopup stores the entity that every button handler reads. Each platform button
 * fetches its Platform, registers this fragment as its PlatformActionListener and shares; Sina
 * first asks for confirmation and may authorize before sharing. The onComplete, onError and
 * onCancel callbacks pick a message code and post it to shareHandler, which shows the toasts,
 * reports success to the optional listener and, after Sina authorization, starts the real Sina
 * share.
 */
package com.selvivik.goods.share;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.goods.fragment.AdvertFragment;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.CommonPopupDialog;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

/**
 * 分享Fragment
 */

public abstract class ShareFragment extends AdvertFragment implements PlatformActionListener {
    /**
     * Set by showPopup and read by every button handler and by onComplete for the goods id; null
     * until the popup is first shown.
     */
    public ShareEntity shareEntity;
    /** 网页频道页的回到顶部按钮 */
    protected View placeholderView;
    private PopupWindow sharePopup;
    private ImageView wechatButton;
    private ImageView sinaButton;
    private ImageView momentsButton;
    private ImageView copyButton;
    private ImageView qqButton;
    private View cancelButton;
    private LoadingDialog progressDialog;
    private Platform sinaPlatform;
    Platform qqPlatform;
    private Platform wechatPlatform;
    private Platform momentsPlatform;
    /**
     * Optional; notifyShared skips the report when it is null.
     */
    private ShareCallbacks.OnShareSuccessListener listener;

    public ShareCallbacks.OnShareSuccessListener getListener() {
        return listener;
    }

    public void setListener(ShareCallbacks.OnShareSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on shareHandler after a successful share. Without a listener, the success goes unreported.
     */
    private void notifyShared(String type) {
        if (getListener() != null) {
            getListener().onShareSuccess(type);
        }
    }

    private String buildShareText() {
        return (shareEntity.getShareContentEntity() != null ? shareEntity.getShareContentEntity()
                .getSinaWeiBo() : "") + shareEntity.getShareText() + shareEntity.getShareUrl()
                + " @示例商城";
    }

    /**
     * Needs sinaPlatform from the Sina click handler and shareEntity from showPopup. It is called
     * directly when a token exists, or from shareHandler after authorization, and its result
     * reaches onComplete with authorizing false.
     */
    public void shareToSina() {

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = buildShareText();
        // The image is attached only when a URL is present; otherwise the post is text only.
        if (shareEntity.getShareImgUrl() != null) {
            sp.imageUrl = shareEntity.getShareImgUrl();
        }
        sinaPlatform.share(sp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading spinner on every resume, whether or not a share callback has arrived.
        if (progressDialog != null) {
            progressDialog.hideLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showPopup depends on sharePopup being built here, and the button handlers use the
        // progressDialog created on the next line.
        initPopupViews();
        progressDialog = new LoadingDialog(activity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showPopup(View v, ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        PopupWindow popup = this.sharePopup;
        // Anchored to v at the bottom of the window; the VdsAgent call after it runs only when its
        // class check passes.
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(popup, v, Gravity.BOTTOM, 0, 0);
        }
    }

    public void initPopupViews() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.share_popup_layout, null);
        sharePopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sharePopup.setContentView(popView);
        sharePopup.setAnimationStyle(R.style.share_popwindow_anim_style);
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        // The empty BitmapDrawable background, together with focusable and outside-touchable, lets
        // back presses and outside touches dismiss the popup.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());

        wechatButton = (ImageView) popView.findViewById(R.id.share_wechat_id);
        sinaButton = (ImageView) popView.findViewById(R.id.share_sina_id);
        momentsButton = (ImageView) popView.findViewById(R.id.share_wechat_moment_id);
        qqButton = (ImageView) popView.findViewById(R.id.share_qq_id);
        cancelButton = popView.findViewById(R.id.share_cancel_id);
        copyButton = (ImageView) popView.findViewById(R.id.share_copy_id);

        sinaButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                trackShareClick("新浪微博分享按钮被点击");

                sharePopup.dismiss();
                ShareSDK.initSDK(activity);
                // The platform is fetched and this fragment registered before the dialog opens, so
                // the positive button and shareToSina can use sinaPlatform.
                sinaPlatform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
                sinaPlatform.setPlatformActionListener(ShareFragment.this);
                // The dialog shows the exact Weibo text; only the positive button continues the
                // share, and the negative button just cancels the dialog.
                CommonPopupDialog.Builder shareConfirmDialog = (new CommonPopupDialog.Builder<>(activity))
                        .setButtonListener(new CommonPopupDialog.ButtonListener() {

                            @Override
                            public void onPositiveClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                progressDialog.showLoading();

                                // SSO is turned on only when the platform has no valid
                                // authorization yet.
                                if (!sinaPlatform.isValid()) {
                                    sinaPlatform.SSOSetting(true);
                                }

                                // 尚未授权时先授权，授权完成后再分享
                                if ("".equals(sinaPlatform.getDb().getToken())) {
                                    // Tells onComplete that the next Sina completion is the
                                    // authorization, not the share.
                                    authorizing = true;
                                    sinaPlatform.authorize();
                                } else {
                                    authorizing = false;
                                    shareToSina();
                                }

                            }

                            @Override
                            public void onNegativeClick(Dialog dialog, View v) {
                                dialog.cancel();
                            }
                        }).setMessage(buildShareText()).setPositiveText("分享").setNegativeText("取消")
                        .setStyle(3).build();
                shareConfirmDialog.show();
                // tracked lets at most one of the four VdsAgent hooks below run, tried in the
                // order PopupMenu, TimePickerDialog, Dialog, Toast.
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) shareConfirmDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) shareConfirmDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) shareConfirmDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/selvivik/widget/CommonPopupDialog$Builder", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) shareConfirmDialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        wechatButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                trackShareClick("微信分享按钮被点击");



                sharePopup.dismiss();
                // WeChat shares at once with no confirmation dialog; the spinner stays up until a
                // callback or onResume hides it.
                progressDialog.showLoading();
                ShareSDK.initSDK(activity);
                wechatPlatform = ShareSDK.getPlatform(activity, Wechat.NAME);
                wechatPlatform.setPlatformActionListener(ShareFragment.this);

                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.text = shareEntity.getShareText();
                // The title comes from the WeChat-friend field only when a content entity exists;
                // the share is a web page card linking to the share URL.
                if (shareEntity.getShareContentEntity() != null) {
                    sp.title = shareEntity.getShareContentEntity().getWxFriend();
                }
                if (shareEntity.getShareImgUrl() != null) {
                    sp.imageUrl = shareEntity.getShareImgUrl();
                }
                sp.url = shareEntity.getShareUrl();
                sp.shareType = Platform.SHARE_WEBPAGE;

                wechatPlatform.share(sp);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        momentsButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                trackShareClick("微信朋友圈分享按钮被点击");



                sharePopup.dismiss();
                progressDialog.showLoading();
                ShareSDK.initSDK(activity);
                momentsPlatform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
                momentsPlatform.setPlatformActionListener(ShareFragment.this);
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                StringBuilder sb = new StringBuilder(shareEntity.getShareText());
                sb.append("\n" + shareEntity.getShareUrl());
                // Text starts as the plain share text. With a content entity, both title and text
                // take the Moments field: field M and text T give title M and text MT.
                sp.text = shareEntity.getShareText();

                if (shareEntity.getShareContentEntity() != null) {
                    sp.title = shareEntity.getShareContentEntity().getWxFriendQZ();
                    sp.text = shareEntity.getShareContentEntity().getWxFriendQZ()
                            + shareEntity.getShareText();
                }

                if (shareEntity.getShareImgUrl() != null) {
                    sp.imageUrl = shareEntity.getShareImgUrl();
                }
                sp.url = shareEntity.getShareUrl();
                sp.shareType = Platform.SHARE_WEBPAGE;

                momentsPlatform.share(sp);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        qqButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                trackShareClick("QQ分享按钮被点击");


                // The platform is fetched before the popup is dismissed. The share type is text,
                // with the share URL as the title link.
                ShareSDK.initSDK(activity);
                qqPlatform = ShareSDK.getPlatform(activity, QQ.NAME);
                qqPlatform.setPlatformActionListener(ShareFragment.this);

                sharePopup.dismiss();
                progressDialog.showLoading();
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(shareEntity.getShareText());
                if (shareEntity.getShareContentEntity() != null) {
                    sp.setTitle(shareEntity.getShareContentEntity().getQqFriend());
                }

                sp.setTitleUrl(shareEntity.getShareUrl());
                if (shareEntity.getShareImgUrl() != null) {
                    sp.setImageUrl(shareEntity.getShareImgUrl());
                }
                qqPlatform.share(sp);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        copyButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                sharePopup.dismiss();
                // Copies the PC link when it is non-empty, otherwise the share URL, then posts
                // MSG_COPY so shareHandler shows the confirmation toast; no ShareSDK platform is
                // involved.
                ClipboardManager cm = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", TextUtils.isEmpty(shareEntity.getSharePCUrl())?shareEntity.getShareUrl():shareEntity.getSharePCUrl()));
                shareHandler.sendEmptyMessage(MSG_COPY);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Cancel only closes the sheet; nothing is tracked or shared.
                sharePopup.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel only hides the spinner; MSG_SHARE_CANCEL does nothing in shareHandler, so no
        // toast appears and the listener is not told.
        progressDialog.hideLoading();
        Message msg = new Message();
        msg.what = MSG_SHARE_CANCEL;
        shareHandler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Callbacks only pick the message code. shareHandler shows the toasts and calls the listener.
        Message msg = new Message();
        // The authorizing flag splits Sina completions. The first one after authorize() becomes
        // MSG_SINA_AUTH and leaves the spinner up because shareToSina follows; the next one is the
        // real share. onGoodsShared runs only for real shares, on all four platforms.
        if (SinaWeibo.NAME.equals(platform.getName())) {
            if (authorizing) {
                authorizing = false;
                msg.what = MSG_SINA_AUTH;
            } else {
                onGoodsShared(shareEntity.getGoodsId());
                progressDialog.hideLoading();
                msg.what = MSG_SINA_SHARE;
            }

        } else if (Wechat.NAME.equals(platform.getName())) {
            onGoodsShared(shareEntity.getGoodsId());
            progressDialog.hideLoading();
            msg.what = MSG_WECHAT_SHARE;
        } else if (WechatMoments.NAME.equals(platform.getName())) {
            onGoodsShared(shareEntity.getGoodsId());
            progressDialog.hideLoading();
            msg.what = MSG_MOMENTS_SHARE;
        } else if (QQ.NAME.equals(platform.getName())) {
            onGoodsShared(shareEntity.getGoodsId());
            progressDialog.hideLoading();
            msg.what = MSG_QQ_SHARE;
        }
        shareHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        progressDialog.hideLoading();
        Message msg = new Message();
        msg.what = MSG_SHARE_ERROR;
        // WeChat and Moments errors carry a fixed install-WeChat message whatever the throwable
        // was. Other platforms leave obj null, so shareHandler shows the generic failure text.
        if (Wechat.NAME.equals(platform.getName())
                || WechatMoments.NAME.equals(platform.getName())) {
            msg.obj = getString(R.string.share_failed_install_wx);
        }
        shareHandler.sendMessage(msg);

    }

    /**
     * Hook for subclasses, called with shareEntity's goods id on each successful share before the
     * message is posted; does nothing here.
     */
    protected void onGoodsShared(String goodsId) {
    }

    /**
     * Message codes for shareHandler. 0 is not used, so a message left at 0 falls through the switch.
     */
    private final int MSG_SINA_AUTH = 1;
    private final int MSG_SINA_SHARE = 2;
    private final int MSG_WECHAT_SHARE = 3;
    private final int MSG_MOMENTS_SHARE = 4;
    private final int MSG_QQ_SHARE = 5;
    private final int MSG_SHARE_ERROR = 6;
    private final int MSG_SHARE_CANCEL = 7;
    private final int MSG_COPY = 8;

    /**
     * Set by the Sina positive button before authorize() or shareToSina, and cleared by onComplete
     * when the authorization completes.
     */
    private boolean authorizing = false;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the fragment. The platform callbacks post here instead of showing toasts or
     * calling the listener themselves.
     */
    private Handler shareHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SINA_AUTH:
                    // Authorization is done, so the share itself starts now; its completion comes
                    // back through onComplete as MSG_SINA_SHARE.
                    ToastUtil.show(activity, "新浪授权成功,正在帮您分享");
                    shareToSina();
                    break;
                case MSG_SINA_SHARE:
                    // Each success reports its platform label to the listener before showing the
                    // toast.
                    notifyShared("微博");
                    ToastUtil.show(activity, "新浪分享成功");
                    break;
                case MSG_WECHAT_SHARE:
                    notifyShared("微信");
                    ToastUtil.show(activity, "微信好友分享成功");
                    break;
                case MSG_MOMENTS_SHARE:
                    notifyShared("微信朋友圈");
                    ToastUtil.show(activity, "微信朋友圈分享成功");
                    break;
                case MSG_QQ_SHARE:
                    notifyShared("QQ");
                    ToastUtil.show(activity, "QQ好友/群分享成功");
                    break;
                case MSG_SHARE_ERROR:
                    // obj is set only by onError, for the two WeChat platforms.
                    if (msg.obj != null) {
                        ToastUtil.show(activity, String.valueOf(msg.obj));
                    } else {
                        ToastUtil.show(activity, getString(R.string.share_failed));
                    }

                    break;
                case MSG_SHARE_CANCEL:
                    break;
                case MSG_COPY:
                    ToastUtil.show(activity, "链接已复制到剪贴板");
                    break;
            }
        }

    };

    /**
     * 分享按钮点击埋点
     */
    public void trackShareClick(String shareName){

        // Sends the event SHARE_BUTTON_CLICKED with the button label under the key
        // mainChannelShareBtClicked, e.g. "QQ分享按钮被点击" for the QQ button. The copy and cancel
        // buttons do not call this.
        Map<String , String > map = new HashMap<String,String>();
        map.put("mainChannelShareBtClicked",shareName);
        MobclickAgent.onEvent(activity, "SHARE_BUTTON_CLICKED", map);

    }

}
