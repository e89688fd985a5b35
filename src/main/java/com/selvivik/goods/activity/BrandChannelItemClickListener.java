/*
 * Routes a tap on a brand-hall row by the type of the adapter item at that position. A
 * SupermarketBean with isBrand "1" opens BrandGoodsActivity with its brandId and desc. Any other
 * SupermarketBean opens ProductDetailActivity with its prodId. A SupermarketAdBean is copied into
 * an AdvertisementBean and handed to AdvertisementJumper, and any other item type is ignored.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.SupermarketAdBean;
import com.selvivik.compere.bean.SupermarketBean;

/**
 * A row of the brand hall: a new brand opens its goods, a new goods opens its detail, an
 * activity picture opens what it points to. Titles do nothing.
 */
class BrandChannelItemClickListener implements AdapterView.OnItemClickListener {
    final BrandChannelActivity activity;

    BrandChannelItemClickListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter view rather than an activity list, so positions
        // follow whatever the list shows.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof SupermarketBean) {
            SupermarketBean goods = (SupermarketBean) item;
            Intent intent;
            // The constant is compared first, so a null isBrand opens the product detail.
            if ("1".equals(goods.getIsBrand())) {
                intent = new Intent(activity, BrandGoodsActivity.class);
                intent.putExtra("brandId", goods.getBrandId());
                intent.putExtra("brandTitle", goods.getDesc());
            } else {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("goodsId", goods.getProdId());
            }
            activity.startActivity(intent);
        } else if (item instanceof SupermarketAdBean) {
            SupermarketAdBean ad = (SupermarketAdBean) item;
            // Only these six fields are copied; the jumper receives nothing else from the ad.
            AdvertisementBean bean = new AdvertisementBean();
            bean.setMasId(ad.getMasId());
            bean.setSubId(ad.getSubId());
            bean.setPicUrl(ad.getPicUrl());
            bean.setGoodsId(ad.getGoodsId());
            bean.setBrandType(ad.getBrandType());
            bean.setH5Url(ad.getH5Url());
            // The source label ends with the raw position, so position 3 gives "品牌馆-活动3".
            AdvertisementJumper.jump(activity, bean, "品牌馆-活动" + position, "brand_channel", "brand_channel_page");
        }
    }
}
