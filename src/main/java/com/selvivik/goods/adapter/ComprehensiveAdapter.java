/*
 * Serves several live-video screens from one list of ComprehensiveBaseBean subclasses.
 * getItemViewType maps each bean to one of six view types by its class, and for anchor beans also
 * by itemType. getView inflates the layout indexed by that type and fills it in a switch,
 * delegating video rows to bindVideo. Taps are not handled here. They go to three optional
 * listeners set by the hosting page, each receiving the list position or the bean so the page can
 * act on the right item.
 */
package com.selvivik.goods.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.ComprehensiveAnchorBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean.ItemType;
import com.selvivik.compere.bean.ComprehensiveMsgBean;
import com.selvivik.compere.bean.ComprehensiveTitleBean;
import com.selvivik.compere.bean.ComprehensiveVideoBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络直播相关列表：热门直播（分组标题与节目）、往期回看、直播间介绍（主播、运营位、商品）与聊天消息。
 * 条目样式取自 itemType。
 */
public class ComprehensiveAdapter extends BaseAdapter {
    /**
     * These values double as indexes into the layout table in getView, so they must stay within 0
     * to 5 to match getViewTypeCount.
     */
    private static final int TYPE_TITLE = 0, TYPE_VIDEO = 1, TYPE_ANCHOR = 2, TYPE_GOODS = 3, TYPE_MSG = 4, TYPE_CARD = 5;

    /** 热门直播条目上的点击 */
    public interface OnVideoItemClickListener {
        void onConcernClick(int position);

        /**
         * subPosition is the index of the tapped picture in the row's frontGoods array; position
         * is the row's list index.
         */
        void onSmallImageClick(int subPosition, int position);

        void onMainImageClick(int position);

        void onHeadClick(int position);
    }

    private final Activity activity;
    private List<? extends ComprehensiveBaseBean> items;
    private OnVideoItemClickListener videoItemClickListener;
    private View.OnClickListener anchorClickListener;
    private GoodsAdapter.OnGoodsClickListener goodsClickListener;

    public ComprehensiveAdapter(Activity activity, List<? extends ComprehensiveBaseBean> items) {
        this.activity = activity;
        setData(items);
    }

    public void setData(List<? extends ComprehensiveBaseBean> items) {
        this.items = items == null ? new ArrayList<ComprehensiveBaseBean>() : items;
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        this.videoItemClickListener = listener;
    }

    /** 主播关注按钮，按钮的 tag 为主播 */
    public void setOnAnchorClickListener(View.OnClickListener listener) {
        this.anchorClickListener = listener;
    }

    /** 商品的购买按钮 */
    public void setOnGoodsClickListener(GoodsAdapter.OnGoodsClickListener listener) {
        this.goodsClickListener = listener;
    }

