/*
 * Pages through a list of ads, one centre-cropped ImageView per page, built by a fresh
 * PagerAdapter on each setImages. A single Runnable advances the pager after a fixed delay and
 * reposts itself. setImages and attaching to a window restart it, and detaching stops it. A tap
 * hands the page position and its ad to the advert listener.
 */
package com.selvivik.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.goods.adapter.ItemClickAdapter;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of ad pictures at the top of the recommended page: one picture a page, moving on every
 * few seconds; a tap reports the ad to the listener.
 */
public class LoopBannerView extends ViewPager {
    /**
     * Delay between automatic turns, in milliseconds.
     */
    static final long TURN_DELAY = 4000L;
    private final List<AdvertisementBean> ads = new ArrayList<AdvertisementBean>();
    private ItemClickAdapter.OnAdvertItemClickListener clickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With zero or one ad the runnable does not repost, so turning stops until something
            // posts it again.
            if (ads.size() > 1) {
                // Wraps to the first page after the last: with 3 ads, item 2 gives (2 + 1) % 3 =
                // 0, and the scroll is smooth.
                setCurrentItem((getCurrentItem() + 1) % ads.size(), true);
                postDelayed(this, TURN_DELAY);
            }
        }
    };

    public LoopBannerView(Context context) {
        super(context);
    }

    public LoopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<AdvertisementBean> images) {
        // The adapter reads this field, not the caller's list, so later changes to that list do
        // not show.
        ads.clear();
        ads.addAll(images);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageDisplayUtil.displayImage(image, ads.get(position).getPicUrl(), R.drawable.home_loading);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // position is the page index captured when the page was built; it is
                            // also the index into ads.
                            clickListener.onItemClick(position, ads.get(position));
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first leaves at most one pending turn and restarts the full delay.
        removeCallbacks(turn);
        postDelayed(turn, TURN_DELAY);
    }

    public void setAdvertOnItemClickListener(ItemClickAdapter.OnAdvertItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, TURN_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before the detach keeps the pager from turning while it is off screen.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
