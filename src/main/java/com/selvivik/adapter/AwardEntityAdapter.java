/*
 * Lists award records, binding each AwardBean's phone number and timestamp into an
 * award_detail_item row. The list is held as given. A null list shows no rows, and changes to the
 * list appear after notifyDataSetChanged.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AwardBean;

import java.util.List;

/**
 * 邀好友奖励明细：每行受邀好友的手机号与时间。
 */
public class AwardEntityAdapter extends BaseAdapter {

	private final Context context;
	private final List<AwardBean> awards;

	public AwardEntityAdapter(Context context, List<AwardBean> awards) {
		this.context = context;
		this.awards = awards;
	}

	@Override
	public int getCount() {
		return awards == null ? 0 : awards.size();
	}

	@Override
	public AwardBean getItem(int position) {
		return awards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no row is recycled; reused rows are fully rebound, since both
			// fields are set on every call.
			convertView = View.inflate(context, R.layout.award_detail_item, null);
		}
		AwardBean award = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_award_phone)).setText(award.getPhoneNumber());
		((TextView) convertView.findViewById(R.id.tv_award_time)).setText(award.getTimestamp());
		return convertView;
	}
}
