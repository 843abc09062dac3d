// Stand-in for the Xiaomi game-center SDK (sign-in), which can't be had here. miLogin signs in a
// test account; its answer comes later on the main looper, as the real one comes from the network,
// and a second miLogin while one is unanswered is refused with -18006.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loggingIn;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loggingIn) {
            main.post(() -> listener.finishLoginProcess(-18006, null));
            return;
        }
        loggingIn = true;
        main.post(() -> {
            loggingIn = false;
            listener.finishLoginProcess(0, new MiAccountInfo("1000001", UUID.randomUUID().toString()));
        });
    }
}
