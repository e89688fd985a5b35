/*
 * Binds this round's special-offer goods into rows and passes taps back to an
 * OnGoodsClickListener. setData replaces the list, treating null as empty, and refreshes. Each row
 * shows prices, discount and a status label, and the buy button is visible only while the status
 * is 1. The row, the status label and the buy button each call their own listener method with the
 * bound entity, and do nothing while no listener is set.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.TehuimaiGoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 特惠买本期商品：每行特惠价、会买价、折扣与状态；点行、状态按钮、抢购按钮分别交给 OnGoodsClickListener。
 * 状态（goodsStatus）：1 抢购中，4 已抢光，9 已下单，10、12 即将开始，11 未开始。
 */
public class TehuimaiGoodsAdapter extends BaseAdapter {

	public interface OnGoodsClickListener {
		void onItemClick(View view, TehuimaiGoodsEntity goodsItem);

		void onActionClick(View view, TehuimaiGoodsEntity goodsItem);

		void onBuyClick(View view, TehuimaiGoodsEntity goodsItem);
	}

	private final Context context;
	/**
	 * Never null: it starts empty, and setData replaces null with an empty list.
	 */
	private List<TehuimaiGoodsEntity> goodsList = new ArrayList<TehuimaiGoodsEntity>();
	private OnGoodsClickListener listener;

	public TehuimaiGoodsAdapter(Context context) {
		this.context = context;
	}

	public void setOnGoodsClickListener(OnGoodsClickListener listener) {
		this.listener = listener;
	}

	public void setData(List<TehuimaiGoodsEntity> goodsList) {
		this.goodsList = goodsList == null ? new ArrayList<TehuimaiGoodsEntity>() : goodsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public TehuimaiGoodsEntity getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tehuimai_goods, null);
		}
		// final so the click listeners below capture this row's entity; for prices 59 and 69 the
		// price line reads "特惠价 ￥59  会买价 ￥69".
		final TehuimaiGoodsEntity goods = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_tehuimai_goods_price)).setText(
				"特惠价 ￥" + goods.getDiscountPrice() + "  会买价 ￥" + goods.getUgoPrice());
		((TextView) convertView.findViewById(R.id.tv_tehuimai_goods_discount)).setText(
				goods.getDiscountNew() + "折  市场价 ￥" + goods.getMarketPrice());
		TextView actionView = (TextView) convertView.findViewById(R.id.tv_tehuimai_goods_action);
		actionView.setText(statusText(goods.getGoodsStatus()));
		View buyView = convertView.findViewById(R.id.tv_tehuimai_goods_buy);
		// GONE rather than INVISIBLE, so rows without a buy button give it no space; both cases
		// are set, so recycled rows are reset.
		buyView.setVisibility(goods.getGoodsStatus() == 1 ? View.VISIBLE : View.GONE);
		// Listeners are replaced on every bind, so a recycled row reports the entity it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener is read at click time, so a listener set after the rows are drawn still
				// receives clicks.
				if (listener != null) {
					listener.onItemClick(v, goods);
				}
			}
		});
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onActionClick(v, goods);
				}
			}
		});
		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBuyClick(v, goods);
				}
			}
		});
		return convertView;
	}

	/**
	 * 10 and 12 share one label, and unknown codes give an empty label rather than a number.
	 */
	private static String statusText(int status) {
		switch (status) {
			case 1:
				return "抢购中";
			case 4:
				return "已抢光";
			case 9:
				return "已下单";
			case 10:
			case 12:
				return "即将开始";
			case 11:
				return "未开始";
			default:
				return "";
		}
	}
}
