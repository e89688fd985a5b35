/*
 * Reads ranking categories. jsonToList takes the "list" member out through JsonFieldUtil, parses
 * it as an array and builds one entity per element. Each entity's own jsonToEntity reads the catId
 * and catName keys directly instead of going through annotations.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.util.JsonFieldUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingCatEntity extends BaseEntity<RankingCatEntity> {

	private String catId;
	private String catName;

	public String getCatId() {
		return catId;
	}

	public String getCatName() {
		return catName;
	}

	@Override
	public void jsonToEntity(String itemString) {
		try {
			JSONObject jsonObj = NBSJSONObjectInstrumentation.init(itemString);
			this.setCatId(jsonObj.getString("catId"));
			this.setCatName(jsonObj.getString("catName"));
		} catch (JSONException e) {
		}
	}

	@Override
	public List<RankingCatEntity> jsonToList(String jsonString) {
		List<RankingCatEntity> entityList = new ArrayList<RankingCatEntity>();
		// Any JSONException here clears the list, so this level is all or nothing. Failures inside
		// a single element stay within jsonToEntity and do not reach this catch.
		try {
			String items = JsonFieldUtil.getJsonString(jsonString, "list");
			// A null from JsonFieldUtil skips parsing and gives an empty list.
			if (items != null) {
				JSONArray arrayJson = NBSJSONArrayInstrumentation.init(items);

				for (int i = 0; i < arrayJson.length(); i++) {
					RankingCatEntity entity = new RankingCatEntity();
					entity.jsonToEntity(arrayJson.getString(i));
					entityList.add(entity);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			entityList.clear();
		}
		return entityList;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

}
