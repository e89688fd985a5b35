/*
 * Handles single taps on the enlarged image. If the toolbar is visible, it is hidden with a
 * slide-out-right animation; otherwise the tap closes the image activity.
 */
package com.mitenia.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.mitenia.e.PhotoAttacher;
import com.mitenia.g.LogUtil;

/**大图页面——点击图片监听事件*/
class PhotoTapListener implements PhotoAttacher.OnPhotoTapListener{
  final ImageHandler imageHandler;

	PhotoTapListener(ImageHandler imageHandler) {
		this.imageHandler = imageHandler;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		LogUtil.log("tap", "onPhotoTap");
		// The first tap only dismisses a shown toolbar, and a second tap then exits the page.
		if (imageHandler.activity.toolbar.getVisibility() == View.VISIBLE) {
			imageHandler.activity.toolbar.setVisibility(View.GONE);
			imageHandler.activity.toolbar.setAnimation(AnimationUtils
					.loadAnimation(imageHandler.activity, android.R.anim.slide_out_right));
		}
		else{
			imageHandler.activity.finish();
		}
	}
}
