/*
 * Shows the current user's notifications of one type, discount (type 1) or notice (type 2), as a
 * list, or as an empty-state image when there are none; initView picks the type from the intent
 * action. onStart installs the static refresh handler and calls loadData, whose background query
 * fills notifyList and then calls updateView. NotifyAdapter reads notifyList directly, so
 * replacing that field and notifying the adapter is enough to redraw. A tap on a row or on its
 * content image goes through NotifyNavigator; a discount tap that openDiscount does not handle
 * marks the item read and calls postRefresh, which reloads only a started screen showing the same
 * type.
 */
package com.selvivik.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.activity.BaseActivity;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.data.AppExitManager;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.LogUtils;
import com.selvivik.pn.NotifyNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class DiscountAndUgoNotifyMessageActivity extends BaseActivity {
	/**
	 * Defaults for when the intent action matches neither known action; initView overwrites type,
	 * title and empty image for either action.
	 */
	private int messageType = 1;
	private String title = "\u4fc3\u9500\u4fe1\u606f";
	private int emptyImageRes = R.drawable.my_message_no_discount_message;
	/**
	 * Replaced as a whole by each load, and read live by the adapter rather than copied. It is
	 * null when the query returned null, which shows the empty image.
	 */
	private List<NotifyInfo> notifyList;
	private ListView listView;
	private ImageView emptyImage;
	private NotifyAdapter adapter;

	/**
	 * Static so postRefresh can reach the visible instance. It is non-null only between onStart
	 * and onStop, so refreshes posted outside that window are dropped.
	 */
	private static Handler refreshHandler;

	/**
	 * Click handler for each row's content image; getView tags the image with its NotifyInfo and
	 * this reads it back. For a discount, openDiscount returning false marks the item read by its
	 * time and posts a refresh for its type; a notice is only opened.
	 */
	View.OnClickListener contentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			NotifyInfo notifyInfo = (NotifyInfo) v.getTag();
			if (messageType == 1) {
				if (!NotifyNavigator.openDiscount(DiscountAndUgoNotifyMessageActivity.this, notifyInfo)) {
					// 更新已读状态
					AppExitManager.getInstance(getApplicationContext()).updateReadState(notifyInfo.time, 1);
					// 发送通知更新列表
					postRefresh(notifyInfo.msgType);
				}
			} else if (messageType == 2) {
				NotifyNavigator.openNotice(getApplicationContext(), notifyInfo);
			}
		}
	};

	/**
	 * Queries on a background thread and formats each item's time into date there, so rows only
	 * read the preformatted string. onPostExecute replaces the whole list.
	 */
	private void loadData() {
		 (new BaseAsyncTask<Void, Void, List<NotifyInfo>>() {
			@Override
			protected List<NotifyInfo> doInBackground(Void... params) {
				List<NotifyInfo> notifys = AppExitManager.getInstance(DiscountAndUgoNotifyMessageActivity.this).queryNotifyList(AppExitManager.ExitType.currentUserId(),
						messageType);
				// The null check sits in the loop condition, so a null result skips formatting and
				// reaches updateView unchanged.
				for (int i = 0;(notifys != null) && (i < notifys.size()); i++) {
					NotifyInfo info = notifys.get(i);
					info.date = AppExitManager.ExitType.formatTime(info.time);
				}
				return notifys;
			}

			@Override
			protected void onPostExecute(List<NotifyInfo> result) {
				DiscountAndUgoNotifyMessageActivity.this.notifyList = result;
				updateView();
			}
		}).start();
	}

	/**
	 * A null or empty list hides the list and shows the image. Otherwise the adapter is created on
	 * the first non-empty load, and later loads only call notifyDataSetChanged, since the adapter
	 * already reads the new notifyList.
	 */
	private void updateView() {
		if ((notifyList == null) || notifyList.isEmpty()) {
			emptyImage.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		} else {
			if (adapter == null) {	
				listView.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.INVISIBLE);
				adapter = new NotifyAdapter();
				listView.setAdapter(adapter);
			}else if(adapter != null){
				listView.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The message's what carries the type, and the handler reloads only when it equals this
	 * screen's messageType, so posting type 2 while a discount screen is started does nothing.
	 */
	public static void postRefresh(int msgType) {
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessage(msgType);
		}
	}

	private View.OnClickListener returnClickListener;

	private void initView() {

		returnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				switch (v.getId()) {
				case R.id.btn_more_return:
					finish();
					break;
				default:
					break;
				}
			}
		};
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		ImageView btnLeft = (ImageView) findViewById(R.id.btn_more_return);
		btnLeft.setOnClickListener(returnClickListener);
		// The action decides type, title, empty image, pageName and pageId; an intent with any
		// other action, or none, keeps the field defaults and leaves pageName and pageId
		// unassigned here.
		if ((getIntent() != null)
				&& ("com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.discount").equals(getIntent().getAction())) {
			emptyImageRes = R.drawable.my_message_no_discount_message;
			messageType = 1;
			title = "\u4fc3\u9500\u4fe1\u606f";
			pageName ="\u4fc3\u9500\u4fe1\u606f\u9875\u9762";
			pageId= "discount_Message_page";
		} else if ((getIntent() != null) && ("com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.ugo_notify").equals(getIntent()
				.getAction())) {
			emptyImageRes = R.drawable.my_message_no_ugo_notify_message;
			messageType = 2;
			title = "\u7ad9\u5185\u516c\u544a";
			pageName = "\u7ad9\u5185\u516c\u544a\u9875\u9762";
			pageId ="zhang_nei_gong_gao";
		}
		titleText.setText(title);

		emptyImage = (ImageView) findViewById(R.id.iv_no_message);
		emptyImage.setImageResource(emptyImageRes);
		listView = (ListView) findViewById(R.id.lv_discount_message);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posotion, long id) {
				LogUtils.debug(tag, "\u6267\u884c\u5355\u51fb\u4e8b\u4ef6");
				// getItemId returns the position itself, so index equals posotion and is used
				// directly as an index into notifyList.
				int index = (int) parent.getAdapter().getItemId(posotion);
				NotifyInfo notifyInfo = adapter.getNotifyInfo(index);
				if (notifyInfo != null) {
					if (messageType == 1) {
						if (!NotifyNavigator.openDiscount(DiscountAndUgoNotifyMessageActivity.this, notifyInfo)) {
							// 更新已读状态
							AppExitManager.getInstance(getApplicationContext()).updateReadState(notifyInfo.time,
									1);
							// 发送通知更新列表
							postRefresh(notifyInfo.msgType);
						}
					} else if (messageType == 2) {
						NotifyNavigator.openNotice(getApplicationContext(), notifyInfo);
					}
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView; Android throws if a window
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		customPageStat = true;
		setContentView(R.layout.activity_my_disocunt_message);
		initView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStart always reloads, so a refresh dropped while stopped is caught up when the screen
		// comes back.
		refreshHandler = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new handler on each start, created on the main thread and bound to the main looper, so
		// loadData is started from the main thread.
		refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == messageType) {
					loadData();
				}
			}
		};
		loadData();
	}

	/**
	 * Adapter over the outer notifyList; item ids are simply positions.
	 */
	class NotifyAdapter extends BaseAdapter {

		public NotifyInfo getNotifyInfo(int position) {
			return notifyList == null ? null : notifyList.get(position);
		}

		@Override
		public int getCount() {
			return notifyList == null ? 0 : notifyList.size();
		}

		@Override
		public Object getItem(int position) {
			return getNotifyInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView titleView;
			TextView descView;
			TextView dateView;
			View divider;
			ImageView contentView;

			// A recycled row normally carries its ViewHolder. A row without one is discarded and a
			// fresh row is inflated, the same as when convertView is null.
			if (convertView != null) {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				if (holder != null) {
					divider = holder.divider;
					titleView = holder.titleView;
					descView = holder.descView;
					dateView = holder.dateView;
					contentView = holder.imageView;
				} else {
					convertView = View.inflate(DiscountAndUgoNotifyMessageActivity.this,R.layout.item_my_message_discount_message,null);
					divider = convertView.findViewById(R.id.v_message_line);
					dateView = (TextView) convertView.findViewById(R.id.tv_discount_message_date);
					descView = (TextView) convertView.findViewById(R.id.tv_discount_message_desc);
					titleView = (TextView) convertView.findViewById(R.id.tv_discount_message_title);
					contentView = (ImageView) convertView.findViewById(R.id.rl_image_content);
					holder = new ViewHolder();
					holder.titleView = titleView;
					holder.descView = descView;
					holder.dateView = dateView;
					holder.divider = divider;
					holder.imageView = contentView;
					convertView.setTag(holder);
				}
			} else {
				convertView = View.inflate(DiscountAndUgoNotifyMessageActivity.this, R.layout.item_my_message_discount_message, null);
				divider = convertView.findViewById(R.id.v_message_line);
				dateView = (TextView) convertView.findViewById(R.id.tv_discount_message_date);
				descView = (TextView) convertView.findViewById(R.id.tv_discount_message_desc);
				titleView = (TextView) convertView.findViewById(R.id.tv_discount_message_title);
				contentView = (ImageView) convertView.findViewById(R.id.rl_image_content);
				ViewHolder holder = new ViewHolder();
				holder.titleView = titleView;
				holder.descView = descView;
				holder.dateView = dateView;
				holder.divider = divider;
				holder.imageView = contentView;
				convertView.setTag(holder);
			}

			// notifyInfo is null only when notifyList is null; each text is then set to empty.
			NotifyInfo notifyInfo = getNotifyInfo(position);
			if (position == 0) {
				divider.setVisibility(View.GONE);
			} else {
				// recycled rows may come from position 0 with the divider hidden
				divider.setVisibility(View.VISIBLE);
			}

			if (titleView != null) {
				titleView.setText(notifyInfo == null ? "" : notifyInfo.title);
			}
			if (descView != null) {
				descView.setText(notifyInfo == null ? "" : notifyInfo.description);
			}
			if (dateView != null) {
				dateView.setText(notifyInfo == null ? "" : notifyInfo.date);
			}
			// Tagging the image with this row's item lets contentClickListener find it. The tag is
			// reset on every bind, so a recycled row never keeps an old item.
			if (contentView != null) {
				contentView.setTag(notifyInfo);
				contentView.setOnClickListener(contentClickListener);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views in the row's tag so that rebinding skips findViewById.
	 */
	static class ViewHolder {
		View divider;
		TextView titleView;
		TextView descView;
		TextView dateView;
		ImageView imageView;
	}

}
