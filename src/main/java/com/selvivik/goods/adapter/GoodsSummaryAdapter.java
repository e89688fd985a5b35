/*
 * Lists recommended goods as a mix of title rows and goods rows. A row whose item type is
 * ITEM_RECOMMEND_TITLE uses a static title layout. Every other row is cast to GoodsSummaryInfoBean
 * and shows its name, its price with the currency symbol, its picture and an optional divider, and
 * row clicks go to the OnGoodsClickListener.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品列表：标题条目和商品条目
 */
public class GoodsSummaryAdapter extends BaseAdapter {
    private final Context context;
    private List<ComprehensiveBaseBean> data;
    private final boolean showLine;
    private OnGoodsClickListener goodsClickListener;

    public GoodsSummaryAdapter(Context context, List<ComprehensiveBaseBean> data, boolean showLine) {
        this.context = context;
        this.data = data == null ? new ArrayList<ComprehensiveBaseBean>() : data;
        this.showLine = showLine;
    }

    /**
     * Null becomes an empty list. No notifyDataSetChanged is issued here, so the caller refreshes
     * the list.
     */
    public void setData(List<ComprehensiveBaseBean> data) {
        this.data = data == null ? new ArrayList<ComprehensiveBaseBean>() : data;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.goodsClickListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ComprehensiveBaseBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types stop ListView from handing a title view to a goods row or the reverse.
        // getItemViewType returns 0 or 1, which must stay below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType() == ComprehensiveBaseBean.ItemType.ITEM_RECOMMEND_TITLE ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Title rows need no binding, so a recycled title view is returned unchanged.
            return convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.shopping_cart_recommend_title_layout, parent, false);
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.shopping_cart_recommend_goods_layout, parent, false);
        // Any row that is not a title must be a GoodsSummaryInfoBean, or this cast throws.
        final GoodsSummaryInfoBean goods = (GoodsSummaryInfoBean) getItem(position);
        ((TextView) view.findViewById(R.id.tv_shopping_cart_recommend_name)).setText(goods.goodsName);
        ((TextView) view.findViewById(R.id.tv_shopping_cart_recommend_price)).setText(AppConstants.CURRENCY_SYMBOL + goods.price);
        ImageDisplayUtil.load((ImageView) view.findViewById(R.id.iv_shopping_cart_recommend_image), goods.getPicUrl(), R.drawable.product_bg, 0);
        // showLine is fixed at construction and applies to every goods row alike.
        view.findViewById(R.id.v_shopping_cart_recommend_line).setVisibility(showLine ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind so the click carries this row's bean. The listener
        // field is read at click time, so a listener set after drawing still receives clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsClick(v, goods);
                }
            }
        });
        return view;
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(View v, GoodsSummaryInfoBean goodsSummaryInfoBean);
    }
}
