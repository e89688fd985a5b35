/*
 * Feeds one list with two kinds of rows: goods cells built from either of two goods bean types,
 * and filter option groups for RelHotWordBean items. Option rows are rebuilt from the group's
 * selection list on every bind. Tapping an option rewrites that list through select, refreshes the
 * whole list and then passes the tap to the outside listener. Tapping a goods cell opens the
 * detail page for its goods id.
 */
package com.selvivik.goods.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.HolderGoodsBean;
import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.compere.bean.RelHotWordBean;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LiveRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类页的列表：商品格子（点击打开商品详情），以及筛选弹层中的选项组（holderType 21 为一组选项，
 * 22 为"筛选"里带小标题的一组）。点选项改变该组的已选列表：单选组只留一个，多选组再点取消。
 */
public class ProductListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<ItemBaseBean> items;
    private View.OnClickListener itemClickListener;

    public ProductListAdapter(Activity activity, List<ItemBaseBean> items) {
        this.activity = activity;
        setData(items);
    }

    public void setData(List<ItemBaseBean> items) {
        // A null list becomes an empty one so getCount never throws. This method does not notify;
        // the caller must refresh the list.
        this.items = items == null ? new ArrayList<ItemBaseBean>() : items;
    }

    /** 选项被点后调用 */
    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Option groups are type 1 and everything else is type 0, so the convertView handed to
        // getView always comes from the same layout as the row it is reused for.
        return items.get(position) instanceof RelHotWordBean ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBaseBean bean = items.get(position);
        if (bean instanceof RelHotWordBean) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.product_filter_group_item, parent, false);
            bindOptions(view, (RelHotWordBean) bean);
            return view;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.product_list_goods_item, parent, false);
        // A bean of neither goods type leaves all four values null: the name and price are
        // blanked, the image loads with a null address, and a tap does nothing.
        String goodsId = null, name = null, price = null, pic = null;
        if (bean instanceof HolderGoodsBean) {
            HolderGoodsBean goods = (HolderGoodsBean) bean;
            goodsId = goods.getGoodsId();
            name = goods.getGoodsName();
            price = goods.getPrice();
            // The main picture is used when it is non-empty; otherwise the plain picture address
            // is used.
            pic = TextUtils.isEmpty(goods.getMainPicUrl()) ? goods.getPicUrl() : goods.getMainPicUrl();
        } else if (bean instanceof GoodsSummaryInfoBean) {
            GoodsSummaryInfoBean goods = (GoodsSummaryInfoBean) bean;
            goodsId = goods.getGoodsId();
            name = goods.goodsName;
            price = goods.price;
            pic = goods.getPicUrl();
        }
        // The price gets a ¥ prefix only when it is non-empty, so an unpriced cell shows no lone
        // currency sign.
        ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_product_pic), pic, R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_product_price)).setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
        // The id is copied into a final local for the listener. A null or empty id makes the tap
        // do nothing.
        final String id = goodsId;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(id)) {
                    LiveRouter.openGoodsDetail(activity, id);
                }
            }
        });
        return view;
    }

    private void bindOptions(View view, final RelHotWordBean group) {
        TextView title = (TextView) view.findViewById(R.id.tv_filter_group_title);
        title.setVisibility(TextUtils.isEmpty(group.getTitle()) ? View.GONE : View.VISIBLE);
        title.setText(group.getTitle());
        LinearLayout options = (LinearLayout) view.findViewById(R.id.ll_filter_group_options);
        // A recycled row still holds the previous group's option views, so they are cleared before
        // the group is rebuilt.
        options.removeAllViews();
        // A group with no option list shows only its title.
        if (group.getRelHotWordBeanList() == null) {
            return;
        }
        for (final RelHotWordBean option : group.getRelHotWordBeanList()) {
            TextView optionView = (TextView) LayoutInflater.from(activity).inflate(R.layout.product_filter_option_item, options, false);
            optionView.setText(option.getValue());
            // Selection is decided by key and value through indexOf, not by object identity, so an
            // option equal to a stored selection shows as selected even if it is a different
            // instance.
            optionView.setSelected(indexOf(group.getSelectWordList(), option) >= 0);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(group, option);
                    // Refreshing the list rebinds every option, so in a single-choice group the
                    // previously chosen option loses its highlight.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        // The outside listener gets the tapped option view after the selection has
                        // already been updated.
                        itemClickListener.onClick(v);
                    }
                }
            });
            options.addView(optionView);
        }
    }

    /** 单选组（holderType 21 且非多选）点选即替换；多选组点已选的取消，点未选的加入 */
    static void select(RelHotWordBean group, RelHotWordBean option) {
        // Single choice with [A] selected: tapping B gives [B], and tapping A again keeps [A].
        // Multi choice (holderType 22 or the multi flag) with [A, B]: tapping A gives [B], then
        // tapping C gives [B, C].
        boolean multi = group.getHolderType() == 22 || group.isMultiChoice();
        // The change is made on a new list that is stored back with setSelectWordList, so the list
        // the group held before is left unmodified. A null selection starts empty.
        List<RelHotWordBean> selected = group.getSelectWordList() == null
                ? new ArrayList<RelHotWordBean>() : new ArrayList<RelHotWordBean>(group.getSelectWordList());
        int index = indexOf(selected, option);
        if (!multi) {
            selected.clear();
            selected.add(option);
        } else if (index >= 0) {
            selected.remove(index);
        } else {
            selected.add(option);
        }
        group.setSelectWordList(selected);
    }

    /**
     * Returns -1 for a null list or when nothing matches. TextUtils.equals treats two null keys or
     * two null values as equal.
     */
    static int indexOf(List<RelHotWordBean> list, RelHotWordBean option) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getKey(), option.getKey())
                        && TextUtils.equals(list.get(i).getValue(), option.getValue())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
