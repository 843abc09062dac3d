/*
 * Hosts the game on Android and passes each activity event to Pure. onCreate stores this activity
 * and a new EgretNativeAndroid in static fields, makes the engine's root frame layout the whole
 * content view, and then starts Pure. Every later lifecycle callback, new intent and activity
 * result goes to Pure with this activity, after the framework's own handling.
 */
package com.cszs.zbdqqwbg.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvonia.Pure;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class MainActivity extends Activity
{
    /**
     * Replaced by each onCreate and left set by onDestroy, so getInstance gives null only before
     * the first creation.
     */
    private static MainActivity instance;
    private static EgretNativeAndroid gameObject;

    public static MainActivity getInstance()
    {
        return instance;
    }
    public static EgretNativeAndroid getGameObject()
    {
        return gameObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        // Built before setContentView, which needs its root layout, and before Pure starts.
        gameObject = new EgretNativeAndroid(this);
        setContentView(gameObject.getRootFrameLayout());

        // Startup runs before onActivityCreate, so Pure is started before the create step reaches
        // it.
        Pure.Startup();
        Pure.onActivityCreate(this);
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        Pure.onActivityStart(this);
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        Pure.onActivityRestart(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        Pure.onActivityResume(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        Pure.onActivityPause(this);
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        Pure.onActivityStop(this);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Pure.onActivityDestroy(this);
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Pure.onActivityNewIntent(this, intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Pure.onActivityResult(this, requestCode, resultCode, data);
    }
}
