/*
 * Lists the user's feedback entries, each with its content, time and the replies nested in its
 * replys list. Replies are joined into one text view, which is hidden when there are none. setData
 * swaps the list without notifying, so callers must call notifyDataSetChanged afterwards.
 */
package com.selvivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.UserAdviceAndReply;

import java.util.List;

/**
 * 我的意见反馈：每行反馈内容、时间与客服的回复。
 */
public class UserAdviceAdapter extends BaseAdapter {

	private final Context context;
	private List<UserAdviceAndReply> advices;

	public UserAdviceAdapter(Context context, List<UserAdviceAndReply> advices) {
		this.context = context;
		this.advices = advices;
	}

	public void setData(List<UserAdviceAndReply> advices) {
		this.advices = advices;
	}

	@Override
	public int getCount() {
		return advices == null ? 0 : advices.size();
	}

	@Override
	public UserAdviceAndReply getItem(int position) {
		return advices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_user_advice, null);
		}
		UserAdviceAndReply advice = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_advice_content)).setText(advice.content);
		((TextView) convertView.findViewById(R.id.tv_advice_time)).setText(advice.ctime);
		StringBuilder replies = new StringBuilder();
		if (advice.replys != null) {
			for (UserAdviceAndReply reply : advice.replys) {
				// A newline goes only between replies, so two replies give "回复：a\n回复：b" with no
				// trailing break.
				if (replies.length() > 0) {
					replies.append('\n');
				}
				replies.append("回复：").append(reply.content);
			}
		}
		TextView replyView = (TextView) convertView.findViewById(R.id.tv_advice_reply);
		replyView.setText(replies);
		// Set on every bind, so a recycled row that had replies hides the view when the new entry
		// has none.
		replyView.setVisibility(replies.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
