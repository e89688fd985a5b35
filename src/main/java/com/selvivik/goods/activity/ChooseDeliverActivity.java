/*
 * Runs a three-step region picker. showLevel loads the entries for the current level from
 * RegionDao and sets the title. onItemClick copies the tapped entry's id and name into region and
 * moves one level down. Back, from the hardware key or the return arrow, calls showLevel one level
 * up. level and entries are shared state that onItemClick reads to know which fields a row
 * carries, and showLevel always sets them together.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.RegionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery region picker: province, then city, then district from the local region table. The
 * chosen region goes back to the caller as "deliver_address" with RESULT_OK; back steps up one
 * level, or leaves from the province list.
 */
@PageDesc(baiduStatsDesc = "选择配送地址", umengDesc = "choose_deliver_page")
public class ChooseDeliverActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private RegionDao regionDao;
    private ListView listView;
    private TextView titleView;
    /** The entries now listed: provinces, the cities of the province or the districts of the city. */
    private List<RegionEntity> entries = new ArrayList<RegionEntity>();
    /** The region being built; its levels fill up as the user goes down. */
    RegionEntity region = new RegionEntity();
    /** 0 province, 1 city, 2 district. */
    int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_deliver);
        titleView = (TextView) findViewById(R.id.tv_choose_deliver_title);
        listView = (ListView) findViewById(R.id.lv_choose_deliver);
        listView.setOnItemClickListener(this);
        findViewById(R.id.iv_choose_deliver_return).setOnClickListener(this);
        regionDao = new RegionDao(this);
        showLevel(0);
    }

    /**
     * This rebuilds the adapter each time. Levels 1 and 2 depend on region already holding the
     * parent's id, which onItemClick sets before it calls this.
     */
    private void showLevel(int newLevel) {
        level = newLevel;
        if (level == 0) {
            entries = regionDao.getProvinces();
            titleView.setText("选择省份");
        } else if (level == 1) {
            entries = regionDao.getCities(region.getProvinceId());
            titleView.setText(region.getProvinceName());
        } else {
            entries = regionDao.getDistricts(region.getCityId());
            titleView.setText(region.getCityName());
        }
        List<String> names = new ArrayList<String>();
        for (RegionEntity entry : entries) {
            // The row text comes from the name field that matches the level; for example, at level
            // 1 each row shows getCityName().
            names.add(level == 0 ? entry.getProvinceName() : level == 1 ? entry.getCityName() : entry.getDistrictName());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.choose_deliver_item, R.id.tv_choose_deliver_name, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RegionEntity entry = entries.get(position);
        if (level == 0) {
            // A fresh region on each province tap drops any city picked on an earlier pass, so
            // choosing another province after going back leaves no stale city.
            region = new RegionEntity();
            region.setProvinceId(entry.getProvinceId());
            region.setProvinceName(entry.getProvinceName());
            showLevel(1);
        } else if (level == 1) {
            region.setCityId(entry.getCityId());
            region.setCityName(entry.getCityName());
            showLevel(2);
        } else {
            // At level 2 the region is complete and is handed back, and the screen finishes
            // instead of going to a further level.
            region.setDistrictId(entry.getDistrictId());
            region.setDistrictName(entry.getDistrictName());
            Intent data = new Intent();
            data.putExtra("deliver_address", region);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (level > 0) {
            // Stepping back reloads the parent level from region's ids. The fields of the level
            // just left stay in region until the next tap overwrites them.
            showLevel(level - 1);
        } else {
            super.onBackPressed();
        }
    }
}
