/*
 * Prepares a chosen photo for a review upload. Off the main thread it decodes the photo at a
 * reduced size and writes it as a JPEG. On the main thread it stores the resulting file in the
 * activity's imageFiles under the slot fixed at construction.
 */
package com.selvivik.usercenter.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.selvivik.util.ImageFileHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 评价晒图：把选中的照片缩小（最长边不超过 1024 像素）存成待上传的文件，记在对应的缩略图位置下。
 */
class UploadImageTask extends AsyncTask<Void, Void, File> {
    private final UserOrderCommentGoodsActivity activity;
    private final File source;
    private final Integer position;

    UploadImageTask(UserOrderCommentGoodsActivity activity, File source) {
        this.activity = activity;
        this.source = source;
        // The slot is fixed when the task is created: the replaced thumbnail's tag, or imageCount
        // for a new image. Later changes on the activity therefore don't move the result.
        this.position = activity.targetImageView != null ? (Integer) activity.targetImageView.getTag()
                : Integer.valueOf(activity.imageCount);
    }

    @Override
    protected File doInBackground(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, with no pixel memory allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        // Doubles the sample size while the longest side divided by it stays above 1024. For
        // 3000x2000: 3000/1 = 3000, 3000/2 = 1500, 3000/4 = 750, so the sample size is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        File target = ImageFileHelper.createImageFile();
        // If decoding or creating the file fails, the original file is used as is.
        if (bitmap == null || target == null) {
            return source;
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                // Writes JPEG at quality 80. The finally block closes the stream even if compress
                // throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return target;
        } catch (Exception e) {
            // Any exception while writing also falls back to the source file.
            return source;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // A put under a position already present replaces the file stored there earlier.
        activity.imageFiles.put(position, file);
    }
}
