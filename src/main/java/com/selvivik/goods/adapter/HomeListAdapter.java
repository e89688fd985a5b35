/*
 * getItemViewType sorts each item into one of six view types, and getView inflates and binds the
 * matching layout. The live row and the limit-buy row each use a single holder kept in a field;
 * the holder is created on first use and rebound on later draws, and the page reaches it through
 * getVideoHelper, getOrderNotifier or getCountdownView. A bean that carries child beans becomes a
 * row of equal-width cards, and a bean without children becomes one card. Cards open their targets
 * through open, and the b_2 methods expose only the live holder.
 */
package com.selvivik.goods.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.HolderGoodsBean;
import com.selvivik.compere.bean.HolderTitleBean;
import com.selvivik.compere.bean.HolderUgoLiveBean;
import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.compere.bean.RecommendedActBean;
import com.selvivik.compere.bean.RecommendedLimitBuyBean;
import com.selvivik.compere.bean.RecommendedTvLiveBean;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.goods.adapter.holder.ItemHolder;
import com.selvivik.goods.adapter.holder.TVLiveHolder;
import com.selvivik.goods.fragment.AdvertFragment;
import com.selvivik.goods.fragment.RecommendedFragment;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LiveRouter;
import com.waynell.videolist.a.c.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐频道的列表：按条目的 holderType 显示 TV 直播（1）、标题、商品（8、10）、限量购倒计时（7）、
 * 广告与活动组。TV 直播条目可播放，是视频计算器（d_2）里唯一可激活的条目。
 */
public class HomeListAdapter extends BaseAdapter implements b_2 {
    /**
     * These values must stay within 0 to 5, because getViewTypeCount returns 6.
     */
    static final int TYPE_LIVE = 0, TYPE_TITLE = 1, TYPE_GOODS = 2, TYPE_LIMIT = 3, TYPE_GROUP = 4, TYPE_CARD = 5;

    protected final Activity activity;
    protected final ListView listView;
    /**
     * The list starts empty and setData replaces null with an empty list, so items is never null.
     */
    protected List<ItemBaseBean> items = new ArrayList<ItemBaseBean>();
    protected TVLiveHolder liveHolder;
    private CountdownHolder countdownHolder;

    public HomeListAdapter(Activity activity, ListView listView, List<ItemBaseBean> items) {
        this.activity = activity;
        this.listView = listView;
        setData(items);
    }

    /** 播放器所属页面（每个页面一个播放器） */
    protected Class getHostClass() {
        return RecommendedFragment.class;
    }

    public void setData(List<ItemBaseBean> items) {
        this.items = items == null ? new ArrayList<ItemBaseBean>() : items;
    }

