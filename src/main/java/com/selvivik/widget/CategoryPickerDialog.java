/*
 * Adds a floating back-to-top image button to a page and shows or hides it as the list scrolls.
 * init or attach stores the activity and container and builds the button once, hidden. update
 * shows it away from the top and hides it at the top, and a tap is passed to the listener if one
 * is set. Calls to update before the button is built do nothing.
 */
package com.selvivik.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvivik.R;

/**
 * 列表页右下角的悬浮“回到顶部”按钮。init/attach 把它挂到页面内容上（parent 为空时挂到
 * android.R.id.content），点它交给 OnPickListener；update(atTop, animate) 在列表回到顶部时收起、
 * 离开顶部时露出。
 */
public class CategoryPickerDialog {

    public interface OnPickListener {
        void onClick();
    }

    private Activity activity;
    private ViewGroup parent;
    private ImageView button;
    private OnPickListener listener;

    public void init(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
        build();
    }

    public void attach(Activity activity, ViewGroup parent) {
        init(activity, parent);
    }

    public void build() {
        // Builds only once and needs an activity, so a second init with another parent keeps the
        // button where it was first added.
        if (button != null || activity == null) {
            return;
        }
        ViewGroup container = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        button = new ImageView(activity);
        button.setImageResource(R.drawable.category_back_top);
        button.setContentDescription("回到顶部");
        // 16 dp in pixels; at density 3 this is 48.
        int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // FrameLayout parameters place the button in the bottom-right corner, so the container is
        // expected to lay out children as a FrameLayout does, like android.R.id.content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        lp.setMargins(margin, margin, margin, margin);
        container.addView(button, lp);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setOnPickListener(OnPickListener listener) {
        setListener(listener);
    }

    public void update(boolean atTop, boolean animate) {
        if (button == null) {
            return;
        }
        button.setVisibility(atTop ? View.GONE : View.VISIBLE);
        if (animate) {
            button.startAnimation(android.view.animation.AnimationUtils.loadAnimation(activity,
                    atTop ? R.anim.alpha_out : R.anim.alpha_in));
        }
    }
}
