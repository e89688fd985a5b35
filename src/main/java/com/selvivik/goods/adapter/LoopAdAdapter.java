/*
 * Supplies the image views for a looping ad banner. With two or more ads the count is inflated so
 * the pager can scroll a long way, and every position maps back to an ad by remainder. Each image
 * carries its ad as the tag, so one shared click listener can read the ad back.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.compere.bean.ComprehensiveAdBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.List;

/**
 * 品牌馆的轮播广告：位置可超出广告数（轮播从 广告数*1000 开始），按位置取余显示；图片以广告为 tag，
 * 点击交给广告点击监听。
 */
public class LoopAdAdapter extends BaseAdapter {
    private final Context context;
    private final List<ComprehensiveAdBean> ads;
    private View.OnClickListener adClickListener;

    public LoopAdAdapter(Context context, List<ComprehensiveAdBean> ads) {
        this.context = context;
        this.ads = ads;
    }

    public void setOnAdClickListener(View.OnClickListener listener) {
        this.adClickListener = listener;
    }

    @Override
    public int getCount() {
        // With 3 ads the count is 6000, and position 4001 shows ad 4001 % 3 = 2. A single ad is
        // not inflated. An empty list reports 0, so getItem and getView are never called for it
        // and the remainder never divides by zero.
        return ads.size() > 1 ? ads.size() * 2000 : ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position % ads.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an ImageView convertView is reused; any other view is replaced by a new ImageView.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ComprehensiveAdBean ad = ads.get(position % ads.size());
        ImageDisplayUtil.displayImage(image, ad.getPicUrl(), R.drawable.home_loading);
        image.setTag(ad);
        // The listener is read at bind time, so a later setOnAdClickListener only reaches views
        // bound after it.
        image.setOnClickListener(adClickListener);
        return image;
    }
}
