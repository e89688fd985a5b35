// Stand-in for ViewPagerIndicator's TabPageIndicator (a fork; not served as a jar): a working,
// horizontally scrolling tab strip bound to a support ViewPager. Each tab shows the adapter's page
// title; a tap selects its page; the selected tab is coloured and underlined and scrolled into view.
// Page changes are passed on to the listener set with setOnPageChangeListener. The strip follows
// changes of the adapter's data. With setStretchScreen(true) (the default) tabs that are narrower in
// total than the strip are widened to fill it.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.rgb(0xE4, 0x39, 0x3C);
    private static final int NORMAL_COLOR = Color.rgb(0x33, 0x33, 0x33);

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    private boolean stretchScreen = true;
    private float titleTextSizeSp = 16;
    private int tabDividerWidth;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabDividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = view;
        adapter = view.getAdapter();
        // Unlike the public TabPageIndicator, which throws IllegalStateException when the pager
        // has no adapter, this stub accepts such a pager, and the strip then has no tabs.
        if (adapter != null) {
            // The public class registers no observer on the adapter, so there the caller must call
            // notifyDataSetChanged after a data change; here the observer rebuilds the tabs on
            // each change.
            adapter.registerDataSetObserver(adapterObserver);
        }
        // The public class sets itself with the pager's setOnPageChangeListener, which replaces
        // any listener already there; here it is added beside the pager's other listeners.
        view.addOnPageChangeListener(this);
        selectedIndex = view.getCurrentItem();
        notifyDataSetChanged();
    }

    public boolean isBoundViewPager() {
        return viewPager != null;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Selects the page (and its tab); before a pager is bound it only remembers the index. */
    public void setCurrentItem(int item) {
        selectedIndex = item;
        // The public class throws IllegalStateException when no pager is bound; this stub does not
        // throw.
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        selectTab(item);
    }

    /** Rebuilds the tabs from the bound pager's adapter. */
    public void notifyDataSetChanged() {
        tabStrip.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabStrip.addView(newTab(i, title == null ? "" : title));
        }
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        selectTab(selectedIndex);
        requestLayout();
    }

    public void setStretchScreen(boolean stretch) {
        stretchScreen = stretch;
        requestLayout();
    }

    public void setTitleTextSizeForSp(int sp) {
        titleTextSizeSp = sp;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    /** The space between neighbouring tabs, in pixels (half on each side of a title). */
    public void setTabDivederWith(int width) {
        tabDividerWidth = width;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setPadding(width / 2, tab.getPaddingTop(), width / 2, tab.getPaddingBottom());
        }
    }

    private TextView newTab(final int index, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        tab.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {SELECTED_COLOR, NORMAL_COLOR}));
        tab.setPadding(tabDividerWidth / 2, 0, tabDividerWidth / 2, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(index);
            }
        });
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return tab;
    }

    private void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == index);
        }
        tabStrip.invalidate();
        final View tab = tabStrip.getChildAt(index);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs first at their own width; when stretching and they fit, each gets an equal share of
        // the space left over.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) tabStrip.getChildAt(i).getLayoutParams()).width =
                    LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int count = tabStrip.getChildCount();
        if (stretchScreen && count > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && tabStrip.getMeasuredWidth() < available) {
            int extra = (available - tabStrip.getMeasuredWidth()) / count;
            for (int i = 0; i < count; i++) {
                View tab = tabStrip.getChildAt(i);
                ((LinearLayout.LayoutParams) tab.getLayoutParams()).width = tab.getMeasuredWidth() + extra;
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** The row of tabs; draws an underline below the selected one. */
    private final class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int lineHeight;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(SELECTED_COLOR);
            lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selectedIndex);
            if (tab != null) {
                canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
