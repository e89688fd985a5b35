// Stand-in for ShareSDK's copy of WeChat's media message: the media object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** The kinds of media a message can carry (e.g. WXAppExtendObject). */
    public interface IMediaObject {
    }
}
