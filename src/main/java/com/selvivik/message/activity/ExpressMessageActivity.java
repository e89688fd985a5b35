/*
 * Logistics notice list, loaded once in onCreate from MessageCountManager. Each message becomes a
 * UserOrderGoodsInfo that holds only its title, so goods and messages keep the same order and
 * positions. A row click uses the position to find the message in messages, marks it read and
 * jumps through AdvertJumper. The edit button toggles edit mode, which shows the bottom bar,
 * clears selections and adds a 50dp bottom margin to the list. Check state lives on the goods
 * entries, and itemCheckListener enables the delete and setting buttons while any entry is
 * checked.
 */
package com.selvivik.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.db.MessageCountManager;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.util.DensityUtil;
import com.selvivik.message.adapter.ExpressMessageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流通知页面
 */
public class ExpressMessageActivity extends BaseActivity implements View.OnClickListener {
	CheckBox selectAllBox;
	private TextView editButton;
	private LinearLayout bottomBar;
	private TextView deleteButton;
	private TextView settingButton;
	private int marginBottomPx;
	private ListView listView;
	private ExpressMessageAdapter adapter;
	/**
	 * Adapter data: one entry per loaded message, in the same order as messages.
	 */
	List<UserOrderGoodsInfo> goods = new ArrayList<UserOrderGoodsInfo>();
	private List<NotifyInfo> messages;
	private boolean editMode=false;

	/**
	 * Marks every entry, then calls adapter.setEditMode with the current, unchanged mode.
	 */
	private void setAllChecked(boolean checked){
		for(int i=0;i<goods.size();i++) {
			goods.get(i).setChecked(checked);
		}
		adapter.setEditMode(editMode);
	}
	/**
	 * Both buttons switch clickability and background together; only the delete button also
	 * changes text color.
	 */
	private void setButtonsEnabled(boolean enabled){
		if (enabled) {
			deleteButton.setClickable(true);
			deleteButton.setBackgroundResource(R.drawable.border_cecccd_to_solid_cecccd);
			deleteButton.setTextColor(getResources().getColorStateList(R.drawable.text_color_666666_to_ffffff));
			settingButton.setClickable(true);
			settingButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
		} else {
			deleteButton.setClickable(false);
			deleteButton.setBackgroundResource(R.drawable.solid_bfbfbf_corners_3);
			deleteButton.setTextColor(getResources().getColor(R.color.white));
			settingButton.setClickable(false);
			settingButton.setBackgroundResource(R.drawable.solid_bfbfbf_corners_3);
		}
	}

	ExpressMessageAdapter.ExpressItemCheckListener itemCheckListener = new ExpressMessageAdapter.ExpressItemCheckListener() {
		@Override
		public void refresh() {
			// Stops at the first checked entry. An empty list leaves checkedState false, so the
			// buttons stay disabled.
			boolean checkedState = false;
			for (int i = 0; i < goods.size(); i++) {
				if (goods.size() == 0) {
					continue;
				}
				if (goods.get(i).isChecked()) {
					checkedState = true;
					break;
				}
			}
			setButtonsEnabled(checkedState);
		}
	};

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("物流通知");
		((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);
		
		editButton = (TextView) findViewById(R.id.tv_right_btn);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText("编辑");
		editButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_express_message);
		adapter = new ExpressMessageAdapter(this, goods,editMode);
		adapter.setItemCheckListener(itemCheckListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes messages directly, which relies on goods having been built
				// in the same order.
				NotifyInfo message = messages.get(position);
				MessageCountManager.getInstance(ExpressMessageActivity.this).setRead(message.time, 1);
				AdvertJumper.jump(ExpressMessageActivity.this, message);
			}
		});

		bottomBar = (LinearLayout) findViewById(R.id.ll_express_message_btn_content);
		selectAllBox = (CheckBox) findViewById(R.id.cb_express_message_checked);
		selectAllBox.setOnClickListener(this);

		deleteButton = (TextView) findViewById(R.id.tv_express_message_delete);
		deleteButton.setOnClickListener(this);
		settingButton = (TextView) findViewById(R.id.tv_express_message_setting);
		settingButton.setOnClickListener(this);
		setInitialized(true);
		
	}

	private void loadMessages(){
		// Runs after initViews because it needs the adapter. Entries are appended to goods, which
		// is safe only because this runs once, from onCreate.
		messages = MessageCountManager.getInstance(this).getMessages(NotifyInfo.MSG_TYPE.MSG_EXPRESS);
		for (NotifyInfo message : messages) {
			UserOrderGoodsInfo info =new UserOrderGoodsInfo();
			info.setProd_nm(message.title);
			goods.add(info);
		}
		adapter.setData(goods);
	}

	@Override
	public void onClick(View v) {
		// Paired with onClickEventExit at the end; every case breaks rather than returns, so the
		// exit call always runs.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.cb_express_message_checked:// 全选
			// The select-all box sets both the button state and every entry to its own new checked
			// state.
			if (((CheckBox) v).isChecked()) {
				setButtonsEnabled(true);
				setAllChecked(true);
			} else {
				setButtonsEnabled(false);
				setAllChecked(false);
			}
			break;
		case R.id.btn_more_return:
			finish();
			break;
		case R.id.tv_right_btn:// 编辑
			// The cast assumes the list sits in a FrameLayout; any other parent would throw
			// ClassCastException.
			FrameLayout.LayoutParams  layoutParam = (FrameLayout.LayoutParams) listView.getLayoutParams();
			if (editMode) {
				editMode=false;
				editButton.setText("编辑");
				bottomBar.setVisibility(View.GONE);
				adapter.setEditMode(editMode);
				layoutParam.bottomMargin=0;
			} else {
				// Entering edit mode always starts with nothing selected and the buttons disabled.
				editMode = true;
				editButton.setText("完成 ");

				bottomBar.setVisibility(View.VISIBLE);

				setButtonsEnabled(false);
				setAllChecked(false);
				selectAllBox.setChecked(false);
				layoutParam.bottomMargin =marginBottomPx;
			}
			// Reapplying the params makes the changed bottom margin take effect.
			listView.setLayoutParams(layoutParam);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_express_message);
		// Converted once before initViews; in edit mode the list gets this margin, presumably so
		// the bottom bar does not cover its last rows.
		marginBottomPx = DensityUtil.dipToPx(this, 50.0F);
		initViews();
		loadMessages();
	}
}
