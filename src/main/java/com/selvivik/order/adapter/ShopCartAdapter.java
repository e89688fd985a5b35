/*
 * Renders a flat list of ShopCartGroupEntity items in five row types, picked in getItemViewType
 * from each item's type: group headers, goods rows with their activities, a failed-goods block, a
 * recommend title and recommend goods. getView inflates or reuses the matching layout and passes
 * it to one bind method, which rebuilds child views and click handlers on each call. Clicks go to
 * four optional listeners that can be set at any time, because each click reads its field when it
 * fires. editMode switches check icons from selection state to delete tags and refreshes the list,
 * while refreshing blocks goods-image clicks without a refresh.
 */
package com.selvivik.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.order.bean.ShopCartGroupEntity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表：分组标题、商品（含所在组的活动）、失效商品、猜你喜欢的标题和商品
 */
public class ShopCartAdapter extends BaseAdapter {

    /**
     * Values run from 0 to 4, because getViewTypeCount returns 5 and ListView needs every type to
     * be below that count.
     */
    private static final int VIEW_GOODS = 0;
    private static final int VIEW_GROUP = 1;
    private static final int VIEW_FAILURE = 2;
    private static final int VIEW_RECOMMEND_TITLE = 3;
    private static final int VIEW_RECOMMEND_GOODS = 4;

    private final Context context;
    private List<ShopCartGroupEntity> data;
    /**
     * When true, group and goods checks show isDeleteTag instead of the selection state.
     */
    private boolean editMode;
    private boolean refreshing;

    private OnGoodsActionListener goodsActionListener;
    private OnGoodsEditListener goodsEditListener;
    private OnActiveActionListener activeActionListener;
    private OnActiveClickListener activeClickListener;

    public ShopCartAdapter(Context context, List<ShopCartGroupEntity> data) {
        this.context = context;
        this.data = data;
    }

    public List<ShopCartGroupEntity> getData() {
        return data;
    }

