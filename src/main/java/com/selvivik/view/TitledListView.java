/*
 * Base for the list pages. The constructor inflates a shared layout with title, summary,
 * empty-state text and list, and wires the back button. Subclasses call load with an interface
 * name and parameters, and the reply comes back on the main thread. Errors go to the empty-state
 * text, while a good reply goes to the subclass's onResponse, which builds rows and passes them to
 * showRows. Only one request runs at a time, since load cancels the previous one.
 */
package com.selvivik.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 旧版代码建的列表页视图（优惠券、物流、积分、收藏、浏览记录、订单详情）：标题栏（返回键关闭页面）、
 * 一行摘要和一列文字行。load 在后台调用接口，rowsOf 把应答（旧版格式）转成各行。
 */
abstract class TitledListView extends LinearLayout {

	protected final TextView titleView;
	protected final TextView summaryView;
	protected final TextView emptyView;
	protected final ListView listView;
	private AsyncTask<Void, Void, String> loadTask;

	TitledListView(Context context, AttributeSet attrs, String title) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_old_titled_list, this);
		titleView = (TextView) findViewById(R.id.tv_old_title);
		summaryView = (TextView) findViewById(R.id.tv_old_summary);
		emptyView = (TextView) findViewById(R.id.tv_old_empty);
		listView = (ListView) findViewById(R.id.lv_old_list);
		titleView.setText(title);
		findViewById(R.id.client_dtl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing when the context is not an Activity.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	/** 显示各行；没有行时显示 emptyText */
	protected void showRows(List<String> rows, String emptyText) {
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_old_text_row, rows));
		emptyView.setText(emptyText);
		// The text is always stored but is shown only when there are no rows.
		emptyView.setVisibility(rows.isEmpty() ? VISIBLE : GONE);
	}

	/** 在后台调用接口 name，应答交给 onResponse（失败时为 null） */
	protected void load(final String name, final HashMap<String, String> params) {
		// A cancelled AsyncTask does not run onPostExecute, so a slow earlier reply cannot
		// overwrite the newer one.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		emptyView.setText("加载中...");
		emptyView.setVisibility(VISIBLE);
		loadTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return HttpUtil.request(name, params);
			}

			@Override
			protected void onPostExecute(String response) {
				// On a network or server error the list keeps any rows it had; only the
				// empty-state text changes.
				if (response == null) {
					emptyView.setText("网络错误,请稍后重试");
				} else if (JsonUtil.hasError(response)) {
					try {
						emptyView.setText(JsonUtil.getErrorMessage(response));
					} catch (org.json.JSONException e) {
						emptyView.setText("系统错误,请稍后重试");
					}
				} else {
					try {
						onResponse(response);
					} catch (org.json.JSONException e) {
						e.printStackTrace();
						showRows(new ArrayList<String>(), "加载失败");
					}
				}
			}
		}.execute();
	}

	/** 停止正在进行的加载 */
	public void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}

	/** 接口成功的应答；应答缺少字段时抛出 JSONException，显示加载失败 */
	protected abstract void onResponse(String response) throws org.json.JSONException;
}
