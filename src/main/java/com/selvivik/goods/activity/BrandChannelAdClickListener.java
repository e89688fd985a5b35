package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.ComprehensiveAdBean;

/**
 * One of the three marketing pictures of the brand hall (the view carries its ad as tag): opens
 * what the ad points to. The rolling banner's ads come as ComprehensiveAdBean.
 */
class BrandChannelAdClickListener implements View.OnClickListener {
    final BrandChannelActivity activity;
    final int slot;

    BrandChannelAdClickListener(BrandChannelActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        open(activity, view.getTag(), "品牌馆-营销位" + slot);
    }

    /** Opens the target of a brand-hall ad through the app's ad jumper. */
    static void open(BrandChannelActivity activity, Object tag, String income) {
        if (tag instanceof AdvertisementBean) {
            AdvertisementJumper.jump(activity, (AdvertisementBean) tag, income, "brand_channel", "brand_channel_page");
            return;
        }
        if (!(tag instanceof ComprehensiveAdBean)) {
            return;
        }
        ComprehensiveAdBean ad = (ComprehensiveAdBean) tag;
        AdvertisementBean bean = new AdvertisementBean();
        bean.setMasId(ad.getMasId());
        bean.setSubId(ad.getSubId());
        bean.setPicUrl(ad.getPicUrl());
        bean.setGoodsId(ad.getGoodsId());
        bean.setBrandType(ad.getBrandType());
        bean.setH5Url(ad.getH5Url());
        AdvertisementJumper.jump(activity, bean, income, "brand_channel", "brand_channel_page");
    }
}
