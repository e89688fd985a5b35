/*
 * Reads the integer "success" field of a JSON reply into the entity value. If the reply is
 * malformed or the field is missing or not an int, it sends code -3 to the owning
 * TakeRedPacketActivity instead and leaves the value unset.
 */
package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class RedPacketResultEntity extends BaseEntity<Integer> {

    private final TakeRedPacketActivity activity;

    RedPacketResultEntity(TakeRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void jsonToEntity(String json) {
        try {
            JSONObject obj=NBSJSONObjectInstrumentation.init(json);
            this.setT(obj.getInt("success"));
        }catch (JSONException e){
            activity.sendHandlerMessage(-3,"");
        }

    }
}
