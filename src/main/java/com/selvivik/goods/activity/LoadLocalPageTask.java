package com.selvivik.goods.activity;

import android.os.AsyncTask;

import java.io.File;

/**
 * Online start of the local H5 page: shows the downloaded page of the channel if it is on disk;
 * a channel without a downloaded page (page id 0) shows the default page, unpacked first.
 */
class LoadLocalPageTask extends AsyncTask<String, Void, Boolean> {
    final LocalH5Activity activity;

    LoadLocalPageTask(LocalH5Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return new File(activity.pagePath + "/index.html").exists();
    }

    @Override
    protected void onPostExecute(Boolean exists) {
        String pageUrl = "file:///" + activity.prefs.getString("h5_page_path-" + activity.channelId, "")
                + "/index.html?" + activity.getAppParams();
        if (activity.prefs.getInt("h5_page_id-" + activity.channelId, 0) == 0) {
            if (exists) {
                activity.webView.loadUrl(pageUrl);
            } else {
                activity.extractDefaultPage();
                activity.webView.loadUrl("file:///" + activity.getFilesDir() + "/html/default/sigin/index.html?"
                        + activity.getAppParams());
            }
        } else if (exists) {
            activity.webView.loadUrl(pageUrl);
        }
    }
}
