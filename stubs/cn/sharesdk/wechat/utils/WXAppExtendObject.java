// Stand-in for ShareSDK's copy of WeChat's app-extension media object: its extra info text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
