/*
 * Shows a swipeable gallery of zoomable images from URLs passed in the launching intent, with a
 * row of dot indicators below. onCreate runs its steps in a fixed order: readIntentExtras must run
 * before initViews, because initViews creates one dot per URL, and setupAdapter runs last so the
 * pager opens at the requested index. The inner pager adapter inflates one page per URL and loads
 * the image into it, while highlightIndex switches which dot uses the selected drawable.
 */
package com.selvivik.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.widget.BigPicViewPage;
import com.selvivik.widget.photoView.ImageViewTouch;
import com.selvivik.widget.photoView.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是对于单个商品的详情展示的展示，是滑动的，并且是可以缩放的。内容（@layout/activity_image）
 */
@PageDesc(umengDesc = "image_gallery_page", baiduStatsDesc = "图片浏览界面")
public class ImageActivity extends BaseActivity {

    /**
     * Public intent keys a caller uses to pass the URL list and the starting position.
     */
    public static String imageUrlsExtra = "image_urls";
    public static String imageIndexExtra = "image_index";
    private BigPicViewPage viewPager;
    private List<String> imageUrls;
    private int startIndex;
    private Context context;
    private LinearLayout indexContainer;


    /**
     * 功  能: (高亮圆点)
     */
    public void highlightIndex(int index) {

        // Every child is cast to ImageView, so the container must hold only the dots built in
        // initViews; an index outside 0..count-1 leaves all dots unselected.
        for (int i = 0; i < indexContainer.getChildCount(); i++) {

            ImageView iv = (ImageView) indexContainer.getChildAt(i);
            if (i == index) {

                iv.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
            } else {
                iv.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
            }
        }

    }


    protected void readIntentExtras() {

        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra(imageUrlsExtra);

        // A missing extra becomes an empty list so later size() and get() calls never see null,
        // giving zero dots and zero pages.
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        // The index defaults to 0 and is not range-checked; with 3 URLs and index 5, no dot is
        // highlighted.
        startIndex = intent.getIntExtra(imageIndexExtra, 0);
    }

    protected void initViews() {
        viewPager = (BigPicViewPage) findViewById(R.id.mViewPager);
        indexContainer = (LinearLayout) findViewById(R.id.ll_photo_index);
        // The 5dp value is converted to pixels once and used as the margin on all four sides of
        // every dot.
        int leftAndRight = DensityUtil.dpToPx(ImageActivity.this, 5.0F);

        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftAndRight, leftAndRight, leftAndRight, leftAndRight);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.guide_point_unselect_bg);
            indexContainer.addView(iv);
        }

        // This replaces the placeholder background of every dot with the selected or unselected
        // drawable.
        highlightIndex(startIndex);

    }

    protected void bindListeners() {
        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapter, which inflates pages with this context.
        context = this;
        // 去除窗口的title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);

        readIntentExtras();
        initViews();
        bindListeners();
        setupAdapter();

    }

    /**
     * 功  能: (监听返回键，关闭页面)
     *
     * @param keyCode：监听到是那个键，下一步就就是对键进行处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; auto-repeat events fall through to return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // Zero animation resources close the page without a transition.
            overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    /**
     * 建立适配器和viewPager之间的关系，然后，再对显示的item进行显示
     */
    protected void setupAdapter() {
        // 将适配器和viewPager绑定起来
        viewPager.setAdapter(new ImagePagerAdapter());
        // 设置当前的显示内容
        viewPager.setCurrentItem(startIndex);
    }

    //======================================================
    // inner class
    //======================================================

    /**
     * viewPager的适配器，这样设置的好处是这个类作为内部类，可以直接拿上一层的属性，很方便
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 将布局文件变为view对象的方法有两种，不插入根，和插入根,这里面，不插入根
            View contentView = createPageView(container, position);

            return contentView;
        }

        /**
         * The page is inflated with no parent and then added to the container at full size, so
         * each image page fills the pager.
         */
        public View createPageView(ViewGroup container, int position) {

            View contentView = View.inflate(context, R.layout.adapter_viewpager_pic, null);
            ImageViewTouch ivPic = (ImageViewTouch) contentView.findViewById(R.id.photoview);
            ivPic.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // Double-tap zoom is turned off; the image starts fitted to the screen.
            ivPic.setDoubleTapEnabled(false);

            ImageDisplayUtil.displayImage(ivPic, imageUrls.get(position), R.color._000000);

            ivPic.setOnTouchListener(new PicTouchListener(this));

            // 将容器填充的view对象添加到容器中去
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            return contentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object removed is the view returned by instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count tracks the URL list, so the positions passed to get() stay in range.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so identity comparison is enough.
            return view == object;
        }


    }


}
