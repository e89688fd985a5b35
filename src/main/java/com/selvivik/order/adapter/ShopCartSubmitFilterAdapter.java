/*
 * Shows one list row per settlement window: the row lists that window's goods as name and quantity
 * lines, a title with the package number and total piece count, and the window amount with the
 * currency symbol. The row's submit button hands that window's entity to the registered listener.
 * The listener is optional, is set through a setter and is read at click time.
 */
package com.selvivik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterListEntity;
import com.selvivik.util.AppConstants;

import java.util.List;

/**
 * 结算分窗：每个分窗（仓源）一项，列出其商品和金额，点击"去结算"只结算该分窗
 */
public class ShopCartSubmitFilterAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShopCartSubmitFilterListEntity> windows;
    private OnFilterItemClickListener listener;

    public ShopCartSubmitFilterAdapter(Context context, List<ShopCartSubmitFilterListEntity> windows) {
        this.context = context;
        this.windows = windows;
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem has no such guard, so it is only safe for
        // positions below getCount.
        return windows == null ? 0 : windows.size();
    }

    @Override
    public ShopCartSubmitFilterListEntity getItem(int position) {
        return windows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. A new row is inflated against the parent without
        // attaching it, because the ListView attaches the returned view itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.shopping_cart_submit_filter_item_layout, parent, false);
        final ShopCartSubmitFilterListEntity window = getItem(position);
        StringBuilder names = new StringBuilder();
        int count = 0;
        // The window's goods list must not be null, but null entries in it are skipped. Example:
        // goods A x2 and B x3 at position 0 give the title "包裹1（共5件）" and the text "A x2\nB x3".
        for (ShopCartGoodsEntity goods : window.getGroupDetailGoodsList()) {
            if (goods != null) {
                names.append(goods.getGoodsName()).append(" x").append(goods.getCount()).append("\n");
                count += goods.getCount();
            }
        }
        ((TextView) view.findViewById(R.id.tv_filter_title)).setText("包裹" + (position + 1) + "（共" + count + "件）");
        ((TextView) view.findViewById(R.id.tv_filter_goods)).setText(names.toString().trim());
        ((TextView) view.findViewById(R.id.tv_filter_amount)).setText(AppConstants.CURRENCY_SYMBOL + window.getAmount());
        // A fresh click listener is set on each bind, replacing the one a recycled view had for
        // its earlier position. Because window is final, a click always passes the entity of the
        // row as it was last bound.
        view.findViewById(R.id.tv_filter_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so setting it after rows are bound
                // still takes effect. While it is null, clicks do nothing.
                if (listener != null) {
                    listener.onFilterItemClick(window);
                }
            }
        });
        return view;
    }

    public interface OnFilterItemClickListener {
        void onFilterItemClick(ShopCartSubmitFilterListEntity window);
    }
}
