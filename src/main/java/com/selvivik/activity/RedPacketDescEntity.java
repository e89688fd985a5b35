/*
 * Parses a JSON reply and stores its "desc" string as the entity value. If the reply is malformed
 * or has no such string, it sends code -3 through the owning TakeRedPacketActivity's
 * sendHandlerMessage and leaves the value unset.
 */
package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class RedPacketDescEntity extends BaseEntity<String> {

	private final TakeRedPacketActivity activity;

	RedPacketDescEntity(TakeRedPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void jsonToEntity(String json) {
		try {

			JSONObject obj = NBSJSONObjectInstrumentation.init(json);
			this.setT (obj.getString(("desc")));

		} catch (JSONException e) {
			activity.sendHandlerMessage(-3, "");
		}
	}
}
