/*
 * Feeds a list from an untyped collection holding BrandBean or SearchBrandBean items, and getView
 * branches on each item's runtime type. For searched brands each row's initial is compared with
 * the previous row's to decide whether its letter header shows. The same firstLetter helper drives
 * the SectionIndexer lookups, so headers and the side index always agree on a row's initial. A
 * null list becomes an empty one, giving a count of 0.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.BrandBean;
import com.selvivik.compere.bean.SearchBrandBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表：子品牌（BrandBean）或按首字母排好的品牌（SearchBrandBean，首字母变化处显示字母标题，
 * 字母侧栏据 SectionIndexer 跳到该字母的第一个品牌）。点击由列表的 OnItemClickListener 处理。
 */
public class BrandAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private final List<?> brands;

    public BrandAdapter(Context context, List<?> brands) {
        this.context = context;
        this.brands = brands == null ? new ArrayList<Object>() : brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.brand_list_item, parent, false);
        Object brand = brands.get(position);
        TextView letter = (TextView) view.findViewById(R.id.tv_brand_letter);
        String name, pic;
        if (brand instanceof SearchBrandBean) {
            SearchBrandBean searchBrand = (SearchBrandBean) brand;
            name = searchBrand.getDesc();
            pic = searchBrand.getPicUrl();
            String first = firstLetter(position);
            letter.setText(first);
            // The header shows on row 0 and wherever the initial changes. For example, initials A,
            // A, B show headers on rows 0 and 2 only, so the list must be sorted by initial.
            letter.setVisibility(position == 0 || !first.equals(firstLetter(position - 1)) ? View.VISIBLE : View.GONE);
        } else {
            // Items must be one of the two bean types; anything else fails this cast.
            name = ((BrandBean) brand).getDesc();
            pic = ((BrandBean) brand).getPicUrl();
            letter.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_brand_name)).setText(name);
        ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_brand_pic), pic, R.drawable.home_loading);
        return view;
    }

    private String firstLetter(int position) {
        Object brand = brands.get(position);
        String letter = brand instanceof SearchBrandBean ? ((SearchBrandBean) brand).getFirstLetter() : null;
        // A null or empty initial maps to "#"; otherwise only the first character, upper-cased, is
        // kept, so "abc" gives "A".
        return letter == null || letter.length() == 0 ? "#" : letter.substring(0, 1).toUpperCase();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** 首字母为 section（字母的字符码）的第一个品牌的位置，没有时为 -1 */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < brands.size(); i++) {
            // Linear scan where the section is a character code upper-cased before comparing, so
            // 97 ('a') and 65 ('A') both find the first row whose initial is A.
            if (firstLetter(i).charAt(0) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the initial's character code, for example 65 for "A" or 35 for "#", matching how
        // getPositionForSection reads its argument.
        return firstLetter(position).charAt(0);
    }
}
