/*
 * Builds flash-sale rows with a picture, prices, a countdown, an action button and an optional
 * related-goods section. The adapter never changes a product itself: the button and the expand
 * link only report the row to the click and selection listeners. Related goods are drawn as plain
 * text lines only while the product is marked as expanded.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.SecKillProductEntity;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀列表：商品、秒杀价与原价、剩余时间。进行中的（type 0）按钮为"马上抢"，其余为"查看"；
 * 按钮交给点击监听，"相关商品"交给选择监听展开或收起该行的相关商品。
 */
public class SeckillAdapter extends BaseAdapter {
    private final Context context;
    private List<SecKillProductEntity> products;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemSelectedListener itemSelectListener;

    public SeckillAdapter(Context context, List<SecKillProductEntity> products) {
        this.context = context;
        setData(products);
    }

    public void setData(List<SecKillProductEntity> products) {
        // A null list becomes an empty one, and unlike some of the other adapters' setData, this
        // one refreshes the list itself.
        this.products = products == null ? new ArrayList<SecKillProductEntity>() : products;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.seckill_list_item, parent, false);
        SecKillProductEntity product = products.get(position);
        // The sale price always gets the ¥ prefix. The original price is left blank when it is
        // empty.
        ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_seckill_pic), product.getMainPic(), R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_seckill_title)).setText(product.getTitle());
        ((TextView) view.findViewById(R.id.tv_seckill_price)).setText("¥" + product.getDiscountPrice());
        ((TextView) view.findViewById(R.id.tv_seckill_ugo_price)).setText(
                TextUtils.isEmpty(product.getUgoPrice()) ? "" : "¥" + product.getUgoPrice());
        ((TextView) view.findViewById(R.id.tv_seckill_time)).setText(formatRemain(product.getRemainTime()));
        TextView buy = (TextView) view.findViewById(R.id.tv_seckill_buy);
        // Type 0 gets the "grab now" label and the selected look; every other type gets the "view"
        // label.
        buy.setText(product.getType() == 0 ? "马上抢" : "查看");
        buy.setSelected(product.getType() == 0);
        // The row is captured so each callback reports the row view it was built with.
        final View row = view;
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Listeners receive a null parent, and the position is passed as both position
                    // and id.
                    itemClickListener.onItemClick(null, row, position, position);
                }
            }
        });
        TextView expand = (TextView) view.findViewById(R.id.tv_seckill_expand);
        // The expand link is hidden when the related list is null or empty. Its text follows
        // isExpand, which only changes outside this adapter.
        boolean hasRelated = product.getRelGoods() != null && !product.getRelGoods().isEmpty();
        expand.setVisibility(hasRelated ? View.VISIBLE : View.GONE);
        expand.setText(product.isExpand() ? "收起" : "相关商品");
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(null, row, position, position);
                }
            }
        });
        LinearLayout related = (LinearLayout) view.findViewById(R.id.ll_seckill_related);
        // The related list is rebuilt on every bind because a recycled row still holds the
        // previous product's lines.
        related.removeAllViews();
        if (hasRelated && product.isExpand()) {
            for (SecKillProductEntity rel : product.getRelGoods()) {
                TextView relView = new TextView(context);
                relView.setText(rel.getTitle() + "  ¥" + rel.getDiscountPrice());
                related.addView(relView);
            }
        }
        // The section stays hidden when nothing was added, that is, when the product is collapsed
        // or has no related goods.
        related.setVisibility(related.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    /** 剩余秒数显示为 时:分:秒，如 3725 为 01:02:05；不足 0 为 00:00:00 */
    static String formatRemain(int seconds) {
        seconds = Math.max(0, seconds);
        // %02d only sets a minimum width, so 360000 seconds gives "100:00:00", and 59 gives
        // "00:00:59".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
