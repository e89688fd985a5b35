/*
 * Restyles the ShareSDK QQ web share page like the authorization adapter, except that the SDK logo
 * stays and the default pop-up animation is not disabled. The title is always the QQ text.
 * onFinish finishes the activity once with a slide-out to the bottom.
 */
package com.selvivik.share;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.tencent.qq.QQWebShareAdapter;

import com.selvivik.R;
import com.selvivik.util.DensityUtil;

public class ShareQQAdapter extends QQWebShareAdapter {

    private boolean stopFinish = true;

    @Override
    public void onCreate() {
        TitleLayout layout = getTitleLayout();
        layout.setBackgroundResource(R.drawable.shopping_cart_bg);
        // The cast assumes the back button's parent is a LinearLayout. The 10dp margin becomes
        // pixels for the current density.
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

        layout.getTvTitle().setText(getActivity().getString(R.string.qq_oauth_regist));
        // Slides the page in from the bottom, with no exit animation for the page beneath.
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    @Override
    public boolean onFinish() {
        // The flag stops the activity from being finished and animated twice. Because it is
        // cleared first, the method returns false on every call.
        if (this.stopFinish) {
            this.stopFinish = false;
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_out_from_bottom);
        }
        return stopFinish;
    }

}
