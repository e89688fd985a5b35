/*
 * Renders a mixed list in which holderType decides both the view type and the layout. Type-17 rows
 * are rebuilt as a horizontal strip of child-category cells. Every other item uses a title layout
 * whose icon is hidden for holderType 16. getViewTypeCount and getItemViewType keep the two
 * layouts in separate recycle pools, so a recycled convertView always matches the branch that
 * receives it. setData treats null as empty and refreshes the list itself.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表。分类导航页里 holderType 16 为一级分类标题，17 为一行（最多四个）二级分类，点二级分类打开
 * 该一级分类的商品分类页并选中它；其余条目为一行一个分类（点击由列表的 OnItemClickListener 处理）。
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<CatagoryXmlInfoBean> categories;

    public CategoryAdapter(Context context, List<CatagoryXmlInfoBean> categories) {
        this.context = context;
        setData(categories);
    }

    public void setData(List<CatagoryXmlInfoBean> categories) {
        this.categories = categories == null ? new ArrayList<CatagoryXmlInfoBean>() : categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must use the same holderType test as getView; otherwise a title view could reach the row
        // branch and fail the LinearLayout cast.
        return categories.get(position).getHolderType() == 17 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatagoryXmlInfoBean category = categories.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (category.getHolderType() == 17) {
            LinearLayout row = convertView != null ? (LinearLayout) convertView
                    : (LinearLayout) inflater.inflate(R.layout.category_row_item, parent, false);
            // A recycled row still holds the previous item's cells, so they are cleared before
            // rebuilding. New cells are inflated on every bind.
            row.removeAllViews();
            for (final CatagoryXmlInfoBean child : category.getCategories()) {
                View cell = inflater.inflate(R.layout.category_cell_item, row, false);
                ImageDisplayUtil.displayImage((ImageView) cell.findViewById(R.id.iv_category_icon), child.getPicUrl(), R.drawable.home_loading);
                ((TextView) cell.findViewById(R.id.tv_category_name)).setText(child.getCatName());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategory(child);
                    }
                });
                // Width 0 with weight 1 splits the row evenly among its children.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // 不足四个时补空位，使每格宽度相同
            for (int i = category.getCategories().size(); i < 4; i++) {
                // Each spacer also has weight 1, so 3 children plus 1 spacer give four
                // quarter-width slots. With four or more children the loop adds nothing.
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
            return row;
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.category_title_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_category_title)).setText(category.getCatName());
        ImageView icon = (ImageView) view.findViewById(R.id.iv_category_title_icon);
        // Only the level-one heading (16) hides its icon; plain one-per-row categories show
        // theirs, loaded from iconUrl.
        icon.setVisibility(category.getHolderType() == 16 ? View.GONE : View.VISIBLE);
        ImageDisplayUtil.displayImage(icon, category.getIconUrl(), R.drawable.home_loading);
        return view;
    }

    /** 打开二级分类所属一级分类的商品分类页，选中该二级分类 */
    private void openCategory(CatagoryXmlInfoBean child) {
        // Each child must carry a reference back to its parent. The parent and its level-two list
        // travel as serializable extras, with the child's index as CURRENT_ITEM.
        CatagoryXmlInfoBean parent = child.getParentCatagoryBean();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LEVEL3_DATA", parent.getCats2());
        bundle.putSerializable("CATAGORY_XML_INFO", parent);
        bundle.putInt("CURRENT_ITEM", child.getCurrentItem());
        Intent intent = new Intent(context, ProductClassifyActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
