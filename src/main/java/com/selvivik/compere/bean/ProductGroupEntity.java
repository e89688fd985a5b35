/*
 * jsonToList is this product-group record's only logic. It reads a JSON array of string arrays
 * stored under a given key and appends each inner array to resultList as a List<String>. It always
 * returns null, so parsed rows are read afterwards through getResultList. resultList is created
 * with the object and never cleared by parsing, so each call adds to what earlier calls left.
 */
package com.selvivik.compere.bean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商品组别信息
 * 
 */
@NBSInstrumented
public class ProductGroupEntity extends BaseEntity<ProductGroupEntity> {
    /**
     * setResultList swaps this list out, and jsonToList then appends to the new one; if null was
     * set, the add throws NullPointerException, which the JSONException catch does not handle.
     */
    private List<List<String>> resultList = new ArrayList<List<String>>();
    private String groupName;
    private List<List<String>> groupInfo;
    /** 满轻返需要消费的金额 **/
    private int shippFreeNeedCash;
    private List<ProductGroupEntity> showGroup;
    private String groupType;
    public static final String GROUP_TYPE_YPH_SELF = "YPH_SELF";// 有批汇自营商品组
    private String shippFreeDesc;
    private String groupId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<List<String>> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<List<String>> groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getShippFreeNeedCash() {
        return shippFreeNeedCash;
    }

    public void setShippFreeNeedCash(int shippFreeNeedCash) {
        this.shippFreeNeedCash = shippFreeNeedCash;
    }

    public List<ProductGroupEntity> getShowGroup() {
        return showGroup;
    }

    public void setShowGroup(List<ProductGroupEntity> showGroup) {
        this.showGroup = showGroup;
    }

    public List<List<String>> getResultList() {
        return resultList;
    }

    public void setResultList(List<List<String>> resultList) {
        this.resultList = resultList;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getShippFreeDesc() {
        return shippFreeDesc;
    }

    public void setShippFreeDesc(String shippFreeDesc) {
        this.shippFreeDesc = shippFreeDesc;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public List<ProductGroupEntity> jsonToList(String jsonData, String tag) {
        // A null key or null JSON returns null at once and leaves resultList untouched.
        if (null == tag || null == jsonData) {
            return null;
        }
        try {
            // For example, jsonData {"g":[["a","b"],["c"]]} with tag "g" appends [a, b] and then
            // [c]; a missing key or malformed text throws JSONException into the catch below.
            JSONArray parentArray = NBSJSONObjectInstrumentation.init(jsonData).getJSONArray(tag);
            if(null != parentArray){
                for(int i = 0;i < parentArray.length();i++){
                    List<String> ll = new ArrayList<String>();
                    JSONArray confArray = parentArray.getJSONArray(i);
                    for (int j = 0; j < confArray.length(); j++) {
                        ll.add(confArray.getString(j));
                    }
                    // A row is added only after all its strings are read, but rows finished before
                    // a later JSONException stay in resultList because the catch discards the
                    // error.
                    resultList.add(ll);
                }
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
