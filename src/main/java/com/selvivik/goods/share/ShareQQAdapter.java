/*
 * Customizes ShareSDK's QQ web share screen much like ShareAdapter, but always titles it for QQ
 * and calls neither hideShareSDKLogo nor disablePopUpAnimation. onCreate restyles the title bar,
 * sets the window background and slides the activity in from the bottom. onFinish closes it once
 * with a slide out.
 */
package com.selvivik.goods.share;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qq.QQWebShareAdapter;

import com.selvivik.R;
import com.selvivik.util.DensityUtil;

/**
 * qq登陆窗口自定义类
 *
 *
 */

public class ShareQQAdapter extends QQWebShareAdapter {
    /**
     * Cleared on the first onFinish so the finish and animation run only once; onFinish returns
     * the cleared flag, which is false on every call.
     */
    private boolean stopFinish = true;

    @Override
    public void onCreate() {
        // 自定义标题栏
        TitleLayout llTitle = getTitleLayout();
        llTitle.setBackgroundResource(R.drawable.home_title_bg);

        // The cast relies on the back button sitting in a LinearLayout; the 10 dp left margin is
        // converted to pixels for the current density.
        LinearLayout.LayoutParams btnBackParams = (LinearLayout.LayoutParams) llTitle.getBtnBack().getLayoutParams();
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
        // 设置title
        llTitle.getTvTitle().setText(getActivity().getString(R.string.qq_oauth_regist));

        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);

    }

    @Override
    public boolean onFinish() {
        if (stopFinish) {
            stopFinish = false;
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_out_from_bottom);
        }
        return stopFinish;
    }

}
