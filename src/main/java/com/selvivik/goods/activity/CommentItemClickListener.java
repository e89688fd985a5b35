/*
 * Opens CommentListActivity for the goods now shown, passing its id and comment count. The
 * position is ignored, so every previewed row leads to the same full list.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a previewed comment opens the full comment list of the product.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailActivity activity;

    CommentItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        intent.putExtra("goodsId", activity.goodsId);
        // goodsInfo is read at tap time, so it has to be loaded before the preview rows can be
        // tapped.
        intent.putExtra("commentCount", activity.goodsInfo.commentCount);
        activity.startActivity(intent);
    }
}
