/*
 * Lists shipping addresses on the address screen. Manage mode shows a set-default box, an edit
 * link and a delete link on each row. Each of these hands the row's address or its id back to the
 * activity, which does the real work. Select mode hides those controls but keeps the same row
 * layout.
 */
package com.selvivik.usercenter.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountAddressEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表。管理模式下每条地址可设为默认、编辑和删除（删除前确认）；选择模式只显示地址。
 */
public class AddressAdapter extends BaseAdapter {
    private final UserAccountAddressActivity activity;
    private final boolean manageMode;
    /**
     * Replaced by setData. All position-based getters index this list.
     */
    private List<UserAddressBean> addresses = new ArrayList<UserAddressBean>();

    public AddressAdapter(UserAccountAddressActivity activity, boolean manageMode) {
        this.activity = activity;
        this.manageMode = manageMode;
    }

    public void setData(List<UserAddressBean> list) {
        // null becomes an empty list. A non-null list is kept by reference, so the caller's later
        // changes show up at the next refresh.
        addresses = list != null ? list : new ArrayList<UserAddressBean>();
        notifyDataSetChanged();
    }

    public UserAddressBean getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are fully rebound below, so no text, state or listener from an earlier
        // address remains.
        View view = convertView != null ? convertView
                : View.inflate(activity, R.layout.user_center_address_item, null);
        final UserAddressBean address = addresses.get(position);
        // A row is the default only when isDefault is the string "1". Any other value, including
        // null, is not.
        boolean isDefault = "1".equals(address.getIsDefault());
        ((TextView) view.findViewById(R.id.tv_address_consignee)).setText(address.getConsignee());
        ((TextView) view.findViewById(R.id.tv_address_mobile)).setText(address.getMobile());
        ((TextView) view.findViewById(R.id.tv_address_detail)).setText((isDefault ? "[默认] " : "")
                + address.getProvince() + " " + address.getCity() + " " + address.getCounty() + " " + address.getAddress());
        View actions = view.findViewById(R.id.ll_address_actions);
        // In select mode the actions are hidden (GONE), but their listeners are still bound.
        actions.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        CheckBox defaultBox = (CheckBox) view.findViewById(R.id.cb_address_default);
        defaultBox.setChecked(isDefault);
        // The box on the default row is disabled so it can't be unchecked. On other rows, a tap
        // calls setDefaultAddress2 with that row's id.
        defaultBox.setEnabled(!isDefault);
        defaultBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setDefaultAddress2(address.getAddressId());
            }
        });
        view.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserAccountAddressEdit.class);
                // The whole address bean goes to the edit screen under key_address_info.
                intent.putExtra("key_address_info", address);
                activity.startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored on the activity before the alert is shown, so it is available
                // once the alert is answered.
                activity.setSelectedAddressId(address.getAddressId());
                activity.showAlphaAlert(10086);
            }
        });
        return view;
    }
}
