/*
 * Lists goods from either GoodsSummaryInfo or GoodsInfo objects. The two constructors differ only
 * in argument order and element type, and getView checks each item's runtime type to read its
 * name, price and picture. Subclasses change the row layout through getItemLayout. openGoods
 * records the purchase source, when one was given, before opening goods details.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.ImageDisplayUtil;

import java.util.List;

/**
 * 商品列表（广告商品、搜索结果）：每行商品图片、名称与价格；点商品打开商品详情。
 * from 为购买来源（打开商品时记下），可为 null。
 */
public class GoodsAdapter extends BaseAdapter {

	protected final Context context;
	private final String from;
	/**
	 * Wildcard type so that either bean list fits; getView casts any element that is not a
	 * GoodsSummaryInfo to GoodsInfo.
	 */
	private final List<?> goodsList;

	public GoodsAdapter(Context context, String from, List<GoodsSummaryInfo> goodsList) {
		this.context = context;
		this.from = from;
		this.goodsList = goodsList;
	}

	public GoodsAdapter(Context context, List<GoodsInfo> goodsList, String from) {
		this.context = context;
		this.from = from;
		this.goodsList = goodsList;
	}

	/** 打开商品详情 */
	public void openGoods(String goodsId) {
		// A null or empty from skips recording a source.
		if (!TextUtils.isEmpty(from)) {
			BuyFromUtil.setBuyFrom(context, from);
		}
		GoodsNavigator.toGoodsDetail(context, goodsId);
	}

	/** 每项的布局 */
	protected int getItemLayout() {
		return R.layout.item_old_goods;
	}

	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// getItemLayout is asked here, so a subclass layout must use the same view ids.
			convertView = View.inflate(context, getItemLayout(), null);
		}
		Object item = getItem(position);
		String name, price, pic;
		if (item instanceof GoodsSummaryInfo) {
			GoodsSummaryInfo goods = (GoodsSummaryInfo) item;
			name = goods.goodsName;
			price = goods.price;
			pic = goods.picUrl;
		} else {
			GoodsInfo goods = (GoodsInfo) item;
			name = goods.goodsName;
			price = goods.price;
			pic = goods.picUrl;
		}
		((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_goods_price)).setText(price == null ? "" : "￥" + price);
		ImageDisplayUtil.displayImage((ImageView) convertView.findViewById(R.id.iv_goods_pic), pic, R.color._ffffff);
		return convertView;
	}
}
