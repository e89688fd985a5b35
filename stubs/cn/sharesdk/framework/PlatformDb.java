// Stand-in for ShareSDK's per-platform account store: sign-in never succeeds here, so the token is empty.
package cn.sharesdk.framework;

public class PlatformDb {
    private String token = "";

    public String getToken() {
        return token;
    }
}
