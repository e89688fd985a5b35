// Stand-in for ShareSDK's Platform: share(params) keeps the parameters and reports the share done
// through the listener's onComplete; authorize() (sign-in) refuses through onError, since sign-in
// services are not rebuilt. So the platform is never authorized: isValid() is false, no token.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;

    /** Action codes passed to the listener. */
    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_SHARE = 9;

    protected final Context context;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();
    private boolean ssoDisabled;
    private ShareParams lastShared;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true turns single sign-on through the platform's own app off. */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getToken().length() > 0;
    }

    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING,
                    new UnsupportedOperationException(getName() + " sign-in is not available"));
        }
    }

    public void share(ShareParams params) {
        lastShared = params;
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("title", params.title);
            result.put("url", params.url);
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    /** What is shared: text, title, links, image and share type (SHARE_TEXT, SHARE_WEBPAGE). */
    public static class ShareParams {
        public String text;
        public String title;
        public String url;
        public String titleUrl;
        public String imageUrl;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
