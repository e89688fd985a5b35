/*
 * Shows one flagship store. onCreate reads the id and starts StoreLoadTask, which fetches the
 * store in the background and keeps its name. On the UI thread the task fills goods and a
 * name-and-price adapter. onItemClick indexes goods by row position to open ProductDetailActivity,
 * so goods must match the adapter rows one for one, and onPostExecute rebuilds both together.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.FlagshipStoreBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.util.NetworkUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A flagship store (extra "flagshipId", from the home deep link, a push or the cart): its goods
 * (getFlagshipStore); a goods opens its detail.
 */
@PageDesc(baiduStatsDesc = "旗舰店页面", umengDesc = "flagship_store_page")
public class FlagshipStoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String flagshipId;
    private ListView listView;
    private TextView titleView;
    /**
     * Row positions index this list. It stays empty until a load succeeds, so no row exists to tap
     * before then.
     */
    private final List<GoodsSummaryInfoBean> goods = new ArrayList<GoodsSummaryInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flagship_store);
        flagshipId = getIntent().getStringExtra("flagshipId");
        titleView = (TextView) findViewById(R.id.tv_flagship_store_title);
        listView = (ListView) findViewById(R.id.lv_flagship_store);
        listView.setOnItemClickListener(this);
        findViewById(R.id.iv_flagship_store_return).setOnClickListener(this);
        new StoreLoadTask().execute();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("goodsId", goods.get(position).getGoodsId());
        startActivity(intent);
    }

    /** Loads the store's goods and lists them by name and price. */
    class StoreLoadTask extends AsyncTask<Void, Void, FlagshipStoreBean> {
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        private String storeName;

        @Override
        protected FlagshipStoreBean doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            // A missing extra is sent as an empty id rather than left out of the request.
            map.put("flagshipId", flagshipId == null ? "" : flagshipId);
            try {
                // Any failure, whether the request, bad JSON or a missing info object, lands in
                // the catch and returns null.
                JSONObject info = new JSONObject(NetworkUtil.request("getFlagshipStore", map)).getJSONObject("info");
                storeName = info.optString("storeName");
                return new Gson().fromJson(info.toString(), FlagshipStoreBean.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(FlagshipStoreBean store) {
            // No UI work is done once the activity is closing.
            if (isFinishing()) {
                return;
            }
            // A null store, or one without a list, only gets a toast, and the title and any
            // earlier rows stay as they were.
            if (store == null || store.getList() == null) {
                showToast("网络不太顺畅");
                return;
            }
            titleView.setText(storeName);
            goods.clear();
            goods.addAll(store.getList());
            List<String> rows = new ArrayList<String>();
            for (GoodsSummaryInfoBean item : goods) {
                // For example, a goods named Coat with price 99 shows as "Coat  ¥99", with two
                // spaces before the yen sign.
                rows.add(item.goodsName + "  ¥" + item.price);
            }
            listView.setAdapter(new ArrayAdapter<String>(FlagshipStoreActivity.this, R.layout.choose_deliver_item,
                    R.id.tv_choose_deliver_name, rows));
        }
    }
}
