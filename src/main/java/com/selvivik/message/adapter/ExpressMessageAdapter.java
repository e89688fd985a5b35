package com.selvivik.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.UserOrderGoodsInfo;

import java.util.List;

/**
 * 物流通知列表：每行一件商品；编辑状态下显示勾选框，勾选变化时通知页面。
 */
public class ExpressMessageAdapter extends BaseAdapter {

    /** 勾选变化的回调 */
    public interface ExpressItemCheckListener {
        void refresh();
    }

    private final Context context;
    private List<UserOrderGoodsInfo> goods;
    private boolean editMode;
    private ExpressItemCheckListener itemCheckListener;

    public ExpressMessageAdapter(Context context, List<UserOrderGoodsInfo> goods, boolean editMode) {
        this.context = context;
        this.goods = goods;
        this.editMode = editMode;
    }

    public void setItemCheckListener(ExpressItemCheckListener listener) {
        itemCheckListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setData(List<UserOrderGoodsInfo> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_express_message, null);
        }
        final UserOrderGoodsInfo info = goods.get(position);
        ((TextView) convertView.findViewById(R.id.tv_express_message_name)).setText(info.getProd_nm());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_express_message_item);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(info.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setChecked(((CheckBox) v).isChecked());
                if (itemCheckListener != null) {
                    itemCheckListener.refresh();
                }
            }
        });
        return convertView;
    }
}
