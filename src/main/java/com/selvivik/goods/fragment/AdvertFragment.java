/*
 * Base for home-page fragments that show adverts sent by the server. handleAdvertResponse splits a
 * successful advert list into one header image advert and one floating advert and stores them in
 * fields and on the host activity. It then hands them to showImageAdvert, which sizes the header
 * ImageView to the screen width and loads it, and to showFloatingAdvert, which loads the floating
 * image into the activity's DragableButton and pins it to the right edge once measured.
 * openAdvertisement turns a clicked advert into a NotifyInfo for AdvertJumper.
 */
package com.selvivik.goods.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.util.EmptyUtils;
import com.selvivik.util.ImageUtils;
import com.selvivik.util.LogHelper;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.ScreenUtils;
import com.selvivik.widget.DragableButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class AdvertFragment extends HomeBaseFragment {
    protected int displayDuration = 1500; // 广告的图片显示时间
    /**
     * Must be assigned before showImageAdvert runs, and its layout params must be
     * LinearLayout.LayoutParams because setAdvertLayoutSize casts them.
     */
    public ImageView advertImage; // 首页的广告图片
    /**
     * True only when the latest successful response held a floating advert; the header image
     * advert does not affect it.
     */
    public boolean hasAdvert; // 是否有广告
    public AdvertisementBean advertisement; // 悬浮广告
    public AdvertisementBean currentAdvert; // 图片广告

    /**
     * <p>
     * Description: 设置广告图片的高度<br>
     * </p>
     *
     * @param context       上下文
     * @param adImage       广告图片
     * @param advertLocType 广告所在的位置
     */
    public static void setAdvertLayoutSize(Context context, View adImage, String advertLocType) {
        // Width is always the full display width, and height keeps a fixed ratio against a
        // 720-wide base. On a 1080-pixel display, location "2" gives 1080*280/720 = 420, "3" gives
        // 660 and "4" gives 747. Any other value, null included, gives 270.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
        int width = ScreenUtils.getDisplayWidth(context);
        linearParams.width = width;
        int height;
        if ("2".equals(advertLocType)) {
            height = width * 280 / 720;
        } else if ("3".equals(advertLocType)) {
            height = width * 440 / 720;
        } else if ("4".equals(advertLocType)) {
            height = width * 498 / 720;
        } else {
            height = width * 180 / 720;
        }
        linearParams.height = height;
        adImage.setLayoutParams(linearParams);
    }

    /**
     * <p>
     * Description: 根据下发的广告信息进行跳转<br>
     * </p>
     *
     * @param jumperContext 要跳转到的页面的上下文
     * @param advertisement 广告信息
     */
    public static void openAdvertisement(Context jumperContext,
                                         AdvertisementBean advertisement) {

        // The log entry and the click event are recorded before validation, so adverts rejected
        // below are still counted.
        LogHelper.getInstance().log("toAdvertisment");

        //友盟统计
        MobclickAgent.onEvent(jumperContext, "ADVERTISEMENT_CLICKED");

        // Without both ids there is nothing to route to, so the call does nothing further.
        if (advertisement == null ||
                TextUtils.isEmpty(advertisement.getMasId()) ||
                TextUtils.isEmpty(advertisement.getSubId())) return;

        NotifyInfo notifyInfo = new NotifyInfo();
        // Ids are trimmed before parsing, so surrounding spaces are accepted, but a non-numeric id
        // makes parseInt throw NumberFormatException out of this method.
        int masId = Integer.parseInt(advertisement.getMasId().trim());
        int subId = Integer.parseInt(advertisement.getSubId().trim());
        notifyInfo.location_type = masId;
        notifyInfo.subLocation_type = subId;
        notifyInfo.imgUrl = advertisement.getHeadUrl(); //图片url
        notifyInfo.prodId = advertisement.getGoodsId(); //商品id
        //品牌商品类型
        notifyInfo.brandType = EmptyUtils.isEmpty(advertisement.getBrandType()) ? 0 : Integer.valueOf(advertisement.getBrandType());
        notifyInfo.activityName = advertisement.getAdvDesc(); //活动标题
        notifyInfo.h5Url = advertisement.getH5Url(); //h5链接

        notifyInfo.videoId = advertisement.getVideoId();
        notifyInfo.videoType = advertisement.getVideoType();

        // All routing by location and sub-location type is left to AdvertJumper.
        AdvertJumper.jumpToNotify(jumperContext, notifyInfo);
    }

    @Override
    protected void onNearEnd() {
    }

    @Override
    protected void onScrollEnd() {
    }

    /**
     * 显示悬浮广告
     */
    public void showFloatingAdvert(AdvertisementBean advertisement) {
        LogHelper.getInstance().log(tag + "getAdv");
        // Without a host activity nothing happens, not even the no-advert callback.
        if (activity == null) return;
        final DragableButton advertButton = activity.dragableButton;
        //判断数据是否为空，如果不为空，进行图片的展示，否则通知页面没有悬浮广告
        if (advertisement != null && !TextUtils.isEmpty(advertisement.getPicUrl()) && advertButton != null) {
            // The transparent colour is the loading, empty and failure image, so nothing visible
            // appears until the load succeeds; only onLoadingComplete does any work.
            displayAdvertImage(advertButton, advertisement.getPicUrl(), com.selvivik.R.color.transparent, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The measured size is known only after the next layout pass, so positioning
                    // is deferred to a global layout listener registered before the button is made
                    // visible.
                    advertButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Removed first so the positioning runs once; otherwise every later
                            // layout of the tree would reset the margins again.
                            advertButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int height = advertButton.getMeasuredHeight();
                            advertButton.setH(height);
                            int width = advertButton.getMeasuredWidth();
                            advertButton.setW(width);

                            // 贴在屏幕右侧，垂直居中
                            ((ViewGroup.MarginLayoutParams) advertButton.getLayoutParams()).leftMargin = ScreenUtil.getScreenWidth(activity) - width;
                            ((ViewGroup.MarginLayoutParams) advertButton.getLayoutParams()).topMargin = ScreenUtil.getScreenHeight(activity) / 2 - height / 2;
                            // On a 1080x1920 screen with a 120x160 button, leftMargin is 960 and
                            // topMargin is 960 - 80 = 880, so the button touches the right edge at
                            // mid-height. The casts assume MarginLayoutParams.
                            advertButton.requestLayout();
                        }
                    });
                    advertButton.setVisibility(android.view.View.VISIBLE);
                    advertButton.updateState(true, false);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            // Reached for a null advert, an empty picture URL or a missing DragableButton.
            activity.onNoFloatAdvert();
        }
    }

    /**
     * <p>
     * Description: 创建加载图片时所用到的 {@link DisplayImageOptions} <br>
     * </p>
     *
     * @param imgResId
     * @return <br>
     */
    public DisplayImageOptions createDisplayOptions(int imgResId) {
        // Images are cached in memory but not on disk. RGB_565 uses two bytes per pixel instead of
        // four and has no alpha channel.
        @SuppressWarnings("deprecation") DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(imgResId) // 在加载时候显示的图片
                .showImageForEmptyUri(imgResId) // url为空时显示的图片
                .showImageOnFail(imgResId) // 加载失败时显示的图片
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    /**
     * <p>
     * Description: 加载图片<br>
     * </p>
     *
     * @param targetImageView
     * @param url
     * @param imgResId
     * @param listener        <br>
     */
    public void displayAdvertImage(ImageView targetImageView, String url, int imgResId, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, targetImageView, createDisplayOptions(imgResId), listener);
    }

    /**
     * <p>
     * Description: 处理从服务器端获取的广告<br>
     * </p>
     *
     * @param mMessageBean 获取到的广告数据
     */
    public void handleAdvertResponse(final MessageBean mMessageBean) {

        // mMessageBean must not be null. On a non-OK status the current adverts are left
        // untouched, and only a non-empty error message is forwarded.
        if (MessageBean.RequestStatus.REQUEST_OK.equals(mMessageBean.getStatus())) {
            // A missing or empty list returns early and leaves hasAdvert, advertisement and the
            // shown images as they were.
            AdvertisementBean bean = (AdvertisementBean) mMessageBean.getObj();
            if (bean == null
                    || bean.getList() == null
                    || bean.getList().size() <= 0) {
                return;
            } else {
                // 获取广告信息成功
                List<AdvertisementBean> advertisementBeans = bean.getList();
                AdvertisementBean imageAdvert = null; // 头部图片广告
                AdvertisementBean floatAdvert = null; // 悬浮广告
                if (advertisementBeans != null && advertisementBeans.size() > 0) {
                    // When several entries share a type, the last one in list order wins; entries
                    // of any other type are ignored.
                    for (int i = 0; i < advertisementBeans.size(); i++) {
                        final String advType = advertisementBeans.get(i).getAdvType();
                        if ("5".equals(advType)) {
                            // 头部图片广告
                            imageAdvert = advertisementBeans.get(i);
                        } else if ("2".equals(advType)) {
                            // 悬浮广告
                            floatAdvert = advertisementBeans.get(i);
                        }
                    }
                    // 根据广告的下发情况来判断是否有广告
                    hasAdvert = (floatAdvert != null);
                    if (listMode == 1 && activity != null) {
                        activity.headerOffset = hasAdvert;
                    }
                    // 在首页显示浮动广告图片
                    advertisement = floatAdvert;
                    // The floating advert, possibly null, is stored both here and on the activity
                    // before it is shown.
                    if (activity != null) {
                        activity.setFloatAdvert(floatAdvert);
                    }
                    // With no header image advert, showImageAdvert is not called and the header
                    // view keeps its previous state.
                    if (imageAdvert != null) { // 显示头部图片广告
                        showImageAdvert(imageAdvert);
                    }
                    // Called even with a null floatAdvert so that the activity receives
                    // onNoFloatAdvert.
                    showFloatingAdvert(floatAdvert); // 首页展示悬浮广告
                }
            }
        } else {
            // 获取广告信息失败
            if (!TextUtils.isEmpty(mMessageBean.getErrorMsg())) {
                sendMessageObject(mMessageBean.getErrorMsg());
            }
        }
    }

    /**
     * <p>
     * Description: 显示头部图片广告<br>
     * </p>
     *
     * @param advertisement 广告信息
     */
    public void showImageAdvert(AdvertisementBean advertisement) {

        // advertisement must not be null. It is stored before validation, so currentAdvert holds
        // the last advert passed in even when that advert is hidden.
        currentAdvert = advertisement;

        // The type check repeats the one in handleAdvertResponse, so a direct caller passing
        // another type also gets the view hidden.
        if (TextUtils.isEmpty(advertisement.getPicUrl()) || !"5".equals(advertisement.getAdvType())) {
            advertImage.setVisibility(View.GONE);
            return;
        }

        // Location "1" takes the default ratio of 180/720 of the width, for example 270 pixels on
        // a 1080-wide display.
        setAdvertLayoutSize(activity, advertImage, "1");
        ImageUtils.displayImage(advertImage, advertisement.getPicUrl(), com.selvivik.R.drawable.home_loading);
        advertImage.setVisibility(View.VISIBLE);
    }

    /**
     * <p>
     * Description: 对悬浮广告进行信息跳转<br>
     * </p>
     *
     * @param advertisement 广告信息
     */
    public void showAdvertMessage(final AdvertisementBean advertisement) {

        // Passes the advert unchanged to AdvertJumper, with the host activity as context.
        AdvertJumper.jumpToAdvert(activity, advertisement);

    }
}