    public ItemBaseBean getItemBean(int position) {
        // Out-of-range positions, including -1, return null instead of throwing; getItem and
        // getListItem rely on this.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** 直播条目持有者：新订单提示、释放播放器 */
    public TVLiveHolder getOrderNotifier() {
        return liveHolder;
    }

    /**
     * Returns the same holder as getOrderNotifier; it is null until a live row has been drawn.
     */
    public TVLiveHolder getVideoHelper() {
        return liveHolder;
    }

    /** 限量购条目的倒计时 */
    public CountdownHolder getCountdownView() {
        // Null until a limit-buy row has been drawn.
        return countdownHolder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: a RecommendedTvLiveBean whose holderType is not 1 falls
        // through to the later checks. Anything still unmatched is a group when children() finds
        // child beans and a single card otherwise. For example, an AdvertisementBean with two
        // adList entries is TYPE_GROUP, while one with both lists null is TYPE_CARD.
        ItemBaseBean bean = items.get(position);
        if (bean.getHolderType() == 1 && bean instanceof RecommendedTvLiveBean) {
            return TYPE_LIVE;
        } else if (bean instanceof HolderTitleBean) {
            return TYPE_TITLE;
        } else if (bean instanceof HolderGoodsBean) {
            return TYPE_GOODS;
        } else if (bean instanceof RecommendedLimitBuyBean) {
            return TYPE_LIMIT;
        }
        return children(bean).isEmpty() ? TYPE_CARD : TYPE_GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemBaseBean bean = items.get(position);
        int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (type) {
            case TYPE_LIVE:
                // convertView is ignored. The single holder's view is returned for every live row
                // and is rebound with the current bean.
                if (liveHolder == null) {
                    liveHolder = new TVLiveHolder(activity, inflater.inflate(R.layout.home_holder_tvlive, parent, false), getHostClass());
                }
                liveHolder.bind((RecommendedTvLiveBean) bean);
                return liveHolder.itemView;
            case TYPE_LIMIT:
                // As with the live row, one holder serves the limit-buy row and is rebound on each
                // draw.
                if (countdownHolder == null) {
                    countdownHolder = new CountdownHolder(inflater.inflate(R.layout.home_holder_limit_buy, parent, false));
                }
                countdownHolder.bind((RecommendedLimitBuyBean) bean);
                return countdownHolder.itemView;
            case TYPE_TITLE: {
                // The ItemHolder is created only to get its itemView. The title texts are looked
                // up on the view at every bind.
                View view = convertView != null ? convertView : new ItemHolder(inflater.inflate(R.layout.home_holder_title, parent, false), 0).itemView;
                HolderTitleBean title = (HolderTitleBean) bean;
                ((TextView) view.findViewById(R.id.tv_holder_main_title)).setText(title.getMainTitle());
                ((TextView) view.findViewById(R.id.tv_holder_vice_title)).setText(title.getViceTitle());
                return view;
            }
            case TYPE_GROUP: {
                // A recycled group view keeps its container, but the cells are cleared and rebuilt
                // because the child count can differ between beans.
                View view = convertView != null ? convertView : new ItemHolder(inflater.inflate(R.layout.home_holder_group, parent, false), bean.getHolderType()).itemView;
                LinearLayout cells = (LinearLayout) view.findViewById(R.id.ll_holder_cells);
                cells.removeAllViews();
                for (ItemBaseBean child : children(bean)) {
                    View cell = inflater.inflate(R.layout.home_holder_card, cells, false);
                    bindCard(cell, child);
                    // A width of 0 with weight 1 gives each card an equal share; for example,
                    // three children each take a third of the row.
                    cells.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                return view;
            }
            case TYPE_GOODS: {
                View view = convertView != null ? convertView : new ItemHolder(inflater.inflate(R.layout.home_holder_goods, parent, false), bean.getHolderType()).itemView;
                final HolderGoodsBean goods = (HolderGoodsBean) bean;
                // Uses the main picture URL and falls back to the plain picture URL when the main
                // one is empty.
                ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_holder_goods_pic),
                        TextUtils.isEmpty(goods.getMainPicUrl()) ? goods.getPicUrl() : goods.getMainPicUrl(), R.drawable.home_loading);
                ((TextView) view.findViewById(R.id.tv_holder_goods_name)).setText(goods.getGoodsName());
                ((TextView) view.findViewById(R.id.tv_holder_goods_desc)).setText(goods.getSellinPoint());
                ((TextView) view.findViewById(R.id.tv_holder_goods_price)).setText(TextUtils.isEmpty(goods.getPrice()) ? "" : "¥" + goods.getPrice());
                // 值得买（8）的点击由页面的 OnItemClickListener 处理
                view.setOnClickListener(goods.getHolderType() == 8 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveRouter.openGoodsDetail(activity, goods.getGoodsId());
                    }
                });
                // setOnClickListener makes a view clickable, so clickability is set again
                // afterwards. For holder type 8 this stops the row from consuming the tap.
                view.setClickable(goods.getHolderType() != 8);
                return view;
            }
            default: {
                // This is the TYPE_CARD case: a bean with no child beans is shown as one card
                // bound to itself.
                View view = convertView != null ? convertView : new ItemHolder(inflater.inflate(R.layout.home_holder_card, parent, false), bean.getHolderType()).itemView;
                bindCard(view, bean);
                return view;
            }
        }
    }

    /** 组条目的子项：按钮广告、轮播广告、图文直播、大咖生活、分类 */
    static List<ItemBaseBean> children(ItemBaseBean bean) {
        // Builds a fresh list on every call, and both getItemViewType and getView call it. Null
        // sub-lists are skipped. An advertisement contributes adList and then list; a live bean
        // contributes ugoLive and then ancLife.
        List<ItemBaseBean> list = new ArrayList<ItemBaseBean>();
        if (bean instanceof AdvertisementBean) {
            AdvertisementBean ad = (AdvertisementBean) bean;
            if (ad.getAdList() != null) {
                list.addAll(ad.getAdList());
            }
            if (ad.getList() != null) {
                list.addAll(ad.getList());
            }
        } else if (bean instanceof HolderUgoLiveBean) {
            HolderUgoLiveBean live = (HolderUgoLiveBean) bean;
            if (live.getUgoLive() != null) {
                list.addAll(live.getUgoLive());
            }
            if (live.getAncLife() != null) {
                list.addAll(live.getAncLife());
            }
        } else if (bean instanceof CatagoryXmlInfoBean && ((CatagoryXmlInfoBean) bean).getHolderCategoryList() != null) {
            list.addAll(((CatagoryXmlInfoBean) bean).getHolderCategoryList());
        }
        return list;
    }

    /** 图片加文字的卡片，点击按条目打开 */
    void bindCard(View card, final ItemBaseBean bean) {
        // A bean of any other type leaves pic and text null, so the image call gets a null URL and
        // the title shows empty.
        String pic = null, text = null;
        if (bean instanceof AdvertisementBean) {
            pic = ((AdvertisementBean) bean).getPicUrl();
            text = ((AdvertisementBean) bean).getTitle();
        } else if (bean instanceof HolderUgoLiveBean) {
            pic = ((HolderUgoLiveBean) bean).getPicUrl();
            text = ((HolderUgoLiveBean) bean).getTitle();
        } else if (bean instanceof RecommendedActBean) {
            pic = ((RecommendedActBean) bean).getPicUrl();
            text = ((RecommendedActBean) bean).getTitle();
        } else if (bean instanceof CatagoryXmlInfoBean) {
            pic = ((CatagoryXmlInfoBean) bean).getPicUrl();
            text = ((CatagoryXmlInfoBean) bean).getCatName();
        }
        ImageDisplayUtil.displayImage((ImageView) card.findViewById(R.id.iv_holder_card_pic), pic, R.drawable.home_loading);
        ((TextView) card.findViewById(R.id.tv_holder_card_title)).setText(text);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(bean);
            }
        });
    }

    /**
     * Dispatches by bean type. Advertisements and category beans open their screens directly. A
     * live bean with a video ID opens the live detail; without one, its h5Url is used, as for
     * activity beans. A non-empty h5Url opens SeoWebActivity, and an empty one does nothing.
     */
    void open(ItemBaseBean bean) {
        String h5Url = null;
        if (bean instanceof AdvertisementBean) {
            AdvertFragment.openAdvertisement(activity, (AdvertisementBean) bean);
        } else if (bean instanceof HolderUgoLiveBean && !TextUtils.isEmpty(((HolderUgoLiveBean) bean).getVideoId())) {
            // Only the video ID and video type are copied into a new ComprehensiveTvLiveBean for
            // the router.
            ComprehensiveTvLiveBean video = new ComprehensiveTvLiveBean();
            video.setVideoId(((HolderUgoLiveBean) bean).getVideoId());
            video.setVideoType(((HolderUgoLiveBean) bean).getVideoType());
            LiveRouter.openLiveDetail(activity, video);
        } else if (bean instanceof HolderUgoLiveBean) {
            h5Url = ((HolderUgoLiveBean) bean).getH5Url();
        } else if (bean instanceof RecommendedActBean) {
            h5Url = ((RecommendedActBean) bean).getH5Url();
        } else if (bean instanceof CatagoryXmlInfoBean) {
            // The extras carry getCats2() under LEVEL3_DATA, the category bean itself and
            // CURRENT_ITEM 0.
            Bundle bundle = new Bundle();
            bundle.putSerializable("LEVEL3_DATA", ((CatagoryXmlInfoBean) bean).getCats2());
            bundle.putSerializable("CATAGORY_XML_INFO", bean);
            bundle.putInt("CURRENT_ITEM", 0);
            activity.startActivity(new Intent(activity, ProductClassifyActivity.class).putExtras(bundle));
        }
        if (!TextUtils.isEmpty(h5Url)) {
            Intent intent = new Intent(activity, SeoWebActivity.class);
            intent.putExtra("url", h5Url);
            activity.startActivity(intent);
        }
    }

    @Override
    public int listItemSize() {
        return items.size();
    }

    @Override
    public ListItem getListItem(int position) {
        ItemBaseBean bean = getItemBean(position);
        // Only a live row with holderType 1 yields an item, which is the shared liveHolder; every
        // other position, including one out of range, gives null.
        return bean != null && bean.getHolderType() == 1 && bean instanceof RecommendedTvLiveBean ? liveHolder : null;
    }

    /** 限量购条目：剩余时间每秒由页面更新 */
    public static class CountdownHolder extends ItemHolder {
        private final TextView timeText;
        private RecommendedLimitBuyBean bean;

        CountdownHolder(View itemView) {
            // Passes 7, the limit-buy holder type in this list.
            super(itemView, 7);
            timeText = (TextView) itemView.findViewById(R.id.tv_limit_buy_time);
        }

        void bind(final RecommendedLimitBuyBean limitBuy) {
            // The bean is kept in a field, and the click listener reads that field, so a click
            // uses the most recently bound bean.
            bean = limitBuy;
            ((TextView) itemView.findViewById(R.id.tv_limit_buy_title)).setText(limitBuy.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_limit_buy_desc)).setText(limitBuy.getDesc());
            ImageDisplayUtil.displayImage((ImageView) itemView.findViewById(R.id.iv_limit_buy_pic), limitBuy.getPicUrl(), R.drawable.home_loading);
            // The text shows the getPass() value until the page next calls updateTime.
            updateTime(limitBuy.getPass());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getH5Url())) {
                        Intent intent = new Intent(v.getContext(), SeoWebActivity.class);
                        intent.putExtra("url", bean.getH5Url());
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

        /** 剩余秒数显示为 时:分:秒，如 3725 为 01:02:05 */
        public void updateTime(int seconds) {
            // Hours are not wrapped at 24; for example, 90000 seconds gives 25:00:00.
            timeText.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
        }
    }
}
