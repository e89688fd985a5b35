/*
 * Shows the user's followed goods as plain "name  ¥price" rows. It loads them through an
 * AttentionRequest tagged with TAG_GOODS. onEventMainThread picks out that reply, rebuilds the
 * goods list and the adapter together, and updates the count and empty view. Row taps read goods
 * by the same position.
 */
package com.selvivik.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.compere.bean.AttentionGoodsBean;
import com.selvivik.compere.bean.AttentionGoodsBeanData;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.AttentionRequest;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;
import com.selvivik.util.GoodsNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面第 3 个标签"我的关注"：关注的商品（名称和价格），点商品看详情；
 * "全部"进入关注与浏览历史页。登录后和修改配送地址后重新读取；返回键回到首页标签。
 */
public class AttentionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG_GOODS = "tag_attention_fragment_goods";
    /**
     * Kept in the same order as the adapter's strings, so a list position indexes both.
     */
    private final List<AttentionGoodsBean> goods = new ArrayList<AttentionGoodsBean>();
    private ArrayAdapter<String> listAdapter;
    private TextView countText;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attention_fragment, container, false);
        countText = (TextView) view.findViewById(R.id.tv_attention_fragment_count);
        emptyView = view.findViewById(R.id.tv_attention_fragment_empty);
        view.findViewById(R.id.tv_attention_fragment_all).setOnClickListener(this);
        ListView list = (ListView) view.findViewById(R.id.lv_attention_fragment);
        // A plain string adapter: each goods bean becomes one display string.
        listAdapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.attention_fragment_item, R.id.tv_attention_fragment_item);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        loadGoods();
        return view;
    }

    /** 登录成功后重新读取。 */
    public void reloadOnLogin() {
        loadGoods();
    }

    /** 配送地址改变后重新读取（价格按地区）。 */
    public void reloadOnAddress() {
        loadGoods();
    }

    /** 返回键：回到首页标签。 */
    public void handleBack() {
        ((MainActivity) getActivity()).switchTab(1);
    }

    private void loadGoods() {
        // No request without a logged-in user with a name. The list keeps whatever it last showed.
        if (Huimai365Application.currentUser == null || Huimai365Application.currentUser.userName == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", Huimai365Application.currentUser.userName);
        params.put("pageIndex", "1");
        // Only the first page, of at most 50 items, is requested.
        params.put("pageSize", "50");
        // This tag is how onEventMainThread recognises the reply.
        new AttentionRequest().getGoodsData(params, addRequestTag(TAG_GOODS));
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        // super runs first, so base handling still happens for every message, including ones
        // skipped below.
        super.onEventMainThread(messageBean);
        // Replies arriving before onCreateView has set listAdapter are dropped.
        if (!TAG_GOODS.equals(messageBean.getTag()) || listAdapter == null) {
            return;
        }
        if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
            AttentionGoodsBeanData data = (AttentionGoodsBeanData) messageBean.getObj();
            // goods is refilled before the adapter strings are rebuilt, keeping both in step for
            // onItemClick.
            goods.clear();
            if (data != null && data.getList() != null) {
                goods.addAll(data.getList());
            }
            listAdapter.clear();
            for (AttentionGoodsBean bean : goods) {
                listAdapter.add(bean.getGoodsName() + "  ¥" + bean.getPrice());
            }
            // With 0 items, the count reads 您已关注0个商品 and the empty view is shown.
            countText.setText("您已关注" + goods.size() + "个商品");
            emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Uses the server message when there is one, and a generic network text otherwise.
            showToast(messageBean.getErrorMsg() != null ? messageBean.getErrorMsg() : "网络不太顺畅");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the "all" view has this fragment as its click listener, so any click opens the
        // history screen on the goods tab.
        Intent intent = new Intent(getActivity(), AttentionHistoryActivity.class);
        intent.putExtra("type", "goods");
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so position maps straight to goods.
        GoodsNavigator.toGoodsDetail(getActivity(), goods.get(position).getGoodsId());
    }
}
