/*
 * Once a message with what equal to 100 arrives, wraps the activity's image view in a
 * PhotoAttacher and attaches its tap and long-press listeners.
 */
package com.mitenia.activity;

import android.os.Handler;
import android.os.Message;

import com.mitenia.e.PhotoAttacher;

/**大图页面——图片处理handler*/
 class ImageHandler extends Handler{
  final XNDialogImageActivity activity;

	ImageHandler(XNDialogImageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Any other message code is ignored, so the attacher stays unset until code 100 arrives.
		case 100:
			activity.photoAttacher = new PhotoAttacher(activity.imageView);
			activity.photoAttacher.setOnPhotoTapListener(new PhotoTapListener(this));

			activity.photoAttacher.setOnLongClickListener(new ImageLongClickListener(this));

			break;

		}

	}
}
