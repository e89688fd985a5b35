/*
 * Backs the address-manager list and deletes addresses on the server. getView binds each address.
 * Its edit button opens AddAddressActivity for a result with code 0X17, and its delete button
 * starts a background request. The background step reports failures through the page's handler
 * with codes -1, -2 or -3. onPostExecute removes the row and, when none remain, swaps the
 * container for the empty hint. addressList is set from outside and may be null until then, which
 * getCount treats as zero rows.
 */
package com.selvivik.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.activity.usercenter.AddAddressActivity;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 地址管理的列表：每行收货人、电话与地址，可编辑（打开 AddAddressActivity，请求码 0X17）或删除
 * （deleteUserAddress）。删除出错时把提示交给页面的 handler（-1 无网络，-2 服务器的提示）；
 * 删完最后一个地址时隐藏列表、显示空地址提示。
 */
public class AddressAdapter extends BaseAdapter {

	/**
	 * Public so the page can set or replace it; call notifyDataSetChanged after doing so.
	 */
	public List<UserAddressBean> addressList;
	private final Activity activity;
	private final Handler handler;
	private final ViewGroup addressContainer;
	private final ViewGroup emptyHintView;

	public AddressAdapter(Activity activity, Handler handler, ViewGroup addressContainer, ViewGroup emptyHintView) {
		this.activity = activity;
		this.handler = handler;
		this.addressContainer = addressContainer;
		this.emptyHintView = emptyHintView;
	}

	@Override
	public int getCount() {
		return addressList == null ? 0 : addressList.size();
	}

	@Override
	public UserAddressBean getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused without a holder, so each bind looks up every view again and
			// replaces both click listeners.
			convertView = View.inflate(activity, R.layout.address_manager_item, null);
		}
		final UserAddressBean address = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_address_consignee)).setText(address.consignee);
		((TextView) convertView.findViewById(R.id.tv_address_mobile)).setText(address.mobile);
		((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(
				join(address.province, address.city, address.county, address.address));
		convertView.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddAddressActivity.class);
				// The whole bean goes along so the editor starts from the current values; the
				// putExtra call requires UserAddressBean to be Serializable or Parcelable.
				intent.putExtra("info", address);
				// The hosting page's onActivityResult must check request code 0X17 to react to an
				// edit.
				activity.startActivityForResult(intent, 0X17);
			}
		});
		convertView.findViewById(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured address is deleted, not a position, so rows shifting before the
				// reply still remove the right entry.
				delete(address);
			}
		});
		return convertView;
	}

	private void delete(final UserAddressBean address) {
		new BaseAsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", address.userId);
				map.put("addressId", address.addressId);
				String result = HttpUtil.request("deleteUserAddress", map);
				// A null reply is treated as no network and reported with code -1.
				if (result == null) {
					handler.obtainMessage(-1).sendToTarget();
					return false;
				}
				if (JsonUtil.hasError(result)) {
					try {
						// The server's error text goes as obj with -2; if reading it throws, -3
						// shows the system-error text instead.
						handler.obtainMessage(-2, JsonUtil.getErrorMessage(result)).sendToTarget();
					} catch (org.json.JSONException e) {
						handler.obtainMessage(-3).sendToTarget();
					}
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean deleted) {
				if (deleted) {
					// remove(Object) finds the row by equals, not by its old position.
					addressList.remove(address);
					notifyDataSetChanged();
					// Only when the last address is gone is the container hidden, with INVISIBLE
					// keeping its space, and the hint shown; nothing here reverses this.
					if (addressList.isEmpty()) {
						addressContainer.setVisibility(View.INVISIBLE);
						emptyHintView.setVisibility(View.VISIBLE);
					}
				}
			}
		}.start();
	}

	/**
	 * Concatenates without separators and drops nulls; for example, province "A", city null,
	 * county "C" and address "D" give "ACD".
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		return sb.toString();
	}
}
