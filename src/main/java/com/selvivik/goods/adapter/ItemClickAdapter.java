/*
 * Feeds an advert banner with a repeating sequence of image views. getCount multiplies the list so
 * the strip can scroll far in either direction, and getItem and getView map any position back to
 * an advert by remainder. Clicks report the advert's real index, not the virtual position.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.List;

/**
 * 轮播广告图的适配器：位置可超出广告数（轮播从 广告数*1000 开始，可前后滚动），按位置取余显示广告，
 * 点击交给 OnAdvertItemClickListener。
 */
public class ItemClickAdapter extends BaseAdapter {

    public interface OnAdvertItemClickListener {
        void onItemClick(int position, AdvertisementBean advertisement);
    }

    private final Context context;
    private final List<AdvertisementBean> adverts;
    private OnAdvertItemClickListener listener;

    public ItemClickAdapter(Context context, List<AdvertisementBean> adverts) {
        this.context = context;
        this.adverts = adverts;
    }

    public void setOnAdvertItemClickListener(OnAdvertItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // With two or more adverts the count is 2000 times the list size; for example, 3 adverts
        // give 6000 positions. One advert gives exactly one position.
        return adverts.size() > 1 ? adverts.size() * 2000 : adverts.size();
    }

    @Override
    public Object getItem(int position) {
        return adverts.get(position % adverts.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, position 4 with 3 adverts shows index 1.
        final int index = position % adverts.size();
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayUtil.displayImage(image, adverts.get(index).getPicUrl(), R.drawable.home_loading);
        // The listener is rebuilt on each call so it captures this view's index. The listener
        // field is read at click time, so one set later still receives clicks.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(index, adverts.get(index));
                }
            }
        });
        return image;
    }
}
