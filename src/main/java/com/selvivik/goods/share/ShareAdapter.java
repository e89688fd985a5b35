/*
 * Customizes the ShareSDK authorization screen, with a custom title only for Sina Weibo. onCreate
 * hides the SDK logo, restyles the title bar with the app's background, back icon and centred
 * title, hides the right button and sets the window background. It also replaces the pop-up
 * animation with a slide in from the bottom. onFinish closes the activity with the matching slide
 * out.
 */
package com.selvivik.goods.share;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.selvivik.R;
import com.selvivik.util.DensityUtil;

/**
 * oauth自定义窗口
 *
 */
public class ShareAdapter extends AuthorizeAdapter {

    /**
     * True until onFinish first runs, so the finish and slide-out happen only on that first call;
     * onFinish returns the cleared flag, which is false on every call.
     */
    private boolean stopFinish = true;

    @Override
    public void onCreate() {
        hideShareSDKLogo();

        // 自定义标题栏
        TitleLayout llTitle = getTitleLayout();
        llTitle.setBackgroundResource(R.drawable.home_title_bg);

        LinearLayout.LayoutParams btnBackParams = (LinearLayout.LayoutParams) llTitle.getBtnBack().getLayoutParams();
        // The 10 dp left margin is converted to pixels for the current screen density before being
        // applied.
        btnBackParams.setMargins(DensityUtil.dip2px(getActivity(), 10.0F), 0, 0, 0);
        btnBackParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        btnBackParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        btnBackParams.gravity = Gravity.CENTER_VERTICAL;

        llTitle.getBtnBack().setLayoutParams(btnBackParams);
        llTitle.getBtnBack().setBackgroundResource(R.drawable.back_icon);
        llTitle.getBtnRight().setVisibility(View.INVISIBLE);
        llTitle.getTvTitle().setGravity(Gravity.CENTER);

        // 设置窗口背景色
        getActivity().getWindow().setBackgroundDrawableResource(R.color.app_bg);
        String platform = getPlatformName();

        // Only Sina Weibo gets a custom title; other platforms keep the title the SDK sets.
        if (SinaWeibo.NAME.equals(platform)) {
            llTitle.getTvTitle().setText(getActivity().getString(
                    R.string.sina_weibo_oauth_regist));
        }


        disablePopUpAnimation();
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    @Override
    public boolean onFinish() {
        if (stopFinish) {
            disablePopUpAnimation();
            stopFinish = false;
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_out_from_bottom);
        }
        return stopFinish;
    }

}
