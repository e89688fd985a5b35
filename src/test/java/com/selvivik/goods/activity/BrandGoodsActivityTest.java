/*
 * Goes from the brand index to a brand's page, then follows and unfollows the brand. The 雅衣坊 item
 * in SearchBrandActivity must start BrandGoodsActivity with brandId 803. On that page, as
 * logged-in user 10001, each tap of the follow button toggles a favoriteBrands row and a toast
 * confirms it. @After clears the static login and resets the shared store so the rows do not reach
 * other tests.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static com.selvivik.goods.activity.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The brands A-Z, a brand's goods, and following the brand. */
@RunWith(ShopTestRunner.class)
public class BrandGoodsActivityTest {

    @After
    public void reset() throws Exception {
        Huimai365Application.loggedIn = false;
        Huimai365Application.currentUser = null;
        ShopServer.shared().store().reset();
    }

    /** How often user 10001 follows brand 803. */
    private static long follows(Store store) {
        // Counts the rows instead of testing for one, so a duplicate follow would show as 2 and
        // fail the assertions.
        return store.where("favoriteBrands", "userId", "10001").stream()
                .filter(row -> "803".equals(row.get("brandId").getAsString())).count();
    }

    @Test
    public void brandFromTheIndexShowsItsGoodsAndCanBeFollowed() throws Exception {
        SearchBrandActivity index = Robolectric.buildActivity(SearchBrandActivity.class).setup().get();
        await(() -> index.brands != null && !index.brands.isEmpty());
        // Stays -1 if 雅衣坊 is absent. If the name repeats, the loop keeps the last match.
        int position = -1;
        for (int i = 0; i < index.brands.size(); i++) {
            if ("雅衣坊".equals(index.brands.get(i).getDesc())) {
                position = i;
            }
        }
        ListView list = (ListView) index.findViewById(R.id.lv_brand);
        // Passes the found index as both position and id, so the listener must pick the brand by
        // that index.
        list.performItemClick(null, position, position);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(BrandGoodsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("803", open.getStringExtra("brandId"));

        UserBean user = new UserBean();
        user.userId = "10001";
        Huimai365Application.currentUser = user;
        // The user is set before the page is built, so its follow requests are made as user 10001.
        Huimai365Application.loggedIn = true;
        BrandGoodsActivity brand = Robolectric.buildActivity(BrandGoodsActivity.class, open).setup().get();
        await(() -> brand.goodsAdapter.getCount() > 0);
        assertEquals("雅衣坊", text(brand.findViewById(R.id.tv_brand_goods_title_id)));

        Store store = ShopServer.shared().store();
        assertEquals(0, follows(store));
        brand.findViewById(R.id.fl_brand_goods_collect_id).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, follows(store));
        brand.findViewById(R.id.fl_brand_goods_collect_id).performClick();
        await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, follows(store));
    }
}
