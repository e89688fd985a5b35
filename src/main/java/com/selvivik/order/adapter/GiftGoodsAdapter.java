/*
 * Shows the result list of one ShopCartActiveEntity as grid cells with image, name, price and a
 * check icon driven by isSelect. The active is swapped through setActive, and every read goes
 * through getResultList, so a missing active or a missing list counts as zero items. setActive
 * does not refresh the grid itself, so the caller calls notifyDataSetChanged afterwards.
 */
package com.selvivik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.ActiveResultEntity;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ImageDisplayUtil;

import java.util.List;

/**
 * 选赠品/换购弹框中的商品格子，选中的商品显示选中图标
 */
public class GiftGoodsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Used as the parent when inflating cells, so the cell's layout params are built for the grid
     * without attaching the cell to it.
     */
    private final GridView gridView;
    private ShopCartActiveEntity active;

    public GiftGoodsAdapter(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    public void setActive(ShopCartActiveEntity active) {
        this.active = active;
    }

    public ShopCartActiveEntity getActive() {
        return active;
    }

    public List<ActiveResultEntity> getResultList() {
        return active == null ? null : active.getResultList();
    }

    public ActiveResultEntity getResult(int position) {
        List<ActiveResultEntity> results = getResultList();
        // Returns null when there is no active, no list or an out-of-range position, e.g. position
        // 3 of a 3-item list.
        return results == null || position < 0 || position >= results.size() ? null : results.get(position);
    }

    @Override
    public int getCount() {
        List<ActiveResultEntity> results = getResultList();
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.shopping_cart_gift_goods_item_layout, gridView, false);
        // The position comes from within getCount, so getResult finds an item here.
        ActiveResultEntity result = getResult(position);
        ImageView image = (ImageView) view.findViewById(R.id.iv_gift_goods_image);
        TextView name = (TextView) view.findViewById(R.id.tv_gift_goods_name);
        TextView price = (TextView) view.findViewById(R.id.tv_gift_goods_price);
        ImageView check = (ImageView) view.findViewById(R.id.iv_gift_goods_check);
        name.setText(result.getProdName());
        // A null price prints as 0 after the currency symbol.
        price.setText(AppConstants.CURRENCY_SYMBOL + (result.getProdPrice() == null ? "0" : result.getProdPrice()));
        ImageDisplayUtil.load(image, result.getProdPicUrl(), R.drawable.product_bg, 0);
        // An isSelect of 1 shows the selected icon, and any other value shows the unselected one.
        check.setImageResource(result.getIsSelect() == 1 ? R.drawable.icon_shopping_cart_item_select
                : R.drawable.icon_shopping_cart_item_unselect);
        return view;
    }
}
