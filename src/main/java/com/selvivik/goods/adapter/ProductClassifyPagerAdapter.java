/*
 * Creates one product list fragment per category up front and hands them to the
 * FragmentPagerAdapter, with each tab titled by its category name. The page change listener marks
 * which fragment is current and asks a newly selected page to load if it has no goods. The adapter
 * does not register that listener itself: the caller must attach it to the ViewPager through
 * getOnPageChangeListener.
 */
package com.selvivik.goods.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.goods.fragment.ProductClassifyFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类页：每个三级分类一页商品列表，标题为分类名。只有选中的页加载，换页时新页未有商品则加载。
 */
public class ProductClassifyPagerAdapter extends FragmentPagerAdapter {
    private final List<CatagoryXmlInfoBean> categories;
    /**
     * Filled in the constructor in category order, so index i here, category i and page i always
     * match.
     */
    private final List<ProductClassifyFragment> fragments = new ArrayList<ProductClassifyFragment>();
    private final TabPageIndicator tabIndicator;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Every fragment's flag is rewritten on each selection, so exactly one page is marked
            // current.
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).isCurrentPage = i == position;
            }
            ProductClassifyFragment page = fragments.get(position);
            // A page whose view has not been created yet is skipped entirely here.
            if (page.getView() != null) {
                page.updateLoadMoreState();
                if (!page.hasGoods()) {
                    page.reload();
                }
            }
        }
    };

    public ProductClassifyPagerAdapter(ProductClassifyActivity activity, FragmentManager fm, List<CatagoryXmlInfoBean> categories,
                                       TabPageIndicator tabIndicator, int currentItem) {
        super(fm);
        this.categories = categories;
        this.tabIndicator = tabIndicator;
        for (int i = 0; i < categories.size(); i++) {
            ProductClassifyFragment page = new ProductClassifyFragment();
            Bundle args = new Bundle();
            // Each fragment gets its own category and index, and all of them get the same starting
            // page index.
            args.putSerializable("CatagoryXmlInfoBean", categories.get(i));
            args.putInt("PAGE_INDEX", i);
            args.putInt("CURRENT_ITEM", currentItem);
            page.setArguments(args);
            fragments.add(page);
        }
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getCatName();
    }
}