    public ComprehensiveBaseBean getItemBean(int position) {
        // Returns null instead of throwing for out-of-range positions such as -1 or the list size.
        return position >= 0 && position < items.size() ? items.get(position) : null;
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
        // Must equal the number of TYPE_ constants, since getItemViewType returns 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        ComprehensiveBaseBean bean = items.get(position);
        ItemType type = bean.getItemType();
        // Order matters here. An anchor bean whose itemType is not ITEM_TYPE_ANCHOR must be caught
        // before the general anchor check, so it is drawn as a chat line showing its comment.
        if (bean instanceof ComprehensiveTitleBean) {
            return TYPE_TITLE;
        } else if (bean instanceof ComprehensiveMsgBean
                || (bean instanceof ComprehensiveAnchorBean && type != ItemType.ITEM_TYPE_ANCHOR)) {
            return TYPE_MSG;
        } else if (bean instanceof ComprehensiveAnchorBean) {
            return TYPE_ANCHOR;
        } else if (bean instanceof ComprehensiveVideoBean) {
            return TYPE_VIDEO;
        } else if (bean instanceof GoodsSummaryInfoBean) {
            return TYPE_GOODS;
        }
        // Any other bean falls back to the card layout, which the default branch fills from
        // AdvertisementBean fields when the bean is one.
        return TYPE_CARD;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ComprehensiveBaseBean bean = items.get(position);
        int type = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            // Array order follows the TYPE_ constants, so layouts[type] picks the layout. A
            // recycled view arrives only for the same type, so it already has the right layout.
            int[] layouts = {R.layout.comprehensive_title_item, R.layout.comprehensive_video_item,
                    R.layout.comprehensive_anchor_item, R.layout.comprehensive_goods_item,
                    R.layout.comprehensive_msg_item, R.layout.home_holder_card};
            view = LayoutInflater.from(activity).inflate(layouts[type], parent, false);
        }
        switch (type) {
            case TYPE_TITLE: {
                ComprehensiveTitleBean title = (ComprehensiveTitleBean) bean;
                ImageView image = (ImageView) view.findViewById(R.id.iv_comp_title);
                // An image resource of 0 means no icon; the view is hidden so a recycled row's
                // icon does not linger.
                image.setVisibility(title.getImgRes() != 0 ? View.VISIBLE : View.GONE);
                if (title.getImgRes() != 0) {
                    image.setImageResource(title.getImgRes());
                }
                ((TextView) view.findViewById(R.id.tv_comp_title)).setText(title.getTitle());
                break;
            }
            case TYPE_VIDEO:
                bindVideo(view, (ComprehensiveVideoBean) bean, position);
                break;
            case TYPE_ANCHOR: {
                ComprehensiveAnchorBean anchor = (ComprehensiveAnchorBean) bean;
                ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_comp_anchor_icon), anchor.getIconUrl(), R.drawable.home_loading);
                ((TextView) view.findViewById(R.id.tv_comp_anchor_name)).setText(anchor.getNickName());
                ((TextView) view.findViewById(R.id.tv_comp_anchor_desc)).setText(anchor.getAnchorDesc());
                ((TextView) view.findViewById(R.id.tv_comp_anchor_fans)).setText(
                        (TextUtils.isEmpty(anchor.getFavoriteNum()) ? "0" : anchor.getFavoriteNum()) + "人喜欢");
                TextView follow = (TextView) view.findViewById(R.id.tv_comp_anchor_follow);
                // Only an isFavorited value of "1" counts as followed; any other value, null
                // included, shows the follow prompt.
                follow.setText("1".equals(anchor.getIsFavorited()) ? "已关注" : "关注");
                follow.setSelected("1".equals(anchor.getIsFavorited()));
                // The anchor is the button's tag, so the shared anchorClickListener reads which
                // anchor was tapped from the view's tag.
                follow.setTag(anchor);
                follow.setOnClickListener(anchorClickListener);
                break;
            }
            case TYPE_GOODS: {
                final GoodsSummaryInfoBean goods = (GoodsSummaryInfoBean) bean;
                ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_comp_goods_pic), goods.getPicUrl(), R.drawable.home_loading);
                ((TextView) view.findViewById(R.id.tv_comp_goods_name)).setText(goods.goodsName);
                ((TextView) view.findViewById(R.id.tv_comp_goods_price)).setText(
                        TextUtils.isEmpty(goods.price) ? "" : "¥" + goods.price);
                // A fresh listener on each bind captures this row's goods. Taps do nothing while
                // no goods listener is set.
                view.findViewById(R.id.tv_comp_goods_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goodsClickListener != null) {
                            goodsClickListener.onGoodsClick(v, goods);
                        }
                    }
                });
                break;
            }
            case TYPE_MSG: {
                TextView name = (TextView) view.findViewById(R.id.tv_comp_msg_name);
                TextView text = (TextView) view.findViewById(R.id.tv_comp_msg_text);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_comp_msg);
                if (bean instanceof ComprehensiveMsgBean) {
                    ComprehensiveMsgBean msg = (ComprehensiveMsgBean) bean;
                    // Admin senders get a suffix. Only ITEM_TYPE_MSG_RIGHT aligns right; every
                    // other message sits left.
                    name.setText(msg.isAdmin() ? msg.getFromAccount() + "（管理员）" : msg.getFromAccount());
                    text.setText(msg.getText());
                    layout.setGravity(msg.getItemType() == ItemType.ITEM_TYPE_MSG_RIGHT ? Gravity.RIGHT : Gravity.LEFT);
                } else {
                    // getItemViewType sends only anchor beans here besides messages, so this cast
                    // holds. Anchor beans show nickname and comment, left-aligned.
                    ComprehensiveAnchorBean comment = (ComprehensiveAnchorBean) bean;
                    name.setText(comment.getNickName());
                    text.setText(comment.getComment());
                    layout.setGravity(Gravity.LEFT);
                }
                break;
            }
            default: {
                // Beans that are not advertisements get a null picture and title.
                String pic = bean instanceof AdvertisementBean ? ((AdvertisementBean) bean).getPicUrl() : null;
                String title = bean instanceof AdvertisementBean ? ((AdvertisementBean) bean).getTitle() : null;
                ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_holder_card_pic), pic, R.drawable.home_loading);
                ((TextView) view.findViewById(R.id.tv_holder_card_title)).setText(title);
                break;
            }
        }
        return view;
    }

    private void bindVideo(View view, final ComprehensiveVideoBean video, final int position) {
        ImageView mainImage = (ImageView) view.findViewById(R.id.iv_comp_video_pic);
        ImageDisplayUtil.displayImage(mainImage, video.getPicUrl(), R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_comp_video_title)).setText(video.getTitle());
        ((TextView) view.findViewById(R.id.tv_comp_video_watch)).setText(
                TextUtils.isEmpty(video.getWatchTotal()) ? "" : video.getWatchTotal() + "人观看");
        // A video without an anchor shows the placeholder head and an empty name.
        ComprehensiveAnchorBean anchor = video.getAnchor();
        ImageView head = (ImageView) view.findViewById(R.id.iv_comp_video_head);
        ImageDisplayUtil.displayImage(head, anchor == null ? null : anchor.getIconUrl(), R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_comp_video_anchor)).setText(anchor == null ? "" : anchor.getNickName());
        TextView concern = (TextView) view.findViewById(R.id.tv_comp_video_concern);
        // 预告（state 为 "1"）可预约，其余可关注主播
        if ("1".equals(video.getState())) {
            // An isSub value of "1" means already booked; the label and the selected state switch
            // together.
            concern.setText("1".equals(video.getIsSub()) ? "已预约" : "预约");
            concern.setSelected("1".equals(video.getIsSub()));
        } else {
            // A missing anchor counts as not followed.
            boolean favorited = anchor != null && "1".equals(anchor.getIsFavorited());
            concern.setText(favorited ? "已关注" : "关注");
            concern.setSelected(favorited);
        }
        // The button text is set for every video, but the button is shown only on hot-video rows.
        concern.setVisibility(video.getItemType() == ItemType.ITEM_TYPE_HOT_VIDEO ? View.VISIBLE : View.GONE);
        LinearLayout goods = (LinearLayout) view.findViewById(R.id.ll_comp_video_goods);
        // Clearing first stops a recycled row from keeping another video's thumbnails. Each
        // front-goods picture then gets an equal share of the strip.
        goods.removeAllViews();
        String[] frontGoods = video.getFrontGoods();
        if (frontGoods != null) {
            for (int i = 0; i < frontGoods.length; i++) {
                // A final copy of the loop index for the click handler. The row index is captured
                // the same way through the final position parameter.
                final int sub = i;
                ImageView image = new ImageView(activity);
                ImageDisplayUtil.displayImage(image, frontGoods[i], R.drawable.home_loading);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoItemClickListener != null) {
                            videoItemClickListener.onSmallImageClick(sub, position);
                        }
                    }
                });
                goods.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        // Main image, head and concern clicks are wired only when a listener exists, and each
        // reports just the row position.
        if (videoItemClickListener != null) {
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoItemClickListener.onMainImageClick(position);
                }
            });
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoItemClickListener.onHeadClick(position);
                }
            });
            concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoItemClickListener.onConcernClick(position);
                }
            });
        }
    }
}
