/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, starting at
 * a given index, with a row of dot indicators. onCreate runs a fixed sequence. readIntentExtras
 * fills imageUrls and currentIndex, initViews builds one dot per URL, bindListeners keeps the dots
 * in step with page changes, and setupAdapter attaches ImagePagerAdapter and jumps to
 * currentIndex. imageUrls is shared by the dots and the adapter, so both see the same count. A
 * quick tap on an image, or the back key, closes the screen with no transition animation.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.widget.BigPicViewPage;
import com.selvivik.widget.photoView.ImageViewTouch;
import com.selvivik.widget.photoView.ImageViewTouchBase;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

@PageDesc(umengDesc = "image_gallery_page", baiduStatsDesc = "图片浏览界面")
public class ImageActivity extends BaseActivity {
    public static String EXTRA_IMAGE_URLS = "image_urls";
    public static String EXTRA_IMAGE_INDEX = "image_index";
    private BigPicViewPage viewPager;
    private List<String> imageUrls;
    private int currentIndex;
    private LinearLayout indicatorLayout;
    private Context context;

    protected void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra becomes an empty list, so getCount returns 0 and the dot loop adds
        // nothing instead of failing on null.
        imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        // The index is not range-checked here. If it is past the last URL, updateIndicator matches
        // no child and every dot stays unselected.
        currentIndex = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
    }

    protected void initViews() {
        viewPager = (BigPicViewPage) findViewById(R.id.mViewPager);

        indicatorLayout = (LinearLayout) findViewById(R.id.ll_photo_index);
        // 5 dp is converted to pixels for this screen's density and used as the margin on all four
        // sides of each dot, so neighbouring dots sit 10 dp apart.
        final int padding = DensityUtil.dip2px(this, 5.0F);
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding, padding, padding);
            imageView.setLayoutParams(params);
            // This background is replaced right away, because updateIndicator sets the selected or
            // unselected icon on every child.
            imageView.setBackgroundResource(R.drawable.guide_point_unselect_bg);
            indicatorLayout.addView(imageView);
        }

        // Must run after the dots are added, since it walks the children of indicatorLayout. The
        // page listener calls it for later pages.
        updateIndicator(currentIndex);
    }

    /**
     * Highlights only the child at index and resets every other child, so repeated calls never
     * leave two dots selected. For example, with 3 dots and index 1, dots 0 and 2 get the
     * unselected icon.
     */
    public void updateIndicator(int index) {
        boolean selected;
        ImageView imageView;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            imageView = (ImageView) indicatorLayout.getChildAt(i);
            selected = i == index ? true : false;
            if (selected) {
                imageView.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
            }
        }
    }

    protected void bindListeners() {

        // Only onPageSelected does anything. It fires when the pager settles on a new page, which
        // keeps the dot row in step with the visible image.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The adapter is attached before setCurrentItem so the pager has pages to position within.
     */
    protected void setupAdapter() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature must come before setContentView, or the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);

        readIntentExtras();
        initViews();
        bindListeners();
        setupAdapter();
    }

    /**
     * 点击手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event of a press closes the screen. Held-key repeats have a
        // repeat count above 0 and fall through to return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // Passing 0 for both animations removes the window transition, so the gallery
            // disappears at once.
            overridePendingTransition(0, 0);
            return true;
        }

        return false;
    }

    /**
     * 图片适配器
     */
    class ImagePagerAdapter extends PagerAdapter {

        /**
         * Inflates one page, loads imageUrls.get(position) into a zoomable view fitted to the
         * screen with double-tap zoom off, and adds it to the container. The same View object is
         * returned as the page key, which isViewFromObject and destroyItem rely on.
         */
        public View createPage(ViewGroup container, final int position) {
            View pagerItem = View.inflate(context, R.layout.adapter_viewpager_pic, null);
            ImageViewTouch imageView = (ImageViewTouch) pagerItem.findViewById(R.id.photoview);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            imageView.setDoubleTapEnabled(false);
            ImageDisplayUtil.displayImage(imageView, imageUrls.get(position), R.color._000000);

            // 为ImageView绑定点击事件
            View.OnTouchListener touchListener = new View.OnTouchListener() {
                // Kept per page: the time of the last ACTION_DOWN, so that ACTION_UP can measure
                // how long the press lasted.
                private long touchStartTime;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    NBSEventTrace.onTouchEvent(view, event);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            long touchEndTime = System.currentTimeMillis();
                            // A press shorter than 100 ms counts as a tap and closes the gallery.
                            // For example, down at 1000 ms and up at 1080 ms gives 80 and closes,
                            // while a 300 ms drag does not.
                            if (touchEndTime - touchStartTime < 100) {
                                finish();
                                overridePendingTransition(0, 0);
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the image view's own touch
                    // handling still receives it.
                    return false;
                }
            };

            imageView.setOnTouchListener(touchListener);

            container.addView(pagerItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pagerItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page is keyed by its own view, so removing the object returned from
            // instantiateItem detaches that page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
