/*
 * Shows a help screen whose topics are fetched at start-up and drawn as expandable groups; each
 * group lists child articles that open HelpDetailActivity. onCreate finds the views, wires the
 * listeners and calls loadHelpList, whose background task parses the response into helpList.
 * onPostExecute then binds the anonymous adapter and reveals the scroll view only when at least
 * one topic arrived. Tapping a group flips its expand flag and binds the adapter again so every
 * row is rebuilt, and a separate layout opens the phone dialer.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.HelpListInfo;
import com.selvivik.bean.HelpListSubInfo;
import com.selvivik.util.ApiTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.widget.CustomListView;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity{

	private final String TAG="HelpActivity";
	/**
	 * Filled on the background thread by loadHelpList and read by the adapter on the main thread
	 * once onPostExecute has bound it.
	 */
	private ArrayList<HelpListInfo> helpList; //帮助列表
	private View returnButton;  //返回按钮
	private LinearLayout callLayout; //客服电话所在的布局
	private CustomListView helpListView; //帮助的列表
	private LoadingDialog loadingDialog; //加载提示框
	private ScrollView scrollView; //帮助内容所在的ScrollView,有帮助列表时显示

	private void bindListeners(){
		//返回按钮
		returnButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//列表子项点击事件
		helpListView.setOnItemLayoutClickListener(new CustomListView.OnItemLayoutClickListener() {
			@Override
			public void onItemLayoutClick(View view, int position) {
				// Flips the group's expand flag, then sets the same adapter again, which makes the
				// list rebuild every row, including the child views, to show the change.
				HelpListInfo info = helpList.get(position);
				if (info.isExpand()){
					info.setExpand(false);
				} else {
					info.setExpand(true);
				}
				helpListView.setAdapter(adapter);
			}
		});
		//客服电话所在的布局添加点击事件 调用系统的拨号程序
		callLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//调用系统的拨号适配,进行电话拨打
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
			// ACTION_DIAL opens the dialer with the number already filled in; it does not place
			// the call itself.
			startActivity(intent);
			}
		});
	};

	//请求帮助列表
	private void loadHelpList() {
		// Clears each group's children and then the list itself before fetching again, so a reload
		// starts from empty.
		if(null == helpList){
			helpList = new ArrayList<HelpListInfo>();
		}
		for(int i=0;i<helpList.size();i++){
			helpList.get(i).child.clear();
		}
		helpList.clear();
		ApiTask apiTask = new ApiTask(this){
			@Override
			protected Void doInBackground(Void... params) {
				String json = HttpUtil.request("getNewHelp", new HashMap<String, String>());
				if (json == null) {
					// Failures go to showResult: -1 when there is no response, or the server's
					// err_msg text when the JSON reports an error. A code other than "0" adds no
					// topics and reports nothing.
					showResult(Integer.valueOf(-1));
				} else {
					LogUtil.debug(TAG, json);
					if (JsonValueUtil.hasError(json)) { //返回数据出错
						String errMsg = JsonValueUtil.getValue(json, "err_msg");
						showResult(errMsg);
					} else { //解析数据成功
						String code = JsonValueUtil.getValue(json, "code");
						if ("0".equals(code)) {//请求成功 —— 显示帮助
							String info = JsonValueUtil.getValue(json, "info");
							try {
								// Parses info as an object holding a list array of groups, each
								// with a title and a child array of title and articleId pairs. A
								// JSONException stops parsing but keeps the groups already added.
								JSONObject jsonObj = NBSJSONObjectInstrumentation.init(info);
								JSONArray array = jsonObj.getJSONArray("list");
								for(int i=0;i<array.length();i++){
									JSONObject item = array.getJSONObject(i);
									HelpListInfo help = new HelpListInfo();
									help.title = item.getString("title");
									JSONArray subArray = item.getJSONArray("child");
									for(int j=0;j<subArray.length();j++){
										JSONObject subItem = subArray.getJSONObject(j);
										HelpListSubInfo help_sub = new HelpListSubInfo();
										help_sub.title= subItem.getString("title");
										help_sub.articleId = subItem.getString("articleId");
										help.child.add(help_sub);
									}
									helpList.add(help);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				return super.doInBackground(params);
			}

			@Override
			protected void onPostExecute(Void result) {
				//显示帮助列表
				//隐藏加载提示框
				loadingDialog.dismissDialog();
				//绑定帮助列表适配器
				helpListView.setAdapter(adapter);
				// Only a non-empty list makes the scroll view visible; with no topics its
				// visibility is left as it was.
				if(null != helpList && helpList.size() > 0){
					//有帮助列表,可以显示帮助列表
					scrollView.setVisibility(View.VISIBLE);
				}
				super.onPostExecute(result);
			}
		};
		NBSAsyncTaskInstrumentation.execute(apiTask, new Void[0]);
	}

	private void initViews(){
		//帮助内容的ScrollView
		scrollView = (ScrollView) findViewById(R.id.sv_help_content);
		//客服电话相关的布局
		callLayout = (LinearLayout) findViewById(R.id.ll_help_view_call);
		//可以展开收起的帮助列表
		helpListView = (CustomListView) findViewById(R.id.helplist);
		returnButton = findViewById(R.id.help_return);
		//加载提示框
		loadingDialog = new LoadingDialog(this);
	};

	//帮助列表显示的适配器
	final BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// Returns 0 while helpList is null or empty, so binding before the data arrives shows
			// no rows.
			return (null != helpList && !helpList.isEmpty()) ? helpList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are looked up by position in helpList directly, so getItem and getItemId return
			// placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HelpActivity.this,R.layout.item_help_view_group_view, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_help_view_group_title);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_help_view_group_cion);
				holder.childLayout = (LinearLayout) convertView.findViewById(R.id.item_help_child_layout_id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HelpListInfo info = helpList.get(position);
			// Child rows are rebuilt on every getView, even for a collapsed group, so a recycled
			// row never shows another group's children.
			fillChildViews(holder.childLayout, position);
			if(info.isExpand()) {
				holder.icon.setImageResource(R.drawable.icon_help_view_group_close);
				holder.childLayout.setVisibility(View.VISIBLE);
			}else {
				holder.icon.setImageResource(R.drawable.icon_help_view_group_open);
				holder.childLayout.setVisibility(View.GONE);
			}
			holder.title.setText(info.getTitle());
			return convertView;
		}

		public void fillChildViews(LinearLayout childLayout,final int groupPos){
			// Removing the old children first keeps a recycled row from piling up duplicates.
			childLayout.removeAllViews();
			for(int i=0;i<helpList.get(groupPos).child.size();i++){
				View view = View.inflate(HelpActivity.this, R.layout.item_help_view_child_view, null);
				// The child index is stored as the view's tag so the click listener can find which
				// article was tapped; groupPos comes from the enclosing call.
				view.setTag(i);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//tag就是子布局的位置
						int childPos = (Integer)v.getTag() ;
						// Passes articleId and title as extras to HelpDetailActivity.
						Intent intent = new Intent(HelpActivity.this,HelpDetailActivity.class);
						//文章id
						intent.putExtra("articleId", helpList.get(groupPos).child.get(childPos).articleId);
						//子项标题
						intent.putExtra("title", helpList.get(groupPos).child.get(childPos).title);
						startActivity(intent);
					}
				});
				TextView title = (TextView) view.findViewById(R.id.tv_help_view_child_title);
				title.setText(getChildTitle(groupPos, i).toString());
				childLayout.addView(view);
			}
		}

		class ViewHolder {
			TextView title;
			ImageView icon;
			LinearLayout childLayout;
		}
		// Returns the child's title typed as Object; fillChildViews calls toString on it before
		// showing it.
		public Object getChildTitle(int groupPos,int childPos){

			return helpList.get(groupPos).child.get(childPos).title;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_view);
		initViews(); // init views
		bindListeners(); // bind listeners
		loadHelpList(); // 加载帮助列表
	}
}
