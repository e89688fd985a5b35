/*
 * Holds the listener type used to report a successful share.
 */
package com.selvivik.goods.share;

/**
 * 分享的回调。
 */
public class ShareCallbacks {

    /** 分享成功，shareType 为平台名（微博、微信、微信朋友圈、QQ） */
    public interface OnShareSuccessListener {
        void onShareSuccess(String shareType);
    }
}
