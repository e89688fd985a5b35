/*
 * Shows a list of product reviews, one row per entry, each with a star rating and the review text.
 * The list is never null, because null input is swapped for an empty list in both the constructor
 * and setData.
 */
package com.selvivik.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.UserOrderGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评价页：商品的评价及追加评价（星级和内容）。
 */
public class ViewOrderCommentAdapter extends BaseAdapter {
    private final Activity activity;
    private List<UserOrderGoodsInfo> comments;

    public ViewOrderCommentAdapter(Activity activity, List<UserOrderGoodsInfo> comments) {
        this.activity = activity;
        this.comments = comments != null ? comments : new ArrayList<UserOrderGoodsInfo>();
    }

    /**
     * Replaces the whole list and refreshes the attached list view in one call.
     */
    public void setData(List<UserOrderGoodsInfo> comments) {
        this.comments = comments != null ? comments : new ArrayList<UserOrderGoodsInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with no parent when no recycled view is available, so the item layout's root
        // layout params are not applied.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.order_comment_view_item, null);
        UserOrderGoodsInfo comment = comments.get(position);
        RatingBar rating = (RatingBar) view.findViewById(R.id.rb_comment_item_level);
        try {
            // The level is turned into text and then parsed, so any numeric form works, for
            // example 4 gives 4.0 stars. Text that does not parse as a number falls back to zero
            // stars instead of throwing.
            rating.setRating(Float.parseFloat(String.valueOf(comment.getGoodsLevel())));
        } catch (NumberFormatException e) {
            rating.setRating(0);
        }
        ((TextView) view.findViewById(R.id.tv_comment_item_content)).setText(comment.getContent());
        return view;
    }
}
