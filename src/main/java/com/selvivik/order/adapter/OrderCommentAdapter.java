/*
 * Binds order goods to rows with an image, a name and an action button. Goods whose comment status
 * reads "1" get a disabled "已评价" button; the others get an enabled "评价" button that reports the
 * goods to OnAdapterListener.
 */
package com.selvivik.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价页的商品列表：未评价的商品显示"评价"按钮，已评价的显示"已评价"。
 */
public class OrderCommentAdapter extends BaseAdapter {
    /** 点击"评价"时回调。 */
    public interface OnAdapterListener {
        void onEditComment(UserOrderGoodsInfo goods);
    }

    private final Activity activity;
    private List<UserOrderGoodsInfo> goodsList;
    private OnAdapterListener listener;

    public OrderCommentAdapter(Activity activity, List<UserOrderGoodsInfo> goodsList) {
        this.activity = activity;
        // Null becomes an empty list, so getCount returns 0 instead of failing; setGoodsList keeps
        // the same rule and refreshes the list.
        this.goodsList = goodsList != null ? goodsList : new ArrayList<UserOrderGoodsInfo>();
    }

    public void setGoodsList(List<UserOrderGoodsInfo> goodsList) {
        this.goodsList = goodsList != null ? goodsList : new ArrayList<UserOrderGoodsInfo>();
        notifyDataSetChanged();
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with no parent, so the layout_ attributes of the item root are not
        // applied and the ListView's default params are used instead.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.order_comment_goods_item, null);
        final UserOrderGoodsInfo goods = goodsList.get(position);
        ImageLoadUtil.display((ImageView) view.findViewById(R.id.iv_comment_item_image), goods.getPicUrl(), R.drawable.product_bg);
        ((TextView) view.findViewById(R.id.tv_comment_item_name)).setText(goods.getGoodsName());
        TextView action = (TextView) view.findViewById(R.id.tv_comment_item_action);
        // String.valueOf lets the check work whether the status is held as a number or a string;
        // only "1" counts as commented.
        boolean commented = "1".equals(String.valueOf(goods.getCommentStatus()));
        action.setText(commented ? "已评价" : "评价");
        // A disabled button does not deliver clicks, so only uncommented goods reach the listener.
        action.setEnabled(!commented);
        // A new click listener is set on each bind, so a recycled row reports the goods at its
        // current position; with no adapter listener the click does nothing.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditComment(goods);
                }
            }
        });
        return view;
    }
}
