package com.selvivik.activity;

import com.selvivik.bean.BaseEntity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed award reply; its value is the integer "success" field.
 */
class UserCenterInviteInputCipherGetAward$2$1 extends BaseEntity<Integer> {
        final UserCenterInviteInputCipherGetAward$2 this$1;

        UserCenterInviteInputCipherGetAward$2$1(UserCenterInviteInputCipherGetAward$2 task) {
            this$1 = task;
        }

        @Override
        public void jsonToEntity(String jsonString) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
                setT(jsonObject.getInt("success"));
            } catch (JSONException e) {
                // Unparsable JSON or a missing or non-integer "success" field is passed to the
                // activity as error -3, and the value stays unset.
                this$1.this$0.handleError(-3, "");
            }
        }
    }
