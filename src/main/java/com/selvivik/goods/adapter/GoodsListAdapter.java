/*
 * The constructor finds the live row and then starts a single-thread scheduler. Every 60 seconds
 * the scheduler posts notifyDataSetChanged to the UI thread. The overridden notifyDataSetChanged
 * recomputes selectedPosition before redrawing, so the highlight follows whatever isCurrent and
 * remain values the list holds at that moment.
 */
package com.selvivik.goods.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.TVListGoodsInfo;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TV 节目单的商品：播出时段、图片、名称、价格；正在直播的一条（isCurrent 为 1，播出剩余秒数 remain 未走完）高亮，其位置为
 * selectedPosition。executor 每分钟重画一次，使"正在直播"跟上节目单（页面销毁时停止）。
 */
public class GoodsListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<TVListGoodsInfo> goodsList;
    /** 正在直播的商品的位置，没有时为 -1 */
    public int selectedPosition = -1;
    public ScheduledExecutorService executor;

    public GoodsListAdapter(final Activity activity, List<TVListGoodsInfo> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList == null ? new ArrayList<TVListGoodsInfo>() : goodsList;
        // The position is computed before the first draw, so getView marks the live row right
        // away.
        updateSelectedPosition();
        executor = Executors.newSingleThreadScheduledExecutor();
        // With scheduleWithFixedDelay, the first run comes after 60 s and each later run 60 s
        // after the previous one ends. The hop through runOnUiThread is needed because adapter
        // change notifications must run on the main thread.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    private void updateSelectedPosition() {
        selectedPosition = -1;
        for (int i = 0; i < goodsList.size(); i++) {
            // Only the first matching entry is chosen; later entries are not highlighted even if
            // they are also current. A remain of 0 or less means the slot is over. For example,
            // with isCurrent 1 and remain 0 at index 2, and isCurrent 1 and remain 30 at index 4,
            // the position is 4.
            if (goodsList.get(i).isCurrent == 1 && goodsList.get(i).remain > 0) {
                selectedPosition = i;
                break;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The position is recomputed before the superclass notifies, so every refresh, including
        // the timer's, draws with a fresh position.
        updateSelectedPosition();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.tv_list_goods_item, parent, false);
        // The time reads begin-end; for example, begin 20:00 and end 21:00 give "20:00-21:00". A
        // null begin shows as empty, and an empty end drops the dash.
        TVListGoodsInfo goods = goodsList.get(position);
        ((TextView) view.findViewById(R.id.tv_tv_goods_time)).setText(
                (goods.begin == null ? "" : goods.begin) + (TextUtils.isEmpty(goods.end) ? "" : "-" + goods.end));
        TextView live = (TextView) view.findViewById(R.id.tv_tv_goods_live);
        live.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_tv_goods_pic), goods.getPicUrl(), R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_tv_goods_name)).setText(goods.getDesc());
        ((TextView) view.findViewById(R.id.tv_tv_goods_price)).setText(
                TextUtils.isEmpty(goods.getUgoPrice()) ? "" : "¥" + goods.getUgoPrice());
        // Both the live tag visibility and the selected state are set on every call, so a recycled
        // row loses an old highlight.
        view.setSelected(position == selectedPosition);
        return view;
    }
}
