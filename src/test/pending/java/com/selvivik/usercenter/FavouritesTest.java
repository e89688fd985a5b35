package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 19: the favourite goods list, and removing a favourite in edit mode. */
@RunWith(ShopTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.server().store().reset();
        UserTestSupport.logIn();
    }

    @Test
    public void favouriteGoodsAreListedAndCanBeRemoved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionHistoryActivity.class).putExtra("type", "goods");
        AttentionHistoryActivity page = Robolectric.buildActivity(AttentionHistoryActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandablelist);
        UserTestSupport.await(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);

        page.findViewById(R.id.tv_att_eid).performClick();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.tv_attention_item_delete).performClick();
        UserTestSupport.await(() -> UserTestSupport.rows("favorites", "userName", UserTestSupport.PHONE).size() == 1);
        assertEquals("1002", UserTestSupport.rows("favorites", "userName", UserTestSupport.PHONE)
                .get(0).get("goodsId").getAsString());
    }
}
