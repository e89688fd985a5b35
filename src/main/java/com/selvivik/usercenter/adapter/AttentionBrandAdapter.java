/*
 * Brand rows for the attention screen, reusing the goods item layout. It shows the image, the name
 * field as the brand name and the description in the price slot. The cart button is hidden, and
 * delete works in edit mode.
 */
package com.selvivik.usercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AttentionGoodsBean;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;
import com.selvivik.util.ImageLoadUtil;

/**
 * 关注的品牌（按特卖进行中、即将开始、已结束分组）：品牌图片和名称，编辑模式下可取消关注。
 */
public class AttentionBrandAdapter extends AttentionBaseAdapter {

    public AttentionBrandAdapter(AttentionHistoryActivity activity, boolean editMode) {
        super(activity, editMode);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.attention_goods_item, null);
        // Brand entries arrive as AttentionGoodsBean and are read through the goods getters.
        AttentionGoodsBean brand = getChild(groupPosition, childPosition);
        ImageLoadUtil.display((ImageView) view.findViewById(R.id.iv_attention_item_image), brand.getPicUrl(), R.drawable.product_bg);
        ((TextView) view.findViewById(R.id.tv_attention_item_name)).setText(brand.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_attention_item_price)).setText(brand.getGoodsDesc());
        // Brands never offer the cart button, in either mode.
        view.findViewById(R.id.tv_attention_item_cart).setVisibility(View.GONE);
        // The value passed to onDeleteItem for a brand is getGoodsId().
        bindDelete(view.findViewById(R.id.tv_attention_item_delete), brand.getGoodsId());
        return view;
    }
}
