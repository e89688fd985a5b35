/*
 * Builds a 48dp white title bar in code: a square back button on the left, a centred single-line
 * title, and an optional text button on the right. The title and the right text are read from
 * layout attributes. Each button gets a ClickDispatcher holding its id, which passes the click to
 * the listener's onNavigationClick(view, id), and that method fans it out to the named hooks.
 */
package com.selvivik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;

/**
 * 通用标题栏：左边返回，中间标题，右边可选的文字按钮（布局属性 navTitle、navRightText）。
 * 点击交给 OnNavigationClickListener.onNavigationClick(view, BTN_RETURN / BTN_RIGHT)。
 */
public class NavigationLayout extends RelativeLayout {

    public static final int BTN_RETURN = 1;
    public static final int BTN_RIGHT = 2;

    private final TextView titleView;
    private final TextView rightView;
    private OnNavigationClickListener listener;

    public NavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One pixel height serves as the bar's minimum height, the back button's width and height,
        // and the right button's height.
        int height = dp(48);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.nav_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setContentDescription("返回");
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(back, backParams);
        back.setOnClickListener(new ClickDispatcher(BTN_RETURN));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space between the two buttons.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#333333"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);
        rightView.setOnClickListener(new ClickDispatcher(BTN_RIGHT));

        // The right text is taken out before recycle, because the TypedArray must not be used
        // after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationLayout);
        titleView.setText(a.getString(R.styleable.NavigationLayout_navTitle));
        String right = a.getString(R.styleable.NavigationLayout_navRightText);
        a.recycle();
        rightView.setText(right);
        // A missing or empty navRightText leaves the right button gone, so it takes no space and
        // gets no clicks.
        rightView.setVisibility(TextUtils.isEmpty(right) ? GONE : VISIBLE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives
        // 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ClickDispatcher implements OnClickListener {
        private final int btnId;

        ClickDispatcher(int btnId) {
            this.btnId = btnId;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are dropped.
            if (listener != null) {
                listener.onNavigationClick(v, btnId);
            }
        }
    }

    /**
     * 标题栏点击。onNavigationClick(view, btnId) 按按钮分发：返回键到 onNavigationClick(view)、
     * onBackClick、onLeftClick，右键到 onRightClick、onSaveClick；页面覆盖其中用到的那个。
     */
    public static abstract class OnNavigationClickListener {
        /**
         * A back click calls all three back hooks in order, and any other id calls both right
         * hooks, so a page overrides just the one hook it needs from each set.
         */
        public void onNavigationClick(View v, int btnId) {
            if (btnId == BTN_RETURN) {
                onNavigationClick(v);
                onBackClick(v);
                onLeftClick(v);
            } else {
                onRightClick(v);
                onSaveClick(v);
            }
        }

        /**
         * Every hook is empty by default.
         */
        public void onNavigationClick(View v) {
        }

        public void onBackClick(View v) {
        }

        public void onLeftClick(View v) {
        }

        public void onRightClick(View v) {
        }

        public void onSaveClick(View v) {
        }
    }

    /** 只关心返回键和右键的页面用它 */
    public static abstract class NavigationListener extends OnNavigationClickListener {
    }
}
