// Stand-in for the TalkingData analytics SDK, which can't be had here: it writes what it receives
// to the log (tag "TalkingData"), one line a call, instead of sending it.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId, String custom) {
        Log.i(TAG, "init " + appId + " " + channelId + " " + custom);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + value + " " + params);
    }
}
