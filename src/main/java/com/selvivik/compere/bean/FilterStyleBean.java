/*
 * Parses a filter category list. jsonToList reads the "thirdCatList" array from a JSON object
 * string and builds one FilterStyleBean per element by calling jsonToEntity, which this class does
 * not override. catId and catName carry @ServiceField. isSelect is not annotated, starts false,
 * and changes only through setSelect.
 */
package com.selvivik.compere.bean;

import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterStyleBean extends BaseEntity<FilterStyleBean> {


    /**
     * 分类ID
     */
    @ServiceField
    private String catId;

    /**
     * 分类名字
     */
    @ServiceField
    private String catName;

    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
	public List<FilterStyleBean> jsonToList(String result) {
        List<FilterStyleBean> list = new ArrayList<FilterStyleBean>();
        try {
            // Any exception, such as a missing "thirdCatList" key or malformed text, is caught.
            // The method then returns the entities built so far, possibly none, and never null.
            JSONArray jarr = NBSJSONObjectInstrumentation.init(result).getJSONArray("thirdCatList");
            for (int i = 0; i < jarr.length(); i++) {
                FilterStyleBean entity = new FilterStyleBean();
                entity.jsonToEntity(jarr.getString(i));
                list.add(entity);
            }

        } catch (Exception e) {
        }
        return list;
    }

}
