// Stand-in for the Egret engine (the game's HTML5 runtime), which can't be had here. Its view is a
// plain solid block in place of the game's surface; the game's calls come in through callFromGame,
// and what the app sends to the game is written to the log (tag "Egret"), one line a call.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    public interface ExternalInterface {
        void callback(String data);
    }

    private static final String TAG = "Egret";
    private final FrameLayout root;
    private final Map<String, ExternalInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.rgb(46, 125, 50));
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void setExternalInterface(String name, ExternalInterface callback) {
        interfaces.put(name, callback);
    }

    /** The game's script calls the app on a channel, as the real engine's bridge does. */
    public void callFromGame(String name, String data) {
        ExternalInterface callback = interfaces.get(name);
        if (callback == null) {
            Log.w(TAG, "no interface " + name);
            return;
        }
        callback.callback(data);
    }

    /** What the game receives from the app. */
    public void callExternalInterface(String name, String data) {
        Log.i(TAG, data.isEmpty() ? name : name + " " + data);
    }

    public void exitGame() {
        interfaces.clear();
        Log.i(TAG, "exitGame");
    }
}
