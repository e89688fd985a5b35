/*
 * Shows a full-screen translucent dialog with the advert picture and a close button. The dialog
 * keeps this object as the click listener for both views. Any click dismisses the dialog; a click
 * on the picture first opens its H5 page when the advert has one.
 */
package com.selvivik.goods.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementLaunchBean;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.util.ImageDisplayUtil;

/**
 * 首页弹窗广告（whetherPopWindow 的结果）：点击图片打开活动页，点击关闭按钮关闭
 */
public class PopAdvertisementDialog implements View.OnClickListener {
    private final Activity activity;
    private final AdvertisementLaunchBean advertisement;
    /**
     * Holds the dialog from the latest showDialog call; null until then, so dismissDialog is a
     * no-op before the first show.
     */
    private Dialog dialog;

    public PopAdvertisementDialog(Activity activity, AdvertisementLaunchBean advertisement) {
        this.activity = activity;
        this.advertisement = advertisement;
    }

    public void showDialog() {
        // Skips showing a window on an activity that is already finishing, since it has no usable
        // window to attach to.
        if (activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pop_advertisement);
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_pop_advert);
        // The default drawable stands in while the advert picture loads or if it cannot be shown.
        ImageDisplayUtil.display(image, advertisement.getPicUrl(), R.drawable.pop_advert_default);
        image.setOnClickListener(this);
        dialog.findViewById(R.id.tv_pop_advert_close).setOnClickListener(this);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A picture click with an empty H5 URL falls through and only closes the dialog, the same
        // as the close button.
        if (v.getId() == R.id.iv_pop_advert && !TextUtils.isEmpty(advertisement.getH5Url())) {
            Intent intent = new Intent(activity, SeoWebActivity.class);
            intent.putExtra("url", advertisement.getH5Url());
            activity.startActivity(intent);
        }
        // Runs for every click, so the dialog always closes, including after the web page is
        // started.
        dismissDialog();
    }
}
