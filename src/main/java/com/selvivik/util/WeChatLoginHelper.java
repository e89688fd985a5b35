package com.selvivik.util;

import android.content.Context;
import android.content.Intent;

import com.selvivik.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录。
 * Stand-in: sign-in through WeChat is not rebuilt. An authorization request is always refused the
 * way WeChat reports it: the callback page {@link WXEntryActivity} is opened and receives a
 * SendAuth response with errCode -4 (ERR_AUTH_DENIED) and no code.
 */
public class WeChatLoginHelper {
    /** errCode 的 Intent 参数名。 */
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public static WeChatLoginHelper instance;

    /** 发起微信授权登录。 */
    public static void login() {
        instance = new WeChatLoginHelper();
        Context context = AppContextHolder.context;
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
        context.startActivity(intent);
    }

    /** 把微信回调交给处理者：授权结果作为 SendAuth 响应交给 handler。 */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
        resp.errStr = "用户拒绝授权";
        handler.onResp(resp);
    }
}
