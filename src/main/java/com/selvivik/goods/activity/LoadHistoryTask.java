/*
 * Reads saved search keywords in the background through SearchHistoryManager. On the main thread
 * it replaces the history list's contents, refreshes the adapter and shows or hides the history
 * title.
 */
package com.selvivik.goods.activity;

import android.os.AsyncTask;
import android.view.View;

import com.selvivik.data.SearchHistoryManager;

import java.util.List;

/**
 * Reads the stored search words and shows them under the hot words, with the clear button
 * below them when there are any.
 */
class LoadHistoryTask extends AsyncTask<Void, Void, List<String>> {
    final SearchGoodsActivity activity;

    LoadHistoryTask(SearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return SearchHistoryManager.getInstance(activity).getKeywords();
    }

    @Override
    protected void onPostExecute(List<String> words) {
        // Results arriving after the screen starts closing are dropped.
        if (activity.isFinishing()) {
            return;
        }
        // The contents are replaced in place; historyWords itself is not reassigned.
        activity.historyWords.clear();
        activity.historyWords.addAll(words);
        activity.historyAdapter.notifyDataSetChanged();
        if (words.isEmpty()) {
            activity.historyTitleView.setVisibility(View.GONE);
        } else {
            activity.historyTitleView.setVisibility(View.VISIBLE);
            // The footer is added only once; an empty result later hides the title but leaves an
            // earlier footer in place.
            if (activity.searchListView.getFooterViewsCount() == 0) {
                activity.initFooter();
            }
        }
    }
}
