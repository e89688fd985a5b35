// Stand-in for ShareSDK's customisation hook of its sign-in page. Sign-in refuses here
// (Platform.authorize), so the page never opens and the SDK side never calls onCreate/onFinish;
// until it does, the page, its activity and platform name are null.
package cn.sharesdk.framework.authorize;

import android.app.Activity;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
    private Activity activity;
    private TitleLayout titleLayout;
    private String platformName;
    private boolean logoHidden;
    private boolean popUpAnimationDisabled;

    public void onCreate() {
    }

    /** Returns true when the adapter handled closing the page itself. */
    public boolean onFinish() {
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }

    public void disablePopUpAnimation() {
        popUpAnimationDisabled = true;
    }
}
