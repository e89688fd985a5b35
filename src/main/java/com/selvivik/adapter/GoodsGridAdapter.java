/*
 * Reuses GoodsAdapter's binding with a grid-cell layout; only GoodsInfo lists can be passed in.
 */
package com.selvivik.adapter;

import android.content.Context;

import com.selvivik.R;
import com.selvivik.bean.GoodsInfo;

import java.util.List;

/**
 * 商品宫格（搜索结果）：与 GoodsAdapter 同样的数据，每格一个商品；点商品打开详情。
 */
public class GoodsGridAdapter extends GoodsAdapter {

	public GoodsGridAdapter(Context context, List<GoodsInfo> goodsList, String from) {
		super(context, goodsList, from);
	}

	/** 点了某商品：打开它的详情 */
	public void setClickedGoodsId(String goodsId) {
		// Nothing is kept; the call opens details at once through openGoods, which records the
		// purchase source first.
		openGoods(goodsId);
	}

	@Override
	protected int getItemLayout() {
		return R.layout.item_old_goods_grid;
	}
}
