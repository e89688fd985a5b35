/*
 * Backs a grid with a list that may be null; getCount then reports 0, so the grid asks for no
 * items. Each cell reuses the inflated view but looks up its two child views on every bind. The
 * icon loads through ImageDisplayUtil.display with the menu's own default drawable.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.List;

/**
 * 侧滑菜单分类网格的适配器：分类图标和名称
 */
public class CategoryMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<CatagoryXmlInfoBean> categories;

    public CategoryMenuAdapter(Context context, List<CatagoryXmlInfoBean> categories) {
        this.context = context;
        // The list is stored by reference, so changes made to it later appear once the grid is
        // notified.
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CatagoryXmlInfoBean getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_menu, parent, false);
        }
        CatagoryXmlInfoBean category = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_category_name)).setText(category.getCatName());
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_category_icon);
        ImageDisplayUtil.display(icon, category.getIconUrl(), R.drawable.category_menu_default);
        return convertView;
    }
}
