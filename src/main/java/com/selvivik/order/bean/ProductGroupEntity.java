/*
 * Parses a JSON object whose array under a given key holds arrays of strings, adding each inner
 * array to resultList as one group. For {"k":[["a","b"],["c"]]} with key "k", resultList gains [a,
 * b] and then [c].
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品分组信息
 */
public class ProductGroupEntity extends BaseEntity<ProductGroupEntity> {
	private List<List<String>> resultList = new ArrayList<List<String>>();

	public List<List<String>> getResultList() {
	
		return resultList;
	}

	public void setResultList(List<List<String>> resultList) {
	
		this.resultList = resultList;
	}
	
	
	@Override
	public List<ProductGroupEntity> jsonToList(String jsonData , String key) {
		// Groups append to whatever earlier calls left. The return value carries none of them, so
		// callers read getResultList. Null input, or a JSON error, leaves the list as far as
		// parsing got.
		if (key != null && jsonData != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				JSONArray jsonArray = jsonObject.getJSONArray(key);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						List<String> groupList = new ArrayList<String>();
						JSONArray jsonGroup = jsonArray.getJSONArray(i);
						for (int j = 0; j < jsonGroup.length(); j++) {
							groupList.add(jsonGroup.getString(j));
						}
						resultList.add(groupList);
					}
				}
			} catch (JSONException e) {
				
			}
		}
		return null;
	}
	
	
}
