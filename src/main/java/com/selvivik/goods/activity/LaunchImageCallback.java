/*
 * Image-loader listener for the launch picture. Of its four callbacks only completion acts: it
 * replaces the activity window's background with the loaded bitmap. Start, failure and cancel
 * leave the window unchanged.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 服务器下发的白天/夜晚开屏图加载完成后设为主界面的背景；加载失败时保留原背景
 */
class LaunchImageCallback implements ImageLoadingListener {
    private final Activity activity;

    LaunchImageCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Skips a null bitmap and a finishing activity, since the load can complete after the
        // screen has started closing.
        if (loadedImage != null && !activity.isFinishing()) {
            // Wrapping with the activity's resources lets BitmapDrawable take the screen density.
            activity.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
