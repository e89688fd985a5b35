/*
 * Entity for floating-view entries, each carrying icon, desc and useDefault strings. jsonToList
 * reads the "list" array from a JSON object string, fills a fresh instance per element through
 * jsonToEntity, and collects them into a new list.
 */
package com.selvivik.bean;

import android.util.Log;

import com.selvivik.compere.bean.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮视图实体类
 */
@NBSInstrumented
public class FloatViewInfoEntity extends BaseEntity<FloatViewInfoEntity> {

    /**
     * icon地址
     */
    private String icon;

    private String desc;

    private String useDefault;

    public String getUseDefault() {
        return useDefault;
    }

    public void setUseDefault(String useDefault) {
        this.useDefault = useDefault;
    }

    /**
     * Set only through setList; jsonToList returns a new list and leaves this field untouched.
     */
    private List<FloatViewInfoEntity> list;

    public List<FloatViewInfoEntity> getList() {
        return list;
    }

    public void setList(List<FloatViewInfoEntity> list) {
        this.list = list;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public List<FloatViewInfoEntity> jsonToList(String json) {

        List<FloatViewInfoEntity> floatViewInfoEntityList = new ArrayList<FloatViewInfoEntity>();
        Log.e("My", json + "");
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            // The "list" key must hold an array; if it is missing or malformed the JSONException
            // is caught and an empty list is returned.
            JSONArray array = NBSJSONArrayInstrumentation.init(jsonObject.getString("list"));

            for (int i = 0; i < array.length(); i++) {
                FloatViewInfoEntity floatViewInfoEntity = new FloatViewInfoEntity();
                // Each element is passed on in its string form; for {"list":[{},{}]} two entities
                // are added.
                floatViewInfoEntity.jsonToEntity(array.getString(i));
                floatViewInfoEntityList.add(floatViewInfoEntity);
            }
        } catch (JSONException e) {

        }
        return floatViewInfoEntityList;
    }
}
