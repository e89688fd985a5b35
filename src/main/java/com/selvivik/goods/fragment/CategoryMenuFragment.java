/*
 * Shows a grid of categories in a side menu and reports taps by position to a host-set
 * MenuListener. The host may call the setters before or after the view is created. Each setter
 * stores its value and calls apply(), which pushes column count, adapter and selection onto the
 * grid once it exists. A progress view stays visible until an adapter is present.
 */
package com.selvivik.goods.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.selvivik.R;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单：商品一级分类网格，点击分类通过 {@link MenuListener} 通知宿主
 */
public class CategoryMenuFragment extends Fragment {

    /** 侧滑菜单的分类点击 */
    public interface MenuListener {
        void onCategorySelected(int position);
    }

    private GridView gridView;
    private View loadingView;
    private ListAdapter adapter;
    /**
     * Starts as an empty list, but setCategories stores whatever it is given, including null.
     */
    private List<CatagoryXmlInfoBean> categories = new ArrayList<CatagoryXmlInfoBean>();
    /**
     * Defaults to four columns until setColumnCount changes it.
     */
    private int columnCount = 4;
    private int selection;
    private MenuListener menuListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_menu, container, false);
        gridView = (GridView) view.findViewById(R.id.gv_category_menu);
        loadingView = view.findViewById(R.id.pb_category_menu);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps before a listener is set are dropped; only the position is passed on, so
                // the host maps it back to its own data.
                if (menuListener != null) {
                    menuListener.onCategorySelected(position);
                }
            }
        });
        // Applies any values the host set before the view existed.
        apply();
        return view;
    }

    /** True until an adapter is set; the host then builds one. */
    public boolean needsSetup() {
        return adapter == null;
    }

    public void setCategories(List<CatagoryXmlInfoBean> categories) {
        this.categories = categories;
    }

    public List<CatagoryXmlInfoBean> getCategories() {
        return categories;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        apply();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        apply();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        apply();
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setLoadingVisibility(int visibility) {
        // Before onCreateView the view references are null, so this and setListVisibility are
        // silently ignored then.
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }

    public void setListVisibility(int visibility) {
        if (gridView != null) {
            gridView.setVisibility(visibility);
        }
    }

    /** Values set before the view exists are applied once it is created. */
    private void apply() {
        if (gridView == null) {
            return;
        }
        gridView.setNumColumns(columnCount);
        // Reassigning the same adapter would rebuild the grid's rows, so it is set only when it
        // differs from the one already attached.
        if (adapter != null && gridView.getAdapter() != adapter) {
            gridView.setAdapter(adapter);
        }
        if (adapter != null) {
            // The loading view is hidden only once an adapter exists; with no adapter it keeps
            // whatever visibility it had.
            loadingView.setVisibility(View.GONE);
            gridView.setSelection(selection);
        }
    }
}
