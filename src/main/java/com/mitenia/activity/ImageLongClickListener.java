/*
 * On a long press of the enlarged image, shows the activity's toolbar with a slide-in-from-left
 * animation, reaching the activity through the handler that created this listener.
 */
package com.mitenia.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.mitenia.g.LogUtil;

/**大图页面——长按图片监听事件*/
class ImageLongClickListener implements View.OnLongClickListener{
  final ImageHandler imageHandler;

	ImageLongClickListener(ImageHandler imageHandler) {
		this.imageHandler = imageHandler;
	}
	
	@Override
	public boolean onLongClick(View view) {
		LogUtil.log("tap", "onLongClick");
		imageHandler.activity.toolbar.setVisibility(View.VISIBLE);
		imageHandler.activity.toolbar.setAnimation(AnimationUtils.loadAnimation(imageHandler.activity, android.R.anim.slide_in_left));
		// Returning false leaves the long press unconsumed, so the event is not marked as handled.
		return false;
	}
}
