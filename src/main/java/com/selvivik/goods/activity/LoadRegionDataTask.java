package com.selvivik.goods.activity;

import android.os.AsyncTask;

/**
 * Prepares the delivery region off the main thread, then shows it and loads the goods detail,
 * whose stock answers depend on the region.
 */
class LoadRegionDataTask extends AsyncTask<Void, Void, Void> {
    final ProductDetailActivity activity;

    LoadRegionDataTask(ProductDetailActivity activity) {
        this.activity = activity;
    }

    AsyncTask<Void, Void, Void> startTask(Void... params) {
        return execute(params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.regionService.loadRegions();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.loadSelectedRegion();
        if (activity.deliverRegion.getProvinceName() != null) {
            activity.selectedAddressText.setText(activity.deliverRegion.getProvinceName() + "  "
                    + activity.deliverRegion.getCityName() + "  " + activity.deliverRegion.getDistrictName());
        }
        activity.loadGoodsDetail();
    }
}
