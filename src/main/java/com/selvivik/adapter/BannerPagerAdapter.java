/*
 * Pages through a fixed list of prebuilt ImageViews for a banner ViewPager. instantiateItem adds
 * the view itself to the container and returns it as the page key, which isViewFromObject matches
 * by identity. destroyItem removes the view again, which is needed because a view can have only
 * one parent before it is added back.
 */
package com.selvivik.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播广告：每页一张图片。
 */
public class BannerPagerAdapter extends PagerAdapter {

	private final List<ImageView> images;

	public BannerPagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = images.get(position);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
