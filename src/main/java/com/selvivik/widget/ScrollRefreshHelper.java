/*
 * Adds a floating back-to-top image button to a page and shows or hides it on a handler's thread.
 * init or attach must run first, because it creates the handler and the button. Until then the
 * button is null and show and hide do nothing. A click calls the callback's onRefresh and then
 * onScrollToTop. show, hide and update all end in post, which skips the change when the button
 * already has the requested visibility.
 */
package com.selvivik.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvivik.R;

/**
 * 列表页的“回到顶部”按钮：浮在页面右下角，列表停在顶部以外时显示，点击交给 Callback。
 */
public class ScrollRefreshHelper {

    /** 点击回到顶部按钮；页面覆盖其中用到的那个 */
    public static abstract class Callback {
        public void onRefresh() {
        }

        public void onScrollToTop() {
        }
    }

    private ImageView button;
    private Callback callback;
    private Handler handler;

    /**
     * 把按钮加到 parent（为 null 时加到页面的内容区之上）。
     *
     * @param content 页面的内容视图，按钮与它同在一个窗口中
     * @param icon    按钮图片，为 null 时用默认的回到顶部图标
     */
    public void init(Activity activity, ViewGroup parent, View content, Drawable icon) {
        // A handler on the main looper lets show and hide be called from any thread while the view
        // changes still run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        setup(activity, parent, icon);
    }

    /** 同 init；按钮的显示、隐藏经 handler 在主线程执行 */
    public void attach(Activity activity, ViewGroup parent, Handler handler, Drawable icon) {
        // A null handler falls back to one on the main looper, the same as init.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        setup(activity, parent, icon);
    }

    private void setup(Activity activity, ViewGroup parent, Drawable icon) {
        // Without a parent, the button goes into the window's content frame, android.R.id.content.
        ViewGroup container = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        button = new ImageView(activity);
        if (icon != null) {
            button.setImageDrawable(icon);
        } else {
            button.setImageResource(R.drawable.category_back_top);
        }
        button.setContentDescription("回到顶部");
        // The button starts hidden, and only show makes it visible.
        button.setVisibility(View.GONE);
        // This is 16 dp in pixels: on a density-2 screen it gives a 32 px margin on every side.
        int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // The button is wrap-content sized and placed at the bottom-right, using FrameLayout
        // parameters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(margin, margin, margin, margin);
        container.addView(button, params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the click does nothing; with one, both methods run in this
                // order.
                if (callback != null) {
                    callback.onRefresh();
                    callback.onScrollToTop();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        post(View.VISIBLE, false);
    }

    /**
     * 隐藏按钮
     *
     * @param animate 淡出
     * @param atTop   列表已回到顶部（按钮隐藏到下次离开顶部为止）
     */
    public void hide(boolean animate, boolean atTop) {
        post(View.GONE, animate);
    }

    /** 列表回到顶部后调用（同 hide） */
    public void update(boolean animate, boolean atTop) {
        hide(animate, atTop);
    }

    private void post(final int visibility, final boolean animate) {
        if (button == null) {
            return;
        }
        // The check and the change run later on the handler's thread, so the visibility compared
        // is the one at run time, not at the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Asking for the state the button already has does nothing, so the fade is not
                // restarted.
                if (button.getVisibility() == visibility) {
                    return;
                }
                if (animate) {
                    // Showing fades from transparent to opaque over 200 ms, and hiding does the
                    // reverse; the visibility is set right after the fade starts.
                    AlphaAnimation fade = visibility == View.VISIBLE ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                    fade.setDuration(200);
                    button.startAnimation(fade);
                }
                button.setVisibility(visibility);
            }
        });
    }
}
