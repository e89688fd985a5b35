package com.selvivik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.message.bean.NotifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local cart (50 goods at most, one row per product, sync state) and the message store. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopCartDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ShopCartGoodsEntity goods(String productId, int count) {
        ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
        goods.setProductId(productId);
        goods.setGoodsId("g" + productId);
        goods.setCount(count);
        goods.setChangeCount(count);
        return goods;
    }

    @Test
    public void cartHoldsFiftyGoodsAtMost() {
        ShopCartDao dao = ShopCartDao.getInstance(context);
        for (int i = 0; i < ShopCartDao.MAX_GOODS; i++) {
            assertTrue(dao.insertGoods(goods("p" + i, 2)));
        }
        assertFalse(dao.insert(goods("extra", 1)));
        assertEquals(50, dao.getGoodsCount());
        assertEquals(100, dao.getTotalCount());
        dao.delete(goods("p0", 0));
        assertTrue(dao.insert(goods("extra", 1)));
        assertEquals(99, dao.getCount());
    }

    @Test
    public void rowsAreFoundByProductAndSyncState() {
        ShopCartDao dao = ShopCartDao.getInstance(context);
        dao.insert(goods("p1", 1));
        ShopCartGoodsEntity again = goods("p1", 3);
        assertEquals(1, dao.queryGoods(again).getCount());
        again.setSynchState(ShopCartGoodsEntity.SYNCH_STATUS);
        assertNull(dao.querySyncRecord(again));
        dao.updateGoods(again);
        assertNotNull(dao.findSyncGoods(again));
        assertEquals(3, dao.find(again).getCount());
        assertTrue(dao.query(goods("x", 0)).isEmpty());
        dao.deleteAll();
        assertEquals(0, dao.count());
    }

    @Test
    public void messagesCountUnreadUntilOpened() {
        Database db = Database.getInstance(context);
        NotifyInfo info = new NotifyInfo();
        info.time = 1000L;
        info.title = "降价";
        info.msgType = NotifyInfo.MSG_TYPE.MSG_DOWN_PRICE;
        db.save(info);
        assertEquals(1, db.getUnreadCount(Database.MessageType.getDefault()));
        assertEquals("降价", db.getNotifyInfo(1000L).title);
        assertEquals(0, db.getUnreadCount(Database.MessageType.getDefault()));
        assertEquals(1, db.deleteAll());
        assertEquals(0, db.getMessageCount());
    }
}
