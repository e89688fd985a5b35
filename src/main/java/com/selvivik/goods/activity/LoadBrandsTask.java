/*
 * Task for the category tab of the brand search screen. In the background it takes the
 * application's in-memory category list, or reads one through AppUpdateHelper if none is held. On
 * the main thread it stores the list on the activity, sets a CategoryAdapter over it and installs
 * a click listener that opens ProductClassifyActivity.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.goods.adapter.CategoryAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppUpdateHelper;

import java.util.List;

/**
 * Fills the category tab of the brand page from the stored category tree; a category opens its
 * goods by sub-category.
 */
class LoadBrandsTask extends AsyncTask<Void, Void, List<CatagoryXmlInfoBean>> {
    final SearchBrandActivity activity;

    LoadBrandsTask(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CatagoryXmlInfoBean> doInBackground(Void... params) {
        // The in-memory list is used whenever the static field is non-null, even if empty; the
        // stored copy is read only when it is null.
        List<CatagoryXmlInfoBean> list = Huimai365Application.categoryList;
        if (list == null) {
            list = AppUpdateHelper.readCategoryList(activity);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<CatagoryXmlInfoBean> result) {
        // A null list or a finishing screen leaves the tab with no adapter and no click listener.
        if (result == null || activity.isFinishing()) {
            return;
        }
        // The click listener below reads from this field by position, so it must hold the same
        // list the adapter shows.
        activity.catagories = result;
        activity.categoryList.setAdapter(new CategoryAdapter(activity, result));
        activity.categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CatagoryXmlInfoBean category = activity.catagories.get(position);
                Bundle bundle = new Bundle();
                // The bundle carries the category's getCats2 list under LEVEL3_DATA, the whole
                // category under CATAGORY_XML_INFO, and CURRENT_ITEM fixed at 0.
                bundle.putSerializable("LEVEL3_DATA", category.getCats2());
                bundle.putSerializable("CATAGORY_XML_INFO", category);
                bundle.putInt("CURRENT_ITEM", 0);
                Intent intent = new Intent(activity, ProductClassifyActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }
}
