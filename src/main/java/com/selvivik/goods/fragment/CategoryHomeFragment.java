/*
 * Shows the category navigation page as a flat list. onCreateView binds the back and search
 * buttons and attaches a CategoryAdapter to a shared categories list, then initPage records a page
 * view and starts loadCategories. The background task reads the saved category list and flattens
 * each top-level category into one title row followed by rows of at most four subcategories.
 * onPostExecute then replaces the list contents and refreshes the adapter. When no saved list
 * exists, the task requests an update and the page keeps its current data, which starts out empty.
 */
package com.selvivik.goods.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.task.AsyncTaskCompat;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.activity.SearchGoodsActivity;
import com.selvivik.goods.adapter.CategoryAdapter;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.AppUpdateHelper;
import com.selvivik.util.ClickTrackUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类导航主页面
 */
@NBSInstrumented
public class CategoryHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept in step by onHiddenChanged.
     */
    private boolean hidden = false;
    private RelativeLayout noNetworkLayout;
    private ImageView searchButton, backButton;
    private ListView categoryList;
    /**
     * The same list instance is given to the adapter and later refilled in place, so this
     * reference must not be replaced.
     */
    private List<CatagoryXmlInfoBean> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private Context context;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // context must be set before initViews, which builds the adapter with it. initViews must
        // run before initPage, because the task's onPostExecute uses categoryAdapter.
        context = getActivity();

        // Inflated without a parent, so layout attributes on the root element of the layout file
        // are not applied against a container.
        View content = inflater.inflate(R.layout.category_home_fragment, null);
        initViews(content);

        initPage();

        return content;
    }

    @Override
    protected void onEventMainThread(MessageBean result) {

    }

    /**
     * 页面元素
     *
     * @param view
     */
    public void initViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        searchButton = (ImageView) view.findViewById(R.id.iv_category_search_id);
        searchButton.setOnClickListener(this);

        categoryList = (ListView) view.findViewById(R.id.lv_category);
        categoryAdapter = new CategoryAdapter(context, categories);
        categoryList.setAdapter(categoryAdapter);

        noNetworkLayout = (RelativeLayout) view.findViewById(R.id.brand_search_no_net_work_view);
        noNetworkLayout.setOnClickListener(this);
    }


    /**
     * 监听器
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.imgBack:
                // Inside MainActivity, going back is delegated to onCategoryBack; any other host
                // activity is finished.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onCategoryBack();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_category_search_id: {
                Intent intent = new Intent();
                intent.setClass(context, SearchGoodsActivity.class);
                startActivity(intent);
                // After the search screen starts, a RightCategories analytics event is sent with
                // one key-value pair.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("RightCategories_search", "右上分类搜索_搜索");
                MobclickAgent.onEvent(context, "RightCategories", map);
            }
            break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 加载分类数据
     */
    private void loadCategories() {
        new AsyncTaskCompat<Void, Void, List<CatagoryXmlInfoBean>>() {
            private List<CatagoryXmlInfoBean> result = null;

            @Override
            protected List<CatagoryXmlInfoBean> doInBackground(Void... params) {

                // A null list means nothing is stored yet. An update is requested and result stays
                // null, so onPostExecute keeps the current data.
                List<CatagoryXmlInfoBean> list = AppUpdateHelper.readCategoryList(context);
                if (list == null) {
                    AppUpdateHelper.getInstance(context).update();
                }
                if (list != null) {
                    result = new ArrayList<>();
                    // Counts top-level categories only, in list order, and becomes each title
                    // row's current item.
                    int index = 0;
                    // add category list data
                    for (CatagoryXmlInfoBean bean : list) {
                        // add category's title data
                        bean.setHolderType(16);
                        bean.setCurrentItem(index);
                        result.add(bean);// add + 1
                        index++;

                        // Holder type 16 is set on title rows and 17 on grouped rows; each grouped
                        // row collects up to four subcategories in getCategories.
                        CatagoryXmlInfoBean childBean = new CatagoryXmlInfoBean();
                        childBean.setHolderType(17);
                        childBean.setParentCatagoryBean(bean);

                        int childIndex = 0;
                        int itemIndex = 0;
                        // childIndex restarts at zero for every parent; bean.getCats2() must not
                        // be null.
                        for (CatagoryXmlInfoBean child : bean.getCats2()) {
                            child.setCurrentItem(childIndex);
                            child.setParentCatagoryBean(bean);

                            childIndex++;
                            // A full row is flushed only when the fifth child arrives. With 9
                            // children this yields rows of 4, 4 and 1: the first two are added
                            // here and the last after the loop.
                            if (itemIndex == 4) {
                                result.add(childBean); // add + (size / 4)
                                childBean = new CatagoryXmlInfoBean();
                                childBean.setHolderType(17);
                                itemIndex = 0;
                            }
                            childBean.getCategories().add(child);

                            itemIndex++;
                        }
                        // Adds the last, partly filled row; a parent with no children gets a title
                        // row only.
                        if (itemIndex > 0) {
                            result.add(childBean);
                        }
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(List<CatagoryXmlInfoBean> result) {
                // The list is cleared and refilled only when a result exists, but setData runs
                // either way with the same list.
                if (result != null) {
                    categories.clear();
                    categories.addAll(result);
                }
                categoryAdapter.setData(categories);
            }
        }.execute2();

    }


    /**
     * 页面统计
     */
    private void initPage() {
        // The page-view id depends on the host: class_page2 inside MainActivity, class_page1
        // anywhere else.
        if (getActivity() instanceof MainActivity) {
            AdvertisementJumper.recordPageView(context, "list",
                    "class_page2",
                    "底部导航分类", "", null, ClickTrackUtils.getClickSource(context));
        } else {
            AdvertisementJumper.recordPageView(context, "list",
                    "class_page1",
                    "右上搜索分类", "", null, ClickTrackUtils.getClickSource(context));
        }

        loadCategories();

        AnalyticsUtil.trackPageName(context, "分类");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
        }
    }
}
