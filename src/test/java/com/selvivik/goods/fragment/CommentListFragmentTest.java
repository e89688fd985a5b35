/*
 * Hosts CommentListFragment in a FragmentActivity opened with goodsId 1001 and lists that goods'
 * comments from the shared server. It waits until the wrapped adapter holds as many rows as the
 * comments table has for the goods. It then taps the first row's thumbs-up to like, unlike and
 * like again, checking the count text, the selected state and the commentThumbs table after each
 * tap. A second fragment that replaces the first must show the like again. The host is started
 * through HomeChannelsTest.open and destroyed through its closeAll.
 */
package com.selvivik.goods.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.goods.adapter.CommentAdapter;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Product comments in the comment fragment, and liking one (the like shows again when reopened). */
@RunWith(ShopTestRunner.class)
public class CommentListFragmentTest {

    @After
    public void reset() throws Exception {
        // The host was opened through HomeChannelsTest.open, so closeAll destroys it before the
        // store is emptied.
        HomeChannelsTest.closeAll();
        ShopServer.shared().store().reset();
    }

    @Test
    public void commentsOfTheGoodsAreListedAndOneCanBeLikedAndUnliked() throws Exception {
        Intent intent = new Intent().putExtra("goodsId", "1001");
        FragmentActivity host = HomeChannelsTest.open(Robolectric.buildActivity(FragmentActivity.class, intent));
        CommentListFragment fragment = new CommentListFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.comments_activity_listview_id);
        // The expected count is read from the server table, so the test holds for however many
        // comments the data has for goods 1001.
        int comments = ShopServer.shared().store().where("comments", "goodsId", "1001").size();
        HomeChannelsTest.await(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == comments);
        CommentAdapter adapter = (CommentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A row is built straight from the adapter with no convert view, and the test clicks views
        // of this row.
        View row = adapter.getView(0, null, list);
        TextView thumbs = (TextView) row.findViewById(R.id.tv_comment_thumbs_up);
        assertEquals("0", thumbs.getText().toString());
        assertTrue(thumbs.isClickable());

        thumbs.performClick();
        // Passing the same row as the convert view rebinds it, so each loop reads the text the
        // adapter sets after the reply, and the earlier thumbs reference then shows that value.
        HomeChannelsTest.await(() -> "1".equals(((TextView) adapter.getView(0, row, list)
                .findViewById(R.id.tv_comment_thumbs_up)).getText().toString()));
        assertEquals("1", thumbs.getText().toString());
        assertTrue(thumbs.isSelected());
        // A like adds one row to commentThumbs, and unliking removes it again, bringing the table
        // back to zero.
        assertEquals(1, ShopServer.shared().store().table("commentThumbs").size());

        thumbs.performClick();
        HomeChannelsTest.await(() -> "0".equals(((TextView) adapter.getView(0, row, list)
                .findViewById(R.id.tv_comment_thumbs_up)).getText().toString()));
        assertEquals("0", thumbs.getText().toString());
        assertFalse(thumbs.isSelected());
        assertEquals(0, ShopServer.shared().store().table("commentThumbs").size());

        // Liked again, the like is shown when the comments are reopened.
        thumbs.performClick();
        HomeChannelsTest.await(() -> "1".equals(((TextView) adapter.getView(0, row, list)
                .findViewById(R.id.tv_comment_thumbs_up)).getText().toString()));
        CommentListFragment reopened = new CommentListFragment();
        // replace drops the first fragment, and the new one loads the comments again, so the like
        // it shows must come from the stored row.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, reopened).commitNow();
        ListView again = (ListView) reopened.getView().findViewById(R.id.comments_activity_listview_id);
        HomeChannelsTest.await(() -> again.getAdapter() != null
                && ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter().getCount() == comments);
        TextView shown = (TextView) ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter()
                .getView(0, null, again).findViewById(R.id.tv_comment_thumbs_up);
        // The reloaded row shows the count 1 and the selected state.
        assertEquals("1", shown.getText().toString());
        assertTrue(shown.isSelected());
    }
}
