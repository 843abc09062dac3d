/*
 * Starts MainActivity through Robolectric's setup and keeps its controller for later lifecycle
 * steps. Each helper that calls into the app then drains the main looper, so posted work is done
 * before a test asserts. advance instead moves the looper's clock and runs what falls due. The log
 * helpers read what the app wrote to android.util.Log through ShadowLog.
 */
package com.valvonia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.cszs.zbdqqwbg.mi.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the host does and plays the game's side through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
    /**
     * Kept so tests can drive further steps such as pause, stop and destroy on the same activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected void start()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }
    /**
     * Passes the channel and data to the engine as if the game sent them, then drains the looper.
     */
    protected void call(String channel, String data)
    {
        MainActivity.getGameObject().callFromGame(channel, data);
        idle();
    }
    protected void idle()
    {
        shadowOf(getMainLooper()).idle();
    }
    protected void advance(long ms)
    {
        // Runs only the tasks that fall due within ms and moves the looper clock on by that
        // amount.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
    /** Log lines of one tag, such as "Egret" for what the game received. */
    protected static List<String> logs(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
    protected static List<String> sent()
    {
        return logs("Egret");
    }
    /**
     * Matches whole lines exactly, so "sendToJS_rewardedVideo rewarded" never counts as
     * "sendToJS_rewardedVideo".
     */
    protected static long count(String line)
    {
        return sent().stream().filter(line::equals).count();
    }
    protected static List<String> errors(String tag)
    {
        // Keeps only lines logged at ERROR level.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.type == Log.ERROR)
                .map(item -> item.msg).collect(Collectors.toList());
    }
}
