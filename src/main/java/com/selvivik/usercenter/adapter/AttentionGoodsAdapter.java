/*
 * Rows of attention goods and browsing history. Each row shows image, name and price. The row
 * opens goods detail, the cart button goes to activity.openShoppingCart, and delete is handled by
 * the base class in edit mode.
 */
package com.selvivik.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AttentionGoodsBean;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.ImageLoadUtil;

/**
 * 关注的商品 / 浏览历史：图片、名称、价格；点商品看详情，"加入购物车"打开规格选择框，编辑模式下可删除。
 */
public class AttentionGoodsAdapter extends AttentionBaseAdapter {
    private final String type;

    public AttentionGoodsAdapter(AttentionHistoryActivity activity, boolean editMode, String type) {
        super(activity, editMode);
        this.type = type;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.attention_goods_item, null);
        // final so the click listeners below capture this row's goods. A recycled row gets new
        // listeners, so the captured value always matches what is shown.
        final AttentionGoodsBean goods = getChild(groupPosition, childPosition);
        ImageLoadUtil.display((ImageView) view.findViewById(R.id.iv_attention_item_image), goods.getPicUrl(), R.drawable.product_bg);
        ((TextView) view.findViewById(R.id.tv_attention_item_name)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_attention_item_price)).setText("¥" + goods.getPrice());
        final View cartButton = view.findViewById(R.id.tv_attention_item_cart);
        // The cart button is hidden in edit mode, while bindDelete shows delete only in edit mode,
        // so the two never appear together.
        cartButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart button view itself is passed along with the goods id.
                activity.openShoppingCart(goods.getGoodsId(), cartButton);
            }
        });
        // Tapping the row body opens detail. The cart and delete buttons have their own click
        // listeners, so taps on them are handled there.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsNavigator.toGoodsDetail(activity, goods.getGoodsId());
            }
        });
        bindDelete(view.findViewById(R.id.tv_attention_item_delete), goods.getGoodsId());
        return view;
    }
}
