package com.selvivik.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.c.a.b.d.a_2;
import com.c.a.b.e.c_2;
import com.c.a.b.g.b_2;
import com.selvivik.util.WeChatLoginHelper;

public class WXEntryActivity extends WechatHandlerActivity implements b_2 {

    @Override
    public void a(a_2 req) {
    }

    @Override
    public void a(com.c.a.b.d.b_2 resp) {
        String result;
        // Every response is assumed to be a c_2.b_2. Any other type throws ClassCastException.
        c_2.b_2 res = (c_2.b_2) resp;
        // 0 is success, -2 is cancelled and -4 is refused. Any other code gets the generic text.
        switch (resp.a) {
        case 0:
            result = "发送成功";
            break;
        case -2:
            result = "发送取消";
            break;
        case -4:
            result = "发送被拒绝";
            break;
        default:
            result = "发送返回";
            break;
        }
        String msgResult = result + ":res.code=" + res.e + ",res.openId=" + res.d;
        Log.i("12","www"+result);
        Toast.makeText(this, msgResult, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance can be null when this activity is opened without the helper. In that case the
        // intent is ignored.
        if (WeChatLoginHelper.instance != null) {
            WeChatLoginHelper.instance.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        // Brings the app's launch activity to the front.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        if (WeChatLoginHelper.instance != null) {
            WeChatLoginHelper.instance.handleIntent(intent, this);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        if (message != null) {
            if (message.mediaObject != null) {
                // Only WXAppExtendObject payloads are shown, as a toast of their extInfo.
                if (message.mediaObject instanceof WXAppExtendObject) {
                    Toast.makeText(this, ((WXAppExtendObject) message.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
