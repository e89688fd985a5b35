/*
 * Shows a list of recommended goods that is requested once when the view is created, for the
 * recommendation type passed in the "type" argument, which defaults to "1". loadRecommendGoods
 * clears the list and sends a request labelled "getRecommendGoodsByType" plus the type, and
 * onEventMainThread handles only messages carrying that same label. A successful non-empty reply
 * adds a title row followed by the converted goods; a failure passes any non-empty error text to
 * sendToHandler. In both cases the optional load-finished listener is called and the loading view
 * is hidden. Tapping a goods row records a click under a page name chosen by type and opens the
 * product detail screen.
 */
package com.selvivik.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvivik.R;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.compere.request.GoodsApiRequest;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.goods.activity.ProductDetailActivity;
import com.selvivik.goods.adapter.GoodsSummaryAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppConstants;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.GoodsListConverter;
import com.selvivik.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment {
    private ListViewForScrollView recommendListView;
    private GoodsSummaryAdapter adapter;
    protected LinearLayout loadingLayout;
    /**
     * The same list is given to the adapter and cleared before each request, so it holds the rows
     * currently shown.
     */
    private ArrayList<ComprehensiveBaseBean> goodsList = new ArrayList<ComprehensiveBaseBean>();
    /**
     * Selects both the recommendation kind sent to the server and the page name used for click
     * tracking.
     */
    private String type = "1";
    private Context context;
    private OnLoadFinishedListener loadFinishedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_recommend_goods_list, null);
        context = getContext();
        loadingLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        recommendListView = (ListViewForScrollView) view
                .findViewById(R.id.lv_order_details_list);
        adapter = new GoodsSummaryAdapter(AppConstants.context, goodsList, false);
        recommendListView.setAdapter(adapter);
        adapter.setOnGoodsClickListener(new GoodsSummaryAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(View v, GoodsSummaryInfoBean goodsSummaryInfoBean) {
                AnalyticsUtil.onEvent("推荐商品列表", "为您推荐");
                openGoodsDetail(goodsSummaryInfoBean);
            }
        });
        Bundle argument = getArguments();
        if (argument != null) {
            // A "type" argument replaces the default, and it must be set before loadRecommendGoods
            // below, since the request and its label both use it.
            type = argument.getString("type");
        }

        loadRecommendGoods();
        return view;
    }

    public void openGoodsDetail(GoodsSummaryInfoBean goodsSummaryInfoBean) {
        // Appending an empty string turns the product id into the text form passed to tracking and
        // to the detail screen.
        String goodsId = goodsSummaryInfoBean.getProdId() + "";
        // 按推荐类型确定统计用的页面标识
        String pageUrl = "TJ_orderinfo_page";
        // Types "1", "3" and "4" map to their own page names; any other type, such as "2", keeps
        // the order-info default.
        if ("1".equals(type)) {
            pageUrl = "TJ_orderinfo_page";
        } else if ("3".equals(type)) {
            pageUrl = "TJ_cart_page";
        } else if ("4".equals(type)) {
            pageUrl = "TJ_ordersuccess_page";
        }
        ClickTrackUtils.trackClick(context, pageUrl, goodsId, 0);
        Intent intent = new Intent(context, ProductDetailActivity.class);
        String goodsID = goodsId;
        intent.putExtra("goodsId", goodsID);

        context.startActivity(intent);
    }

    public void loadRecommendGoods() {
        // Clearing first means a repeated load does not append the new reply after the old rows.
        goodsList.clear();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // The user id is sent only when someone is logged in; otherwise the request carries just
        // the type.
        if (Huimai365Application.currentUser != null) {
            params.put("userId", Huimai365Application.currentUser.userId);
        }
        GoodsApiRequest apiRequest = new GoodsApiRequest();
        // The label includes the type, so with type "3" it is "getRecommendGoodsByType3" and
        // replies for other types are ignored.
        apiRequest.requestRecommendGoods(params, addRequestTag("getRecommendGoodsByType" + type));

    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        if (("getRecommendGoodsByType" + type).equals(messageBean.getTag())) {
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {

                List tmpList = (List) messageBean.getObj();
                // Null or empty replies add nothing, not even the title row, so no heading appears
                // over an empty list.
                if (tmpList != null && tmpList.size() > 0) {
                    // The title row is a bare GoodsSummaryInfoBean marked with the title item
                    // type, added before the goods so it is shown first.
                    ComprehensiveBaseBean line = new GoodsSummaryInfoBean();
                    line.setItemType(ComprehensiveBaseBean.ItemType.ITEM_RECOMMEND_TITLE);
                    goodsList.add(line);
                    goodsList.addAll(GoodsListConverter.convert(tmpList,
                            ComprehensiveBaseBean.ItemType.ITEM_SEC_LEVEL_GOOD));
                    adapter.setData(goodsList);
                    adapter.notifyDataSetChanged();

                }
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendToHandler(messageBean.getErrorMsg());
                }
            }
            // Called after success, failure or an empty reply alike, so a waiting caller is always
            // told when a matching reply has been handled.
            if (loadFinishedListener != null) {
                loadFinishedListener.onLoadFinished();
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public interface OnLoadFinishedListener {
        void onLoadFinished();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnLoadFinishedListener(OnLoadFinishedListener loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }
}
