/*
 * Supplies one ImageView per picture URL to a Gallery, loading each image through ImageDisplayUtil
 * with a loading placeholder.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的图片画廊：每张商品图一页（点击由画廊的监听处理）。
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private List<String> pics;

    public GalleryAdapter(Context context, List<String> pics) {
        this.context = context;
        setData(pics);
    }

    /**
     * setPics and setItems both delegate here. A null list becomes an empty one, so getCount and
     * getView never see null. No notifyDataSetChanged is issued, so callers refresh the view
     * themselves after replacing the data.
     */
    public void setData(List<String> pics) {
        this.pics = pics == null ? new ArrayList<String>() : pics;
    }

    public void setPics(List<String> pics) {
        setData(pics);
    }

    public void setItems(List<String> pics) {
        setData(pics);
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an ImageView; otherwise a new one is
        // created.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Gallery.LayoutParams are used because the parent is a Gallery, and MATCH_PARENT makes
        // each picture fill the whole gallery.
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageDisplayUtil.displayImage(image, pics.get(position), R.drawable.home_loading);
        return image;
    }
}
