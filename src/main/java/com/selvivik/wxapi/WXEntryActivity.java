/*
 * Activity that receives WeChat callbacks. When it is created, and on each new intent, it hands
 * the intent to the shared WeChatLoginHelper instance with itself as the event handler. It reports
 * authorisation responses in a toast. A message sent from WeChat either brings up the app's launch
 * activity or shows the extInfo string attached to it.
 */
package com.selvivik.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.selvivik.util.WeChatLoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        // Every response is assumed to be a SendAuth.Resp. Any other type throws ClassCastException.
        SendAuth.Resp res = (SendAuth.Resp) resp;
        // Known error codes map to fixed status texts for sent, cancelled and denied; any other
        // code gets the generic text.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = "发送成功";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = "发送取消";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = "发送被拒绝";
            break;
        default:
            result = "发送返回";
            break;
        }
        String msgResult = result + ":res.code=" + res.code + ",res.openId=" + res.openId;
        Log.i("12","www"+result);
        Toast.makeText(this, msgResult, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WeChatLoginHelper.instance != null) {
            WeChatLoginHelper.instance.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        // Starts the package's own launch intent, which brings up the app's entry activity from
        // this callback.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent, not
        // the one the activity was created with.
        setIntent(intent);
        if (WeChatLoginHelper.instance != null) {
            WeChatLoginHelper.instance.handleIntent(intent, this);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        if (message != null) {
            if (message.mediaObject != null) {
                // Only app-extension payloads are shown. Any other media type, or a null message
                // or payload, is ignored.
                if (message.mediaObject instanceof WXAppExtendObject) {
                    Toast.makeText(this, ((WXAppExtendObject) message.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
