package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.selvivik.compere.bean.SecKillProductEntity;

/**
 * Takes part in a running flash sale: opens the sale's detail page, where size and count are
 * chosen and the order is paid, with the sale price and the activity id.
 */
class BuySeckillTask extends AsyncTask<Void, Void, SecKillProductEntity> {
    final SeckillChannelActivity activity;
    final SecKillProductEntity product;

    BuySeckillTask(SeckillChannelActivity activity, SecKillProductEntity product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    protected SecKillProductEntity doInBackground(Void... params) {
        return product;
    }

    @Override
    protected void onPostExecute(SecKillProductEntity result) {
        activity.loadingView.dismiss();
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, SeckillDetailActivity.class);
        intent.putExtra("goodsId", result.getGoodsId());
        intent.putExtra("seckillPrice", result.getDiscountPrice());
        intent.putExtra("ugoPrice", result.getUgoPrice());
        intent.putExtra("aid", result.getAid());
        intent.putExtra("title", result.getTitle());
        activity.startActivity(intent);
    }
}
