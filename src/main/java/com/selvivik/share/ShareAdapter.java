/*
 * Restyles the ShareSDK authorization page. onCreate hides the SDK logo, reskins the title bar
 * with app drawables, retitles the page for Sina Weibo and replaces the default pop-up animation
 * with a slide in from the bottom. onFinish closes the activity itself, once, with the matching
 * slide-out.
 */
package com.selvivik.share;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.selvivik.R;
import com.selvivik.util.DensityUtil;

public class ShareAdapter extends AuthorizeAdapter {

    private boolean stopFinish = true;

    @Override
    public void onCreate() {
        hideShareSDKLogo();
        TitleLayout layout = getTitleLayout();
        layout.setBackgroundResource(R.drawable.shopping_cart_bg);
        // The cast assumes the back button sits in a LinearLayout. The 10dp left margin is
        // converted to pixels for the screen density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getBtnBack().getLayoutParams();
        params.setMargins(DensityUtil.dp2px(getActivity(), 10.0F), 0, 0, 0);
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.getBtnBack().setLayoutParams(params);
        layout.getBtnBack().setBackgroundResource(R.drawable.back_icon);
        layout.getBtnRight().setVisibility(View.INVISIBLE);
        layout.getTvTitle().setGravity(Gravity.CENTER);
        getActivity().getWindow().setBackgroundDrawableResource(R.color.app_bg);

        String platformName = getPlatformName();
        // Calling equals on the constant keeps a null platform name from throwing. Other platforms
        // keep the default title.
        if (SinaWeibo.NAME.equals(platformName)) {
            layout.getTvTitle().setText(getActivity().getString(R.string.sina_weibo_oauth_regist));
        }
        // 禁用默认的弹出动画
        disablePopUpAnimation();
        // The enter animation slides the page up; 0 gives the page underneath no exit animation.
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);

    }

    @Override
    public boolean onFinish() {
        // stopFinish limits the finish-and-animate step to the first call. It is cleared before
        // the return, so this method returns false on every call.
        if (this.stopFinish) {
            disablePopUpAnimation();
            this.stopFinish = false;
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_out_from_bottom);
        }
        return stopFinish;
    }

}
