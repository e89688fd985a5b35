/*
 * Binds each UserSubmitedBean to a row with order number, state, a child view per goods item, a
 * total count and paid price, and up to three action buttons chosen from ordInt. bindButtons hides
 * all three buttons and then shows the ones that apply. setButton attaches a click that maps the
 * Action to one OrderActionListener method. setOrders swaps the list without refreshing, so the
 * caller calls notifyDataSetChanged afterwards.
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
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.compere.bean.UserSubmitedBean;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表：订单号、状态、商品、金额，以及按订单状态显示的操作按钮
 */
public class OrderListAdapter extends BaseAdapter {
    private final Context context;
    private List<UserSubmitedBean> orders;
    private OrderActionListener listener;

    public OrderListAdapter(Context context, List<UserSubmitedBean> orders) {
        this.context = context;
        // Null becomes an empty list here and in setOrders.
        this.orders = orders == null ? new ArrayList<UserSubmitedBean>() : orders;
    }

    public void setOrders(List<UserSubmitedBean> orders) {
        this.orders = orders == null ? new ArrayList<UserSubmitedBean>() : orders;
    }

    public List<UserSubmitedBean> getOrders() {
        return orders;
    }

    /**
     * 位置超出订单范围时返回null
     */
    public UserSubmitedBean getOrder(int position) {
        // Example: with 5 orders, getOrder(5) and getOrder(-1) return null; getItem uses this
        // method, while getView reads the list directly.
        return position >= 0 && position < orders.size() ? orders.get(position) : null;
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.order_list_item_layout, parent, false);
        final UserSubmitedBean order = orders.get(position);
        ((TextView) view.findViewById(R.id.tv_order_list_number)).setText("订单号：" + order.getOrdernumber());
        ((TextView) view.findViewById(R.id.tv_order_list_state)).setText(order.getOrderState());
        LinearLayout goodsLayout = (LinearLayout) view.findViewById(R.id.ll_order_list_goods);
        // Goods views from the previous binding are removed before this order's goods are added,
        // because rows are recycled.
        goodsLayout.removeAllViews();
        // prod_data is preferred and goodsEntities is used only when prod_data is null; if both
        // are null, the goods area stays empty and the count is 0.
        List<UserOrderGoodsInfo> goodsList = order.getProd_data() != null ? order.getProd_data() : order.getGoodsEntities();
        int count = 0;
        if (goodsList != null) {
            for (UserOrderGoodsInfo goods : goodsList) {
                View goodsView = LayoutInflater.from(context).inflate(R.layout.order_list_goods_item_layout, goodsLayout, false);
                ImageDisplayUtil.load((ImageView) goodsView.findViewById(R.id.iv_order_list_goods_image), goods.getGoods_thumb(), R.drawable.product_bg, 0);
                ((TextView) goodsView.findViewById(R.id.tv_order_list_goods_name)).setText(goods.getProd_nm());
                ((TextView) goodsView.findViewById(R.id.tv_order_list_goods_count)).setText("x" + goods.getProd_num());
                goodsLayout.addView(goodsView);
                // count sums quantities, not lines, so two goods with 2 and 3 pieces give 共5件商品;
                // an empty CPrice is shown as 0.
                count += goods.getProd_num();
            }
        }
        ((TextView) view.findViewById(R.id.tv_order_list_price)).setText("共" + count + "件商品 实付：" + AppConstants.CURRENCY_SYMBOL
                + (TextUtils.isEmpty(order.getCPrice()) ? "0" : order.getCPrice()));
        bindButtons(view, order);
        return view;
    }

    /**
     * ordInt：-1支付失败 0待付款 1待发货 2已发货 3已签收待评价 4已评价，其余为已取消或已退货
     */
    private void bindButtons(View view, final UserSubmitedBean order) {
        TextView left = (TextView) view.findViewById(R.id.tv_order_list_btn1);
        TextView middle = (TextView) view.findViewById(R.id.tv_order_list_btn2);
        TextView right = (TextView) view.findViewById(R.id.tv_order_list_btn3);
        // All three buttons start hidden on each bind, so a recycled row does not keep buttons
        // from another order state.
        left.setVisibility(View.GONE);
        middle.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        // A PayType of "2" is treated as cash on delivery, which gets no pay button.
        boolean cashOnDelivery = "2".equals(order.getPayType());
        switch (order.getOrdInt()) {
            // States -1 and 0 share the pay button, so an order whose payment failed can be paid
            // again.
            case -1:
            case 0:
                if (!cashOnDelivery) {
                    setButton(right, "去支付", Action.PAY, order);
                }
                break;
            case 1:
                // After-sales shows only when showAfter is "1".
                if ("1".equals(order.getShowAfter())) {
                    setButton(right, "申请售后", Action.AFTER_SALES, order);
                }
                break;
            case 2:
                setButton(middle, "查看物流", Action.LOGISTICS, order);
                setButton(right, "确认收货", Action.RECEIPT, order);
                break;
            case 3:
            // For states 3 and 4, an order with is_grade 0 gets the comment button in the middle
            // slot; otherwise that slot may hold after-sales, so the two never show together.
            case 4:
                setButton(left, "查看物流", Action.LOGISTICS, order);
                if (order.getIs_grade() == 0) {
                    setButton(middle, "评价晒单", Action.COMMENT, order);
                } else if ("1".equals(order.getShowAfter())) {
                    setButton(middle, "申请售后", Action.AFTER_SALES, order);
                }
                setButton(right, "再次购买", Action.BUY_AGAIN, order);
                break;
            // Any other ordInt, such as a cancelled or returned order, gets delete and buy again.
            default:
                setButton(middle, "删除订单", Action.DELETE, order);
                setButton(right, "再次购买", Action.BUY_AGAIN, order);
                break;
        }
    }

    /**
     * Tags each button with the listener method its click calls.
     */
    private enum Action {
        PAY, AFTER_SALES, LOGISTICS, RECEIPT, COMMENT, BUY_AGAIN, DELETE
    }

    private void setButton(TextView button, String text, final Action action, final UserSubmitedBean order) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        // The listener field is read at click time, so it can be set after binding; with none set,
        // the click is ignored.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                switch (action) {
                    case PAY:
                        listener.onPay(order);
                        break;
                    case AFTER_SALES:
                        listener.onAfterSales(order);
                        break;
                    case LOGISTICS:
                        listener.onTrackLogistics(order);
                        break;
                    case RECEIPT:
                        listener.onConfirmReceipt(order);
                        break;
                    case COMMENT:
                        listener.onComment(order);
                        break;
                    case BUY_AGAIN:
                        listener.onBuyAgain(order);
                        break;
                    // DELETE reaches the default branch, and any Action value without its own case
                    // would also call onDelete.
                    default:
                        listener.onDelete(order);
                        break;
                }
            }
        });
    }

    public interface OrderActionListener {
        void onComment(UserSubmitedBean order);

        void onPay(UserSubmitedBean order);

        void onBuyAgain(UserSubmitedBean order);

        void onConfirmReceipt(UserSubmitedBean order);

        void onTrackLogistics(UserSubmitedBean order);

        void onAfterSales(UserSubmitedBean order);

        void onDelete(UserSubmitedBean order);
    }
}
