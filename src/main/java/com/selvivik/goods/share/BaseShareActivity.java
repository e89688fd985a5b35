/*
 * Base activity that shows a bottom share panel and sends the chosen share through ShareSDK,
 * reporting results as toasts. The panel is built once and reused; each show replaces shareEntity,
 * which every button reads when clicked. A platform button either shares straight away or, for
 * Sina Weibo without a valid login, authorizes first. The authorizing flag makes the next
 * onComplete start the real share instead of counting as one. After a real success the page may
 * also report the share to the server.
 */
package com.selvivik.goods.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.request.H5ShareRequest;

import java.util.HashMap;

/**
 * 带分享面板的页面基类：showShareWindow 从底部弹出微信好友、朋友圈、QQ、新浪微博、复制链接，
 * 分享经 ShareSDK 发出，结果以提示告知（与 ShareFragment 的面板相同）；页面要求时还向服务器上报分享成功（h5SharingSuccess）。
 */
public class BaseShareActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Set anew on every showShareWindow call; click handlers read it at click time, so the latest
     * entity is always the one shared.
     */
    protected ShareEntity shareEntity;
    private PopupWindow sharePopup;
    /** 新浪未授权时先授权，授权完成的那次回调不算分享 */
    private boolean authorizing;

    public void showShareWindow(View anchor, ShareEntity entity) {
        shareEntity = entity;
        // The popup and its click bindings are created only on the first call and reused after
        // that.
        if (sharePopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.share_popup_layout, null);
            sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            sharePopup.setAnimationStyle(R.style.share_popwindow_anim_style);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(new ColorDrawable(0x66000000));
            bindPlatform(popView, R.id.share_wechat_id, Wechat.NAME);
            bindPlatform(popView, R.id.share_wechat_moment_id, WechatMoments.NAME);
            bindPlatform(popView, R.id.share_qq_id, QQ.NAME);
            bindPlatform(popView, R.id.share_sina_id, SinaWeibo.NAME);
            popView.findViewById(R.id.share_copy_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                    // Copies the PC URL when one is set, otherwise the normal share URL.
                    String link = TextUtils.isEmpty(shareEntity.getSharePCUrl()) ? shareEntity.getShareUrl()
                            : shareEntity.getSharePCUrl();
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("text", link));
                    showToast("链接已复制");
                }
            });
            popView.findViewById(R.id.share_cancel_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                }
            });
        }
        sharePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showShare(View anchor, ShareEntity entity) { showShareWindow(anchor, entity); }
    public void share(View anchor, ShareEntity entity) { showShareWindow(anchor, entity); }
    /**
     * The three wrappers all open the same panel; toGoodsShare anchors it to the window's decor
     * view instead of a caller's view.
     */
    public void toGoodsShare(ShareEntity entity) { showShareWindow(getWindow().getDecorView(), entity); }

    private void bindPlatform(View popView, int buttonId, final String platformName) {
        popView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                showLoading();
                // The SDK is initialised on each tap before the platform is looked up.
                ShareSDK.initSDK(BaseShareActivity.this);
                Platform platform = ShareSDK.getPlatform(BaseShareActivity.this, platformName);
                platform.setPlatformActionListener(BaseShareActivity.this);
                // Only Sina Weibo is ever authorized first; the other platforms always share
                // directly.
                authorizing = SinaWeibo.NAME.equals(platformName) && !platform.isValid();
                if (authorizing) {
                    platform.authorize();
                } else {
                    platform.share(buildParams(platformName));
                }
            }
        });
    }

    /** 各平台的分享内容：微信、朋友圈、QQ 用各自的标题，新浪是一段带链接的文字 */
    Platform.ShareParams buildParams(String platformName) {
        // The defaults below serve every platform; each branch then overrides only the title, text
        // or share type.
        ShareContentEntity content = shareEntity.getShareContentEntity();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.text = shareEntity.getShareText();
        sp.url = shareEntity.getShareUrl();
        sp.titleUrl = shareEntity.getShareUrl();
        sp.imageUrl = shareEntity.getShareImgUrl();
        sp.shareType = Platform.SHARE_WEBPAGE;
        if (Wechat.NAME.equals(platformName)) {
            sp.title = content != null ? content.getWxFriend() : null;
        } else if (WechatMoments.NAME.equals(platformName)) {
            if (content != null) {
                sp.title = content.getWxFriendQZ();
                // For Moments the Moments title is also put in front of the text; with no content
                // entity, no title is set and the plain share text is kept.
                sp.text = content.getWxFriendQZ() + shareEntity.getShareText();
            }
        } else if (QQ.NAME.equals(platformName)) {
            // QQ is sent as a text share rather than a web page.
            sp.shareType = Platform.SHARE_TEXT;
            sp.title = content != null ? content.getQqFriend() : null;
        } else {
            // Any other name (Sina Weibo among the bound buttons) gets one string: the Weibo
            // prefix (empty without content), then the share text, then the share URL.
            sp.text = (content != null ? content.getSinaWeiBo() : "") + shareEntity.getShareText()
                    + shareEntity.getShareUrl();
        }
        return sp;
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
        // Platform callbacks are moved onto the main thread because they touch the loading view
        // and toasts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This completion belongs to the Sina login, so the loading view stays and the
                // real share starts; its own completion comes back through here.
                if (authorizing) {
                    authorizing = false;
                    platform.share(buildParams(platform.getName()));
                    return;
                }
                hideLoading();
                showToast(successText(platform.getName()));
                // 页面要求分享成功回调时上报，结果按 tag_get_h5_share_sucess 回到页面
                if (shareEntity.isShareSuccessCall()) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("url", shareEntity.getShareUrl());
                    new H5ShareRequest().h5SharingSuccess(params, addRequestTag("tag_get_h5_share_sucess"));
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, int action, Throwable error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag keeps a failed login from turning the next completion into
                // another share.
                authorizing = false;
                hideLoading();
                // WeChat and Moments failures show the install-WeChat message; every other
                // platform shows the general failure text.
                boolean weChat = Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName());
                showToast(getString(weChat ? R.string.share_failed_install_wx : R.string.share_failed));
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled share only hides the loading view, with no toast.
                hideLoading();
            }
        });
    }

    private static String successText(String platformName) {
        if (Wechat.NAME.equals(platformName)) {
            return "微信好友分享成功";
        } else if (WechatMoments.NAME.equals(platformName)) {
            return "微信朋友圈分享成功";
        } else if (QQ.NAME.equals(platformName)) {
            return "QQ好友/群分享成功";
        }
        // Any name other than the three checked above gets the Sina success text.
        return "新浪分享成功";
    }
}
