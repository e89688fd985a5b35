/*
 * Parses a JSON object whose named member is an array of arrays of strings into a list of string
 * lists, kept in resultList and read through getResultList. Each inner array becomes one list, in
 * order. For example, {"g":[["a","b"],["c"]]} with key "g" gives [[a,b],[c]].
 */
package com.selvivik.bean;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductGroupEntity extends BaseEntity<ProductGroupEntity> {

	/**
	 * Starts empty and is only appended to, so a second jsonToList call on the same instance adds
	 * its rows after those of the first.
	 */
	private List<List<String>> resultList = new ArrayList<List<String>>();// 存放jsonArray的result对象集合

	public List<List<String>> getResultList() {
		return resultList;
	}

	@Override
	public List<ProductGroupEntity> jsonToList(String jsonString, String keyOfArray) {
		List<ProductGroupEntity> arrayList = null;
		if (keyOfArray != null && jsonString != null) {
			try {
				JSONObject rootObject = NBSJSONObjectInstrumentation.init(jsonString);
				// getJSONArray throws if the key is absent or not an array. The catch below then
				// prints the stack trace, and rows added before the failure stay in resultList.
				JSONArray rootArray = rootObject.getJSONArray(keyOfArray);
				if (rootArray != null) {
					for (int i = 0; i < rootArray.length(); i++) {
						List<String> arrayListSon = new ArrayList<String>();
						// Every element of the outer array must itself be an array. A plain value
						// here throws and ends the parse.
						JSONArray sonArray = rootArray.getJSONArray(i);
						for (int j = 0; j < sonArray.length(); j++) {
							arrayListSon.add(sonArray.getString(j));
						}
						resultList.add(arrayListSon);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return arrayList;
	}

	public void setResultList(List<List<String>> resultList) {
		this.resultList = resultList;
	}

}
