/*
 * A pager that builds each page from a list adapter's getView and can advance itself. setAdapter
 * wraps the list adapter so that each page view is tagged with its position, and the page-change
 * listener uses that tag to hand the selected view to the switch listener. startAutoFlow posts a
 * self-repeating runnable that moves one page forward every AUTO_FLOW_DELAY ms, wrapping from the
 * last page to the first. Detaching removes the pending runnable, and reattaching restarts it
 * while auto flow is on.
 */
package com.selvivik.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Rolling banner: shows the views of a list adapter one page at a time, can move on by itself
 * every few seconds, and tells a listener which position came into view.
 */
public class ViewFlow extends ViewPager {
    /**
     * The delay between automatic page moves, three seconds.
     */
    static final long AUTO_FLOW_DELAY = 3000L;

    public interface OnViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private OnViewSwitchListener switchListener;
    private boolean autoFlow;
    private final Runnable flowNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // The runnable stops rescheduling itself once auto flow is off or there are fewer than
            // two pages.
            if (autoFlow && adapter != null && adapter.getCount() > 1) {
                // With 4 pages, page 3 moves to (3 + 1) % 4 = 0, the first page, with animation.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                postDelayed(this, AUTO_FLOW_DELAY);
            }
        }
    };

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    {
        // An instance initializer runs for both constructors, so the listener is registered
        // whichever constructor is used.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (switchListener != null) {
                    // findViewWithTag finds the page through the position tag set in
                    // instantiateItem, and gives null if that page view is not present.
                    switchListener.onSwitched(findViewWithTag(position), position);
                }
            }
        });
    }

    /** Shows the adapter's views, starting at the given position. */
    public void setAdapter(final Adapter adapter, int initialPosition) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A null convertView is passed, so each page gets a new view rather than a reused
                // one.
                View view = adapter.getView(position, null, container);
                view.setTag(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(initialPosition, false);
    }

    /**
     * The same for a looping adapter that repeats its realCount items: positions stay the
     * adapter's own (callers map them back with % realCount).
     */
    public void setAdapter(Adapter adapter, int initialPosition, int realCount) {
        setAdapter(adapter, initialPosition);
    }

    public void setOnViewSwitchListener(OnViewSwitchListener listener) {
        switchListener = listener;
    }

    public void startAutoFlow() {
        autoFlow = true;
        // Removing first keeps just one pending runnable when this method is called repeatedly.
        removeCallbacks(flowNext);
        postDelayed(flowNext, AUTO_FLOW_DELAY);
    }

    public void stopAutoFlow() {
        autoFlow = false;
        removeCallbacks(flowNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            startAutoFlow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable is removed while off screen, but autoFlow keeps its value so that
        // onAttachedToWindow can restart it.
        removeCallbacks(flowNext);
        super.onDetachedFromWindow();
    }
}
