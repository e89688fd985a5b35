/*
 * A shopping-cart DAO for the cart page, delegating to the ShopCartDao singleton. It adds batch
 * updates, deletes and a full replace, plus an update that can keep the stored quantity.
 */
package com.selvivik.db;

import android.content.Context;

import com.selvivik.compere.bean.ShopCartGoodsEntity;

import java.util.List;

/**
 * 购物车页面使用的本地购物车：与 {@link ShopCartDao} 是同一张表，另有整批替换、更新和删除。
 */
public class LocalCartDao {

    /**
     * Rebuilt when ShopCartDao.getInstance returns a different object, so both always share one
     * database.
     */
    private static LocalCartDao instance;
    private final ShopCartDao cart;

    private LocalCartDao(ShopCartDao cart) {
        this.cart = cart;
    }

    public static synchronized LocalCartDao getInstance(Context context) {
        ShopCartDao cart = ShopCartDao.getInstance(context);
        if (instance == null || instance.cart != cart) {
            instance = new LocalCartDao(cart);
        }
        return instance;
    }

    /** 同步状态等于 goods.synchState 的全部商品 */
    public List<ShopCartGoodsEntity> query(ShopCartGoodsEntity goods) {
        return cart.query(goods);
    }

    public List<ShopCartGoodsEntity> queryAll() {
        return cart.queryAll();
    }

    /** 与 goods 同一 productId 的商品 */
    public ShopCartGoodsEntity findGoods(ShopCartGoodsEntity goods) {
        return cart.findGoods(goods);
    }

    /** 与 goods 同一 productId 且同步状态相同的商品 */
    public ShopCartGoodsEntity findWithSynchState(ShopCartGoodsEntity goods) {
        // Matches on productId and on the synch state carried by goods.
        return cart.querySyncRecord(goods);
    }

    public boolean insertGoods(ShopCartGoodsEntity goods) {
        return cart.insert(goods);
    }

    public int update(ShopCartGoodsEntity goods) {
        return cart.update(goods);
    }

    /**
     * 更新商品；updateCount 为 false 时保留本地已有的数量
     */
    public int updateGoods(ShopCartGoodsEntity goods, boolean updateCount) {
        // Keeping the count: if the stored row has 3 and goods has 5 with updateCount false, 3 is
        // written back.
        ShopCartGoodsEntity stored = cart.findGoods(goods);
        if (!updateCount && stored != null) {
            goods.setCount(stored.getCount());
        }
        return cart.update(goods);
    }

    /**
     * synchronized only orders batches against each other on this object; ShopCartDao calls from
     * elsewhere can interleave.
     */
    public synchronized void updateAll(List<ShopCartGoodsEntity> goodsList) {
        for (ShopCartGoodsEntity goods : goodsList) {
            cart.update(goods);
        }
    }

    public synchronized void deleteAll(List<ShopCartGoodsEntity> goodsList) {
        for (ShopCartGoodsEntity goods : goodsList) {
            cart.delete(goods);
        }
    }

    public int clear() {
        return cart.deleteAll();
    }

    /**
     * 用服务端购物车的商品替换本地的全部商品
     */
    public synchronized void replaceAll(List<ShopCartGoodsEntity> goodsList) {
        // Goods beyond MAX_GOODS are dropped without notice, because insert returns false and the
        // result is ignored here.
        cart.deleteAll();
        for (ShopCartGoodsEntity goods : goodsList) {
            cart.insert(goods);
        }
    }
}
