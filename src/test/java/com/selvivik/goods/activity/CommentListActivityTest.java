/*
 * Opens the detail page of goods 1001 through ProductDetailActivityTest.open, taps its comment row
 * and builds the CommentListActivity that starts. It checks the title count, three adapter rows, a
 * thumbs-up view that cannot be tapped, and that no more pages are expected. For goods 1011 the
 * same tap starts nothing.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static com.selvivik.goods.activity.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The comments of a goods, opened from its detail page. */
@RunWith(ShopTestRunner.class)
public class CommentListActivityTest {

    @After
    public void reset() throws Exception {
        ShopServer.shared().store().reset();
    }

    @Test
    public void commentsOfTheGoodsAreListed() throws Exception {
        ProductDetailActivity detail = ProductDetailActivityTest.open("1001");
        detail.findViewById(R.id.ll_product_detail_comment).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), open.getComponent().getClassName());

        CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        // Waits until exactly three comments are held; the title must then read 商品评价(3).
        await(() -> comments.comments.size() == 3);
        assertEquals("商品评价(3)", text(comments.findViewById(R.id.tv_commentlist_title)));
        assertEquals(3, comments.commentAdapter.getCount());
        // getView with a null parent builds a new cell outside any list, which is enough to
        // inspect its views.
        View thumbs = comments.commentAdapter.getView(0, null, null).findViewById(R.id.tv_comment_thumbs_up);
        assertFalse("the page does not handle thumbs-up, so it offers no tap", thumbs.isClickable());
        // No further page may be offered after these three comments.
        assertFalse(comments.hasMore);
    }

    @Test
    public void goodsWithoutCommentsOpenNoList() throws Exception {
        ProductDetailActivity detail = ProductDetailActivityTest.open("1011");
        detail.findViewById(R.id.ll_product_detail_comment).performClick();
        // Goods 1011 has no comments, so the tap must start no activity at all, not even an empty
        // list.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
