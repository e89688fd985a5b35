// Stand-in for ShareSDK's WeChat callback activity: a plain Activity with the two hooks WeChat
// requests go to. WeChat is not rebuilt, so no request ever arrives and the hooks do nothing.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