    public void setData(List<ShopCartGroupEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 下拉刷新期间不响应商品的点击
     */
    public void setRefreshing(boolean refreshing) {
        // There is no notifyDataSetChanged here, because the flag is read only when a goods image
        // is clicked and takes effect without a redraw.
        this.refreshing = refreshing;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setData(null) leaves zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public ShopCartGroupEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_ constants; a lower value would put type 4 outside the
        // range ListView recycles.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).getItemType()) {
            case ShopCartGroupEntity.ITEM_TYPE_GROUP:
                return VIEW_GROUP;
            case ShopCartGroupEntity.ITEM_TYPE_OTHER:
                return VIEW_FAILURE;
            case ShopCartGroupEntity.ITEM_RECOMMEND_TITLE:
                return VIEW_RECOMMEND_TITLE;
            case ShopCartGroupEntity.ITEM_RECOMMEND_LEVEL_GOOD:
                return VIEW_RECOMMEND_GOODS;
            // Any item type not matched above, including plain goods items, is drawn as a goods
            // row.
            default:
                return VIEW_GOODS;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCartGroupEntity item = getItem(position);
        // ListView recycles by view type, so the convertView handed in was built from the same
        // layout and each bind method can reuse it.
        switch (getItemViewType(position)) {
            case VIEW_GROUP:
                return bindGroup(item, inflate(convertView, R.layout.shopping_cart_group_item_layout, parent));
            case VIEW_FAILURE:
                return bindFailure(item, inflate(convertView, R.layout.shopping_cart_failure_item_layout, parent));
            case VIEW_RECOMMEND_TITLE:
                // The title row has no data to bind.
                return inflate(convertView, R.layout.shopping_cart_recommend_title_layout, parent);
            case VIEW_RECOMMEND_GOODS:
                return bindRecommend(item.getRecommendGoods(), inflate(convertView, R.layout.shopping_cart_recommend_goods_layout, parent));
            default:
                return bindGoods(item, inflate(convertView, R.layout.shopping_cart_goods_item_layout, parent));
        }
    }

    private View inflate(View convertView, int layout, ViewGroup parent) {
        // Inflating with the parent and false applies the layout's params without attaching the
        // view, because ListView does the attaching.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    private View bindGroup(final ShopCartGroupEntity group, View view) {
        ImageView check = (ImageView) view.findViewById(R.id.iv_shopping_cart_group_check);
        TextView name = (TextView) view.findViewById(R.id.tv_shopping_cart_group_name);
        TextView gather = (TextView) view.findViewById(R.id.tv_shopping_cart_group_gather);
        // A missing group object shows an empty name and, below, a hidden gather text.
        name.setText(group.getGroup() == null ? "" : group.getGroup().getGroupName());
        // Example: in edit mode a group with deleteTag true shows as checked even when none of its
        // goods are selected for checkout.
        boolean checked = editMode ? group.isDeleteTag() : group.isAllSelect();
        check.setImageResource(checked ? R.drawable.icon_shopping_cart_item_select : R.drawable.icon_shopping_cart_item_unselect);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsEditListener != null) {
                    goodsEditListener.onGroupCheckClick(group);
                }
            }
        });
        String freeDesc = group.getGroup() == null ? null : group.getGroup().getShippFreeDesc();
        // The shipping-free text shows only when it is non-empty, but its click listener is set
        // either way.
        gather.setVisibility(TextUtils.isEmpty(freeDesc) ? View.GONE : View.VISIBLE);
        gather.setText(freeDesc);
        gather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeActionListener != null) {
                    activeActionListener.onGroupGatherOrderClick(group);
                }
            }
        });
        return view;
    }

    private View bindGoods(ShopCartGroupEntity item, View view) {
        LinearLayout activeLayout = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_goods_active);
        // Activity views are rebuilt on each bind, because the row may be recycled from a goods
        // item with other activities.
        activeLayout.removeAllViews();
        for (ShopCartActiveEntity active : item.getActiveList()) {
            activeLayout.addView(createActiveView(active));
        }
        activeLayout.setVisibility(item.getActiveList().isEmpty() ? View.GONE : View.VISIBLE);
        // An item with no goods is blanked and its click listeners cleared, so a recycled row
        // cannot act on the previous item's goods.
        if (item.getGoodsList().isEmpty()) {
            ((ImageView) view.findViewById(R.id.iv_shopping_cart_goods_check)).setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            ((ImageView) view.findViewById(R.id.iv_shopping_cart_goods_image)).setImageResource(R.drawable.product_bg);
            ((TextView) view.findViewById(R.id.tv_shopping_cart_goods_name)).setText("");
            ((TextView) view.findViewById(R.id.tv_shopping_cart_goods_spec)).setText("");
            ((TextView) view.findViewById(R.id.tv_shopping_cart_goods_price)).setText("");
            ((TextView) view.findViewById(R.id.tv_shopping_cart_goods_count)).setText("");
            view.findViewById(R.id.iv_shopping_cart_goods_check).setOnClickListener(null);
            view.findViewById(R.id.iv_shopping_cart_goods_image).setOnClickListener(null);
            view.findViewById(R.id.tv_shopping_cart_goods_reduce).setOnClickListener(null);
            view.findViewById(R.id.tv_shopping_cart_goods_add).setOnClickListener(null);
            return view;
        }
        // Only the first goods entry of the item is bound, and any others are not shown.
        final ShopCartGoodsEntity goods = item.getGoodsList().get(0);
        ImageView check = (ImageView) view.findViewById(R.id.iv_shopping_cart_goods_check);
        ImageView image = (ImageView) view.findViewById(R.id.iv_shopping_cart_goods_image);
        TextView name = (TextView) view.findViewById(R.id.tv_shopping_cart_goods_name);
        TextView spec = (TextView) view.findViewById(R.id.tv_shopping_cart_goods_spec);
        TextView price = (TextView) view.findViewById(R.id.tv_shopping_cart_goods_price);
        TextView count = (TextView) view.findViewById(R.id.tv_shopping_cart_goods_count);
        View reduce = view.findViewById(R.id.tv_shopping_cart_goods_reduce);
        View add = view.findViewById(R.id.tv_shopping_cart_goods_add);
        // Outside edit mode, a checkedState of 1 is checked and any other value is unchecked.
        boolean checked = editMode ? goods.isDeleteTag() : goods.getCheckedState() == 1;
        check.setImageResource(checked ? R.drawable.icon_shopping_cart_item_select : R.drawable.icon_shopping_cart_item_unselect);
        name.setText(goods.getGoodsName());
        spec.setText(joinSpec(goods.getColor(), goods.getSize()));
        price.setText(AppConstants.CURRENCY_SYMBOL + goods.getShowPrice());
        count.setText(String.valueOf(goods.getCount()));
        ImageDisplayUtil.load(image, goods.getPicUrl(), R.drawable.product_bg, 0);
        // Reduce is disabled at a count of 1, so this button cannot take the count to 0; add has
        // no upper limit here.
        reduce.setEnabled(goods.getCount() > 1);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsEditListener != null) {
                    goodsEditListener.onCheckClick(goods);
                }
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsEditListener != null) {
                    goodsEditListener.onReduceClick(v, goods);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsEditListener != null) {
                    goodsEditListener.onAddClick(v, goods);
                }
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image clicks are ignored while refreshing, but check, reduce and add clicks are
                // not gated by that flag.
                if (!refreshing && goodsActionListener != null) {
                    goodsActionListener.onGoodsClick(v, goods);
                }
            }
        });
        // isShowLine decides whether the divider below the row is shown.
        view.findViewById(R.id.v_shopping_cart_goods_line).setVisibility(item.isShowLine() ? View.VISIBLE : View.GONE);
        return view;
    }

    private View createActiveView(final ShopCartActiveEntity active) {
        // Inflated with no parent, because the caller adds it to activeLayout right away.
        View view = LayoutInflater.from(context).inflate(R.layout.shopping_cart_activity_goods_item_active_item_layout, null);
        TextView title = (TextView) view.findViewById(R.id.shopping_cart_action_title_tv_id);
        TextView desc = (TextView) view.findViewById(R.id.shopping_cart_action_desc_tv_id);
        TextView action = (TextView) view.findViewById(R.id.shopping_cart_action_subtract_price_id);
        // When non-empty, activeName is used for the title and desc for the description; otherwise
        // each falls back to infoName.
        title.setText("【" + (TextUtils.isEmpty(active.getActiveName()) ? active.getInfoName() : active.getActiveName()) + "】");
        desc.setText(TextUtils.isEmpty(active.getDesc()) ? active.getInfoName() : active.getDesc());
        final String style = active.getActiveStyle();
        // 31赠品、51换购可以选择商品，其余满减类活动可以去凑单
        if ("31".equals(style) || "51".equals(style)) {
            action.setText("51".equals(style) ? "去换购" : "选赠品");
        } else if ("1".equals(active.getIs_big_act())) {
            action.setText("去看看");
        } else {
            action.setText("去凑单");
        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click repeats the label's branch order so each label maps to one callback:
                // style 31 or 51 goes to onSelectGiftClick, a big activity to onBigActiveClick on
                // the separate activeClickListener, and the rest to onGatherOrderClick.
                if ("31".equals(style) || "51".equals(style)) {
                    if (activeActionListener != null) {
                        activeActionListener.onSelectGiftClick(active);
                    }
                } else if ("1".equals(active.getIs_big_act())) {
                    if (activeClickListener != null) {
                        activeClickListener.onBigActiveClick(active);
                    }
                } else if (activeActionListener != null) {
                    activeActionListener.onGatherOrderClick(active);
                }
            }
        });
        return view;
    }

    private View bindFailure(final ShopCartGroupEntity item, View view) {
        final List<ShopCartGoodsEntity> failureGoods = item.getFailureGoodsList();
        LinearLayout goodsLayout = (LinearLayout) view.findViewById(R.id.ll_shopping_cart_failure_goods);
        // Old goods views are cleared before new ones are added, because the row may be recycled.
        goodsLayout.removeAllViews();
        for (final ShopCartGoodsEntity goods : failureGoods) {
            TextView goodsView = (TextView) LayoutInflater.from(context).inflate(R.layout.shopping_cart_failure_goods_layout, goodsLayout, false);
            // Each line is the name, two spaces, the currency symbol and the show price.
            goodsView.setText(goods.getGoodsName() + "  " + AppConstants.CURRENCY_SYMBOL + goods.getShowPrice());
            goodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsActionListener != null) {
                        goodsActionListener.onGoodsIdClick(goods.getGoodsId());
                    }
                }
            });
            goodsLayout.addView(goodsView);
        }
        // An empty list hides the content area, but the clear button still gets its listener.
        view.findViewById(R.id.ll_shopping_cart_failure_content).setVisibility(failureGoods.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_shopping_cart_failure_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsActionListener != null) {
                    // A copy is passed, so changes the listener makes to it do not reach the
                    // item's own list.
                    goodsActionListener.onClearFailureGoods(new ArrayList<ShopCartGoodsEntity>(failureGoods));
                }
            }
        });
        return view;
    }

    private View bindRecommend(ComprehensiveBaseBean bean, View view) {
        TextView name = (TextView) view.findViewById(R.id.tv_shopping_cart_recommend_name);
        TextView price = (TextView) view.findViewById(R.id.tv_shopping_cart_recommend_price);
        ImageView image = (ImageView) view.findViewById(R.id.iv_shopping_cart_recommend_image);
        // Only a GoodsSummaryInfoBean is bound; for any other type the view is returned unchanged.
        if (bean instanceof GoodsSummaryInfoBean) {
            final GoodsSummaryInfoBean goods = (GoodsSummaryInfoBean) bean;
            name.setText(goods.goodsName);
            price.setText(AppConstants.CURRENCY_SYMBOL + goods.price);
            ImageDisplayUtil.load(image, goods.getPicUrl(), R.drawable.product_bg, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsActionListener != null) {
                        goodsActionListener.onGoodsIdClick(goods.getProdId());
                    }
                }
            });
        }
        return view;
    }

    /**
     * Joins the non-empty parts with one space, e.g. red and XL give "red XL", only XL gives "XL",
     * and neither gives an empty string.
     */
    private static String joinSpec(String color, String size) {
        StringBuilder spec = new StringBuilder();
        if (!TextUtils.isEmpty(color)) {
            spec.append(color);
        }
        if (!TextUtils.isEmpty(size)) {
            spec.append(spec.length() > 0 ? " " : "").append(size);
        }
        return spec.toString();
    }

    public void setOnGoodsActionListener(OnGoodsActionListener listener) {
        this.goodsActionListener = listener;
    }

    public void setOnGoodsEditListener(OnGoodsEditListener listener) {
        this.goodsEditListener = listener;
    }

    public void setOnActiveActionListener(OnActiveActionListener listener) {
        this.activeActionListener = listener;
    }

    public void setOnActiveClickListener(OnActiveClickListener listener) {
        this.activeClickListener = listener;
    }

    public interface OnGoodsActionListener {
        void onGoodsClick(View view, ShopCartGoodsEntity good);

        void onGoodsIdClick(String goodsId);

        void onClearFailureGoods(List<ShopCartGoodsEntity> removeGoodsList);
    }

    public interface OnGoodsEditListener {
        void onReduceClick(View view, ShopCartGoodsEntity goods);

        void onFlagshipClick(String flagshipId);

        void onCheckClick(ShopCartGoodsEntity good);

        void onGroupCheckClick(ShopCartGroupEntity group);

        void onAddClick(View view, ShopCartGoodsEntity good);
    }

    public interface OnActiveActionListener {
        void onSelectGiftClick(ShopCartActiveEntity active);

        void onGatherOrderClick(ShopCartActiveEntity active);

        void onGroupGatherOrderClick(ShopCartGroupEntity group);
    }

    public interface OnActiveClickListener {
        void onBigActiveClick(ShopCartActiveEntity active);
    }
}
