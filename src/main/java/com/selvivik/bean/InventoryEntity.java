/*
 * Holds one stock entry, made of a specification id and an in-stock flag, and turns a JSON payload
 * into a list of such entries. jsonToList parses the text and reads the array under the given key.
 * It then passes each element's string form to the inherited jsonToEntity, which fills one new
 * instance. The @ServiceField annotations name the JSON key for each field, for example inStock
 * for isExist.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class InventoryEntity extends BaseEntity<InventoryEntity> {

    private static final long serialVersionUID = 1L;

    /** 选择规格对应的ID **/
    @ServiceField(field = "prodId", type = String.class, desc = "选择规格对应的ID")
    private String prodId;

    /** 0表示无库存，1表示有库存 **/
    @ServiceField(field = "inStock", type = int.class, desc = "标示库存是否存在，0表示无库存，1表示有库存")
    private int isExist;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    /**
     * Sets only the stock flag; prodId stays null.
     */
    public InventoryEntity(int isExist) {
        this.isExist = isExist;
    }

    /**
     * jsonToList needs this no-argument constructor to create each entry empty before filling it.
     */
    public InventoryEntity() {

    }


    @Override
    public List<InventoryEntity> jsonToList(String data, String key) {
        List<InventoryEntity> resultList = new ArrayList<InventoryEntity>();
        // Null data or a null key skips parsing and returns an empty list.
        if (data != null && key != null) {
            // A JSONException from parsing or from any element is swallowed. The list then holds
            // only the entries added before the failure.
            try {
                JSONObject dataObject = NBSJSONObjectInstrumentation.init(data);
                // A missing key also returns an empty list instead of failing.
                if (dataObject.has(key)) {
                    JSONArray ja = dataObject.getJSONArray(key);
                    int size = ja.length();
                    for (int i = 0; i < size; i++) {
                        InventoryEntity book = new InventoryEntity();
                        book.jsonToEntity(ja.getString(i));
                        resultList.add(book);
                    }
                }
            } catch (JSONException e) {

            }
        }

        return resultList;
    }
}
