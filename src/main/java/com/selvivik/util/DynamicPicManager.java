package com.selvivik.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvivik.compere.bean.DynPicBean;

/**
 * Server pictures of the home screen (tab icons, day and night launch pictures): loads them into
 * the image cache as soon as a channel list names them, so they show at once later.
 */
public class DynamicPicManager {
    private static DynamicPicManager instance;

    private DynamicPicManager() {
    }

    public static synchronized DynamicPicManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicPicManager();
        }
        return instance;
    }

    public void load(Context context, DynPicBean pictures) {
        if (pictures == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        String[] urls = {pictures.getHome(), pictures.getTvUgo(), pictures.getCollection(), pictures.getShoppingCar(),
                pictures.getMy(), pictures.getDaytimeUrl(), pictures.getNightUrl()};
        for (String url : urls) {
            if (url != null && url.length() > 0) {
                ImageLoader.getInstance().loadImage(url, null);
            }
        }
    }
}
