// Stand-in for TalkingData's ad tracking (App CPA): ad attribution is not rebuilt, init does nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    public static void init(Context context, String appKey, String channelId) {
    }
}
