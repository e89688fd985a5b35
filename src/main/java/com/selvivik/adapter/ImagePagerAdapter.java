/*
 * Shows a list of image URLs as ViewPager pages. instantiateItem builds a new ImageView for each
 * page and destroyItem removes it, so no views are kept between pages. setPics swaps the list and
 * notifies the pager; until then the list is empty.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvivik.R;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片翻页：每页一张图片（地址列表由 setPics 给出）。
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Context context;
	private List<String> pics = new ArrayList<String>();

	public ImagePagerAdapter(Context context) {
		this.context = context;
	}

	public void setPics(List<String> pics) {
		// Null becomes an empty list, so getCount never meets null.
		this.pics = pics == null ? new ArrayList<String>() : pics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		// FIT_CENTER keeps the whole picture visible at its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageDisplayUtil.displayImage(image, pics.get(position), R.color._ffffff);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
