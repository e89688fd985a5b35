/*
 * Reads an award record's time and mobile number in two ways: Gson fills the fields through the
 * SerializedName keys, and jsonToEntity parses them by hand. jsonToList builds its result by
 * handing each element of the "list" array to the jsonToEntity of a fresh instance.
 */
package com.selvivik.compere.bean;

import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 描述：领奖纪录信息
 */
public class AwardBean extends BaseEntity<AwardBean> {
    // Gson (新版) 与 jsonToEntity (旧版) 都按服务端的 time、mobile 取值
    @SerializedName("time")
    private String timestamp;
    @SerializedName("mobile")
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public void jsonToEntity(String jsonStr) {
        try {
            // getString throws JSONException when a key is missing. A record without "time"
            // therefore sets neither field, and a record without "mobile" keeps only the
            // timestamp.
            JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
            setTimestamp(json.getString("time"));
            setPhoneNumber(json.getString("mobile"));
        } catch (JSONException e) {
        }
    }

    @Override
    public List<AwardBean> jsonToList(String jsonStr) {
        List<AwardBean> result = new ArrayList<AwardBean>();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
            // "list" is read as text and parsed again. Any failure returns the entries parsed so
            // far, which may be none.
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json.getString("list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                AwardBean awardEntity = new AwardBean();
                // Each element is read back as text and parsed again. Because jsonToEntity
                // swallows its own errors, an element that fails is still added, with only the
                // fields set before the failure.
                awardEntity.jsonToEntity(jsonArray.getString(i));
                result.add(awardEntity);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
