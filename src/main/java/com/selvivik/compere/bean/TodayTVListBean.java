/*
 * Serializable wrapper pairing one goods item in tv with a list of further goods items and a
 * count, all set and read back as given.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 今日tv 商品列表
 */
public class TodayTVListBean implements Serializable {


    private static final long serialVersionUID = 6915670146589846911L;
    /**
     * count is set on its own and never computed from list, so it can differ from list.size().
     */
    private int count; // 调用详情中滑动商品列表的item数量
    private TodayTVGoodsBean tv; // 今日电视商品数据
    private List<TodayTVGoodsBean> list; // 上下滑动中出现的商品列表

    public int getCount() {
        return count;
    }

    public List<TodayTVGoodsBean> getList() {
        return list;
    }

    public TodayTVGoodsBean getTv() {
        return tv;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<TodayTVGoodsBean> list) {
        this.list = list;
    }

    public void setTv(TodayTVGoodsBean tv) {
        this.tv = tv;
    }
}
