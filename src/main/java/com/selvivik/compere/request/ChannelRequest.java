/*
 * Loads the channel list for a tab indicator. get33ListInfo POSTs to getChannel33; on a reply it
 * moves to a new thread that checks the code, parses a ChannelBean, marks the chosen item, and
 * loads and scales each channel's title icon into a drawable before sending the bean to mEventBus.
 * The context supplies resources for the drawables and mIndicatorHeight the size passed to
 * BitmapUtil. getChannelList is a plain alias.
 */
package com.selvivik.compere.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.ChannelBean;
import com.selvivik.compere.bean.ChannelListBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.BitmapUtil;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 频道
 * 
 */
public class ChannelRequest extends BaseRequest {

    /**
     * 33频道数据获取
     * 
     * @param context
     * @param map
     * @param handlerTag
     * @param mIndicatorHeight
     */
    public void get33ListInfo(final Context context, Map<String, String> map, final String handlerTag,
                    final int mIndicatorHeight) {
        // Shared by the listeners and the worker thread, hence final.
        final MessageBean bean = new MessageBean(handlerTag);
        executeString("getChannel33",map, handlerTag, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Title icons are loaded with the blocking loadImageSync, so the reply is handled
                // off the main thread; the bus still hands the bean to onEventMainThread there.
                new Thread() {
                    @Override
                    public void run() {
                        LogUtil.i("ChannelRequest", "请求成功:" + response);
                        if (bean.checkResponseCode(response)) {
                            ChannelBean beanData = JsonUtil.fromJson(bean.getInfo(), ChannelBean.class);
                            // A null or empty list leaves chooseItem untouched and sets obj to the
                            // parsed bean with no icons.
                            if (beanData.getList() != null && beanData.getList().size() > 0) {
                                List<ChannelListBean> ChannelList = beanData.getList();
                                for (int i = 0; i < ChannelList.size(); i++) {
                                    ChannelListBean channel = ChannelList.get(i);
                                    // 如果该条频道默认选中
                                    if (channel.getIsShow().equals("1")) {
                                        // The loop does not stop here, so the last flagged channel
                                        // wins: with isShow "1" at indices 1 and 3, chooseItem
                                        // ends as 3.
                                        beanData.setChooseItem(i);
                                    }

                                    String titleIcon = channel.getTitleIcon();
                                    // A null or empty icon URL skips loading, and the channel
                                    // keeps its text title.
                                    if (titleIcon != null && !titleIcon.equals("")) {
                                        // A null result leaves the channel with its text title and
                                        // no drawable.
                                        Bitmap bm = ImageLoader.getInstance().loadImageSync(titleIcon);
                                        // 获取Bitmap
                                        if (bm != null) {
                                            // 显示图片
                                            if (channel.getNameShow().equals("0")) {
                                                // The title is blanked for nameShow "0" only once an
                                                // icon has loaded, so a failed image never leaves a
                                                // channel with neither text nor icon.
                                                channel.setTitle("");
                                            }

                                            // The bitmap is sized against mIndicatorHeight, then
                                            // wrapped in a BitmapDrawable using the context's
                                            // resources.
                                            Bitmap drawable = BitmapUtil.setBitmapSize(bm, mIndicatorHeight);
                                            channel.setTitleIconDrawable(new BitmapDrawable(context.getResources(), drawable));
                                        }
                                    }
                                }
                            }
                            bean.setObj(beanData);
                        }
                        // Sent straight to mEventBus rather than through post, so info is not
                        // cleared on this bean; on a failed code check obj stays unset but the
                        // bean is still sent.
                        mEventBus.c(bean);
                    }
                }.start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i("ChannelRequest", "请求异常");
                // Transport errors take the usual post path on the listener's thread, without
                // starting a worker.
                post(bean);
            }

        });
    }

    /** 频道列表 (同 get33ListInfo) */
    public void getChannelList(Context context, Map<String, String> map, String handlerTag, int mIndicatorHeight) {
        // Pure delegate with the same endpoint and processing.
        get33ListInfo(context, map, handlerTag, mIndicatorHeight);
    }

}
