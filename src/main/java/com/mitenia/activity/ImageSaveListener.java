/*
 * Saves the enlarged image on click. GIF images go to saveImagegif with the gif view's drawing
 * cache, and all other types go to saveImage with the image view's drawing cache.
 */
package com.mitenia.activity;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.mitenia.g.LogUtil;
import com.mitenia.xnlibrary.R;

/**大图页面——保存图片监听事件*/
class ImageSaveListener implements View.OnClickListener{
  final XNDialogImageActivity activity;

  ImageSaveListener(XNDialogImageActivity activity) {
		this.activity = activity;
	}
@Override
public void onClick(View v) {
	 NBSEventTrace.onClickEvent(v);

	try {
		// The comparison is made on imageType, so a null type throws inside the try and is handled
		// like a failed save.
		if (activity.imageType.equals("gif")) {
			LogUtil.log("动图网址", "url:" + activity.imageUrl);
			
			activity.saveImagegif(activity.gifView.getDrawingCache());
		} else {
			activity.saveImage(activity.imageView.getDrawingCache());
		}
		
	} catch (Exception e) {
		e.printStackTrace();
		// Returning here skips the success toast, so a failed save only prints its stack trace.
		return;
	}
	
    Toast.makeText(activity.getApplicationContext(), R.string.xn_tt_savepicture_success, Toast.LENGTH_SHORT).show();
LogUtil.log("savesucceed", "savesucceed");
	
}
}
